/*
 * Models an assignment worksheet that is either an uploaded file or a Google Docs link, and
 * carries it through Jackson JSON, Android Parcels and the attachment display interfaces. Jackson
 * builds it through the primary constructor and passes the "original_resource" JSON to a private
 * setter, which reads the resourceType already set by the constructor. The display getters then
 * derive the title, category, URL and thumbnail from originalResource, falling back to link.
 * writeToParcel and CREATOR must keep the same field order, and uniqueFlag is a fresh random UUID
 * unless a caller supplies one.
 */
package com.edmodo.app.model.datastructure.assignments

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.MakeCopyable
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.LinkAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.util.FileUtil
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.UUID

/**
 * Because uniqueFlag is part of the data-class equality, two worksheets with identical fields but
 * separately generated flags are not equal.
 */
@JsonDeserialize
data class Worksheet(
        override val id: Long,
        val resourceName: String? = null,
        val resourceType: String? = null,
        val originalResourceId: Long = 0,
        val assignmentId: Long = 0,
        val googleDocType: String? = null,
        @JsonProperty("@see fun setOriginalResourceByDeserializer()")
        var originalResource: @JvmSuppressWildcards Attachable? = null,
        val link: Link? = null,
        // The student's own copy, once resolved: a file, or a link for Google Docs.
        val file: File? = null,
        val originalFileS3Name: String? = null,
        val originalFileSize: Long = 0,
        @JsonIgnore
        override var isMakeCopy: Boolean = false,
        @JsonIgnore
        override val uniqueFlag: String = UUID.randomUUID().toString()
) : Attachable, LongIdentifiable, LinkAttachment, MakeCopyable {

    /**
     * The form the older org.json parser and Realm store of the library build: the worksheet's
     * fields with its original resource and the link of the student's copy; no file yet.
     */
    constructor(id: Long, resourceName: String?, resourceType: String?, originalResourceId: Long,
                assignmentId: Long, googleDocType: String?, originalResource: Attachable?, link: Link?) :
            this(id, resourceName, resourceType, originalResourceId, assignmentId, googleDocType,
                originalResource, link, null)


    // Constructor to make a file-type worksheet from an uploaded file (its S3 name and size)
    constructor(resourceName: String?, originalFileS3Name: String?, originalFileSize: Long,
                resourceType: String?, uniqueFlag: String) : this(
            id = 0L,
            resourceName = resourceName,
            resourceType = resourceType,
            originalFileS3Name = originalFileS3Name,
            originalFileSize = originalFileSize,
            uniqueFlag = uniqueFlag
    )

    // Constructor to make Google Doc - type worksheet (use the LinkAttachment's linkUrl)
    constructor(resourceName: String?, resourceType: String?, googleDocType: String?,
                originalResource: Link?, uniqueFlag: String) : this(
            id = 0L,
            resourceName = resourceName,
            resourceType = resourceType,
            googleDocType = googleDocType,
            originalResource = originalResource,
            uniqueFlag = uniqueFlag
    )

    // Tags the raw JSON with the parent's type before deserializing it as an Attachable.
    @JsonProperty("original_resource")
    private fun setOriginalResourceByDeserializer(obj: MutableMap<Any, Any?>?) {
        // A null map leaves originalResource as it was; a non-null map is changed in place, so the
        // caller's map also gains the new key.
        obj?.let {
            // The worksheet's own resourceType, which may be null, is stored under the
            // "parent.type" key, so the Attachable deserialization below receives it alongside the
            // resource's fields.
            it["parent.type"] = resourceType
            // The map is written back to JSON text and parsed again so that Jackson's Attachable
            // deserialization runs on it.
            originalResource = JsonUtil.fromJson(JsonUtil.toJson(it), Attachable::class.java)
        }
    }

    /**
     * Both title and fileTitle come from resourceName, so a null name leaves the card without a
     * title.
     */
    @get:JsonIgnore
    override val title: String?
        get() = resourceName

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    /**
     * The subtitle shows the resolved URL, so a file worksheet without a link resource has a null
     * subtitle.
     */
    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = linkUrl

    @get:JsonIgnore
    override val fileCategory: String?
        get() =
            if (resourceType == WORKSHEET_LINK) {
                // Maps googleDocType constants to file categories; note "spreadsheet" becomes
                // "spreadsheets" and "drawing" becomes "drawings". Unknown or null types fall back
                // to "link".
                when (googleDocType) {
                    WORKSHEET_DOCUMENT -> "document"
                    WORKSHEET_PRESENTATION -> "presentation"
                    WORKSHEET_SPREADSHEET -> "spreadsheets"
                    WORKSHEET_DRAWING -> "drawings"
                    else -> "link"
                }
            } else {
                // Any resourceType other than "link", including "file" and null, is categorised
                // from the title; for example, a title of "notes.pdf" is passed to
                // FileUtil.getFileCategory("notes.pdf").
                FileUtil.getFileCategory(title)
            }

    /**
     * The URL comes from originalResource when it is a LinkAttachment with a non-null linkUrl;
     * otherwise it comes from the student's link, and it is null when neither is present.
     */
    @get:JsonIgnore
    override val linkUrl: String?
        get() = (originalResource as? LinkAttachment)?.linkUrl ?: link?.linkUrl

    /**
     * The checks run in this order: image, then link, then video, so the first matching type
     * supplies the thumbnail. A null result from that match, or no match at all, falls back to the
     * link's thumbnail.
     */
    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = when (originalResource) {
            is ImageAttachment -> (originalResource as ImageAttachment).thumbnailUrl
            is LinkAttachment -> (originalResource as LinkAttachment).thumbnailUrl
            is VideoAttachment -> (originalResource as VideoAttachment).thumbnailUrl
            else -> null
        } ?: link?.thumbnailUrl

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(resourceName)
        parcel.writeString(resourceType)
        parcel.writeLong(originalResourceId)
        parcel.writeLong(assignmentId)
        parcel.writeString(googleDocType)
        // writeParcelable records the concrete class, so the CREATOR can rebuild the right
        // Attachable subtype with its class loader.
        parcel.writeParcelable(originalResource, flags)
        // A 1 or 0 marker comes before each nullable nested object, so the reader knows whether to
        // call that type's CREATOR.
        if (link != null) {
            parcel.writeInt(1)
            link.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (file != null) {
            parcel.writeInt(1)
            file.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        parcel.writeString(originalFileS3Name)
        parcel.writeLong(originalFileSize)
        // The Boolean is written as an Int, and the CREATOR reads any non-zero value as true.
        parcel.writeInt(if (isMakeCopy) 1 else 0)
        // uniqueFlag is written out so the restored copy keeps the same flag, and therefore stays
        // equal to the original.
        parcel.writeString(uniqueFlag)
    }

    companion object {
        const val WORKSHEET_FILE = "file"
        const val WORKSHEET_LINK = "link"
        const val WORKSHEET_DOCUMENT = "document"
        const val WORKSHEET_PRESENTATION = "presentation"
        const val WORKSHEET_SPREADSHEET = "spreadsheet"
        const val WORKSHEET_DRAWING = "drawing"


        @JvmField
        val CREATOR = object : Parcelable.Creator<Worksheet> {
            // The reads must match the order in writeToParcel exactly. The !! on uniqueFlag holds
            // because that field is always written as a non-null string.
            override fun createFromParcel(parcel: Parcel) = Worksheet(
                    id = parcel.readLong(),
                    resourceName = parcel.readString(),
                    resourceType = parcel.readString(),
                    originalResourceId = parcel.readLong(),
                    assignmentId = parcel.readLong(),
                    googleDocType = parcel.readString(),
                    originalResource = parcel.readParcelable(Worksheet::class.java.classLoader),
                    link = if (parcel.readInt() != 0) Link.CREATOR.createFromParcel(parcel) else null,
                    file = if (parcel.readInt() != 0) File.CREATOR.createFromParcel(parcel) else null,
                    originalFileS3Name = parcel.readString(),
                    originalFileSize = parcel.readLong(),
                    isMakeCopy = parcel.readInt() != 0,
                    uniqueFlag = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Worksheet>(size)
        }
    }
}
