/*
 * Declares how a notification's target is deserialized into one of several model classes by its
 * story type string, and requires every implementation to be Parcelable. Several story types share
 * one class. For example, "grade", "standalone_grade" and "quiz_grade" all yield a Grade, and
 * "turned_in" and "assignment_due" both yield an Assignment.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcelable

import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize

/**
 * Target of a notification, picked by "parent.story_id"; unknown types fall back to [Default].
 */
@SubTypeDeserializer.SubTypes(
	SubTypeDeserializer.Type(name = ["reply", "assignment_comment", "moderated_reply"], value = Reply::class),
	SubTypeDeserializer.Type(name = ["grade", "standalone_grade", "quiz_grade"], value = Grade::class),
	SubTypeDeserializer.Type(name = ["new_connection", "connection_request"], value = Connection::class),
	SubTypeDeserializer.Type(
		name = ["group_join_request", "group_join_approved", "group_invitation", "new_group_member"],
		value = Group::class
	),
	SubTypeDeserializer.Type(name = ["turned_in", "assignment_due"], value = Assignment::class),
	SubTypeDeserializer.Type(
		name = ["grouped_reply", "grouped_turned_in", "assigned", "quiz_assigned", "grouped_quiz_submitted", "moderated_message"],
		value = Message::class
	),
	SubTypeDeserializer.Type(name = ["quiz_submitted"], value = Quiz::class),
	SubTypeDeserializer.Type(name = ["event"], value = Event::class)
)
/**
 * The grouped types here map to Message, while NotificationLastGroupedTarget maps "grouped_reply"
 * to Reply and "grouped_turned_in" to AssignmentSubmission. So the same story type yields a
 * different class depending on which interface is being read.
 */
@SubTypeDeserializer.TypeInfo(defaultImpl = NotificationTarget.Default::class, property = "parent.story_id")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface NotificationTarget : Parcelable {
	/**
	 * As in the other notification interfaces, the bare annotation gives Default ordinary bean
	 * deserialization rather than the interface's custom one.
	 */
	@JsonDeserialize
	@Parcelize
	data class Default(
		@field:JsonProperty("parent.story_id")
		val type: String?
	) : NotificationTarget
}
