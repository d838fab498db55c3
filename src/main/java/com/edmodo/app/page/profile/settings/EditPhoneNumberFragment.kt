package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentEditPhoneNumberBinding
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.get.GetUserMobileNumbersRequest
import com.edmodo.app.page.auth.ChangePhoneNumberActivity
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.kotlin.setOnClickListener

/**
 * Shows the user's primary phone number (country and local number, read only); Edit opens the
 * change-number screen and the number is reloaded when it comes back with a change.
 */
class EditPhoneNumberFragment : BaseFragment() {

    private val countryCodeHelper by lazy {
        CountryCodeHelper()
    }

    override fun getLayoutId(): Int = R.layout.fragment_edit_phone_number

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentEditPhoneNumberBinding.bind(view)
        binding.etPhoneNumber.isEnabled = false
        showPhoneNumber()

        // The 2000 ms argument keeps repeated taps from opening the change screen twice.
        binding.btnEdit.setOnClickListener(2000L) {
            ActivityUtil.startActivityForResult(this, ChangePhoneNumberActivity.createIntent(), 207)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 207) {
            if (resultCode == Activity.RESULT_OK) {
                loadPhoneNumber()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Fetches the user's numbers, stores the primary one in the session and shows it.
     */
    private fun loadPhoneNumber() {
        GetUserMobileNumbersRequest(object : NetworkCallback<List<UserMobileNumbersItem>>() {
            override fun onSuccess(response: List<UserMobileNumbersItem>?) {
                Session.setCurrentUserPrimaryMobileNumbers(response?.find { it.isPrimary })
                showPhoneNumber()
            }
        }).addToQueue(this)
    }

    private fun showPhoneNumber() {
        val binding = FragmentEditPhoneNumberBinding.bind(view ?: return)
        // An empty country code in the session falls back to the device country.
        val countryAbbr = Session.getCurrentUserPrimaryPhoneNumberCountryCode()
        val country = countryCodeHelper.getCountryByAbbreviation(countryAbbr.takeIf { !it.isNullOrEmpty() }
                ?: DeviceUtil.getCountry())
        binding.tvCountryCode.text = country?.let { "${it.name} ${it.dialCodeWithPlus}" } ?: ""
        binding.etPhoneNumber.setText(Session.getCurrentUserPrimaryPhoneNumberNationalFormat())
    }

    companion object {
        @JvmStatic
        fun newInstance(): EditPhoneNumberFragment = EditPhoneNumberFragment()
    }
}
