/*
 * Activity that hosts CountryCodePickerFragment as its main content and puts a collapsed search
 * view in the options menu. Query submit and change events are forwarded to that fragment when it
 * implements SearchView.OnQueryTextListener; otherwise they are reported as unhandled.
 */
package com.edmodo.androidlibrary.widget.countrycode

import android.os.Bundle
import android.view.Menu

import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.showBackButton
import com.edmodo.app.util.SearchViewMenuItem

class CountryCodePickerActivity : BaseActivity(), SearchView.OnQueryTextListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        searchView?.isVisible = true
        SearchViewMenuItem(this, searchView, componentName,
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED).apply {
            setHint(R.string.search_countries_and_regions)
            // Registering the activity routes every query through the forwarding methods below.
            setOnQueryTextListener(this@CountryCodePickerActivity)
        }

        // Returning true makes the menu display.
        return true
    }

    override fun createMainContentFragment(): Fragment {
        return CountryCodePickerFragment.newInstance()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // False when the fragment is not a listener lets SearchView fall back to its default
        // handling.
        return (mainContentFragment as? SearchView.OnQueryTextListener)?.onQueryTextSubmit(query) ?: false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return (mainContentFragment as? SearchView.OnQueryTextListener)?.onQueryTextChange(newText) ?: false
    }
}
