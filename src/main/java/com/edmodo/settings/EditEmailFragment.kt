package com.edmodo.settings

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.base.hideWaitIndicator
import com.edmodo.androidlibrary.base.showWaitIndicator
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.showErrorToast
import com.edmodo.androidlibrary.network.get.GetCurrentUserRequest
import com.edmodo.androidlibrary.network.post.SendVerificationEmailRequest
import com.edmodo.androidlibrary.network.post.VerifyEmailRequest
import com.edmodo.androidlibrary.network.put.UpdateUsersRequest
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.seltadex.edmodo.R
import java.util.LinkedHashMap

/**
 * Shows and edits the primary or secondary email of the current user, selected by the title.
 */
class EditEmailFragment : BaseFragment() {

    internal var title: String? = null

    private var email: String? = null
    private var isVerified: Boolean = false
    private var mode = MODE_DISPLAY
    private val handler = Handler()

    /**
     * Polls the current user until the email selected by title reads as verified; each miss or
     * network error re-arms itself through fetchEmailVerificationStatus, so polling only stops on
     * success, on fetchEmailStatus restarting it, or on onDestroy removing it.
     */
    private var runnable: Runnable = Runnable {

        LogUtil.e { "fetchEmailVerificationStatus" }

        val request = GetCurrentUserRequest(object : NetworkCallback<User> {
            override fun onSuccess(response: User?) {

                // Title is compared against localized resource strings, so it must be passed as
                // exactly one of these two strings; any other title makes this callback neither
                // save nor re-post, which ends polling.
                if (title == getString(com.edmodo.androidlibrary.R.string.settings_primary_email)) {

                    if (response != null && response.isEmailVerified) {
                        Session.saveCurrentUser(response)
                        setEmail()
                        setPageMode(MODE_DISPLAY)
                    } else {
                        fetchEmailVerificationStatus()
                    }
                } else if (title == getString(com.edmodo.androidlibrary.R.string.settings_secondary_email)) {
                    if (response != null && response.isSecondaryEmailVerified) {
                        Session.saveCurrentUser(response)
                        setEmail()
                        setPageMode(MODE_DISPLAY)
                    } else {
                        fetchEmailVerificationStatus()
                    }
                }
            }

            override fun onError(networkError: NetworkError) {
                fetchEmailVerificationStatus()
            }
        })

        request.addToQueue(this@EditEmailFragment)
    }

    override val layoutId: Int
        get() = R.layout.fragment_edit_email

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is preferred over arguments when restoring; the arguments still hold the
        // title when the saved state does not.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString(KEY_TITLE) ?: arguments?.getString(KEY_TITLE)
        } else if (arguments != null) {
            this.title = arguments?.getString(KEY_TITLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Set Title
        val tvEmailTitle = requireView().findViewById<TextView>(R.id.tvEmailTitle)
        tvEmailTitle.text = title

        //set email and status
        setEmail()

        //initial page mode
        setPageMode(MODE_DISPLAY)

        //set listeners
        requireView().findViewById<Button>(R.id.btnSendEmail).setOnClickListener { sendEmailVerificationLink(true) }

        //enter edit mode
        requireView().findViewById<Button>(R.id.btnEdit).setOnClickListener { setPageMode(MODE_EDIT) }

        //leave edit mode, persist change
        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener { sendUpdateRequest() }

        //use textWatcherAdapter to check
        requireView().findViewById<EditText>(R.id.etEmailValue).addTextChangedListener(object : TextWatcherAdapter() {
            // Blank input is checked before format so an empty field shows the empty message
            // rather than the invalid-email one; the visible message also blocks saving.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //check empty first
                if (s == null || s.isBlank()) {
                    val tvEmailCheck = requireView().findViewById<TextView>(R.id.tvEmailValueCheck)
                    tvEmailCheck.text = getString(com.edmodo.androidlibrary.R.string.email_empty_check)
                    tvEmailCheck.visibility = View.VISIBLE
                    return
                }

                //second check if the email is valid
                if (!StringUtil.isEmail(s.toString())) {
                    val tvEmailCheck = requireView().findViewById<TextView>(R.id.tvEmailValueCheck)
                    tvEmailCheck.text = getString(R.string.not_an_email)
                    tvEmailCheck.visibility = View.VISIBLE
                    return
                }

                //default, remove error message
                val tvEmailCheck = requireView().findViewById<TextView>(R.id.tvEmailValueCheck)
                tvEmailCheck.visibility = View.GONE
            }
        })
    }

    /**
     * Set page mode, [MODE_DISPLAY] for displaying the value and verification status
     * [MODE_EDIT] for changing the display value.
     *
     * @param mode the mode of this fragment, one of [MODE_DISPLAY] or [MODE_EDIT]
     */
    internal fun setPageMode(mode: Int) {

        this.mode = mode

        when (mode) {
            MODE_DISPLAY -> {
                //1. send email button, hide if email is verified already
                requireView().findViewById<Button>(R.id.btnSendEmail).visibility = if (isVerified) View.GONE else if (email.isNullOrBlank()) View.GONE else View.VISIBLE

                //2. notification text for the send email button
                requireView().findViewById<TextView>(R.id.tvResendEmailDesc).visibility = requireView().findViewById<Button>(R.id.btnSendEmail).visibility

                //3. open edit email mode
                requireView().findViewById<Button>(R.id.btnEdit).visibility = View.VISIBLE

                //4. Save button will become invisible
                requireView().findViewById<Button>(R.id.btnSave).visibility = View.GONE

                //5. hide the error message of the email check
                requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.GONE

                //6. UI differs based on whether the email is verified or not
                // verified view
                requireView().findViewById<ImageView>(R.id.ivVerified).visibility = if (isVerified) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.tvVerifiedValue).visibility = if (isVerified) View.VISIBLE else View.GONE
                // error view
                requireView().findViewById<ImageView>(R.id.ivUnverified).visibility = if (requireView().findViewById<ImageView>(R.id.ivVerified).visibility == View.VISIBLE) View.GONE else if (email.isNullOrBlank()) View.GONE else View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvUnverifiedValue).visibility = if (requireView().findViewById<TextView>(R.id.tvVerifiedValue).visibility == View.VISIBLE) View.GONE else if (email.isNullOrBlank()) View.GONE else View.VISIBLE

                //7. EditText to input changed email, should be disabled when in display mode
                requireView().findViewById<EditText>(R.id.etEmailValue).isEnabled = false
                requireView().findViewById<EditText>(R.id.etEmailValue).isFocusable = false
                requireView().findViewById<EditText>(R.id.etEmailValue).isFocusableInTouchMode = false
            }
            MODE_EDIT -> {
                //1. send email button and its prompt, should not be visible
                requireView().findViewById<TextView>(R.id.tvResendEmailDesc).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnSendEmail).visibility = View.GONE

                //2. edit button does not need to be visible
                requireView().findViewById<Button>(R.id.btnEdit).visibility = View.GONE

                //3. save button should be visible
                requireView().findViewById<Button>(R.id.btnSave).visibility = View.VISIBLE

                //4.verified view
                requireView().findViewById<ImageView>(R.id.ivVerified).visibility = View.GONE
                // error view
                requireView().findViewById<ImageView>(R.id.ivUnverified).visibility = View.GONE
                // tvUnverifiedValue is not hidden in edit mode, so it may stay visible from
                // display mode.
                requireView().findViewById<TextView>(R.id.tvVerifiedValue).visibility = View.GONE

                //5. EditText to input changed email, should be enable to let the user input
                requireView().findViewById<EditText>(R.id.etEmailValue).isEnabled = true
                requireView().findViewById<EditText>(R.id.etEmailValue).isFocusable = true
                requireView().findViewById<EditText>(R.id.etEmailValue).isFocusableInTouchMode = true
            }
            else -> {
            }
        }
    }

    /**
     * For a title matching neither email string, isVerified and email keep their previous values
     * and the field is filled with the old email.
     */
    internal fun setEmail() {

        if (title == getString(com.edmodo.androidlibrary.R.string.settings_primary_email)) {
            isVerified = Session.isCurrentUserEmailVerified()
            email = Session.getCurrentUserEmail()
        } else if (title == getString(com.edmodo.androidlibrary.R.string.settings_secondary_email)) {
            isVerified = Session.isCurrentUserSecondaryEmailVerified()
            email = Session.getCurrentUserSecondaryEmail()
        }

        requireView().findViewById<EditText>(R.id.etEmailValue).setText(email)
    }

    /**
     * Called when user taps on SAVE button
     */
    private fun sendUpdateRequest() {

        //do not send the request if there is an error exist in the email
        if (requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility == View.VISIBLE) return

        val requestParams = LinkedHashMap<String, Any>()
        val emailText: String? = requireView().findViewById<EditText>(R.id.etEmailValue).text?.toString()

        if (title == getString(com.edmodo.androidlibrary.R.string.settings_primary_email)) {
            // The request is built only when the text differs from the stored email; unchanged or
            // blank input just returns to display mode below.
            if (!emailText.isNullOrBlank() && emailText != Session.getCurrentUserEmail()) {
                requestParams["email"] = emailText
            }
        } else if (title == getString(com.edmodo.androidlibrary.R.string.settings_secondary_email)) {
            if (!emailText.isNullOrBlank() && emailText != Session.getCurrentUserSecondaryEmail()) {
                requestParams["secondary_email"] = emailText
            }
        }

        // Empty params means nothing changed, so no network call is made.
        if (requestParams.isEmpty()) {
            setPageMode(MODE_DISPLAY)
            return
        }

        launchUI {

            //before the update request launches, verify the email
            showWaitIndicator()

            // The verify call runs on the IO dispatcher; any exception becomes null so the UI
            // branch below handles failure, and network errors additionally show their own toast
            // before the general error toast.
            val result = withIO {
                try {
                    val request = VerifyEmailRequest(emailText, null)
                    val response = request.request()
                    response.result as ValidateEmail?
                } catch (e: Exception) {
                    if (e is NetworkError) {
                        e.showErrorToast()
                    }
                    null
                }
            }

            if (result == null) {
                hideWaitIndicator()
                ToastUtil.showShort(R.string.error_general)
                return@launchUI
            }

            // The server check can reject addresses that passed the local StringUtil.isEmail test.
            if (!result.valid) {
                with(requireView().findViewById<TextView>(R.id.tvEmailValueCheck)) {
                    text = getString(R.string.not_an_email)
                    visibility = View.VISIBLE
                }
                hideWaitIndicator()
                return@launchUI
            }

            // An address that is valid but already used by another account is rejected here,
            // before any update request is sent.
            if (result.taken) {
                with(requireView().findViewById<TextView>(R.id.tvEmailValueCheck)) {
                    text = getString(com.edmodo.androidlibrary.R.string.email_is_already_taken)
                    visibility = View.VISIBLE
                }
                hideWaitIndicator()
                return@launchUI
            }

            // Clearing the check message matters because sendUpdateRequest refuses to run while
            // that message is visible.
            requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.GONE

            //update email
            val user = withIO {
                try {
                    val updateUserRequest = UpdateUsersRequest(Session.getCurrentUserId(), requestParams, null)
                    val response = updateUserRequest.request()
                    response.result as User?
                } catch (e: Exception) {
                    if (e is NetworkError) {
                        e.showErrorToast()
                    }
                    null
                }
            }

            if (user == null) {
                hideWaitIndicator()
                ToastUtil.showShort(R.string.error_general)
                return@launchUI
            }

            // The user is saved before setEmail, since setEmail reads email and verification state
            // back from Session rather than from the response.
            Session.saveCurrentUser(user)
            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.save_success)

            //refresh all views
            setEmail()
            setPageMode(MODE_DISPLAY)

            //send email verification link, no text prompt to the user
            sendEmailVerificationLink(false)
        }
    }

    internal fun sendEmailVerificationLink(showLoading: Boolean) {
        //lock screen while hitting the api
        if (showLoading) showWaitIndicator()

        // The link goes to the text in the field, which after a successful save is the email that
        // setEmail just loaded from Session.
        val emailText: String? = requireView().findViewById<EditText>(R.id.etEmailValue).text?.toString()

        val request = SendVerificationEmailRequest(emailText, object : NetworkCallback<ValidateEmail> {
            override fun onSuccess(response: ValidateEmail) {
                hideWaitIndicator()
                fetchEmailStatus()
                ToastUtil.showShort(getString(com.edmodo.androidlibrary.R.string.verification_email_has_been_sent, emailText))
            }

            override fun onError(networkError: NetworkError) {
                hideWaitIndicator()
                ToastUtil.showShort(R.string.failed_to_send_email)
            }
        })

        request.addToQueue(this)
    }

    /**
     * Removing any pending poll first keeps only one poll chain alive when a link is sent
     * repeatedly.
     */
    private fun fetchEmailStatus() {
        handler.removeCallbacks(runnable)
        fetchEmailVerificationStatus()
    }

    /**
     * For the user after sending email, the status may not be verified immediately
     * He/she may need some time to open the email, click the verification link
     * This function fetches the user's verification status in intervals and refresh UI accordingly
     */
    internal fun fetchEmailVerificationStatus() {
        //do this 3 seconds later (repeat)
        handler.postDelayed(runnable, 3000)
    }

    /**
     * Removing pending polls here stops the runnable from running after the fragment is gone,
     * where requireView and getString would fail.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(runnable)
    }

    companion object {

        /**
         * Mode values only need to be distinct; setPageMode ignores any other value apart from
         * storing it.
         */
        private const val MODE_DISPLAY = 1
        private const val MODE_EDIT = 16
        private const val KEY_TITLE = "title"

        fun newInstance(title: String?): EditEmailFragment {
            val fragment = EditEmailFragment()

            // With a null title no arguments are set, so onCreate leaves title null and neither
            // email branch applies.
            title?.let {
                val args = Bundle()
                args.putString(KEY_TITLE, title)
                fragment.arguments = args
            }
            return fragment
        }
    }
}
