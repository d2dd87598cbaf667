/*
 * Shows a preference screen built from the settings_nielson XML on a white background, and opens
 * NielsenWebViewActivity when the about entry is tapped.
 */
package com.galvimex.beinmaster.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.activity.NielsenWebViewActivity;

import java.util.Objects;

public class SettingsNielsenFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_nielson);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireNonNull throws if the fragment is no longer attached to an activity, which is
        // needed as the Context for the color.
        view.setBackgroundColor(
                ContextCompat.getColor(Objects.requireNonNull(getActivity()), android.R.color.white));

        //Click listeners
        final Preference about = findPreference(getString(R.string.pref_key_nielsen_about));
        // The about preference is found by its string key, which must match a key in the XML
        // loaded above.
        about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                NielsenWebViewActivity.start(getActivity());
                // Returning true tells the preference framework the click was handled.
                return true;
            }
        });
    }
}
