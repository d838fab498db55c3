/*
 * Shows a country picker built from the platform's available locales, keeping one locale per
 * distinct display country name and sorting by that name. The list is built once in onCreate,
 * restored from saved state on re-creation, and passed to the adapter in onViewCreated. A row
 * click reaches the host activity only if it implements SchoolCountriesListFragmentListener.
 */
package com.edmodo.profile.teacher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.page.community.fragment.addshool.SchoolCountriesListAdapter;
import com.seltadex.edmodo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class SchoolCountriesListFragment extends BaseFragment
        implements SchoolCountriesListAdapter.SchoolCountriesListAdapterListener {

    private static final String KEY_COUNTRIES = "countries";

    /**
     * Each Locale stands for one country; the list is saved and restored as a Serializable.
     */
    private List<Locale> mCountries;
    private SchoolCountriesListAdapter mAdapter = new SchoolCountriesListAdapter(this);
    private SchoolCountriesListFragmentListener mCallback;

    public static SchoolCountriesListFragment newInstance() {
        return new SchoolCountriesListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the list that onSaveInstanceState stored under KEY_COUNTRIES, which avoids
            // scanning the locales again.
            mCountries = (List<Locale>) savedInstanceState.getSerializable(KEY_COUNTRIES);
        } else {
            initCountriesList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // mCountries is always set by this point, because onCreate runs before onViewCreated.
        mAdapter.setList(mCountries);
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentExtension.runOnActivity(this, activity -> {
            activity.setTitle(R.string.txt_select_country);
            return null;
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SchoolCountriesListFragmentListener) {
            mCallback = (SchoolCountriesListFragmentListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString() +
                    " must implement the SchoolCountriesListFragmentListener"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cast holds because mCountries is an ArrayList, either built in initCountriesList or
        // restored from the saved state.
        outState.putSerializable(KEY_COUNTRIES, (Serializable) mCountries);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSchoolCountryClick(Locale country) {
        // A click with no listener attached is ignored.
        if (mCallback != null) {
            mCallback.onCountrySelected(country);
        }
    }

    private void initCountriesList() {
        mCountries = new ArrayList<>();
        // Several locales can share a country, e.g. en_US and es_US both have country US, and
        // locales with no country, such as plain "en", are skipped below.
        Locale[] locales = Locale.getAvailableLocales();
        HashSet<String> countryNamesSet = new HashSet<>();

        for (Locale locale : locales) {
            String country = locale.getCountry();
            String countryName = locale.getDisplayCountry();
            if (!Check.isNullOrEmpty(country) && !Check.isNullOrEmpty(countryName)) {
                // HashSet.add returns false for a display name already seen, so only the first
                // locale found for each country is kept.
                if (countryNamesSet.add(countryName)) {
                    mCountries.add(locale);
                }
            }
        }

        Collections.sort(mCountries, new LocaleComparator());
    }

    private static class LocaleComparator implements Comparator<Locale> {
        @Override
        public int compare(Locale first, Locale second) {
            String firstCountryName = first.getDisplayCountry();
            String secondCountryName = second.getDisplayCountry();
            // String.compareTo orders by UTF-16 code units, not by locale collation, so a name
            // starting with "Å" (U+00C5) sorts after every name starting with "Z".
            return firstCountryName.compareTo(secondCountryName);
        }
    }

    interface SchoolCountriesListFragmentListener {
        void onCountrySelected(Locale country);
    }
}
