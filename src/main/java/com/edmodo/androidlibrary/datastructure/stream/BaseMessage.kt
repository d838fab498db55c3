package com.edmodo.androidlibrary.datastructure.stream

import com.edmodo.app.model.datastructure.stream.MessageContent

import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Date
import kotlin.comparisons.compareValues

/**
 * BaseMessage is a common interface used to describe each message contained in the timeline.
 */

interface BaseMessage: MessageContent, AttachmentsContent, Comparable<BaseMessage> {

    val content: MessageContent?
    val createdAt: Date?

    @get:JsonIgnore override val contentText: String? get() {
        // Delegates to the wrapped content, so a message with no content yields null text.
        return content?.contentText
    }

    /**
     * Orders messages by creation date; compareValues sorts a null date before any non-null date.
     */
    override fun compareTo(other: BaseMessage): Int {
        return compareValues(this.createdAt, other.createdAt)
    }
}
