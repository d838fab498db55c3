/*
 * Inflates the letter-header row layout and shows the header's text, which is held in the name of
 * a Country item of type TYPE_FIRST_LETTER, when the adapter binds it.
 */
package com.edmodo.app.page.auth.countrycode

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.library.core.kotlin.inflate

import kotlinx.android.extensions.LayoutContainer

class CountryFirstLetterViewHolder(
    parent: ViewGroup,
    override val containerView: View = parent.inflate(R.layout.list_item_country_first_letter, false)
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun setFirstLetter(firstLetter: Country) {
        containerView.findViewById<TextView>(R.id.tvFirstLetter).text = firstLetter.name
    }
}
