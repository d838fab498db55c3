/*
 * Groups an optional shared stimulus with a list of questions and parcels the whole tree. A
 * presence flag and the Stimulus fields come first, then the question list in the same flag, size
 * and entries layout that Question uses for its choices, with each Question writing its own nested
 * choices. CREATOR reads in exactly this order, so adding a field means changing both sides
 * together.
 */
package com.edmodo.androidlibrary.datastructure.snapshot

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class QuestionSet(
    val stimulus: Stimulus?,
    val questions: List<Question?>?
) : Parcelable {

    /**
     * Excluded from JSON. Yields null both when there is no stimulus and when the stimulus has no
     * HTML.
     */
    val stimulusContentHtml: String?
        @JsonIgnore
        get() {
            if (stimulus != null) {
                return stimulus.contentHtml
            } else {
                return null
            }
        }

    /**
     * Works like Question.getChoice: a missing list, an out-of-range index or a null entry all
     * give null.
     */
    fun getQuestion(questionIndex: Int): Question? {
        return questions?.getOrNull(questionIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (stimulus != null) {
            out.writeInt(1)
            stimulus.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }

        // An empty list writes 1 then 0 and reads back as an empty list, whereas a null list
        // writes only 0 and reads back as null.
        if (questions != null) {
            out.writeInt(1)
            out.writeInt(questions.size)

            for (question in questions) {
                if (question != null) {
                    out.writeInt(1)
                    question.writeToParcel(out, 0)
                } else {
                    out.writeInt(0)
                }
            }
        } else {
            out.writeInt(0)
        }
    }

    data class Stimulus(
        val contentHtml: String?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(contentHtml)
        }

        companion object {

            @JvmField val CREATOR = object : Parcelable.Creator<Stimulus> {
                override fun createFromParcel(`in`: Parcel): Stimulus {
                    return Stimulus(`in`.readString())
                }

                override fun newArray(size: Int): Array<Stimulus?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<QuestionSet> {
            override fun createFromParcel(`in`: Parcel): QuestionSet {
                var stimulus: Stimulus? = null
                var questions: MutableList<Question?>? = null

                if (`in`.readInt() != 0) {
                    stimulus = Stimulus.CREATOR.createFromParcel(`in`)
                }

                // The loop counts size down to zero, adding one Question or null per entry flag
                // read, so nested choice data is consumed in the order it was written.
                if (`in`.readInt() != 0) {
                    var size = `in`.readInt()

                    questions = ArrayList(size)
                    while (size != 0) {
                        if (`in`.readInt() != 0) {
                            questions.add(Question.CREATOR.createFromParcel(`in`))
                        } else {
                            questions.add(null)
                        }

                        --size
                    }
                }

                return QuestionSet(stimulus, questions)
            }

            override fun newArray(size: Int): Array<QuestionSet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
