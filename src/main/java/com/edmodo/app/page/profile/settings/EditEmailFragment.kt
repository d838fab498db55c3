/*
 * Shows and edits either the primary or the secondary email of the user held in Session, picking
 * the branch by comparing `title` with two localized strings. `setEmail` copies the email and its
 * verified flag from Session into fields, and `setPageMode` then reads those fields to choose the
 * visible widgets, so `setEmail` must run first. Saving a primary email registers it and opens a
 * code-entry screen, whose result comes back through `onActivityResult`. Saving a secondary email
 * validates it and then updates the user directly. After a save or a resend, a Handler polls the
 * current user every 3000 ms until the relevant email is verified.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.get.GetCurrentUserRequest
import com.edmodo.app.model.network.post.SendVerificationEmailRequest
import com.edmodo.app.model.network.put.UpdateUsersRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class EditEmailFragment : BaseFragment() {

    /**
     * Selects the primary or secondary branch in every method. If it matches neither string,
     * `setEmail` leaves `email` null and saving just returns to display mode.
     */
    private var title: String? = null
    /**
     * The polling runnable redraws the page only while this is MODE_DISPLAY, so a finished poll
     * never overwrites text the user is typing in edit mode.
     */
    private var mode = MODE_DISPLAY

    /**
     * Written only by `setEmail` and read by `setPageMode` to decide the badges and the resend
     * button.
     */
    private var email: String? = null
    private var isVerified = false

    /**
     * The same `runnable` instance is both posted and removed, which lets `removeCallbacks` cancel
     * whatever poll is pending.
     */
    private val handler = Handler()

    // polls the current user until the shown email is verified
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            LogUtil.e { "fetchEmailVerificationStatus" }
            // Each run sends one request. Any result other than a verified flag, including an
            // error, schedules the next run through `fetchEmailVerificationStatus`. Polling ends
            // only when the flag turns true, when `title` matches neither string, on edit mode, or
            // in `onDestroy`.
            val getCurrentUserRequest = GetCurrentUserRequest(object : NetworkCallback<User?>() {
                override fun onSuccess(response: User?) {
                    if (title == getString(R.string.settings_primary_email)) {
                        if (response != null && response.isEmailVerified) {
                            // Saving the verified user into Session is what lets `setEmail` pick
                            // up the new flag. If the page is in edit mode, the user is stored but
                            // the UI is left alone and polling stops.
                            Session.saveCurrentUser(response)
                            if (mode == MODE_DISPLAY) {
                                setEmail()
                                setPageMode(mode)
                            }
                        } else {
                            fetchEmailVerificationStatus()
                        }
                    } else if (title == getString(R.string.settings_secondary_email)) {
                        if (response != null && response.isSecondaryEmailVerified) {
                            Session.saveCurrentUser(response)
                            if (mode == MODE_DISPLAY) {
                                setEmail()
                                setPageMode(mode)
                            }
                        } else {
                            fetchEmailVerificationStatus()
                        }
                    }
                }

                override fun onError(error: NetworkError) {
                    fetchEmailVerificationStatus()
                }
            })
            getCurrentUserRequest.addToQueue(this@EditEmailFragment)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_email
    }

    /**
     * Receives the result of the code-entry activity, started with request code 206 in
     * `sendEmailVerificationCode`. On RESULT_OK without a "user" extra, it shows an error toast
     * and returns, so the page stays in edit mode. Any other result code skips saving and reloads
     * the page from Session in display mode, which drops the typed text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 206) {
            if (resultCode == Activity.RESULT_OK) {
                val updatedUser: User? = data?.getParcelableExtra("user")
                if (updatedUser == null) {
                    ToastUtil.showShort(R.string.error_general)
                    return
                }
                Session.saveCurrentUser(updatedUser)
                ToastUtil.showShort(R.string.save_success)
            }
            setEmail()
            setPageMode(MODE_DISPLAY)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A "title" in the saved state wins over the arguments. newInstance puts one in the
        // arguments only when it is non-null.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title") ?: arguments?.getString("title")
        } else if (arguments != null) {
            title = arguments?.getString("title")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvEmailTitle = requireView().findViewById(R.id.tvEmailTitle) as TextView
        tvEmailTitle.text = title
        // Runs before `setPageMode` because the display-mode visibility rules read `email` and
        // `isVerified`, which `setEmail` fills.
        setEmail()
        setPageMode(MODE_DISPLAY)
        val btnSendEmail = requireView().findViewById(R.id.btnSendEmail) as Button
        btnSendEmail.setOnClickListener {
            sendEmailVerificationLink(showLoading = true)
        }
        val btnEdit = requireView().findViewById(R.id.btnEdit) as Button
        btnEdit.setOnClickListener {
            setPageMode(MODE_EDIT)
        }
        val btnSave = requireView().findViewById(R.id.btnSave) as Button
        btnSave.setOnClickListener {
            sendUpdateRequest()
        }
        val etEmailValue = requireView().findViewById(R.id.etEmailValue) as EditText
        etEmailValue.addTextChangedListener(object : TextWatcherAdapter() {
            // The visibility of `tvEmailValueCheck` is also the gate in `sendUpdateRequest`, so
            // any message shown here blocks saving. This watcher also fires when `setEmail` calls
            // `setText`.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // if something is empty
                if (s.isNullOrBlank()) {
                    // if it is primary email
                    if (title == getString(R.string.settings_primary_email)) {
                        // display the empty email checking
                        val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                        tvEmailValueCheck.text = getString(R.string.email_empty_check)
                        tvEmailValueCheck.visibility = View.VISIBLE
                    } else if (title == getString(R.string.settings_secondary_email)) {
                        // hide the invalid email checking
                        val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                        tvEmailValueCheck.visibility = View.GONE
                    }
                }
                // the text is not an email
                else if (!StringUtil.isEmail(s.toString())) {
                    // display the invalid email checking
                    val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                    tvEmailValueCheck.text = getString(R.string.not_an_email)
                    tvEmailValueCheck.visibility = View.VISIBLE
                } else {
                    // hide the invalid email checking
                    val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                    tvEmailValueCheck.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Display mode hides the field's editing and Save. Edit mode hides every status widget and
     * enables the field.
     */
    private fun setPageMode(mode: Int) {
        this.mode = mode
        when (mode) {
            MODE_DISPLAY -> {
                val tvResendEmailDesc = requireView().findViewById(R.id.tvResendEmailDesc) as TextView
                val btnSendEmail = requireView().findViewById(R.id.btnSendEmail) as Button
                btnSendEmail.visibility = if (isVerified || email.isNullOrBlank()) View.GONE else View.VISIBLE
                tvResendEmailDesc.visibility = btnSendEmail.visibility
                val btnEdit = requireView().findViewById(R.id.btnEdit) as Button
                btnEdit.visibility = View.VISIBLE
                val btnSave = requireView().findViewById(R.id.btnSave) as Button
                btnSave.visibility = View.GONE
                val ivVerified = requireView().findViewById(R.id.ivVerified) as ImageView
                ivVerified.visibility = if (isVerified) View.VISIBLE else View.GONE
                val tvVerifiedValue = requireView().findViewById(R.id.tvVerifiedValue) as TextView
                tvVerifiedValue.visibility = if (isVerified) View.VISIBLE else View.GONE
                val ivUnverified = requireView().findViewById(R.id.ivUnverified) as ImageView
                // Follows the verified badge's visibility, so the verified and unverified badges
                // are never shown together.
                ivUnverified.visibility = if (ivVerified.visibility == View.VISIBLE || email.isNullOrBlank()) View.GONE else View.VISIBLE
                val tvUnverifiedValue = requireView().findViewById(R.id.tvUnverifiedValue) as TextView
                tvUnverifiedValue.visibility = if (tvVerifiedValue.visibility == View.VISIBLE || email.isNullOrBlank()) View.GONE else View.VISIBLE
                val etEmailValue = requireView().findViewById(R.id.etEmailValue) as EditText
                etEmailValue.isEnabled = false
                etEmailValue.isFocusable = false
                etEmailValue.isFocusableInTouchMode = false
            }
            MODE_EDIT -> {
                // stop auto check
                handler.removeCallbacks(runnable)
                val tvResendEmailDesc = requireView().findViewById(R.id.tvResendEmailDesc) as TextView
                tvResendEmailDesc.visibility = View.GONE
                val btnSendEmail = requireView().findViewById(R.id.btnSendEmail) as Button
                btnSendEmail.visibility = View.GONE
                val btnEdit = requireView().findViewById(R.id.btnEdit) as Button
                btnEdit.visibility = View.GONE
                val btnSave = requireView().findViewById(R.id.btnSave) as Button
                btnSave.visibility = View.VISIBLE
                val ivVerified = requireView().findViewById(R.id.ivVerified) as ImageView
                ivVerified.visibility = View.GONE
                val ivUnverified = requireView().findViewById(R.id.ivUnverified) as ImageView
                ivUnverified.visibility = View.GONE
                val tvVerifiedValue = requireView().findViewById(R.id.tvVerifiedValue) as TextView
                tvVerifiedValue.visibility = View.GONE
                val tvUnverifiedValue = requireView().findViewById(R.id.tvUnverifiedValue) as TextView
                tvUnverifiedValue.visibility = View.GONE
                val etEmailValue = requireView().findViewById(R.id.etEmailValue) as EditText
                etEmailValue.isEnabled = true
                etEmailValue.isFocusable = true
                etEmailValue.isFocusableInTouchMode = true
            }
        }
    }

    /**
     * Only the primary branch touches the Edit button's enabled state and the sync message. The
     * secondary branch leaves both as they were.
     */
    private fun setEmail() {
        if (title == getString(R.string.settings_primary_email)) {
            isVerified = Session.isCurrentUserEmailVerified()
            email = Session.getCurrentUserEmail()
            val btnEdit = requireView().findViewById(R.id.btnEdit) as Button
            btnEdit.isEnabled = !forbidEditEmail()
            if (Session.isCurrentUserSyncEnabled()) {
                // display the invalid email checking
                val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                tvEmailValueCheck.text = getString(R.string.need_to_contact_it_department)
                tvEmailValueCheck.visibility = View.VISIBLE
            } else {
                // hide the invalid email checking
                val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                tvEmailValueCheck.visibility = View.GONE
            }
        } else if (title == getString(R.string.settings_secondary_email)) {
            isVerified = Session.isCurrentUserSecondaryEmailVerified()
            email = Session.getCurrentUserSecondaryEmail()
        }
        val etEmailValue = requireView().findViewById(R.id.etEmailValue) as EditText
        // `setText` triggers the text watcher, which can change `tvEmailValueCheck` again after
        // the branch above has set it.
        etEmailValue.setText(email)
    }

    /**
     * True when the user is sync-enabled or lacks permission to change the primary email. Either
     * condition disables the Edit button in `setEmail`.
     */
    private fun forbidEditEmail(): Boolean {
        return (Session.isCurrentUserSyncEnabled()
                || !UserPermissionUtil.getCurrentUserCanChangePrimaryEmail(false))
    }

    private fun sendUpdateRequest() {
        val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
        // Any visible message (empty, not an email, taken, or the sync notice) stops the save
        // without a request.
        if (tvEmailValueCheck.visibility == View.VISIBLE) {
            return
        }
        if (title == getString(R.string.settings_primary_email)) {
            sendEmailVerificationCode()
        } else if (title == getString(R.string.settings_secondary_email)) {
            updateSecondaryEmail()
        } else {
            // Neither title matched, so there is nothing to save and the page just goes back to
            // display mode.
            setPageMode(mode = MODE_DISPLAY)
        }
    }

    private fun sendEmailVerificationCode() {
        val etEmailValue = requireView().findViewById(R.id.etEmailValue) as EditText
        val newEmail = etEmailValue.text?.toString()
        // Blank or unchanged input returns to display mode without a network call.
        if (newEmail.isNullOrBlank() || newEmail == Session.getCurrentUserEmail()) {
            setPageMode(MODE_DISPLAY)
            return
        }
        showWaitIndicator()
        launchUI {
            try {
                withIO {
                    // Runs off the main thread. A thrown NetworkError skips the activity start and
                    // goes to the catch block.
                    OneAPI.user.registerVerifyEmail(newEmail)
                }
                runOnActivity {
                    // Saving the new primary email is left to `onActivityResult`. This flow only
                    // registers the address and opens the code-entry screen.
                    ActivityUtil.startActivityForResult(fragment, EmailVerificationCodeActivity.createIntent(newEmail), 206)
                }
            } catch (e: NetworkError) {
                // A null error text becomes "", which matches neither substring and falls through
                // to the generic toast.
                val error = NetworkErrorUtil.getErrors(e) ?: ""
                if (error.contains("invalid")) {
                    val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                    tvEmailValueCheck.text = getString(R.string.not_an_email)
                    tvEmailValueCheck.visibility = View.VISIBLE
                } else if (error.contains("taken")) {
                    val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                    tvEmailValueCheck.text = getString(R.string.email_is_already_taken)
                    tvEmailValueCheck.visibility = View.VISIBLE
                } else {
                    NetworkErrorHandler.showToast(e)
                }
            } finally {
                // Runs on success too, so the indicator is hidden once the activity start has been
                // requested.
                hideWaitIndicator()
            }
        }
    }

    private fun updateSecondaryEmail() {
        val etEmailValue = requireView().findViewById(R.id.etEmailValue) as EditText
        // A null text becomes "", so comparing it with the stored secondary email decides whether
        // anything changed.
        val newEmail = etEmailValue.text?.toString() ?: ""
        if (newEmail == Session.getCurrentUserSecondaryEmail()) {
            setPageMode(MODE_DISPLAY)
            return
        }
        // A blank value is still sent under "secondary_email". This is how the secondary email
        // gets cleared.
        val map = mapOf<String, String?>(Pair("secondary_email", newEmail))
        launchUI {
            showWaitIndicator()
            // Server-side validation runs only for non-blank input. Blank input goes straight to
            // the update request.
            if (!newEmail.isBlank()) {
                val validateEmail: ValidateEmail? = try {
                    withIO {
                        OneAPI.email.verifyEmail(newEmail)
                    }
                } catch (e: NetworkError) {
                    NetworkErrorHandler.showToast(e)
                    null
                }
                // Null means the request failed and a toast was already shown, so the page just
                // stops waiting.
                if (validateEmail == null) {
                    hideWaitIndicator()
                    return@launchUI
                }
                // The invalid and taken checks each show their own inline message, hide the
                // indicator and return early, because the `finally` below is not reached from
                // these returns.
                if (!validateEmail.valid) {
                    val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                    tvEmailValueCheck.text = getString(R.string.not_an_email)
                    tvEmailValueCheck.visibility = View.VISIBLE
                    hideWaitIndicator()
                    return@launchUI
                }
                if (validateEmail.taken) {
                    val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                    tvEmailValueCheck.text = getString(R.string.email_is_already_taken)
                    tvEmailValueCheck.visibility = View.VISIBLE
                    hideWaitIndicator()
                    return@launchUI
                }
                // hide the invalid email checking
                val tvEmailValueCheck = requireView().findViewById(R.id.tvEmailValueCheck) as TextView
                tvEmailValueCheck.visibility = View.GONE
            }
            try {
                val user = withIO {
                    UpdateUsersRequest(Session.getCurrentUserId(), map, null).requestResult()
                }
                Session.saveCurrentUser(user)
                ToastUtil.showShort(R.string.save_success)
                // Reloads the page from the saved user before switching modes, so the badges
                // reflect the server's verified flag.
                setEmail()
                setPageMode(MODE_DISPLAY)
                // Restarts polling so a newly set, unverified secondary email turns verified on
                // screen without a reload.
                fetchEmailStatus()
            } catch (e: NetworkError) {
                LogUtil.e { "could not update the user email" }
                val errors = NetworkErrorUtil.getErrors(e)
                // Matches the full server message text with `contains`. Any other error, or no
                // error text, falls back to the generic toast.
                if (errors != null && errors.contains("User under an Organization can change primary email when Org Admin approved")) {
                    ToastUtil.showShort(R.string.email_need_to_admin_approved)
                } else {
                    NetworkErrorHandler.showToast(e)
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * `showLoading` only controls whether the indicator is shown. Both callbacks always hide it.
     * The address sent is whatever the field holds, which in display mode is the stored email that
     * `setEmail` put there.
     */
    private fun sendEmailVerificationLink(showLoading: Boolean) {
        if (showLoading) {
            showWaitIndicator()
        }
        val etEmailValue = requireView().findViewById(R.id.etEmailValue) as EditText
        val email = etEmailValue.text?.toString()
        val resendVerificationRequest = SendVerificationEmailRequest(email, object : NetworkCallback<ValidateEmail>() {
            override fun onSuccess(response: ValidateEmail) {
                hideWaitIndicator()
                // A successful send restarts polling so the page updates once the link is used.
                fetchEmailStatus()
                ToastUtil.showShort(getString(R.string.verification_email_has_been_sent, email))
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()
                ToastUtil.showShort(R.string.failed_to_send_email)
            }
        })
        resendVerificationRequest.addToQueue(this)
    }

    /**
     * Removing first keeps at most one poll pending, so repeated saves or resends do not stack
     * timers.
     */
    private fun fetchEmailStatus() {
        handler.removeCallbacks(runnable)
        fetchEmailVerificationStatus()
    }

    /**
     * Schedules a single run 3000 ms later. Inside the runnable, no removal is needed because the
     * current run has already left the queue.
     */
    private fun fetchEmailVerificationStatus() {
        handler.postDelayed(runnable, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending poll so no new request is sent after the fragment is destroyed.
        handler.removeCallbacks(runnable)
    }

    companion object {

        /**
         * MODE_EDIT is 1 shl 4 = 16. The two values are only compared for equality.
         */
        private const val MODE_DISPLAY = 1
        private const val MODE_EDIT = 1.shl(4)

        /**
         * A null title leaves the arguments unset, so `onCreate` leaves `title` null.
         */
        fun newInstance(title: String?): EditEmailFragment {
            val fragment = EditEmailFragment()
            title?.let {
                val bundle = Bundle()
                bundle.putString("title", it)
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
