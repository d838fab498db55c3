/*
 * Holds the Content-Type and Date response headers named by the HeaderResult annotation, and makes
 * them Parcelable so they can be passed between components.
 */
package com.edmodo.app.model.network.base

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.network.http.HeaderResult
import java.util.Date

@HeaderResult(names = ["Content-Type", "Date"])
data class ContentInfo(val contentType: String?, val date: Date?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ContentInfo> {
        override fun createFromParcel(parcel: Parcel): ContentInfo {
            // Reads in the same order writeToParcel writes, string then serializable Date.
            // Changing one order without the other corrupts unparceling.
            return ContentInfo(parcel.readString(), parcel.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<ContentInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentType)
        dest.writeSerializable(date)
    }
}
