/*
 * Opening screen of personalisation, offering a skip link and a start button. Skip asks the host
 * to go home, removes teams from the app's menu when personal mode was not already on, and records
 * the choice in preferences. Start asks the host to show the next step. Both go to the host only
 * when it is a PersonalActivity; otherwise just the preference and analytics calls run.
 */
package com.galvimex.andbeinsports_v2.fragment.personal;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.ui.personal.PersonalActivity;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

public class StartPersonalFragment extends BaseFragment {

    public static StartPersonalFragment newInstance() {
        Bundle args = new Bundle();
        StartPersonalFragment fragment = new StartPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_personal;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView skip = (TextView) view.findViewById(R.id.skip);
        // The underline is applied twice, through the paint flag and through a span over the whole
        // string.
        skip.setPaintFlags(skip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        String text = getString(R.string.personalisation_choose_later);
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        skip.setText(content);

        skip.setOnClickListener(v -> {
            if (getActivity() != null && getActivity() instanceof PersonalActivity) {
                ((PersonalActivity) getActivity()).goToHome();
            }
            // Must run before setPersonal(false) below, since it reads the value as it was before
            // the skip.
            if (!PreferenceHelper.isPersonal()) {
                NavMenuManager.removeMenuTeams(MelsazaBeinApplication.getInstance().getMenuItems());
            }
            // The preferences are written after the host has been asked to go home, inside the
            // same click.
            PreferenceHelper.setPersonal(false);
            PreferenceHelper.setSkip(true);
            AnalyticsHelper.trackEvent(getActivity(), "Content", "PERSONALISATIONS", "Skip");
        });
        Button quickStart = (Button) view.findViewById(R.id.quick_start);
        quickStart.setOnClickListener(v -> {
            if (getActivity() != null && getActivity() instanceof PersonalActivity) {
                ((PersonalActivity) getActivity()).putFragment(2);
            }

            // This event is sent with no label.
            AnalyticsHelper.trackEvent(getActivity(), getString(R.string.ga_event_personal_action_start), getString(R.string.ga_event_personal_category_welcome));
        });
    }
}
