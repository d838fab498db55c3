/*
 * Lists notification kinds and converts them to and from the lowercase strings that serve as type
 * names in the notification subtype tables.
 */
package com.edmodo.androidlibrary.datastructure.notifications

import com.edmodo.app.util.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import java.util.Locale

enum class NotificationType {
    REPLY,
    GRADE,
    NEW_CONNECTION,
    STANDALONE_GRADE,
    GROUP_JOIN_REQUEST,
    GROUP_JOIN_APPROVED,
    CONNECTION_REQUEST,
    TURNED_IN,
    GROUP_INVITATION,
    ASSIGNMENT_COMMENT,
    ASSIGNMENT_DUE,
    GROUPED_REPLY,
    GROUPED_TURNED_IN,
    ASSIGNED,
    QUIZ_ASSIGNED,
    QUIZ_SUBMITTED,
    GROUPED_QUIZ_SUBMITTED,
    NEW_GROUP_MEMBER,
    EVENT,
    MODERATED_MESSAGE,
    MODERATED_REPLY,
    NEW_TOPIC_POST,
    MARKETING_NOTIFICATION,
    UNKNOWN();
    /**
     * Serialized as the lowercased constant name, so GROUPED_REPLY becomes "grouped_reply";
     * Locale.ENGLISH keeps this independent of the device locale.
     */
    @get:JsonValue
    val value: String
        get() = name.toLowerCase(Locale.ENGLISH)

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(serverValue: String?): NotificationType {
            return try {
                // "quiz_submitted" uppercases to QUIZ_SUBMITTED. Null, like any unlisted string,
                // makes valueOf throw.
                valueOf(serverValue?.toUpperCase(Locale.ENGLISH).orEmpty())
            } catch (e: Exception) {
                // The failure is logged rather than rethrown, so the value reads as UNKNOWN.
                ExceptionLogUtil.log(e)
                UNKNOWN
            }
        }
    }
}
