/*
 * Declares the Parcelable base type for notification campaigns and the annotations that steer its
 * JSON subtype choice. They pair the value "marketing_notification" with MarketingCampaign, name
 * Default as the fallback, and name "parent.story_id" as the property to examine. Default keeps
 * only that property's value and parcels it as a single string.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@SubTypeDeserializer.SubTypes(
    SubTypeDeserializer.Type(
        value = MarketingCampaign::class,
        name = ["marketing_notification"]
    )
)
@SubTypeDeserializer.TypeInfo(defaultImpl = NotificationCampaign.Default::class, property = "parent.story_id")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface NotificationCampaign : Parcelable {

    @JsonDeserialize
    data class Default(
        @field:JsonProperty("parent.story_id") val type: String?
    ) : NotificationCampaign {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel): Default {
                    return Default(parcel.readString())
                }

                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
