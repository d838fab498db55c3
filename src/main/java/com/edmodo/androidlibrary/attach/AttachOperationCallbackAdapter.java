/*
 * Gives empty default bodies to eight AttachOperationCallback methods, so an implementer overrides
 * only the clicks it handles and the rest silently do nothing.
 */
package com.edmodo.androidlibrary.attach;

import com.edmodo.app.page.attachment.AttachOperationCallback;

public interface AttachOperationCallbackAdapter extends AttachOperationCallback {

    @Override
    default void onOpenImageGalleryClick() {
    }

    @Override
    default void onOpenVideoGalleryClick() {

    }

    @Override
    default void onTakeNewPhotoClick() {

    }

    @Override
    default void onTakeNewVideoClick() {

    }

    @Override
    default void onAddFileFromLibraryClick() {

    }

    @Override
    default void onAddFileFromDeviceClick() {

    }

    @Override
    default void onAddLinkClick() {

    }

    @Override
    default void onDrawSketchClick() {

    }
}
