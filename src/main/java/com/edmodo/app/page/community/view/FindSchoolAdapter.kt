/*
 * Lists School results in a RecyclerView, showing each real school as a name-and-location row and
 * the shared MORE_SCHOOL_ITEM sentinel as a "more school options" row. The view type is chosen per
 * item by comparing it with that sentinel. Both row holders forward their clicks to the single
 * FindSchoolV2AdapterListener given at construction, and unknown view types are logged and fall
 * back to a placeholder row.
 */
package com.edmodo.app.page.community.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.getString
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder

class FindSchoolAdapter(
        private val mListener: FindSchoolV2AdapterListener
) : BaseRecyclerAdapter<School>() {

    /**
     * The sentinel is matched with ==, that is School.equals; every other item gets the base
     * adapter's type, which is handled as TYPE_NORMAL below.
     */
    override fun getItemViewType(position: Int): Int  = when {
        getItem(position) == MORE_SCHOOL_ITEM -> TYPE_MORE_EXTRA_OPTIONS
        else -> super.getItemViewType(position)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> SchoolViewHolder(
                    parent.inflate(SchoolViewHolder.ID_LAYOUT), mListener
            )

            TYPE_MORE_EXTRA_OPTIONS -> MoreSchoolOptionViewHolder(
                    parent.inflate(MoreSchoolOptionViewHolder.ID_LAYOUT), mListener)

            else -> {
                // An unexpected type is reported instead of thrown, so the list still renders with
                // a placeholder row.
                ExceptionLogUtil.log(IllegalArgumentException(FindSchoolAdapter::class.java.name + " Invalid type: " + viewType))
                UnknownTypeViewHolder(parent.inflate(UnknownTypeViewHolder.LAYOUT_ID))
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only normal rows are bound, because the more-options row has no data to show; the cast
        // relies on TYPE_NORMAL holders being created as SchoolViewHolder above.
        getItem(position)?.takeIf { getItemViewType(position) == TYPE_NORMAL }?.run {
            (holder as SchoolViewHolder).setSchool(this)
        }
    }

    private class SchoolViewHolder(v: View, listener: FindSchoolV2AdapterListener) : BaseViewHolder(v) {
        /**
         * Reassigned on each bind so the click listener, attached once in init, reports the school
         * this recycled holder currently shows; it is null until the first bind.
         */
        private var mSchool: School? = null

        init {
            v.setOnClickListener { listener.onSchoolClick(mSchool) }
        }

        fun setSchool(school: School) {
            mSchool = school

            containerView.findViewById<TextView>(R.id.textview_school_name).text = school.name

            // Both branches set padding and drawables because holders are recycled; without the
            // reset, a non-enterprise school could keep the enterprise icon from an earlier bind.
            if (school.isEnterprise()) {
                containerView.findViewById<TextView>(R.id.textview_school_name).compoundDrawablePadding =
                        Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_6)
                containerView.findViewById<TextView>(R.id.textview_school_name).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0,
                        R.drawable.ic_school_enterprise, 0)
            } else {
                containerView.findViewById<TextView>(R.id.textview_school_name).compoundDrawablePadding = 0
                containerView.findViewById<TextView>(R.id.textview_school_name).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0,
                        0, 0)
            }

            // Shows whichever part is present: city "Paris" with an empty countryId gives "Paris",
            // both present are joined through R.string.city_country, and with both empty the
            // countryId is shown as is.
            val location = when {
                school.city.isNullOrEmpty() -> school.countryId
                school.countryId.isNullOrEmpty() -> school.city
                else -> getString(R.string.city_country, school.city!!,
                        school.countryId!!)
            }

            containerView.findViewById<TextView>(R.id.textview_location).text = location
        }

        companion object {
            val ID_LAYOUT = R.layout.find_school_list_item
        }
    }

    private class MoreSchoolOptionViewHolder(v: View, listener: FindSchoolV2AdapterListener) : BaseViewHolder(v) {
        init {
            // Only this text view takes clicks here, whereas SchoolViewHolder listens on the whole
            // row.
            containerView.findViewById<TextView>(R.id.tv_more_school_options).setOnClickListener {
                listener.onMoreSchoolOptionClick()
            }
        }

        companion object {
            val ID_LAYOUT = R.layout.more_school_option_list_item
        }
    }

    /**
     * onSchoolClick can receive null if a row is clicked before it has been bound.
     */
    interface FindSchoolV2AdapterListener {
        fun onSchoolClick(school: School?)

        fun onMoreSchoolOptionClick()
    }

    companion object {
        const val TYPE_MORE_EXTRA_OPTIONS = 2002

        // Placeholder item that is shown as the "more school options" row.
        @JvmField
        val MORE_SCHOOL_ITEM = School(Integer.MIN_VALUE.toLong(), null)
    }
}
