/*
 * Declares how a notification's last grouped target is deserialized into a concrete class and
 * parceled. The SubTypes table pairs story type strings with classes, and Default holds only the
 * type string when no entry matches.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcelable

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.stream.Reply
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize

/**
 * Last grouped target of a notification, picked by "parent.story_id"; unknown types fall back to [Default].
 */
@SubTypeDeserializer.SubTypes(
	SubTypeDeserializer.Type(name = ["grouped_reply"], value = Reply::class),
	SubTypeDeserializer.Type(name = ["grouped_turned_in"], value = AssignmentSubmission::class)
)
@SubTypeDeserializer.TypeInfo(defaultImpl = NotificationLastGroupedTarget.Default::class, property = "parent.story_id")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface NotificationLastGroupedTarget : Parcelable {
	@JsonDeserialize
	@Parcelize
	data class Default(
		@field:JsonProperty("parent.story_id")
		val type: String?
	) : NotificationLastGroupedTarget
}
