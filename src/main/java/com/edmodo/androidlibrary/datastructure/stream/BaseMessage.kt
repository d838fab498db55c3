package com.edmodo.androidlibrary.datastructure.stream

import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Date
import kotlin.comparisons.compareValues

/**
 * BaseMessage is a common interface used to describe each message contained in the timeline.
 */

interface BaseMessage: MessageContent, AttachmentsContent, Comparable<BaseMessage> {

    fun getContent(): MessageContent?
    fun getCreatedAt(): Date?

    @JsonIgnore override fun getContentText(): String? {
        // Delegates to the wrapped content, so a message with no content yields null text.
        return getContent()?.getContentText()
    }

    /**
     * Orders messages by creation date; compareValues sorts a null date before any non-null date.
     */
    override fun compareTo(other: BaseMessage): Int {
        return compareValues(this.getCreatedAt(), other.getCreatedAt())
    }
}
