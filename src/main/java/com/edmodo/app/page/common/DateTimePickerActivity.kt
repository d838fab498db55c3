/*
 * A screen with no layout of its own that shows a date dialog and then a time dialog, returning
 * the combined Date in the date result extra. onCreate seeds mDate from saved state or the intent,
 * falling back to today at 23:59. It opens the date dialog, or the time dialog if a date was
 * already chosen before recreation. onDateSet opens the time dialog. onTimeSet either finishes
 * with RESULT_OK or, when the value falls before mMinTime, shows a toast and starts over with the
 * date dialog. Cancelling either dialog finishes with RESULT_CANCELED.
 */
package com.edmodo.app.page.common

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TimePicker
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.ToastUtil
import java.util.Calendar
import java.util.Date

/**
 * Based on date and time picker dialog, this class allow user to set date and time without create
 * date picker and time picker separately. The result after user operation is obtained in
 * onActivityResult. If min/max time is set, the selectable dates are limited to the range
 * [mMinTime, mMaxTime], and a time before mMinTime is rejected.
 */
class DateTimePickerActivity : Activity(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * The single working value that both dialogs start from and that is returned as the result.
     */
    private var mDate: Date = Date()
    private var mMinTime: Date? = null
    private var mMaxTime: Date? = null
    /**
     * Saved with the instance state, so a rotation during time selection reopens the time dialog
     * instead of the date dialog.
     */
    private var mDateSet: Boolean = false
    private var mDatePickerDialog: DatePickerDialog? = null
    private var mTimePickerDialog: TimePickerDialog? = null

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        mDate = DateUtil.setDate(mDate, year, month, dayOfMonth)
        mDateSet = true

        showTimePicker()
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        mDate = DateUtil.setTime(mDate, hourOfDay, minute)

        // A time equal to mMinTime is accepted. With a minimum of 10:00, picking 10:00 returns the
        // result, while 9:59 is rejected. mMaxTime is enforced only through the date picker's
        // maxDate.
        if (mMinTime == null || !mDate.before(mMinTime)) {
            val intent = Intent()
            intent.putExtra("date", mDate)
            setResult(RESULT_OK, intent)

            finish()
        } else {
            ToastUtil.showShort(R.string.select_date_in_future_message)

            showDatePicker()
        }
    }

    override fun onDestroy() {
        // Dismisses any dialog still on screen so it does not outlive the activity's window.
        if (mDatePickerDialog != null && mDatePickerDialog!!.isShowing) {
            mDatePickerDialog!!.dismiss()
        }

        if (mTimePickerDialog != null && mTimePickerDialog!!.isShowing) {
            mTimePickerDialog!!.dismiss()
        }

        super.onDestroy()
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.time = mDate
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Calendar.MONTH and DatePickerDialog both count months from zero, so the month is passed
        // through unchanged.
        mDatePickerDialog = DatePickerDialog(this, THEME_ID, this, year, month, day)
        mDatePickerDialog!!.setOnCancelListener {
            setResult(RESULT_CANCELED)

            finish()
        }

        val picker = mDatePickerDialog?.datePicker
        if (mMinTime != null && picker != null) {
            // minDate and maxDate take epoch milliseconds, which limit the selectable days in the
            // calendar.
            picker.minDate = mMinTime!!.time
        }
        if (mMaxTime != null && picker != null) {
            picker.maxDate = mMaxTime!!.time
        }

        mDatePickerDialog?.show()
    }

    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        calendar.time = mDate
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // The false argument selects the 12-hour clock.
        mTimePickerDialog = TimePickerDialog(this, THEME_ID, this, hour, minute, false)
        mTimePickerDialog!!.setOnCancelListener {
            setResult(RESULT_CANCELED)

            finish()
        }

        mTimePickerDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Default time is the end of the day
        mDate = DateUtil.setTime(mDate, 23, 59)

        // Saved state wins over the intent. Both createIntent and onSaveInstanceState use the same
        // keys, so one read path serves both. A date passed in replaces the 23:59 default
        // completely, including its time.
        val bundle = savedInstanceState ?: intent?.extras
        (bundle?.getSerializable("date") as? Date)?.also { date ->
            mDate = date
        }
        if (bundle != null) {
            mMinTime = bundle.getSerializable("min_time") as? Date
            mMaxTime = bundle.getSerializable("max_time") as? Date
        }
        // The intent never carries date_set, so a fresh launch always starts with the date dialog.
        mDateSet = bundle?.getBoolean("date_set") ?: false

        if (!mDateSet) {
            showDatePicker()
        } else {
            showTimePicker()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("date", mDate)
        outState.putSerializable("min_time", mMinTime)
        outState.putSerializable("max_time", mMaxTime)
        outState.putBoolean("date_set", mDateSet)

        super.onSaveInstanceState(outState)
    }

    companion object {
        private val THEME_ID = R.style.EdmodoBaseTheme_Dialog_Theme_Material

        /**
         * With no bounds given, any date is selectable and any time is accepted.
         */
        fun createIntent(date: Date?): Intent {
            val intent = Intent(Edmodo.getInstance(), DateTimePickerActivity::class.java)
            intent.putExtra("date", date)
            return intent
        }

        /**
         * A null bound is stored as a null extra and read back as null, which means no limit on
         * that side.
         */
        fun createIntent(date: Date?, minTime: Date?, maxTime: Date?): Intent {
            val intent = Intent(Edmodo.getInstance(), DateTimePickerActivity::class.java)
            intent.putExtra("date", date)
            intent.putExtra("min_time", minTime)
            intent.putExtra("max_time", maxTime)
            return intent
        }
    }
}
