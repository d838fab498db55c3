package com.edmodo.app.page.attachment;

/**
 * Provides empty default implementations of the methods from AttachOperationCallback.
 * Any custom listener that cares only about a subset of the methods of this listener can
 * simply implement this interface instead of AttachOperationCallback directly.
 */
public interface AttachOperationCallbackAdapter extends AttachOperationCallback {

    @Override
    default void onOpenImageGalleryClick() {}

    @Override
    default void onOpenVideoGalleryClick() {}

    @Override
    default void onTakeNewPhotoClick() {}

    @Override
    default void onTakeNewVideoClick() {}

    @Override
    default void onDrawSketchClick() {}

    @Override
    default void onAddFileFromLibraryClick() {}

    @Override
    default void onAddFileFromDeviceClick() {}

    @Override
    default void onAddLinkClick() {}
}
