/*
 * Models a web link attachment that is built by Jackson from JSON, read from a parcel, or created
 * through the short constructors, and exposes it to attachment and chat views. Computed display
 * properties are marked @JsonIgnore, so only the stored fields take part in Jackson mapping.
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.edmodo.androidlibrary.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.ui.attachments.datastructure.LinkAttachment
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import org.json.JSONObject

/**
 * Defaults are evaluated left to right, so id copies linkId and linkUrl copies url unless they are
 * given; publisherExtend is derived from url, not from linkUrl.
 */
@JsonDeserialize
data class Link constructor(
        private val linkId: Long,
        override val id: Long = linkId,
        override val title: String? = null,
        private val url: String? = null,
        override val linkUrl: String? = url,
        override var thumbUrl: String? = null,
        val googleDocType: String? = null,
        @JsonProperty("default_thumb")
        var isDefaultThumb: Boolean = false,
        val attachmentId: Long = 0L,
        @JsonIgnore
        var description: String? = null,
        @JsonIgnore
        val publisherExtend: PublisherExtend? = PublisherExtend.createPublisherExtend(url)) : Attachable, ChatMessageAttachment, LongIdentifiable, Encodable, LinkAttachment {

    // for normal link
    /**
     * The form the older parsers and the Realm store build: server id, title, URL and thumbnail;
     * publisherExtend is derived from the URL.
     */
    constructor(id: Long, title: String?, url: String?, thumbUrl: String?) : this(id, id, title, url, url,
            thumbUrl, null, false, 0L, null, PublisherExtend.createPublisherExtend(url))

    /** The link's URL (older callers' name for [linkUrl]). */
    @JsonIgnore
    fun getUrl(): String? = linkUrl

    /**
     * Builds a link with no server id: both ids are 0 and url stays null, so publisherExtend is
     * derived from linkUrl instead.
     */
    constructor(title: String?, linkUrl: String?) : this(0L, 0L, title, null, linkUrl,
            null, null, false, 0, null, PublisherExtend.createPublisherExtend(linkUrl))

    constructor(title: String?, linkUrl: String?, thumbUrl: String?, defaultThumb: Boolean) : this(0L, 0, title, null, linkUrl, thumbUrl,
            null, defaultThumb, 0, null, PublisherExtend.createPublisherExtend(linkUrl))

    @get:JsonIgnore
    override val fileTypeDisplayString: String
        get() {
            // A null linkUrl becomes an empty string, which parses to a Uri with no host and falls
            // through to the generic label.
            val linkUri = Uri.parse(linkUrl.orEmpty())
            when (linkUri.host) {
                "drive.google.com" -> return FileUtil.getFileTypeString(title)
                "docs.google.com" -> return FileUtil.getGoogleFileTypeDisplayStringFromUrl(linkUrl)
            }
            return BaseEdmodoContext.getStringById(R.string.link)
        }

    /**
     * True whenever publisherExtend exists, whether it was derived at construction or read from a
     * parcel.
     */
    @get:JsonIgnore
    val isPublisherLink: Boolean
        get() = publisherExtend != null

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = thumbUrl

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = linkUrl

    @get:JsonIgnore
    override val fileIconType: String
        get() = com.edmodo.library.ui.util.FileUtil.getFileCategory(linkUrl, title)

    @get:JsonIgnore
    override val fileCategory: String?
        get() = fileIconType

    /**
     * Only title and link_url are sent; org.json leaves out a key whose value is null, so an
     * untitled link encodes just its URL.
     */
    override fun encode(): JSONObject {
        return JSONObject().put("title", title)
                .put("link_url", linkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the eleven primary-constructor values in constructor order because CREATOR reads them
     * back by position, so a new field must be added in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(linkId)
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(linkUrl)
        dest.writeString(thumbUrl)
        dest.writeString(googleDocType)
        dest.writeInt((if (isDefaultThumb) 1 else 0).toInt())
        dest.writeLong(attachmentId)
        dest.writeString(description)
        // The presence flag comes first so that the reader knows whether a publisherExtend
        // follows.
        if (publisherExtend != null) {
            dest.writeInt(1)
            publisherExtend.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Link> = object : Parcelable.Creator<Link> {
            override fun createFromParcel(`in`: Parcel): Link {
                // Every argument is passed explicitly, so linkId, url and publisherExtend come
                // back as written instead of being recomputed from defaults.
                return Link(`in`.readLong(),
                        `in`.readLong(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readInt() != 0,
                        `in`.readLong(),
                        `in`.readString(),
                        if (`in`.readInt() != 0) PublisherExtend.CREATOR
                                .createFromParcel(`in`) else null)
            }

            override fun newArray(size: Int): Array<Link?> {
                return arrayOfNulls(size)
            }
        }
    }
}
