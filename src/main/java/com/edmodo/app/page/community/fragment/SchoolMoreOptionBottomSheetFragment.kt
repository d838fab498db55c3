/*
 * Bottom sheet of school options. newInstance builds the option list into the fragment arguments.
 * The selection handler maps each option id to one listener method, then dismisses the sheet. The
 * listener is set afterwards through setMoreListener and kept only in a field, not in the
 * arguments.
 */
package com.edmodo.app.page.community.fragment

import android.content.Context
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment

class SchoolMoreOptionBottomSheetFragment : ListSelectionBottomSheetFragment() {

    private var mCallback: OnMoreSchoolOptionsListener? = null


    /**
     * Cancel (1804) and any unknown id fall to the empty branch. A null listener also leads
     * straight to dismiss, so the sheet closes in every case.
     */
    public override fun onOptionSelected(bottomSheetOption: BottomSheetOption) {
        when (bottomSheetOption.id) {
            SHEET_ID_ENTER_SCHOOL_CODE -> mCallback?.onEnterSchoolCode()
            SHEET_ID_ADD_SCHOOL_INFO -> mCallback?.onAddSchool()
            SHEET_ID_TEACHER_AT_HOME -> mCallback?.onTeacherAtHome()
            SHEET_ID_TEACHER_HIGHER_EDUCATION -> mCallback?.onTeacherHigherEducation()
            else -> {}
        }
        dismiss()
    }

    /**
     * This returns the same instance, so it can be chained onto newInstance.
     */
    fun setMoreListener(listener: OnMoreSchoolOptionsListener?): SchoolMoreOptionBottomSheetFragment {
        mCallback = listener
        return this
    }

    interface OnMoreSchoolOptionsListener {

        fun onEnterSchoolCode()

        fun onAddSchool()

        fun onTeacherAtHome()

        fun onTeacherHigherEducation()

    }

    companion object {

        /**
         * The ids only need to be distinct from each other; each one links a displayed option back
         * to its branch in onOptionSelected.
         */
        private const val SHEET_ID_ENTER_SCHOOL_CODE = 1800
        private const val SHEET_ID_ADD_SCHOOL_INFO = 1801
        private const val SHEET_ID_TEACHER_AT_HOME = 1802
        private const val SHEET_ID_TEACHER_HIGHER_EDUCATION = 1803
        private const val SHEET_ID_CANCEL = 1804

        fun newInstance(context: Context): SchoolMoreOptionBottomSheetFragment {
            val bundle = Bundle()
            val bottomSheetOptionList = ArrayList<BottomSheetOption>()
            bottomSheetOptionList.add(BottomSheetOption(SHEET_ID_ENTER_SCHOOL_CODE, context.getString(R.string.self_join_enter_school_code)))

            // Teachers get five options, in the order enter code, add school, at home, higher
            // education, cancel. Everyone else gets only enter code and cancel.
            if (Session.isTeacher()) {
                bottomSheetOptionList.add(BottomSheetOption(SHEET_ID_ADD_SCHOOL_INFO, context.getString(R.string.self_join_add_school_information)))
                bottomSheetOptionList.add(BottomSheetOption(SHEET_ID_TEACHER_AT_HOME, context.getString(R.string.self_join_teacher_at_home)))
                bottomSheetOptionList.add(BottomSheetOption(SHEET_ID_TEACHER_HIGHER_EDUCATION, context.getString(R.string.self_join_teacher_in_higher_education)))
            }
            bottomSheetOptionList.add(BottomSheetOption(SHEET_ID_CANCEL, context.getString(R.string.cancel)))
            // The list is stored under the "option" key of the arguments bundle.
            bundle.putParcelableArrayList("option", bottomSheetOptionList)
            val fragment = SchoolMoreOptionBottomSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
