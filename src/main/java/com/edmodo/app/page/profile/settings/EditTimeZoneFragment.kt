/*
 * Shows the signed-in user's current time zone in a text view and lets the user pick another from
 * a single-choice dialog. A pick sets the shared selectedTimeZone field and the displayed text,
 * then sendUpdateRequest compares it with the zone stored in Session and sends a request only when
 * the names differ ignoring case. The request carries the zone's abbreviation, and either callback
 * hides the wait indicator that was shown before sending.
 */
package com.edmodo.app.page.profile.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.profile.TimeZone
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.put.UpdateUsersRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.util.TimeZoneHelper
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.equalsIgnoreCase

class EditTimeZoneFragment : BaseFragment() {
    /**
     * Set only by the dialog's click handler and read by sendUpdateRequest, so it stays null until
     * the user picks an item.
     */
    private var selectedTimeZone: TimeZone? = null

    private val timeZoneHelper: TimeZoneHelper by lazy {
        TimeZoneHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_time_zone
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolves the session's stored zone value through the helper; if nothing matches, the
        // view gets null text.
        val timeZone = timeZoneHelper.getTimeZone(Session.getCurrentUserTimeZone())
        val tvTimeZone = requireView().findViewById<TextView>(R.id.tvTimeZone)
        tvTimeZone.text = timeZone?.name

        val clickListener = View.OnClickListener {
            // The preselected index comes from the text currently shown rather than from Session,
            // so the dialog reopens on the last pick even before the server confirms it.
            AlertDialogFactory.showSingleChoiceItemsDialog(
                activity,
                timeZoneHelper.getAllTimeZoneNames(),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // which indexes the list from getAllTimeZoneNames, so the helper must map
                        // positions in the same order it listed the names.
                        selectedTimeZone = timeZoneHelper.getTimeZoneByPosition(which)
                        requireView().findViewById<TextView>(R.id.tvTimeZone).text = selectedTimeZone?.name
                        dialog?.dismiss()

                        // call update to back end
                        sendUpdateRequest()
                    }
                },
                timeZoneHelper.getPosition(requireView().findViewById<TextView>(R.id.tvTimeZone).text?.toString())
            )
        }
        requireView().findViewById<TextView>(R.id.tvTimeZone).setOnClickListener(clickListener)
    }

    private fun sendUpdateRequest() {
        // Picking the zone already stored in Session ends here with no request and no wait
        // indicator.
        if (selectedTimeZone?.name.equalsIgnoreCase(timeZoneHelper.getTimeZone(Session.getCurrentUserTimeZone())?.name)) {
            // time zone not changed, skip
            return
        }

        FragmentExtension.showWaitIndicator(this)

        val parameters = LinkedHashMap<String, String>()
        // The server gets the abbreviation, not the display name; an empty string is sent if the
        // pick or its abbreviation is null.
        parameters["time_zone"] = selectedTimeZone?.abbreviation ?: ""

        val updateUsersRequest = UpdateUsersRequest(Session.getCurrentUserId(), parameters, object : NetworkCallback<User>() {
            override fun onSuccess(response: User?) {
                // Stores the user object the server returned as the session's current user.
                Session.saveCurrentUser(response)

                FragmentExtension.hideWaitIndicator(this@EditTimeZoneFragment)

                ToastUtil.showShort(R.string.save_success)
            }

            override fun onError(error: NetworkError) {
                FragmentExtension.hideWaitIndicator(this@EditTimeZoneFragment)

                LogUtil.e(error)

                NetworkErrorHandler.showToast(error)
            }
        })

        // Adding the request to the queue with this fragment sends it; the callbacks above run
        // later, after this method has returned.
        updateUsersRequest.addToQueue(this)
    }

    companion object {
        fun newInstance(): EditTimeZoneFragment {
            return EditTimeZoneFragment()
        }
    }
}
