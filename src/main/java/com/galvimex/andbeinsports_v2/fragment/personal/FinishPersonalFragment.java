/*
 * Final screen of the personalisation flow, where a single button sends the user's choices to
 * analytics and then opens the home screen. The click walks the personal menu tree held by
 * NavMenuManager, going from competitions to their children to their teams, and sends one event
 * for each node. It also sends an alert event for each team whose notifications are on. The flag
 * given to newInstance decides whether those alert events are filed under settings or under
 * personalisation.
 */
package com.galvimex.andbeinsports_v2.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.activity.HomeActivity;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

public class FinishPersonalFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read in onViewCreated.
     */
    public static final String EXTRA_IS_FROM_SETTINGS = "is_from_settings";

    private boolean isSettings;

    /**
     * The parameter is unboxed when stored, so a null value throws NullPointerException.
     */
    public static FinishPersonalFragment newInstance(Boolean isFromSettings) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_FROM_SETTINGS, isFromSettings);

        FinishPersonalFragment fragment = new FinishPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True as soon as any personalised team under any competition has notifications on; children
     * may be null here, as in the click handler.
     */
    private boolean isNotifEnable() {
        for (NavMenuComp item : NavMenuManager.getInstance().getPersonalMenuItems()) {
            if (item.getChildren() == null) continue;
            for (NavMenuItem child : item.getChildren()) {
                if (child.getTeams() != null) {
                    for (NavMenuTeam team : child.getTeams()) {
                        if (team.isNotification) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Needs a non-null context, so it must be called while the fragment is attached. Closing the
     * host afterwards keeps the personalisation screen from staying on the back stack under home.
     */
    public void goToHome() {
        getContext().startActivity(HomeActivity.getLaunchIntent(getContext()));
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finish_personal;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read once the view exists; the click handler below is the only reader.
        isSettings = getArguments().getBoolean(EXTRA_IS_FROM_SETTINGS);
        Button quickStart = (Button) view.findViewById(R.id.app_start);
        quickStart.setOnClickListener(v -> {

            // The label records only whether personal mode is on, whatever was picked.
            AnalyticsHelper.trackEvent(getActivity(), getString(R.string.ga_event_personal_action_finish), getString(R.string.ga_event_personal_category_finish), PreferenceHelper.isPersonal() ? getString(R.string.ga_event_personal_label_fav_select) : getString(R.string.ga_event_personal_label_default));
            // Both conditions must hold for the "on" label: a team with notifications on while
            // personal mode is off still reports "off".
            AnalyticsHelper.trackEvent(getActivity(), getString(R.string.ga_event_personal_action_finish), getString(R.string.ga_event_personal_category_finish), isNotifEnable() && PreferenceHelper.isPersonal() ? getString(R.string.ga_event_personal_label_team_notif_on) : getString(R.string.ga_event_personal_label_team_notif_off));

            // Each level sends its own event, labelled with parent and child. For a competition
            // "Football", a child "Liga" and a team "X", the labels are "Football", "Football -
            // Liga" and "Liga - X".
            for (NavMenuComp i : NavMenuManager.getInstance().getPersonalMenuItems()) {
                AnalyticsHelper.trackEvent(getActivity(), "Content", "PERSONALISATIONS", i.getLabel());

                if (i.getChildren() != null) {
                    for (NavMenuItem j : i.getChildren()) {
                        AnalyticsHelper.trackEvent(getActivity(), "Content", "PERSONALISATIONS", i.getLabel() + " - " + j.getLabel());

                        if (j.getTeams() != null) {
                            for (NavMenuTeam k : j.getTeams()) {
                                AnalyticsHelper.trackEvent(getActivity(), "Content", "PERSONALISATIONS", j.getLabel() + " - " + k.getLabel());
                                if (k.isNotification) {
                                    // The same team alert goes under SETTINGS or PERSONALISATIONS
                                    // depending on where the flow was opened from.
                                    if (isSettings) {
                                        AnalyticsHelper.trackEvent(getActivity(), "Alerts", "SETTINGS", "TEAMS SET – " + k.getLabel());
                                    } else {
                                        AnalyticsHelper.trackEvent(getActivity(), "Alerts", "PERSONALISATIONS", "TEAMS SET – " + k.getLabel());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Navigation runs only after every event has been handed to AnalyticsHelper.
            goToHome();
        });
    }
}
