/*
 * Debug settings screen that inflates its preferences from a resource and then wires each known
 * key to a handler. The handlers pick the server environment, open the environment and A/B flag
 * editor screens, force a crash, and toggle LeakCanary. Each lookup is null-safe, so a key missing
 * from the resource just leaves that entry inert. The shared state lives in AppSettings and
 * LeakCanaryHelper, which these handlers read and write directly.
 */
package com.edmodo.app.page.common.debug

import android.content.Intent
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.util.leakcanary.LeakCanaryHelper

class DebugSettingsFragment : PreferenceFragmentCompat() {

    //region Preference Fragment Compat Overrides
    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.debug_settings)
        // Must follow inflation, since every findPreference lookup in initDefaultPreferences
        // searches the hierarchy just loaded.
        initDefaultPreferences()
    }
    //endregion

    private fun initDefaultPreferences() {
        //region Env Preference
        val envPreference = findPreference<Preference>("edmodo_env") as? ListPreference
        // Entries and values use the same array, so the label a user taps is exactly the string
        // stored as the environment.
        envPreference?.setEntries(AppSettings.ALL_ENV_ARRAY)
        envPreference?.setEntryValues(AppSettings.ALL_ENV_ARRAY)
        envPreference?.setValue(AppSettings.selectedEnv)
        envPreference?.setSummary(AppSettings.selectedEnv)
        // Returning true lets the ListPreference keep the new value even when it is not a String,
        // though AppSettings and the summary are updated only for String values.
        envPreference?.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, o: Any): Boolean {
                if (o is String) {
                    AppSettings.selectedEnv = o
                    envPreference?.summary = o
                }

                return true
            }
        }

        val envDetailPreference = findPreference<Preference>("edmodo_env_detail")
        envDetailPreference?.onPreferenceClickListener =
                object : Preference.OnPreferenceClickListener {
                    override fun onPreferenceClick(preference: Preference): Boolean {
                        // Opens the detailed environment editor and consumes the click.
                        startActivity(Intent(
                                preference.context,
                                DebugEdmodoEnvSettingActivity::class.java
                        ))
                        return true
                    }
                }
        //endregion

        //region Crashlytics Preference
        val crashlyticsPreference = findPreference<Preference>("crashlytics_force_crash")
        crashlyticsPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                // Throws out of the click callback on purpose; the exception is not caught here,
                // so the app crashes and no return value is ever produced.
                throw RuntimeException("Forced a crash!")
            }
        }

        val abTestingPreference = findPreference<Preference>("ab_flag_test")
        abTestingPreference?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                startActivity(Intent(abTestingPreference?.context, DebugAbFlagSettingActivity::class.java))
                return true
            }
        }
        //endregion

        //region Memory Leak Preference
        val memoryLeakForSdk23Preference = findPreference<Preference>("leak_canary_enabled")
        // The title and toggle are set up only when the key exists in the inflated resource.
        if (memoryLeakForSdk23Preference != null) {
            memoryLeakForSdk23Preference.title = "LeakCanary Enabled: ${LeakCanaryHelper.enabled}"
            memoryLeakForSdk23Preference.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    // Flips the current flag, then writes the new value back and reuses it for the
                    // title so the label matches what was just stored.
                    val enabled: Boolean = !LeakCanaryHelper.enabled
                    LeakCanaryHelper.enabled = enabled
                    memoryLeakForSdk23Preference.title = "LeakCanary Enabled: $enabled"
                    return true
                }
            }
        }
        //endregion
    }
}
