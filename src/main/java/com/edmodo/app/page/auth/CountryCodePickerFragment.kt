/*
 * Lists countries under first-letter header rows, filters them by search text, and returns the
 * tapped country to the host as a result. Every list shown, full or filtered, passes through
 * addFirstLetterToCountries, so the headers always match the visible rows. Typed text is debounced
 * through preQuery, while submitted text filters at once. showCountryCode comes from arguments or
 * saved state and governs both code display and dial-code matching.
 */
package com.edmodo.app.page.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.page.auth.countrycode.CountryCodeAdapter
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.page.auth.countrycode.CountryItemViewHolder
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.SlideBar
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import kotlinx.android.synthetic.main.fragment_country_code_picker.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale

class CountryCodePickerFragment : BaseFragment(), SearchView.OnQueryTextListener,
        SlideBar.OnTouchingLetterChangedListener, CountryItemViewHolder.OnCountryItemClickListener {

    private val countryCodeHelper by lazy { CountryCodeHelper() }

    private val adapter by lazy { CountryCodeAdapter(this) }

    /**
     * Latest text seen by onQueryTextChange; a delayed search applies its result only if this
     * still equals its own text.
     */
    private var preQuery: String? = null

    private val numberRegex by lazy { Regex("""\+?[0-9]+""") }

    private var showCountryCode = true

    override fun getLayoutId(): Int = R.layout.fragment_country_code_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before arguments, so the restored flag wins after recreation; if
        // both are absent the flag is true.
        showCountryCode = (savedInstanceState ?: arguments)?.getBoolean(EXTRA_SHOW_COUNTRY_CODE, true) ?: true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_SHOW_COUNTRY_CODE, showCountryCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        slideBar.textDialog = tvCenterFirstLetter
        slideBar.setOnTouchingLetterChangedListener(this)

        adapter.setList(addFirstLetterToCountries(countryCodeHelper.allCountries))
        adapter.showCountryCode = showCountryCode
        uiTableView.layoutManager = LinearLayoutManager(context)
        uiTableView.adapter = adapter
    }

    override fun onCountryItemClick(country: Country) {
        DeviceUtil.hideVirtualKeyboard(activity)

        val intent = Intent()
        intent.putExtra(EXTRA_COUNTRY_CODE, country)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        DeviceUtil.hideVirtualKeyboard(activity)
        adapter.setList(addFirstLetterToCountries(searchCountriesAndRegions(query)))
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Each change starts its own coroutine. After one second, only the coroutine whose text is
        // still the latest updates the list, so quickly typing "fra" runs one search, not three.
        launchUI {
            preQuery = newText
            delay(1000)
            if (isActive && preQuery == newText) {
                adapter.setList(addFirstLetterToCountries(searchCountriesAndRegions(preQuery)))
            }
        }

        return true
    }

    /**
     * Search matched country list by the search [content]
     */
    private fun searchCountriesAndRegions(content: String?): List<Country> {
        LogUtil.d { "searchCountriesAndRegions($content)" }

        // A null query becomes empty, which fails the number regex and is contained in every name,
        // so it restores all countries that have a name.
        val contentLowerCase = (content ?: "").toLowerCase(Locale.ENGLISH)
        // Digit queries search dial codes only while codes are shown; with codes hidden, "44" is
        // matched against names instead.
        return if (numberRegex.matches(contentLowerCase) && showCountryCode) {
            countryCodeHelper.allCountries.filter { it.dialCodeWithPlus?.contains(contentLowerCase) == true }
        } else {
            countryCodeHelper.allCountries.filter { it.name?.toLowerCase(Locale.ENGLISH)?.contains(contentLowerCase) == true }
        }
    }

    override fun onTouchingLetterChanged(letter: String?) {
        letter ?: return
        // TYPE_FIRST_LETTER is the item type of the first-letter header rows
        val foundIndex = adapter.list.indexOfLast { it.type == Country.TYPE_FIRST_LETTER
                && (if ((it.name ?: "") > letter) 1
        else (it.name ?: "").compareTo(letter)) <= 0 }
        // foundIndex is the last header whose name is not greater than the letter. For example,
        // touching "C" with headers A, B and D scrolls to B. It is -1 when the letter precedes
        // every header.
        if (foundIndex != -1) {
            uiTableView.scrollPositionToTop(foundIndex)
        }
    }


    /**
     * Add first letter to country list.
     */
    private fun addFirstLetterToCountries(countries: List<Country>): List<Country> {
        // Inserts a header Country(firstLetter) wherever the first letter differs from the
        // previous one, so Albania, Algeria, Belgium becomes A, Albania, Algeria, B, Belgium.
        // Input that is not sorted repeats headers, and items with a null firstLetter get none.
        val list = arrayListOf<Country>()
        var lastFirstLetter: String? = null
        countries.forEach {
            val firstLetter = it.firstLetter
            if (firstLetter != null && firstLetter != lastFirstLetter) {
                lastFirstLetter = firstLetter
                list.add(Country(firstLetter))
            }
            list.add(it)
        }

        return list
    }

    companion object {

        const val EXTRA_SHOW_COUNTRY_CODE = "show_country_code"
        const val EXTRA_COUNTRY_CODE = "country_code"

        fun newInstance(showCountryCode: Boolean): CountryCodePickerFragment {
            val fragment = CountryCodePickerFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(EXTRA_SHOW_COUNTRY_CODE, showCountryCode)
            }
            return fragment
        }
    }
}
