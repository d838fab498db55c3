/*
 * Carries an app message's id and text as MessageContent, reporting the text as its content and
 * ApiTypes.APP_MESSAGE as its type. It round-trips both fields through a Parcel in id-then-text
 * order.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.edmodo.app.model.datastructure.ApiTypes

@JsonDeserialize
data class AppMessage(val id: Long,
                      private val text: String?) : MessageContent {
    /**
     * Jackson ignores this getter, so the derived value is not read or written as a JSON property.
     */
    @get:JsonIgnore
    override val contentText: String?
        get() = text

    @get:JsonIgnore
    override val contentType: Int
        get() = ApiTypes.APP_MESSAGE

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
            with(parcel) {
                writeLong(id)
                writeString(text)
            }

    class Creator : Parcelable.Creator<AppMessage> {
        override fun createFromParcel(parcel: Parcel): AppMessage =
                AppMessage(parcel.readLong(), parcel.readString())

        override fun newArray(size: Int): Array<AppMessage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AppMessage> = Creator()
    }
}
