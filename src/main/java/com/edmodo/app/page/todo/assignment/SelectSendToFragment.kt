/*
 * Shows a list of assignment groups, tracks a set of selected ids and returns that set to the
 * caller when back is pressed. onCreate reads the group list from the arguments. It reads the
 * selected ids from saved state if present, else from the arguments. onViewCreated hands both to
 * the adapter. onSaveInstanceState and the back key both write the ids as a long array under
 * REMINDER_SELECTED.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.todo.assignment.adapter.AssignmentSelectGroupAdapter
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

class SelectSendToFragment : BaseFragment(), OnKeyDownListener {
    private var assignmentGroup: List<AssignmentGroup> = emptyList()
    /**
     * A HashSet drops duplicates, so an incoming array [3, 3, 7] becomes {3, 7}. The array written
     * back out has no fixed order.
     */
    private var selectedSender = hashSetOf<Long>()

    private val adapter = AssignmentSelectGroupAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Null entries are dropped, and missing arguments or a missing cache entry give an empty
        // list.
        assignmentGroup = arguments?.let { CacheHelper.getParcelListCache<AssignmentGroup>(it, ASSIGNMENT_GROUP) }?.filterNotNull() ?: emptyList()
        // Saved state wins over the arguments, so a selection survives recreation. If neither
        // holds the array, the set starts empty.
        selectedSender = (savedInstanceState ?: arguments)?.getLongArray(REMINDER_SELECTED)?.toHashSet() ?: hashSetOf()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_send_to
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvGroupList).apply {
            layoutManager = LinearLayoutManager(this@SelectSendToFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@SelectSendToFragment.adapter
        }
        adapter.submit(assignmentGroup, selectedSender)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the current selection is in the bundle that onCreate reads on
        // recreation.
        outState.putLongArray(REMINDER_SELECTED, selectedSender.toLongArray())
        super.onSaveInstanceState(outState)
    }

    override fun getTitle(): CharSequence {
        return getString(R.string.assignment_select_send_to)
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.showBackButton()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Back is intercepted so the selection goes back as RESULT_OK with the ids, and
            // returning true reports the key as handled.
            KeyEvent.KEYCODE_BACK -> {
                val result = Intent()
                result.putExtra(REMINDER_SELECTED, selectedSender.toLongArray())
                setResult(Activity.RESULT_OK, result)
                finish()
                true
            }
            else -> {
                // Every other key is left unhandled.
                false
            }
        }
    }

    companion object {

        const val REMINDER_SELECTED = "reminder_selected"
        const val ASSIGNMENT_GROUP = "assignment_group"

        /**
         * Either value may be null. onCreate falls back to empty collections when nothing is found
         * under the keys.
         */
        fun newInstance(assignmentGroup: List<AssignmentGroup>?, selectedReminder: LongArray?) = SelectSendToFragment().applyArguments {
            putLongArray(REMINDER_SELECTED, selectedReminder)
            CacheHelper.putParcelListCache(this, this, ASSIGNMENT_GROUP, assignmentGroup)
        }
    }
}
