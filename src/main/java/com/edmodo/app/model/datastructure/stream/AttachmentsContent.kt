package com.edmodo.app.model.datastructure.stream

import com.edmodo.app.model.datastructure.AttachmentsSet

/**
 * Shared by content types that can carry attachments; null means none.
 */
interface AttachmentsContent {
    /**
     * @return an AttachmentsSet object that represent the attachments of an object. The AttachmentSet
     * contains a list of attachments.
     */
    val attachments: AttachmentsSet?
}
