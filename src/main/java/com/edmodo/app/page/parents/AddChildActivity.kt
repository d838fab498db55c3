/*
 * Hosts the add-child fragment and reacts to what it reports: a child or class connection, a
 * request to return to login, or a request to open a policy page. One flag, fromMain, is read from
 * saved state or the launch intent before the base onCreate runs. It decides what the fragment is
 * given and where the user goes after a success. When it is true the user goes to the main tab
 * screen. When it is false a relationship-changed event is posted for the caller. Both success
 * paths close this screen.
 */
package com.edmodo.app.page.parents

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent

class AddChildActivity : BaseActivity(), AddChildFragment.AddChildListener {

    /**
     * Passes fromMain, which onCreate has already set before calling super.onCreate.
     */
    override fun createMainContentFragment(): Fragment {
        return AddChildFragment.newInstance(fromMain)
    }

    override fun getLayoutResource() = R.layout.activity_add_child

    /**
     * A null or empty name only skips the toast. Navigation, or the event post, and finish() still
     * happen.
     */
    override fun onAddChildSuccess(firstName: String?) {
        if (!firstName.isNullOrEmpty()) {
            ToastUtil.showShort(getString(R.string.connected_to_somebody, firstName))
        }

        if (fromMain) {
            startActivity(NavigationTabActivity.createIntent())
        } else {
            EventBusUtil.post(SubscribeEvent.ChildRelationshipChanged())
        }

        finish()
    }

    /**
     * Same flow as onAddChildSuccess, with the class name shown in the toast.
     */
    override fun onAddClassSuccess(clazzName: String?) {
        if (!clazzName.isNullOrEmpty()) {
            ToastUtil.showShort(getString(R.string.connected_to_somebody, clazzName))
        }

        if (fromMain) {
            startActivity(NavigationTabActivity.createIntent())
        } else {
            EventBusUtil.post(SubscribeEvent.ChildRelationshipChanged())
        }

        finish()
    }

    /**
     * Stays false unless saved state or the launch extras carry KEY_FROM_MAIN as true.
     */
    private var fromMain: Boolean = false

    /**
     * Finishing after the start keeps back navigation from returning to this screen.
     */
    override fun onBackToLoginPage() {
        ActivityUtil.startActivity(this, AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_AUTH))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent extras, so a recreated activity keeps the
        // value written in onSaveInstanceState. With neither present, fromMain stays false.
        var bundle: Bundle? = savedInstanceState ?: intent?.extras
        bundle?.let {
            fromMain = it.getBoolean(KEY_FROM_MAIN, false)
        }
        // Runs after fromMain is set, so any code reached from super.onCreate sees the restored
        // value.
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    /**
     * pageToLoad selects both the URL and the title through PrivacyPolicyHelper, so they always
     * match.
     */
    override fun onLoadWebView(pageToLoad: Int) {
        val url: String = PrivacyPolicyHelper.getUrl(pageToLoad)
        val title: String = PrivacyPolicyHelper.getTitle(this, pageToLoad)

        ActivityUtil.startActivity(this,
                EdmodoWebViewActivity.createIntent(title, url, null))
    }

    /**
     * Saves fromMain so onCreate can restore it after recreation, even if the intent extras
     * change.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_FROM_MAIN, fromMain)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val KEY_FROM_MAIN = "key_from_main"

        /**
         * The flag stored here selects the post-success destination: true goes to the main tabs,
         * false posts ChildRelationshipChanged and returns to the caller.
         */
        @JvmStatic
        fun createIntent(fromMain: Boolean): Intent {
            val intent = Intent(Edmodo.getInstance(), AddChildActivity::class.java)
            intent.putExtra(KEY_FROM_MAIN, fromMain)
            return intent
        }
    }
}
