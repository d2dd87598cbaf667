/*
 * Shows the personal football league list for choosing team notifications. It first merges stored
 * check data, then fetches OneSignal tags behind a progress view and merges them into
 * NavMenuManager. Once the tags arrive, it places either a league fragment or an empty result into
 * the container, and it can display a tutorial on request.
 */
package com.galvimex.andbeinsports_v2.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentTransaction;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.personal.ItemPersonalLeagueFragment;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.beinmaster.activity.BaseToolBarActivity;
import com.galvimex.beinmaster.fragment.EmptyFragment;
import com.galvimex.beinmaster.view.TutorialView;
import com.onesignal.OneSignal;

public class NotifTeamsActivity extends BaseToolBarActivity {

    private ViewSwitcher mViewSwitcher;

    private TutorialView mTutorialView;

    public static void start(Context context) {
        final Intent starter = new Intent(context, NotifTeamsActivity.class);
        context.startActivity(starter);
    }

    private void startProgress() {
        mViewSwitcher.setDisplayedChild(0);
    }

    private void stopProgress() {
        mViewSwitcher.setDisplayedChild(1);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mViewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        mTutorialView = (TutorialView) findViewById(R.id.personalisationTutorialView);

        // Runs before the tag fetch, so the OneSignal merge is applied on top of the check data.
        NavMenuManager.getInstance().mergeCheckData();
        startProgress();
        // The container is filled only inside this callback, so the progress view stays up until
        // the tags are returned.
        OneSignal.getTags(tags -> {
            if (tags != null) {
                NavMenuManager.getInstance().mergeTeamsWithOneSignal(tags);
            }

            if (!isFinishing()) {
                runOnUiThread(() -> {
                    // A position of -1 means no football item was found, and an empty "no results"
                    // fragment is shown instead of the league list.
                    int position = NavMenuManager.getInstance().getFootballPosition();

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.personal_container,
                            position == -1 ? EmptyFragment.newInstance(getString(R.string.utils_no_results)) :
                                    ItemPersonalLeagueFragment.newInstance(true, position), null);
                    // Allows the commit even after the activity state was saved, since the
                    // callback can arrive at any time after initViews.
                    ft.commitAllowingStateLoss();

                    stopProgress();
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OneSignal.getTags(null);
    }

    public void showTutorial(TutorialView.TutorialType type) {
        mTutorialView.initTutorial(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notif_teams;
    }
}
