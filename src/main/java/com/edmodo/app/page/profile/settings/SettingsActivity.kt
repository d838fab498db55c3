/*
 * Hosts the settings screen. The base login activity shows the fragment returned by
 * createMainContentFragment, and this activity also owns a lazily built avatar upload manager.
 * showUploadAvatarDialog starts an avatar change through that manager. When the manager reports
 * onAvatarUpdated, the activity asks the settings fragment to reload the current user.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.page.profile.helper.UploadAvatarManager

class SettingsActivity : BaseLoginActivity(), UploadAvatarManager.UploadAvatarHelperListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.settings)
        ActivityExtension.showBackButton(this)
    }

    /**
     * Built on first read, so the manager is not created until the interface property or an avatar
     * change first needs it.
     */
    override val uploadAvatarManager: UploadAvatarManager<SettingsActivity> by lazy {
        UploadAvatarManager<SettingsActivity>(this)
    }

    override fun createMainContentFragment(): Fragment {
        return SettingsFragment.newInstance()
    }

    fun showUploadAvatarDialog() {
        uploadAvatarManager.changeAvatar(true)
    }

    override fun onAvatarUpdated() {
        // If no settings fragment can be found, the call is skipped and nothing is reloaded.
        baseFragment?.getCurrentUser()
    }

    // The settings fragment is either the main content fragment itself or its parent.
    private val baseFragment: SettingsFragment?
        get() {
            val mainFragment = mainContentFragment
            return mainFragment as? SettingsFragment ?: mainFragment?.parentFragment as? SettingsFragment
        }

    companion object {
        @JvmStatic
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), SettingsActivity::class.java)
        }
    }
}
