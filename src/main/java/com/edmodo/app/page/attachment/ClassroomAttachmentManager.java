/*
 * Its library button starts the library picker, whereas EdmodoAttachmentManager leaves that hook
 * empty. The chosen item comes back through the parent's onActivityResult.
 */
package com.edmodo.app.page.attachment;

import android.content.Intent;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.page.library.AttachFromLibraryActivity;
import com.edmodo.app.page.stream.composer.SketchTrackingUtil;

public class ClassroomAttachmentManager extends EdmodoAttachmentManager {

    public ClassroomAttachmentManager(BaseActivity activity, BaseFragment fragment,
            OnActivityResultTarget target, AttachmentManagerListener listener, boolean isForMic,
            SketchTrackingUtil.SketchInitiator initiator) {
        super(activity, fragment, target, listener, isForMic, initiator);
    }

    @Override
    public void onAddFileFromLibraryClick() {
        if (shouldNotContinue()) {
            return;
        }
        // The code must stay one of the request codes handled in
        // EdmodoAttachmentManager.onActivityResult, or the chosen item is never delivered.
        Intent intent = AttachFromLibraryActivity.createIntent(false, null);
        // request code: add file from library
        startActivityForResult(intent, 106);
    }
}
