/*
 * Holds one answered question, the correct and given ints, the question text fields and a nullable
 * list of possibly-null Choice objects, and carries it through an Android Parcel. isAnswerCorrect
 * compares the two ints only. writeToParcel writes the five scalar fields and then the choices
 * list, handing each present Choice to its own writeToParcel; CREATOR reads them back in the same
 * order, building each entry through Choice.CREATOR.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.reports

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.snapshot.Choice
import com.fasterxml.jackson.annotation.JsonIgnore

 data class QuestionAnswer(val correct: Int,
                                           val given: Int,
                                           val questionId: String?,
                                           val question: String?,
                                           val stimulus: String?,
                                           val choices: List<Choice?>?): Parcelable{

    @JsonIgnore
    fun isAnswerCorrect(): Boolean {
        // Plain int equality, e.g. correct 2 and given 2 gives true; the choices list is not
        // consulted.
        return correct == given
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(correct)
        dest.writeInt(given)
        dest.writeString(questionId)
        dest.writeString(question)
        dest.writeString(stimulus)

        // Layout: an int 0 for a null list, or 1, the size, then per entry a flag 1 plus that
        // Choice's data or 0 for a null entry; e.g. [c, null] writes 1, 2, 1, c's data, 0.
        choices?.let {choicesList ->
            dest.writeInt(1)
            dest.writeInt(choicesList.size)
            for(element in choicesList){
                element?.let{choice ->
                    dest.writeInt(1)
                    // Choice data follows the flag with no type header, so the reader must call
                    // Choice.CREATOR directly at this position.
                    choice.writeToParcel(dest, 0)
                } ?: run{
                    dest.writeInt(0)
                }
            }
        } ?: run {
            dest.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionAnswer> = object : Parcelable.Creator<QuestionAnswer> {
            override fun createFromParcel(source: Parcel): QuestionAnswer {
                // Named arguments are evaluated in written order, so these reads mirror the write
                // order of writeToParcel.
                return  QuestionAnswer(correct = source.readInt(),
                    given = source.readInt(),
                    questionId = source.readString(),
                    question = source.readString(),
                    stimulus = source.readString(),
                    choices = if (source.readInt() != 0){
                        mutableListOf<Choice?>().apply{
                            // The size is read once when the range is built; each iteration then
                            // reads one entry flag.
                            for(element in 0 until source.readInt()){
                                val parcelable: Choice? = if(source.readInt() != 0) {
                                    Choice.CREATOR.createFromParcel(source)
                                }else{
                                    null
                                }
                                // Null entries are kept so the list matches the written size and
                                // positions.
                                this.add(parcelable)
                        }
                    }
                    }else{
                        null
                    })
            }

            override fun newArray(size: Int): Array<QuestionAnswer?> {
                return arrayOfNulls(size)
            }
        }

    }
}
