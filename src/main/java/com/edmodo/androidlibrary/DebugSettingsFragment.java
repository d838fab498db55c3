/*
 * Builds a debug settings screen from the debug_settings XML and then wires its entries in code.
 * Two list preferences take their choices from AppSettings arrays, and each one's summary follows
 * the chosen value. Two entries open further debug activities, and one throws on purpose to crash
 * the app. The XML must be added before the wiring step, because each lookup finds a preference by
 * its key in that hierarchy.
 */
package com.edmodo.androidlibrary;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.edmodo.androidlibrary.settings.AppSettings;

public class DebugSettingsFragment extends PreferenceFragmentCompat {

    /** Implement {@link PreferenceFragmentCompat} methods. **/

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.debug_settings);
        initDefaultPreferences();
    }

    /**
     * Initialize preference entries and listeners in this fragment.
     */
    private void initDefaultPreferences() {
        final ListPreference envPreference = (ListPreference) findPreference("edmodo_env");
        // Entries and values come from the same array, so the stored value is the very text the
        // user picked, and the summary can show it as is.
        envPreference.setEntries(AppSettings.getDebugEdmodoEnvArray());
        envPreference.setEntryValues(AppSettings.getDebugEdmodoEnvArray());
        envPreference.setDefaultValue(AppSettings.getSelectedDebugEdmodoEnv());
        envPreference.setSummary(AppSettings.getSelectedDebugEdmodoEnv());
        envPreference.setOnPreferenceChangeListener((pref, newVal) -> {
            if(newVal instanceof String) {
                envPreference.setSummary((String)newVal);
            }
            // Returning true lets the new value be saved; the summary is updated only when the
            // value arrives as a String.
            return true;
        });

        findPreference("edmodo_env_detail").setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getContext(), DebugEdmodoEnvSettingActivity.class));
            return true;
        });

        final ListPreference externalAppEnvPreference = (ListPreference) findPreference("external_app_env");
        externalAppEnvPreference.setEntries(AppSettings.getDebugExternalAppEnvArray());
        externalAppEnvPreference.setEntryValues(AppSettings.getDebugExternalAppEnvArray());
        externalAppEnvPreference.setSummary(AppSettings.getSelectedDebugExternalAppEnv());
        externalAppEnvPreference.setOnPreferenceChangeListener((pref, newVal) -> {
            if(newVal instanceof String) {
                externalAppEnvPreference.setSummary((String)newVal);
            }
            return true;
        });

        findPreference("crashlytics_force_crash").setOnPreferenceClickListener(preference -> {
            // Nothing here catches this exception, so clicking the entry crashes the app.
            throw new RuntimeException("Forced a crash!");
        });

        findPreference("ab_flag_test").setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getContext(), DebugAbFlagSettingActivity.class));
            return true;
        });
    }
}
