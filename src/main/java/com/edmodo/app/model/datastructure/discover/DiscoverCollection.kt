package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * A Discover collection: a named group of resources with a cover, descriptions and the feedback
 * of the people who found it useful.
 */
@JsonDeserialize
data class DiscoverCollection(
    override val id: Long,
    val name: String?,
    val label: String?,
    val shortDescription: String?,
    val longDescription: String?,
    val imageUrl: String?,
    val thumbnailUrl: String?,
    val feedback: Feedback?
) : IDiscoverCard, LongIdentifiable {

    /**
     * The collection's name serves as its card and attachment title.
     */
    @get:JsonIgnore
    override val title: String?
        get() = name

    @get:JsonIgnore
    override val fileCategory: String?
        get() = null

    @get:JsonIgnore
    override val fileTitle: String?
        get() = name

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = shortDescription

    /**
     * The link shared for this collection points at its page on the web, e.g.
     * <newWebPath>/discover/collections/42.
     */
    @get:JsonIgnore
    val link: Link
        get() = Link(name, "${AppSettings.current.newWebPath}/discover/collections/$id", thumbnailUrl, false)

    /**
     * The current user's reaction to the collection (id and type "useful" / "not_useful", both
     * unset until the user reacts), plus how many people found it useful and some of them.
     */
    data class Feedback(
        var id: Long,
        var type: String?,
        val count: Int,
        val users: List<User?>?
    ) : Parcelable {

        data class User(
            val id: Long,
            override val avatars: UserAvatars?
        ) : Parcelable, UserAvatars.Simple {

            @JsonIgnore
            fun getAvatarUrl(): String? = smallAvatar

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(id)
                if (avatars != null) {
                    dest.writeInt(1)
                    avatars.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
                    override fun createFromParcel(source: Parcel): User {
                        return User(
                            source.readLong(),
                            if (source.readInt() != 0) UserAvatars.CREATOR.createFromParcel(source) else null
                        )
                    }

                    override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The users list is written as a presence flag, its size, then a flag per element, so a
         * null list and null entries survive the round trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(type)
            dest.writeInt(count)
            if (users != null) {
                dest.writeInt(1)
                dest.writeInt(users.size)
                users.forEach {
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
            val CREATOR: Parcelable.Creator<Feedback> = object : Parcelable.Creator<Feedback> {
                override fun createFromParcel(source: Parcel): Feedback {
                    val id = source.readLong()
                    val type = source.readString()
                    val count = source.readInt()
                    val users: ArrayList<User?>? = if (source.readInt() != 0) {
                        val size = source.readInt()
                        val users = ArrayList<User?>(size)
                        for (i in 0 until size) {
                            users.add(if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null)
                        }
                        users
                    } else {
                        null
                    }
                    return Feedback(id, type, count, users)
                }

                override fun newArray(size: Int): Array<Feedback?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the read order in CREATOR; feedback is preceded by a 0/1 flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(label)
        dest.writeString(shortDescription)
        dest.writeString(longDescription)
        dest.writeString(imageUrl)
        dest.writeString(thumbnailUrl)
        if (feedback != null) {
            dest.writeInt(1)
            feedback.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverCollection> = object : Parcelable.Creator<DiscoverCollection> {
            override fun createFromParcel(source: Parcel): DiscoverCollection {
                return DiscoverCollection(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) Feedback.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int): Array<DiscoverCollection?> = arrayOfNulls(size)
        }
    }
}
