/*
 * Builds the settings screen from the settings XML and binds language, region, notification and
 * legal/help entries to app preferences, analytics and follow-up screens. onViewCreated snapshots
 * the stored language and region into startLanguage and startRegion, then wires listeners.
 * Changing the region rebuilds the language list through checkLangAvailability, which picks the
 * selected entry with getIndexForRegion. The host activity can compare against the snapshot
 * through isLocaleChanged, and onDestroy resets the login flag when the region changed. Help and
 * legal entries share one click listener that opens FaqActivity for a result, and onActivityResult
 * passes an OK result through to the host activity.
 */
package com.galvimex.beinmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.snackbar.Snackbar;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.activity.FaqActivity;
import com.galvimex.beinmaster.bo.about.AboutDataType;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.util.Objects;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Request code for every FaqActivity launch, including the no-internet fallback, so
     * onActivityResult handles both the same way.
     */
    public static final int FAQ_ACTIVITY = 1;

    /**
     * The click listener switches on these literal keys, so the XML keys behind the matching
     * R.string.pref_key_* resources must hold the same text, or a click matches no case.
     */
    private static final String KEY_FAQ = "key_faq";
    private static final String KEY_CGU = "key_cgu";
    private static final String KEY_PP = "key_pp";
    private static final String KEY_COOKIE = "key_cookie";
    private static final String KEY_CONSENT = "key_consent";

    /**
     * Looked up directly by these keys rather than through string resources.
     */
    private static final String KEY_PERSONAL = "personal";
    private static final String KEY_MY_ALERT = "my_alert";

    private ListPreference mLanguagePref;
    private ListPreference mRegionPref;
    /**
     * Stored language and region captured in onViewCreated; isLocaleChanged and onDestroy compare
     * against them, so both are null until the view exists.
     */
    private String startLanguage;
    private String startRegion;
    private SwitchPreferenceCompat switchPreference;

    /**
     * Hides and unchecks the notification switch for the Thailand and Indonesia regions and shows
     * it for any other region; it does not change the stored notification value.
     */
    private void checkNotificationAvailability(String value) {
        if (value.equalsIgnoreCase(getString(R.string.pref_region_val_th)) ||
            value.equalsIgnoreCase(getString(R.string.pref_region_val_id))) {
            switchPreference.setVisible(false);
            switchPreference.setChecked(false);
        } else {
            switchPreference.setVisible(true);
        }
    }

    /**
     * Picks which entry of the region's language list should be selected by matching the stored
     * language against that region's value array. Example: for the US region, if the stored
     * language equals the second entry of preferences_language_values_us, the result is 1. An
     * unmatched language yields 0, and so does any region with no branch here (France, Australia,
     * Canada). These regions get a single-entry list, where 0 is the only valid index.
     */
    private int getIndexForRegion(String value) {
        final String language = PreferenceHelper.getLanguage();
        if (value.equalsIgnoreCase(getString(R.string.pref_region_val_mena))) {
            // When the screen opened on the France region, the stored language belongs to France's
            // one-entry list, so MENA falls back to its first language instead of searching.
            if (startRegion != null && startRegion.equals(getString(R.string.pref_region_val_fr))) {
                return 0;
            } else {
                final String[] languages = getResources().getStringArray(R.array.preferences_language_values_mena);
                for (int index = 0; index < languages.length; index++) {
                    if (TextUtils.equals(language, languages[index])) {
                        return index;
                    }
                }

                return 0;
            }
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_us))) {
            final String[] languages = getResources().getStringArray(R.array.preferences_language_values_us);
            for (int index = 0; index < languages.length; index++) {
                if (TextUtils.equals(language, languages[index])) {
                    return index;
                }
            }

            return 0;
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_th))) {
            final String[] languages = getResources().getStringArray(R.array.preferences_language_values_th);
            for (int index = 0; index < languages.length; index++) {
                if (TextUtils.equals(language, languages[index])) {
                    return index;
                }
            }

            return 0;
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_id))) {
            final String[] languages = getResources().getStringArray(R.array.preferences_language_values_id);
            for (int index = 0; index < languages.length; index++) {
                if (TextUtils.equals(language, languages[index])) {
                    return index;
                }
            }
        }

        return 0;
    }

    /**
     * Maps a language value to the label sent to analytics; any unmatched value is reported as
     * English.
     */
    private String getLanguageGATitle(String value) {
        if (value.equalsIgnoreCase(getString(R.string.pref_language_val_fr))) {
            return "French";
        } else if (value.equalsIgnoreCase(getString(R.string.pref_language_val_ar))) {
            return "Arabic";
        } else if (value.equalsIgnoreCase(getString(R.string.pref_language_val_es))) {
            return "Spanish";
        } else if (value.equalsIgnoreCase(getString(R.string.pref_language_val_th))) {
            return "Thai";
        } else if (value.equalsIgnoreCase(getString(R.string.pref_language_val_id))) {
            return "Indonesian";
        } else {
            return "English";
        }
    }

    /**
     * Maps a region value to its analytics label; an unmatched value is reported as Middle East
     * and Africa, the same as MENA.
     */
    private String getRegionGATitle(String value) {
        if (value.equalsIgnoreCase(getString(R.string.pref_region_val_fr))) {
            return "France";
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_us))) {
            return "USA";
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_mena))) {
            return "Middle East and Africa";
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_id))) {
            return "Indonesia";
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_th))) {
            return "Thailand";
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_ca))) {
            return "Canada";
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_au))) {
            return "Australia";
        } else {
            return "Middle East and Africa";
        }
    }

    /**
     * Rebuilds the language list for a region and selects an entry through getIndexForRegion.
     * France, Australia and Canada get a single fixed language and the list is disabled. Example:
     * region au gives the one entry pref_lang_en, disabled, with index 0 selected. The US, MENA,
     * Indonesia and Thailand load their name and value arrays and stay enabled. A region matching
     * none of these leaves the list untouched. mLanguagePref must already be assigned.
     */
    protected void checkLangAvailability(String value) {
        if (value.equalsIgnoreCase(getString(R.string.pref_region_val_fr))) {
            mLanguagePref.setEnabled(false);
            mLanguagePref.setEntries(new String[]{getString(R.string.pref_lang_fr)});
            mLanguagePref.setEntryValues(new String[]{getString(R.string.pref_language_val_fr)});
            mLanguagePref.setValueIndex(getIndexForRegion(value));
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_us))) {
            mLanguagePref.setEnabled(true);
            mLanguagePref.setEntries(R.array.preferences_language_names_us);
            mLanguagePref.setEntryValues(getResources().getStringArray(R.array.preferences_language_values_us));
            mLanguagePref.setValueIndex(getIndexForRegion(value));
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_mena))) {
            mLanguagePref.setEnabled(true);
            mLanguagePref.setEntries(R.array.preferences_language_names_mena);
            mLanguagePref.setEntryValues(getResources().getStringArray(R.array.preferences_language_values_mena));
            mLanguagePref.setValueIndex(getIndexForRegion(value));
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_id))) {
            mLanguagePref.setEnabled(true);
            mLanguagePref.setEntries(R.array.preferences_language_names_id);
            mLanguagePref.setEntryValues(getResources().getStringArray(R.array.preferences_language_values_id));
            mLanguagePref.setValueIndex(getIndexForRegion(value));
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_th))) {
            mLanguagePref.setEnabled(true);
            mLanguagePref.setEntries(R.array.preferences_language_names_th);
            mLanguagePref.setEntryValues(getResources().getStringArray(R.array.preferences_language_values_th));
            mLanguagePref.setValueIndex(getIndexForRegion(value));
        } else if (value.equalsIgnoreCase(getString(R.string.pref_region_val_au)) ||
            value.equalsIgnoreCase(getString(R.string.pref_region_val_ca))) {
            mLanguagePref.setEnabled(false);
            mLanguagePref.setEntries(new String[]{getString(R.string.pref_lang_en)});
            mLanguagePref.setEntryValues(new String[]{getString(R.string.pref_language_val_en)});
            mLanguagePref.setValueIndex(getIndexForRegion(value));
        }
    }

    /**
     * Reads the language list's current value, which may differ from the stored startLanguage.
     */
    public String getCurrentLanguage() {
        return mLanguagePref.getValue();
    }

    public String getCurrentRegion() {
        // In Connect builds that are MENA, the stored region is returned instead of the list's
        // value. The region list is disabled in every Connect build.
        return AppHelper.isConnectBuild() && AppHelper.isMena() ? PreferenceHelper.getRegion() : mRegionPref.getValue();
    }

    /**
     * Case-insensitive comparison against the snapshot taken in onViewCreated; must not be called
     * before that. It reads the region the same way as getCurrentRegion.
     */
    public boolean isLocaleChanged() {
        return !startLanguage.equalsIgnoreCase(mLanguagePref.getValue())
                || !startRegion.equalsIgnoreCase(AppHelper.isConnectBuild() && AppHelper.isMena() ? PreferenceHelper.getRegion() : mRegionPref.getValue());
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from FaqActivity is passed on as RESULT_OK with an empty intent, and the
        // host activity is finished. Any other result leaves the screen open.
        if (requestCode == FAQ_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                final Intent resultIntent = new Intent();
                Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A region different from the one the screen opened with clears the login flag. Comparison
        // here is case-sensitive, unlike isLocaleChanged.
        if (mRegionPref != null && !startRegion.equals(mRegionPref.getValue())) {
            PreferenceHelper.setIsLogin(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the switch follows a system-level notification setting
        // changed while the app was in the background.
        final SwitchPreferenceCompat notifications = findPreference(getString(R.string.pref_key_notification));
        boolean areNotificationsEnabled = NotificationManagerCompat.from(Objects.requireNonNull(getActivity())).areNotificationsEnabled();
        if (areNotificationsEnabled) {
            // Clears any interceptor set by an earlier resume while notifications were blocked.
            notifications.setOnPreferenceClickListener(null);
        } else {
            // While the system blocks the app's notifications, the switch is forced off and each
            // tap is intercepted to explain why.
            notifications.setChecked(false);
            notifications.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Unchecks again on every tap so the switch cannot be left on while
                    // notifications are blocked.
                    notifications.setChecked(false);
                    final Snackbar snackbar = Snackbar.make(Objects.requireNonNull(getView()), R.string.settings_alert_enable_app_notifications, Snackbar.LENGTH_SHORT);
                    final View sbv = snackbar.getView();
                    final TextView textView = sbv.findViewById(R.id.snackbar_text);
                    // Recolors the snackbar's own text view and background; snackbar_text is the
                    // Material snackbar's text id.
                    textView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                    sbv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.snackbar_violet_transparent));

                    snackbar.show();
                    return true;
                }
            });

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A transparent divider of zero height removes the separators between preferences.
        final ColorDrawable colorDrawable = new ColorDrawable(0);
        setDivider(colorDrawable);
        setDividerHeight(0);

        // Snapshot taken before the preferences are bound; the checks against it need the values
        // the screen opened with.
        startLanguage = PreferenceHelper.getLanguage();
        startRegion = PreferenceHelper.getRegion();

        view.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), AppHelper.isContentBuild() ? android.R.color.white : R.color.drawer_back));

        mLanguagePref = findPreference(getString(R.string.preference_key_language));
        // Overrides whatever the list itself persisted with the value PreferenceHelper reports.
        mLanguagePref.setValue(startLanguage);
        mLanguagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                final String gaTitle = getLanguageGATitle((String) newValue);
                AnalyticsHelper.trackEvent(getActivity(), "Languages", "SETTINGS", gaTitle);
                return true;
            }
        });

        switchPreference = findPreference(getString(R.string.pref_key_notification));
        switchPreference.setIconSpaceReserved(false);
        switchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                AnalyticsHelper.trackEvent(getActivity(), "Alerts", "SETTINGS", (boolean) newValue ? "ON" : "OFF");
                // Stored where PreferenceHelper.isNotification reads it (the key of the region).
                PreferenceHelper.setNotification((boolean) newValue);
                return true;
            }
        });
        // The switch's own saved state can disagree with PreferenceHelper, so it is forced to the
        // stored value only when they differ.
        final boolean isNotification = PreferenceHelper.isNotification();
        if (switchPreference != null && switchPreference.isChecked() != isNotification) {
            switchPreference.setChecked(isNotification);
        }

        mRegionPref = findPreference(getString(R.string.preference_key_region));
        if (mRegionPref != null) {
            mRegionPref.setValue(startRegion);
            // Connect builds show the region but do not allow changing it, so no change listener
            // is attached there.
            if (AppHelper.isConnectBuild()) {
                if (mRegionPref != null) {
                    mRegionPref.setEnabled(false);
                }
            } else {
                if (mRegionPref != null) {
                    mRegionPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            checkLangAvailability((String) newValue);
                            final String gaTitle = getRegionGATitle((String) newValue);
                            AnalyticsHelper.trackEvent(getActivity(), "Editions", "SETTINGS", gaTitle);
                            return true;
                        }
                    });
                }
            }
        }
        final Preference faqPref = findPreference(getString(R.string.pref_key_faq));
        faqPref.setIconSpaceReserved(false);

        final Preference cguPref = findPreference(getString(R.string.pref_key_cgu));
        cguPref.setIconSpaceReserved(false);

        final Preference ppPref = findPreference(getString(R.string.pref_key_pp));
        ppPref.setIconSpaceReserved(false);

        // The cookie, consent, personal and alert entries may be absent from the XML, so each is
        // null-checked before use; FAQ, terms and privacy are assumed present.
        final Preference cookiePref = findPreference(getString(R.string.pref_key_cookie));
        if (cookiePref != null) {
            cookiePref.setIconSpaceReserved(false);
        }

        final Preference consentPref = findPreference(getString(R.string.pref_key_consent));
        if (consentPref != null) {
            consentPref.setIconSpaceReserved(false);
        }

        final Preference personalPref = findPreference(KEY_PERSONAL);
        final Preference alertPref = findPreference(KEY_MY_ALERT);

        if (personalPref != null) {
            personalPref.setIconSpaceReserved(false);
        }

        if (alertPref != null) {
            alertPref.setIconSpaceReserved(false);
        }

        // Connect builds hide the personal and alert entries even when the XML has them.
        if (AppHelper.isConnectBuild()) {
            if (personalPref != null) {
                personalPref.setVisible(false);
            }

            if (alertPref != null) {
                alertPref.setVisible(false);
            }
        }

        // One listener serves every help, legal and account entry, branching on the clicked
        // preference's key.
        final Preference.OnPreferenceClickListener listener = new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Stays null unless a case sets it. A key matching no case falls through and
                // launches FaqActivity with a null type.
                AboutDataType type = null;
                switch (preference.getKey()) {
                    case KEY_FAQ: {
                        // Each page case starts tracking under the settings section name joined
                        // with the page's own suffix, then sets the page type.
                        AnalyticsHelper.initTracker(getContext(), getString(R.string.ga_section_settings) + getString(R.string.ga_section_settings_faq));
                        type = AboutDataType.FAQ;
                        break;
                    }
                    case KEY_CGU: {
                        AnalyticsHelper.initTracker(getContext(), getString(R.string.ga_section_settings) + getString(R.string.ga_section_settings_tc));
                        type = AboutDataType.TERMS_CONDITION;
                        break;
                    }
                    case KEY_PP: {
                        AnalyticsHelper.initTracker(getContext(), getString(R.string.ga_section_settings) + getString(R.string.ga_section_settings_pp));
                        type = AboutDataType.PRIVACY_POLICY;
                        break;
                    }
                    case KEY_COOKIE: {
                        AnalyticsHelper.initTracker(getContext(), getString(R.string.ga_section_settings) + getString(R.string.ga_section_settings_cookie));
                        type = AboutDataType.COOKIE;
                        break;
                    }
                    case KEY_CONSENT: {
                        AnalyticsHelper.initTracker(getContext(), getString(R.string.ga_section_settings) + getString(R.string.ga_section_settings_consent));
                        // Consent calls Didomi.o().H with the host activity and returns at once
                        // without opening FaqActivity. DidomiNotReadyException is only logged, so
                        // the click does nothing visible in that case.
                        try {
                            Didomi.o().H((AppCompatActivity) getActivity());
                        } catch (DidomiNotReadyException e) {
                            Log.e(SettingsFragment.class.getSimpleName(), e.getMessage());
                        }
                        return true;
                    }
                    // The alert and personal entries delegate to overridable hooks and skip the
                    // FaqActivity launch.
                    case KEY_MY_ALERT: {
                        startManageAlerts();
                        return true;
                    }
                    case KEY_PERSONAL: {
                        startPersonal();
                        return true;
                    }
                }

                // When isWifiConnected is false, the NO_INTERNET page replaces the requested one;
                // both are launched with FAQ_ACTIVITY.
                if (AppHelper.isWifiConnected()) {
                    startActivityForResult(FaqActivity.getLaunchIntent(getActivity(), type), FAQ_ACTIVITY);
                } else {
                    startActivityForResult(FaqActivity.getLaunchIntent(getActivity(), AboutDataType.NO_INTERNET), FAQ_ACTIVITY);
                }

                return true;
            }
        };
        faqPref.setOnPreferenceClickListener(listener);
        cguPref.setOnPreferenceClickListener(listener);
        ppPref.setOnPreferenceClickListener(listener);

        if (cookiePref != null) {
            cookiePref.setOnPreferenceClickListener(listener);
        }

        if (consentPref != null) {
            consentPref.setOnPreferenceClickListener(listener);
        }

        if (personalPref != null) {
            personalPref.setOnPreferenceClickListener(listener);
        }

        if (alertPref != null) {
            alertPref.setOnPreferenceClickListener(listener);
        }

        // Builds the language list for the stored region once at startup; it must run after
        // mLanguagePref is assigned.
        checkLangAvailability(PreferenceHelper.getRegion());

        // Content builds hide the notification switch after its listeners are set, so those
        // listeners stay attached but cannot be used.
        if (AppHelper.isContentBuild()) {
            switchPreference.setVisible(false);
        }
    }

    /**
     * Runs when the personal entry is clicked; as shown it does nothing, and being protected it
     * can be overridden.
     */
    protected void startPersonal() {
    }

    /**
     * Runs when the alert entry is clicked; as shown it does nothing, and being protected it can
     * be overridden.
     */
    protected void startManageAlerts() {
    }
}
