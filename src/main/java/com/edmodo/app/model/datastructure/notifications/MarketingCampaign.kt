/*
 * Holds a marketing notification campaign with a nested promotion, action button data and sponsor,
 * and moves the whole tree through an Android Parcel. Each level writes its strings in declaration
 * order. It guards every nullable nested object with a 1/0 int before calling that object's
 * writeToParcel. Each CREATOR reads the same sequence back and calls the child CREATOR only when
 * the flag is nonzero. A Parcel stores no field names, so the write order in writeToParcel and the
 * argument order in createFromParcel must change together. MarketingCampaign becomes Parcelable
 * through the NotificationCampaign interface.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class MarketingCampaign(
    val campaignType: String?,
    val id: Long,
    val promotion: Promotion?,
    val title: String?
) : NotificationCampaign {

    /**
     * Layout is campaignType, id as a long, the promotion flag plus the promotion's fields, then
     * title. With a null promotion this is string, long, int 0, string, and title follows the 0
     * directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(campaignType)
        dest.writeLong(id)
        if (promotion != null) {
            dest.writeInt(1)
            promotion.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Title comes after the whole nested promotion, so the reader must use up every promotion
        // field before it reads title.
        dest.writeString(title)
    }

    override fun describeContents(): Int = 0

    data class Promotion(
        val body: String?,
        val headline: String?,
        val intro: String?,
        val promoAction: PromoAction?,
        val sponsor: Sponsor?
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(body)
            dest.writeString(headline)
            dest.writeString(intro)
            // Promotion layout is three strings, then a flag followed by PromoAction's three
            // strings if present, then a flag followed by Sponsor's three strings if present. For
            // example, with only a sponsor set the layout is body, headline, intro, 0, 1,
            // avatarUrl, name, url.
            if (promoAction != null) {
                dest.writeInt(1)
                promoAction.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            if (sponsor != null) {
                dest.writeInt(1)
                sponsor.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        override fun describeContents(): Int = 0

        data class PromoAction(
            val label: String?,
            val style: String?,
            val url: String?
        ) : Parcelable {

            /**
             * PromoAction and Sponsor have no nested objects and write three nullable strings
             * each, with no flag of their own.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(label)
                dest.writeString(style)
                dest.writeString(url)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PromoAction> = object : Parcelable.Creator<PromoAction> {
                    override fun createFromParcel(source: Parcel): PromoAction {
                        return PromoAction(
                            label = source.readString(),
                            style = source.readString(),
                            url = source.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<PromoAction?> = arrayOfNulls(size)
                }
            }

        }

        data class Sponsor(
            val avatarUrl: String?,
            val name: String?,
            val url: String?
        ) : Parcelable {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(avatarUrl)
                dest.writeString(name)
                dest.writeString(url)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Sponsor> = object : Parcelable.Creator<Sponsor> {
                    override fun createFromParcel(source: Parcel): Sponsor {
                        return Sponsor(
                            avatarUrl = source.readString(),
                            name = source.readString(),
                            url = source.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Sponsor?> = arrayOfNulls(size)
                }
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Promotion> = object : Parcelable.Creator<Promotion> {
                override fun createFromParcel(source: Parcel): Promotion {
                    // Named arguments run in the order written here, so each readInt flag is read
                    // just before the object it guards. Moving promoAction below sponsor would
                    // make the code read the sponsor's data as the action's.
                    return Promotion(
                        body = source.readString(),
                        headline = source.readString(),
                        intro = source.readString(),
                        promoAction = if (source.readInt() != 0) PromoAction.CREATOR.createFromParcel(source) else null,
                        sponsor = if (source.readInt() != 0) Sponsor.CREATOR.createFromParcel(source) else null
                    )
                }

                override fun newArray(size: Int): Array<Promotion?> = arrayOfNulls(size)
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketingCampaign> = object : Parcelable.Creator<MarketingCampaign> {
            override fun createFromParcel(source: Parcel): MarketingCampaign {
                // Reads in the same order as writeToParcel: the promotion flag and its nested
                // fields sit between id and title.
                return MarketingCampaign(
                    campaignType = source.readString(),
                    id = source.readLong(),
                    promotion = if (source.readInt() != 0) Promotion.CREATOR.createFromParcel(source) else null,
                    title = source.readString()
                )
            }

            override fun newArray(size: Int): Array<MarketingCampaign?> = arrayOfNulls(size)
        }
    }

}
