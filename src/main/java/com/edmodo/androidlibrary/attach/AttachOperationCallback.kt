/*
 * Defines the attachment actions a chooser can report; every method has an empty default body, so
 * implementers override only those they handle.
 */
package com.edmodo.androidlibrary.attach

interface AttachOperationCallback {

    fun onTakeNewPhotoClick() {

    }

    fun onOpenImageGalleryClick() {

    }

    fun onAddFileFromDeviceClick() {

    }

    fun onTakeNewVideoClick() {

    }

    fun onOpenVideoGalleryClick() {

    }

    fun onAddLinkClick() {

    }

    fun onDrawSketchClick() {

    }

    fun onAddFileFromLibraryClick() {

    }

}
