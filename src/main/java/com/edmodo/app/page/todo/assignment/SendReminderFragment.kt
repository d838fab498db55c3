/*
 * Lets the user write an assignment reminder, choose who receives it, and hand both back to the
 * hosting activity as a result. The assignment, its groups and any preselected recipient IDs
 * arrive as arguments from newInstance, and onSaveInstanceState keeps the selection across
 * recreation. Tapping the notify label opens SelectSendToActivity. Its result replaces the
 * selection and refreshes the count label and the send button. The send item is enabled only while
 * at least one recipient is selected and the text is non-empty, and sendReminder checks the same
 * condition again before it finishes with RESULT_OK.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.MenuUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.util.cache.getParcelCache
import com.edmodo.library.util.cache.getParcelListCache
import com.edmodo.library.util.cache.putParcelCache
import com.edmodo.library.util.cache.putParcelListCache

/**
 * A Fragment used to Send Assignment Reminder.
 */
class SendReminderFragment : BaseFragment() {

    private var mTimelineId = ""
    private var assignment: Assignment? = null
    private var assignmentGroup: List<AssignmentGroup> = emptyList()
    /**
     * IDs of the chosen recipients. Its size drives the plural count label, whether send is
     * enabled, and the result extras.
     */
    private var mselectSender = longArrayOf()
    /**
     * Stays null until onPrepareOptionsMenu runs. Any enable check made before then changes no
     * menu item, so the state is applied again when the menu is prepared.
     */
    private var menuSendItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        mTimelineId = arguments?.getString(TIMELINE_ID) ?: ""
        assignment = arguments?.getParcelCache(ASSIGNMENT)
        assignmentGroup = arguments?.getParcelListCache<AssignmentGroup>(ASSIGNMENT_GROUP)?.filterNotNull().orEmpty()

        // Saved state wins over the arguments, so a selection changed through the picker survives
        // rotation. On first creation the preselection passed to newInstance is used, and if
        // neither bundle exists the selection starts empty.
        val bundle = savedInstanceState ?: arguments
        mselectSender = bundle.orEmpty().getLongArray(REMINDER_SELECTED) ?: longArrayOf()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_send_reminder
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because syncNotifyText relies on requireView, which only succeeds once the
        // view exists.
        syncNotifyText()
        val tvNotify = view.findViewById<TextView>(R.id.tvNotify)
        tvNotify.setOnClickListener(2000) {
            showSelectSendTo()
        }
        val assignmentTitle = view.findViewById<TextView>(R.id.tvAssignmentTitle)
        assignmentTitle.text = assignment?.title
        val tvAssignmentDue = view.findViewById<TextView>(R.id.tvAssignmentDue)
        tvAssignmentDue.text =
            getString(R.string.assignment_due_to, DateUtil.getUSDateTimeString(assignment?.dueAt))

        val etReminderText = view.findViewById<EditText>(R.id.etReminderText)
        // Places the cursor after any prefilled reminder text instead of at the start.
        etReminderText.setSelection(etReminderText.text!!.length)

        etReminderText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Re-checks the send state on every edit, so clearing the text disables sending
                // immediately.
                checkSendMenuEnable()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.send_reminder_fragment_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menuSendItem = menu.findItem(R.id.mnu_send)
        // The menu item is only known from this point, so the enable state is applied here as well
        // as after each edit or picker result.
        checkSendMenuEnable()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        when (item.itemId) {
            R.id.mnu_send -> {
                LogUtil.d { "click send" }
                sendReminder()
                handled = true
            }
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the selection is saved. The reminder text is not stored in this bundle.
        outState.putLongArray(REMINDER_SELECTED, mselectSender)
        super.onSaveInstanceState(outState)
    }

    override fun getTitle(): CharSequence? = getString(R.string.assignment_send_reminder)

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.showBackButton()
    }

    /**
     * Enables send only when both conditions hold. For example, 2 recipients and the text "Due
     * Friday" give enabled with the blue color, while 0 recipients or empty text give disabled and
     * gray.
     */
    private fun checkSendMenuEnable() {

        val sendCount = mselectSender.size
        val etReminderText = requireView().findViewById<EditText>(R.id.etReminderText)
        val contentText = etReminderText.text.toString()
        val enable = sendCount > 0 && contentText.isNotEmpty()
        val textColor = if (enable) {
            ContextCompat.getColor(requireContext(), R.color.core_blue2_dark)
        } else {
            Color.GRAY
        }

        MenuUtil.setMenuItemColor(menuSendItem, textColor)
        menuSendItem?.isEnabled = enable
    }

    private fun sendReminder() {
        val sendCount = mselectSender.size
        val etReminderText = requireView().findViewById<EditText>(R.id.etReminderText)
        val contentText = etReminderText.text.toString()

        // Repeats the enable check, so a send request with no recipients or no text does nothing.
        if (sendCount == 0 || contentText.isEmpty()) {
            return
        }

        val intent = Intent()
        // The caller reads the recipient IDs under REMINDER_SELECTED and the text under
        // REMINDER_TEXT.
        intent.putExtra(REMINDER_SELECTED, mselectSender)
        intent.putExtra(REMINDER_TEXT, contentText)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showSelectSendTo() {
        val intent = SelectSendToActivity.createIntent(
            assignmentGroup,
            mselectSender
        )
        // request code for picking the reminder recipients
        startActivityForResult(intent, 908)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 908 matches the request code used in showSelectSendTo. A cancelled result or a missing
        // extra leaves the current selection unchanged.
        if (requestCode == 908) {
            if (resultCode == Activity.RESULT_OK) {
                data?.getLongArrayExtra(REMINDER_SELECTED)?.let {
                    mselectSender = it
                    syncNotifyText()
                    checkSendMenuEnable()
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * The label uses the plural form for the selection size, e.g. a count of 1 and a count of 3
     * pick different plural strings.
     */
    private fun syncNotifyText() {
        val tvNotify = requireView().findViewById<TextView>(R.id.tvNotify)
        tvNotify.text = Edmodo.getQuantityString(
            R.plurals.x_reminder_message_count,
            mselectSender.size
        )
    }

    companion object {
        const val ASSIGNMENT_GROUP = "assignment_group"
        const val ASSIGNMENT = "assignment"
        const val REMINDER_SELECTED = "reminder_selected"
        const val REMINDER_TEXT = "reminder_text"
        const val TIMELINE_ID = "timeline_id"

        /**
         * The assignment and the group list are stored through the parcel-cache helpers rather
         * than put directly in the bundle. onCreate must read them back with the matching
         * getParcelCache and getParcelListCache calls under the same keys.
         */
        fun newInstance(
            timelineId: String?,
            assignment: Assignment?,
            assignmentGroup: List<AssignmentGroup>?,
            selectedReminder: LongArray?
        ): SendReminderFragment {
            return SendReminderFragment().applyArguments {
                putString(TIMELINE_ID, timelineId)
                putParcelCache(this, ASSIGNMENT, assignment)
                putLongArray(REMINDER_SELECTED, selectedReminder)
                putParcelListCache(this, ASSIGNMENT_GROUP, assignmentGroup)
            }
        }
    }
}
