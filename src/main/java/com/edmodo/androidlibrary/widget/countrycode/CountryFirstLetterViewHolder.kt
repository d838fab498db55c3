/*
 * Row holder for a letter header in the country list; it inflates its own layout from the parent
 * and shows one letter.
 */
package com.edmodo.androidlibrary.widget.countrycode

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.library.core.kotlin.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_country_first_letter.*

/**
 * Country first letter view holder
 */
class CountryFirstLetterViewHolder(
    parent: ViewGroup,
    override val containerView: View = parent.inflate(R.layout.list_item_country_first_letter, false)
) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    // The header letter is read from the entry's name field, which the picker also compares
    // against the touched slide bar letter.
    fun setFirstLetter(firstLetter: Country) {
        tvFirstLetter.text = firstLetter.name
    }
}
