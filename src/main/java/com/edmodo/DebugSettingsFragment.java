/*
 * A preference screen built from R.xml.debug_settings that offers a server path list from
 * AppSettings and a button that forces a crash.
 */
package com.edmodo;

import android.os.Bundle;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.crashlytics.android.Crashlytics;
import com.seltadex.edmodo.R;

import io.fabric.sdk.android.Fabric;

public class DebugSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.debug_settings);
        initDefaultPreferences();
    }

    private void initDefaultPreferences() {
        // Entries and values are the same array, so the value passed to setServerTypeInSession is
        // the string the user sees.
        ListPreference serverPath = (ListPreference) findPreference("server_path");
        serverPath.setEntries(AppSettings.getDebugServerPathArray());
        serverPath.setEntryValues(AppSettings.getDebugServerPathArray());
        serverPath.setDefaultValue(AppSettings.getSelectedDebugServerPath());
        serverPath.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                AppSettings.setServerTypeInSession(newValue.toString());
                // Returning true lets the preference store the new value.
                return true;
            }
        });

        Preference crashlyticsForceCrash = findPreference("crashlytics_force_crash");
        crashlyticsForceCrash.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Initialises Crashlytics through Fabric just before throwing the uncaught
                // RuntimeException.
                Fabric.with(getActivity(), new Crashlytics());
                throw new RuntimeException("Forced a crash!");
            }
        });
    }
}
