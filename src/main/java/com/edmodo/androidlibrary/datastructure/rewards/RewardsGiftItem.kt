package com.edmodo.androidlibrary.datastructure.rewards

import android.os.Parcel
import android.os.Parcelable

/**
 * A gift that points can be redeemed for (GET edmodo_rewards/rewards): its name and picture, its
 * price in points and the fine print that goes with it (HTML).
 */
data class RewardsGiftItem(
    val id: Long = 0L,
    val name: String? = null,
    val image: String? = null,
    val price: Long = 0L,
    val disclaimer: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(image)
        dest.writeLong(price)
        dest.writeString(disclaimer)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardsGiftItem> {
            override fun createFromParcel(source: Parcel): RewardsGiftItem = RewardsGiftItem(
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readString()
            )

            override fun newArray(size: Int): Array<RewardsGiftItem?> = arrayOfNulls(size)
        }
    }
}
