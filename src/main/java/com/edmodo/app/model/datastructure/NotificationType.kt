/*
 * Holds the identifiers for notification kinds as string constants, one per kind, and each value
 * is its name in lowercase. Because these are const val, the compiler copies each value into every
 * place that uses it, so a changed value only reaches code that is recompiled against it. Code
 * that branches on a notification's type can compare against these names instead of repeating the
 * literals.
 */
package com.edmodo.app.model.datastructure

object NotificationType {
    const val ADDED_TO_GROUP = "added_to_group"
    const val AGENDA_CREATED = "agenda_created"
    /**
     * AGENDA_EDIT and AGENDA_EDITED are separate values, so a check for one does not match the
     * other.
     */
    const val AGENDA_EDIT = "agenda_edit"
    const val AGENDA_EDITED = "agenda_edited"
    const val ASSIGNMENT_COMMENT_POSTED = "assignment_comment_posted"
    const val ASSIGNMENT_DUE = "assignment_due"
    const val ASSIGNMENT_DUE_TOMORROW = "assignment_due_tomorrow"
    const val ASSIGNMENT_GRADED = "assignment_graded"
    const val ASSIGNMENT_SUBMITTED = "assignment_submitted"
    const val BADGE_AWARDED = "badge_awarded"
    const val CONNECTION_REQUESTED = "connection_requested"
    const val DIRECT_MESSAGE_POSTED = "direct_message_posted"
    const val DISCOVER = "discover"
    const val EVENT_DUE_TOMORROW = "event_due_tomorrow"
    const val EVENT_SCHEDULED = "event_scheduled"
    const val GENERAL = "general"
    const val GROUP_MEMBERSHIP_REQUESTED = "group_membership_requested"
    const val GROUP_MEMBER_JOINED = "group_member_joined"
    const val MESSAGE_POSTED = "message_posted"
    const val MESSAGE_REACTION_RECEIVED = "message_reaction_received"
    const val NEW_CHAT_MESSAGE = "new_chat_message"
    const val NEW_TOPIC_POSTS = "new_topic_posts"
    const val NOTE_POSTED_INSTITUTION = "note_posted_institution"
    const val PLANNER_TODOS_REMINDER = "planner_todos_reminder"
    const val QUESTION_OF_THE_DAY = "question_of_the_day"
    const val QUIZ_DUE = "quiz_due"
    const val QUIZ_DUE_TOMORROW = "quiz_due_tomorrow"
    const val QUIZ_GRADED = "quiz_graded"
    const val QUIZ_SUBMITTED = "quiz_submitted"
    const val REPLY_POSTED = "reply_posted"
    const val REPLY_REACTION_RECEIVED = "reply_reaction_received"
    const val URGENT_MESSAGE_POSTED = "urgent_message_posted"
}
