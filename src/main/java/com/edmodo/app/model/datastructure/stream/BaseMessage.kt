/*
 * Shared contract for messages: the text comes from the nested content, and messages are ordered
 * by createdAt.
 */
package com.edmodo.app.model.datastructure.stream

import com.fasterxml.jackson.annotation.JsonIgnore

import java.util.Date

interface BaseMessage : MessageContent, AttachmentsContent, Comparable<BaseMessage> {

    val createdAt: Date?

    val content: MessageContent?

    @get:JsonIgnore
    override val contentText: String? get() = content?.contentText

    /**
     * compareValues puts a null createdAt before any date.
     */
    override fun compareTo(other: BaseMessage): Int = compareValues(createdAt, other.createdAt)
}
