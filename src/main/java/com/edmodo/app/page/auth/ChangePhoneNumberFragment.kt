/*
 * Lets the signed-in user change their primary mobile number. On view creation it picks a country
 * from the session's stored country code or the device country, then loads the stored number off
 * the main thread and shows it without the dial prefix. The user can pick another country through
 * a picker started for result with request code 205. A text watcher mirrors the field into
 * phoneNumber, and the change button checks that value and the country before sending the dial
 * code plus the local number to the user API. The fragment closes with RESULT_OK after a save, or
 * with RESULT_CANCELED when cancelled or when the number is unchanged.
 */
package com.edmodo.app.page.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.fragment_change_phone_number.view.*
import com.edmodo.app.model.network.showToast

class ChangePhoneNumberFragment : BaseFragment() {

    private val countryCodeHelper by lazy {
        CountryCodeHelper()
    }

    /**
     * The setter writes the name and plus-prefixed dial code into tvCountryCode, and null clears
     * the label. Because it calls requireView, assign it only while the view exists.
     */
    private var country: Country? = null
        set(value) {
            field = value
            requireView().tvCountryCode.text = value?.let {
                "${it.name} ${it.dialCodeWithPlus}"
            } ?: ""
        }

    /**
     * Holds the local part only, without the dial code. The text watcher keeps it in sync and
     * stores an empty string when the field is cleared.
     */
    private var phoneNumber: String? = null

    override fun getLayoutId() = R.layout.fragment_change_phone_number

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val countryAbbr = Session.getCurrentUserPrimaryPhoneNumberCountryCode()
        // A null or empty stored abbreviation falls back to the device country. The country is set
        // before the number loads so that setPhoneNumber strips the matching prefix.
        country = countryCodeHelper.getCountryByAbbreviation(countryAbbr.takeIf { !it.isNullOrEmpty() }
                ?: DeviceUtil.getCountry())

        launchUI {
            // The stored number is read on the IO dispatcher, and the field is filled back on the
            // UI thread.
            val mobile = withIO { Session.getCurrentUserPrimaryPhoneNumber() }
            setPhoneNumber(mobile)
        }

        requireView().tvCountryCode.setOnClickListener(2000L) {
            runOnActivity {
                // Request code 205 is the one onActivityResult checks for.
                ActivityUtil.startActivityForResult(this@ChangePhoneNumberFragment, CountryCodePickerActivity.createIntent(true), 205)
            }
        }

        requireView().etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                phoneNumber = s?.toString() ?: ""
            }
        })

        requireView().btnChangePhone.setOnClickListener(2000L) {
            modifyPhoneNumber()
        }

        requireView().tvCancel.setOnClickListener(2000L) {
            DeviceUtil.hideVirtualKeyboard(activity)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 205) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The picker returns a Country under "country_code", and the setter refreshes the
                // label. A cancelled or empty result keeps the current country.
                country = data.getParcelableExtra("country_code")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    private fun setPhoneNumber(number: String?) {
        // Show only the local part of the number, without the country dial code.
        val prefix = country?.dialCodeWithPlus
        phoneNumber = if (prefix.isNullOrEmpty()) {
            number
        } else {
            // For example, with prefix "+1" the number "+15551234567" becomes "5551234567".
            number?.replace(prefix, "")
        }
        // setText fires the text watcher, which stores the same text into phoneNumber again.
        requireView().etPhoneNumber?.setText(phoneNumber)
    }

    private fun modifyPhoneNumber() = launchUI {
        try {
            DeviceUtil.hideVirtualKeyboard(activity)
            val originalPhoneNumber = withIO { Session.getCurrentUserPrimaryPhoneNumber() }
            val inputPhoneNumber = phoneNumber
            if (inputPhoneNumber.isNullOrEmpty()) {
                ToastUtil.showShort(R.string.invalid_phone_number)
                return@launchUI
            }

            val countryCode = country
            if (countryCode == null) {
                ToastUtil.showShort(R.string.select_country_or_region)
                return@launchUI
            }

            val dialCode = countryCode.dialCode
            if (dialCode.isNullOrEmpty()) {
                ToastUtil.showShort(R.string.select_country_or_region)
                return@launchUI
            }

            // For example, "+44" plus "7700900123" equals a stored "+447700900123", so the screen
            // closes as cancelled with no network call.
            if (originalPhoneNumber == countryCode.dialCodeWithPlus + inputPhoneNumber) {
                setResult(Activity.RESULT_CANCELED)
                finish()
                return@launchUI
            }

            showWaitIndicator(false)
            withIO {
                // The number is sent with the dial code but no plus sign, for example
                // "447700900123".
                OneAPI.user.updateUserMobileNumber("${countryCode.dialCode}$inputPhoneNumber")
            }
            hideWaitIndicator()
            ToastUtil.showShort(R.string.save_success)

            setResult(Activity.RESULT_OK)
            finish()
        } catch (tr: NetworkError) {
            hideWaitIndicator()
            if (tr.statusCode == 422) {
                ToastUtil.showShort(R.string.phone_number_has_been_taken)
            } else {
                if (!phoneNumber.isNullOrEmpty()) {
                    ToastUtil.showShort(R.string.invalid_phone_number)
                } else {
                    tr.showToast()
                }
            }
            LogUtil.e(tr) { "Update user primary phone number error" }
        }
    }

    companion object {
        /**
         * A plain factory that takes no arguments and sets no fragment arguments.
         */
        fun newInstance(): ChangePhoneNumberFragment {
            return ChangePhoneNumberFragment()
        }
    }

}
