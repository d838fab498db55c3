package com.edmodo.app

import android.content.Context
import com.edmodo.app.model.Session
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.util.AppUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EdmodoTest {
    private val app = RuntimeEnvironment.getApplication() as Edmodo

    /** Installs [versionCode] as the app's version and leaves an older version's preferences. */
    private fun updateFrom(storedVersionCode: Int, versionCode: Int = 1031500) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = versionCode
        SharedPref[SharedPrefKey.STORED_VERSION_CODE] = storedVersionCode
        app.getSharedPreferences("MainPreferences", Context.MODE_PRIVATE).edit()
            .putInt("user_id", 42).putInt("user_user_type_id", 1).putInt("pref_launch_count", 5).commit()
    }

    @Test
    fun manifestApplicationStartsAndRunsItsTasks() {
        assertEquals(1, SharedPref[SharedPrefKey.LAUNCH_COUNT])
        assertEquals(AppUtil.getVersionCode(), SharedPref[SharedPrefKey.STORED_VERSION_CODE])
        assertEquals("0", app.tracker.userId)
        assertTrue(File(app.cacheDir, "networkCache").isDirectory && File(app.cacheDir, "intentCache").isDirectory)
    }

    @Test
    fun updateFromBeforeTheNewPreferencesMigratesTheOldOnes() {
        updateFrom(1030000)
        app.onCreate()

        assertEquals(42L, Session.getCurrentUserId())
        assertEquals(1, Session.getCurrentUserType())
        assertEquals(6, SharedPref[SharedPrefKey.LAUNCH_COUNT])
        assertEquals("42", app.tracker.userId)
        assertEquals(1031500, SharedPref[SharedPrefKey.STORED_VERSION_CODE])
        assertTrue(app.getSharedPreferences("MainPreferences", Context.MODE_PRIVATE).all.isEmpty())
    }

    @Test
    fun freshInstallOrLaterVersionLeavesOldPreferences() {
        for (stored in listOf(0, 1031000)) {
            updateFrom(stored)
            app.onCreate()
            assertEquals(0L, Session.getCurrentUserId())
            assertEquals(1031500, SharedPref[SharedPrefKey.STORED_VERSION_CODE])
        }
    }
}
