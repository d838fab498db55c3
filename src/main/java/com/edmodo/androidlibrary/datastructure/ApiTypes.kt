/*
 * Maps integer item type codes to lowercase string names and back. toString and fromString handle
 * the same thirteen codes, so any code in that set survives a round trip. Any other code or string
 * is logged as an IllegalArgumentException, and the method then returns "unknown" or UNKNOWN.
 */
package com.edmodo.androidlibrary.datastructure

import com.edmodo.app.util.ExceptionLogUtil

import kotlin.jvm.JvmStatic

object ApiTypes {

    const val ALERT = 0
    const val ASSIGNMENT = 1
    const val EVENT = 2
    const val QUIZ = 3
    const val NOTE = 4
    const val APP_MESSAGE = 5
    const val POLL = 6
    const val MESSAGE = 7
    const val SNAPSHOT_MESSAGE = 8

    const val TIMELINE_ITEM = 9
    const val NATIVE_AD =  10

    const val COLLAPSABLE_SECTION_HEADER = 11
    const val COLLAPSABLE_SECTION_FOOTER = 12

    const val NONCOLLAPSABLE_SECTION_HEADER = 13
    const val TEMPLATE_MESSAGE = 14
    const val TASK = 15

    const val DUE_COUNT_HEADER = 17
    const val DELETED_MESSAGE = 17

    const val TRENDING_HASHTAGS = 18
    const val CLASS_ACTIVITY_HEADER = 18

    const val ONBOARDING_CHECKLISTS = 19

    const val USER_FOLLOW_REQUEST_ITEM = 21
    const val USER_FOLLOWER_ITEM = 22

    const val PENDING_POSTS = 23

    const val REPLY = 24

    /**
     * fromString returns this for any string it does not recognise, including null.
     */
    const val UNKNOWN = 404
    const val CREATE_MESSAGE = -1


    @JvmStatic
    fun toString(typeInt: Int): String {
        // Codes with no branch here, such as REPLY or NATIVE_AD, take the else path; for example,
        // toString(24) logs and returns "unknown".
        return when (typeInt) {
            TIMELINE_ITEM -> "timeline_item"
            TASK -> "task"
            ALERT -> "alert"
            ASSIGNMENT -> "assignment"
            EVENT -> "event"
            QUIZ -> "quiz"
            NOTE -> "note"
            APP_MESSAGE -> "app_message"
            POLL -> "poll"
            MESSAGE -> "message"
            TEMPLATE_MESSAGE -> "template_message"
            TRENDING_HASHTAGS -> "trending_hashtags"
            ONBOARDING_CHECKLISTS -> "onboarding_checklists"
            else -> {
                // The exception is built and handed to the logger rather than thrown here, so the
                // caller still receives "unknown".
                ExceptionLogUtil.log(IllegalArgumentException("ApiTypes-toString(type:Int) meets an unexpected type: " + typeInt))
                "unknown"
            }
        }
    }

    @JvmStatic
    fun fromString(typeString: String?): Int {
        // Matching is exact and case-sensitive: null, "Task" and "unknown" all fall to the else
        // branch and yield UNKNOWN.
        return when (typeString) {
            "timeline_item" -> TIMELINE_ITEM
            "task" -> TASK
            "alert" -> ALERT
            "assignment" -> ASSIGNMENT
            "event" -> EVENT
            "quiz" -> QUIZ
            "note" -> NOTE
            "app_message" -> APP_MESSAGE
            "poll" -> POLL
            "message" -> MESSAGE
            "template_message" -> TEMPLATE_MESSAGE
            "trending_hashtags" -> TRENDING_HASHTAGS
            "onboarding_checklists" -> ONBOARDING_CHECKLISTS
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException("ApiTypes-fromString(type:String) meets an unexpected type: " + typeString))
                UNKNOWN
            }
        }
    }
}
