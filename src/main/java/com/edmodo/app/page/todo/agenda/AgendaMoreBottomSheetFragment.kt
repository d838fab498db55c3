/*
 * Shows a bottom sheet of agenda actions. newInstance builds the option list, and onOptionSelected
 * maps the chosen option's id back to a call on the listener. The listener lives only in a field
 * and is not saved in the arguments, so after the fragment is recreated taps simply dismiss the
 * sheet.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment

class AgendaMoreBottomSheetFragment : ListSelectionBottomSheetFragment() {
    companion object {
        /**
         * These ids only need to be unique within this sheet and to match the branches in
         * onOptionSelected.
         */
        private const val SHEET_ID_EDIT = 1400
        private const val SHEET_ID_COPY = 1401
        private const val SHEET_ID_RESCHEDULE = 1402
        private const val SHEET_ID_DELETE = 1403
        private const val SHEET_ID_CANCEL = 1404

        /**
         * An inactive agenda drops Edit and Reschedule, leaving Copy, Delete and Cancel; an active
         * one shows all five in that order.
         */
        fun newInstance(context: Context, isInActive: Boolean): AgendaMoreBottomSheetFragment {
            var args = Bundle()
            val optionList = ArrayList<BottomSheetOption>()
            if (!isInActive) {
                optionList.add(BottomSheetOption(SHEET_ID_EDIT, context.getString(R.string.edit)))
            }
            optionList.add(BottomSheetOption(SHEET_ID_COPY, context.getString(R.string.create_copy)))
            if (!isInActive) {
                optionList.add(BottomSheetOption(SHEET_ID_RESCHEDULE, context.getString(R.string.create_agenda_sheet_reschedule)))
            }
            optionList.add(BottomSheetOption(SHEET_ID_DELETE, context.getString(R.string.delete)))
            optionList.add(BottomSheetOption(SHEET_ID_CANCEL, context.getString(R.string.cancel)))
            // The options go into the fragment arguments, so the list survives fragment
            // recreation.
            args.putParcelableArrayList("option", optionList)

            val fragment = AgendaMoreBottomSheetFragment()
            fragment.arguments = args

            return fragment
        }
    }

    interface OnMoreAttachListener {
        fun onAgendaEdit()
        fun onAgendaCopy()
        fun onAgendaReschedule()
        fun onAgendaDelete()
    }

    private var mCallback: OnMoreAttachListener? = null

    override fun onOptionSelected(option: BottomSheetOption) {
        // Cancel has no branch and produces no callback; every option, Cancel included, ends by
        // dismissing the sheet.
        when (option.id) {
            SHEET_ID_EDIT -> {
                mCallback?.onAgendaEdit()
            }
            SHEET_ID_COPY -> {
                mCallback?.onAgendaCopy()
            }
            SHEET_ID_RESCHEDULE -> {
                mCallback?.onAgendaReschedule()
            }
            SHEET_ID_DELETE -> {
                mCallback?.onAgendaDelete()
            }
        }
        dismiss()
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    fun setMoreListener(listener: OnMoreAttachListener?): AgendaMoreBottomSheetFragment  {
        mCallback = listener
        return this
    }
}
