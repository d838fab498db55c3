/*
 * Converts a quiz submission status in both directions between the server string and an int code
 * from 0 to 4, with 400 for unknown. Implementers supply statusString, and the JsonIgnore status
 * getter recomputes the int from it on each read.
 */
package com.edmodo.app.model.datastructure.quizzes

import com.edmodo.app.util.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

interface QuizSubmissionStatus {

    val statusString: String?

    @get:JsonIgnore
    val status: Int
        get() = getStatusInt(statusString)

    companion object {
        // Strings
        private const val STATUS_STRING_ASSIGNED = "assigned"
        private const val STATUS_STRING_RUNNING = "running"
        private const val STATUS_STRING_FINISHED = "finished"
        private const val STATUS_STRING_NOT_GRADED = "not_graded"
        private const val STATUS_STRING_GRADED = "graded"

        // Ints
        const val STATUS_ASSIGNED = 0
        const val STATUS_RUNNING = 1
        const val STATUS_FINISHED = 2
        const val STATUS_NOT_GRADED = 3
        const val STATUS_GRADED = 4
        // This is 400, not the -1 that QuizQuestionType uses for unknown, so code checking for an
        // unknown status must compare against this constant.
        const val STATUS_UNKNOWN = 400

        // Null and any unrecognised string are logged and give STATUS_UNKNOWN instead of throwing.
        fun getStatusInt(status: String?): Int {
            return when (status) {
                STATUS_STRING_ASSIGNED -> STATUS_ASSIGNED
                STATUS_STRING_RUNNING -> STATUS_RUNNING
                STATUS_STRING_FINISHED -> STATUS_FINISHED
                STATUS_STRING_NOT_GRADED -> STATUS_NOT_GRADED
                STATUS_STRING_GRADED -> STATUS_GRADED
                else -> {
                    // Handle invalid quiz submission status gracefully
                    val exception = IllegalArgumentException("Invalid quiz submission status:$status")
                    ExceptionLogUtil.log(exception)
                    STATUS_UNKNOWN
                }
            }
        }

        // Unknown ints are logged and give "unknown". Fed back through getStatusInt, that string
        // is logged again and becomes 400, so status 7 round-trips as 400, and so does 400 itself.
        fun getStatusString(status: Int): String {
            return when (status) {
                STATUS_ASSIGNED -> STATUS_STRING_ASSIGNED
                STATUS_RUNNING -> STATUS_STRING_RUNNING
                STATUS_FINISHED -> STATUS_STRING_FINISHED
                STATUS_NOT_GRADED -> STATUS_STRING_NOT_GRADED
                STATUS_GRADED -> STATUS_STRING_GRADED
                else -> {
                    // Handle invalid quiz submission status gracefully
                    val exception = IllegalArgumentException("Invalid quiz submission status:$status")
                    ExceptionLogUtil.log(exception)
                    "unknown"
                }
            }
        }
    }

}
