/*
 * Declares the parcelable object a notification points at, mapping each type string under
 * "parent.story_id" to the model class SubTypeDeserializer should build. The names are
 * NotificationType values in lowercase, and several can share one class; for example, "grade" and
 * "standalone_grade" both yield Grade. Strings not listed here, such as "new_topic_post" or
 * "marketing_notification", fall back to Default.
 */
package com.edmodo.androidlibrary.datastructure.notifications

import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.androidlibrary.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.SubTypes
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.Type
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.TypeInfo
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz
import com.edmodo.androidlibrary.datastructure.recipients.Group
import com.edmodo.androidlibrary.datastructure.stream.Event
import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.androidlibrary.datastructure.stream.Reply
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize

/**
 * Every name appears in exactly one entry. The grouped kinds, such as "grouped_turned_in", build a
 * Message here, not the AssignmentSubmission that NotificationLastGroupedTarget builds.
 */
@SubTypes(
    Type(name = ["reply", "assignment_comment", "moderated_reply"], value = Reply::class),
    Type(name = ["grade", "standalone_grade"], value = Grade::class),
    Type(name = ["new_connection", "connection_request"], value = Connection::class),
    Type(name = ["group_join_request", "group_join_approved", "group_invitation",
        "new_group_member"], value = Group::class),
    Type(name = ["turned_in", "assignment_due"], value = Assignment::class),
    Type(name = ["grouped_reply", "grouped_turned_in", "assigned", "quiz_assigned",
        "grouped_quiz_submitted", "moderated_message"], value = Message::class),
    Type(name = ["quiz_submitted"], value = Quiz::class),
    Type(name = ["event"], value = Event::class))
@TypeInfo(
    defaultImpl = NotificationTarget.Default::class,
    property = "parent.story_id")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface NotificationTarget : Parcelable {
    /**
     * Fallback that keeps the raw type string of an unmapped notification. Its bare
     * JsonDeserialize stops it from reusing the interface's custom deserializer.
     */
    @JsonDeserialize
    @Parcelize
    data class Default(
            @field:JsonProperty("parent.story_id")
            val type: String?
    ) : NotificationTarget
}
