/*
 * Shows a list of group subjects and reports the one tapped to the host activity. newInstance
 * stores the subjects and a creating-first-group flag in the arguments. onCreate reads them back,
 * preferring saved state, and onSaveInstanceState writes them again under the same keys.
 * onViewCreated then colors the list by the flag and binds the adapter. A tap hands the subject
 * and its sub-subjects to the host through SelectSubjectFragmentListener.
 */
package com.edmodo.app.page.group

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.GroupSubject
import com.edmodo.app.page.group.view.SelectSubjectAdapter
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setBackgroundColorResource

/**
 * Fragment to select subject from a list of groups subject.
 */
class SelectSubjectFragment : BaseFragment(), AdapterView.OnItemClickListener {

    private var mGroupSubjects: List<GroupSubject> = emptyList()

    /**
     * Built on first access, which is in onViewCreated after onCreate has loaded mGroupSubjects;
     * any later reassignment of that list does not reach the adapter.
     */
    private val mAdapter: SelectSubjectAdapter<GroupSubject> by lazy {
        SelectSubjectAdapter(mGroupSubjects.filterNotNull())
    }

    private var mCreatingFirstGroup: Boolean = false

    private var mCallback: SelectSubjectFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener is only logged, not thrown, so mCallback
        // stays null and taps do nothing.
        if (context is SelectSubjectFragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException("$context must implement SelectSubjectFragmentListener"))
        }
    }

    override fun getLayoutId() = R.layout.select_subject_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blue when the user is creating their first group, gray otherwise.
        if (mCreatingFirstGroup) {
            view.findViewById<ListView>(R.id.listview)?.setBackgroundColorResource(R.color.core_blue)
        } else {
            view.findViewById<ListView>(R.id.listview)?.setBackgroundColorResource(R.color.background_gray)
        }
        view.findViewById<ListView>(R.id.listview)?.adapter = mAdapter
        view.findViewById<ListView>(R.id.listview)?.onItemClickListener = this
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
        // The position indexes mGroupSubjects, which matches the adapter's rows because nulls were
        // already dropped; an out-of-range position gives null and no callback.
        val groupSubject = mGroupSubjects.getOrNull(position)
        groupSubject?.let {
            mCallback?.onSubjectSelected(it, it.subSubjects)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state wins over arguments so a recreated fragment restores what
        // onSaveInstanceState wrote; a missing "subjects" entry becomes an empty list.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            mGroupSubjects = it.getParcelableArrayList("subjects") ?: emptyList()
            mCreatingFirstGroup = it.getBoolean(KEY_CREATING_FIRST_GROUP)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // putParcelableArrayList needs an ArrayList, so the list is copied into one.
        outState.putParcelableArrayList("subjects", ArrayList(mGroupSubjects))
        outState.putBoolean(KEY_CREATING_FIRST_GROUP, mCreatingFirstGroup)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_CREATING_FIRST_GROUP = "creatingFirstGroup"

        @JvmStatic
        fun newInstance(subjects: List<GroupSubject?>?, creatingFirstGroup: Boolean) = SelectSubjectFragment().applyArguments {
            // A null subjects list is stored as null, which onCreate turns into an empty list;
            // null entries are removed here.
            putParcelableArrayList("subjects", subjects?.filterNotNullTo(ArrayList()))
            putBoolean(KEY_CREATING_FIRST_GROUP, creatingFirstGroup)
        }
    }

    interface SelectSubjectFragmentListener {
        /**
         * Called when a parent subject is selected.
         *
         * @param parentSubject the selected subject.
         * @param subSubjects the sub-subjects belongs to the selected subject.
         */
        fun onSubjectSelected(parentSubject: GroupSubject?, subSubjects: List<GroupSubject.SubSubject?>?)
    }
}
