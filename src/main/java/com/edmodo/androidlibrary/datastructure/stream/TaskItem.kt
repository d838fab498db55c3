/*
 * Task-like message content with optional due and submitted dates; submitted and late status are
 * derived from them and kept out of JSON.
 */
package com.edmodo.androidlibrary.datastructure.stream

import com.edmodo.app.model.datastructure.stream.MessageContent

import com.fasterxml.jackson.annotation.JsonIgnore

import java.util.Date

interface TaskItem : MessageContent {

    val dueAt: Date?
    val submittedAt: Date?

    @JsonIgnore
    fun isSubmitted(): Boolean {
        return submittedAt != null
    }

    @JsonIgnore
    fun isLate(): Boolean {
        return when {
            // Elvis binds tighter than >, so both sides default to 0; due 4000 and submitted 5000
            // gives late, and a missing due date counts as 0.
            isSubmitted() -> submittedAt?.time ?: 0L > dueAt?.time ?: 0L
            else -> System.currentTimeMillis() > dueAt?.time ?: 0L
        }
    }

}
