/*
 * Adapter for a flat country list in which header rows (type 8193) come before the country rows
 * (8194) they group. calculateSectionData splits the list at each header and yields one section
 * per header, sized to the rows that follow it. View types come straight from each Country's type,
 * and both creation and binding switch on that type.
 */
package com.edmodo.androidlibrary.widget.countrycode

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.uitableview.section.EdmSection

class CountryCodeAdapter(
        private val listener: CountryItemViewHolder.OnCountryItemClickListener? = null
) : BaseRecyclerAdapter<Country>() {

    override fun calculateSectionData(): MutableList<EdmSection> {
        val adapterData = mutableListOf<EdmSection>()
        val list = list
        val sectionRowNumbers = mutableListOf<Int>()
        // Records the index of every header row in list order.
        list.forEachIndexed { index, country ->
            // 8193: first-letter header row
            if (country.type == 8193) {
                sectionRowNumbers.add(index)
            }
        }

        sectionRowNumbers.forEachIndexed { index, _ ->
            val currentRowNumber: Int
            val nextRowNumber: Int
            // The last header's section runs to the end of the list, and every other section ends
            // at the next header.
            if (sectionRowNumbers.size - 1 <= index) {
                nextRowNumber = list.size
                currentRowNumber = sectionRowNumbers[index]
            } else {
                nextRowNumber = sectionRowNumbers[index + 1]
                currentRowNumber = sectionRowNumbers[index]
            }

            // The header row itself is not counted: headers at 0 and 4 in a 10-row list give
            // sections of 3 and 5. Rows before the first header fall into no section, and a list
            // with no headers yields no sections.
            adapterData.add(EdmSection(nextRowNumber - currentRowNumber - 1, true, false))
        }
        return adapterData
    }

    /**
     * A null item falls back to 404, which matches neither case in onCreateItemViewHolder and so
     * gets an UnknownTypeViewHolder.
     */
    override fun getBodyItemViewType(position: Int) = getItem(position)?.type ?: 404

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // first-letter header row
            8193 -> {
                CountryFirstLetterViewHolder(parent)
            }
            // country row
            8194 -> {
                CountryItemViewHolder(parent, listener)
            }
            else -> {
                UnknownTypeViewHolder(parent)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        item ?: return
        val viewType = getItemViewType(position)
        // Other types are left unbound, and a holder of the wrong class is skipped by the safe
        // casts.
        when (viewType) {
            8193 -> {
                (holder as? CountryFirstLetterViewHolder)?.setFirstLetter(item)
            }
            8194 -> {
                (holder as? CountryItemViewHolder)?.setCountryItem(item)
            }
        }
    }
}
