/*
 * Hosts CreateLinkFragment on a screen with a back button. createIntent stores the link URL in the
 * "link_url" extra, and createMainContentFragment reads that same key to build the fragment.
 */
package com.edmodo.app.page.stream.composer

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

class CreateLinkActivity() : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return CreateLinkFragment.newInstance(intent.getStringExtra("link_url"))
    }

    companion object {
        /**
         * The intent's context comes from Edmodo.getInstance(). A null linkUrl is stored as a null
         * extra and read back as null.
         */
        @JvmStatic
        fun createIntent(linkUrl: String?)
                = Intent(Edmodo.getInstance(), CreateLinkActivity::class.java).also {
            it.putExtra("link_url", linkUrl)
        }
    }
}
