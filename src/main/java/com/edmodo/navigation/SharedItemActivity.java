/*
 * Entry screen for content that other apps share into this one. On creation it makes sure read
 * access to external storage is granted, then hands the launching intent to a ShareIntentManager,
 * which reports back with one or many attachables. Those are converted to library models and
 * offered in a bottom sheet. The option picked there opens the assignment, library, class-or-group
 * composer or chat screen, and dismissing the sheet finishes this activity.
 */
package com.edmodo.navigation;

import android.content.Intent;
import android.os.Bundle;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.chat.SharedItemChatActivity;
import com.edmodo.composer.ComposerActivity;
import com.edmodo.app.page.library.LibraryActivity;
import com.edmodo.progress.AssignmentComposerActivity;
import com.edmodo.progress.SelectAssignmentActivity;
import com.edmodo.app.page.launch.share.ShareIntentManager;
import com.edmodo.widget.SharedItemBottomSheetFragment;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class SharedItemActivity extends BaseActivity
        implements ShareIntentManager.ShareIntentManagerListener,
        SharedItemBottomSheetFragment.SharedItemBottomSheetFragmentListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.shared_item_activity;
    }

    @Override
    public void onSharedFromOtherApp(com.edmodo.app.model.datastructure.Attachable attachable) {
        SharedItemBottomSheetFragment
                .newInstance(ModelBridge.toLibraryAttachable(attachable))
                .showOnResume(SharedItemActivity.this);
    }

    @Override
    public void onSharedMultipleFromOtherApp(
            List<com.edmodo.app.model.datastructure.Attachable> attachables) {
        // Same as the single case, but the whole list is converted and offered together in one
        // sheet.
        SharedItemBottomSheetFragment
                .newInstance(ModelBridge.toLibraryAttachableList(attachables))
                .showOnResume(SharedItemActivity.this);
    }

    @Override
    public void onSharedItemBottomSheetOptionSelected(BottomSheetOption option, List<Attachable> attachables) {
        // Ids not listed here open nothing.
        switch (option.getId()) {
            case SharedItemBottomSheetFragment.SHEET_ID_ADD_TO_ASSIGNMENT:
                // Students go to SelectAssignmentActivity with the items. Every other user type
                // goes to AssignmentComposerActivity with null as its second argument and the
                // items as its third.
                if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                    Intent intent = SelectAssignmentActivity.createIntent(
                            SharedItemActivity.this,
                            attachables);
                    ActivityUtil.startActivity(SharedItemActivity.this, intent);
                } else {
                    Intent intent = AssignmentComposerActivity.createIntent(
                            SharedItemActivity.this,
                            null,
                            attachables);
                    ActivityUtil.startActivity(SharedItemActivity.this, intent);
                }
                break;
            case SharedItemBottomSheetFragment.SHEET_ID_SAVE_TO_LIBRARY:
                // The library screen takes the app's model type, so the items are converted back
                // first. Items that fail conversion are left out.
                ActivityUtil.startActivity(SharedItemActivity.this,
                        LibraryActivity.createIntent(toAppAttachables(attachables)));
                break;
            case SharedItemBottomSheetFragment.SHEET_ID_SHARE_TO_CLASS_OR_GROUP:
                // The composer starts with the class-and-group share type set and the items as its
                // attachments.
                ActivityUtil.startActivity(SharedItemActivity.this,
                        ComposerActivity.createIntent(SharedItemActivity.this,
                                new ComposerData()
                                        .setShareType(ShareType.CLASS_AND_GROUP, true)
                                        .setAttachments(attachables)));
                break;
            case SharedItemBottomSheetFragment.SHEET_ID_SEND_AS_MESSAGE:
                // Only the first item reaches the chat screen; any further items are not passed.
                ActivityUtil.startActivity(SharedItemActivity.this,
                        SharedItemChatActivity.createIntent(SharedItemActivity.this, attachables.get(0)));
                break;
        }
    }

    @Override
    public void onSharedItemBottomSheetDismissed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the read permission, handling is deferred. The callback must be registered
        // before the request, so that the base activity's permission flow can run
        // handleShareIntent when it calls back.
        if (!PermissionsUtil.hasPermission(SharedItemActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
            setPermissionCallback(() -> SharedItemActivity.this.handleShareIntent());
            requestReadExternalStoragePermission();
        } else {
            handleShareIntent();
        }
    }

    private void handleShareIntent() {
        // The activity serves as both context and listener, so the manager's results arrive in
        // onSharedFromOtherApp or onSharedMultipleFromOtherApp.
        new ShareIntentManager(SharedItemActivity.this, SharedItemActivity.this)
                .handleShareIntent(getIntent());
    }

    /** The shared items as the app's models, for the app's library screen. */
    private static List<com.edmodo.app.model.datastructure.Attachable> toAppAttachables(
            List<Attachable> attachables) {
        List<com.edmodo.app.model.datastructure.Attachable> result = new ArrayList<>();
        for (Attachable attachable : attachables) {
            com.edmodo.app.model.datastructure.Attachable converted =
                    ModelBridge.toAppAttachable(attachable);
            // Items that ModelBridge returns as null are skipped, so the result can be shorter
            // than the input, and an empty input yields an empty list.
            if (converted != null) {
                result.add(converted);
            }
        }
        return result;
    }

    private void requestReadExternalStoragePermission() {
        // The message string is passed with the permission name for PermissionsUtil to use while
        // asking.
        PermissionsUtil.checkAndRequestPermissions(SharedItemActivity.this,
                R.string.read_external_storage_permission_message, "android.permission.READ_EXTERNAL_STORAGE");
    }
}
