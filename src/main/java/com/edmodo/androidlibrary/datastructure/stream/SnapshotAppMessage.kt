/*
 * Holds a quiz snapshot posted as a stream message: title, due time in seconds, completed ids,
 * standards, group ids, level and subject. The `TaskItem` and `MessageContent` members are
 * computed from those stored fields and are hidden from Jackson. The object also round-trips
 * through a `Parcel`, with `writeToParcel` and `createFromParcel` keeping the same field order.
 */
package com.edmodo.androidlibrary.datastructure.stream

import com.edmodo.app.model.datastructure.stream.MessageContent

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.util.DateUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class SnapshotAppMessage(
        val quizId: String?,
        val title: String?,
        val dueDate: Long,  // Seconds since 1970/1/1
        val completedIds: List<Long>?,
        val standards: List<String>?,
        val groupIds: List<String>?,
        val level: String?,
        val subject: String?
) : TaskItem, MessageContent {

    /**
     * A fixed content type shared by every snapshot message.
     */
    override val contentType: Int
        @JsonIgnore
        get() = 8

    @JsonIgnore
    override fun isLate(): Boolean = super.isLate()

    @JsonIgnore
    override fun isSubmitted(): Boolean = super.isSubmitted()

    /**
     * Always null; no submission time is kept here.
     */
    override val submittedAt: Date?
        @JsonIgnore
        get() = null

    override val contentText: String?
        @JsonIgnore
        get() = title

    /**
     * Converts the stored seconds value through `DateUtil` on every access.
     */
    override val dueAt: Date
        @JsonIgnore
        get() = DateUtil.dateFromSecondsSinceEpoch(dueDate)

    /**
     * Joined with Kotlin's default ", " separator, so ["A", "B"] gives "A, B". An empty list gives
     * "" and a null list gives null.
     */
    val standardsString: String?
        @JsonIgnore
        get() = standards?.joinToString()

    /**
     * Parses only the first entry, so ["12", "x"] gives 12. A null list, an empty list or a
     * non-numeric first entry such as ["x"] gives 0.
     */
    val firstGroupId: Long
        @JsonIgnore
        get() = groupIds?.getOrNull(0)?.toLongOrNull() ?: 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(quizId)
            writeString(title)
            writeLong(dueDate)
            // A presence flag, then the count, then each id as a long.
            if (completedIds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                val count = completedIds.size
                writeInt(count)
                completedIds.forEach {
                    writeLong(it)
                }
            }
            // `writeStringList` records null itself, and `createStringArrayList` reads it back as
            // null.
            writeStringList(standards)
            writeStringList(groupIds)
            writeString(level)
            writeString(subject)
        }
    }

    companion object CREATOR : Parcelable.Creator<SnapshotAppMessage> {
        override fun createFromParcel(parcel: Parcel): SnapshotAppMessage {
            val quizId = parcel.readString()
            val title = parcel.readString()
            val dueDate = parcel.readLong()
            // A flag of 0 means the list was null. Otherwise, `count` longs follow.
            val completedIds = if (parcel.readInt() == 0) null
            else {
                var count = parcel.readInt()
                ArrayList<Long>(count).apply {
                    while (count != 0) {
                        add(parcel.readLong())
                        count--
                    }
                }
            }
            val standards = parcel.createStringArrayList()
            val groupIds = parcel.createStringArrayList()
            val level = parcel.readString()
            val subject = parcel.readString()
            return SnapshotAppMessage(quizId, title, dueDate, completedIds, standards, groupIds, level, subject)
        }

        override fun newArray(size: Int): Array<SnapshotAppMessage?> {
            return arrayOfNulls(size)
        }
    }
}
