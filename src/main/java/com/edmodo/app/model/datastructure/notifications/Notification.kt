/*
 * Holds one notification that Jackson builds from JSON and that Android passes between components
 * as a Parcelable. The private JSON setters take the raw seen, target, last_grouped_targets,
 * topics and campaign values, write storyId into each raw map under PARENT_TYPE_FIELD, then turn
 * the map into its typed class with a JsonUtil round trip. Those setters read storyId, so the
 * value they write is only right once storyId holds its final value. writeToParcel and CREATOR
 * must read and write the same fields in the same order. filterViewable chooses which parsed
 * notifications can be shown.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import java.util.Date

data class Notification(
        val id: String?,
        private val type: String?,
        val storyId: String? = type,
        val creator: User?,
        val createdAt: Date?,
        @JsonProperty("@see fun setSeenByDeserializer()")
        var isSeen: Boolean,
        @field:JsonProperty("sticky")
        val isSticky: Boolean,
        val numGroupedCount: Int,
        val newTopicPostNumber: Int,
        @JsonProperty("@see fun setTargetByDeserializer()")
        var target: NotificationTarget?,
        @JsonProperty("@see fun setLastGroupedTargetsByDeserializer()")
        var lastGroupedTargets: List<NotificationLastGroupedTarget>?,
        @JsonProperty("@see fun setTopicsByDeserializer()")
        var topics: List<NotificationTopic>?,
        @JsonProperty("@see fun setCampaignByDeserializer()")
        var campaign: NotificationCampaign?,
        val messageData: MessageData?) : Parcelable {

    @JsonProperty("seen")
    private fun setSeenByDeserializer(node: JsonNode?) {
        // A boolean true or any JSON object counts as seen, so both "seen": true and "seen": {}
        // give true, while false, a missing node or null give false.
        isSeen = node?.asBoolean() == true || node?.isObject == true
    }

    /*
        Puts the notification's story id into the raw target under PARENT_TYPE_FIELD
        before mapping it to a NotificationTarget.
     */
    @JsonProperty("target")
    private fun setTargetByDeserializer(obj: MutableMap<Any?, Any?>?) {
        obj?.let {
            // The dotted name is set as one flat key on the top-level map, not as a nested parent
            // object.
            it[PARENT_TYPE_FIELD] = storyId
            // Turning the edited map back into JSON lets Jackson's normal mapping build the typed
            // target from it, including the added key.
            target = JsonUtil.fromJson(JsonUtil.toJson(it), NotificationTarget::class.java)
        }
    }

    /*
        Puts the notification's story id into each raw grouped target under PARENT_TYPE_FIELD
        before mapping them to NotificationLastGroupedTarget.
     */
    @JsonProperty("last_grouped_targets")
    private fun setLastGroupedTargetsByDeserializer(node: JsonNode?) {
        if (node is ArrayNode) {
            // A null parse result becomes an empty list, so the mapping below still runs and gives
            // an empty list rather than skipping.
            val list = JsonUtil.fromJson(node.toString(), MutableList::class.java) ?: emptyList()
            list.forEach {
                // Only object elements get the parent key, and any other element is passed through
                // unchanged.
                if (it is MutableMap<*, *>) {
                    (it as MutableMap<Any?, Any?>)[PARENT_TYPE_FIELD] = storyId
                }
            }
            // When the node is not an array, nothing is assigned and lastGroupedTargets keeps its
            // value from the constructor.
            lastGroupedTargets = JsonUtil.fromJson(JsonUtil.toJson(list), object : TypeReference<List<NotificationLastGroupedTarget>>() {})
        }
    }

    /*
        Puts the notification's story id into each raw topic under PARENT_TYPE_FIELD
        before mapping them to NotificationTopic.
     */
    @JsonProperty("topics")
    private fun setTopicsByDeserializer(objList: List<MutableMap<Any?, Any?>?>?) {
        // Null entries are skipped here but stay in the list that is mapped below.
        objList?.forEach {
            it?.let {
                it[PARENT_TYPE_FIELD] = storyId
            }
        }
        // An empty JSON array still sets topics to an empty list, while a null input leaves topics
        // unchanged.
        objList?.let {
            topics = JsonUtil.fromJson(JsonUtil.toJson(it), object : TypeReference<List<NotificationTopic>>() {})
        }
    }

    /*
        Puts the notification's story id into the raw campaign under PARENT_TYPE_FIELD
        before mapping it to a NotificationCampaign.
     */
    @JsonProperty("campaign")
    private fun setCampaignByDeserializer(obj: MutableMap<Any?, Any?>?) {
        obj?.let {
            it[PARENT_TYPE_FIELD] = storyId
            campaign = JsonUtil.fromJson(JsonUtil.toJson(it), NotificationCampaign::class.java)
        }
    }

    /**
     * The type is read from storyId, not from type, and storyId falls back to type only when no
     * story id is given.
     */
    @get:JsonIgnore
    val typeEnum: NotificationType?
        get() = NotificationType.fromValue(storyId)

    /**
     * This is null both when there is no campaign and when the campaign is some other subtype.
     */
    @get:JsonIgnore
    val marketingCampaign: MarketingCampaign?
        get() = campaign as? MarketingCampaign

    @get:JsonIgnore
    val promoActionUrl: String?
        get() = marketingCampaign?.promotion?.promoAction?.url

    override fun describeContents(): Int = 0

    /**
     * Each nullable nested object is preceded by an int flag, 1 when present and 0 when null,
     * which createFromParcel reads before deciding whether to read the body.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(type)
            writeString(storyId)
            creator?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            // A null date is written as a null Serializable and read back as null.
            writeSerializable(createdAt)
            writeInt(if (isSeen) 1 else 0)
            writeInt(if (isSticky) 1 else 0)
            writeInt(numGroupedCount)
            writeInt(newTopicPostNumber)
            writeParcelable(target, flags)
            // A null list writes only 0, while an empty list writes 1 and then 0. This keeps null
            // and empty apart when the parcel is read back.
            lastGroupedTargets?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    writeParcelable(it, flags)
                }
            } ?: writeInt(0)
            topics?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    writeParcelable(it, flags)
                }
            } ?: writeInt(0)
            writeParcelable(campaign, flags)
            messageData?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)

        }
    }

    /**
     * messageId is written before content, and the CREATOR below reads them in that same order.
     */
    data class MessageData(val messageId: Long, val content: String?) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeLong(messageId)
                writeString(content)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MessageData> {
                override fun createFromParcel(`in`: Parcel) = MessageData(`in`.readLong(), `in`.readString())
                override fun newArray(size: Int) = arrayOfNulls<MessageData>(size)
            }
        }
    }

    companion object {
        /**
         * The dot is part of a single property name that the nested target, topic and campaign
         * classes receive.
         */
        const val PARENT_TYPE_FIELD = "parent.story_id"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Notification> {

            override fun createFromParcel(`in`: Parcel): Notification {
                // The constructor arguments are read in exactly the order writeToParcel wrote
                // them, so a field added or moved in one place must be changed in the other too.
                return Notification(
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        if (`in`.readInt() == 0) null else User.CREATOR.createFromParcel(`in`),
                        `in`.readSerializable() as Date?,
                        `in`.readInt() != 0,
                        `in`.readInt() != 0,
                        `in`.readInt(),
                        `in`.readInt(),
                        `in`.readParcelable(Notification::class.java.classLoader),
                        if (`in`.readInt() == 0) null else `in`.readInt().let { size ->
                            ArrayList<NotificationLastGroupedTarget>(size).also {
                                // The loop runs size times, so a size of 3 reads three parcelables
                                // and a size of 0 gives an empty list.
                                for (i in size downTo 1) {
                                    it.add(`in`.readParcelable(Notification::class.java.classLoader))
                                }
                            }
                        },
                        if (`in`.readInt() == 0) null else `in`.readInt().let { size ->
                            ArrayList<NotificationTopic>(size).also {
                                for (i in size downTo 1) {
                                    it.add(`in`.readParcelable(Notification::class.java.classLoader))
                                }
                            }
                        },
                        `in`.readParcelable(Notification::class.java.classLoader),
                        if (`in`.readInt() == 0) null else MessageData.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun filterViewable(list: List<Notification>, page: Int): List<Notification> {
            // Three filters run in turn: a rule for each type, then removal of archived group
            // targets, then removal of targets whose recipients are all archived. A stable sort
            // then puts sticky notifications first and keeps the order within each part.
            return list.filter {
                when (it.typeEnum) {
                    NotificationType.NOTE,
                    NotificationType.ANNOUNCEMENT,
                    NotificationType.POLL -> it.messageData != null && it.messageData.messageId > 0L
                    NotificationType.GROUPED_REPLY -> it.target != null && !it.lastGroupedTargets.isNullOrEmpty()
                    // New topic posts pass only for a teacher session, even when they have topics.
                    NotificationType.NEW_TOPIC_POST -> !it.topics.isNullOrEmpty() && Session.getCurrentUserType() == User.TYPE_TEACHER
                    // Only shows the sticky notification on first page
                    NotificationType.MARKETING_NOTIFICATION -> !(it.isSticky && page != 1)
                    else -> it.target != null && it.target !is NotificationTarget.Default
                }
            }.filter {
                val group = it.target as? Group
                // A target that is not a Group always passes this step.
                group == null || !group.isArchived
            }.filter {
                val recipients = when (it.target) {
                    is TimelineContent -> (it.target as TimelineContent).recipients
                    is Message -> (it.target as Message).recipients
                    is Reply -> (it.target as Reply).recipients
                    is Assignment -> (it.target as Assignment).recipients
                    else -> null
                }
                // all() returns true for an empty list, so a target with no recipients at all is
                // dropped, while null recipients keep the notification.
                !(recipients?.allRecipients?.all { it is Group && it.isArchived } ?: false)
            }.sortedByDescending { notification -> notification.isSticky } // Sort list according to if it is sticky
        }
    }
}
