/*
 * Holds a topic read from JSON, with is_following and hide taken from those snake_case keys and
 * isPopular left out of JSON so callers set it themselves. Besides its stored fields it reports a
 * constant recipient type and derives a hashtag form of the name through HashtagUtil.
 * writeToParcel and CREATOR carry it through an Android Parcel, and the two must agree field for
 * field on order and encoding.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.notifications.NotificationTopic
import com.edmodo.app.util.HashtagUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class Topic(
    override val id: Long,

    override val name: String?,

    val followerCount: Int,

    @JsonProperty(value = "is_following")
    var isFollowing: Boolean,

    val promotedAt: Date? = null,

    @JsonProperty(value = "hide")
    val isHide: Boolean = false,

    /**
     * True if the topic is one of the popular topics, else false.
     */
    @JsonIgnore
    var isPopular: Boolean = false
) : NotificationTopic, BaseRecipient, LongIdentifiable {

    // Recipient type of a topic.
    override val recipientType: Int
        /**
         * Computed rather than stored, so it is kept out of JSON; every Topic reports the same
         * value.
         */
        @JsonIgnore
        get() = 3

    /**
     * The topic name as a hashtag.
     */
    val hashtagName: String
        get() = HashtagUtil.topicNameToHashtag(name)

    override fun describeContents() = 0

    /**
     * Writes all seven fields in constructor order, booleans as 1 or 0 and the nullable date as a
     * Serializable; createFromParcel reads them back in exactly this order, so reordering or
     * adding a write here without matching it there shifts values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(followerCount)
        dest.writeInt((if (isFollowing) 1 else 0))
        dest.writeSerializable(promotedAt)
        dest.writeInt((if (isHide) 1 else 0))
        dest.writeInt((if (isPopular) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.edmodo.app.model.datastructure.recipients.Topic?> =
            object : Parcelable.Creator<com.edmodo.app.model.datastructure.recipients.Topic?> {
                override fun createFromParcel(parcel: Parcel): com.edmodo.app.model.datastructure.recipients.Topic? {
                    // Reads the positional constructor arguments in write order; any nonzero int
                    // becomes true, so isPopular survives parceling even though JSON never fills
                    // it.
                    return com.edmodo.app.model.datastructure.recipients.Topic(
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readSerializable() as Date?,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<com.edmodo.app.model.datastructure.recipients.Topic?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
