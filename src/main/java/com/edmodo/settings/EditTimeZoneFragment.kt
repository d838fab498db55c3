/*
 * Lets the user pick a time zone from a single-choice dialog and saves it to their account over
 * the network. The label starts with the name of the session's current zone. Tapping it opens the
 * list with that name preselected. Choosing a row stores it in selectedTimeZone, shows it, closes
 * the dialog and calls sendUpdateRequest, which reads that field. The request is skipped when the
 * choice already matches the session's zone.
 */
package com.edmodo.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.AlertDialogFactory
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.base.hideWaitIndicator
import com.edmodo.androidlibrary.base.showWaitIndicator
import com.edmodo.app.model.datastructure.profile.TimeZone
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.put.UpdateUsersRequest
import com.edmodo.app.util.ToastUtil
import com.edmodo.androidlibrary.widget.timezone.TimeZoneHelper
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.equalsIgnoreCase
import com.seltadex.edmodo.R
import kotlinx.android.synthetic.main.fragment_edit_time_zone.view.tvTimeZone

class EditTimeZoneFragment : BaseFragment() {

    companion object {

        fun newInstance(): EditTimeZoneFragment {
            return EditTimeZoneFragment()
        }
    }

    private val timeZoneHelper: TimeZoneHelper by lazy { TimeZoneHelper() }
    private var selectedTimeZone: TimeZone? = null


    override val layoutId: Int
        get() = R.layout.fragment_edit_time_zone

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the helper knows no zone for the session's value, the name is null and the label
        // shows no text.
        requireView().tvTimeZone.text = timeZoneHelper.getTimeZone(Session.getCurrentUserTimeZone())?.name
        requireView().tvTimeZone.setOnClickListener{
            AlertDialogFactory.showSingleChoiceItemsDialog(
                this.activity,
                timeZoneHelper.getAllTimeZoneNames(),
                DialogInterface.OnClickListener { dialog, which ->
                    selectedTimeZone = timeZoneHelper.getTimeZoneByPosition(which)
                    // The label changes before the request is sent, so it keeps the new choice
                    // even if saving fails, and the next dialog opens at that row.
                    requireView().tvTimeZone.text = selectedTimeZone?.name
                    dialog?.dismiss()
                    sendUpdateRequest()
                },
                timeZoneHelper.getPosition(requireView().tvTimeZone.text?.toString())
            )
        }
    }

    private fun sendUpdateRequest() {
        val newTimeZone = selectedTimeZone?.name
        val currentTimeZone = timeZoneHelper.getTimeZone(Session.getCurrentUserTimeZone())?.name
        // Case is ignored here, so picking the row that is already saved sends nothing and shows
        // no wait indicator.
        if (newTimeZone.equalsIgnoreCase(currentTimeZone)) return
        showWaitIndicator()
        val requestBody = mutableMapOf<String,String>()
        // The server gets the abbreviation, not the displayed name; with no selection an empty
        // string is sent.
        requestBody["time_zone"] = selectedTimeZone?.abbreviation ?: ""
        UpdateUsersRequest(Session.getCurrentUserId(), requestBody, object:NetworkCallback<User>{
            override fun onSuccess(response: User?) {
                // The returned user replaces the session's user before the indicator is hidden; on
                // error the session is left as it was.
                Session.saveCurrentUser(response)
                hideWaitIndicator()
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.save_success)
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()
                LogUtil.e(error)
                ToastUtil.showShort(R.string.error_general)
            }
        }).addToQueue(this)
    }

}
