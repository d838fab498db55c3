package com.edmodo.library;

import android.content.Intent;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.SketchTrackingUtil;
import com.edmodo.androidlibrary.attach.EdmodoAttachmentManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.page.library.AttachFromLibraryActivity;

/**
 * The library's attachment manager for the classroom screens (composer, chat share, assignment
 * and comment screens): adding a file from the library opens the library picker. Written from its
 * callers, on the library's EdmodoAttachmentManager they pass their listeners to.
 */
public class ClassroomAttachmentManager extends EdmodoAttachmentManager {

    /** Request code of the library picker; the base manager's result handling takes it. */
    private static final int REQUEST_ADD_FILE_FROM_LIBRARY = 106;

    public ClassroomAttachmentManager(BaseActivity activity, BaseFragment fragment,
            OnActivityResultTarget target, AttachmentManagerListener listener, boolean noEmptyFile,
            SketchTrackingUtil.SketchInitiator sketchInitiator) {
        super(activity, fragment, target, listener, noEmptyFile, sketchInitiator);
    }

    @Override
    public void onAddFileFromLibraryClick() {
        if (shouldNotContinue()) {
            return;
        }
        Intent intent = AttachFromLibraryActivity.createIntent(false, null);
        startActivityForResult(intent, REQUEST_ADD_FILE_FROM_LIBRARY);
    }
}
