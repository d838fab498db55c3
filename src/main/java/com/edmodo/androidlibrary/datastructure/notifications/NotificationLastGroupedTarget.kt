/*
 * Declares the parcelable target of a notification's last grouped item, whose class the
 * annotations tie to the string under "parent.story_id": "grouped_reply" gives Reply,
 * "grouped_turned_in" gives AssignmentSubmission, and any other value gives Default.
 */
package com.edmodo.androidlibrary.datastructure.notifications

import android.os.Parcelable
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.SubTypes
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.Type
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.TypeInfo
import com.edmodo.androidlibrary.datastructure.stream.Reply
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize

/**
 * Unlike NotificationTarget, which builds a Message for "grouped_reply", this table builds a
 * Reply.
 */
@SubTypes(
        Type(name = ["grouped_reply"], value = Reply::class),
        Type(name = ["grouped_turned_in"], value = AssignmentSubmission::class))
@TypeInfo(
        defaultImpl = NotificationLastGroupedTarget.Default::class,
        property = "parent.story_id")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface NotificationLastGroupedTarget : Parcelable {
    /**
     * The bare JsonDeserialize replaces the inherited SubTypeDeserializer, so Default is bound as
     * a plain class.
     */
    @JsonDeserialize
    @Parcelize
    data class Default(
            @field:JsonProperty("parent.story_id")
            val type: String?
    ) : NotificationLastGroupedTarget
}
