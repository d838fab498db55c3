/*
 * Shows the sub-subjects of one parent subject and reports the tapped one, together with the
 * parent, to the hosting context. The parent, the sub-subject list and a first-group flag come
 * from arguments, or from saved state, in onCreate. onViewCreated binds a lazily built adapter to
 * the list view and picks a background color from the flag. Clicks go through the listener
 * captured in onAttach. If the context does not implement the listener, clicks have no effect.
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

class SelectSubSubjectFragment : BaseFragment(), AdapterView.OnItemClickListener {

    private var mGroupSubSubjects = listOf<GroupSubject.SubSubject?>()
    private var mParentSubject: GroupSubject? = null
    /**
     * When true, the list uses the blue background instead of gray; nothing else depends on it
     * here.
     */
    private var mCreatingFirstGroup = false

    /**
     * Set in onAttach only when the context implements the listener, and otherwise left null.
     */
    private var mCallback: SelectSubSubjectFragmentListener? = null


    /**
     * Created on first access in onViewCreated, after onCreate has filled mGroupSubSubjects.
     * Touching it earlier would freeze an empty list into the adapter. Null entries are dropped,
     * so positions index the filtered list.
     */
    private val mAdapter: SelectSubjectAdapter<GroupSubject.SubSubject> by lazy {
        SelectSubjectAdapter(mGroupSubSubjects.filterNotNull())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is SelectSubSubjectFragmentListener) {
            mCallback = context
        } else {
            // The mismatch is only logged, so the fragment still runs without a callback.
            ExceptionLogUtil.log(ClassCastException("${context} must implement the SelectSubSubjectFragmentListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.select_subject_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mCreatingFirstGroup) {
            requireView().findViewById<ListView>(R.id.listview)?.setBackgroundColorResource(R.color.core_blue)
        }
        else {
            requireView().findViewById<ListView>(R.id.listview)?.setBackgroundColorResource(R.color.background_gray)
        }

        requireView().findViewById<ListView>(R.id.listview)?.adapter = mAdapter
        requireView().findViewById<ListView>(R.id.listview)?.onItemClickListener = this
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
        // Position is looked up in the adapter, which holds the filtered list. The parent passes
        // through unchanged and may be null.
        mCallback?.onSubSubjectSelected(mParentSubject, mAdapter.getItem(position))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Saved state takes precedence over the creation arguments; both use the same keys.
        val args = savedInstanceState ?: arguments
        if (args != null) {
            mParentSubject = args.getParcelable(FRAGMENT_PARENT_SUBJECT)
            // A missing list becomes an empty one, giving an empty list view rather than a crash.
            mGroupSubSubjects = args.getParcelableArrayList(FRAGMENT_SUB_SUBJECTS) ?: listOf()
            mCreatingFirstGroup = args.getBoolean(KEY_CREATING_FIRST_GROUP)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(FRAGMENT_PARENT_SUBJECT, mParentSubject)
        // The list is copied into an ArrayList because putParcelableArrayList takes that type.
        outState.putParcelableArrayList(FRAGMENT_SUB_SUBJECTS, ArrayList(mGroupSubSubjects))
        outState.putBoolean(KEY_CREATING_FIRST_GROUP, mCreatingFirstGroup)
        super.onSaveInstanceState(outState)
    }

    interface SelectSubSubjectFragmentListener {
        fun onSubSubjectSelected(parentSubject: GroupSubject?, subSubject: GroupSubject.SubSubject?)
    }

    companion object {

        private const val FRAGMENT_PARENT_SUBJECT = "subject"
        private const val FRAGMENT_SUB_SUBJECTS = "subjects"
        private const val KEY_CREATING_FIRST_GROUP = "creatingFirstGroup"

        /**
         * Returns a fragment of which the parent subject is parentSubject and the subject
         * selection is from subSubjects
         */
        @JvmStatic
        fun newInstance(parentSubject: GroupSubject?, subSubjects: List<GroupSubject.SubSubject?>?,
                        creatingFirstGroup: Boolean): SelectSubSubjectFragment {
            return SelectSubSubjectFragment().applyArguments {
                putParcelable(FRAGMENT_PARENT_SUBJECT, parentSubject)
                // Null entries are removed. A null list is stored as null, which onCreate turns
                // into an empty list.
                putParcelableArrayList(FRAGMENT_SUB_SUBJECTS,
                                       subSubjects?.filterNotNullTo(ArrayList()))
                putBoolean(KEY_CREATING_FIRST_GROUP, creatingFirstGroup)
            }
        }
    }
}
