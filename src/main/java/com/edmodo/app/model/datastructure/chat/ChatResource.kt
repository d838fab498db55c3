package com.edmodo.app.model.datastructure.chat

import android.os.Parcelable
import com.edmodo.app.model.datastructure.chat.ChatMessage.Companion.PARENT_TYPE_FIELD
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.android.parcel.Parcelize
import java.util.Locale

/**
 * A file, image or link shared in a chat room, as listed in the room's resources section.
 */
@Parcelize
data class ChatResource(override val id: Long,
                        val resourceType: String?,
                        /**
                         * When deserialized from JSON, this is filled in by setResourceByDeserializer().
                         */
                        @param:JsonProperty("@see fun setResourceByDeserializer()") var attachment: ChatMessageAttachment? = null
) : Parcelable, LongIdentifiable {

    /**
     * Like ChatMessage.setContentByDeserializer: the lowercased resource type is injected under
     * PARENT_TYPE_FIELD so ChatMessageAttachment's deserializer can pick File or Link.
     */
    @JsonProperty("resource")
    private fun setResourceByDeserializer(map: MutableMap<Any, Any?>?) {
        if (map != null) {
            map[PARENT_TYPE_FIELD] = resourceType?.toLowerCase(Locale.ENGLISH)
            attachment = JsonUtil.fromJson(JsonUtil.toJson(map), ChatMessageAttachment::class.java)
        }
    }
}
