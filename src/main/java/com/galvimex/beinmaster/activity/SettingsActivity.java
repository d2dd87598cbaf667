/*
 * Hosts the settings fragment and, on back, decides whether the app must restart. If
 * SettingsFragment reports a changed locale, restartApp applies the new language and marks the
 * menu for reload. It also resets the config when the region differs from the one at opening, then
 * relaunches the app's launcher activity in a fresh task.
 */
package com.galvimex.beinmaster.activity;

import android.content.Context;
import android.content.Intent;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.data.ConfigService;
import com.galvimex.beinmaster.fragment.SettingsFragment;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

/**
 * Hosts the settings screen (R.id.settings_fragment). The language and region lists store their
 * values as they change; leaving with another language or region reloads the settings for them
 * and starts the app again from its launcher, so every screen comes back in the new locale.
 */
public class SettingsActivity extends BaseToolBarActivity {

    private String mStartRegion;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.tab_settings);
        // The region when the screen opened. The fragment saves changes as they happen, so this
        // field is the only copy of the old value.
        mStartRegion = PreferenceHelper.getRegion();
    }

    @Override
    public void onBackPressed() {
        final SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        if (fragment != null && fragment.isLocaleChanged()) {
            restartApp(fragment);
        } else {
            super.onBackPressed();
        }
    }

    private void restartApp(SettingsFragment fragment) {
        LocaleHelper.setLocale(getApplication(), fragment.getCurrentLanguage());
        // The menu is labelled in the language and region it was loaded for.
        PreferenceHelper.setNeedLoadMenu(true);
        // Compared ignoring case, so a change from "ab" to "AB" keeps the config.
        if (!mStartRegion.equalsIgnoreCase(fragment.getCurrentRegion())) {
            ConfigService.reset(getApplicationContext());
        }

        final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK removes every screen of the current task, so none
            // stays in the old locale. Without a launch intent, only this screen is closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
