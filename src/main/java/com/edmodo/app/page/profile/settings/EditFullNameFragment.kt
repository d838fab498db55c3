/*
 * Lets the signed-in user edit their first name, last name and, for teachers, a title picked from
 * a spinner, then saves them through UpdateUserInfoRequest. onViewCreated fills the fields from
 * Session. Each text or spinner change runs onAllFieldChanged, which enables Save only when both
 * names are non-blank and something differs from Session. getTitleValue turns a spinner position
 * into the string sent to the server, and getTranslationalTitleValue turns it into the localized
 * label used for comparisons. A successful save writes the returned user back to Session, so later
 * comparisons use the new values.
 */
package com.edmodo.app.page.profile.settings

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.put.UpdateUserInfoRequest
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.UserTitleUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.equalsIgnoreCase
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class EditFullNameFragment : BaseFragment() {

    companion object {
        /**
         * Title strings sent to the server for spinner positions 2 to 5; positions 0 and 1 send no
         * title.
         */
        private const val TITLE_MR = "Mr."
        private const val TITLE_MS = "Ms."
        private const val TITLE_MRS = "Mrs."
        private const val TITLE_DR = "Dr."

        @JvmStatic
        fun newInstance(): EditFullNameFragment {
            return EditFullNameFragment()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_full_name
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only teachers see the title label and row; for other users the spinner is hidden, but
        // its selection is still read when saving.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rlTitle).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rlTitle).visibility = View.GONE
        }

        setDefaultTitleValue(Session.getCurrentUserTitle())

        // The fields are filled before the text watchers below are attached, so this prefill does
        // not run onAllFieldChanged.
        requireView().findViewById<EditText>(R.id.etFirstName).setText(Session.getCurrentUserFirstName())
        requireView().findViewById<EditText>(R.id.etLastName).setText(Session.getCurrentUserLastName())

        // Save starts disabled; only onAllFieldChanged turns it back on.
        requireView().findViewById<Button>(R.id.btnSave).isEnabled = false
        requireView().findViewById<Spinner>(R.id.tvTitleValue).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                onAllFieldChanged()
            }

            // Gives the chosen item the same colour and typeface that setDefaultTitleValue applies
            // to the first selection.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (view as? TextView)?.setTextColor(Edmodo.getColorById(R.color.gray9))
                (view as? TextView)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                onAllFieldChanged()
            }
        }

        requireView().findViewById<EditText>(R.id.etFirstName).addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onAllFieldChanged()
            }
        })

        requireView().findViewById<EditText>(R.id.etLastName).addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onAllFieldChanged()
            }
        })

        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sendUpdateRequest()
            }
        })
    }

    /**
     * Sends the request to the server to update the title and full name of the user.
     */
    private fun sendUpdateRequest() {
        // Both name fields must be filled in.
        if (requireView().findViewById<EditText>(R.id.etFirstName).text.isNullOrEmpty()) {
            // Returns silently, with no message, when either name is empty.
            return
        }

        if (requireView().findViewById<EditText>(R.id.etLastName).text.isNullOrEmpty()) {
            return
        }

        updateUserInfo(getTitleValue(), requireView().findViewById<EditText>(R.id.etFirstName)?.text.toString(),
                requireView().findViewById<EditText>(R.id.etLastName)?.text.toString())
    }


    private fun updateUserInfo(title: String?, firstName: String, lastName: String) {
        // The wait indicator is hidden on both the success path and the NetworkError path below.
        showWaitIndicator()

        launchUI {
            try {
                // The request runs inside withIO; the handling after it continues in the launchUI
                // block.
                val user = withIO {
                    UpdateUserInfoRequest(title, firstName, lastName, Session.getCurrentUserId(), null).requestResult()
                }

                if (user != null) {
                    // Session is updated before the event is posted, so a subscriber that reads
                    // Session on UserNameChange sees the new name; onAllFieldChanged compares
                    // against these saved values from now on.
                    Session.saveCurrentUser(user)
                    EventBusUtil.post(SubscribeEvent.UserNameChange())
                }

                // Runs whether or not a user came back; the next edit re-enables Save through
                // onAllFieldChanged.
                requireView().findViewById<Button>(R.id.btnSave).isEnabled = false
                hideWaitIndicator()
            } catch (e: NetworkError) {
                hideWaitIndicator()
                LogUtil.e({ "could not update the user profile" })

                // Two known server messages get their own localized toasts; any other error falls
                // back to the generic NetworkErrorHandler toast.
                val errors = NetworkErrorUtil.getErrors(e)
                when {
                    errors?.contains("First name is too long") == true -> ToastUtil.showShort(R.string.first_name_is_too_long)
                    errors?.contains("Last name is too long") == true -> ToastUtil.showShort(R.string.last_name_is_too_long)
                    else -> NetworkErrorHandler.showToast(e)
                }
            }
        }
    }

    private fun onAllFieldChanged() {
        var enabled = false
        // Example: with Session holding "Ann" and "Lee", typing "Anna" enables Save; changing it
        // back to "Ann" with the title untouched disables it again, and blanking either name
        // always disables it.
        if (!requireView().findViewById<EditText>(R.id.etFirstName).text.isNullOrBlank() &&
                !requireView().findViewById<EditText>(R.id.etLastName).text.isNullOrBlank()) {

            if (requireView().findViewById<EditText>(R.id.etFirstName).text?.toString() != Session.getCurrentUserFirstName()) {
                enabled = true
            } else if (requireView().findViewById<EditText>(R.id.etLastName).text?.toString() != Session.getCurrentUserLastName()) {
                enabled = true
            } else if (getTranslationalTitleValue(requireView().findViewById<Spinner>(R.id.tvTitleValue)?.selectedItemPosition) != UserTitleUtil.toDisplay(Session.getCurrentUserTitle())) {
                enabled = true
            }
        }
        requireView().findViewById<Button>(R.id.btnSave).isEnabled = enabled
    }

    private fun getTitleValue(): String? {
        // Positions 0 and 1 both yield null, as does any other position or a missing spinner, so
        // no title is sent.
        return when (requireView().findViewById<Spinner>(R.id.tvTitleValue)?.selectedItemPosition) {
            0 -> null
            1 -> null
            2 -> TITLE_MR
            3 -> TITLE_MS
            4 -> TITLE_MRS
            5 -> TITLE_DR
            else -> null
        }
    }

    /**
     * Must stay aligned with getTitleValue and the spinner's item order, because
     * setDefaultTitleValue and onAllFieldChanged match titles by position.
     */
    private fun getTranslationalTitleValue(position: Int?): String {
        return when (position) {
            0 -> ""
            1 -> ""
            2 -> getString(R.string.title_mr)
            3 -> getString(R.string.title_ms)
            4 -> getString(R.string.title_mrs)
            5 -> getString(R.string.title_dr)
            else -> ""
        }
    }

    private fun setDefaultTitleValue(value: String?) {
        if (value.isNullOrEmpty()) {
            // Keep the spinner's default selection.
        } else {
            val spinner = requireView().findViewById<Spinner>(R.id.tvTitleValue)
            val adapter = spinner.adapter
            val count = adapter.count
            // Example: if this display form equals the label from getTranslationalTitleValue(3),
            // ignoring case, position 3 is selected; with no match the default selection stays.
            val compared = UserTitleUtil.toDisplay(value)

            for (i in 0 until count) {
                val itemValue = getTranslationalTitleValue(i)
                if (compared.equalsIgnoreCase(itemValue)) {
                    requireView().findViewById<Spinner>(R.id.tvTitleValue).setSelection(i, true)
                    (requireView().findViewById<Spinner>(R.id.tvTitleValue)?.selectedView as? TextView)?.setTextColor(Edmodo.getColorById(
                            R.color.gray9))
                    (requireView().findViewById<Spinner>(R.id.tvTitleValue)?.selectedView as? TextView)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    break
                }
            }
        }
    }
}
