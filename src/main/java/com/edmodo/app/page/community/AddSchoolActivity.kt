/*
 * Runs a three-page add-school flow inside a pager that cannot be swiped: a details page, an
 * address page and a country picker reached from the details page. Each page reports through a
 * listener callback, which moves the pager to the next page and copies the page's values into this
 * activity's fields. Those fields are written to the saved state and read back on recreation, so
 * values entered on earlier pages survive. When the address page finishes, the collected fields
 * are turned into a School and sent with AddSchoolRequest. On success, the returned school is
 * handed back to the caller as a result and the activity closes.
 */
package com.edmodo.app.page.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.post.AddSchoolRequest
import com.edmodo.app.page.community.fragment.addshool.AddSchoolAddressFragment
import com.edmodo.app.page.community.fragment.addshool.AddSchoolDetailsFragment
import com.edmodo.app.page.community.fragment.addshool.SchoolCountriesListFragment
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import java.util.Locale

/**
 * An activity that handles the Add School workflow
 *
 */
class AddSchoolActivity : BaseActivity(),
    AddSchoolDetailsFragment.AddSchoolDetailsFragmentListener,
    SchoolCountriesListFragment.SchoolCountriesListFragmentListener,
    AddSchoolAddressFragment.AddSchoolAddressFragmentListener {

    /**
     * Each field is filled only when its page's callback fires, so any of them can still be null
     * when the School is built.
     */
    private var mName: String? = null
    private var mCountry: Locale? = null
    private var mAddress: String? = null
    private var mCity: String? = null
    private var mStateOrProvince: String? = null
    private var mZipOrPostalCode: String? = null
    private var mStartLevel: String? = null
    private var mEndLevel: String? = null

    private var mAdapter: AddSchoolPagerAdapter? = null

    /**
     * Looked up again on every access and nullable, so every use goes through a safe call.
     */
    private val viewpager: FlexibleSwipeableViewPager?
        get() = findViewById(R.id.viewpager)

    override fun getLayoutResource(): Int = R.layout.add_school_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Name, country, address fields and start and end levels are restored.
        if (savedInstanceState != null) {
            mName = savedInstanceState.getString(KEY_NAME)
            mCountry = savedInstanceState.getSerializable(KEY_COUNTRY) as Locale?
            mAddress = savedInstanceState.getString(KEY_ADDRESS)
            mCity = savedInstanceState.getString(KEY_CITY)
            mStateOrProvince = savedInstanceState.getString(KEY_STATE_OR_PROVINCE)
            mZipOrPostalCode = savedInstanceState.getString(KEY_ZIP_OR_POSTAL_CODE)
            mStartLevel = savedInstanceState.getString(KEY_START_LEVEL)
            mEndLevel = savedInstanceState.getString(KEY_END_LEVEL)
        }

        // With swiping off, pages change only through the callbacks and onBackPressed, which keeps
        // the details, address and picker order under this activity's control.
        viewpager?.setSwipeEnabled(false)
        viewpager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                when (position) {
                    PAGE_ADD_DETAILS, PAGE_ADD_ADDRESS -> setTitle(R.string.add_school_title)
                    PAGE_SELECT_COUNTRY -> this@AddSchoolActivity.setTitle(R.string.txt_select_country)
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
                // The keyboard is hidden only after the pager has settled on the country picker,
                // not while it is still scrolling there.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    viewpager?.let {
                        if (it.currentItem == PAGE_SELECT_COUNTRY) {
                            DeviceUtil.hideVirtualKeyboard(ActivityExtension.getActivity(this@AddSchoolActivity), viewpager)
                        }
                    }
                }
            }
        })

        mAdapter = AddSchoolPagerAdapter(supportFragmentManager)
        viewpager?.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // The title is reset to the add-school title on every resume, whatever page is showing,
        // until the next page change sets it again.
        setTitle(R.string.add_school_title)
        ActivityExtension.showBackButton(this)
    }

    override fun onBackPressed() {
        val currentItem = viewpager?.currentItem
        // The picker goes back to the details page it was opened from rather than to position 1.
        // For example, position 2 goes to 0, position 1 goes to 0, and position 0 or a missing
        // pager falls through to the normal back action.
        if (currentItem == PAGE_SELECT_COUNTRY) {
            viewpager?.setCurrentItem(PAGE_ADD_DETAILS)
        } else if (currentItem != null && currentItem > PAGE_ADD_DETAILS) {
            viewpager?.setCurrentItem(currentItem - 1)
        } else {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Every collected field is written before super, under the same keys that onCreate reads.
        outState.putString(KEY_NAME, mName)
        outState.putSerializable(KEY_COUNTRY, mCountry)
        outState.putString(KEY_ADDRESS, mAddress)
        outState.putString(KEY_CITY, mCity)
        outState.putString(KEY_STATE_OR_PROVINCE, mStateOrProvince)
        outState.putString(KEY_ZIP_OR_POSTAL_CODE, mZipOrPostalCode)
        outState.putString(KEY_START_LEVEL, mStartLevel)
        outState.putString(KEY_END_LEVEL, mEndLevel)
        super.onSaveInstanceState(outState)
    }

    override fun onChangeCountryContainerClick() {
        viewpager?.setCurrentItem(PAGE_SELECT_COUNTRY)
    }

    override fun onCountrySelected(country: Locale?) {
        // A null country is not passed on to the details fragment by the adapter, but it still
        // replaces mCountry.
        viewpager?.setCurrentItem(PAGE_ADD_DETAILS)
        mAdapter?.setCountrySelected(country)
        mCountry = country
    }

    override fun onAddDetailsNextButtonClick(name: String?, country: Locale?, startLevel: String?, endLevel: String?) {
        // The values from the details page are stored here, and the address page's callback later
        // combines them with the address values.
        viewpager?.setCurrentItem(PAGE_ADD_ADDRESS)
        mName = name
        mCountry = country
        mStartLevel = startLevel
        mEndLevel = endLevel
    }

    override fun onAddAddressNextButtonClick(address: String?, city: String?, state: String?, zipCode: String?) {
        mAddress = address
        mCity = city
        mStateOrProvince = state
        mZipOrPostalCode = zipCode

        // init a school
        val school = School(
                mName, mAddress,
                mCity, mStateOrProvince,
                mZipOrPostalCode, mCountry?.country,
                mStartLevel, mEndLevel,
                1
        )

        // and call api for add school
        AddSchoolRequest(school, object: NetworkCallback<School>() {
            // Only the success path is overridden here. The returned model goes back under the
            // "school" extra with RESULT_OK.
            override fun onSuccess(model: School?) {
                val result = Intent()
                result.putExtra("school", model)
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }).addToQueue(this)
    }

    override fun onSetDefaultCountry(country: Locale?) {
        // Sets the country without changing the page, so the school request can use it even if the
        // picker is never opened.
        this.mCountry = country
    }

    /**
     * All three fragments are created when the adapter is built, and getItem always returns the
     * same instances. This lets setCountrySelected reach the details fragment directly.
     */
    private class AddSchoolPagerAdapter internal constructor(fm: FragmentManager) : RegisteredFragmentPagerAdapter(fm) {

        private val mAddSchoolDetailsFragment = AddSchoolDetailsFragment.newInstance()
        private val mSchoolCountriesListFragment = SchoolCountriesListFragment.newInstance()
        private val mAddSchoolAddressFragment = AddSchoolAddressFragment.newInstance()

        override fun getItem(position: Int): Fragment {
            return when (position) {
                // Any position other than 0 or 1, including PAGE_SELECT_COUNTRY, returns the
                // picker.
                PAGE_ADD_DETAILS -> mAddSchoolDetailsFragment
                PAGE_ADD_ADDRESS -> mAddSchoolAddressFragment
                else -> mSchoolCountriesListFragment
            }
        }

        override fun getCount(): Int {
            // Matches the three page constants, which cover positions 0 to 2.
            return 3
        }

        fun setCountrySelected(selectedCountry: Locale?) {
            selectedCountry?.let {
                mAddSchoolDetailsFragment.setCountrySelected(it)
            }
        }
    }

    companion object {
        /**
         * These are pager positions. onBackPressed relies on their order when it steps back with
         * currentItem - 1.
         */
        const val PAGE_ADD_DETAILS = 0
        const val PAGE_ADD_ADDRESS = 1
        const val PAGE_SELECT_COUNTRY = 2

        /**
         * Bundle keys shared by onSaveInstanceState and onCreate.
         */
        private val KEY_NAME = "name"
        private val KEY_COUNTRY = "country"
        private val KEY_ADDRESS = "address"
        private val KEY_CITY = "city"
        private val KEY_STATE_OR_PROVINCE = "stateOrProvince"
        private val KEY_ZIP_OR_POSTAL_CODE = "zipOrPostalCode"
        private val KEY_START_LEVEL = "startLevel"
        private val KEY_END_LEVEL = "endLevel"

        /**
         * Create an intent to navigate to this activity.
         */
        fun createIntent(): Intent {
            // Uses Edmodo.getInstance() as the Context. A caller that wants the new school reads
            // it from the "school" extra of the result.
            return Intent(Edmodo.getInstance(), AddSchoolActivity::class.java)
        }
    }
}
