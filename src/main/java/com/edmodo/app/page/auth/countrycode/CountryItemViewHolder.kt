/*
 * A single country row. setCountryItem stores the bound Country and fills in its name and, when
 * asked, its dial code. The click handler set up in init reports whichever Country was bound last
 * to the optional listener. A click before any bind does nothing, because the stored country is
 * still null.
 */
package com.edmodo.app.page.auth.countrycode

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setOnClickListener

import kotlinx.android.extensions.LayoutContainer

class CountryItemViewHolder(
    parent: ViewGroup,
    private val listener: OnCountryItemClickListener? = null,
    override val containerView: View = parent.inflate(R.layout.list_item_country_code, false)
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * This is replaced on every bind, so after the row is recycled the one click handler reports
     * the row's current country, not an earlier one.
     */
    private var country: Country? = null

    init {
        itemView.setOnClickListener(2000L) {
            country?.let { listener?.onCountryItemClick(it) }
        }
    }

    fun setCountryItem(country: Country, showCountryCode: Boolean){
        this.country = country
        containerView.findViewById<TextView>(R.id.tvCountry).text = country.name
        // When false, the dial code view is cleared, so a recycled row does not keep text from an
        // earlier bind.
        if (showCountryCode){
            containerView.findViewById<TextView>(R.id.tvDialCode).text = country.dialCodeWithPlus
        } else {
            containerView.findViewById<TextView>(R.id.tvDialCode).text = ""
        }
    }

    interface OnCountryItemClickListener {
        fun onCountryItemClick(country: Country)
    }
}
