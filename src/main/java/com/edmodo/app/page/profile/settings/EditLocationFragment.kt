/*
 * Lets the user view and change their stored location. When the view is created it shows the
 * session's current location. Tapping the text opens a manual-location picker, and its result
 * replaces the shown text. Save sends the parsed city and country to the server. Save stays
 * enabled only while the shown text differs from the Session value, and a successful request
 * writes the new text into Session.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Location
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.get.SetLocationRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil

class EditLocationFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_location
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLocationText(Session.getCurrentUserLocation())
        requireView().findViewById<TextView>(R.id.tvLocation).setOnClickListener {
            // The request code must match the check in onActivityResult, or the picked location is
            // never shown.
            ActivityUtil.startActivityForResult(this, ManualLocationActivity.createIntent(), ManualLocationActivity.REQUEST_CODE_MANUAL_LOCATION)
        }
        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener { sendUpdateRequest() }
    }

    private fun setLocationText(location: String?) {
        requireView().findViewById<TextView>(R.id.tvLocation).text = location
        val btnSave = requireView().findViewById<Button>(R.id.btnSave)
        // Comparing against the session value means picking the same location again leaves Save
        // disabled.
        btnSave.isEnabled = (location != Session.getCurrentUserLocation())
    }

    private fun sendUpdateRequest() {
        val currentLocation = Session.getCurrentUserLocation()
        // The pending choice lives only in the TextView, so the value sent is whatever the picker
        // last wrote there.
        val location = requireView().findViewById<TextView>(R.id.tvLocation).text as String?
        if (location != null && location != currentLocation) {
            // The text has the form "city, country"; the country part is sent as at most two characters
            val firstComma = location.indexOf(',')
            // For "Lyon, France" the city is "Lyon" and the country is " France". With no comma,
            // the whole text is the city and the country is empty.
            val city = if (firstComma >= 0) location.substring(0, firstComma) else location
            val country = if (firstComma >= 0) location.substring(firstComma + 1) else ""
            // The country is trimmed before it is cut, so " France" becomes "Fr". The city is not
            // trimmed.
            val finalCountry = country.trim().take(2)

            // The indicator is hidden in both callbacks, so each request path closes it.
            FragmentExtension.showWaitIndicator(this)
            SetLocationRequest(
                city,
                finalCountry,
                Session.getCurrentUserId(),
                object : NetworkCallback<Location>() {
                    override fun onSuccess(response: Location) {
                        // This stores the full displayed text that was sent, not the parsed city
                        // and country, so later comparisons in setLocationText treat it as
                        // unchanged.
                        Session.setCurrentUserLocation(location)
                        // The text now equals the session value, which matches the state
                        // setLocationText would give.
                        requireView().findViewById<Button>(R.id.btnSave).isEnabled = false
                        FragmentExtension.hideWaitIndicator(this@EditLocationFragment)
                        ToastUtil.showShort(R.string.save_success)
                    }

                    override fun onError(error: NetworkError) {
                        FragmentExtension.hideWaitIndicator(this@EditLocationFragment)
                        LogUtil.e(error)
                        NetworkErrorHandler.showToast(error)
                    }
                }
            )
                .addToQueue(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ManualLocationActivity.REQUEST_CODE_MANUAL_LOCATION && resultCode == Activity.RESULT_OK) {
            // The picker must put its result under the "location_name" extra. If that extra is
            // missing, null clears the text and enables Save whenever a session location exists.
            setLocationText(data?.getStringExtra("location_name"))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * It takes no arguments because every value the screen uses comes from Session or the
         * picker result.
         */
        @JvmStatic
        fun newInstance() = EditLocationFragment()
    }
}
