/*
 * Models message recipients as a Parcelable interface whose JSON is read by SubTypeDeserializer,
 * which maps the "type" property to a concrete class through the SubTypes table and names Default
 * as the fallback implementation. Each implementation reports its kind as one of the companion's
 * integer codes through recipientType. The companion also flattens a recipient list into JSON:
 * encode delegates to encodeToMap and wraps the resulting map in a JSONObject.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.SubTypes
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.Type
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.TypeInfo
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

/**
 * A recipient, deserialized into the subtype chosen by its "type" property.
 *
 * See [User, Group, Community] for examples.
 */
@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypes(
    value = [
        Type(name = ["user"], value = User::class),
        Type(name = ["group", "parent_group"], value = Group::class),
        Type(name = ["school", "district", "subject_community", "publisher_community"], value = Community::class),
        Type(name = ["chat_room"], value = ChatRoomRecipient::class)
    ]
)
@TypeInfo(defaultImpl = BaseRecipient.Default::class, property = "type")
interface BaseRecipient : Parcelable {
    companion object {
        /**
         * Integer codes returned by recipientType; UNKNOWN is the code that Default reports.
         */
        const val USER = 0
        const val GROUP = 1
        const val COMMUNITY = 2
        const val TOPIC = 3
        const val ALL_CONNECTIONS = 4
        const val CHAT_ROOM = 5
        const val UNKNOWN = -1

        /**
         * Converts a list of [BaseRecipient] objects to a JSON object.
         */
        fun encode(recipients: List<BaseRecipient?>?): JSONObject {
            val encoded: Map<String, List<Map<String, Long>>> = encodeToMap(recipients)
            return JSONObject(encoded)
        }

        /**
         * Converts a list of [BaseRecipient] objects to a map from recipient kind to a list of id entries.
         */
        fun encodeToMap(recipients: List<BaseRecipient?>?): Map<String, List<Map<String, Long>>> {
            // Pairs are gathered in input order, so the groupBy below keeps each kind's ids in the
            // order the recipients arrived.
            val encoded = mutableListOf<Pair<String, Long>>()
            // Every branch of the when below appends through this lambda, so the pair list is the
            // single place results build up.
            val add: (String, Long) -> Unit = { type: String, id: Long -> encoded.add(Pair(type, id)) }
            (recipients ?: emptyList())
                .filterNotNull()
                .forEach { recipient ->
                    when (recipient) {
                        is User -> add("users", recipient.id)
                        is Group -> when (recipient.type) {
                            "group" -> add("groups", recipient.id)
                            "parent_group" -> add("parent_groups", recipient.id)
                            else -> {
                            }
                        }
                        // Community type codes
                        is Community -> when (recipient.type) {
                            // Publisher communities are filed under "users" by their entityId, so
                            // they share one list with User recipients.
                            Community.TYPE_PUBLISHER_COMMUNITY -> add("users", recipient.entityId)
                            Community.TYPE_SUBJECT_COMMUNITY -> add("subject_communities", recipient.entityId)
                            Community.TYPE_DISTRICT -> add("districts", recipient.entityId)
                            Community.TYPE_PUBLIC_DISTRICT -> add("public_districts", recipient.entityId)
                            Community.TYPE_PARENT_DISTRICT -> add("parent_districts", recipient.entityId)
                            Community.TYPE_SCHOOL -> add("schools", recipient.entityId)
                            Community.TYPE_PUBLIC_SCHOOL -> add("public_schools", recipient.entityId)
                            Community.TYPE_PARENT_SCHOOL -> add("parent_schools", recipient.entityId)
                            else -> {
                            }
                        }
                        is Topic -> add("topics", recipient.id)
                        is AllConnections -> add("connections", recipient.id)
                    }
                }
            // The null list and null entries were dropped above, and recipients that no branch
            // matches add nothing, including Group or Community values with an unlisted type. An
            // empty input therefore gives an empty map. Example: User 5, Group "group" 7 and User
            // 9 give users to [{id 5}, {id 9}] and groups to [{id 7}].
            return encoded.groupBy(
                keySelector = { (type, _) -> type },
                valueTransform = { (_, id) -> mapOf("id" to id) }
            )
        }
    }

    /**
     * The unique identifier for this recipient type. If no identifier is present, use [UNKNOWN].
     */
    val recipientType: Int

    /**
     * The display name of this recipient.
     */
    val name: String?

    /**
     * The default implementation of this interface.
     */
    @Parcelize
    @JsonDeserialize
    data class Default(
        override val name: String?,
        val type: String?
    ) : BaseRecipient {
        // Keeps the computed kind out of Jackson's view, so it is never read from JSON.
        @get:JsonIgnore
        override val recipientType: Int
            get() = UNKNOWN
    }
}
