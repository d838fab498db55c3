/*
 * Edits and submits the grade for one assignment recipient. onCreate takes the recipient from
 * saved state or the arguments, and onViewCreated fills the score and total fields from its
 * existing grade. The save menu item runs gradeAssignment, which checks the text and sends a
 * CreateAssignmentGradeRequest. On success the returned Grade becomes the result under "grade" and
 * the screen closes. On error a toast appears and the user can save again. onSaveInstanceState
 * writes the recipient back so it survives recreation.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateAssignmentGradeRequest
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

class GradeFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(assignmentRecipient: AssignmentRecipient?) =
            GradeFragment().applyArguments {
                putParcelable("assignment_recipient", assignmentRecipient)
            }

        /**
         * The text is parsed as a Long first, then as a Double. For example, "-3" is caught by the
         * Long check and "-0.5" by the Double check. Null, empty or non-numeric text such as "abc"
         * returns false, and "-0" also returns false because neither 0 nor -0.0 is below zero.
         */
        fun isNegative(gradeScore: String?): Boolean {
            val grade = gradeScore?.toLongOrNull()
            if (grade != null && grade < 0) {
                return true
            }
            val gradeInc = gradeScore?.toDoubleOrNull()
            if (gradeInc != null && gradeInc < 0) {
                return true
            }
            return false
        }
    }

    private var assignmentRecipient: AssignmentRecipient? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_grade
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val grade = assignmentRecipient?.grade
        // Without an existing grade both fields keep their layout defaults.
        grade ?: return
        view.findViewById<EditText?>(R.id.edit_text_grade)?.setText(grade.gradeScore)
        view.findViewById<EditText?>(R.id.edit_text_total)?.setText(grade.gradeTotal)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.grading_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mnu_save_grading) {
            gradeAssignment()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getTitle(): String {
        return getString(R.string.grade)
    }

    private fun gradeAssignment() {
        val gradeScore = view?.findViewById<EditText?>(R.id.edit_text_grade)?.text?.toString()
        // Only the score must be non-empty. The total is checked only for sign, so an empty or
        // null total goes into the request unchanged.
        if (gradeScore.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.grade_empty_message)
            return
        }

        // Non-numeric text is not negative and so passes this check.
        if (isNegative(gradeScore)) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative)
            return
        }

        val gradeTotal = view?.findViewById<EditText?>(R.id.edit_text_total)?.text?.toString()
        if (GradeFragment.isNegative(gradeTotal)) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative)
            return
        }

        // With no recipient, saving does nothing and no wait indicator appears.
        assignmentRecipient?.let { recipient ->
            this.showWaitIndicator(true)
            val request = CreateAssignmentGradeRequest(
                recipient.recipientOrSubmitterId,
                recipient.assignmentId,
                gradeScore,
                gradeTotal,
                object : NetworkCallback<Grade>() {
                    override fun onSuccess(response: Grade) {
                        this@GradeFragment.hideWaitIndicator()
                        this@GradeFragment.setResult(Activity.RESULT_OK, Intent().putExtra("grade", response))
                        this@GradeFragment.finish()
                    }

                    override fun onError(error: NetworkError) {
                        this@GradeFragment.hideWaitIndicator()
                        ToastUtil.showShort(R.string.grading_error)
                        LogUtil.e(error) { "Unable to submit grade." }
                    }
                }
            )
            request.addToQueue(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        (savedInstanceState ?: arguments)?.let {
            assignmentRecipient = it.getParcelable("assignment_recipient")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that onCreate reads back.
        outState.putParcelable("assignment_recipient", assignmentRecipient)
        super.onSaveInstanceState(outState)
    }

}
