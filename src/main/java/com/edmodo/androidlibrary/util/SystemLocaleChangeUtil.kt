/*
 * Sets a process-wide flag when a system locale-change broadcast arrives, for other code to read
 * and reset; nothing here ever clears it.
 */
package com.edmodo.androidlibrary.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SystemLocaleChangeUtil {

    companion object {
        @JvmStatic
        var localeChangeToNavigationTab = false
    }

    class Receiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Any other action leaves the flag unchanged.
            when (intent.action) {
                Intent.ACTION_LOCALE_CHANGED ->
                    localeChangeToNavigationTab = true
            }
        }
    }
}
