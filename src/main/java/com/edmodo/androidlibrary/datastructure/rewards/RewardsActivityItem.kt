package com.edmodo.androidlibrary.datastructure.rewards

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * One change of the member's points (GET edmodo_rewards/point_transactions): what it was for, when
 * it happened and the points added (positive) or spent (negative).
 */
data class RewardsActivityItem(
    val typeName: String? = null,
    val createdAt: Date? = null,
    val pointsDelta: Long = 0L
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(typeName)
        dest.writeSerializable(createdAt)
        dest.writeLong(pointsDelta)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardsActivityItem> {
            override fun createFromParcel(source: Parcel): RewardsActivityItem = RewardsActivityItem(
                source.readString(),
                source.readSerializable() as Date?,
                source.readLong()
            )

            override fun newArray(size: Int): Array<RewardsActivityItem?> = arrayOfNulls(size)
        }
    }
}
