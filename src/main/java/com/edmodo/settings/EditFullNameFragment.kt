/*
 * Lets the signed-in user edit their first name, last name and, for teachers, a title picked from
 * a spinner, then saves them to the server. onViewCreated fills the fields from Session and wires
 * every input listener to onAllFieldChanged, which enables Save only when both names are non-empty
 * and something differs from the stored values. Save runs sendUpdateRequest, which passes the
 * names and the spinner's title to updateUserInfo, where the request runs in an IO context.
 * getTitleValue maps spinner positions to titles, and setDefaultTitleValue uses that mapping in
 * reverse to restore the stored title.
 */
package com.edmodo.settings

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.androidlibrary.base.hideWaitIndicator
import com.edmodo.androidlibrary.base.showWaitIndicator
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.put.UpdateUserInfoRequest
import com.edmodo.androidlibrary.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.equalsIgnoreCase
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.seltadex.edmodo.R

class EditFullNameFragment : BaseFragment() {
    companion object {
        private const val TITLE_MR = "Mr."
        private const val TITLE_MS = "Ms."
        private const val TITLE_MRS = "Mrs."
        private const val TITLE_DR = "Dr."
        @JvmStatic
        fun newInstance(): EditFullNameFragment {
            return EditFullNameFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only teachers see the title row; for other users the spinner stays hidden, but
        // getTitleValue still reads its selection.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rlTitle).visibility = View.VISIBLE
        } else{
            requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rlTitle).visibility = View.GONE
        }
        setDefaultTitleValue(Session.getCurrentUserTitle())
        requireView().findViewById<EditText>(R.id.etFirstName).setText(Session.getCurrentUserFirstName())
        requireView().findViewById<EditText>(R.id.etLastName).setText(Session.getCurrentUserLastName())
        // Save starts disabled, and onAllFieldChanged re-evaluates it after every later change to
        // any of the three inputs.
        requireView().findViewById<Button>(R.id.btnSave).isEnabled = false
        requireView().findViewById<Spinner>(R.id.tvTitleValue).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                onAllFieldChanged()
            }

            // Restyles the chosen item to gray, normal-weight text, the same style
            // setDefaultTitleValue applies when it restores a title.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (view as? TextView)?.setTextColor(BaseEdmodoContext.getColorById(com.edmodo.androidlibrary.R.color.gray9))
                (view as? TextView)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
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

        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener {
            sendUpdateRequest()
        }
    }


    override val layoutId: Int
        get() = R.layout.fragment_edit_full_name

    /**
     * An empty first or last name makes Save do nothing: no request and no message.
     */
    private fun sendUpdateRequest() {
        if (requireView().findViewById<EditText>(R.id.etFirstName).text.isNullOrEmpty()) {
            return
        }

        if (requireView().findViewById<EditText>(R.id.etLastName).text.isNullOrEmpty()) {
            return
        }

        // Null when the spinner sits outside positions 2 to 5, and sent to the request as null.
        val title = getTitleValue()
        val firstName = requireView().findViewById<EditText>(R.id.etFirstName).text.toString()
        val lastName = requireView().findViewById<EditText>(R.id.etLastName).text.toString()
        updateUserInfo(title, firstName, lastName)
    }

    private fun updateUserInfo(title: String?, firstName: String, lastName: String) {
        showWaitIndicator()
        launchUI {
            try {
                // Runs the request off the main thread with the current user id; a null result
                // skips saving to Session and posting UserNameChange, but still disables Save
                // below.
                val result = withIO { UpdateUserInfoRequest(title, firstName, lastName, Session.getCurrentUserId(), null).request().result }
                if (result != null) {
                    Session.saveCurrentUser(result)
                    EventBusUtil.post(SubscribeEvent.UserNameChange())
                }
                // The fields now match what was sent, so Save stays off until the next edit calls
                // onAllFieldChanged.
                requireView().findViewById<Button>(R.id.btnSave).isEnabled = false
                hideWaitIndicator()
            } catch (e: Exception) {
                hideWaitIndicator()
                LogUtil.e { "could not update the user profile" }
                ToastUtil.showShort(R.string.error_general)
            }
        }
    }

    /**
     * Example: names unchanged and spinner at position 3 gives "Ms." with its dot stripped to
     * "Ms"; if the stored title is "Ms", all three match and Save is disabled. The title
     * comparison here is case-sensitive, unlike the ignore-case match in setDefaultTitleValue.
     */
    private fun onAllFieldChanged() {
        requireView().findViewById<Button>(R.id.btnSave).isEnabled = !(requireView().findViewById<EditText>(R.id.etFirstName).text.isNullOrEmpty()
                || requireView().findViewById<EditText>(R.id.etLastName).text.isNullOrEmpty())
                && !(requireView().findViewById<EditText>(R.id.etFirstName).text.toString() == Session.getCurrentUserFirstName()
                && requireView().findViewById<EditText>(R.id.etLastName).text.toString() == Session.getCurrentUserLastName() && (getTitleValue() ?: "").replace(".", "") == Session.getCurrentUserTitle())
    }

    /**
     * Positions 2 to 5 map to fixed English titles; every other position, including 0, 1 and
     * Spinner.INVALID_POSITION (-1), gives null. The default argument reads the current selection,
     * while setDefaultTitleValue passes explicit positions.
     */
    private fun getTitleValue(position: Int = requireView().findViewById<Spinner>(R.id.tvTitleValue).selectedItemPosition): String? {
        return when (position) {
            2 -> TITLE_MR
            3 -> TITLE_MS
            4 -> TITLE_MRS
            5 -> TITLE_DR
            else -> null
        }

    }

    private fun setDefaultTitleValue(value: String?) {
        if (value.isNullOrEmpty()) {
            return
        }

        // Walks every adapter position and selects the first one whose English title, without
        // dots, matches the stored title ignoring case. An empty or null stored title leaves the
        // spinner at its default position.
        for (i in 0 until requireView().findViewById<Spinner>(R.id.tvTitleValue).adapter.count) {
            // Example: a stored "Dr" matches position 5, whose "Dr." becomes "Dr"; positions that
            // map to null become "" and cannot match because empty values returned early.
            val item = (getTitleValue(i) ?: "").replace(".", "")
            if (value.equalsIgnoreCase(item)) {
                requireView().findViewById<Spinner>(R.id.tvTitleValue).setSelection(i, true)
                (requireView().findViewById<Spinner>(R.id.tvTitleValue).selectedView as? TextView)?.setTextColor(BaseEdmodoContext.getColorById(com.edmodo.androidlibrary.R.color.gray9))
                (requireView().findViewById<Spinner>(R.id.tvTitleValue).selectedView as? TextView)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                // Stops at the first match, so only one position is selected and restyled.
                break
            }
        }
    }
}
