package com.edmodo.app.page.todo.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.widget.popupwindow.OptionPopupWindow
import com.edmodo.library.core.kotlin.applyArguments
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_recurring_event.*

/**
 * Chooses whether an event repeats: not at all, or every few weeks on chosen weekdays until an end
 * date. Back returns the choice as "recurring_settings" (absent when the event does not repeat).
 */
class RecurringEventFragment : BaseFragment(), OnKeyDownListener {

    private var mEventType = EventCreationFragment.EVENT_TYPE_NORMAL
    private var mStartDate: Date = Date()
    private var mRepeat = false
    private var mSettings = RecurringSettings(null, 1, null)
    private lateinit var mPopupWindow: OptionPopupWindow

    override fun getLayoutId(): Int = R.layout.fragment_recurring_event

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = savedInstanceState ?: arguments
        mEventType = bundle?.getInt("event_type", EventCreationFragment.EVENT_TYPE_NORMAL) ?: EventCreationFragment.EVENT_TYPE_NORMAL
        mStartDate = bundle?.getSerializable("start_date") as? Date ?: Date()
        val settings: RecurringSettings? = bundle?.getParcelable("recurring_settings")
        mRepeat = settings != null && bundle.getBoolean("repeat", true)
        // A new recurrence repeats every week on the start date's weekday until the latest end
        // allowed.
        mSettings = settings ?: RecurringSettings(getMaxEndDate(), 1, defaultDays())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.custom_recurrence))

        llNoRepeatContainer.setOnClickListener { setRepeat(false) }
        tvNoRepeatCheck.setOnClickListener { setRepeat(false) }
        llCustomRepeatContainer.setOnClickListener { setRepeat(true) }
        tvCustomRepeatCheck.setOnClickListener { setRepeat(true) }

        mPopupWindow = OptionPopupWindow(requireActivity())
        val frequencies = (1..MAX_WEEKLY_FREQUENCY).mapTo(mutableListOf()) {
            EventOptionItem(it, Edmodo.getQuantityString(R.plurals.repeats_x_every_week, it))
        }
        mPopupWindow.setOptions(frequencies)
            .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                override fun onItemClick(optionItem: EventOptionItem) {
                    // The option index is the number of weeks.
                    mSettings = mSettings.copy(frequency = optionItem.index)
                    mPopupWindow.dismiss()
                    updateViews()
                }
            })
        tvEveryWeek.setOnClickListener {
            mPopupWindow.setSelection(mSettings.frequency)
            mPopupWindow.showAsDropDown(tvEveryWeek)
        }
        tvRepeatOn.setOnClickListener {
            ActivityUtil.startActivityForResult(this,
                WeekDaySelectActivity.createIntent(getString(R.string.repeat_on), mSettings.days), 1400)
        }
        tvEnd.setOnClickListener {
            val intent = DateTimePickerActivity.createIntent(mSettings.recurringEndDate ?: getMaxEndDate(), mStartDate, getMaxEndDate())
            ActivityUtil.startActivityForResult(this, intent, 1401)
        }
        updateViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1400 -> {
                if (resultCode != Activity.RESULT_OK) return
                data?.getParcelableExtra<RecurringSettings.Days>("event_recurring_days")?.let { mSettings = mSettings.copy(days = it) }
                updateViews()
            }
            1401 -> {
                if (resultCode != Activity.RESULT_OK) return
                (data?.getSerializableExtra("date") as? Date)?.let { mSettings.recurringEndDate = it }
                updateViews()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setRepeat(repeat: Boolean) {
        mRepeat = repeat
        updateViews()
    }

    private fun updateViews() {
        tvNoRepeatCheck.isChecked = !mRepeat
        tvCustomRepeatCheck.isChecked = mRepeat
        tvEveryWeek.isVisible = mRepeat
        tvRepeatOn.isVisible = mRepeat
        tvEnd.isVisible = mRepeat
        tvEveryWeek.text = Edmodo.getQuantityString(R.plurals.repeats_x_every_week, mSettings.frequency)
        tvRepeatOn.text = getString(R.string.repeat_on_x, getDaysText(mSettings.days))
        tvEnd.text = getString(R.string.ends_on_x,
            SimpleDateFormat(END_DATE_FORMAT, Locale.getDefault()).format(mSettings.recurringEndDate ?: getMaxEndDate()))
    }

    /** The chosen weekdays in the order of the week-day picker, Sunday first: "Sunday, Wednesday". */
    private fun getDaysText(days: RecurringSettings.Days?): String {
        days ?: return ""
        return listOf(
            days.sun to R.string.week_sunday, days.mon to R.string.week_monday,
            days.tue to R.string.week_tuesday, days.wed to R.string.week_wednesday,
            days.thu to R.string.week_thursday, days.fri to R.string.week_friday,
            days.sat to R.string.week_saturday
        ).filter { it.first }.joinToString { getString(it.second) }
    }

    private fun defaultDays(): RecurringSettings.Days {
        val weekDay = Calendar.getInstance().apply { time = mStartDate }.get(Calendar.DAY_OF_WEEK)
        return RecurringSettings.Days(
            weekDay == Calendar.MONDAY,
            weekDay == Calendar.TUESDAY,
            weekDay == Calendar.WEDNESDAY,
            weekDay == Calendar.THURSDAY,
            weekDay == Calendar.FRIDAY,
            weekDay == Calendar.SATURDAY,
            weekDay == Calendar.SUNDAY
        )
    }

    /** Teams series may run for 60 days from the start, other events for 2 years (as in EventCreationFragment). */
    private fun getMaxEndDate(): Date {
        return if (mEventType == EventCreationFragment.EVENT_TYPE_TEAMS) {
            DateUtil.addDays(mStartDate, 60)
        } else {
            DateUtil.addYears(mStartDate, 2)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("event_type", mEventType)
        outState.putSerializable("start_date", mStartDate)
        outState.putParcelable("recurring_settings", mSettings)
        outState.putBoolean("repeat", mRepeat)
        super.onSaveInstanceState(outState)
    }

    private fun saveSetting() {
        activity?.let {
            val intent = Intent()
            if (mRepeat) {
                intent.putExtra("recurring_settings", mSettings)
            }
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    // Back saves the choice and finishes with RESULT_OK, as the other event setting screens do.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSetting()
            return false
        }
        return true
    }

    companion object {
        private const val MAX_WEEKLY_FREQUENCY = 4
        private const val END_DATE_FORMAT = "MMMM dd, yyyy"

        @JvmStatic
        fun newInstance(recurringSettings: RecurringSettings?, eventType: Int, startDate: Date?) =
            RecurringEventFragment().applyArguments<RecurringEventFragment> {
                putParcelable("recurring_settings", recurringSettings)
                putInt("event_type", eventType)
                putSerializable("start_date", startDate)
            }
    }
}
