/*
 * Row holder for one country: it shows the name and the dial code with a plus, and it reports taps
 * through an optional listener. setCountryItem stores the bound country, and the click handler set
 * in init reads that stored value.
 */
package com.edmodo.androidlibrary.widget.countrycode

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setOnClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_country_code.*

/**
 * Country item view holder
 */
class CountryItemViewHolder(
    parent: ViewGroup,
    private val listener: OnCountryItemClickListener? = null,
    override val containerView: View = parent.inflate(R.layout.list_item_country_code, false)
) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    // This is replaced each time the holder is rebound, so a tap on a recycled row reports the
    // country it currently shows.
    private var country: Country? = null

    init {
        itemView.setOnClickListener(2000L) {
            // A tap before any country is bound, or with no listener, does nothing.
            country?.let {
                listener?.onCountryItemClick(it)
            }
        }
    }

    fun setCountryItem(country: Country) {
        this.country = country
        tvCountry.text = country.name
        tvDialCode.text = country.dialCodeWithPlus
    }

    // The picker fragment implements this to receive the tapped country.
    interface OnCountryItemClickListener {
        fun onCountryItemClick(country: Country)
    }

}
