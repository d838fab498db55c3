/*
 * Previews a library attachment by reusing the file-preview loading it inherits from
 * FilePreviewModel, after unwrapping the File held inside the library item.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.view.View

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView

class LibraryPreviewModel(
    attachment: Attachable,
    context: Context?,
    imageContainer: MediaPreviewImageView,
    imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper?,
    imageContainerListener: View.OnClickListener?
) : FilePreviewModel(attachment, context, imageContainer, imageLoadingListener, imageContainerListener) {

    override fun loadImage() {
        // If the attachment is not an EdmodoLibraryItem, or its item is not a File, this is null
        // and is still passed on, so the inherited loadFile decides what such input shows.
        val file = (attachment as? EdmodoLibraryItem)?.item as? File
        loadFile(file)
    }
}
