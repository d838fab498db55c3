/*
 * Shows an introduction to new assignment features, with content chosen by whether the user can
 * grade. newInstance puts the grading flag in the arguments, onCreate reads it, and onViewCreated
 * fills the three feature rows with either grader text or submitter text. The continue button, or
 * any key event routed to onKeyDown, sets the matching shared preference flag to true and then
 * notifies the host if it implements Callback. On every resume, the toolbar of a hosting
 * BaseActivity is hidden.
 */
package com.edmodo.app.page.todo.assignment.instruction

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener

class AssignmentWhatsNewFragment : BaseFragment(), OnKeyDownListener {
    interface Callback {
        fun onWhatsNewAssignmentContinueClicked()
    }

    /**
     * This is set in onAttach only when the hosting context implements Callback. Otherwise it
     * stays null, and continue still saves the preference but notifies no one.
     */
    private var callback: Callback? = null

    /**
     * It defaults to false, so the submitter version is shown unless the argument says otherwise.
     */
    private var userCanGrade: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_assignment_whats_new
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "user_can_grade" key yields false.
        userCanGrade = arguments.orEmpty().getBoolean("user_can_grade", false)
    }

    override fun onResume() {
        super.onResume()
        // The cast yields null in other hosts, which leaves their toolbar untouched.
        val baseActivity = activity as? BaseActivity
        baseActivity?.baseToolbar?.visibility = View.GONE

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Graders see rows for comment notifications and filter/sort, while submitters see rows
        // for the text editor and comments. The third row keeps its icon and title from the
        // layout, and only its description changes.
        if (userCanGrade) {
            requireView().findViewById<ImageView>(R.id.iv_first).setImageResource(R.drawable.svg_ic_comments_dot_badge)
            requireView().findViewById<TextView>(R.id.tv_first_title).setText(R.string.comment_notifications)
            requireView().findViewById<TextView>(R.id.tv_first_desc).setText(R.string.comment_notifications_description)

            requireView().findViewById<ImageView>(R.id.iv_second).setImageResource(R.drawable.svg_ic_filter_list)
            requireView().findViewById<TextView>(R.id.tv_second_title).setText(R.string.filter_and_sort)
            requireView().findViewById<TextView>(R.id.tv_second_desc).setText(R.string.filter_and_sort_description)
            requireView().findViewById<TextView>(R.id.tv_third_desc).setText(R.string.can_grade_more_features_description)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_first).setImageResource(R.drawable.svg_ic_formatting)
            requireView().findViewById<TextView>(R.id.tv_first_title).setText(R.string.improved_text_editor)
            requireView().findViewById<TextView>(R.id.tv_first_desc).setText(R.string.submission_formatting_improvement_description)

            requireView().findViewById<ImageView>(R.id.iv_second).setImageResource(R.drawable.svg_ic_comments_dot_badge)
            requireView().findViewById<TextView>(R.id.tv_second_title).setText(R.string.improved_comments_section)
            requireView().findViewById<TextView>(R.id.tv_second_desc).setText(R.string.submission_comments_improvement_description)

            requireView().findViewById<TextView>(R.id.tv_third_desc).setText(R.string.submission_more_features_improvement_description)
        }

        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener(2000) {
            onContinueClicked()
        }
    }

    /**
     * Treats any key event it receives as a press of continue and always returns true, so the key
     * is reported as handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        onContinueClicked()
        return true
    }

    private fun onContinueClicked() {
        // Each audience has its own preference key, so finishing one version never sets the
        // other's flag.
        if (userCanGrade) {
            SharedPref.set(SharedPrefKey.SHOW_WHATS_NEW_FOR_NEW_ASSIGNMENT, true)
        } else {
            SharedPref.set(SharedPrefKey.SHOW_SUBMISSION_WHATS_NEW_FOR_NEW_ASSIGNMENT, true)
        }

        // The preference is written before the host is notified, so the flag is already saved when
        // the callback runs.
        callback?.onWhatsNewAssignmentContinueClicked()
    }

    companion object {
        @JvmStatic
        fun newInstance(userCanGrade: Boolean): AssignmentWhatsNewFragment {
            // This key must match the one read in onCreate.
            return AssignmentWhatsNewFragment().applyArguments {
                putBoolean("user_can_grade", userCanGrade)
            }
        }
    }
}
