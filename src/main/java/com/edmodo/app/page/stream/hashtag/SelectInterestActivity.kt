/*
 * Hosts SelectInterestFragment as the main content, created from the per-page value that
 * createIntent puts into the intent. Back presses and activity results are also passed on to that
 * fragment.
 */
package com.edmodo.app.page.stream.hashtag

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity

class SelectInterestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
    }

    override fun createMainContentFragment(): Fragment? {
        val perPage = intent.getStringExtra(EXTRA_PER_PAGE)
        return SelectInterestFragment.newInstance(perPage)
    }

    /**
     * The fragment is told about the back press first, and then the default back behaviour always
     * runs, so the fragment cannot stop it.
     */
    override fun onBackPressed() {
        (mainContentFragment as? SelectInterestFragment)?.onBackPressed()
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on to the main fragment after the base handling, whatever its
        // request code.
        mainContentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        const val PER_PAGE_PROFILE = "profile_page"
        const val PER_PAGE_HOME = "home_page"
        private const val EXTRA_PER_PAGE = "per_page"

        /**
         * The intent is built from the application instance, so callers need no context. perPage
         * may be null and is read back in createMainContentFragment.
         */
        fun createIntent(perPage: String?): Intent {
            return Intent(Edmodo.getInstance(), SelectInterestActivity::class.java)
                .also {
                    it.putExtra(EXTRA_PER_PAGE, perPage)
                }
        }
    }
}
