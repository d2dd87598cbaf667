/*
 * Runs the alert settings screen. Its master switch stores the notification preference, logs an
 * analytics event, and enables or greys out two entries that open the team and match notification
 * screens. The entries become clickable and violet only when notifications are on and the personal
 * football menu has at least one child item with teams; otherwise they are disabled and gray.
 */
package com.galvimex.andbeinsports_v2.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.beinmaster.activity.BaseToolBarActivity;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

public class ManageAlertsActivity extends BaseToolBarActivity {

    private Switch mSwitchNotif;

    private TextView mTeams;
    private TextView mMatchNotif;

    /**
     * Shared by both entries and routed by view id; a view with any other id falls through and
     * does nothing.
     */
    private View.OnClickListener mOnClickListener = view -> {

        switch (view.getId()) {
            case R.id.teams:
                NotifTeamsActivity.start(this);
                break;
            case R.id.match_notif:
                NotifMatchActivity.start(this);
                break;
        }
    };

    /**
     * Calls init() on the manager before each read. It returns true at the first child with a
     * non-empty team list, and false when personal mode is off, the football position is -1 or no
     * personal item exists there.
     */
    private boolean isPersonalTeams() {
        NavMenuManager.getInstance().init();

        boolean isTeamsPersonal = false;

        if (PreferenceHelper.isPersonal()) {
            int pos = NavMenuManager.getInstance().getFootballPosition();
            if (pos != -1) {
                NavMenuItem item = NavMenuManager.getInstance().getPersonalSportByPosition(pos);
                if (item != null) {
                    for (NavMenuItem cItem : item.getChildren()) {
                        if (!cItem.getTeams().isEmpty()) {
                            isTeamsPersonal = true;
                            break;
                        }
                    }
                }
            }
        }

        return isTeamsPersonal;
    }

    private void setEnableSettings(boolean b) {
        // Both conditions must hold, so passing true can still disable the entries: with
        // notifications on but no child holding teams, they come out disabled and gray.
        if (b && isPersonalTeams()) {
            mTeams.setEnabled(b);
            mMatchNotif.setEnabled(b);
            mTeams.setTextColor(ContextCompat.getColor(this, R.color.app_violet_text_color));
            mMatchNotif.setTextColor(ContextCompat.getColor(this, R.color.app_violet_text_color));
        } else {
            mTeams.setEnabled(false);
            mMatchNotif.setEnabled(false);
            mTeams.setTextColor(ContextCompat.getColor(this, R.color.app_gray_text_color));
            mMatchNotif.setTextColor(ContextCompat.getColor(this, R.color.app_gray_text_color));
        }
    }

    public static void start(Context context) {
        final Intent starter = new Intent(context, ManageAlertsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mSwitchNotif = (Switch) findViewById(R.id.notification);

        mSwitchNotif.setChecked(PreferenceHelper.isNotification());
        // Attached after setChecked, so restoring the stored value neither writes the preference
        // back nor logs an event.
        mSwitchNotif.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceHelper.setNotification(isChecked);
            setEnableSettings(isChecked);
            AnalyticsHelper.trackEvent(ManageAlertsActivity.this, "Alerts", "SETTINGS", isChecked ? "ON":"OFF");
        });

        mTeams = (TextView) findViewById(R.id.teams);
        mMatchNotif = (TextView) findViewById(R.id.match_notif);

        mTeams.setOnClickListener(mOnClickListener);
        mMatchNotif.setOnClickListener(mOnClickListener);

        // Must run after mTeams and mMatchNotif are assigned above, because setEnableSettings
        // dereferences both.
        setEnableSettings(PreferenceHelper.isNotification());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_alerts;
    }
}
