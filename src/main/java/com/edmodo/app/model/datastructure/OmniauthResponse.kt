/*
 * Carries an access token, an integer expiry value and a provider name, and writes them into an
 * Android Parcel so the object can be passed between components.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class OmniauthResponse(
  val accessToken: String?,
  val tokenExpired: Int,
  val provider: String?,
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order must match createFromParcel, which reads a string, an int and then a string.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(accessToken)
      writeInt(tokenExpired)
      writeString(provider)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OmniauthResponse> = object : Parcelable.Creator<OmniauthResponse> {
      override fun createFromParcel(parcel: Parcel): OmniauthResponse {
        return with(parcel) { OmniauthResponse(readString(), readInt(), readString()) }
      }

      override fun newArray(size: Int): Array<OmniauthResponse?> {
        return arrayOfNulls(size)
      }
    }
  }
}
