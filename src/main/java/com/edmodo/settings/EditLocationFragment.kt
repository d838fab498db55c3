/*
 * Lets the user choose a new location for their account and save it. The view starts with the
 * location stored in Session. Tapping the location text opens ManualLocationActivity, and its
 * result replaces the text. The save button is enabled only while the shown text differs from the
 * stored value. Saving splits the text into a city and a short region code and sends them with the
 * user id. On success, the full text is written back to Session and the button is disabled again.
 */
package com.edmodo.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.base.hideWaitIndicator
import com.edmodo.androidlibrary.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Location
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.get.SetLocationRequest
import com.edmodo.androidlibrary.topics.ManualLocationActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.seltadex.edmodo.R

class EditLocationFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_edit_location

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the stored value is passed in, the comparison in setLocationText is false and
        // the save button starts disabled.
        setLocationText(Session.getCurrentUserLocation())

        requireView().findViewById<TextView>(R.id.tvLocation).setOnClickListener {
            ActivityUtil.startActivityForResult(this@EditLocationFragment,
                    Intent(activity, ManualLocationActivity::class.java),
                    GET_LOCATION_REQUEST_CODE)
        }

        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener { sendUpdateRequest() }
    }

    private fun setLocationText(location: String?) {
        val tvLocation = requireView().findViewById<TextView>(R.id.tvLocation)
        tvLocation.text = location

        val btnSave = requireView().findViewById<Button>(R.id.btnSave)
        // For example, picking "Austin, TX" while Session holds "Denver, CO" enables saving, and
        // picking "Denver, CO" again disables it.
        btnSave.isEnabled = location != Session.getCurrentUserLocation()
    }

    private fun sendUpdateRequest() {
        val oldLocation = Session.getCurrentUserLocation()

        val tvLocation = requireView().findViewById<TextView>(R.id.tvLocation)
        val location = tvLocation.text as String?

        if (location == null || location == oldLocation) {
            // Unchanged or null text sends no request, which matches the rule that keeps the save
            // button disabled.
            return
        }

        // Splits the text at the first comma into the city and a region code of at most two characters.
        val city = if (location.indexOf(',') >= 0) location.substring(0, location.indexOf(',')) else location
        val region = if (location.indexOf(',') >= 0) location.substring(location.indexOf(',') + 1).trim() else ""
        // For example, "Austin, TX" gives "Austin" and "TX", and "Austin, Texas" gives region code
        // "Te". Text with no comma, such as "Austin", gives an empty region code.
        val regionCode = region.substring(0, 2.coerceAtMost(region.length))

        // The wait indicator is hidden in both callbacks below, so every request that is sent
        // clears it.
        showWaitIndicator()
        SetLocationRequest(
                city,
                regionCode,
                Session.getCurrentUserId(),
                object : NetworkCallback<Location> {

                    override fun onSuccess(response: Location?) {
                        // The whole text is stored rather than the city and region parts, so later
                        // comparisons against the shown text match.
                        Session.setCurrentUserLocation(location)
                        val btnSave = requireView().findViewById<Button>(R.id.btnSave)
                        btnSave.isEnabled = false
                        hideWaitIndicator()

                        ToastUtil.showShort(com.edmodo.androidlibrary.R.string.save_success)
                    }

                    override fun onError(error: NetworkError) {
                        hideWaitIndicator()
                        LogUtil.e(error)
                        ToastUtil.showShort(R.string.error_general)
                    }
                }
        ).addToQueue(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GET_LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // If the data or its "location_name" extra is missing, null is passed to
            // setLocationText. Cancelled results skip this branch and leave the text as it was.
            val location = data?.getStringExtra("location_name")
            setLocationText(location)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * onActivityResult checks this code to tell the location picker's result apart.
         */
        private const val GET_LOCATION_REQUEST_CODE = 1

        @JvmStatic
        fun newInstance(): EditLocationFragment {
            return EditLocationFragment()
        }
    }
}
