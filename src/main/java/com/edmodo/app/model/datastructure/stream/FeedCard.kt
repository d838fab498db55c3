/*
 * Models a promotional feed card and its nested records (promotion, promo action, sponsor,
 * campaign grades, campaign user types), read from JSON by Jackson property name and passed
 * between Android components as a Parcel. Each class's writeToParcel writes its fields in a fixed
 * order, and its CREATOR reads them back positionally in that same order, so the writer, the
 * reader and the constructor parameter order must always change together. Nullable nested objects
 * are preceded by an int flag (0 means null, 1 means present). Nested records are written inline
 * by calling their writeToParcel on the same parcel, so readers must call the matching nested
 * CREATOR directly.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList
import java.util.Date

/**
 * Constructor parameter order matters beyond JSON mapping: the CREATOR in the companion passes
 * parcel reads positionally into this constructor, so reordering parameters silently shifts every
 * field after the change.
 */
data class FeedCard(
        @JsonProperty("id") val id : Long,
        @JsonProperty("title") val title : String?,
        @JsonProperty("promotion_id") val promotionId : Long,
        @JsonProperty("creator_id") val creatorId : Long,
        @JsonProperty("state") val state : String?,
        @JsonProperty("started_at") val startedAt : Date?,
        @JsonProperty("ended_at") val endedAt : Date?,
        @JsonProperty("created_at") val createdAt : Date?,
        @JsonProperty("updated_at") val updatedAt : Date?,
        @JsonProperty("url") val url : String?,
        @JsonProperty("impression_url") val impressionUrl : String?,
        @JsonProperty("block_url") val blockUrl : String?,
        @JsonProperty("click_url") val clickUrl : String?,
        @JsonProperty("like_url") val likeUrl : String?,
        @JsonProperty("campaign_type") val campaignType : String?,
        @JsonProperty("promotion") val promotion : Promotion?,
        @JsonProperty("campaign_grades") val campaignGrades : List<CampaignGrade?>?,
        @JsonProperty("campaign_user_types") val campaignUserTypes : List<CampaignUserType?>?
) : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor; the nested classes do the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 11 primitive and String fields, then four Dates, then the three nullable composites,
     * in constructor order. createFromParcel reads in exactly this sequence, and any mismatch
     * desynchronizes every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeString(title)
            writeLong(promotionId)
            writeLong(creatorId)
            writeString(state)
            // Dates go through Java serialization, which accepts null, and come back via
            // readSerializable cast to Date?, so null timestamps round-trip without a separate
            // flag.
            writeSerializable(startedAt)
            writeSerializable(endedAt)
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
            writeString(url)
            writeString(impressionUrl)
            writeString(blockUrl)
            writeString(clickUrl)
            writeString(likeUrl)
            writeString(campaignType)

            // Presence flag. For a null promotion only the int 0 is written, and the reader sees 0
            // and skips the Promotion CREATOR entirely.
            if (promotion == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Written inline with no class-name header, so the reader must call
                // Promotion.CREATOR.createFromParcel rather than a generic readParcelable.
                promotion.writeToParcel(this, 0)
            }

            // List layout: flag, then size, then a flag per element. For example, [gradeA, null]
            // becomes 1, 2, 1, gradeA's fields, 0, while a null list is just 0 and an empty list
            // is 1, 0.
            if (campaignGrades == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(campaignGrades.size)

                for (campaignGrade in campaignGrades) {
                    // Inside run the receiver is the grade, so writeToParcel resolves to the
                    // grade's own method and the outer parcel is passed explicitly, while writeInt
                    // resolves to the parcel. run returns the non-null Unit from writeToParcel, so
                    // the elvis branch fires only for a null element.
                    campaignGrade?.run {
                        writeInt(1)
                        writeToParcel(parcel, 0)
                    } ?: writeInt(0)  // null
                }
            }

            // Same flag, size and per-element flag layout as campaignGrades, read back by the
            // matching block in createFromParcel.
            if (campaignUserTypes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(campaignUserTypes.size)

                for (campaignUserType in campaignUserTypes) {
                    campaignUserType?.run {
                        writeInt(1)
                        writeToParcel(parcel, 0)
                    } ?: writeInt(0)  // null
                }
            }
        }
    }

    /**
     * Nested promotion record. Its parcel form is embedded directly inside a FeedCard parcel after
     * FeedCard's own presence flag.
     */
    data class Promotion(@JsonProperty("id") val id: Long,
            @JsonProperty("image_url") val imageUrl: String?,
            @JsonProperty("headline") val headline: String?,
            @JsonProperty("slug") val slug: String?,
            @JsonProperty("body") val body: String?,
            @JsonProperty("intro") val intro: String?,
            @JsonProperty("state") val state: String?,
            @JsonProperty("creator_id") val creatorId: Long,
            @JsonProperty("created_at") val createdAt: Date?,
            @JsonProperty("updated_at") val updatedAt: Date?,
            @JsonProperty("campaigns_count") val campaignsCount: Int,
            @JsonProperty("impressions_count") val impressionsCount: Int,
            @JsonProperty("clicks_count") val clicksCount: Int,
            @JsonProperty("url") val url: String?,
            @JsonProperty("content_type") val contentType: String?,
            @JsonProperty("promo_action") val promoAction: PromotionPromoAction?,
            @JsonProperty("sponsor") val sponsor: PromotionSponsor?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match the positional reads in Promotion.CREATOR: long, six
         * strings, long, two dates, three ints, two strings, then the two flagged objects.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeLong(id)
                writeString(imageUrl)
                writeString(headline)
                writeString(slug)
                writeString(body)
                writeString(intro)
                writeString(state)
                writeLong(creatorId)
                writeSerializable(createdAt)
                writeSerializable(updatedAt)
                writeInt(campaignsCount)
                writeInt(impressionsCount)
                writeInt(clicksCount)
                writeString(url)
                writeString(contentType)

                // Same 0/1 presence flag convention as FeedCard, read back by the if expressions
                // in Promotion's CREATOR.
                if (promoAction == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    promoAction.writeToParcel(this, 0)
                }

                if (sponsor == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    sponsor.writeToParcel(this, 0)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Promotion> = object : Parcelable.Creator<Promotion> {
                // Works because Kotlin evaluates constructor arguments left to right, so each read
                // consumes the next value in write order. The two trailing if expressions each
                // consume their flag int before deciding whether to read a nested object.
                override fun createFromParcel(source: Parcel): Promotion? {
                    return source.run {
                        Promotion(
                                readLong(),
                                readString(),
                                readString(),
                                readString(),
                                readString(),
                                readString(),
                                readString(),
                                readLong(),
                                readSerializable() as Date?,
                                readSerializable() as Date?,
                                readInt(),
                                readInt(),
                                readInt(),
                                readString(),
                                readString(),
                                // promoAction
                                if (readInt() == 0) {
                                    null  // null was put in the parcel.
                                } else {
                                    // Reads the action's fields inline from the same parcel,
                                    // continuing at the current position.
                                    PromotionPromoAction.CREATOR.createFromParcel(source)
                                },
                                // sponsor
                                if (readInt() == 0) {
                                    null // null was put in the parcel.
                                } else {
                                    PromotionSponsor.CREATOR.createFromParcel(source)
                                })
                    }
                }

                // Required by Parcelable.Creator for typed arrays; slots start as null.
                override fun newArray(size: Int): Array<Promotion?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Promo action attached to a promotion. It holds only longs and strings, so its parcel form
     * needs no presence flags.
     */
    data class PromotionPromoAction(
            @JsonProperty("id") val id: Long,
            @JsonProperty("style") val style: String?,
            @JsonProperty("label") val label: String?,
            @JsonProperty("promotion_id") val promotionId: Long,
            @JsonProperty("url") val url: String?,
            @JsonProperty("action_url") val actionUrl: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order: long, two strings, long, two strings. The CREATOR below reads the same sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeLong(id)
                writeString(style)
                writeString(label)
                writeLong(promotionId)
                writeString(url)
                writeString(actionUrl)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PromotionPromoAction> = object : Parcelable.Creator<PromotionPromoAction> {
                // Positional reads mirror writeToParcel; both longs are at fixed slots, so
                // swapping id and promotionId in either method would go unnoticed at compile time.
                override fun createFromParcel(source: Parcel): PromotionPromoAction? {
                    return source.run {
                        PromotionPromoAction(
                                readLong(),
                                readString(),
                                readString(),
                                readLong(),
                                readString(),
                                readString())
                    }
                }

                override fun newArray(size: Int): Array<PromotionPromoAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Sponsor of a promotion. It is embedded inline after a presence flag written by Promotion.
     */
    data class PromotionSponsor(
            @JsonProperty("id") val id: Long,
            @JsonProperty("name") val name: String?,
            @JsonProperty("url") val url: String?,
            @JsonProperty("avatar_url") val avatarUrl: String?,
            @JsonProperty("user_id") val userId: Long
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order: long, three strings, long, matched by PromotionSponsor.CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeLong(id)
                writeString(name)
                writeString(url)
                writeString(avatarUrl)
                writeLong(userId)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PromotionSponsor> = object : Parcelable.Creator<PromotionSponsor> {
                // Reads back id, name, url, avatarUrl and userId in write order.
                override fun createFromParcel(source: Parcel): PromotionSponsor? {
                    return source.run {
                        PromotionSponsor(
                                readLong(),
                                readString(),
                                readString(),
                                readString(),
                                readLong())
                    }
                }

                override fun newArray(size: Int): Array<PromotionSponsor?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One grade targeted by a campaign. Unlike CampaignUserType, edmodoGradeId is a String, so the
     * two writers differ in their second slot.
     */
    data class CampaignGrade(
            @JsonProperty("id") val id : Long,
            @JsonProperty("edmodo_grade_id") val edmodoGradeId : String?,
            @JsonProperty("level") val level : String?,
            @JsonProperty("campaign_id") val campaignId : Long,
            @JsonProperty("promotion_id") val promotionId : Long,
            @JsonProperty("created_at") val createdAt : Date?,
            @JsonProperty("updated_at") val updatedAt : Date?,
            @JsonProperty("url") val url : String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order: long, two strings, two longs, two dates, string. This must match
         * CampaignGrade.CREATOR, which FeedCard calls once per non-null list element.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeLong(id)
                writeString(edmodoGradeId)
                writeString(level)
                writeLong(campaignId)
                writeLong(promotionId)
                writeSerializable(createdAt)
                writeSerializable(updatedAt)
                writeString(url)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CampaignGrade> = object : Parcelable.Creator<CampaignGrade> {
                // Consumes exactly what writeToParcel wrote, leaving the parcel positioned at the
                // next element's flag in FeedCard's list loop.
                override fun createFromParcel(source: Parcel): CampaignGrade? {
                    return source.run {
                        CampaignGrade(
                                readLong(),
                                readString(),
                                readString(),
                                readLong(),
                                readLong(),
                                readSerializable() as Date?,
                                readSerializable() as Date?,
                                readString()
                        )
                    }
                }

                // Standard typed-array factory for the Creator contract.
                override fun newArray(size: Int): Array<CampaignGrade?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One user type targeted by a campaign. Its id slot after the leading long is a Long, written
     * with writeLong.
     */
    data class CampaignUserType(
            @JsonProperty("id") val id : Long,
            @JsonProperty("edmodo_user_type_id") val edmodoUserTypeId : Long,
            @JsonProperty("name") val name : String?,
            @JsonProperty("campaign_id") val campaignId : Long,
            @JsonProperty("promotion_id") val promotionId : Long,
            @JsonProperty("created_at") val createdAt : Date?,
            @JsonProperty("updated_at") val updatedAt : Date?,
            @JsonProperty("url") val url : String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order: three values as long, long, string, then two longs, two dates and a string. Any
         * change must be mirrored in CampaignUserType.CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeLong(id)
                writeLong(edmodoUserTypeId)
                writeString(name)
                writeLong(campaignId)
                writeLong(promotionId)
                writeSerializable(createdAt)
                writeSerializable(updatedAt)
                writeString(url)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CampaignUserType> = object : Parcelable.Creator<CampaignUserType> {
                // Reads id, edmodoUserTypeId, name, campaignId, promotionId, both dates and url in
                // write order.
                override fun createFromParcel(source: Parcel): CampaignUserType? {
                    return source.run {
                        CampaignUserType(
                                readLong(),
                                readLong(),
                                readString(),
                                readLong(),
                                readLong(),
                                readSerializable() as Date?,
                                readSerializable() as Date?,
                                readString()
                        )
                    }
                }

                // Returns an all-null array of the requested size.
                override fun newArray(size: Int): Array<CampaignUserType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Static CREATOR used to rebuild a FeedCard from the layout produced by writeToParcel above.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedCard> = object : Parcelable.Creator<FeedCard> {
            // Reads positionally in the order writeToParcel wrote, relying on left-to-right
            // argument evaluation; each inline comment names the constructor parameter being
            // filled.
            override fun createFromParcel(source: Parcel): FeedCard? {
                return source.run {
                    FeedCard(
                            // id
                            readLong(),
                            // title
                            readString(),
                            // promotionId
                            readLong(),
                            // creatorId
                            readLong(),
                            // state
                            readString(),
                            // startedAt
                            readSerializable() as Date?,
                            // endedAt
                            readSerializable() as Date?,
                            // createdAt
                            readSerializable() as Date?,
                            // updatedAt
                            readSerializable() as Date?,
                            // url
                            readString(),
                            // impressionUrl
                            readString(),
                            // blockUrl
                            readString(),
                            // clickUrl
                            readString(),
                            // likeUrl
                            readString(),
                            // campaignType
                            readString(),
                            // promotion
                            if (readInt() == 0) {
                                null  // null was put in the parcel.
                            } else {
                                // Delegates to Promotion's CREATOR, which reads Promotion's fields
                                // plus its own two nested flags.
                                Promotion.CREATOR.createFromParcel(source)
                            },
                            // campaignGrades
                            if (readInt() == 0) {
                                null  // null was put in the parcel.
                            } else {
                                // The size read here follows the presence flag. A negative value,
                                // possible only from a corrupted parcel, would make the ArrayList
                                // constructor throw.
                                readInt().let { length ->
                                    // null check was done above.
                                    ArrayList<CampaignGrade?>(length).apply {
                                        repeat(length) {
                                            // Per-element flag: 0 restores a null entry, and any
                                            // other value reads a full CampaignGrade inline.
                                            add(if (readInt() == 0) {
                                                // null was put in the parcel
                                                null
                                            } else {
                                                CampaignGrade.CREATOR.createFromParcel(source)
                                            })
                                        }
                                    }
                                }
                            },
                            // campaignUserTypes
                            if (readInt() == 0) {
                                null  // null was put in the parcel.
                            } else {
                                // Same size-then-elements decoding as campaignGrades, for the
                                // user-type list.
                                readInt().let { length ->
                                    // null check was done above.
                                    ArrayList<CampaignUserType?>(length).apply {
                                        repeat(length) {
                                            // A 0 flag yields a null element, matching the
                                            // writer's writeInt(0) for null list entries.
                                            add(if (readInt() == 0) {
                                                // null was put in the parcel
                                                null
                                            } else {
                                                CampaignUserType.CREATOR.createFromParcel(source)
                                            })
                                        }
                                    }
                                }
                            })
                }
            }

            // Typed-array factory required by Parcelable.Creator.
            override fun newArray(size: Int): Array<FeedCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
