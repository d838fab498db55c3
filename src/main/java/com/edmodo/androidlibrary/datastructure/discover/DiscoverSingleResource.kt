/*
 * Models one Discover resource that Jackson builds from JSON, derives display flags and strings
 * from it, and moves it between Android components as a Parcel. The nested Content, ImageUrl,
 * ResourceCreator and Avatars types each write their own fields, and their CREATORs read them back
 * in the same order. Before each nullable nested object or list of objects, the outer
 * writeToParcel writes a 1/0 presence int, and the outer CREATOR reads that int to decide whether
 * to call the nested CREATOR. The class also fills the attachment and video interfaces from its
 * content, builds Link and Embed values from the URL, and checks spotlight access against the
 * session's current user type.
 */
package com.edmodo.androidlibrary.datastructure.discover

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.Embed
import com.edmodo.androidlibrary.datastructure.Link
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.androidlibrary.settings.AppSettings
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.library.ui.util.VideoUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date
import java.util.Locale

/**
 * savedToLibrary and flaggingStatus can change after construction, and both are written to the
 * parcel, so a change made before parcelling is still there after unparcelling.
 */
@JsonDeserialize
data class DiscoverSingleResource(
    val id: Long,
    val source: String?,
    val sourceId: Long,
    val contentType: String?,
    val createdAt: Date?,
    val updatedAt: Date?,
    val creator: ResourceCreator?,
    val content: Content?,
    val userIsFollowingCreator: Boolean,
    val numReactions: Int,
    val userReacted: Boolean,
    var savedToLibrary: Boolean,
    val allowedUserTypes: List<String>?,
    val imageUrls: List<ImageUrl?>?,
    val categories: List<String>?,
    val subjects: List<String>?,
    val grades: List<String>?,
    var flaggingStatus: String? = null
) : Parcelable, Attachable, VideoAttachment, IDiscoverCard {

    @get:JsonIgnore
    override val title get() = content?.title
    @get:JsonIgnore
    val url get() = content?.url
    @get:JsonIgnore
    val recommendationId get() = content?.recommendationId
    /**
     * Falls back to 0L when content is missing, so 0 stands for "no content" rather than a real
     * id.
     */
    @get:JsonIgnore
    val contentId get() = content?.id ?: 0L
    @get:JsonIgnore
    val edmodoResourceId get() = content?.edmodoResourceId
    /**
     * True only when both checks hold; the string comparisons below are exact and case-sensitive,
     * so "Video" or "recommendation" do not match.
     */
    @get:JsonIgnore
    val isRecommendationVideo
        get() = isRecommendation && isVideo
    @get:JsonIgnore
    val isRecommendation get() = source == SOURCE_TYPE_RECOMMENDATION
    @get:JsonIgnore
    val isVideo get() = contentType == CONTENT_TYPE_VIDEO
    @get:JsonIgnore
    val isFile get() = contentType == CONTENT_TYPE_FILE
    @get:JsonIgnore
    val isQuiz get() = contentType == CONTENT_TYPE_QUIZ
    @get:JsonIgnore
    val isApp get() = contentType == CONTENT_TYPE_APP
    @get:JsonIgnore
    val isGame get() = contentType == CONTENT_TYPE_GAME
    /**
     * Same fallback as contentId: 0L when the resource has no creator.
     */
    @get:JsonIgnore
    val creatorId get() = creator?.id ?: 0L
    /**
     * Null when the list itself is null and an empty string when the list is empty; for example,
     * ["Math", "Art"] gives "Math, Art".
     */
    @get:JsonIgnore
    val categoryStr get() = categories?.toCommaString()
    @get:JsonIgnore
    val gradeStr get() = grades?.toCommaString()
    @get:JsonIgnore
    val subjectStr get() = subjects?.toCommaString()

    /**
     * Skips null entries and joins the rest with joinToString's default ", " separator.
     */
    private fun List<String>.toCommaString() = filterNotNull().joinToString()
    /**
     * A null url is parsed as an empty string. For docs.google.com the whole Uri goes to
     * getFileCategory; for any other host only the last path segment does, for example
     * "report.pdf" from ".../files/report.pdf".
     */
    private val fileType get() = Uri.parse(url ?: "").run {
        when (host) {
            "docs.google.com" -> com.edmodo.library.ui.util.FileUtil.getFileCategory(this)
            else -> com.edmodo.library.ui.util.FileUtil.getFileCategory(lastPathSegment)
        }
    }

    /**
     * Maps a file-type key to a string resource id, and falls back to R.string.file for null or
     * unknown keys. For example, "docx" and "doc" both give R.string.microsoft_word, and
     * "document" gives R.string.google_document.
     */
    fun getFileTypeName(fileType: String?) = when (fileType) {
        "zip" -> R.string.zip
        "doc" -> R.string.microsoft_word
        "docx" -> R.string.microsoft_word
        "xls" -> R.string.microsoft_excel
        "xlsx" -> R.string.microsoft_excel
        "pdf" -> R.string.adobe_pdf
        "presentation" -> R.string.google_presentation
        "ppt" -> R.string.microsoft_powerpoint
        "pptx" -> R.string.microsoft_powerpoint
        "document" -> R.string.google_document
        "spreadsheets" -> R.string.google_spreadsheet
        "drawings" -> R.string.google_drawing
        else -> R.string.file
    }

    /**
     * The SOURCE_TYPE values are compared with source and the CONTENT_TYPE values with contentType
     * in the getters above.
     */
    companion object {
        const val SOURCE_TYPE_MESSAGE = "MESSAGE"
        const val SOURCE_TYPE_RECOMMENDATION = "RECOMMENDATION"
        const val SOURCE_TYPE_SPOTLIGHT = "SPOTLIGHT"

        const val CONTENT_TYPE_VIDEO = "video"
        const val CONTENT_TYPE_FILE = "file"
        const val CONTENT_TYPE_QUIZ = "quiz"
        const val CONTENT_TYPE_APP = "app"
        const val CONTENT_TYPE_WEBLINK = "weblink"
        const val CONTENT_TYPE_GAME = "game"

        const val EMBED_TYPE_JW = "jw_embed"

        const val SURVIVOR_RESOURCE_ID = 35L
        const val HNP_RESOURCE_ID = 23L
        const val SCHULTE_RESOURCE_ID = 24L
        const val FIREWORDS_RESOURCE_ID = 53L
        const val JUMP_START_MATH_RESOURCE_ID = 47L

        const val FLAGGING_STATUS_UNPROCESSED = "unprocessed"
        const val FLAGGING_STATUS_PROCESSED = "processed"

        /**
         * Reads fields in exactly the order writeToParcel writes them, so a field added to one
         * side must go in at the same position on the other, or every later read is misaligned.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<DiscoverSingleResource> {
            // Before creator, content and imageUrls, the code reads an int; a non-zero value means
            // the nested object follows.
            override fun createFromParcel(parcel: Parcel) = DiscoverSingleResource(
                id = parcel.readLong(),
                source = parcel.readString(),
                sourceId = parcel.readLong(),
                contentType = parcel.readString(),
                createdAt = parcel.readSerializable() as Date?,
                updatedAt = parcel.readSerializable() as Date?,
                creator = if (parcel.readInt() != 0) ResourceCreator.CREATOR.createFromParcel(parcel) else null,
                content = if (parcel.readInt() != 0) Content.CREATOR.createFromParcel(parcel) else null,
                userIsFollowingCreator = parcel.readInt() != 0,
                numReactions = parcel.readInt(),
                userReacted = parcel.readInt() != 0,
                savedToLibrary = parcel.readInt() != 0,
                allowedUserTypes = parcel.createStringArrayList(),
                imageUrls = if (parcel.readInt() != 0) {
                    // The list size comes after the list's presence flag. Each element then has
                    // its own flag, so nulls inside the list survive. For example, [a, null] is
                    // read back from 1, 2, 1, <a fields>, 0.
                    val size = parcel.readInt()
                    ArrayList<ImageUrl?>(size).apply {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) ImageUrl.CREATOR.createFromParcel(parcel) else null)
                        }
                    }
                } else null,
                categories = parcel.createStringArrayList(),
                subjects = parcel.createStringArrayList(),
                grades = parcel.createStringArrayList(),
                flaggingStatus = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<DiscoverSingleResource?>(size)
        }
    }

    /**
     * fileIconType and fileCategory both return the same URL-derived value from fileType.
     */
    @get:JsonIgnore
    override val fileIconType get() = fileType
    @get:JsonIgnore
    override val fileCategory get() = fileIconType
    @get:JsonIgnore
    override val fileTitle get() = title
    @get:JsonIgnore
    override val fileSubtitle: String? get() = null
    /**
     * Uses the first image's url. It falls back to content's thumbnailUrl when imageUrls is null
     * or empty, when its first element is null, or when that element has no url.
     */
    @get:JsonIgnore
    override val thumbnailUrl get() = imageUrls?.getOrNull(0)?.url ?: content?.thumbnailUrl
    @get:JsonIgnore
    override val thumbnailUri: Uri? get() = null
    /**
     * Always one source that carries only url, which may be null.
     */
    @get:JsonIgnore
    override val videoSources get() = listOf(VideoSource(null, null, url))
    @get:JsonIgnore
    override val isShowThumbnailDirectly get() = true
    /**
     * Requires a video that came through the MESSAGE source with the jw_embed embed type in its
     * content.
     */
    @get:JsonIgnore
    val isNexxGenNewsVideo get() = isVideo && source == SOURCE_TYPE_MESSAGE && content?.embedType == EMBED_TYPE_JW

    /**
     * Links to the resource URL itself, unlike createDetailPageLink, which links to its Discover
     * page.
     */
    fun createContentLink() = Link(title, url, thumbnailUrl, false)

    /**
     * Builds the path from the outer resource id, not contentId; for id 42 the path ends in
     * "/discover/resource/42".
     */
    fun createDetailPageLink(): Link {
        val path = "${AppSettings.newWebPath}/discover/resource/$id"
        return Link(title, path, thumbnailUrl, false)
    }

    /**
     * Passes 0 for both autoplay and mute, which become "autoplay=0" and "mute=0" on a YouTube
     * embed URL.
     */
    fun createNotAutoPlayEmbed() = createEmbed(0, 0)

    private fun createEmbed(autoplay: Int, mute: Int): Embed {
        // YouTube links are embedded through the no-cookie player; other URLs are used as they are.
        val id: String? = VideoUtil.getYouTubeVideoId(url ?: "")
        // A non-empty video id gives the no-cookie embed URL with the id as a path segment.
        // Otherwise the raw url is kept, and it may be null.
        val finalUrl: String? = if (!id.isNullOrEmpty()) {
            APIBuilder("https://www.youtube-nocookie.com/embed")
                .addSegment(id)
                .addParam("autoplay", autoplay.toString())
                .addParam("mute", mute.toString())
                .build()
        } else {
            url
        }
        // The Embed gets id 0L and only title, thumbnail and the chosen URL; every other slot is
        // null or false.
        return Embed(0L, title, thumbnailUrl, null, finalUrl, null, null, false, null)
    }

    /**
     * Only SPOTLIGHT resources with a non-empty allowedUserTypes list are restricted; everything
     * else returns true. The session's user type is checked both as written and uppercased with
     * Locale.ENGLISH, which keeps the case mapping independent of the device locale. So "teacher"
     * matches an entry of either "TEACHER" or "teacher".
     */
    fun checkAccessPermission(): Boolean {
        val isSpotlight = source == SOURCE_TYPE_SPOTLIGHT
        if (isSpotlight && allowedUserTypes?.isNotEmpty() == true) {
            val userTypeString = User.getUserTypeString(Session.getCurrentUserType())
            val userType = userTypeString.uppercase(Locale.ENGLISH)
            with(allowedUserTypes) {
                return contains(userType) || contains(userTypeString)
            }
        }
        return true
    }

    override fun describeContents() = 0
    /**
     * The field order here defines the parcel layout that CREATOR must mirror. Nested objects are
     * written with flags 0 rather than the flags passed in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(source)
        parcel.writeLong(sourceId)
        parcel.writeString(contentType)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        // apply returns its non-null receiver, so the elvis branch writes 0 only when creator is
        // null; the same pattern follows for content, imageUrls and each image.
        creator?.apply {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        content?.apply {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (userIsFollowingCreator) 1 else 0)
        parcel.writeInt(numReactions)
        parcel.writeInt(if (userReacted) 1 else 0)
        parcel.writeInt(if (savedToLibrary) 1 else 0)
        parcel.writeStringList(allowedUserTypes)
        // Writes a presence flag, the size, and then a flag plus fields for each element, matching
        // the loop in CREATOR.
        imageUrls?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                it?.apply {
                    parcel.writeInt(1)
                    writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } ?: parcel.writeInt(0)
        // writeStringList and createStringArrayList also carry a null list, so these three fields
        // need no presence flag of their own.
        parcel.writeStringList(categories)
        parcel.writeStringList(subjects)
        parcel.writeStringList(grades)
        parcel.writeString(flaggingStatus)
    }

    /**
     * Parcel order here is id, the strings, recommendedByOwner as 1/0, then the remaining strings;
     * createFromParcel reads in that order.
     */
    data class Content(
        val id: Long,
        val title: String?,
        val description: String?,
        val usageInstruction: String?,
        val url: String?,
        val youtubeId: String?,
        val recommendationId: String?,
        val edmodoResourceId: String?,
        val recommendedByOwner: Boolean,
        val usageRight: String?,
        val embedType: String?,
        val thumbnailUrl: String?
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeString(usageInstruction)
            parcel.writeString(url)
            parcel.writeString(youtubeId)
            parcel.writeString(recommendationId)
            parcel.writeString(edmodoResourceId)
            // Booleans travel as ints, and any non-zero int reads back as true.
            parcel.writeInt(if (recommendedByOwner) 1 else 0)
            parcel.writeString(usageRight)
            parcel.writeString(embedType)
            parcel.writeString(thumbnailUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel) = Content(
                    id = parcel.readLong(),
                    title = parcel.readString(),
                    description = parcel.readString(),
                    usageInstruction = parcel.readString(),
                    url = parcel.readString(),
                    youtubeId = parcel.readString(),
                    recommendationId = parcel.readString(),
                    edmodoResourceId = parcel.readString(),
                    recommendedByOwner = parcel.readInt() != 0,
                    usageRight = parcel.readString(),
                    embedType = parcel.readString(),
                    thumbnailUrl = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<Content?>(size)
            }
        }
    }

    data class ImageUrl(
        val id: Long,
        val title: String?,
        val description: String?,
        val usageInstruction: String?,
        val url: String?,
        val edmodoResourceId: String?,
        val recommendedByOwner: Boolean,
        val usageRight: String?,
        @field:JsonIgnore
        var isSelected: Boolean = false
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeString(usageInstruction)
            parcel.writeString(url)
            parcel.writeString(edmodoResourceId)
            parcel.writeInt(if (recommendedByOwner) 1 else 0)
            parcel.writeString(usageRight)
            // isSelected is the last field, and createFromParcel reads it last.
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ImageUrl> {
                override fun createFromParcel(parcel: Parcel) = ImageUrl(
                    id = parcel.readLong(),
                    title = parcel.readString(),
                    description = parcel.readString(),
                    usageInstruction = parcel.readString(),
                    url = parcel.readString(),
                    edmodoResourceId = parcel.readString(),
                    recommendedByOwner = parcel.readInt() != 0,
                    usageRight = parcel.readString(),
                    isSelected = parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<ImageUrl?>(size)
            }
        }
    }

    data class ResourceCreator(
        val id: Long,
        val type: String?,
        val firstName: String?,
        val lastName: String?,
        val username: String?,
        val vanity: String?,
        val avatars: Avatars?,
        val followersCount: Long
    ) : Parcelable {
        /**
         * Prefers the small avatar, falls back to the large one, and is null when there are no
         * avatars or neither URL is set.
         */
        @get:JsonIgnore
        val avatarUrl get() = avatars?.small ?: avatars?.large

        /**
         * Joins first and last name with one space through a string template.
         */
        @get:JsonIgnore
        val fullName get() = "$firstName $lastName"

        /**
         * Falls back to username when firstName is null; it can still be null when both are null.
         */
        @get:JsonIgnore
        val name get() = firstName ?: username

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(type)
            parcel.writeString(firstName)
            parcel.writeString(lastName)
            parcel.writeString(username)
            parcel.writeString(vanity)
            // A presence flag precedes avatars, and the CREATOR below reads it between vanity and
            // followersCount.
            avatars?.apply {
                parcel.writeInt(1)
                writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
            parcel.writeLong(followersCount)
        }

        /**
         * Writes small then large, and CREATOR reads them in that same order.
         */
        data class Avatars(val small: String?, val large: String?) : Parcelable {
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(small)
                parcel.writeString(large)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Avatars> {
                    override fun createFromParcel(parcel: Parcel) = Avatars(
                        small = parcel.readString(),
                        large = parcel.readString()
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Avatars?>(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ResourceCreator> {
                // Mirrors writeToParcel: the strings, then the avatars flag and optional avatar
                // fields, then followersCount as a long.
                override fun createFromParcel(parcel: Parcel) = ResourceCreator(
                    id = parcel.readLong(),
                    type = parcel.readString(),
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    username = parcel.readString(),
                    vanity = parcel.readString(),
                    avatars = if (parcel.readInt() != 0) {
                        Avatars.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    followersCount = parcel.readLong()
                )

                override fun newArray(size: Int) = arrayOfNulls<ResourceCreator?>(size)
            }
        }
    }
}
