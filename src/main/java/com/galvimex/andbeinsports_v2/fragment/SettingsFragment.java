/*
 * Extends the shared settings screen so that, after the base behaviour runs, the alerts and
 * personal actions also open this app's own activities.
 */
package com.galvimex.andbeinsports_v2.fragment;

import com.galvimex.andbeinsports_v2.ui.personal.ManageAlertsActivity;
import com.galvimex.andbeinsports_v2.ui.personal.PersonalActivity;

public class SettingsFragment extends com.galvimex.beinmaster.fragment.SettingsFragment {
    @Override
    protected void startManageAlerts() {
        super.startManageAlerts();
        // Skips the launch while the fragment has no activity.
        if (getActivity() != null) {
            ManageAlertsActivity.Companion.start(getActivity());
        }
    }

    @Override
    protected void startPersonal() {
        super.startPersonal();
        PersonalActivity.Companion.startForResult(getActivity());
    }
}
