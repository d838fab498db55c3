package com.edmodo.app.page.common

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.ParentSettingsTabFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.widget.BaseWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewsTest {
    @get:Rule
    val server = ServerRule()

    private fun EdmodoWebViewActivity.loadedUrl(): String = shadowOf(findViewById<WebView>(R.id.web_view)).lastLoadedUrl

    @Test
    fun parentsNotificationSettingsOpenInAWebViewSignedInWithAOneTimeToken() {
        val parent = server.signIn("parent")
        val child = server.addUser("student")
        synchronized(server.store) {
            val id = server.store.nextId()
            server.store.table("relationships")[id] = mutableMapOf<String, Any?>("id" to id, "parent_id" to parent.id, "student_id" to child.id)
        }
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_SETTINGS))
        val settings = main.supportFragmentManager.fragments.filterIsInstance<ParentSettingsTabFragment>().single().requireView()
        waitUntil { settings.findViewById<LinearLayout>(R.id.students_linear_layout).childCount == 2 }
        settings.findViewById<View>(R.id.notification_settings).performClick()

        val web = start<EdmodoWebViewActivity>(nextStarted())
        val token = synchronized(server.store) { server.store.table("one_time_tokens").values.single()["token"] }
        assertEquals(Edmodo.getInstance().getString(R.string.notification_settings), web.findViewById<TextView>(R.id.tool_title).text.toString())
        assertTrue(web.loadedUrl(), web.loadedUrl().startsWith("http://127.0.0.1:${server.server.port()}/login?"))
        assertTrue(web.loadedUrl(), web.loadedUrl().contains("one_time_token=$token"))
        // this page is opened without the copy-link and open-in-browser menu
        assertNull(shadowOf(web).optionsMenu.findItem(R.id.mnu_copy_link))
    }

    @Test
    fun copyLinkCopiesThePageShown() {
        server.signIn("teacher")
        val url = "http://127.0.0.1:${server.server.port()}/help"
        val web = start<EdmodoWebViewActivity>(EdmodoWebViewActivity.createIntent("Help", url, null))
        assertEquals(url, web.loadedUrl())

        shadowOf(web).clickMenuItem(R.id.mnu_copy_link)
        val clipboard = web.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aLoginLinkOnTheEdmodoPageOpensTheNativeSignInOnceInsteadOfTheWebLogin() {
        val page = PrivacyPolicyHelper.getUrl(PrivacyPolicyHelper.PAGE_EDMODO_ORG)
        val title = PrivacyPolicyHelper.getTitle(Edmodo.getInstance(), PrivacyPolicyHelper.PAGE_EDMODO_ORG)
        val web = start<EdmodoWebViewActivity>(EdmodoWebViewActivity.createIntent(title, page, null))
        val webView = web.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(webView).webViewClient
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()

        // what the WebView does when the user follows the link
        val login = "$page/login"
        val overridden = client.shouldOverrideUrlLoading(webView, login)
        if (!overridden) client.onPageFinished(webView, login)

        assertEquals(AuthActivity::class.java.name, app.nextStartedActivity?.component?.className)
        assertNull("the native sign-in is started only once", app.nextStartedActivity)
        assertTrue("the web login page is not loaded", overridden)
    }

    @Test
    fun aPageOpenedWithoutTheLanguageHeaderStillGetsTheHeadersItIsLoadedWith() {
        val url = "http://127.0.0.1:${server.server.port()}/help"
        val web = start<EdmodoWebViewActivity>(EdmodoWebViewActivity.createIntent(url, false, false))
        val webView = web.findViewById<BaseWebView>(R.id.web_view)
        webView.loadUrl(url, mutableMapOf("Authorization" to "Bearer abc"))
        assertEquals(mapOf("Authorization" to "Bearer abc"), shadowOf(webView).lastAdditionalHttpHeaders)
    }
}
