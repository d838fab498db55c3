/*
 * Shows a bottom sheet with large-title, normal-text and cancel choices, reports the chosen one to
 * one listener, then closes. newInstance puts the option list in the fragment arguments. The host
 * attaches the listener with setHeaderTagAttachCallback before showing the sheet.
 */
package com.edmodo.app.util.markdown

import android.content.Context
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment

class RichTextHeaderBottomSheetFragment : ListSelectionBottomSheetFragment() {
    /**
     * Kept only as a field, not in the arguments, so it is null after the system recreates the
     * fragment, and choices then go unreported.
     */
    private var mCallback: OnHeadTagAttachListener? = null

    interface OnHeadTagAttachListener {
        fun onLargeTitleSelected()
        fun onNormalTextSelected()
        fun onCancel()
    }

    /**
     * Maps the option id to the matching listener call. An unknown id calls nothing, and the sheet
     * is dismissed in every case.
     */
    override fun onOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            SHEET_ID_LARGE_TITLE -> {
                mCallback?.onLargeTitleSelected()
            }
            SHEET_ID_NORMAL_TEXT -> {
                mCallback?.onNormalTextSelected()
            }
            SHEET_ID_CANCEL -> {
                mCallback?.onCancel()
            }
        }
        dismiss()
    }

    companion object {

        /**
         * These ids only need to differ from each other, because onOptionSelected matches on them.
         */
        private const val SHEET_ID_LARGE_TITLE = 1300
        private const val SHEET_ID_NORMAL_TEXT = 1301
        private const val SHEET_ID_CANCEL = 1302

        /**
         * Options are added in display order and stored as a parcelable list under the "option"
         * argument key.
         */
        @JvmStatic
        fun newInstance(context: Context?): RichTextHeaderBottomSheetFragment {
            val options = Bundle()
            val sheetOptions = ArrayList<BottomSheetOption>()
            sheetOptions.add(BottomSheetOption(SHEET_ID_LARGE_TITLE, Edmodo.getStringById(R.string.create_agenda_head_option_large)))
            sheetOptions.add(BottomSheetOption(SHEET_ID_NORMAL_TEXT, Edmodo.getStringById(R.string.create_agenda_head_option_normal)))
            sheetOptions.add(BottomSheetOption(SHEET_ID_CANCEL, Edmodo.getStringById(R.string.cancel)))
            options.putParcelableArrayList("option", sheetOptions)
            val sheet = RichTextHeaderBottomSheetFragment()
            sheet.arguments = options
            return sheet
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setHeaderTagAttachCallback(listener: OnHeadTagAttachListener?): RichTextHeaderBottomSheetFragment {
        this.mCallback = listener
        return this
    }
}
