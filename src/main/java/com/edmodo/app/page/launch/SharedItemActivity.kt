/*
 * Receives content shared from other apps and lets the user pick where it goes. onCreate first
 * makes sure read-external-storage permission is held, requesting it if needed. Only then does it
 * hand the launching intent to a ShareIntentManager, with this activity as its listener. The
 * single attachable or the list it reports is shown in a SharedItemBottomSheetFragment. The chosen
 * option starts the matching screen with those attachments, and dismissing the sheet finishes this
 * activity.
 */
package com.edmodo.app.page.launch

import android.Manifest
import android.os.Bundle
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.chat.SharedItemChatActivity
import com.edmodo.app.page.launch.share.ShareIntentManager
import com.edmodo.app.page.launch.share.SharedItemBottomSheetFragment
import com.edmodo.app.page.library.LibraryActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.assignment.SelectAssignmentActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption

/**
 * Entry point for shared item from other apps.
 */
class SharedItemActivity : BaseActivity(), ShareIntentManager.ShareIntentManagerListener,
    SharedItemBottomSheetFragment.SharedItemBottomSheetFragmentListener {

    override fun getLayoutResource(): Int {
        return com.edmodo.androidlibrary.R.layout.shared_item_activity
    }

    override fun onSharedFromOtherApp(attachable: Attachable) {
        SharedItemBottomSheetFragment.newInstance(attachable).showOnResume(this)
    }

    /**
     * Both the single and the multiple path end in the same bottom sheet, so the option handler
     * below always receives a list.
     */
    override fun onSharedMultipleFromOtherApp(attachables: List<Attachable>) {
        SharedItemBottomSheetFragment.newInstance(attachables).showOnResume(this)
    }

    override fun onSharedItemBottomSheetOptionSelected(
        option: BottomSheetOption,
        attachments: List<Attachable>
    ) {
        // Each listed id starts exactly one screen and leaves this activity open; any id not
        // listed here does nothing.
        when (option.id) {
            SharedItemBottomSheetFragment.SHEET_ID_ADD_TO_ASSIGNMENT -> {
                // User type 2 picks an existing assignment, others compose a new one
                if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                    ActivityUtil.startActivity(this,
                        SelectAssignmentActivity.createIntent(attachments))
                } else {
                    ActivityUtil.startActivity(this,
                        AssignmentComposerActivity.createIntent(null, attachments))
                }
            }
            SharedItemBottomSheetFragment.SHEET_ID_SEND_AS_MESSAGE -> {
                // Only the first attachment is passed, so this branch needs a non-empty list and
                // ignores any further items.
                ActivityUtil.startActivity(this,
                    SharedItemChatActivity.createIntent(attachments[0]))
            }
            SharedItemBottomSheetFragment.SHEET_ID_SAVE_TO_LIBRARY -> {
                ActivityUtil.startActivity(this,
                    LibraryActivity.createIntent(attachments))
            }
            SharedItemBottomSheetFragment.SHEET_ID_SHARE_TO_CLASS_OR_GROUP -> {
                // The composer is preset to class-and-group sharing, with true passed alongside
                // that share type, and it carries all attachments.
                ActivityUtil.startActivity(this,
                    ComposerActivity.createIntent(
                    ComposerData().setShareType(ShareType.CLASS_AND_GROUP, true)
                        .setAttachments(attachments)))
            }
        }
    }

    override fun onSharedItemBottomSheetDismissed() {
        // Dismissing the sheet closes this activity, so the share flow ends with the sheet.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Check if permission is granted before handling the share intent.
        if (!PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The callback is stored before the request is made. Once the permission is granted,
            // the share intent then goes through the same method as the already-granted branch.
            this.permissionCallback = object : PermissionCallback {
                override fun onPermissionGranted() {
                    handleShareIntent()
                }
            }
            requestReadExternalStoragePermission()
        } else {
            handleShareIntent()
        }
    }

    private fun handleShareIntent() {
        ShareIntentManager(this, this).handleShareIntent(intent)
    }

    private fun requestReadExternalStoragePermission() {
        PermissionsUtil.checkAndRequestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
