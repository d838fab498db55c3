/*
 * Shows a single-choice dialog of birth years and passes the picked year to a callback as a Date
 * parsed with a four-digit year format. The last pick or initial year is kept in the instance, so
 * it stays highlighted the next time the dialog opens.
 */
package com.edmodo.app.util

import android.app.Activity
import android.content.DialogInterface
import com.edmodo.app.page.common.AlertDialogFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BirthYearRangeHelper {
    private var selected = 0
    /**
     * 87 years, oldest first: for a current year Y this runs from Y-99 up to Y-13.
     */
    private val range by lazy {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        (0 until 87).map { (currentYear - 99 + it).toString() }
    }

    private val dateFormat by lazy {
        SimpleDateFormat("yyyy", Locale.getDefault())
    }

    fun setInitialSelectedYear(year: String?) {
        // A null year, or one outside the range, gives -1 because it matches no entry.
        selected = range.indexOf(year ?: "")
    }


    fun showBirthYearChoiceDialog(activity: Activity, callback: (Date) -> Unit) {
        AlertDialogFactory.showSingleChoiceItemsDialog(
            activity,
            range,
            DialogInterface.OnClickListener { dialog, which ->
                selected = which
                // If the year string cannot be parsed, the callback is not called, but the dialog
                // still closes.
                DateUtil.getDateFromString(range[which], dateFormat)?.let(callback)
                dialog?.dismiss()
            },
            selected
        )
    }
}
