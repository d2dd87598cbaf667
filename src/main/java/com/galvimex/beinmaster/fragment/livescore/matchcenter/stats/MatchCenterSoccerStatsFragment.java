/*
 * Shows the match statistics as one of four chart child fragments in a container, switched by four
 * buttons whose labels are highlighted to mark the active one. Nothing is shown until the first
 * feed update after the view is built: onViewCreated sets mSelectedButton to -1, and
 * updateSoccerFeed then selects the overview. Each selection first rebuilds the shared match
 * variable cache from the current feed, then replaces the child fragment. The analytics section
 * reported on click, on becoming visible, or on tablet resume is taken from mSelectedButton.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.activity.BaseToolBarActivity;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.cache.MatchVariableCache;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.MatchCenterSoccerFeedFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.chartstats.MatchCenterSoccerStatsAttackFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.chartstats.MatchCenterSoccerStatsDefenseFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.chartstats.MatchCenterSoccerStatsDistributionFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.chartstats.MatchCenterSoccerStatsOverviewFragment;
import com.galvimex.beinmaster.helpers.AppHelper;

public class MatchCenterSoccerStatsFragment extends MatchCenterSoccerFeedFragment implements View.OnClickListener {

    /**
     * The positions are the button view ids themselves, so onClick can pass v.getId() straight to
     * selectItem.
     */
    public static final int POSITION_OVERVIEW = R.id.button1;
    public static final int POSITION_ATTACK = R.id.button2;
    public static final int POSITION_DISTRIBUTION = R.id.button3;
    public static final int POSITION_DEFENSE = R.id.button4;

    private View mButton1;
    private View mButton2;
    private View mButton3;
    private View mButton4;

    private TextView mButtonLabel1;
    private TextView mButtonLabel2;
    private TextView mButtonLabel3;
    private TextView mButtonLabel4;

    /**
     * Holds one of the four button ids, or -1 while no tab has been chosen for the current view.
     */
    private int mSelectedButton;

    /**
     * Both states keep white text, so only the background drawable marks a label as selected or
     * not.
     */
    private void disableButton(TextView textView) {
        textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_round_gray));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_white_text_color));
    }

    private void enableButton(TextView textView) {
        textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_round));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_white_text_color));
    }

    public static MatchCenterSoccerStatsFragment newInstance() {
        return new MatchCenterSoccerStatsFragment();
    }

    /**
     * Exactly one label is highlighted per known id. An unknown id replaces nothing and leaves the
     * labels as they were, but the empty transaction is still committed.
     */
    private void selectItem(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        // The cache is reset from the current feed before the new child is added, so it already
        // holds this match's data when that child starts.
        LocalCacheVariableManager.getInstance().initCache(new MatchVariableCache(mSoccerFeed));

        if (POSITION_OVERVIEW == position) {
            transaction.replace(R.id.container, MatchCenterSoccerStatsOverviewFragment.newInstance());
            enableButton(mButtonLabel1);
            disableButton(mButtonLabel2);
            disableButton(mButtonLabel3);
            disableButton(mButtonLabel4);
        } else if (POSITION_ATTACK == position) {
            transaction.replace(R.id.container, MatchCenterSoccerStatsAttackFragment.newInstance());
            disableButton(mButtonLabel1);
            enableButton(mButtonLabel2);
            disableButton(mButtonLabel3);
            disableButton(mButtonLabel4);
        } else if (POSITION_DISTRIBUTION == position) {
            transaction.replace(R.id.container, MatchCenterSoccerStatsDistributionFragment.newInstance());
            disableButton(mButtonLabel1);
            disableButton(mButtonLabel2);
            enableButton(mButtonLabel3);
            disableButton(mButtonLabel4);
        } else if (POSITION_DEFENSE == position) {
            transaction.replace(R.id.container, MatchCenterSoccerStatsDefenseFragment.newInstance());
            disableButton(mButtonLabel1);
            disableButton(mButtonLabel2);
            disableButton(mButtonLabel3);
            enableButton(mButtonLabel4);
        }

        // Selections can come from feed updates after the activity has saved its state; a plain
        // commit would throw there, while this one goes ahead and the change may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The section is a path such as the statistics string, a slash, then the attack string. -1
     * counts as overview because that is the tab the first feed update opens. Any other id yields
     * an empty section, which is still sent.
     */
    private void sendStatisticsById() {
        String section;
        if (POSITION_OVERVIEW == mSelectedButton || mSelectedButton == -1) {
            section = getString(R.string.ga_section_statistics) + "/" + getString(R.string.ga_section_overview);
        } else if (POSITION_ATTACK == mSelectedButton) {
            section = getString(R.string.ga_section_statistics) + "/" + getString(R.string.ga_section_attack);
        } else if (POSITION_DISTRIBUTION == mSelectedButton) {
            section = getString(R.string.ga_section_statistics) + "/" + getString(R.string.ga_section_distribution);
        } else if (POSITION_DEFENSE == mSelectedButton) {
            section = getString(R.string.ga_section_statistics) + "/" + getString(R.string.ga_section_defense);
        } else {
            section = "";
        }

        // Only a BaseToolBarActivity host can report, so other hosts send nothing.
        if (getActivity() != null && getActivity() instanceof BaseToolBarActivity) {
            ((BaseToolBarActivity) getActivity()).sendAnalytics(section);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_soccer_detail_stats;
    }

    @Override
    public void onClick(View v) {
        // Clicks before any feed exists are ignored, which also keeps mSelectedButton at -1, so
        // the first feed update still opens the overview.
        if (mSoccerFeed == null) {
            return;
        }
        mSelectedButton = v.getId();
        selectItem(v.getId());
        sendStatisticsById();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On tablets, resuming reports the section; on phones, reporting depends on the visibility
        // hint from the pager.
        if (AppHelper.isTablet()) {
            sendStatisticsById();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mButton1 = view.findViewById(R.id.button1);
        mButton1.setOnClickListener(this);

        mButton2 = view.findViewById(R.id.button2);
        mButton2.setOnClickListener(this);

        mButton3 = view.findViewById(R.id.button3);
        mButton3.setOnClickListener(this);

        mButton4 = view.findViewById(R.id.button4);
        mButton4.setOnClickListener(this);

        mButtonLabel1 = (TextView) view.findViewById(R.id.buttonTitle1);
        mButtonLabel2 = (TextView) view.findViewById(R.id.buttonTitle2);
        mButtonLabel3 = (TextView) view.findViewById(R.id.buttonTitle3);
        mButtonLabel4 = (TextView) view.findViewById(R.id.buttonTitle4);

        // Reset for every new view, so the next feed update loads the overview into the new
        // container.
        mSelectedButton = -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached, and getString needs an activity.
        if (isVisibleToUser && getActivity() != null) {
            sendStatisticsById();
        }
    }

    @Override
    public void updateSoccerFeed(SoccerFeed mSoccerFeed) {
        // Only the first update after the view is created picks a tab; later updates keep whatever
        // the user chose.
        if (mSelectedButton == -1) {
            mSelectedButton = POSITION_OVERVIEW;
            selectItem(mSelectedButton);
        }
    }
}
