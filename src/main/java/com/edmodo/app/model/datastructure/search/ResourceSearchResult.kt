/*
 * Holds a flat search result whose fields are all nullable strings apart from the id, and passes
 * it between components as a Parcelable. The SearchResult getters return its own fields directly,
 * and it supplies a bundled drawable as the default image. Parcelling writes the id and then each
 * string in declaration order, and CREATOR reads them back in that same order.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class ResourceSearchResult(
      override val id: Long,
      override val type: String?,
      val title: String?,
      val description: String?,
      val source: String?,
      val contentType: String?,
      val topics: String?,
      val grades: String?,
      val url: String?,
      val thumbnail: String?,
      val popularity: String?
) : SearchResult, Parcelable {
  @get:JsonIgnore
  override val searchResultThumb: String?
      get() = thumbnail

  @get:JsonIgnore
  override val searchResultTitle: String?
      get() = title

  @get:JsonIgnore
  override val searchResultDescription: String?
      get() = description

  /**
   * Points to a bundled drawable, which is unlike ResourceResult, where this value is 0.
   */
  @get:JsonIgnore
  override val defaultImageResourceId: Int
      get() = R.drawable.search_link_resource

  override fun describeContents(): Int = 0

  @get:JsonIgnore
  override val thumbnailType: Int
      get() = 0

  /**
   * The id is written first, followed by ten strings. createFromParcel depends on exactly this
   * order, so any change here must be made there as well.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(id)
    dest.writeString(type)
    dest.writeString(title)
    dest.writeString(description)
    dest.writeString(source)
    dest.writeString(contentType)
    dest.writeString(topics)
    dest.writeString(grades)
    dest.writeString(url)
    dest.writeString(thumbnail)
    dest.writeString(popularity)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ResourceSearchResult> = object : Parcelable.Creator<ResourceSearchResult> {
      // Arguments are evaluated left to right, so each read lines up with the constructor
      // parameter in the same position. A reordered parameter list would silently swap the string
      // values.
      override fun createFromParcel(source: Parcel): ResourceSearchResult =
              ResourceSearchResult(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString())

      override fun newArray(size: Int): Array<ResourceSearchResult?> = arrayOfNulls(size)
    }
  }
}
