package com.edmodo.app.page.profile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.page.group.click
import com.edmodo.app.page.group.shownDialog
import com.edmodo.app.page.group.startForResult
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.profile.settings.EditFullNameActivity
import com.edmodo.app.page.profile.settings.EditLocationActivity
import com.edmodo.app.page.profile.settings.EditProfileUrlActivity
import com.edmodo.app.page.profile.settings.EditTimeZoneActivity
import com.edmodo.app.page.profile.settings.ManualLocationActivity
import com.edmodo.app.page.profile.settings.SettingsActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val server = ServerRule()

    /** The account settings, from the signed-in user's profile (the drawer's profile entry). */
    private fun openSettings(): SettingsActivity {
        start<NavigationTabActivity>(NavigationTabActivity.createIntent()).onGoToProfile()
        val profile = startNext<ProfileActivity>()
        waitUntil { profile.findViewById<View>(R.id.iv_settings)?.isShown == true }
        profile.findViewById<View>(R.id.iv_settings).performClick()
        return startNext()
    }

    private fun <A : android.app.Activity> SettingsActivity.open(row: Int): A {
        waitUntil { findViewById<View>(row)?.isShown == true }
        findViewById<View>(row).performClick()
        return startNext()
    }

    @Test
    fun theNameChangesAndTheProfileUrlMustBeFreeAndWellFormed() {
        val teacher = server.signIn("teacher")
        server.addUser("teacher").extra["vanity"] = "taken-url"
        val settings = openSettings()

        val name = settings.open<EditFullNameActivity>(R.id.full_name)
        name.findViewById<EditText>(R.id.etFirstName).setText("Grace")
        name.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { Session.getCurrentUserFirstName() == "Grace" }
        assertEquals("Grace", teacher.firstName)

        val url = settings.open<EditProfileUrlActivity>(R.id.profile_url)
        val field = url.findViewById<EditText>(R.id.etProfileUrl)
        url.findViewById<View>(R.id.btnEdit).performClick()
        val prefix = field.text.toString()
        field.setText(prefix + "12345")
        assertEquals(url.getString(R.string.settings_profile_url_check_2), url.findViewById<TextView>(R.id.tvProfileUrlCheck).text)
        field.setText(prefix + "taken-url")
        url.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { ShadowToast.showedToast(url.getString(R.string.profile_url_is_already_taken)) }
        field.setText(prefix + "grace-h")
        url.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { Session.getCurrentUserVanity() == "grace-h" }
        assertEquals("grace-h", teacher.extra["vanity"])
    }

    @Test
    fun theTimeZoneAndTheLocationFoundBySearchAreSaved() {
        val teacher = server.signIn("teacher")
        server.store.table("regional_locations")[1L] = mutableMapOf<String, Any>("name" to "Paris, FR")
        val settings = openSettings()

        val timeZone = settings.open<EditTimeZoneActivity>(R.id.time_zone)
        timeZone.findViewById<View>(R.id.tvTimeZone).performClick()
        (shownDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 3, 3)
        waitUntil { teacher.extra["time_zone"] == "PST" }

        val location = settings.open<EditLocationActivity>(R.id.location)
        location.findViewById<View>(R.id.tvLocation).performClick()
        location.startForResult<ManualLocationActivity> { search ->
            search.findViewById<SearchView>(R.id.sv_keyword).setQuery("par", false)
            search.findViewById<RecyclerView>(R.id.rv_location).click("Paris, FR")
        }
        location.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { teacher.extra["location"] == "Paris, FR" }
        assertEquals("Paris, FR", Session.getCurrentUserLocation())
    }

    @Test
    fun aLocationWithoutACountryIsSentAndTheServersRefusalIsShown() {
        val teacher = server.signIn("teacher")
        server.store.table("regional_locations")[1L] = mutableMapOf<String, Any>("name" to "Monaco")
        val stored = Session.getCurrentUserLocation()
        val location = openSettings().open<EditLocationActivity>(R.id.location)
        location.findViewById<View>(R.id.tvLocation).performClick()
        location.startForResult<ManualLocationActivity> { search ->
            search.findViewById<SearchView>(R.id.sv_keyword).setQuery("mon", false)
            search.findViewById<RecyclerView>(R.id.rv_location).click("Monaco")
        }
        location.findViewById<View>(R.id.btnSave).performClick() // a text without a comma once threw here
        waitUntil {
            ShadowToast.getTextOfLatestToast()?.contains("Location is invalid") == true &&
                location.supportFragmentManager.findFragmentByTag("ProgressDialogFragment") == null
        }
        assertNull(teacher.extra["location"])
        assertEquals(stored, Session.getCurrentUserLocation())
        assertEquals("Monaco", location.findViewById<TextView>(R.id.tvLocation).text)
        assertTrue(location.findViewById<View>(R.id.btnSave).isEnabled)
    }
}
