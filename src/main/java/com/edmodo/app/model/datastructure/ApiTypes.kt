/*
 * Defines integer codes for server object types and for rows that exist only in lists, plus two
 * functions that convert between these codes and the server's type strings. Server types sit in
 * 0–28, list section rows in 101–108 and header rows at 201 and 202, with 404 as UNKNOWN and -1 as
 * CREATE_MESSAGE. The two conversions are not inverses: fromString accepts "video", "announcement"
 * and the section strings, but toString has no branch for those codes. Many codes, such as
 * NATIVE_AD or REPLY, have no string in either direction.
 */
package com.edmodo.app.model.datastructure

import com.edmodo.app.util.ExceptionLogUtil

/**
 * Type constants for server objects and list items, with conversions
 * between the server's 'type' strings and these ints.
 */
object ApiTypes {
    /**
     * Each value must stay distinct, because both conversions match by equality and a duplicate
     * would let the first matching branch win.
     */
    const val ALERT = 0
    const val ASSIGNMENT = 1
    const val EVENT = 2
    const val QUIZ = 3
    const val NOTE = 4
    const val APP_MESSAGE = 5
    const val POLL = 6
    const val MESSAGE = 7
    const val TIMELINE_ITEM = 9
    const val NATIVE_AD = 10
    const val COLLAPSABLE_SECTION_HEADER = 11
    const val COLLAPSABLE_SECTION_FOOTER = 12
    const val NONCOLLAPSABLE_SECTION_HEADER = 13
    const val TEMPLATE_MESSAGE = 14
    const val TASK = 15
    const val DELETED_MESSAGE = 17
    const val TRENDING_HASHTAGS = 18
    const val ONBOARDING_CHECKLISTS = 19
    const val USER_FOLLOW_REQUEST_ITEM = 21
    const val USER_FOLLOWER_ITEM = 22
    const val PENDING_POSTS = 23
    const val REPLY = 24
    const val ZOOM_RECORDING = 25
    const val ACTIVITY_STUDIO = 26
    const val ANNOUNCEMENT = 27
    const val VIDEO = 28

    /**
     * These row codes lie outside the server type range, so they cannot collide with codes parsed
     * from object types.
     */
    const val DUE_COUNT_HEADER = 201
    const val CLASS_ACTIVITY_HEADER = 202

    const val SECTION_HEADER_EVENT = 101
    const val SECTION_EMPTY_EVENT = 102

    const val SECTION_HEADER_ASSIGNMENT_AND_QUIZ = 103
    const val SECTION_EMPTY_ASSIGNMENT_AND_QUIZ = 104

    /**
     * "section_header_agenda" parses to 105, but toString(105) falls through to "unknown".
     */
    const val SECTION_HEADER_AGENDA = 105
    const val SECTION_EMPTY_AGENDA = 106

    const val SECTION_HEADER_POSTS = 107
    const val SECTION_HEADER_ANNOUNCE_GROUP= 108

    /**
     * fromString returns this for any unmatched string, null included. Neither conversion ever
     * produces CREATE_MESSAGE.
     */
    const val UNKNOWN = 404
    const val CREATE_MESSAGE = -1

    /**
     * Converts a server type string to its type int; unexpected types are logged
     * and map to [UNKNOWN]
     */
    @JvmStatic
    fun fromString(typeString: String?) = when (typeString) {
        "alert" -> ALERT
        "assignment" -> ASSIGNMENT
        "event" -> EVENT
        "quiz" -> QUIZ
        "video" -> VIDEO
        "note" -> NOTE
        "app_message" -> APP_MESSAGE
        "poll" -> POLL
        "message" -> MESSAGE
        "section_header_event" -> SECTION_HEADER_EVENT
        "section_empty_event" -> SECTION_EMPTY_EVENT
        "section_header_assignment_and_quiz" -> SECTION_HEADER_ASSIGNMENT_AND_QUIZ
        "section_empty_assignment_and_quiz" -> SECTION_EMPTY_ASSIGNMENT_AND_QUIZ
        "section_header_agenda" -> SECTION_HEADER_AGENDA
        "section_empty_agenda" -> SECTION_EMPTY_AGENDA
        "template_message" -> TEMPLATE_MESSAGE
        "task" -> TASK
        "zoom_recording" -> ZOOM_RECORDING
        "trending_hashtags" -> TRENDING_HASHTAGS
        "onboarding_checklists" -> ONBOARDING_CHECKLISTS
        "activity_studio" -> ACTIVITY_STUDIO
        "announcement" -> ANNOUNCEMENT
        "timeline_item" -> TIMELINE_ITEM
        else -> {
            // The exception is built and passed to the logger rather than thrown here, and the
            // branch then yields UNKNOWN.
            ExceptionLogUtil.log(
                IllegalArgumentException("ApiTypes-fromString(type:String) meets" +
                    " an unexpected type: $typeString")
            )
            // For example, fromString(null) or fromString("reply") returns 404.
            UNKNOWN
        }
    }

    /**
     * Translates a type int to its corresponding type string; unexpected types are
     * logged and map to "unknown"
     */
    @JvmStatic
    fun toString(typeInt: Int) = when (typeInt) {
        // VIDEO and ANNOUNCEMENT have no branch, so fromString("video") gives 28 but toString(28)
        // gives "unknown".
        POLL -> "poll"
        ALERT -> "alert"
        ASSIGNMENT -> "assignment"
        EVENT -> "event"
        QUIZ -> "quiz"
        NOTE -> "note"
        APP_MESSAGE -> "app_message"
        MESSAGE -> "message"
        TEMPLATE_MESSAGE -> "template_message"
        TASK -> "task"
        ZOOM_RECORDING -> "zoom_recording"
        TRENDING_HASHTAGS -> "trending_hashtags"
        ONBOARDING_CHECKLISTS -> "onboarding_checklists"
        ACTIVITY_STUDIO -> "activity_studio"
        TIMELINE_ITEM -> "timeline_item"
        else -> {
            // Unmatched codes, including UNKNOWN itself, are logged and become "unknown".
            ExceptionLogUtil.log(
                    IllegalArgumentException(
                            "ApiTypes-toString(type:Int) meets an unexpected type: $typeInt"
                    )
            )
            "unknown"
        }
    }
}
