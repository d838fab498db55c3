/*
 * Adds a link URL and a thumbnail URL to the attachment contract; the Parcelize default fills in
 * the category as "link" and the subtitle with the link URL when they are omitted.
 */
package com.edmodo.library.ui.attachments.datastructure

import kotlinx.android.parcel.Parcelize

interface LinkAttachment : Attachment {
    /**
     * Example: Default("u", null, "t") gives the subtitle "u".
     */
    val linkUrl: String?
    val thumbnailUrl: String?

    @Parcelize
    data class Default(override val linkUrl: String?,
                       override val thumbnailUrl: String?,
                       override val fileTitle: String?,
                       override val fileCategory: String? = "link",
                       override val fileSubtitle: String? = linkUrl) : LinkAttachment
}
