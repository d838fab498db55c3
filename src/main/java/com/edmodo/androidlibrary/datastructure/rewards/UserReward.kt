package com.edmodo.androidlibrary.datastructure.rewards

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * The signed-in member's rewards account (GET edmodo_rewards/member): the points to spend, the
 * points earned lately and in all, the member's status and when the points were last updated.
 */
data class UserReward(
    val availablePoints: Long = 0L,
    val recentPoints: Long = 0L,
    val lifetimePoints: Long = 0L,
    val status: String? = null,
    val updatedAt: Date? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(availablePoints)
        dest.writeLong(recentPoints)
        dest.writeLong(lifetimePoints)
        dest.writeString(status)
        dest.writeSerializable(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserReward> {
            override fun createFromParcel(source: Parcel): UserReward = UserReward(
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString(),
                source.readSerializable() as Date?
            )

            override fun newArray(size: Int): Array<UserReward?> = arrayOfNulls(size)
        }
    }
}
