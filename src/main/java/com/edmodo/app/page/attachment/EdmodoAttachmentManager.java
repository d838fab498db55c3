/*
 * Turns library-picker results into non-media attachments. onActivityResult claims request codes
 * 106 and 111, reads the returned item from one of four intent extras and passes it to the
 * listener's onNonMediaAttachmentAdded. All other request codes go to AttachmentManager.
 * onAddFileFromLibraryClick is an empty hook that subclasses override to launch a picker.
 */
package com.edmodo.app.page.attachment;

import android.app.Activity;
import android.content.Intent;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.page.stream.composer.SketchTrackingUtil;
import com.edmodo.app.util.ExceptionLogUtil;

public class EdmodoAttachmentManager extends AttachmentManager {

    public EdmodoAttachmentManager(BaseActivity activity, BaseFragment fragment, OnActivityResultTarget target,
            AttachmentManagerListener listener, boolean isForMic, SketchTrackingUtil.SketchInitiator initiator) {
        super(activity, fragment, target, listener, isForMic, initiator);
    }

    public EdmodoAttachmentManager(BaseActivity activity, BaseFragment fragment, OnActivityResultTarget target,
            AttachmentManagerListener listener, boolean isForMic, SketchTrackingUtil.SketchInitiator initiator, int[] excludedLocalFileOptions) {
        super(activity, fragment, target, listener, isForMic, initiator, excludedLocalFileOptions);
    }

    /**
     * Does nothing here; ClassroomAttachmentManager overrides it to launch the picker with request
     * code 106.
     */
    public void onAddFileFromLibraryClick() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // add file from library / add library item
            case 106:
            case 111:
                onAddLibraryItemResult(resultCode, data);
                // Reports the result as consumed even when the user cancelled or no item was
                // returned.
                return true;
            default:
                return super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only RESULT_OK is handled, and then data must be non-null. Extras are checked in a fixed
     * order and the first present one wins. If none is present, an exception is logged and nothing
     * is added.
     */
    private void onAddLibraryItemResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Attachable attachment = null;

            if (data.hasExtra("library_item")) {
                attachment = data.getParcelableExtra("library_item");

            } else if (data.hasExtra("onedrive_library_item")) {
                attachment = data.getParcelableExtra("onedrive_library_item");

            } else if (data.hasExtra("google_drive_library_item")) {
                attachment = data.getParcelableExtra("google_drive_library_item");

            }  else if (data.hasExtra("gif_selected")) {
                attachment = data.getParcelableExtra("gif_selected");
            } else {
                ExceptionLogUtil.log(new IllegalStateException(
                        "Library item was not returned."));
            }

            // A present extra can still yield null, in which case the listener is not called.
            if (attachment != null) {
                mListener.onNonMediaAttachmentAdded(attachment);
            }
        }
    }
}
