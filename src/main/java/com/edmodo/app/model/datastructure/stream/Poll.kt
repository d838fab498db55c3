/*
 * Poll content, with server fields from JSON plus two local fields, userSelectedPollAnswerId and
 * pollStatus, that Jackson ignores but the parcel keeps. totalVoteCount sums answer votes on each
 * access. The parcel layout is id, text, an answer-list flag followed by its size and per-answer
 * null flags, then userPollAnswerId, pollType, the selected answer and the status. CREATOR reads
 * the same layout back in order. POLL_TYPE_POLL is also the content-type name that MessageContent
 * routes to this class.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class Poll(
    override val id: Long,
    val text: String?,
    val pollAnswers: List<PollAnswer?>?,
    val userPollAnswerId: Long,
    val pollType: String?,

    // Answer picked locally by the user; not read from JSON.
    @field:JsonIgnore
    var userSelectedPollAnswerId: Long = 0,

    @field:JsonIgnore
    var pollStatus: Int = -1
): LongIdentifiable, MessageContent {

    /**
     * The form the older org.json parser and Realm store of the library build: id, question,
     * answers and the answer the user picked; that older form names no poll type.
     */
    constructor(id: Long, text: String?, pollAnswers: List<PollAnswer?>?, userPollAnswerId: Long) :
            this(id, text, pollAnswers, userPollAnswerId, null)


    @get:JsonIgnore
    override val contentText = text

    @get:JsonIgnore
    override val contentType = ApiTypes.POLL

    /**
     * Recomputed on each read; a null list or a null answer adds 0, so answers with 3, null and 5
     * votes give 8.
     */
    @get:JsonIgnore
    val totalVoteCount: Int get() {
        var total = 0
        pollAnswers?.forEach {
            total += it?.voteCount ?: 0
        }
        return total
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this write order must also be made in CREATOR.createFromParcel, which reads
     * positionally.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(text)
        if (pollAnswers != null) {
            writeInt(1)
            // The size lets the reader know how many flagged entries follow; it is written only
            // when the list itself is present.
            writeInt(pollAnswers.size)
            pollAnswers.forEach {
                // Each entry gets its own 1/0 flag, so null answers keep their positions in the
                // list.
                if (it != null) {
                    writeInt(1)
                    it.writeToParcel(this, 0)
                } else {
                    writeInt(0)
                }
            }
        } else {
            writeInt(0)
        }
        writeLong(userPollAnswerId)
        writeString(pollType)
        writeLong(userSelectedPollAnswerId)
        writeInt(pollStatus)
    }

    companion object {

        /**
         * Used as a subtype name in MessageContent's annotations.
         */
        const val POLL_TYPE_POLL = "poll"
        const val POLL_TYPE_WELLNESS = "wellness"

        @JvmField
        val CREATOR: Parcelable.Creator<Poll> = object : Parcelable.Creator<Poll> {
            override fun createFromParcel(source: Parcel): Poll = when (source) {
                else -> Poll(
                    id = source.readLong(),
                    text = source.readString(),
                    pollAnswers = if (source.readInt() != 0) {
                        // The list is pre-sized to the parcelled count and filled by counting
                        // down; a count of 0 leaves an empty but non-null list.
                        val pollAnswersCount = source.readInt()
                        ArrayList<PollAnswer?>(pollAnswersCount).apply {
                            var count = pollAnswersCount
                            while (count != 0) {
                                // A 0 flag restores a null entry, matching the per-answer flag
                                // writeToParcel wrote.
                                if (source.readInt() != 0) {
                                    add(PollAnswer.CREATOR.createFromParcel(source))
                                } else {
                                    add(null)
                                }

                                count--
                            }
                        }
                    } else {
                        null
                    },
                    userPollAnswerId = source.readLong(),
                    pollType = source.readString(),
                    userSelectedPollAnswerId = source.readLong(),
                    pollStatus = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<Poll?> = arrayOfNulls(size)
        }

    }

    // Builds a poll from question text and answers; ids and the user's answer start at 0.
    constructor(text: String?, answers: List<PollAnswer>) : this(
        id = 0,
        text = text,
        pollAnswers = answers,
        userPollAnswerId = 0,
        pollType = null
    )
}
