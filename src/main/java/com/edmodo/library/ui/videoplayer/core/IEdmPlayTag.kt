/*
 * Defines a parcelable tag that carries an optional list of video attachments, with a default
 * data-class implementation. Parcelling writes a presence flag, then a count, then each attachment
 * in order. The creator reads them back in that same order, keeping null and empty lists distinct.
 */
package com.edmodo.library.ui.videoplayer.core

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment

interface IEdmPlayTag : Parcelable {

  val videoAttachments: List<VideoAttachment>?

  data class Default(
    override val videoAttachments: List<VideoAttachment>?
  ) : IEdmPlayTag {

    override fun describeContents(): Int = 0

    // A null list writes only 0; a list of two writes 1, 2, then both attachments.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
      val videoElements = videoAttachments
      if (videoElements != null) {
        writeInt(1)
        writeInt(videoElements.size)
        for (videoElement in videoElements) {
          writeParcelable(videoElement, flags)
        }
      } else {
        writeInt(0)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
        override fun createFromParcel(parcel: Parcel): Default {
          return with(parcel) {
            val videoElementList: ArrayList<VideoAttachment>?
            if (0 != readInt()) {
              val videoElementSize = readInt()
              videoElementList = ArrayList(videoElementSize)
              for (i in 0 until videoElementSize) {
                // The class loader is passed so the attachment's concrete class can be found.
                val videoElement: Parcelable? = readParcelable(Default::class.java.classLoader)
                videoElementList.add(videoElement as VideoAttachment)
              }
            } else {
              videoElementList = null
            }

            Default(videoElementList)
          }
        }

        override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
      }
    }
  }
}
