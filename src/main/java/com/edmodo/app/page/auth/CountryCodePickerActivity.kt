/*
 * Hosts the country picker fragment under a collapsed search menu item and forwards every query
 * change or submission to that fragment. createIntent stores the showCountryCode flag as an extra,
 * which createMainContentFragment reads back when it builds the fragment. The activity keeps no
 * search state of its own; results come from whatever the main content fragment does with the
 * query.
 */
package com.edmodo.app.page.auth

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.network.http.Guest
import com.edmodo.app.base.showBackButton

@Guest
class CountryCodePickerActivity : BaseActivity(), SearchView.OnQueryTextListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        searchView?.isVisible = true
        val searchViewMenuItem = SearchViewMenuItem(this, searchView, componentName,
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED)
        searchViewMenuItem.setHint(R.string.search_countries_and_regions)
        searchViewMenuItem.setOnQueryTextListener(this)
        return true
    }

    /**
     * A missing extra or a null intent falls back to true, so country codes are shown by default.
     */
    override fun createMainContentFragment(): Fragment =
            CountryCodePickerFragment.newInstance(intent?.getBooleanExtra(CountryCodePickerFragment.EXTRA_SHOW_COUNTRY_CODE, true)
                    ?: true)

    /**
     * Returns false when the main content fragment is not a query listener, which leaves the
     * submit to the SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean
            = (mainContentFragment as? SearchView.OnQueryTextListener)?.onQueryTextSubmit(query) ?: false

    override fun onQueryTextChange(newText: String?): Boolean
            = (mainContentFragment as? SearchView.OnQueryTextListener)?.onQueryTextChange(newText) ?: false

    companion object {
        @JvmStatic
        fun createIntent(showCountryCode: Boolean): Intent {
            return Intent(Edmodo.getInstance(), CountryCodePickerActivity::class.java).apply {
                putExtra(CountryCodePickerFragment.EXTRA_SHOW_COUNTRY_CODE, showCountryCode)
            }
        }
    }
}
