/*
 * DiscoverResource holds an optional publisher and optional content, and it can be sent through an
 * Android Parcel. Each nested type (Publisher, Avatars, Content) writes its own fields in
 * writeToParcel, and a matching CREATOR reads them back. A nullable child is written as an int
 * flag (1 = present, 0 = null) followed by the child's own fields, so every read must consume
 * values in exactly the order they were written. The @JsonIgnore getters derive display values
 * from the nested data and are kept out of Jackson serialization.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.Message
import com.fasterxml.jackson.annotation.JsonIgnore

data class DiscoverResource(
    val publisher: Publisher? = null,
    val content: Content?
) : Parcelable {

    /**
     * Author details for a resource; isFollowing is a var, so it can change after construction and
     * the current value is what gets parceled.
     */
    data class Publisher(
        val userId: Long,
        val firstName: String?,
        val lastName: String?,
        val avatars: Avatars?,
        val username: String?,
        val followersCount: Long,
        var isFollowing: Boolean
    ) : Parcelable {

        @JsonIgnore
        fun getName(): String? {
            // Returns the first name alone when it is non-null, even if it is empty, and falls
            // back to the last name only when firstName is null. For example, firstName null and
            // lastName "Lee" gives "Lee"; both null gives null.
            return this.firstName ?: this.lastName
        }

        @JsonIgnore
        fun getAvatarUrl(): String? {
            // Picks the first non-null URL in the order large, next, small; returns null when
            // avatars is null or all three URLs are null.
            return avatars?.largeAvatarUrl ?: avatars?.nextAvatarUrl ?: avatars?.smallAvatarUrl
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here (id, first, last, avatars flag and body, username, followers,
         * following) must stay identical to the argument order in CREATOR.createFromParcel, or
         * every later field is read from the wrong position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(userId)
            dest.writeString(firstName)
            dest.writeString(lastName)
            if (avatars != null) {
                dest.writeInt(1)
                avatars.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(username)
            dest.writeLong(followersCount)
            // The Boolean is stored as an int, 1 or 0, and the reader treats any non-zero value as
            // true.
            dest.writeInt(if (isFollowing) 1 else 0)
        }

        companion object {
            const val HNP_USER_ID = 147746580L
            const val NEXXGEN_NEWS_USER_ID = 148510519L
            const val SCHULTE_USER_ID = 152582442L
            const val JUMP_START_USER_ID = 148295765L
            const val SURVIVOR_USER_ID = 158287561L
            const val FIREWORDS_USER_ID = 162786880L

            @JvmField
            val CREATOR: Parcelable.Creator<Publisher> = object : Parcelable.Creator<Publisher> {
                override fun createFromParcel(source: Parcel): Publisher {
                    // The constructor arguments are evaluated left to right, which is what makes
                    // this sequence of reads line up with writeToParcel.
                    return Publisher(
                        source.readLong(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) {
                            Avatars.CREATOR.createFromParcel(source)
                        } else {
                            null
                        },
                        source.readString(),
                        source.readLong(),
                        source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Publisher?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Three nullable avatar URLs; Parcel.writeString and readString carry nulls, so no presence
     * flags are needed here.
     */
    data class Avatars(
        val smallAvatarUrl: String?,
        val largeAvatarUrl: String?,
        val nextAvatarUrl: String?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The order small, large, next must match the three readString calls in CREATOR.
            dest.writeString(smallAvatarUrl)
            dest.writeString(largeAvatarUrl)
            dest.writeString(nextAvatarUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Avatars> = object : Parcelable.Creator<Avatars> {
                override fun createFromParcel(source: Parcel): Avatars {
                    return Avatars(
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<Avatars?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Three optional lists whose elements may also be null; each level of nullability gets its own
     * flag in the parcel.
     */
    data class Content(
        val videos: List<Message?>?,
        val apps: List<DiscoverApp?>?,
        val games: List<DiscoverGame?>?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each list is encoded as a presence flag, its size, then for each element a flag followed
         * by that element's fields. For example, videos = [m, null] writes 1, 2, 1, the fields of
         * m, 0; a null list writes only 0, and an empty list writes 1, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (videos != null) {
                dest.writeInt(1)
                dest.writeInt(videos.size)
                videos.forEach {
                    if (it != null) {
                        dest.writeInt(1)
                        it.writeToParcel(dest, 0)
                    } else {
                        dest.writeInt(0)
                    }
                }
            } else {
                dest.writeInt(0)
            }

            if (apps != null) {
                dest.writeInt(1)
                dest.writeInt(apps.size)
                apps.forEach {
                    if (it != null) {
                        dest.writeInt(1)
                        it.writeToParcel(dest, 0)
                    } else {
                        dest.writeInt(0)
                    }
                }
            } else {
                dest.writeInt(0)
            }

            if (games != null) {
                dest.writeInt(1)
                dest.writeInt(games.size)
                games.forEach {
                    if (it != null) {
                        dest.writeInt(1)
                        it.writeToParcel(dest, 0)
                    } else {
                        dest.writeInt(0)
                    }
                }
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Content> = object : Parcelable.Creator<Content> {
                override fun createFromParcel(source: Parcel): Content {
                    // Mirrors the writer: the list flag, then the size, which also serves as the
                    // ArrayList's initial capacity, then one flag per element. A null element is
                    // restored as null in its original position.
                    val videos: ArrayList<Message?>? = if (source.readInt() != 0) {
                        val size = source.readInt()
                        val videos = ArrayList<Message?>(size)
                        for (i in 0 until size) {
                            videos.add(
                                if (source.readInt() != 0) {
                                    Message.CREATOR.createFromParcel(source)
                                } else {
                                    null
                                }
                            )
                        }
                        videos
                    } else {
                        null
                    }

                    // Apps are read only after all videos have been consumed, since the writer
                    // emits the lists back to back.
                    val apps: ArrayList<DiscoverApp?>? = if (source.readInt() != 0) {
                        val size = source.readInt()
                        val apps = ArrayList<DiscoverApp?>(size)
                        for (i in 0 until size) {
                            apps.add(
                                if (source.readInt() != 0) {
                                    DiscoverApp.CREATOR.createFromParcel(source)
                                } else {
                                    null
                                }
                            )
                        }
                        apps
                    } else {
                        null
                    }

                    // Games come last; any change to the order of the three lists has to be made
                    // in writeToParcel as well.
                    val games: ArrayList<DiscoverGame?>? = if (source.readInt() != 0) {
                        val size = source.readInt()
                        val games = ArrayList<DiscoverGame?>(size)
                        for (i in 0 until size) {
                            games.add(
                                if (source.readInt() != 0) {
                                    DiscoverGame.CREATOR.createFromParcel(source)
                                } else {
                                    null
                                }
                            )
                        }
                        games
                    } else {
                        null
                    }

                    // The lists handed to Content are ArrayLists built here, not the instances
                    // that were written.
                    return Content(
                        videos,
                        apps,
                        games
                    )
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @JsonIgnore
    fun getName(): String? {
        // Delegates to Publisher.getName, so it gives null when there is no publisher or when both
        // of its names are null.
        return publisher?.getName()
    }

    @JsonIgnore
    fun getUserId(): Long {
        // Returns 0 when publisher is null, so callers cannot tell that case apart from a
        // publisher whose userId is 0.
        return publisher?.userId ?: 0
    }

    @JsonIgnore
    fun getApps(): List<DiscoverApp?>? = content?.apps

    @JsonIgnore
    fun getGames(): List<DiscoverGame?>? = content?.games

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The top level writes the publisher's flag and fields first, then the content's flag and
     * fields; CREATOR reads them in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (publisher != null) {
            dest.writeInt(1)
            publisher.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (content != null) {
            dest.writeInt(1)
            content.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverResource> =
            object : Parcelable.Creator<DiscoverResource> {
                override fun createFromParcel(source: Parcel): DiscoverResource {
                    return DiscoverResource(
                        if (source.readInt() != 0) {
                            Publisher.CREATOR.createFromParcel(source)
                        } else {
                            null
                        },
                        if (source.readInt() != 0) {
                            Content.CREATOR.createFromParcel(source)
                        } else {
                            null
                        }
                    )
                }

                // Returns an array filled with nulls, as Parcelable.Creator.newArray requires for
                // typed-array unparceling.
                override fun newArray(size: Int): Array<DiscoverResource?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
