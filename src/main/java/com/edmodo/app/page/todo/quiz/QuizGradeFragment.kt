/*
 * Lets a user enter a score for one quiz question and posts it along with a status derived from
 * the score and the total. newInstance passes in the question id and the total as arguments.
 * onCreate restores them from saved state or from those arguments, and onSaveInstanceState stores
 * them again under the same keys. onViewCreated puts a decimal input filter on the grade field and
 * shows the total. The save menu item runs gradePoints, which validates the input, sends
 * CreateQuizGradeRequest, and on success hands points and status back through setResult before
 * finishing.
 */
package com.edmodo.app.page.todo.quiz

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateQuizGradeRequest
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

class QuizGradeFragment : BaseFragment() {
    /**
     * Id of the question being graded; it stays 0 until onCreate reads it from a bundle.
     */
    private var quizQuestionId: Long = 0
    /**
     * Highest allowed score: it is shown in the total field and is the upper bound checked in
     * gradePoints.
     */
    private var totalGrade: Double = 0.toDouble()

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_quiz_grade
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The filter limits the grade field to unsigned decimals with at most one digit after the
        // dot.
        val editText = this.view!!.findViewById<EditText>(R.id.edit_text_grade)
        editText?.filters = arrayOf<InputFilter>(DecimalValueFilter())
        val editTotalView = this.view!!.findViewById<TextView>(R.id.edit_text_total)
        // A total of 10 is shown as "10.0".
        editTotalView?.text = totalGrade.toString()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.quiz_grading_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            R.id.mnu_save_grading -> {
                // Returns true at once; the outcome of the request arrives later in the callbacks.
                gradePoints()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getTitle(): String {
        return getString(R.string.grade)
    }

    /**
     * Checks run in order: grade not empty, grade not negative, total text not negative, and score
     * not above totalGrade. Any failure shows a toast and returns before a request is sent. The
     * upper bound uses the totalGrade field, not the text of the total view.
     */
    private fun gradePoints() {
        val editTextGrade = view!!.findViewById<EditText>(R.id.edit_text_grade)
        val gradeText = editTextGrade?.text?.toString()
        if (gradeText.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.grade_empty_message)
            return
        }

        if (GradeFragment.isNegative(gradeText)) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative)
            return
        }

        val editTotalView = view!!.findViewById<TextView>(R.id.edit_text_total)
        val gradeTotalText = editTotalView?.text?.toString()
        if (gradeTotalText != null && GradeFragment.isNegative(gradeTotalText)) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative)
            return
        }

        // Text that does not parse counts as 0.0 rather than stopping the save.
        val gradeScore = gradeText.toDoubleOrNull() ?: 0.0
        if (gradeScore > totalGrade) {
            ToastUtil.showLong(R.string.grade_cannot_be_large_than)
            return
        }

        // Both network callbacks hide this indicator again.
        showWaitIndicator(true)

        val status = generateStatus(totalGrade, gradeScore)
        CreateQuizGradeRequest(quizQuestionId, status, gradeScore, object : NetworkCallback<QuizUserAnswer>() {

            override fun onSuccess(response: QuizUserAnswer?) {
                hideWaitIndicator()
                val data = Intent()
                // A null response or answer sends back 0.0 points.
                val points = response?.answer?.points ?: 0.0
                data.putExtra("points", points)
                // The status sent back is the one computed locally, not one read from the
                // response.
                data.putExtra("status", status)
                setResult(RESULT_OK, data)
                finish()
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()
                ToastUtil.showShort(R.string.grading_error)
                LogUtil.e(error) { "Unable to submit grade." }
            }

        }).addToQueue(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Saved state takes priority over arguments so that values survive recreation; a missing
        // key yields 0 or 0.0.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            this.quizQuestionId = it.getLong("quiz_question_id")
            this.totalGrade = it.getDouble("grade_total")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("quiz_question_id", quizQuestionId)
        outState.putDouble("grade_total", totalGrade)
        super.onSaveInstanceState(outState)
    }

    /**
     * Maps the score against the total to a status code: 1 when they are equal, 3 when the score
     * is zero, 2 when it lies between, and 4 otherwise. Equality is tested first, so a score of 0
     * against a total of 0 gives 1, not 3. Example: total 10 and score 7.5 give 2.
     */
    private fun generateStatus(gradeTotal: Double, gradeScore: Double): Int {
        if (gradeScore == gradeTotal) {
            return 1
        }
        if (gradeScore == 0.0) {
            return 3
        }
        return if (gradeScore < gradeTotal) {
            // Score between 0 and the total
            2
        } else 4
    }

    /**
     * DigitsKeyListener first limits input to unsigned decimals, then filterCustom limits the
     * places after the dot to digits.
     */
    private class DecimalValueFilter : DigitsKeyListener(false, true) {
        /**
         * Maximum number of digits allowed after the decimal point.
         */
        private val digits = 1

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // Delegates filtering to super first. super.filter() returns null
            // when it keeps the input unchanged, in which case the source itself
            // is filtered; otherwise its modified output is.
            val output = super.filter(source, start, end, dest, dstart, dend)
            return output?.let { filterCustom(it, 0, it.length, dest, dstart, dend) }
                ?: filterCustom(source, start, end, dest, dstart, dend)
        }

        /**
         * The returned text replaces the inserted range, and returning "" rejects the keystroke.
         */
        private fun filterCustom(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // Deletions, which have an empty source range, pass through unchanged.
            if (end - start == 0) {
                return source
            }

            // A leading dot becomes "0."
            if (source.toString() == "." && dstart == 0) {
                return "0."
            }

            // After a lone 0 only a dot is accepted
            if (source.toString() != "." && dest != null && dest.toString() == "0") {
                return ""
            }

            var dotposition = -1
            // Length of the field's text before this edit.
            val len = dest?.length ?: 0
            dest?.let {
                (0 until dstart)
                    .asSequence()
                    .forEach {
                        // Only text before the cursor is scanned, so a dot found here means the
                        // insertion lands after the decimal point.
                        if (dest[it] == '.') {
                            dotposition = it
                            val newDotPosition = dotposition + 1
                            // Example: dest "3.", typing "5" at 2 gives 2-2+1=1, which is
                            // accepted; dest "3.5", typing "2" at 3 gives 3-2+1=2 > 1, which is
                            // rejected.
                            if (len - newDotPosition + (end - start) > digits) return ""
                            return SpannableStringBuilder(source, start, end)
                        }
                    }
            }

            (start until end)
                .asSequence()
                .forEach {
                    // With no dot before the cursor, the inserted text itself is checked for a
                    // dot.
                    if (source[it] == '.') {
                        dotposition = it
                        val newDotPosition = dotposition + 1
                        // Counts inserted characters after the dot plus existing characters after
                        // dend. Example: dest "12" with ".5" at the end gives 2-2+(2-1)=1, which
                        // is accepted; ".55" gives 2, which is rejected.
                        if (len - dend + (end - newDotPosition) > digits) {
                            return ""
                        }
                        return SpannableStringBuilder(source, start, end)
                    }
                }

            // Input with no dot involved is accepted as it is.
            return SpannableStringBuilder(source, start, end)
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(quizQuestionId: Long, totalGrade: Double): QuizGradeFragment {
            // These keys must match the ones read in onCreate and written in onSaveInstanceState.
            return QuizGradeFragment().applyArguments {
                putLong("quiz_question_id", quizQuestionId)
                putDouble("grade_total", totalGrade)
            }
        }
    }

}
