/*
 * Sums school and district signal totals into badge counts and moves the signal list through an
 * Android Parcel. JSON is read by SocialSignalsDeserializer instead of default Jackson binding.
 * The parcel layout nests: a presence flag and a size for the list, then per element a flag and a
 * wrapper, which in turn writes a flag and five fields for school and then for district. Each
 * CREATOR reads exactly the order its writeToParcel writes, so both sides must change together.
 */
package com.edmodo.app.model.datastructure.communities

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SocialSignalsDeserializer
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = SocialSignalsDeserializer::class)
data class SocialSignals(
    val signals: List<SocialSignals.SocialSignalWrap?>?
) : Parcelable {

    /**
     * Adds each wrapper's school total, counting a null list, null wrapper or null school as 0;
     * for wrappers with school totals 3 and 4 plus a null wrapper, the result is 7. JsonIgnore
     * keeps these derived getters out of Jackson.
     */
    @get:JsonIgnore
    val schoolBadgeNumber: Int
        get() {
            var number = 0
            signals?.forEach { wrap ->
                number += wrap?.school?.total ?: 0
            }
            return number
        }

    /**
     * Same summation as the school count, over the district side of each wrapper.
     */
    @get:JsonIgnore
    val districtBadgeNumber: Int
        get() {
            var number = 0
            signals?.forEach { wrap ->
                number += wrap?.district?.total ?: 0
            }
            return number
        }

    /**
     * With school totals summing to 7 and district totals to 2, this returns 9.
     */
    @get:JsonIgnore
    val badgeNumber: Int
        get() = schoolBadgeNumber + districtBadgeNumber

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes a lone 0 and nothing else, so the reader restores null rather than an
        // empty list.
        if (signals != null) {
            dest.writeInt(1)
            // The count tells createFromParcel how many element flags to read.
            dest.writeInt(signals.size)
            signals.forEach { wrap ->
                if (wrap != null) {
                    dest.writeInt(1)
                    wrap.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class SocialSignalWrap(
        val school: SocialSignal?,
        val district: SocialSignal?
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (school != null) {
                dest.writeInt(1)
                school.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            if (district != null) {
                dest.writeInt(1)
                district.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SocialSignalWrap> = object : Parcelable.Creator<SocialSignalWrap> {
                override fun createFromParcel(source: Parcel): SocialSignalWrap {
                    return SocialSignalWrap(
                        if (source.readInt() != 0) SocialSignal.CREATOR.createFromParcel(source) else null,
                        if (source.readInt() != 0) SocialSignal.CREATOR.createFromParcel(source) else null
                    )
                }

                override fun newArray(size: Int): Array<SocialSignalWrap?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class SocialSignal(
        val id: Long,
        val total: Int,
        val postsCount: Int,
        val repliesCount: Int,
        val likesCount: Int
    ) : Parcelable {

        /**
         * Writes five fixed-width values in declaration order; createFromParcel reads them back in
         * the same order, so reordering here breaks unparceling.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeInt(total)
            dest.writeInt(postsCount)
            dest.writeInt(repliesCount)
            dest.writeInt(likesCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SocialSignal> = object : Parcelable.Creator<SocialSignal> {
                override fun createFromParcel(source: Parcel): SocialSignal {
                    return SocialSignal(
                        source.readLong(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SocialSignal?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialSignals> = object : Parcelable.Creator<SocialSignals> {
            override fun createFromParcel(source: Parcel): SocialSignals {
                var signals: MutableList<SocialSignalWrap?>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    signals = ArrayList(size)
                    // Counting down from size reads exactly size elements; a size of 0 skips the
                    // loop and yields an empty, non-null list.
                    var index = size
                    while (index != 0) {
                        signals.add(if (source.readInt() != 0) SocialSignalWrap.CREATOR.createFromParcel(source) else null)
                        index--
                    }
                }
                return SocialSignals(signals)
            }

            override fun newArray(size: Int): Array<SocialSignals?> {
                return arrayOfNulls(size)
            }
        }
    }
}
