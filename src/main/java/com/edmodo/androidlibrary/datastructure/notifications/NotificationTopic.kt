/*
 * Declares the parcelable topic attached to a notification. Only the "new_topic_post" type string
 * under "parent.story_id" yields a Topic, and every other value yields Default.
 */
package com.edmodo.androidlibrary.datastructure.notifications

import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.SubTypes
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.Type
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.TypeInfo
import com.edmodo.app.model.datastructure.recipients.Topic
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize

@SubTypes(Type(name = ["new_topic_post"], value = Topic::class))
@TypeInfo(
        defaultImpl = NotificationTopic.Default::class,
        property = "parent.story_id")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface NotificationTopic : Parcelable {
    /**
     * The bare JsonDeserialize stops Default from inheriting SubTypeDeserializer. The field keeps
     * whatever type string went unmatched.
     */
    @JsonDeserialize
    @Parcelize
    data class Default(
            @field:JsonProperty("parent.story_id")
            val type: String?
    ) : NotificationTopic
}
