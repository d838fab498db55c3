/*
 * Shows a bottom sheet that lists actions for one discover resource and passes the user's choice
 * to a listener set by the caller. newInstance stores the resource and the action codes in the
 * arguments, and onCreate reads them back into fields. onViewCreated builds the list only when a
 * resource is present. The adapter gets two callbacks: a save click goes straight to the listener,
 * while an action click is matched by code to a share or report callback and then closes the
 * sheet. The listener is held only in a field and is never put in the arguments.
 */
package com.edmodo.app.page.discover2.detail.resource.more

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments

class ResourceMoreActionDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    /**
     * Callbacks the host implements; each one gets the resource or attachable exactly as held
     * here, which may be null.
     */
    interface MoreActionListener {
        fun onSaveClick(attachable: Attachable?)
        fun onShareToClassAndGroup(resource: DiscoverSingleResource?)
        fun onShareToExternal(resource: DiscoverSingleResource?)
        fun onReportContent(resource: DiscoverSingleResource?)
    }

    private var mListener: MoreActionListener? = null

    private var mResource: DiscoverSingleResource? = null

    /**
     * Action codes passed to the adapter; null when the arguments lack them.
     */
    private var mActionTypes: ArrayList<Int>? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_resource_more_action
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no resource no adapter is attached, so the sheet opens with an empty list.
        if (mResource != null) initView()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(context)
            val adapter =
                ResourceMoreActionAdapter(
                    mResource,
                    object : BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener {
                        override fun onSaveClick(attachable: Attachable?) {
                            mListener?.onSaveClick(attachable)
                        }
                    },
                    object : ResourceActionViewHolder.ActionViewHolderListener {
                        override fun onClickActionItem(actionItem: Int) {
                            // Codes 2, 3 and 4 map to share to class or group, share outside the
                            // app and report. Any other code calls no listener method but still
                            // closes the sheet.
                            when (actionItem) {
                                2 -> mListener?.onShareToClassAndGroup(
                                    mResource
                                )
                                3 -> mListener?.onShareToExternal(
                                    mResource
                                )
                                4 -> mListener?.onReportContent(mResource)
                            }
                            // Only action clicks close the sheet here; the save callback above
                            // leaves it open.
                            dismiss()
                        }
                    })
            adapter.add(mActionTypes)
            it.adapter = adapter
        }
    }

    fun setListener(listener: MoreActionListener?) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // These keys must match the ones written in newInstance, or the fields stay null.
            mResource = bundle.getParcelable("discover_single_resource")
            mActionTypes = bundle.getIntegerArrayList("action_types")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            resource: DiscoverSingleResource?,
            actionTypes: List<Int>?
        ): ResourceMoreActionDialogFragment {
            return ResourceMoreActionDialogFragment().applyArguments {
                putParcelable("discover_single_resource", resource)
                putIntegerArrayList(
                    "action_types",
                    actionTypes?.let { types -> ArrayList(types) }
                )
            }
        }
    }
}
