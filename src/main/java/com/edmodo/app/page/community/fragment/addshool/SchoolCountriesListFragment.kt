/*
 * Lists the countries found in the platform's locale data, one locale per distinct display name,
 * sorted by that name. Taps are reported to the host through SchoolCountriesListFragmentListener.
 * onCreate builds the list and onViewCreated hands it to the adapter. The adapter calls
 * onSchoolCountryClick, which passes the locale on to the host.
 */
package com.edmodo.app.page.community.fragment.addshool

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.util.ExceptionLogUtil
import java.util.Collections
import java.util.Comparator
import java.util.Locale

class SchoolCountriesListFragment : BaseFragment(),
    SchoolCountriesListAdapter.SchoolCountriesListAdapterListener {

    /**
     * Stays null if the host does not implement the listener, so clicks are then ignored.
     */
    private var mCallback: SchoolCountriesListFragmentListener? = null

    /**
     * Filled in onCreate, which runs before onViewCreated gives it to the adapter.
     */
    private val mCountries = mutableListOf<Locale>()
    private val mAdapter = SchoolCountriesListAdapter(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SchoolCountriesListFragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException("$context must implement the SchoolCountriesListFragmentListener")
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.list_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
        mAdapter.setList(mCountries)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.txt_select_country)
    }

    override fun onSchoolCountryClick(locale: Locale?) {
        mCallback?.onCountrySelected(locale)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCountriesList()
    }

    private fun initCountriesList() {
        // Clearing first stops entries from doubling if the list is rebuilt on the same instance.
        mCountries.clear()
        val locales = Locale.getAvailableLocales()
        val uniqueCountries = mutableSetOf<String>()
        for (locale in locales) {
            val country = locale.country
            val countryDisplay = locale.displayCountry

            // Language-only locales have an empty country and are skipped.
            if (!country.isNullOrEmpty() && !countryDisplay.isNullOrEmpty()) {
                // Duplicates are found by display name, not code, and the first locale met wins.
                // For example, en_US and es_US both show "United States" in an English default
                // locale, so only the first one is kept.
                if (uniqueCountries.add(countryDisplay)) {
                    mCountries.add(locale)
                }
            }
        }
        // Sorting happens after the duplicates are removed, so the adapter gets a list that is
        // both unique and in order.
        Collections.sort(mCountries, LocaleComparator())
    }

    interface SchoolCountriesListFragmentListener {
        fun onCountrySelected(country: Locale?)
    }

    /**
     * Orders by displayCountry with String.compareTo, which compares UTF-16 code units, not a
     * locale-aware collation, so accented names may sort after unaccented ones.
     */
    private class LocaleComparator : Comparator<Locale> {

        override fun compare(l1: Locale, l2: Locale): Int {
            val country1 = l1.displayCountry
            val country2 = l2.displayCountry
            return country1.compareTo(country2)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SchoolCountriesListFragment {
            return SchoolCountriesListFragment()
        }
    }
}
