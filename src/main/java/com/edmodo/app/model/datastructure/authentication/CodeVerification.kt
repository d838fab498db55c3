/*
 * Packs a pair of nullable strings, a url and a payload, into an Android Parcel and rebuilds it
 * through the CREATOR. Both sides walk the fields in the same fixed order.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class CodeVerification(val url: String?, val payload: String?) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<CodeVerification> =
                object : Parcelable.Creator<CodeVerification> {
                    // The order must mirror writeToParcel: url, then payload. Swapping either side
                    // would silently exchange the two values rather than fail.
                    override fun createFromParcel(source: Parcel): CodeVerification {
                        return CodeVerification(
                                url = source.readString(),
                                payload = source.readString())
                    }
                    override fun newArray(size: Int): Array<CodeVerification?> {
                        return arrayOfNulls(size)
                    }
                }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(payload)
    }

}
