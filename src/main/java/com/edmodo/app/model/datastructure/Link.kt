/*
 * Represents a URL attachment that serves as a chat attachment, a link attachment and a copyable
 * item. When Jackson builds it from JSON, linkId and url supply the defaults for id and linkUrl,
 * and publisherExtend is derived from url. The secondary constructors instead derive
 * publisherExtend from the linkUrl they receive. The getters map the fields onto attachment
 * display properties, and encode emits the title and link_url JSON. Parcel writing and CREATOR
 * must stay in the same field order, and publisherExtend is guarded by a presence int.
 */
package com.edmodo.app.model.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.ui.attachments.datastructure.LinkAttachment
import com.edmodo.library.ui.util.FileUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.json.JSONObject
import java.util.UUID

/**
 * Representation of a URL.
 */
@JsonDeserialize
data class Link(
    private val linkId: Long,

    override val id: Long = linkId,
    override val title: String? = null,
    private val url: String? = null,
    override val linkUrl: String? = url,
    override var thumbUrl: String? = null,
    val googleDocType: String? = null,

    @JsonProperty("default_thumb")
    var isDefaultThumb: Boolean = false,

    val attachmentId: Long = 0,

    @JsonIgnore
    var description: String? = null,

    @JsonIgnore
    val publisherExtend: PublisherExtend? = PublisherExtend.createPublisherExtend(url),

    @JsonIgnore
    override var isMakeCopy: Boolean = false,

    @JsonIgnore
    override val uniqueFlag: String = UUID.randomUUID().toString()

) : ChatMessageAttachment, LongIdentifiable, Encodable, LinkAttachment, MakeCopyable {

    /**
     * Creates a Link object with a title and a url.
     */
    constructor(title: String?, linkUrl: String?) : this(
        linkId = 0L,
        title = title,
        linkUrl = linkUrl,
        publisherExtend = PublisherExtend.createPublisherExtend(linkUrl)
    )

    /**
     * As with the title and URL constructor, id is 0 and publisherExtend comes from linkUrl,
     * because url stays null here.
     */
    constructor(title: String?, linkUrl: String?, thumbUrl: String?, isDefaultThumb: Boolean) : this(
        linkId = 0L,
        title = title,
        linkUrl = linkUrl,
        thumbUrl = thumbUrl,
        isDefaultThumb = isDefaultThumb,
        publisherExtend = PublisherExtend.createPublisherExtend(linkUrl)
    )

    /**
     * The same as the previous constructor, except that publisherId is also passed through to
     * PublisherExtend.createPublisherExtend.
     */
    constructor(title: String?, linkUrl: String?, thumbUrl: String?,
                isDefaultThumb: Boolean, publisherId: Long) : this(
        linkId = 0L,
        title = title,
        linkUrl = linkUrl,
        thumbUrl = thumbUrl,
        isDefaultThumb = isDefaultThumb,
        publisherExtend = PublisherExtend.createPublisherExtend(linkUrl, publisherId)
    )

    @get:JsonIgnore
    val isPublisherLink: Boolean
        get() {
            // This is true whenever the constructor received a non-null publisherExtend, whether
            // it was derived from the URL or read from a parcel.
            return publisherExtend != null
        }

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() {
            return thumbUrl
        }

    @get:JsonIgnore
    override val fileTitle: String?
        get() {
            return title
        }

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() {
            return linkUrl
        }

    @get:JsonIgnore
    override val fileCategory: String
        get() {
            return FileUtil.getFileCategory(linkUrl, title)
        }

    @get:JsonIgnore
    override val fileTypeDisplayString: String
        get() {
            // A null linkUrl is parsed as an empty string, which has no host, so it falls through
            // to the generic link label.
            val uri = Uri.parse(linkUrl ?: "")

            when (uri.host) {
                "docs.google.com" -> {
                    return com.edmodo.app.util.FileUtil.getGoogleFileTypeDisplayStringFromUrl(linkUrl)
                }

                "drive.google.com" -> {
                    return com.edmodo.app.util.FileUtil.getFileTypeString(title)
                }
            }

            return Edmodo.getStringById(R.string.link)

        }

    override fun encode(): JSONObject {
        // In org.json, putting a null value removes the key, so a null title or linkUrl is left
        // out of the object instead of being written as null.
        return JSONObject().put("title", title).put("link_url", linkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both linkId and id, and both url and linkUrl, are written because callers may set them to
     * different values. The order here must match the named reads in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(linkId)
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(linkUrl)
        dest.writeString(thumbUrl)
        dest.writeString(googleDocType)
        dest.writeInt(if (isDefaultThumb) 1 else 0)
        dest.writeLong(attachmentId)
        dest.writeString(description)
        // The 1/0 marker tells createFromParcel whether a nested PublisherExtend follows, so the
        // reader stays aligned with the later fields.
        if (publisherExtend != null) {
            dest.writeInt(1)
            publisherExtend.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (isMakeCopy) 1 else 0)
        // uniqueFlag is part of the primary constructor and therefore of data-class equals.
        // Writing it keeps a parcelled copy equal to the original, whereas two Links built
        // separately from identical data differ because each draws its own random UUID.
        dest.writeString(uniqueFlag)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Link> =
            object : Parcelable.Creator<Link> {
                // publisherExtend is passed explicitly, so the default derived from url is not
                // recomputed on unparcelling.
                override fun createFromParcel(`in`: Parcel): Link {
                    return Link(
                        linkId = `in`.readLong(),
                        id = `in`.readLong(),
                        title = `in`.readString(),
                        url = `in`.readString(),
                        linkUrl = `in`.readString(),
                        thumbUrl = `in`.readString(),
                        googleDocType = `in`.readString(),
                        isDefaultThumb = `in`.readInt() != 0,
                        attachmentId = `in`.readLong(),
                        description = `in`.readString(),
                        publisherExtend = if (`in`.readInt() != 0)
                            PublisherExtend.CREATOR.createFromParcel(`in`)
                        else
                            null,
                        isMakeCopy = `in`.readInt() != 0,
                        uniqueFlag = `in`.readString() ?: UUID.randomUUID().toString()
                    )
                }

                // The array entries start as null and are filled in by the caller.
                override fun newArray(size: Int): Array<Link?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
