/*
 * Shows a searchable, letter-grouped list of countries and returns the one the user taps to the
 * calling screen. The full country list is passed through addFirstLetterToCountries, which inserts
 * a header entry before each run of countries that share a first letter, and the result is handed
 * to the adapter. Typing in the search box filters by dial code or by name. Touching a letter on
 * the slide bar scrolls to the matching header in the adapter's current list. Tapping a row puts
 * the country in the result intent and finishes.
 */
package com.edmodo.androidlibrary.widget.countrycode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.base.finish
import com.edmodo.androidlibrary.base.setResult
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.widget.SlideBar
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import kotlinx.android.synthetic.main.fragment_country_code_picker.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale

/**
 * Country code picker fragment.
 */
class CountryCodePickerFragment : BaseFragment(), SearchView.OnQueryTextListener, SlideBar.OnTouchingLetterChangedListener,
    CountryItemViewHolder.OnCountryItemClickListener {

    companion object {
        fun newInstance() = CountryCodePickerFragment()
    }

    /**
     * The fragment itself is passed as the row click listener, so taps come back to
     * onCountryItemClick.
     */
    private val adapter by lazy {
        CountryCodeAdapter(this)
    }

    private val countryCodeHelper by lazy {
        CountryCodeHelper()
    }

    /**
     * Used with matches, so the whole trimmed query must be digits with at most one leading plus.
     */
    private val numberRegex by lazy {
        "\\+?[0-9]+".toRegex()
    }

    override val layoutId: Int
        get() = R.layout.fragment_country_code_picker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        slideBar.textDialog = tvCenterFirstLetter
        slideBar.setOnTouchingLetterChangedListener(this)
        // The first list shown is every country, with letter headers added.
        adapter.setList(addFirstLetterToCountries(countryCodeHelper.allCountries))
        uiTableView.layoutManager = LinearLayoutManager(context)
        uiTableView.adapter = adapter
    }

    override fun onCountryItemClick(country: Country) {
        setResult(Activity.RESULT_OK, Intent().putExtra("country_code", country))
        finish()
    }

    /**
     * Searches at once, without the delay used while typing.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        adapter.setList(addFirstLetterToCountries(searchCountriesAndRegions(query)))
        return true
    }

    /**
     * Holds the latest typed text so that an older delayed search can see it has been replaced.
     */
    private var preQuery: String? = null

    override fun onQueryTextChange(newText: String?): Boolean {
        // Waits a second and searches only if the query has not changed meanwhile.
        launchUI {
            preQuery = newText
            delay(1000)
            // Typing "fr" then "fra" within a second sets preQuery to "fra", so only the search
            // started for "fra" updates the list.
            if (isActive && preQuery == newText) {
                adapter.setList(addFirstLetterToCountries(searchCountriesAndRegions(preQuery)))
            }
        }
        return true
    }

    private fun searchCountriesAndRegions(content: String?): List<Country> {
        LogUtil.d { "searchCountriesAndRegions($content)" }
        // Case and spaces are ignored on both sides, so "New Z" becomes "newz" and still finds
        // "New Zealand".
        val targetContent = content.orEmpty().toLowerCase(Locale.ENGLISH).replace(" ", "")
        // The empty string has no digit, so it takes the name branch, where contains("") is true
        // for every country with a name.
        return if (numberRegex.matches(targetContent)) {
            countryCodeHelper.allCountries.filter {
                // Substring match: "44" and "+44" both find a dial code of "+44".
                it.dialCodeWithPlus?.contains(targetContent) ?: false
            }
        } else {
            countryCodeHelper.allCountries.filter {
                it.name?.toLowerCase(Locale.ENGLISH)?.replace(" ", "")?.contains(targetContent) ?: false
            }
        }
    }

    override fun onTouchingLetterChanged(letter: String?) {
        val list = adapter.list
        var position = -1
        // Walks backwards to find the last header whose name sorts at or before the touched
        // letter. With headers A, B and D, touching C skips D and stops at B.
        for (i in list.size - 1 downTo 0) {
            val target = list[i]
            // 8193 is the type of a first-letter header entry
            if (target.type == 8193 && (target.name.orEmpty()) <= letter.orEmpty()) {
                position = i
                break
            }
        }
        // When no header qualifies, the list is left where it is.
        if (position != -1) {
            uiTableView.scrollPositionToTop(position)
        }
    }

    /**
     * Expects countries already grouped by first letter. A header is added each time the letter
     * changes, so [Albania, Algeria, Belgium] becomes [A, Albania, Algeria, B, Belgium]. A country
     * with a null first letter gets no header and does not reset the tracked letter.
     */
    private fun addFirstLetterToCountries(countries: List<Country>): List<Country> {
        val targetList = ArrayList<Country>()
        var firstLetter: String? = null
        countries.forEach {
            it.firstLetter?.let {
                if (firstLetter != it) {
                    targetList.add(Country(it))
                    firstLetter = it
                }
            }
            targetList.add(it)
        }
        return targetList
    }
}
