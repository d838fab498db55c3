package com.edmodo.androidlibrary.datastructure.stream

import com.edmodo.androidlibrary.datastructure.AttachmentsSet

/**
 * Special interface that describe any item of message content
 * that LMS(!) allows to attach to update/reply message content.
 */

interface AttachmentsContent {
    /**
     * Null means the item carries no attachment set.
     */
    val attachments: AttachmentsSet?
}
