/*
 * Holds one parcelable answer to a quiz question: its text, choices, optional nested choice lists,
 * whether it is correct, its points, its library item, an optional attachment and a comment. Only
 * `points` is mutable. `writeToParcel` and `CREATOR.createFromParcel` must walk the fields in
 * exactly the same order. Each nullable nested structure is preceded by a 1/0 presence int, so the
 * reader knows whether to read it.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.File
import com.edmodo.library.core.datastructure.StringIdentifiable

data class QuizAnswer(
        override val id: String?,
        val text: String?,
        val choices: List<String>?,
        val choicesList: List<List<String>>?,
        val isCorrect: Boolean,
        var points: Double,
        val pointsTotal: Int,
        val libraryItemId: Long,
        val attachment: File?,
        val comment: String?
) : Parcelable, StringIdentifiable {

    /**
     * The form the older org.json parser and Realm store of the library build: a numeric id (kept
     * as its text), the answer's text and choices, whether it is correct, its points and total,
     * and the library item; no matching pairs, attachment or comment.
     */
    constructor(id: Long, text: String?, choices: List<String>?, isCorrect: Boolean, points: Double,
                pointsTotal: Int, libraryItemId: Long) :
            this(id.toString(), text, choices, null, isCorrect, points, pointsTotal, libraryItemId, null, null)


    companion object CREATOR : Parcelable.Creator<QuizAnswer> {
        // Reads fields in the order `writeToParcel` writes them, so adding or reordering a field
        // means changing both methods together.
        override fun createFromParcel(parcel: Parcel) = QuizAnswer(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                with(parcel) {
                    // A 0 flag means `choicesList` was null; otherwise the next int is the count.
                    // For example, flag 1 and count 2 read two string lists in a row.
                    if (readInt() != 0) {
                        List(readInt()) { createStringArrayList() }
                    } else {
                        null
                    }
                },
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readLong(),
                with(parcel) {
                    // `File.CREATOR` keeps reading from the same parcel position, so the comment
                    // string is read only after the attachment's own fields.
                    if (readInt() != 0) {
                        File.CREATOR.createFromParcel(this)
                    } else {
                        null
                    }
                },
                parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<QuizAnswer>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(text)
            // `Parcel.writeStringList` encodes a null list itself, and `createStringArrayList`
            // restores it as null, so `choices` needs no presence flag.
            writeStringList(choices)
            // The inner lists carry no presence flags of their own; only the outer list is marked
            // present or absent.
            if (choicesList != null) {
                writeInt(1)
                writeInt(choicesList.size)
                for (list in choicesList) {
                    writeStringList(list)
                }
            } else {
                writeInt(0)
            }
            // Written as 1/0 because the reader rebuilds it with `readInt() != 0`.
            writeInt(if (isCorrect) 1 else 0)
            writeDouble(points)
            writeInt(pointsTotal)
            writeLong(libraryItemId)
            if (attachment != null) {
                writeInt(1)
                // The attachment is always written with flags 0, whatever flags this method
                // received.
                attachment.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
            writeString(comment)
        }
    }
}
