/*
 * Models a post held for moderation, along with the item it wraps. In JSON, the "item" object goes
 * through setItemByDeserializer, which tags it with the parent's itemType and re-parses it as a
 * ModeratedPostsItem, so the sub-type deserializer picks Message, Reply or Default. nestedItemType
 * and itemTypeInt map the resulting class to ApiTypes codes. The parcel write and read orders must
 * match field for field.
 */
package com.edmodo.app.model.datastructure.stream.moderated

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

/**
 * The constructor's item name does not match the JSON key "item", so Jackson binds that key
 * through the setter below rather than through the constructor.
 */
@JsonDeserialize
data class ModeratedPosts(
        val id: Long,
        val createdAt: Date?,
        val updatedAt: Date?,
        val groupId: Long,
        val itemType: String?,
        val itemId: Long,
        @JsonProperty("@see fun setItemByDeserializer()") var item: ModeratedPostsItem?) : Parcelable {

    /**
     * A Message supplies its own nested type, and a Reply gives REPLY; a null item, Default or any
     * other class gives UNKNOWN.
     */
    val nestedItemType: Int
        get() = item?.let { uniqueItem ->
            if (uniqueItem is Message) {
                uniqueItem.nestedItemType
            } else if (uniqueItem is Reply) {
                ApiTypes.REPLY
            } else ApiTypes.UNKNOWN
        } ?: ApiTypes.UNKNOWN

    /**
     * Unlike nestedItemType, a Message here always gives MESSAGE, whatever its nested kind.
     */
    val itemTypeInt: Int
        get() = item?.let { uniqueItem ->
            when (uniqueItem) {
                is Message -> ApiTypes.MESSAGE
                is Reply -> ApiTypes.REPLY
                else -> ApiTypes.UNKNOWN
            }
        } ?: ApiTypes.UNKNOWN

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        parcel.writeLong(groupId)
        parcel.writeString(itemType)
        parcel.writeLong(itemId)
        // writeParcelable stores the item's class name with its data, so the Creator can rebuild
        // the right subtype.
        parcel.writeParcelable(item, flags)
    }

    // Adds the parent's item type so the sub-type deserializer can choose the item class.
    @JsonProperty("item")
    private fun setItemByDeserializer(`object`: MutableMap<Any, Any?>?) {
        if (`object` != null) {
            // This mutates the incoming map; for example, itemType "sub_reply" adds
            // "parent.item_type" → "sub_reply", which selects Reply.
            `object`.put(PARENT_ITEM_TYPE_FIELD, itemType)
            // The map is turned back into JSON text so that parsing it as the interface runs the
            // sub-type deserializer.
            item = JsonUtil.fromJson(JsonUtil.toJson(`object`), ModeratedPostsItem::class.java)
        }
    }

    class Creator : Parcelable.Creator<ModeratedPosts> {
        override fun createFromParcel(parcel: Parcel): ModeratedPosts {
            return ModeratedPosts(
                    id = parcel.readLong(),
                    createdAt = parcel.readSerializable() as Date?,
                    updatedAt = parcel.readSerializable() as Date?,
                    groupId = parcel.readLong(),
                    itemType = parcel.readString(),
                    itemId = parcel.readLong(),
                    item = parcel.readParcelable<ModeratedPostsItem>(ModeratedPosts::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ModeratedPosts?> = arrayOfNulls(size)
    }

    companion object {
        const val PARENT_ITEM_TYPE_FIELD = "parent.item_type"

        @JvmField
        val CREATOR: Parcelable.Creator<ModeratedPosts> = Creator()
    }
}
