/*
 * Extends AttachmentManager to handle two request codes itself. It turns the returned parcelable
 * extra into an Attachable and gives it to the listener's onNonMediaAttachmentAdded. Results for
 * every other request code go to the superclass. The constructors only forward their arguments.
 */
package com.edmodo.androidlibrary.attach;

import android.content.Intent;

import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.SketchTrackingUtil;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.util.ExceptionLogUtil;

/**
 * Impl of AttachmentManager for Edmodo project. Support adding Google / OneDrive attachment.
 */
public class EdmodoAttachmentManager extends AttachmentManager {

    public EdmodoAttachmentManager(BaseActivity activity, BaseFragment fragment,
                                   OnActivityResultTarget target, AttachmentManagerListener listener,
                                   boolean noEmptyFile, SketchTrackingUtil.SketchInitiator sketchInitiator) {
        super(activity, fragment, target, listener, noEmptyFile, sketchInitiator);
    }

    /**
     * Same as the first constructor, but also forwards the disablePermissionReqs array to the
     * superclass.
     */
    public EdmodoAttachmentManager(BaseActivity activity, BaseFragment fragment,
                                   OnActivityResultTarget target, AttachmentManagerListener listener,
                                   boolean noEmptyFile, SketchTrackingUtil.SketchInitiator sketchInitiator, int[] disablePermissionReqs) {
        super(activity, fragment, target, listener, noEmptyFile, sketchInitiator, disablePermissionReqs);
    }

    public void onAddFileFromLibraryClick() {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning true tells callers such as BaseAttachmentsFragment that the result was
        // consumed, so they skip their own handling.
        switch (requestCode) {
            // Library item and GIF selection results.
            case 106:
            case 111:
                onAddLibraryItemResult(resultCode, data);
                // Returns true whatever the result code is, so a cancelled result for these codes
                // is consumed as well.
                return true;
        }

        return super.onActivityResult(requestCode, resultCode, data);
    }

    private void onAddLibraryItemResult(int resultCode, Intent data) {
        // Any code other than the one case, such as a cancel, does nothing.
        switch (resultCode) {
            // Activity.RESULT_OK
            case -1:
                Attachable item = null;
                // The extras are checked in a fixed order and the first present key wins; if both
                // library_item and gif_selected are present, library_item is used.
                if (data.hasExtra("library_item")) {
                    item = data.getParcelableExtra("library_item");
                } else if (data.hasExtra("onedrive_library_item")) {
                    item = data.getParcelableExtra("onedrive_library_item");
                } else if (data.hasExtra("google_drive_library_item")) {
                    item = data.getParcelableExtra("google_drive_library_item");
                } else if (data.hasExtra("gif_selected")) {
                    item = data.getParcelableExtra("gif_selected");
                }
                else {
                    // Logged, not thrown; item stays null, so the listener is not called.
                    ExceptionLogUtil.log(new IllegalStateException("Library item was not returned."));
                }

                if (item != null) {
                    // In BaseAttachmentsFragment this goes into the non-media list and triggers
                    // onAttachmentChange.
                    mListener.onNonMediaAttachmentAdded(item);
                }
        }
    }
}
