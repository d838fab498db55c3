/*
 * Shows a list of options in a bottom sheet, with an optional title above it. newInstance packs
 * the options and title into the arguments, onCreate reads them back, and onViewCreated hands them
 * to a BottomSheetOptionAdapter that gets the fragment as its item listener. A tapped option
 * reaches onOptionSelected, which passes it to the BottomSheetListener given through setListener
 * and then dismisses the sheet.
 */
package com.edmodo.app.widget.bottomsheet

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.bottomsheet.BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.toArrayList

class BottomSheetRoundFragment : ShowOnResumeBottomSheetDialogFragment(),
    BottomSheetListItemViewHolderListener {

    companion object {

        private const val ARG_TITLE = "title"
        private const val ARG_OPTION = "option"

        fun newInstance(
            options: List<BottomSheetOption>,
            title: String? = null
        ): BottomSheetRoundFragment {
            val fragment = BottomSheetRoundFragment()
            return fragment.applyArguments {
                // The options go in as a parcelable list so they can be restored after recreation;
                // a null title is stored as is and later hides the title view.
                putParcelableArrayList(ARG_OPTION, options.toArrayList())
                putString(ARG_TITLE, title)
            }
        }
    }

    private var title: String? = null
    private lateinit var optionAdapter: BottomSheetOptionAdapter
    /**
     * Null when neither saved state nor arguments held the list; onViewCreated treats null as an
     * empty list.
     */
    private var options: ArrayList<BottomSheetOption>? = null

    /**
     * Not written to the bundle, so after the fragment is recreated it stays null until
     * setListener is called again, and taps then only dismiss.
     */
    private var listener: BottomSheetListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments; both use the same keys, which onSaveInstanceState
        // writes back.
        val bundle = savedInstanceState ?: arguments
        bundle?.apply {
            title = getString(ARG_TITLE)
            options = getParcelableArrayList(ARG_OPTION)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARG_TITLE, title)
        outState.putParcelableArrayList(ARG_OPTION, options)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId() = R.layout.bottom_sheet_round_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or empty title sets GONE, so the view takes no space.
        if (title.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.textViewTitle).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.textViewTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textViewTitle).text = title
        }

        val llm = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = llm
        optionAdapter = createAdapter(
            options.orEmpty().filterNotNull(), this
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = optionAdapter
    }

    override fun onOptionSelected(option: BottomSheetOption) {
        // The listener is called first, so it still runs if dismissing then throws; such a
        // RuntimeException is only logged.
        listener?.onSelected(option)
        try {
            dismissAllowingStateLoss()
        } catch (e: RuntimeException) {
            LogUtil.e(e)
        }
    }

    fun setListener(listener: BottomSheetListener) {
        this.listener = listener
    }

    /**
     * Wraps the lambda in a BottomSheetListener; either overload replaces any listener set before.
     */
    fun setListener(listener: (BottomSheetOption) -> Unit) {
        this.listener = object : BottomSheetListener {
            override fun onSelected(option: BottomSheetOption) {
                listener(option)
            }
        }
    }

    private fun createAdapter(
        options: List<BottomSheetOption>,
        listener: BottomSheetListItemViewHolderListener?
    ): BottomSheetOptionAdapter {
        return BottomSheetOptionAdapter(options, listener)
    }

    class BottomSheetOptionAdapter(
        var options: List<BottomSheetOption>,
        private val listener: BottomSheetListItemViewHolderListener?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BottomSheetListItemViewHolder(
                parent.inflate(R.layout.bottom_sheet_round_item), listener
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? BottomSheetListItemViewHolder)?.let {
                options.getOrNull(position)?.let { data ->
                    it.setOption(data)
                }
            }
        }

        override fun getItemCount(): Int = options.size
    }

    interface BottomSheetListener {
        fun onSelected(option: BottomSheetOption)
    }

}
