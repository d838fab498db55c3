/*
 * Hosts PublishRecipientsFragment as the main content and passes it the share type from the
 * launching intent, so the current choice shows as selected. createIntent stores that type under a
 * private key. onCreate reads it back before calling super, so the field is already set if the
 * base class builds the fragment during its own onCreate.
 */
package com.edmodo.app.page.stream.composer

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.stream.recipients.ShareType

class PublishRecipientsActivity : BaseActivity() {

    private var mSelectShareType: ShareType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        mSelectShareType = intent.getSerializableExtra(NAV_PARAM_SHARE_TYPE) as? ShareType
        super.onCreate(savedInstanceState)
        val activity = this as AppCompatActivity
        activity.showBackButton(
            com.edmodo.androidlibrary.R.drawable.svg_ic_left_arrow_2_black
        )
        setTitle(R.string.go_back_to_post)
    }

    override fun createMainContentFragment(): Fragment {
        return PublishRecipientsFragment.newInstance(mSelectShareType)
    }

    companion object {

        /**
         * A null type is stored as a null extra, which the safe cast in onCreate turns back into
         * null.
         */
        fun createIntent(selectShareType: ShareType?): Intent {
            val intent = Intent(Edmodo.getInstance(), PublishRecipientsActivity::class.java)
            intent.putExtra(NAV_PARAM_SHARE_TYPE, selectShareType)
            return intent
        }

        private const val NAV_PARAM_SHARE_TYPE = "share_type"
    }
}
