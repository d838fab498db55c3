/*
 * Hosts one of two grading screens and picks it from the extras of the intent that started it. An
 * intent built with an AssignmentRecipient opens GradeFragment. Any other intent opens
 * QuizGradeFragment with the question id and total grade.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient

class GradeActivity : BaseActivity() {

    companion object {
        /**
         * When recipient is null no usable extra is stored, so createMainContentFragment falls
         * through to the quiz branch with both values at 0.
         */
        fun createIntent(recipient: AssignmentRecipient?): Intent {
            val intent = Intent(Edmodo.getInstance(), GradeActivity::class.java)
            intent.putExtra("assignment_recipient", recipient)
            return intent
        }

        fun createIntent(questionId: Long, totalGrade: Double): Intent {
            val intent = Intent(Edmodo.getInstance(), GradeActivity::class.java)
            intent.putExtra("quiz_question_id", questionId)
            intent.putExtra("grade_total", totalGrade)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
        setClearHomeAsUpIndicator()
    }

    override fun createMainContentFragment(): Fragment {
        // The recipient is checked first, so an intent carrying both kinds of extras opens
        // GradeFragment.
        val status = intent.getParcelableExtra<AssignmentRecipient>("assignment_recipient")
        return if (status != null) {
            GradeFragment.newInstance(status)
        } else {
            // Missing extras default to 0 for the id and 0.0 for the total.
            val questionId = intent.getLongExtra("quiz_question_id", 0.toLong())
            val totalGrade = intent.getDoubleExtra("grade_total", 0.toDouble())
            QuizGradeFragment.newInstance(questionId, totalGrade)
        }
    }

}
