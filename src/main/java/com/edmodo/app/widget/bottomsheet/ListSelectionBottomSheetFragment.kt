/*
 * Shows a titled list of BottomSheetOption rows in a bottom sheet, reports the tapped option to a
 * listener, and then dismisses itself. The title and options travel in the arguments Bundle built
 * by newInstance. onCreate reads them back, preferring saved state, and onViewCreated binds them
 * to a RecyclerView through the adapter returned by the overridable createAdapter. Each row's view
 * holder calls back into this fragment's onOptionSelected. The listener comes from setListener or,
 * when none was set before attach, from a host context that implements it.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate

/**
 * This class displays a simple list using BottomSheet.
 */
open class ListSelectionBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment(), BottomSheetListItemViewHolderListener {

    /**
     * Receives the option the user tapped, after which the sheet dismisses itself.
     */
    interface ListSelectionBottomSheetFragmentListener {
        fun onBottomSheetOptionSelected(option: BottomSheetOption)
    }

    //region ---------------- Inner Classes ----------------

    open class ListSelectionBottomSheetAdapter constructor(
        var mOptions: List<BottomSheetOption>,
        protected var mListener: BottomSheetListItemViewHolderListener?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            BottomSheetListItemViewHolder(
                parent.inflate(BottomSheetListItemViewHolder.LAYOUT_ID, false),
                mListener
            )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is BottomSheetListItemViewHolder)
                return
            // getOrNull makes an out-of-range position bind null to the holder instead of
            // throwing.
            holder.setOption(mOptions.getOrNull(position))
        }

        override fun getItemCount(): Int =
            mOptions.size
    }

    //endregion ---------------- Inner Classes ----------------

    protected var mTitle: String? = null
    /**
     * Kept as an ArrayList so it can go straight into a Bundle, and it may hold nulls, which are
     * filtered out before they reach the adapter.
     */
    protected var mOptions: ArrayList<BottomSheetOption>? = null
    private var mListener: ListSelectionBottomSheetFragmentListener? = null
    private var mAdapter: ListSelectionBottomSheetAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener passed to setListener before attach takes precedence over the host context.
        if (mListener != null)
            return

        if (context is ListSelectionBottomSheetFragmentListener) {
            mListener = context
        } else {
            LogUtil.e { "$context should implements ListSelectionBottomSheetFragmentListener" }
        }
    }

    override fun getLayoutId(): Int = R.layout.list_selection_bottom_sheet_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null or empty title hides the title view entirely rather than showing a blank line.
        if (mTitle.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.text_view_title).visibility =
                View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.text_view_title).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_view_title).text =
                mTitle
        }

        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            EdmodoDividerItemDecoration(activity, layoutManager.orientation)
        )
        // The fragment passes itself as the row listener, so taps on rows arrive at
        // onOptionSelected.
        mAdapter = createAdapter(
            mOptions.orEmpty().filterNotNull(),
            this
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter =
            mAdapter
    }

    /**
     * The listener is notified before the sheet closes. dismissAllowingStateLoss lets dismissal
     * happen even after state has been saved, and any RuntimeException it throws is logged rather
     * than propagated.
     */
    override fun onOptionSelected(option: BottomSheetOption) {
        mListener?.onBottomSheetOptionSelected(option)
        try {
            this.dismissAllowingStateLoss()
        } catch (e: RuntimeException) {
            LogUtil.e(e)
        }
    }

    fun setListener(listener: ListSelectionBottomSheetFragmentListener?): ListSelectionBottomSheetFragment {
        mListener = listener
        return this
    }

    /**
     * Wraps the lambda in an anonymous listener, so both setListener forms fill the same field.
     */
    fun setListener(listener: (option: BottomSheetOption) -> Unit): ListSelectionBottomSheetFragment {
        mListener = object : ListSelectionBottomSheetFragmentListener {
            override fun onBottomSheetOptionSelected(option: BottomSheetOption) = listener(option)
        }
        return this
    }

    /**
     * Override to supply a subclass adapter; it is called on every onViewCreated.
     */
    protected open fun createAdapter(
        options: List<BottomSheetOption>,
        listener: BottomSheetListItemViewHolderListener?
    ): ListSelectionBottomSheetAdapter =
        ListSelectionBottomSheetAdapter(
            options,
            listener
        )

    /**
     * The list is also written into arguments, so a later recreation without saved state sees it.
     * Before onViewCreated there is no adapter, and only the stored fields change.
     */
    fun updateOptions(options: ArrayList<BottomSheetOption>?) {
        arguments?.putParcelableArrayList(KEY_OPTIONS, options)
        mOptions = options
        mAdapter?.mOptions = options.orEmpty().filterNotNull()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Saved state takes precedence over arguments; when both are null, title and options stay null
     * and the list shows no rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            mTitle = it.getString(KEY_TITLE)
            mOptions = it.getParcelableArrayList(KEY_OPTIONS)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_TITLE, mTitle)
        // Saves the current options, including any set through updateOptions, so they survive
        // recreation.
        outState.putParcelableArrayList(KEY_OPTIONS, mOptions)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * These keys are also written by MediaSelectionBottomSheetFragment.newInstance, so the
         * parent's onCreate reads that subclass's title and rows.
         */
        internal const val KEY_OPTIONS = "option"
        internal const val KEY_TITLE = "title"

        @JvmStatic
        fun newInstance(
            title: String?,
            options: List<BottomSheetOption>?
        ): ListSelectionBottomSheetFragment =
            ListSelectionBottomSheetFragment()
                .applyArguments {
                    putString(
                        KEY_TITLE,
                        title
                    )
                    // filterNotNullTo copies the list into a new ArrayList without nulls; a null
                    // list stores null under the key.
                    putParcelableArrayList(
                        KEY_OPTIONS,
                        options?.filterNotNullTo(ArrayList<BottomSheetOption>())
                    )
                }
    }
}
