package com.edmodo.app.page.attachment

/**
 * Every method has an empty default, so implementers override only the actions they offer.
 */
interface AttachOperationCallback {
    fun onOpenImageGalleryClick() {}
    fun onOpenVideoGalleryClick() {}
    fun onTakeNewPhotoClick() {}
    fun onTakeNewVideoClick() {}

    /**
     * Handle pressing "File From Library" in [AddAttachmentBottomSheetFragment]
     */
    fun onAddFileFromLibraryClick() {}

    /**
     * Handle pressing "File From Device" in [AddAttachmentBottomSheetFragment]
     */
    fun onAddFileFromDeviceClick() {}

    /**
     * Handle pressing "Link" in [AddAttachmentBottomSheetFragment]
     */
    fun onAddLinkClick() {}

    fun onDrawSketchClick() {}
}
