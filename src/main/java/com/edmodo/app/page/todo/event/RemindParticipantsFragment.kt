/*
 * Lets the user pick how many minutes before an event participants are reminded, from 10 to 60, or
 * no reminder at all, and returns the choice to the hosting activity. The starting value comes
 * from saved state or from the arguments built by newInstance, and onViewCreated turns any value
 * under 10 into the no-reminder state. initRemindParticipants must run before any click handler,
 * since it creates the popup that setOnClickReminder opens. Every handler keeps the two check
 * boxes opposite, and on back saveSetting reads them to send 0 or the minutes.
 */
package com.edmodo.app.page.todo.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.widget.popupwindow.OptionPopupWindow
import kotlinx.android.synthetic.main.fragment_remind_participants.*

class RemindParticipantsFragment : BaseFragment(), OnKeyDownListener {

    // Inclusive bounds of the picker range; a starting value below the minimum is shown as no
    // reminder.
    private val defaultMinBefore = 10
    private val defaultMaxBefore = 60
    // Created only in initRemindParticipants, and only when an activity is attached.
    private lateinit var mPopupWindow:OptionPopupWindow
    // Kept while no reminder is checked, so switching back to a reminder restores the last picked
    // minutes.
    private var mReminderMinutesBefore:Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_remind_participants

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments

        // Saved state wins over the arguments, so a picked value survives recreation.
        // onSaveInstanceState writes this key, with 0 meaning "no reminder".
        if (savedInstanceState != null){
            mReminderMinutesBefore = savedInstanceState.getInt("reminder_min_before")
        }
        else if (args != null){
            mReminderMinutesBefore = args.getInt("reminder_min_before")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reads the check box only while the view exists; otherwise the minutes are saved
        // unchanged.
        val noReminder = view != null && tvNoReminderCheck.isChecked
        outState.putInt("reminder_min_before", if (noReminder) 0 else mReminderMinutesBefore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.remind_participants))

        initRemindParticipants();

        //set reminder check box
        if (mReminderMinutesBefore < defaultMinBefore){
            tvReminderBeforeCheck.isChecked = false
            tvNoReminderCheck.isChecked = true
            mReminderMinutesBefore = defaultMinBefore
        }
        else{
            tvReminderBeforeCheck.isChecked = true
            tvNoReminderCheck.isChecked = false
        }
        setReminderText(mReminderMinutesBefore)
    }

    private fun initRemindParticipants(){
        activity?.let {currentActivity ->
            mPopupWindow = OptionPopupWindow(currentActivity)
            val optionItemList = arrayListOf<EventOptionItem>()
            // Builds 51 options, one per minute from 10 to 60, each holding its minute count as
            // the index the click handler reads back.
            for(i in defaultMinBefore..defaultMaxBefore){
                optionItemList.add(EventOptionItem(i, Edmodo.getQuantityString(R.plurals.x_minutes, i)))
            }
            mPopupWindow.setOptions(optionItemList)
                    .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                override fun onItemClick(optionItem: EventOptionItem) {
                    mReminderMinutesBefore = optionItem.index
                    setReminderText(mReminderMinutesBefore)
                    mPopupWindow.dismiss()
                }
            })

            llRemindContainer.setOnClickListener{
                setOnClickReminder()
            }
            tvReminderBeforeCheck.setOnClickListener{
                setOnClickReminder()
            }

            llNoRemindContainer.setOnClickListener{
                setOnClickNoReminder()
            }

            tvNoReminderCheck.setOnClickListener{
                setOnClickNoReminder()
            }
        }
    }

    private fun setReminderText(reminderMinutesBefore:Int){
        tvReminderBefore.text = getString(R.string.remind_participants_time, reminderMinutesBefore)
    }

    private fun setOnClickReminder(){
        // The reminder box is checked at once, so dismissing the popup without a pick keeps the
        // earlier minutes.
        mPopupWindow.setSelection(mReminderMinutesBefore)
        mPopupWindow.showAsDropDown(tvReminderBefore)
        tvReminderBeforeCheck.isChecked = true
        tvNoReminderCheck.isChecked = false
    }

    private fun setOnClickNoReminder(){
        tvReminderBeforeCheck.isChecked = false
        tvNoReminderCheck.isChecked = true
    }

    private fun saveSetting(){
        activity?.let{currentActivity->
            val intent = Intent()

            // 0 stands for no reminder, the same value onSaveInstanceState stores.
            if (tvNoReminderCheck.isChecked){
                intent.putExtra("reminder_min_before", 0)
            }
            else{
                intent.putExtra("reminder_min_before", mReminderMinutesBefore)
            }

            currentActivity.setResult(Activity.RESULT_OK, intent)
            currentActivity.finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back sends the choice as RESULT_OK and finishes the activity; false is returned for
        // back, true for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSetting()
            return false
        }
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(reminderMinutesBefore:Int?) =
                RemindParticipantsFragment().apply {
                    // A null value adds no arguments, so onCreate leaves the minutes at 0 and the
                    // screen opens with no reminder checked.
                    reminderMinutesBefore?.let {
                        arguments = Bundle().apply {
                            putSerializable("reminder_min_before", it)
                        }
                    }
                }
    }
}
