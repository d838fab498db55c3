/*
 * Carries a nullable list of nullable QuestionAnswer entries through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must agree on one layout: a 1/0 flag for the list, then its size, then
 * for each entry a 1/0 flag followed by that entry's own parcel data.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.reports

import android.os.Parcel
import android.os.Parcelable

data class QuestionAnswers(
    val answers: List<QuestionAnswer?>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (answers != null) {
            // The 1 marks a present list, so the reader knows a size follows.
            parcel.writeInt(1)
            parcel.writeInt(answers.size)
            for (questionAnswer in answers) {
                if (questionAnswer != null) {
                    parcel.writeInt(1)
                    // Writes the entry's data inline, right after its presence flag.
                    questionAnswer.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            // A null list writes only this 0 and no size.
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionAnswers> = object : Parcelable.Creator<QuestionAnswers> {
            override fun createFromParcel(parcel: Parcel): QuestionAnswers? {
                var localAnswers: MutableList<QuestionAnswer?>? = null

                // A 0 flag leaves localAnswers null, so a null list comes back as null, not empty.
                if (parcel.readInt() != 0) {
                    var i = parcel.readInt()
                    localAnswers = ArrayList<QuestionAnswer?>(i)
                    // Counts i down from the size. For example, size 3 with flags 1, 0, 1 yields
                    // [a, null, b].
                    while (i != 0) {
                        localAnswers.add(
                            if (parcel.readInt() != 0)
                                QuestionAnswer.CREATOR.createFromParcel(parcel)
                            else
                                null
                        )
                        --i
                    }
                }

                return QuestionAnswers(localAnswers)
            }

            override fun newArray(size: Int): Array<QuestionAnswers?> {
                return arrayOfNulls(size)
            }
        }
    }
}
