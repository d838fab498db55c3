package com.edmodo.app.widget.bottomsheet

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate

/**
 * A bottom sheet fragment for showing a list of options that wraps the [ListSelectionBottomSheetFragment]
 * with a special request when the bottom sheet option list contains items that need to be split
 * on the item list with a divider line. It is required to add an [BottomSheetOption] with the id of
 * [EnterpriseGroupCreateBottomSheetFragment.DIVIDER_ID] to mark the position of the divider.
 */
class EnterpriseGroupCreateBottomSheetFragment : ListSelectionBottomSheetFragment() {

    override fun getLayoutId() = R.layout.enterprise_group_create_bottom_sheet_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // this class is the wrapper class, we don't care the item decoration of its parent
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
                .also { it.removeItemDecorationAt(0) }
    }

    override fun createAdapter(
            options: List<BottomSheetOption>,
            listener: BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener?
    ): ListSelectionBottomSheetAdapter = Adapter(options, listener)


    class Adapter(options: List<BottomSheetOption>, listener: BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener?)
        : ListSelectionBottomSheetAdapter(options, listener) {

        override fun getItemViewType(position: Int): Int {
            // Any option whose id is DIVIDER_ID is drawn as a divider row with no click listener,
            // wherever it appears in the list.
            return if (mOptions[position].id != DIVIDER_ID) TYPE_NORMAL else TYPE_DIVIDER
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_DIVIDER) {
                DividerViewHolder(parent.inflate(R.layout.enterprise_group_create_bottom_sheet_divider_item))
            } else {
                BottomSheetListItemViewHolder(parent.inflate(R.layout.enterprise_group_create_bottom_sheet_item), mListener)
            }
        }

    }

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {

        private const val TYPE_NORMAL = 0
        private const val TYPE_DIVIDER = 1

        /**
         * The id used to mark the divider position of the input list.
         */
        const val DIVIDER_ID = Int.MIN_VALUE

        /**
         * Returns a new instance of [EnterpriseGroupCreateBottomSheetFragment] with a title and a
         * list of options embedded in the arguments for locating the layout and setting up the view.
         *
         * @param title the title of the fragment
         * @param options a list of [BottomSheetOption]
         * @return a newly created instance of this bottom sheet fragment
         */
        fun newInstance(title: String?, options: ArrayList<BottomSheetOption>): EnterpriseGroupCreateBottomSheetFragment {
            return EnterpriseGroupCreateBottomSheetFragment().applyArguments {
                putString("title", title)
                // The key "option" must match what the parent fragment reads when building its
                // list.
                putParcelableArrayList("option", options)
            }
        }

        /**
         * A convenient method for clients of [EnterpriseGroupCreateBottomSheetFragment] to add
         * the divider item [BottomSheetOption] to the end of the items list. Duplicate divider
         * lines are prevented.
         *
         * @param options a list of options that need to be updated
         */
        fun checkToAddDividerItem(options: MutableList<BottomSheetOption>) {
            val lastOption = options.lastOrNull()
            // An empty list gets no divider, so a list never starts with one, and a trailing
            // divider is not repeated.
            if (lastOption != null && lastOption.id != DIVIDER_ID) {
                options.add(BottomSheetOption(DIVIDER_ID, ""))
            }
        }

        /**
         * A convenient method for clients of [EnterpriseGroupCreateBottomSheetFragment] to check if
         * specified options need to remove their last divider item. Call it will do nothing if the
         * last item is not a divider.
         *
         * @param options a list of options that need to be updated
         */
        fun checkToRemoveLastDividerItem(options: MutableList<BottomSheetOption>) {
            // Only one trailing divider is removed per call; two dividers in a row at the end
            // would leave one.
            if (options.isNotEmpty()) {
                val lastOption = options.lastOrNull()
                if (lastOption != null && lastOption.id == DIVIDER_ID) {
                    options.removeAt(options.size - 1)
                }
            }
        }
    }

}
