/*
 * Previews a library attachment by unwrapping the File inside it and handing that File to
 * loadFile, which this class inherits from FilePreviewModel.
 */
package com.edmodo.androidlibrary.image.preview.model

import android.content.Context
import android.view.View
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.File
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem
import com.edmodo.androidlibrary.image.preview.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView

class LibraryPreviewModel(attachment: Attachable, context: Context?, imageContainer: MediaPreviewImageView,
        imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper?, imageContainerListener: View.OnClickListener?)
    : FilePreviewModel(attachment, context, imageContainer, imageLoadingListener, imageContainerListener) {

    override fun loadImage() {
        // Both lookups use as? casts, so an attachment that is not an EdmodoLibraryItem, or whose
        // item is not a File, gives null here. loadFile then receives null, and no exception is
        // thrown.
        val edmodoLibraryItem: EdmodoLibraryItem? = attachment as? EdmodoLibraryItem
        val libraryItem: File? = edmodoLibraryItem?.item as? File
        loadFile(libraryItem)
    }
}
