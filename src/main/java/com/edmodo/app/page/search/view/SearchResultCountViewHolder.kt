/*
 * Holds the result-count header: setText shows the count text, and showFilter toggles the filter
 * opener, which starts hidden and calls the given listener when tapped.
 */
package com.edmodo.app.page.search.view

import android.view.View

import com.edmodo.androidlibrary.databinding.SearchHeaderResultCountBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class SearchResultCountViewHolder(
        override val binding: SearchHeaderResultCountBinding,
        listener: View.OnClickListener?)
    : BaseViewHolder(binding) {

    init {
        binding.tvOpenFilters.setOnClickListener(listener)
        showFilter(false)
    }

    fun showFilter(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden opener takes no layout space.
        binding.tvOpenFilters.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setText(text: String) {
        binding.tvResultCount.text = text
    }

}
