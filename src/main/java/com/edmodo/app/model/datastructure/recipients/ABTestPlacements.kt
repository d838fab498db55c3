/*
 * Wraps one nullable string so it can pass through a Parcel; writeToParcel and CREATOR each handle
 * that single value.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable

data class ABTestPlacements(val edmodoRewardsProgram: String?): Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			// writeString accepts null, and readString in CREATOR gives it back as null.
			writeString(edmodoRewardsProgram)
		}
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ABTestPlacements> {
			override fun createFromParcel(parcel: Parcel) = ABTestPlacements(parcel.readString())

			override fun newArray(size: Int): Array<ABTestPlacements?> = arrayOfNulls(size)
		}
	}
}
