/*
 * Declares the Parcelable campaign type that Jackson builds through SubTypeDeserializer, keyed on
 * Notification.PARENT_TYPE_FIELD. Notification.setCampaignByDeserializer adds that key from the
 * notification's storyId before parsing. The annotations map "marketing_notification" to
 * MarketingCampaign and name Default as defaultImpl. Default keeps only that type string, and it
 * writes and reads that single string to and from a Parcel.
 */
package com.edmodo.androidlibrary.datastructure.notifications

import com.edmodo.app.model.datastructure.notifications.MarketingCampaign

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Interface for campaign type of notification.
 */
@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.TypeInfo(property = Notification.PARENT_TYPE_FIELD, defaultImpl = NotificationCampaign.Default::class)
@SubTypeDeserializer.SubTypes(
    SubTypeDeserializer.Type(name = ["marketing_notification"], value = MarketingCampaign::class)
)
/**
 * A campaign parsed from a map that lacks the parent key has nothing to select a subtype by.
 */
interface NotificationCampaign : Parcelable {
    /**
     * Default implementation of [NotificationCampaign].
     */
    @JsonDeserialize
    data class Default(
        /**
         * Refer it to item types defined in [NotificationType].
         */
        @field:JsonProperty(value = Notification.PARENT_TYPE_FIELD)
        val type: String?
    ) : NotificationCampaign {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the type string is parceled, matching the single readString in Creator.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(type)
        }

        class Creator : Parcelable.Creator<Default> {
            override fun createFromParcel(source: Parcel): Default {
                // A null string written by writeToParcel comes back as a null type.
                return Default(source.readString())
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = Creator()
        }
    }
}
