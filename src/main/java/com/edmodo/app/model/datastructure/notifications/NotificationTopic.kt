/*
 * Declares the notification topic type. Only "new_topic_post" maps to Topic, so any other story
 * type lands in Default, which carries just its type string.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcelable

import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.recipients.Topic
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize

/**
 * Topic of a notification, picked by "parent.story_id"; unknown types fall back to [Default].
 */
@SubTypeDeserializer.SubTypes(SubTypeDeserializer.Type(name = ["new_topic_post"], value = Topic::class))
@SubTypeDeserializer.TypeInfo(defaultImpl = NotificationTopic.Default::class, property = "parent.story_id")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface NotificationTopic : Parcelable {
	@JsonDeserialize
	@Parcelize
	data class Default(
		@field:JsonProperty("parent.story_id")
		val type: String?
	) : NotificationTopic
}
