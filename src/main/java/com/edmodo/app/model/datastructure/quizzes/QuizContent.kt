/*
 * Models a quiz that Jackson deserializes, mapping `random_order` and `valid` onto its boolean
 * fields. The class also travels between Android components as a `Parcelable`. As an attachment it
 * shows its title and description, and when encoded it sends only its id. `writeToParcel` and
 * `CREATOR` share a strict field order. In that order, the question list uses an outer presence
 * flag and count, then a flag per element, because elements may be null. `numOfQuestions` prefers
 * the size of the loaded questions over the stored count.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Encodable
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.json.JSONObject
import java.util.Date

@JsonDeserialize
data class QuizContent(
        override val id: Long,
        val url: String?,
        override val title: String?,
        val description: String?,
        val createdAt: Date?,
        val modifiedAt: Date?,
        val timeLimit: Long,
        private val numQuestions: Int,
        val totalPoints: Int,
        val baseQuizId: Long,
        @JsonProperty("random_order")
        val isRandomOrder: Boolean,
        @JsonProperty("valid")
        val isValid: Boolean = true,
        val questions: List<QuizQuestion?>?,
        val creator: User?,
) : Attachable, LongIdentifiable, Encodable {

    companion object CREATOR : Parcelable.Creator<QuizContent> {
        /**
         * Mirrors `writeToParcel` field for field. The dates come back through `readSerializable`
         * and may be null.
         */
        override fun createFromParcel(`in`: Parcel) = QuizContent(
                `in`.readLong(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readSerializable() as Date?,
                `in`.readSerializable() as Date?,
                `in`.readLong(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readLong(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                with(`in`) {
                    // The outer flag tells whether `questions` exists; the count follows; each
                    // element then has its own flag. For example, the list [q, null] is written as
                    // 1, 2, 1, q's fields, 0.
                    if (readInt() != 0) {
                        List(readInt()) { if (readInt() != 0) QuizQuestion.CREATOR.createFromParcel(`in`) else null }
                    } else null
                },
                with(`in`) {
                    // Read last because `writeToParcel` writes `creator` after the whole question
                    // list.
                    if (readInt() != 0) User.CREATOR.createFromParcel(`in`) else null
                })

        override fun newArray(size: Int) = arrayOfNulls<QuizContent>(size)
    }

    // Falls back to the declared count when no questions are loaded
    @get:JsonIgnore
    val numOfQuestions: Int
        get() = questions?.takeUnless { it.isEmpty() }?.size ?: numQuestions

    /**
     * Quizzes report no file category.
     */
    @get:JsonIgnore
    override val fileCategory: String?
        get() = null

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = description

    /**
     * Only the id is encoded, so id 42 becomes {"id":42}; all other fields are left out.
     */
    override fun encode() = JSONObject().put("id", id)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(url)
            writeString(title)
            writeString(description)
            writeSerializable(createdAt)
            writeSerializable(modifiedAt)
            writeLong(timeLimit)
            // Writes the private declared count rather than `numOfQuestions`, so a restored copy
            // keeps the same stored value.
            writeInt(numQuestions)
            writeInt(totalPoints)
            writeLong(baseQuizId)
            // Booleans travel as 1/0 and are read back with `readInt() != 0`.
            writeInt((if (isRandomOrder) 1 else 0))
            writeInt((if (isValid) 1 else 0))
            // Distinguishes a null list (0) from an empty one (1 followed by size 0).
            if (questions != null) {
                writeInt(1)
                writeInt(questions.size)
                for (question in questions) {
                    if (question != null) {
                        writeInt(1)
                        // The question writes into this same parcel with flags 0.
                        question.writeToParcel(this, 0)
                    } else {
                        writeInt(0)
                    }
                }
            } else {
                writeInt(0)
            }
            if (creator != null) {
                writeInt(1)
                creator.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }
}
