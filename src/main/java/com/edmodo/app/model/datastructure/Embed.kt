/*
 * Models an embedded item, such as a JW player embed or a linked video, that can be shown as a
 * chat attachment and played as video. fileCategory classifies it, videoSources yields one YouTube
 * source only for video embeds with a YouTube link, and videoAttachments combines the playlist
 * entries with the embed itself. Parcel writing and reading use a fixed field order, with presence
 * flags for the nullable playlist and for each of its entries. encode sends only title and
 * content.
 */
package com.edmodo.app.model.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.library.ui.util.VideoUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.json.JSONObject

/**
 * The content parameter defaults to embededCode when not given, so Jackson data that sets only the
 * older field still fills content.
 */
@JsonDeserialize
data class Embed(
    override val id: Long, override val title: String?, override val thumbUrl: String?,
    @Deprecated("Should use content instead!")
    private val embededCode: String?,
    val content: String? = embededCode,
    //Used for youtube videos.
    val originatingLinkUrl: String?,
    //e.g. "jw_embed".
    val embedType: String?,
    @JsonProperty("saved_to_library")
    var isSavedToLibrary: Boolean,
    // / jw_playlist: For jwplayer, this represents multiple files inside.
    val jwPlaylist: List<JWPlayerList?>?
) : Parcelable, ChatMessageAttachment, LongIdentifiable, Encodable, VideoAttachment {

    @get:JsonIgnore
    override val fileCategory: String
        get() = when {
            "jw_embed" == embedType -> "video"
            // A "jw_embed" type is always a video. Otherwise the link is checked, falling back to
            // content and then to an empty string; for example, a null type with a YouTube URL in
            // content gives "video", and anything else gives "file".
            VideoUtil.isYouTubeVideo(originatingLinkUrl ?: content ?: "") -> "video"
            else -> "file"
        }

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = null

    override val fileTypeDisplayString: String?
        get() = null

    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() = null

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = thumbUrl

    @get:JsonIgnore
    override val isShowThumbnailDirectly: Boolean
        get() = true

    //Only YouTube links yield a video source.
    @get:JsonIgnore
    override val videoSources: List<VideoSource>?
        get() {
            // A jw_embed whose link is not YouTube passes the category check but fails the second
            // check, so it gets null here.
            if ("video" != this.fileCategory || !VideoUtil.isYouTubeVideo(originatingLinkUrl ?: content ?: "")) {
                return null
            }

            // The MIME type is derived from the title (an empty string when the title is null),
            // and the URL is the originating link or else content.
            return listOf(VideoSource(FileUtil.getMimeType(title
                    ?: ""), "", originatingLinkUrl ?: content))

        }

    //jwplayer has multiple urls into one.
    @get:JsonIgnore
    val videoAttachments: List<VideoAttachment>
        get() {
            // Playlist entries come first with nulls dropped, then the embed itself if it has
            // sources; for example, a playlist [entry, null] plus a YouTube link yields 2
            // attachments.
            val attachments = ArrayList<VideoAttachment>()

            //First add all the jw files
            jwPlaylist?.let { attachments.addAll(it.filterNotNull()) }

            //Then add itself when it has video sources, e.g. youtube.
            videoSources.let {
                if (it != null && it.size > 0) {
                    attachments.add(this)
                }
            }

            return attachments
        }

    /**
     * Overrides the Encodable default, which serializes the whole object, and sends just these two
     * keys.
     */
    override fun encode(): JSONObject {
        return JSONObject()
            .put("title", title)
            .put("content", content)
    }

    class Creator : Parcelable.Creator<Embed> {

        override fun createFromParcel(parcel: Parcel): Embed {
            // These reads must follow the exact order of writeToParcel; the boolean comes back
            // from an int, where any nonzero value means true.
            val id = parcel.readLong()
            val title = parcel.readString()
            val thumbUrl = parcel.readString()
            val embededCode = parcel.readString()
            val content = parcel.readString()
            val originatingLinkUrl = parcel.readString()
            val embedType = parcel.readString()
            val isSavedToLibrary = parcel.readInt() != 0

            var jwPlaylist: ArrayList<JWPlayerList?>? = null
            // A flag of 0 means the playlist was null and it stays null; otherwise the size
            // follows, then one flag per entry.
            if (parcel.readInt() != 0) {
                val jwPlaylistSize = parcel.readInt()
                jwPlaylist = ArrayList(jwPlaylistSize)
                // The loop runs once per entry, for example 3 times for size 3; the counter itself
                // is unused.
                for (i in jwPlaylistSize downTo 1) {
                    jwPlaylist.add(
                        if (parcel.readInt() != 0) JWPlayerList.CREATOR
                            .createFromParcel(parcel)
                        else null
                    )
                }
            }

            // Both embededCode and content are passed explicitly, so the content default is not
            // applied on unparcelling.
            return Embed(id, title, thumbUrl, embededCode, content, originatingLinkUrl, embedType, isSavedToLibrary, jwPlaylist)
        }

        override fun newArray(size: Int): Array<Embed?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeString(embededCode)
        parcel.writeString(content)
        parcel.writeString(originatingLinkUrl)
        parcel.writeString(embedType)
        parcel.writeInt(if (isSavedToLibrary) 1 else 0)

        val jwPlaylist = jwPlaylist
        if (jwPlaylist != null) {
            // Layout: flag 1, then the size, then for each entry either flag 1 followed by its
            // data or flag 0 for null. This must mirror the reads in Creator.
            parcel.writeInt(1)
            val jwPlaylistSize = jwPlaylist.size
            parcel.writeInt(jwPlaylistSize)
            for (jwPlayList in jwPlaylist) {
                if (jwPlayList != null) {
                    parcel.writeInt(1)
                    jwPlayList.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Embed> = Creator()
    }

}
