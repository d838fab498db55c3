/*
 * Shows a bottom sheet listing the library actions it was created with, and passes a tapped action
 * on to an outside listener after closing itself. newInstance stores the list in the arguments,
 * onCreate reads it back, and onViewCreated hands it to the adapter, whose clicks come back to
 * onLibraryActionClick. The listener lives only in a field set through setListener, so it is not
 * part of the saved arguments.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.library.data.LibraryAction
import com.edmodo.app.page.library.view.LibraryActionAdapter
import com.edmodo.app.page.library.view.LibraryActionViewHolder
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty

class ActionBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment(), LibraryActionViewHolder.LibraryActionListener {

    private var actions: List<LibraryAction>? = null
    /**
     * Lazy so the adapter is built on first use in onViewCreated, with this fragment as its click
     * listener.
     */
    private val adapter by lazy { LibraryActionAdapter(this) }

    private var listener: LibraryActionViewHolder.LibraryActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so the list is ready before onViewCreated hands it to the adapter.
        actions = arguments.orEmpty().getParcelableArrayList(LIBRARY_ACTION_LIST)
    }

    override fun getLayoutId(): Int = R.layout.library_action_bottom_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvAction).layoutManager =
                LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvAction).adapter = adapter
        adapter.setList(actions)
    }

    override fun onLibraryActionClick(action: LibraryAction) {
        try {
            // A failed dismiss is only logged, so the listener below still gets the click.
            dismissAllowingStateLoss()
        } catch (e: RuntimeException) {
            LogUtil.e(e)
        }
        listener?.onLibraryActionClick(action)
    }

    fun setListener(listener: LibraryActionViewHolder.LibraryActionListener?) {
        this.listener = listener
    }


    companion object {
        private const val LIBRARY_ACTION_LIST = "library_action_list"
        fun newInstance(actions: List<LibraryAction>): ActionBottomSheetFragment {
            return ActionBottomSheetFragment().applyArguments {
                // Copied into an ArrayList because putParcelableArrayList needs that type.
                putParcelableArrayList(LIBRARY_ACTION_LIST, ArrayList(actions))
            }
        }
    }
}
