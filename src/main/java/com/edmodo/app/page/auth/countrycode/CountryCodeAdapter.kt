/*
 * Shows a flat list of countries grouped under first-letter header rows. It builds sections from
 * that list and picks a view holder for each row type. calculateSectionData finds the header rows
 * and counts the country rows between each header and the next. onCreateItemViewHolder and
 * onBindItemViewHolder then build and fill the holder that matches each row's type. The
 * showCountryCode flag is passed to every country row at bind time, and changing it redraws the
 * whole list.
 */
package com.edmodo.app.page.auth.countrycode

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.uitableview.section.EdmSection

class CountryCodeAdapter(
    private val listener: CountryItemViewHolder.OnCountryItemClickListener? = null
) : BaseRecyclerAdapter<Country>() {

    var showCountryCode: Boolean = true
        set(value) {
            field = value
            // The whole list is refreshed because each country row reads the flag only when it is
            // bound.
            notifyDataSetChanged()
        }

    override fun calculateSectionData(): MutableList<EdmSection> {
        val sections = mutableListOf<EdmSection>()

        val list = list
        // Positions of the first-letter header rows
        val headerPositions = mutableListOf<Int>()
        list.forEachIndexed { index, country ->
            if (country.type == Country.TYPE_FIRST_LETTER) {
                headerPositions.add(index)
            }
        }
        // Each header starts one section that holds the rows up to the next header. For example,
        // headers at 0, 3 and 7 in a list of 10 give sections of 2, 3 and 2 items. Rows before the
        // first header are in no section, and a list with no headers gives no sections.
        for (i in headerPositions.indices) {
            val numberOfItems =
                if (headerPositions.size - 1 <= i) {
                    // The last header's section runs to the end of the list, so 10 - 7 - 1 = 2 in
                    // the example.
                    list.size - headerPositions[i] - 1
                } else {
                    headerPositions[i + 1] - headerPositions[i] - 1
                }
            sections.add(
                EdmSection(numberOfItems, true, false)
            )
        }
        return sections
    }

    override fun getBodyItemViewType(position: Int): Int {
        // Rows with no item fall back to TYPE_UNKNOWN, which gets an UnknownTypeViewHolder.
        return getItem(position)?.type ?: TYPE_UNKNOWN
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            Country.TYPE_FIRST_LETTER -> CountryFirstLetterViewHolder(parent)
            Country.TYPE_COUNTRY -> CountryItemViewHolder(parent, listener)
            else -> UnknownTypeViewHolder(parent)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position with no item is left unbound.
        getItem(position)?.let { country ->
            when (getItemViewType(position)) {
                // If the holder is not of the expected type, the safe cast yields null and the row
                // is skipped without an error.
                Country.TYPE_FIRST_LETTER -> (holder as? CountryFirstLetterViewHolder)?.setFirstLetter(country)
                Country.TYPE_COUNTRY -> (holder as? CountryItemViewHolder)?.setCountryItem(country, showCountryCode)
                else -> Unit
            }
        }
    }
}
