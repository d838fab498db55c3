/*
 * Holds one notification feed item, built from JSON by Jackson and passed between Android
 * components as a Parcelable. The constructor parameters for seen, target, last_grouped_targets,
 * topics and campaign carry JSON names that never match the real keys. Those keys therefore reach
 * the private setters, which rewrite the nested data before it is stored. Each nested-object
 * setter writes the notification's storyId into the raw map under PARENT_TYPE_FIELD and re-parses
 * it, so that subtype deserializers can pick a concrete class from that key. writeToParcel and
 * Creator must keep the same field order, and filterViewable drops and reorders lists of these
 * items for display.
 */
package com.edmodo.androidlibrary.datastructure.notifications

import com.edmodo.app.model.datastructure.notifications.MarketingCampaign

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import java.util.Date

/**
 * Notification activity model class.
 */
data class Notification(
    val id: String?,
    private val type: String?,
    val storyId: String? = type,
    val creator: User?,
    val createdAt: Date?,
    @field:JsonProperty("seen")
    @param:JsonProperty("@see fun setSeenByDeserializer()")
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
    var campaign: NotificationCampaign?
) : Parcelable {

    /*
     * Needed for model to (de)serialize via ObjectMapper.
     */
    @JsonProperty("seen")
    private fun setSeenByDeserializer(seen: JsonNode?) {
        // A missing or null node gives false; otherwise Jackson's asBoolean conversion applies, so
        // non-boolean nodes such as numbers or text are also accepted.
        this.isSeen = seen?.asBoolean() ?: false
    }

    /**
     * The incoming map is changed in place, then serialized and parsed again as
     * NotificationTarget. A null map leaves the value set by the constructor.
     */
    @JsonProperty("target")
    private fun setTargetByDeserializer(target: MutableMap<Any, Any?>?) {
        target?.let {
            it[PARENT_TYPE_FIELD] = storyId
            this.target = JsonUtil.fromJson(JsonUtil.toJson(it), NotificationTarget::class.java)
        }
    }

    @JsonProperty("last_grouped_targets")
    private fun setLastGroupedTargetsByDeserializer(lastGroupedTargets: JsonNode?) {
        // Only a JSON array is handled; any other node, or null, leaves lastGroupedTargets as the
        // constructor set it.
        if (lastGroupedTargets is ArrayNode) {
            // A null parse result becomes an empty list, which then yields an empty
            // lastGroupedTargets rather than null.
            val json = JsonUtil.fromJson(lastGroupedTargets.toString(), List::class.java) ?: emptyList<Any?>()

            json.forEach {
                // Elements that are not objects are passed through without the parent key.
                if (it is MutableMap<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    (it as MutableMap<Any?, Any?>)[PARENT_TYPE_FIELD] = storyId
                }
            }

            this.lastGroupedTargets = JsonUtil.fromJson(
                JsonUtil.toJson(json),
                object : TypeReference<List<NotificationLastGroupedTarget>>() {}
            )
        }
    }

    @JsonProperty("topics")
    private fun setTopicsByDeserializer(topics: List<MutableMap<Any, Any?>?>?) {
        // Null entries are skipped when adding the key but stay in the list that is re-parsed.
        topics?.forEach { it?.put(PARENT_TYPE_FIELD, storyId) }
        topics?.let {
            this.topics = JsonUtil.fromJson(
                JsonUtil.toJson(it),
                object : TypeReference<List<NotificationTopic>>() {}
            )
        }
    }

    @JsonProperty("campaign")
    private fun setCampaignByDeserializer(campaign: MutableMap<Any, Any?>?) {
        campaign?.let {
            // Adding the key lets the SubTypeDeserializer on NotificationCampaign choose
            // MarketingCampaign or Default.
            it[PARENT_TYPE_FIELD] = storyId
            this.campaign = JsonUtil.fromJson(
                JsonUtil.toJson(it),
                NotificationCampaign::class.java
            )
        }
    }

    /**
     * Returns Notification type.
     */
    val typeEnum: NotificationType?
        @JsonIgnore
        get() = NotificationType.fromValue(storyId)

    /**
     * Return given notification campaign to decide if it's a marketing notification.
     */
    val marketingCampaign: MarketingCampaign?
        @JsonIgnore get() = campaign as? MarketingCampaign

    /**
     * Return promo action url from given notification if it's a campaign notification.
     */
    val promoActionUrl: String?
        @JsonIgnore
        get() = marketingCampaign?.promotion?.promoAction?.url

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the exact read order in Creator.createFromParcel, so any change must
     * be made in both places. Both type and storyId are written, so a storyId that differs from
     * type survives the round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(storyId)

        // User is written inline rather than through writeParcelable, so a 1/0 presence flag comes
        // first to mark null.
        creator?.let {
            out.writeInt(1)
            it.writeToParcel(out, 0)
        } ?: out.writeInt(0)

        out.writeSerializable(createdAt)
        out.writeInt(if (isSeen) 1 else 0)
        out.writeInt(if (isSticky) 1 else 0)
        out.writeInt(numGroupedCount)
        out.writeInt(newTopicPostNumber)
        // writeParcelable records null by itself, so target needs no presence flag.
        out.writeParcelable(target, flags)

        // The layout is flag, size, then items, so a null list (just 0) is kept apart from an
        // empty one (1, 0).
        lastGroupedTargets?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (lastGroupTarget in it) {
                out.writeParcelable(lastGroupTarget, flags)
            }
        } ?: out.writeInt(0)

        topics?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (topic in it) {
                out.writeParcelable(topic, flags)
            }
        } ?: out.writeInt(0)

        out.writeParcelable(campaign, flags)
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; any mismatch shifts every later
     * read.
     */
    class Creator : Parcelable.Creator<Notification> {
        override fun createFromParcel(source: Parcel): Notification {
            val id = source.readString()
            val type = source.readString()
            val storyId = source.readString()

            val creator =
                if (source.readInt() != 0) {
                    User.CREATOR.createFromParcel(source) as User
                } else {
                    null
                }

            // readSerializable gives null back when null was written, hence the nullable cast.
            val createdAt = source.readSerializable() as Date?
            val seen = source.readInt() != 0
            val isSticky = source.readInt() != 0
            val numGroupedCount = source.readInt()
            val newTopicPostNumber = source.readInt()
            val target = source.readParcelable<NotificationTarget>(Notification::class.java.classLoader)

            val lastGroupedTargets =
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<NotificationLastGroupedTarget>(size)

                    // Counts down from the written size, so a size of 0 gives an empty list rather
                    // than null.
                    var i = size
                    while (i != 0) {
                        val lastGroupTarget =
                            source.readParcelable<NotificationLastGroupedTarget>(
                                Notification::class.java.classLoader
                            )

                        list.add(lastGroupTarget)

                        i--
                    }

                    list
                } else {
                    null
                }

            val topics =
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<NotificationTopic>(size)

                    var i = size
                    while (i != 0) {
                        val topic = source.readParcelable<NotificationTopic>(Notification::class.java.classLoader)
                        list.add(topic)

                        i--
                    }

                    list
                } else {
                    null
                }

            val campaign = source.readParcelable<NotificationCampaign>(Notification::class.java.classLoader)

            // storyId is passed explicitly, so the parceled value is used instead of the default
            // that copies type.
            return Notification(
                id,
                type,
                storyId,
                creator,
                createdAt,
                seen,
                isSticky,
                numGroupedCount,
                newTopicPostNumber,
                target,
                lastGroupedTargets,
                topics,
                campaign
            )
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = Creator()

        /**
         * This is the key the subtype annotations read, including the one on NotificationCampaign.
         * It is present only after the setters above have added it to a raw map.
         */
        const val PARENT_TYPE_FIELD = "parent.story_id"

        /**
         * Filter out some notifications that shouldn't be visible to user
         * by checking its target and type.
         */
        @JvmStatic
        fun filterViewable(notificationList: List<Notification>?, page: Int): List<Notification> {
            // Filtering is followed by ordering: each item is keyed by its index, negated when
            // sticky, and then sorted by key. Sticky items therefore come first, the later ones
            // first. For example, [A sticky, B, C sticky, D] gets keys 0, 1, -2, 3 and sorts to C,
            // A, B, D. Keys cannot collide, because only index 0 can map to 0. A null list gives
            // an empty result.
            return notificationList
                .orEmpty()
                .filterNotNull()
                .filter { notification ->
                    when (notification.typeEnum) {
                        // Grouped types are shown only when at least one grouped target was
                        // parsed.
                        NotificationType.GROUPED_REPLY,
                        NotificationType.GROUPED_TURNED_IN -> {
                            return@filter !notification.lastGroupedTargets.isNullOrEmpty()
                        }
                        NotificationType.NEW_TOPIC_POST -> {
                            // New topic posts also need a non-empty topic list, and they are shown
                            // only when the session user is a teacher.
                            return@filter !notification.topics.isNullOrEmpty() &&
                                Session.getCurrentUserType() == User.TYPE_TEACHER
                        }
                        NotificationType.MARKETING_NOTIFICATION -> {
                            // Non-sticky marketing items always pass, while sticky ones pass only
                            // on page 1, so they are not repeated on later pages.
                            return@filter !(notification.isSticky && page != 1)
                        }
                        else -> {
                            // All other types need a target, and a NotificationTarget.Default
                            // target is rejected.
                            return@filter notification.target != null &&
                                notification.target !is NotificationTarget.Default
                        }
                    }
                }
                .mapIndexed { index, notification ->
                    if (notification.isSticky) (-index to notification) else (index to notification)
                }
                .toMap()
                .toSortedMap()
                .values
                .toList()
        }
    }
}
