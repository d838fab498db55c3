/*
 * Hosts the settings screen and sends avatar updates back to it. onCreate builds one
 * UploadAvatarManager bound to this activity, and both showUploadAvatarDialog and
 * getUploadAvatarManager use that instance. When the manager reports an update through
 * onAvatarUpdated, the settings fragment is asked to reload the current user.
 */
package com.edmodo.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.BaseGoogleActivity
import com.edmodo.androidlibrary.UploadAvatarManager
import com.edmodo.app.base.showBackButton
import com.seltadex.edmodo.R
import kotlin.jvm.JvmStatic

class SettingsActivity : BaseGoogleActivity(), UploadAvatarManager.UploadAvatarHelperListener {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsActivity::class.java)
        }
    }

    //Upload avatar
    private var mUploadAvatarManager: UploadAvatarManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings)
        showBackButton()
        // This runs after super.onCreate, so until then getUploadAvatarManager returns null and
        // showUploadAvatarDialog does nothing.
        mUploadAvatarManager = UploadAvatarManager(this)
    }


    override fun createMainContentFragment(): Fragment = SettingsFragment.newInstance()

    /**
     * Returns the main content fragment if it is a SettingsFragment, otherwise its parent if that
     * is one, else null, for example when the content is nested inside a SettingsFragment.
     */
    private fun getBaseFragment(): SettingsFragment? {
        val contentFragment = mainContentFragment
        var fragment: SettingsFragment? = contentFragment as? SettingsFragment
        if (fragment == null && contentFragment != null) {
            //get parent fragment
            fragment = contentFragment.parentFragment as? SettingsFragment
        }

        return fragment
    }

    /**
     * Show upload avatar dialog.
     */
    fun showUploadAvatarDialog() {
        mUploadAvatarManager?.changeAvatar(true)
    }

    /**
     * Called when avatar updated.
     */
    override fun onAvatarUpdated() {
        getBaseFragment()?.getCurrentUser()
    }

    override fun getUploadAvatarManager(): UploadAvatarManager? = mUploadAvatarManager
}
