package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * This data class represents a learning style.
 *
 * @property learningStyleId The learning style id.
 * @property type The learning style type.
 * @property description The description.
 * @property learningStyleImage The learning style image.
 *
 */
data class LearningStyle(
    val learningStyleId: Long,
    val type: String?,
    val description: String?,
    val learningStyleImage: String?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them: the id, then type, description
     * and image. Reordering either side without the other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(learningStyleId)
        parcel.writeString(type)
        parcel.writeString(description)
        parcel.writeString(learningStyleImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static CREATOR field; naming the companion object CREATOR exposes it
     * that way to the platform.
     */
    companion object CREATOR : Parcelable.Creator<LearningStyle> {
        override fun createFromParcel(parcel: Parcel): LearningStyle {
            return LearningStyle(parcel)
        }

        override fun newArray(size: Int): Array<LearningStyle?> {
            return arrayOfNulls(size)
        }
    }
}
