/*
 * A base for attachment preview screens. It holds the previewed attachment and a bit mask of
 * allowed actions, and builds the options menu from both. Bit 1 allows attaching to a new post.
 * Bit 2 allows saving to the library: the item is titled backpack for students and hidden for
 * parents. Bit 4 allows saving to the device, which is also hidden for local files. Menu picks
 * either open the composer or the library screen with the attachment, or download it, asking for
 * storage permission first when it is missing.
 */
package com.edmodo.app.page.common

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.CallSuper
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.page.library.SaveToLibraryActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.app.base.showBackButton

abstract class BasePreviewActivity : BaseLoginActivity() {
    /**
     * May be null; it is passed on to the composer, library or download call as it stands.
     */
    protected var mAttachment: Attachable? = null
    /**
     * For example, 5 (1 + 4) shows attach and save-to-device but not save-to-library, and 0 hides
     * all three items.
     */
    protected var mPreviewAbility: Int = 0

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.showBackButton()
        // On recreation the saved state is used instead of the intent, so an attachment set
        // through setAttachment is kept.
        if (savedInstanceState != null) {
            mAttachment = CacheHelper.getParcelCache(savedInstanceState, "attachment")
            mPreviewAbility = savedInstanceState.getInt("type", 0)
        } else {
            val intent = intent
            mAttachment = CacheHelper.getParcelCache(intent, "attachment")
            mPreviewAbility = intent.getIntExtra("type", 0)
        }
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onCreate.
        CacheHelper.putParcelCache(outState, this, "attachment", mAttachment)
        outState.putInt("type", mPreviewAbility)
        super.onSaveInstanceState(outState)
    }

    @CallSuper
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)

        val inflater = menuInflater
        inflater.inflate(R.menu.preview_menu, menu)

        //Only if attach ability set, allow shown
        if (mPreviewAbility and 1 == 0) {
            menu?.removeItem(R.id.mnu_attach)
        }

        // Save to backpack/library
        if (mPreviewAbility and 2 == 0) {
            menu?.removeItem(R.id.mnu_save_to_library)
        } else {
            // A parent loses the item even when bit 2 is set. Other roles keep the menu's default
            // title.
            if (Session.isParent()) {
                menu?.removeItem(R.id.mnu_save_to_library)
            } else if (Session.isStudent()) {
                menu?.findItem(R.id.mnu_save_to_library)?.setTitle(R.string.save_to_backpack)
            }
        }

        // Save to device, should not appear if this is a local file
        if (mPreviewAbility and 4 == 0 || mAttachment is LocalFile) {
            menu?.removeItem(R.id.mnu_save_to_device)
        }

        // Returning true keeps the menu shown even when every preview item was removed.
        return true
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item or an unknown id falls through to the superclass.
        return when (item?.itemId) {
            R.id.mnu_attach -> {
                attachToMessage()
                true
            }
            R.id.mnu_save_to_library -> {
                saveToLibrary()
                true
            }
            R.id.mnu_save_to_device -> {
                saveToDevice()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun setAttachment(attachment: Attachable?) {
        mAttachment = attachment
    }

    private fun saveToDevice() {
        // This repeats the menu rule as a guard, so a local file is never downloaded.
        if (mAttachment is LocalFile) {
            return
        }

        if (PermissionsUtil.hasPermission(this, WRITE_EXTERNAL_STORAGE)) {
            AttachmentsUtil.downloadFile(this, mAttachment, null)
        } else {
            // The callback is stored on the activity and downloads whatever mAttachment holds when
            // permission is granted, not what it held when the request was made.
            permissionCallback = object : PermissionCallback {
                override fun onPermissionGranted() {
                    AttachmentsUtil.downloadFile(this@BasePreviewActivity, mAttachment, null)
                }
            }
            PermissionsUtil.checkAndRequestPermissions(this, WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun attachToMessage() {
        // Students are limited to class and group recipients, while other roles may share to all.
        val shareType = if (Session.isStudent()) {
            // Not allow to share to all for student
            ShareType.CLASS_AND_GROUP
        } else {
            ShareType.ALL
        }

        val data = ComposerData()
                .setShareType(shareType)
                .setAttachment(mAttachment)

        startActivity(ComposerActivity.createIntent(data))
    }

    private fun saveToLibrary() {
        startActivity(SaveToLibraryActivity.createIntent(mAttachment))
    }
}
