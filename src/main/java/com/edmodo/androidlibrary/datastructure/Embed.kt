/*
 * Models an embedded attachment whose HTML lives in content, which falls back to the embed code
 * when no content is given, and adapts it to the attachment, chat and video interfaces it
 * implements. The icon type drives the rest: a JW embed or a YouTube link counts as video. Only a
 * video-typed YouTube link yields a video source, and that source decides whether the embed itself
 * joins its JW playlist entries in the playable list. Encoding sends only title and content, while
 * the parcel form writes every constructor field in the exact order CREATOR reads them back.
 */
package com.edmodo.androidlibrary.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.JWPlayerList
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.library.ui.util.VideoUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import org.json.JSONObject

/**
 * Represents an embed attachment.
 */
@JsonDeserialize
data class Embed(
        override val id: Long,
        override val title: String?,
        override val thumbUrl: String?,
        @Deprecated("Should use content instead!") private val embededCode: String?,
        val content: String? = embededCode,
        val originatingLinkUrl: String?,
        val embedType: String?,
        @JsonProperty("saved_to_library")
        var isSavedToLibrary: Boolean,
        val jwPlaylist: List<JWPlayerList?>?) : Attachable, ChatMessageAttachment, LongIdentifiable, Encodable, VideoAttachment, Parcelable {

    /**
     * The form the older parsers and the Realm store build: id, title, thumbnail, embed code and
     * the link it came from; no embed type, not saved to the library, no JW playlist.
     */
    constructor(id: Long, title: String?, thumbUrl: String?, embedCode: String?, originatingLinkUrl: String?) :
            this(id, title, thumbUrl, embedCode, embedCode, originatingLinkUrl, null, false, null)

    /** The embed's HTML code (older callers' name for [content]). */
    @JsonIgnore
    fun getEmbedCode(): String? = content

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String
        get() = ""

    @get:JsonIgnore
    override val fileIconType: String
        get() {
            // Only a JW embed is video by type alone; any other embed is video only when VideoUtil
            // recognizes YouTube in the link, or in the content if there is no link, so a non-JW
            // embed with a null link and YouTube HTML in content still gives "video".
            return if (embedType != "jw_embed") {
                if (VideoUtil.isYouTubeVideo(originatingLinkUrl ?: (content ?: ""))) "video" else "file"
            } else "video"
        }

    @get:JsonIgnore
    override val fileCategory: String?
        get() = fileIconType

    override val fileTypeDisplayString: String?
        get() = null

    @get:JsonIgnore
    override val videoSources: List<VideoSource>?
        get() {
            // A JW embed whose link is not YouTube passes this type check but fails the YouTube
            // test below, so it returns null and plays only through its playlist.
            if (fileIconType == "video") {
                val link = originatingLinkUrl ?: (content ?: "")
                if (VideoUtil.isYouTubeVideo(link)) {
                    // The source URL uses the same link-then-content fallback as the YouTube test
                    // above.
                    val source = VideoSource("video", "", originatingLinkUrl ?: content)
                    return listOf(source)
                }
            }
            return null
        }

    @get:JsonIgnore
    val videoAttachments: List<VideoAttachment>
        get() {
            // Playlist entries come first, with null entries dropped, and the embed adds itself
            // last only when it has a video source, so a non-video embed with no playlist yields
            // an empty list.
            val playerList = ArrayList<VideoAttachment>()
            jwPlaylist?.let {
                playerList.addAll(it.filterNotNull())
            }
            videoSources?.let {
                if (it.isNotEmpty()) playerList.add(this)
            }
            return playerList
        }

    @get:JsonIgnore
    override val isShowThumbnailDirectly: Boolean
        get() = true

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = thumbUrl

    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() = null

    /**
     * org.json drops a key whose value is null, so a missing title or content is left out rather
     * than sent as null.
     */
    override fun encode(): JSONObject {
        return JSONObject().put("title", title).put("content", content)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Embed> = object : Parcelable.Creator<Embed> {
            override fun createFromParcel(source: Parcel): Embed {
                // Arguments are read in writeToParcel's order; the saved flag is an int where
                // nonzero means true, followed by a presence int for the playlist.
                return Embed(source.readLong(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(),
                        source.readString(), source.readInt() != 0, if (source.readInt() != 0) {
                    // The playlist is a count followed, per entry, by a presence int and, when
                    // that is 1, the entry parcelled by JWPlayerList itself; for example [a, null]
                    // reads 2, then 1 plus a's fields, then 0.
                    val size = source.readInt()
                    val list = ArrayList<JWPlayerList?>(size)
                    for (i in 1..size) {
                        list.add(if (source.readInt() != 0) JWPlayerList.CREATOR.createFromParcel(source) else null)
                    }
                    list
                } else null)
            }

            override fun newArray(size: Int): Array<Embed?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        // Both the deprecated embed code and content are written so createFromParcel can pass them
        // separately to the primary constructor.
        parcel.writeString(embededCode)
        parcel.writeString(content)
        parcel.writeString(originatingLinkUrl)
        parcel.writeString(embedType)
        parcel.writeInt(if (isSavedToLibrary) 1 else 0)
        // A leading 1 or 0 tells the reader whether a playlist follows, which keeps a null
        // playlist apart from an empty one.
        jwPlaylist?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (element in it) {
                element?.let {
                    parcel.writeInt(1)
                    element.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } ?: parcel.writeInt(0)
    }
}
