/*
 * Maps notification type strings from the server to enum constants and back, with UNKNOWN
 * absorbing anything unrecognized.
 */
package com.edmodo.app.model.datastructure.notifications

import com.edmodo.app.util.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

import java.util.Locale

/**
 * Specifies the type of notifications.
 */
enum class NotificationType {
    NOTE,
    REPLY,
    GRADE,
    QUIZ_GRADE,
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
    ANNOUNCEMENT,
    POLL,
    UNKNOWN;

    val value: String
        /**
         * The serialized form is the lowercase constant name; for example, GROUPED_TURNED_IN
         * becomes "grouped_turned_in". Locale.ENGLISH keeps the case mapping independent of the
         * device locale.
         */
        @JsonValue get() = name.lowercase(Locale.ENGLISH)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(serverValue: String?): NotificationType = try {
            // Null or unmatched input makes valueOf throw. The exception is logged and UNKNOWN is
            // returned, so an unfamiliar server type does not fail deserialization.
            NotificationType.valueOf(serverValue?.uppercase(Locale.ENGLISH) ?: "")
        } catch (e: Exception) {
            ExceptionLogUtil.log(e)
            UNKNOWN
        }
    }
}
