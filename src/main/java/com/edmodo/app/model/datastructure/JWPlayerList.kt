package com.edmodo.app.model.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * One entry of a JW Player playlist carried by an [Embed]: the video's media id, texts, cover
 * image, duration in seconds and its playable sources. Each entry plays as a video attachment of
 * its own.
 */
data class JWPlayerList(
    val mediaid: String?,
    val title: String?,
    val description: String?,
    val image: String?,
    val duration: Int,
    val sources: List<Source>?
) : VideoAttachment {

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = description

    @get:JsonIgnore
    override val fileCategory: String?
        get() = "video"

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = image

    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() = null

    @get:JsonIgnore
    override val isShowThumbnailDirectly: Boolean
        get() = true

    @get:JsonIgnore
    override val videoSources: List<VideoSource?>?
        get() = sources?.map { VideoSource(it.type, it.label, it.file) }

    /**
     * One playable file of the video, e.g. type "video/mp4" with a quality label.
     */
    data class Source(
        val file: String?,
        val type: String?,
        val label: String?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(file)
            dest.writeString(type)
            dest.writeString(label)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Source> = object : Parcelable.Creator<Source> {
                override fun createFromParcel(source: Parcel): Source {
                    return Source(source.readString(), source.readString(), source.readString())
                }

                override fun newArray(size: Int): Array<Source?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the read order in CREATOR; the sources list is a presence flag,
     * its size, then each source.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaid)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeInt(duration)
        if (sources != null) {
            dest.writeInt(1)
            dest.writeInt(sources.size)
            sources.forEach { it.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JWPlayerList> = object : Parcelable.Creator<JWPlayerList> {
            override fun createFromParcel(source: Parcel): JWPlayerList {
                return JWPlayerList(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    if (source.readInt() != 0) {
                        List(source.readInt()) { Source.CREATOR.createFromParcel(source) }
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<JWPlayerList?> = arrayOfNulls(size)
        }
    }
}
