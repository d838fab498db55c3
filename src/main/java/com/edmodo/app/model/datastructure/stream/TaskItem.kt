/*
 * Derives submission and lateness flags from submitted and due dates.
 */
package com.edmodo.app.model.datastructure.stream

import com.fasterxml.jackson.annotation.JsonIgnore

import java.util.Date

interface TaskItem : MessageContent {
    val submittedAt: Date?
    val dueAt: Date?

    @get:JsonIgnore
    val isSubmitted: Boolean
        get() = submittedAt != null

    /**
     * Missing dates count as 0, so with no due date any submission is late.
     */
    @get:JsonIgnore
    val isLate: Boolean
        get() = if (isSubmitted) submittedAt?.time ?: 0 > dueAt?.time ?: 0 else System.currentTimeMillis() > dueAt?.time ?: 0
}
