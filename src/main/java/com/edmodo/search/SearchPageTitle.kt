/*
 * Pairs a search page with the string resource that holds its title.
 */
package com.edmodo.search

import androidx.annotation.StringRes

data class SearchPageTitle(
    val page: SearchPages,
    @StringRes val title: Int
)
