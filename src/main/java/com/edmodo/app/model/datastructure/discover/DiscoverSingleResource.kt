/*
 * Models one discover resource as Jackson deserializes it and lets it travel between Android
 * components through a Parcel. Derived properties check the optional targetLink first and then the
 * nested Content, so a link set after deserialization overrides the title, url and thumbnail. The
 * same derived values feed the video and file attachment views and the discover card, and they are
 * used to build Link and Embed objects. Parcel writing and reading must follow one field order,
 * with a 1 or 0 int flag before each nullable nested object. targetLink is written last and
 * restored in the constructor body after the delegated call.
 */
package com.edmodo.app.model.datastructure.discover

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.library.ui.util.FileUtil
import com.edmodo.library.ui.util.VideoUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date
import java.util.Locale

@JsonDeserialize
data class DiscoverSingleResource @JvmOverloads constructor(
        val id: Long,
        val source: String?,
        val sourceId: Long,
        val contentType: String?,
        val createdAt: Date?,
        val updatedAt: Date?,
        val isPrivate: Boolean,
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
        var flaggingStatus: String? = null,

        @JsonIgnore
        var targetLink: Link? = null,
) : Parcelable, VideoAttachment, IDiscoverCard {

    companion object {
        const val HNP_RESOURCE_ID = 23L
        const val SCHULTE_RESOURCE_ID = 24L
        const val JUMP_START_MATH_RESOURCE_ID = 47L
        const val SURVIVOR_RESOURCE_ID = 35L
        const val FIREWORDS_RESOURCE_ID = 53L

        /**
         * Known slug strings map to fixed ids, for example "schulte" gives 24. Any other value,
         * null included, falls back to the remote config entry looked up by path. The result is 0L
         * when that lookup or its resourceId yields null.
         */
        fun getResourceId(resourceId: String?, path: String? = null): Long {
            return when (resourceId) {
                "happynotperfect" -> HNP_RESOURCE_ID
                "schulte" -> SCHULTE_RESOURCE_ID
                "jumpstart" -> JUMP_START_MATH_RESOURCE_ID
                "survivor" -> SURVIVOR_RESOURCE_ID
                "firewords" -> FIREWORDS_RESOURCE_ID
                else -> FirebaseRemoteConfigHelper
                        .getDiscoverResourceConfig(path)?.resourceId
                        ?: 0L
            }
        }


        /**
         * Values compared against source by isRecommendation, isNexxGenNewsVideo and
         * checkAccessPermission.
         */
        const val SOURCE_TYPE_RECOMMENDATION = "RECOMMENDATION"
        const val SOURCE_TYPE_SPOTLIGHT = "SPOTLIGHT"
        const val SOURCE_TYPE_MESSAGE = "MESSAGE"

        /**
         * Values compared against contentType by the isVideo, isFile and similar flags below.
         */
        const val CONTENT_TYPE_VIDEO = "video"
        const val CONTENT_TYPE_QUIZ = "quiz"
        const val CONTENT_TYPE_FILE = "file"
        const val CONTENT_TYPE_APP = "app"
        const val CONTENT_TYPE_WEBLINK = "weblink"
        const val CONTENT_TYPE_POLL = "poll"
        const val CONTENT_TYPE_GAME = "game"

        /**
         * Matched against content.embedType in isNexxGenNewsVideo.
         */
        const val EMBED_TYPE_JW = "jw_embed"

        /**
         * Delegates to the Parcel constructor at the end of the class, which reads fields in
         * writeToParcel order.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverSingleResource> = object : Parcelable.Creator<DiscoverSingleResource> {
            override fun createFromParcel(parcel: Parcel): DiscoverSingleResource = DiscoverSingleResource(parcel)
            override fun newArray(size: Int): Array<DiscoverSingleResource?> = arrayOfNulls(size)
        }

        /**
         * Possible values of the mutable flaggingStatus field.
         */
        const val FLAGGING_STATUS_UNPROCESSED = "unprocessed"
        const val FLAGGING_STATUS_PROCESSED = "processed"
    }

    @get:JsonIgnore
    override val title: String?
        get() {
            // targetLink's title wins over content's title. The result is null only when both are
            // null.
            return targetLink?.title ?: content?.title
        }

    @get:JsonIgnore
    val url: String?
        get() {
            // Uses the same precedence as title. videoSources, createEmbed and isYoutubeVideo all
            // read this value.
            return targetLink?.linkUrl ?: content?.url
        }

    @get:JsonIgnore
    val recommendationId: String?
        get() {
            return content?.recommendationId
        }

    @get:JsonIgnore
    val contentId: Long
        get() {
            // Falls back to 0L when content is absent, so 0 cannot be told apart from a missing
            // content object.
            return content?.id ?: 0L
        }

    @get:JsonIgnore
    val edmodoResourceId: String?
        get() {
            return content?.edmodoResourceId
        }

    @get:JsonIgnore
    val isRecommendationVideo: Boolean
        get() {
            return isRecommendation && isVideo
        }

    @get:JsonIgnore
    val isRecommendation: Boolean
        get() {
            return source == SOURCE_TYPE_RECOMMENDATION
        }

    @get:JsonIgnore
    val isVideo: Boolean
        get() {
            return contentType == CONTENT_TYPE_VIDEO
        }

    @get:JsonIgnore
    val isFile: Boolean
        get() {
            return contentType == CONTENT_TYPE_FILE
        }

    @get:JsonIgnore
    val isQuiz: Boolean
        get() {
            return contentType == CONTENT_TYPE_QUIZ
        }

    @get:JsonIgnore
    val isApp: Boolean
        get() {
            return contentType == CONTENT_TYPE_APP
        }

    @get:JsonIgnore
    val isGame: Boolean
        get() {
            return contentType == CONTENT_TYPE_GAME
        }

    @get:JsonIgnore
    val isWebLink: Boolean
        get() {
            return contentType == CONTENT_TYPE_WEBLINK
        }

    @get:JsonIgnore
    val creatorId: Long
        get() {
            // A null creator yields 0.
            return creator?.id ?: 0
        }

    @get:JsonIgnore
    val categoryStr: String?
        get() = categories?.toCommaString()

    @get:JsonIgnore
    val gradeStr: String?
        get() = grades?.toCommaString()

    @get:JsonIgnore
    val subjectStr: String?
        get() = subjects?.toCommaString()

    /**
     * Nulls are dropped and the rest are joined with the default ", " separator. For example,
     * ["Math", null, "Art"] becomes "Math, Art", and an empty list gives "". The callers above
     * return null only when the list itself is null.
     */
    private fun List<String?>.toCommaString(): String {
        return filterNotNull().joinToString()
    }


    /**
     * Maps a file extension or a Google Docs type keyword to a string resource id. For example,
     * "docx" gives microsoft_word. Unknown or null types give R.string.file.
     */
    fun getFileTypeName(type: String?): Int {
        return when (type) {
            "zip" -> R.string.zip

            "pdf" -> R.string.adobe_pdf

            "doc", "docx" -> R.string.microsoft_word

            "ppt", "pptx" -> R.string.microsoft_powerpoint

            "xls", "xlsx" -> R.string.microsoft_excel

            "drawings" -> R.string.google_drawing
            "spreadsheets" -> R.string.google_spreadsheet
            "presentation" -> R.string.google_presentation
            "document" -> R.string.google_document
            else -> R.string.file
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
            val followersCount: Long) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(type)
            parcel.writeString(firstName)
            parcel.writeString(lastName)
            parcel.writeString(username)
            parcel.writeString(vanity)
            // Writes a presence flag before the optional avatars. The Parcel constructor reads
            // this flag to decide whether to call Avatars.CREATOR.
            avatars?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
            parcel.writeLong(followersCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The read order must mirror writeToParcel exactly, or every later field is read from the
         * wrong position.
         */
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) Avatars.CREATOR.createFromParcel(parcel) else null,
                parcel.readLong()
        )

        @get:JsonIgnore
        val avatarUrl: String?
            get() {
                // Prefers the small avatar and uses the large one only when small is null.
                return avatars?.small ?: avatars?.large
            }

        @get:JsonIgnore
        val fullName: String
            get() {
                // The string template prints a null part as "null". For example, firstName "Ann"
                // with lastName null gives "Ann null".
                return "$firstName $lastName"
            }

        @get:JsonIgnore
        val name: String?
            get() {
                // Uses firstName when present and username otherwise.
                return firstName ?: username
            }

        data class Avatars(
                val small: String?,
                val large: String?
        ) : Parcelable {
            /**
             * Two strings in a fixed order, which the Parcel constructor reads back in the same
             * order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(small)
                parcel.writeString(large)
            }

            override fun describeContents(): Int {
                return 0
            }

            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString()
            )

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Avatars> = object : Parcelable.Creator<Avatars> {
                    override fun createFromParcel(parcel: Parcel): Avatars = Avatars(parcel)
                    override fun newArray(size: Int): Array<Avatars?> = arrayOfNulls(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ResourceCreator> = object :
                    Parcelable.Creator<ResourceCreator> {
                override fun createFromParcel(parcel: Parcel): ResourceCreator {
                    return ResourceCreator(parcel)
                }

                override fun newArray(size: Int): Array<ResourceCreator?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    data class Content
    constructor(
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
            val thumbnailUrl: String?) : Parcelable {

        // Booleans are stored as 1 or 0 ints because the write order here is paired field by field
        // with the Parcel constructor below.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeString(usageInstruction)
            parcel.writeString(url)
            parcel.writeString(youtubeId)
            parcel.writeString(recommendationId)
            parcel.writeString(edmodoResourceId)
            parcel.writeInt(if (recommendedByOwner) 1 else 0)
            parcel.writeString(usageRight)
            parcel.writeString(embedType)
            parcel.writeString(thumbnailUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Content> = object : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    return Content(parcel)
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Reads in the same order as writeToParcel. The ninth value is the recommendedByOwner int
        // flag.
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )
    }


    data class ImageUrl
    constructor(
            val id: Long,
            val title: String?,
            val description: String?,
            val usageInstruction: String?,
            val url: String?,
            val edmodoResourceId: String?,
            val recommendedByOwner: Boolean,
            val usageRight: String?,

            @JsonIgnore
            var isSelected: Boolean = false,
    ) : Parcelable {

        // isSelected is written even though JSON ignores it, so a selection made in the UI
        // survives parceling.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeString(usageInstruction)
            parcel.writeString(url)
            parcel.writeString(edmodoResourceId)
            parcel.writeInt(if (recommendedByOwner) 1 else 0)
            parcel.writeString(usageRight)
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageUrl> = object : Parcelable.Creator<ImageUrl> {
                override fun createFromParcel(parcel: Parcel): ImageUrl {
                    return ImageUrl(parcel)
                }

                override fun newArray(size: Int): Array<ImageUrl?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Mirrors writeToParcel, and the last int restores isSelected.
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0
        )
    }

    @get:JsonIgnore
    override val fileCategory: String?
        get() {
            // Reads only content.url and ignores targetLink. A docs.google.com host passes the
            // whole Uri to FileUtil. Any other host passes the last path segment, so
            // ".../notes.pdf" becomes "notes.pdf". A null url passes null.
            val uri = content?.url?.let { Uri.parse(it) }

            return when (uri?.host) {
                "docs.google.com" -> FileUtil.getFileCategory(uri)
                else -> FileUtil.getFileCategory(uri?.lastPathSegment)
            }
        }


    @get:JsonIgnore
    override val fileTitle: String?
        get() {
            // Follows title, so targetLink's title takes precedence here as well.
            return title
        }

    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() {
            return null
        }

    @get:JsonIgnore
    override val isShowThumbnailDirectly: Boolean
        get() {
            return true
        }

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() {
            return null
        }

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() {
            // The order is the targetLink thumbnail, then the first image url, then the content
            // thumbnail. getOrNull avoids an exception on an empty list, and a null first entry
            // also falls through.
            val imageUrl = targetLink?.thumbnailUrl
                    ?: imageUrls?.getOrNull(0)?.url
            return imageUrl ?: content?.thumbnailUrl
        }


    @get:JsonIgnore
    override val videoSources: List<VideoSource>
        get() {
            // Returns a single source whose MIME type is guessed from the title by the app's own
            // FileUtil, not the imported library one. Its url is the derived url.
            return listOf(VideoSource(com.edmodo.app.util.FileUtil.getMimeType(title), null, url))
        }

    @get:JsonIgnore
    val isNexxGenNewsVideo: Boolean
        get() {
            // All three must hold: the content is a video, the source is MESSAGE and the embed
            // type is jw_embed.
            return isVideo
                    && source == SOURCE_TYPE_MESSAGE
                    && content?.embedType == EMBED_TYPE_JW
        }

    @get:JsonIgnore
    val isYoutubeVideo: Boolean
        get() {
            // A null url is checked as an empty string.
            return isVideo
                    && VideoUtil.isYouTubeVideo(url ?: "")
        }

    fun createContentLink(): Link {
        // Built from the derived values, so targetLink overrides the content fields.
        return Link(title, url, thumbnailUrl, false)
    }

    /**
     * The web detail path uses this resource's own id, not contentId.
     */
    fun createDetailPageLink(): Link = Link(
            title,
            "${AppSettings.current.newWebPath}/discover/resource/${id}",
            thumbnailUrl,
            false)

    fun createNotAutoPlayEmbed(): Embed? {
        // Requests an embed with autoplay and mute both set to 0.
        return createEmbed(0, 0)
    }

    private fun createEmbed(autoplay: Int, mute: Int): Embed? {
        // When the url holds a YouTube id, it is replaced by a youtube-nocookie embed url with the
        // id as a path segment and autoplay and mute as params. Otherwise the url is used
        // unchanged, including null.
        var embedUrl = url

        val youTubeId = VideoUtil.getYouTubeVideoId(embedUrl ?: "")
        if (!youTubeId.isNullOrEmpty()) {
            embedUrl = APIBuilder("https://www.youtube-nocookie.com/embed")
                    .addSegment(youTubeId)
                    .addParam("autoplay", autoplay.toString())
                    .addParam("mute", mute.toString())
                    .build()
        }
        // The embed id is 0, and only the title, thumbnail and embed url are filled.
        return Embed(
                0,
                title,
                thumbnailUrl,
                null,
                embedUrl,
                null,
                null,
                false,
                null)
    }

    fun checkAccessPermission(): Boolean {
        // Only SPOTLIGHT resources with a non-empty allowed list are restricted. Every other
        // resource is always accessible.
        if (source != SOURCE_TYPE_SPOTLIGHT || allowedUserTypes.isNullOrEmpty()) {
            return true
        }

        // Checks the user type both upper-cased and as-is, so the list can store either form.
        // Locale.ENGLISH keeps the upper-casing independent of the device locale.
        val userType = User.getUserTypeString(Session.getCurrentUserType())
        return allowedUserTypes.contains(userType.toUpperCase(Locale.ENGLISH))
                || allowedUserTypes.contains(userType)
    }

    fun javaCopy(): DiscoverSingleResource {
        // Gives Java callers the data-class copy() with no arguments. copy() is shallow, so nested
        // objects and lists are shared, and targetLink is kept because it is a constructor
        // property.
        return copy()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the Parcel constructor below, field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(source)
        parcel.writeLong(sourceId)
        parcel.writeString(contentType)
        // The dates are written with writeSerializable, which accepts null, and are cast back to
        // Date? on read.
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        parcel.writeInt(if (isPrivate) 1 else 0)
        // The 1 or 0 flag pattern lets the reader skip absent creator and content objects.
        creator?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        content?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeInt(if (userIsFollowingCreator) 1 else 0)
        parcel.writeInt(numReactions)
        parcel.writeInt(if (userReacted) 1 else 0)
        parcel.writeInt(if (savedToLibrary) 1 else 0)
        // writeStringList records a null list, so createStringArrayList gives back null instead of
        // an empty list.
        parcel.writeStringList(allowedUserTypes)
        // Writes an outer presence flag, then the size, then a per-element flag, so null entries
        // keep their positions.
        imageUrls?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else parcel.writeInt(0)
            }
        } ?: parcel.writeInt(0)

        parcel.writeStringList(categories)
        parcel.writeStringList(subjects)
        parcel.writeStringList(grades)
        parcel.writeString(flaggingStatus)

        // targetLink goes last because the constructor restores it only after the delegated
        // primary constructor has read everything else.
        targetLink?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

    }

    /**
     * Each read matches writeToParcel in order. The imageUrls block reads the outer flag, the size
     * and then each element flag.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) ResourceCreator.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Content.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.createStringArrayList(),
            if (parcel.readInt() != 0) {
                // Builds the list in its original order and inserts null where an element flag is
                // 0.
                val size = parcel.readInt()
                val list = ArrayList<ImageUrl?>(size)
                repeat(size) {
                    list.add(if (parcel.readInt() != 0) ImageUrl.CREATOR.createFromParcel(parcel) else null)
                }
                list
            } else null,
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.readString()
    ){
        // By this point the parcel is positioned at the trailing targetLink flag, so it must be
        // read after the delegated call.
        targetLink = if (parcel.readInt() != 0) Link.CREATOR.createFromParcel(parcel) else null
    }
}
