/*
 * Shows a date picker dialog over an otherwise empty activity. It returns the chosen date as a
 * Date extra with RESULT_OK, or RESULT_CANCELED when the dialog is cancelled. The starting date
 * comes from saved state first, then from the launching intent, and otherwise is today at 23:59.
 * The date is saved across recreation, and a showing dialog is dismissed in onDestroy. Callers
 * build the launch intent with createIntent.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.util.DateUtil
import java.util.Calendar
import java.util.Date

class BirthdayPickerActivity : Activity(), DatePickerDialog.OnDateSetListener {
    private var mDatePickerDialog: DatePickerDialog? = null
    private var mDate: Date

    init {
        mDate = Date()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        mDate = DateUtil.setDate(mDate, year, month, dayOfMonth)
        val data = Intent()
        data.putExtra(EXTRA_DATE, mDate)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed keeps its
        // window from leaking.
        if (mDatePickerDialog != null && mDatePickerDialog!!.isShowing) {
            mDatePickerDialog?.dismiss()
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(EXTRA_DATE, mDate)
        super.onSaveInstanceState(outState)
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.time = mDate
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        mDatePickerDialog = DatePickerDialog(this, THEME_ID, this, year, month, day)
        // Setting the maximum to the current time stops the user from picking a future date.
        mDatePickerDialog?.datePicker?.maxDate = Date().time
        mDatePickerDialog?.setOnCancelListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        mDatePickerDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The 23:59 default is set before the bundles are read, so it stays only when neither
        // bundle holds a Date.
        mDate = DateUtil.setTime(mDate, 23, 59)
        // Saved state takes priority over the intent, so a recreated activity keeps the date the
        // user last had instead of going back to the caller's value.
        val savedBundle = savedInstanceState ?: intent?.extras
        savedBundle?.let {
            val date = savedBundle.getSerializable(EXTRA_DATE)
            // A missing or non-Date extra leaves the default in place. createIntent may have
            // stored null.
            if (date != null && date is Date) {
                mDate = date
            }
        }

        showDatePicker()
    }

    companion object {
        private const val EXTRA_DATE = "date"

        private val THEME_ID: Int = R.style.EdmodoBaseTheme_Dialog_Theme_Material

        fun createIntent(date: Date?): Intent {
            val i = Intent(Edmodo.getInstance(), BirthdayPickerActivity::class.java)
            i.putExtra(EXTRA_DATE, date)
            return i
        }
    }
}
