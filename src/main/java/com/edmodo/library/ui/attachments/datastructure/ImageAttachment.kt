/*
 * Adds a remote thumbnail URL and a local thumbnail Uri to the attachment contract; the Parcelize
 * default sets the category to "image" unless one is passed.
 */
package com.edmodo.library.ui.attachments.datastructure

import android.net.Uri
import kotlinx.android.parcel.Parcelize

interface ImageAttachment : Attachment {
    /**
     * Both thumbnail sources are nullable, and nothing here requires either one to be set.
     */
    val thumbnailUrl: String?
    val thumbnailUri: Uri?

    @Parcelize
    data class Default(override val thumbnailUrl: String?,
                       override val thumbnailUri: Uri?,
                       override val fileTitle: String?,
                       override val fileSubtitle: String?,
                       override val fileCategory: String? = "image") : ImageAttachment

}
