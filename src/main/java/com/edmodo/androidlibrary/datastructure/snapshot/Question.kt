/*
 * Holds a question's id, HTML content and ordered choices, and flattens them into a Parcel with
 * explicit presence flags so that a null list and null entries inside it both survive the round
 * trip. CREATOR mirrors writeToParcel read for read and delegates each present entry to
 * Choice.CREATOR.
 */
package com.edmodo.androidlibrary.datastructure.snapshot

import android.os.Parcel
import android.os.Parcelable

data class Question(
    val id: String?,
    val contentHtml: String?,
    val choices: List<Choice?>?
) : Parcelable {

    /**
     * Returns null when choices is null, when the index is negative or past the end, or when the
     * entry itself is null.
     */
    fun getChoice(choiceIndex: Int): Choice? {
        return choices?.getOrNull(choiceIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(contentHtml)

        // Layout: a flag of 1 plus the size, then for each entry either 1 and the Choice fields or
        // a lone 0. For example, [Choice(5, "a"), null] writes 1, 2, 1, 5, "a", 0, while a null
        // list writes just 0.
        if (choices != null) {
            out.writeInt(1)
            out.writeInt(choices.size)

            for (choice in choices) {
                if (choice != null) {
                    out.writeInt(1)
                    choice.writeToParcel(out, 0)
                } else {
                    out.writeInt(0)
                }
            }
        } else {
            out.writeInt(0)
        }
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<Question> {
            override fun createFromParcel(`in`: Parcel): Question {
                val id = `in`.readString()
                val contentHtml = `in`.readString()
                var choices: MutableList<Choice?>? = null

                // Any nonzero flag counts as present. The loop counts size down to zero and adds
                // one Choice or null per entry flag, keeping the original positions.
                if (`in`.readInt() != 0) {
                    var size = `in`.readInt()

                    choices = ArrayList(size)
                    while (size != 0) {
                        if (`in`.readInt() != 0) {
                            choices.add(Choice.CREATOR.createFromParcel(`in`))
                        } else {
                            choices.add(null)
                        }

                        --size
                    }
                }

                return Question(id, contentHtml, choices)
            }

            override fun newArray(size: Int): Array<Question?> {
                return arrayOfNulls(size)
            }
        }
    }
}
