/*
 * Runs a phone verification step: the view opens in a loading state, fetches the user's mobile
 * numbers, stores the primary one in Session, and then checks whether that number is already
 * verified. A verified number is reported to the host through PhoneVerifyListener. An unverified
 * one is shown in the subtitle, and a code is sent unless a payload for that number is already
 * cached. The payload from the send request is kept in a Bundle keyed by phone number and survives
 * recreation; it is later sent with the typed code, and success refetches the numbers, which loops
 * back through the verified check. A UserRegValidator watching the code field enables the next
 * button, and keyboard visibility toggles that button and the bottom padding.
 */
package com.edmodo.app.page.auth.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.authentication.SendVerificationPhoneResponse
import com.edmodo.app.model.datastructure.authentication.VerifyPhoneCodeResponse
import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.get.GetUserMobileNumbersRequest
import com.edmodo.app.model.network.post.SendVerificationPhoneRequest
import com.edmodo.app.model.network.put.VerifyPhoneCodeRequest
import com.edmodo.app.page.auth.ChangePhoneNumberActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.KeyboardStateObserver
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.fragment_phone_verify.*
import com.edmodo.app.model.network.showToast

/**
 * The host context must implement PhoneVerifyListener; if it does not, the mismatch is only logged
 * and a successful verification is never reported.
 */
class PhoneVerifyFragment : BaseFragment(), KeyboardStateObserver.OnKeyboardShowListener,
    KeyboardStateObserver.OnKeyboardHideListener,
    UserRegValidator.OnFieldStatusChangedCallback, UserRegValidator.OnFieldChangedWatcher {


    /**
     * Set in onAttach only when the context implements the interface. Calls go through a safe
     * call, so a null listener silently drops the result.
     */
    private var listener: PhoneVerifyListener? = null
    /**
     * Maps a phone number string to the payload returned by the send request. It is assigned in
     * onCreate, so it must not be read before then. An entry for the current number stops
     * checkPhoneNumberState from sending another code.
     */
    private lateinit var verifyCodePayloadCache: Bundle
    private var validator: UserRegValidator? = null
    private val hereSpan by lazy {
        LinkifiedText(
            getString(R.string.here),
            AntiShakeClickListener(2000L) { changePhoneNumber() }
        )
    }
    /**
     * Reads the primary number from Session at click time, so after a number change the resend
     * goes to the new number. It does nothing when no number is stored.
     */
    private val resendSpan by lazy {
        LinkifiedText(
            getString(R.string.verify_phone_resend_code),
            AntiShakeClickListener(2000L) {
                val phone = Session.getCurrentUserPrimaryPhoneNumber()
                if (!phone.isNullOrEmpty()) {
                    requestSendVerifyCode(phone)
                }
            }
        )
    }
    /**
     * Built lazily from the activity; it is first used in onResume, when the fragment is attached.
     */
    private val keyboardStateObserver by lazy { KeyboardStateObserver.getKeyboardStateObserver(activity) }
    /**
     * 80 dp converted to pixels, restored as bottom padding on nsvContainer whenever the keyboard
     * hides.
     */
    private val paddingBottom by lazy { UiUtil.convertDpToPx(context, 80) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_phone_verify
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PhoneVerifyListener) {
            listener = context
        } else {
            val exception = IllegalArgumentException("$context should implement the PhoneVerifyListener")
            ExceptionLogUtil.log(exception)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores cached payloads after recreation, so a rotation does not trigger a second code
        // request for the same number.
        verifyCodePayloadCache = savedInstanceState?.getBundle(VERIFY_CODE_PAYLOAD_CACHE) ?: Bundle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Local configuration
        showLoadingView()
        // The same "here" string is placed into the template and matched by hereSpan, so only that
        // word becomes clickable.
        tvChangePhone.text = LinkUtil.linkifyString(
            getString(R.string.verify_phone_change_phone, getString(R.string.here)),
            *arrayOf(hereSpan)
        )
        // Without LinkMovementMethod the spans in the TextView would not receive clicks; the same
        // applies at the resend text below.
        tvChangePhone.movementMethod = LinkMovementMethod.getInstance()
        tvResendCode.text = LinkUtil.linkifyString(
            getString(R.string.did_not_receive_phone_verify_number_tips, getString(R.string.verify_phone_resend_code)),
            *arrayOf(resendSpan)
        )
        tvResendCode.movementMethod = LinkMovementMethod.getInstance()
        // The keyboard's Done action submits just like the next button; returning true consumes
        // only that action.
        etVerifyCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                verifyCode()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        btnNext.setOnClickListener(threshold = 2000L) {
            verifyCode()
        }

        // Validator
        validator = UserRegValidator(
            this, null, null, null, null, null, null, null, null, null, null, null, etVerifyCode, 3
        ).apply {
            onRestoreInstanceState(savedInstanceState)
            setOnFieldChangedWatcher(this@PhoneVerifyFragment)
            setStatusChangedCallback(this@PhoneVerifyFragment)
        }
        // Sets the initial button state, since no field-change callback has run yet for restored
        // text.
        btnNext.isEnabled = validator?.areFieldsFilled() == true

        // Network request
        fetchPhoneNumber()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the payload cache next to the validator state so both are restored from the same
        // bundle.
        outState.putBundle(VERIFY_CODE_PAYLOAD_CACHE, verifyCodePayloadCache)
        validator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.apply {
            this.setToolbarIcon(R.drawable.ic_edmodo_logo)
        }
        // Registration here and unregistration in onPause keep keyboard callbacks limited to the
        // resumed state.
        keyboardStateObserver.registerOnKeyboardVisibilityChangedListener(this, this)
    }

    override fun onPause() {
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()
        super.onPause()
    }

    /**
     * Shows the code text in bold once it isn't empty.
     *
     * [text] code text.
     */
    override fun onVerifyCodeChanged(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            etVerifyCode.setTypeface(null, Typeface.NORMAL)
        } else {
            etVerifyCode.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * Enables the next button when [validator] has all fields filled and clears the code error.
     */
    override fun onAllFieldChanged() {
        // Any edit clears an error left by a failed verification attempt.
        btnNext.isEnabled = validator?.areFieldsFilled() == true
        tilVerifyCode.error = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of changing the phone number
            207 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // With errorOnNull false and fetchOnNull at its default, an empty number after
                    // the change leads to no action.
                    checkPhoneNumberState(errorOnNull = false)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Update the phone number to UI
     *
     * [phoneNumber] user phone number to show.
     */
    private fun refreshPhoneNumber(phoneNumber: String) {
        // Highlights the number inside the tips template, then leaves the loading state by showing
        // the normal view.
        tvSubtitle.text = LinkUtil.linkifyString(
            getString(R.string.verify_phone_tips_template, phoneNumber),
            *arrayOf(LinkifiedText(phoneNumber, R.color.black, true, null))
        )
        showNormalView()
    }

    /**
     * Check the current primary phone number state.
     */
    private fun checkPhoneNumberState(errorOnNull: Boolean = true, fetchOnNull: Boolean = false) {
        launchUI {
            // Session is read on the IO dispatcher and the result is used back in the UI
            // coroutine.
            val phone = withIO {
                Session.getCurrentUserPrimaryPhoneNumber()
            }
            // For an empty number, errorOnNull wins: it shows a toast and the normal view.
            // fetchOnNull is only consulted when errorOnNull is false, and otherwise the method
            // just returns.
            if (phone.isNullOrEmpty()) {
                if (errorOnNull) {
                    ToastUtil.showShort(R.string.error_general)
                    showNormalView()
                } else if (fetchOnNull) {
                    fetchPhoneNumber()
                }
                return@launchUI
            }

            val verified = withIO {
                Session.getCurrentUserPrimaryPhoneNumberVerified()
            }
            if (verified) {
                listener?.onPhoneVerifiedSuccessfully()
            } else {
                // Clears any previously typed code before the number is displayed.
                etVerifyCode.setText("")
                refreshPhoneNumber(phone)
                // A code is sent only when no payload is cached for this exact string. Example:
                // with the cache holding "+1555" to "p1", the number "+1555" sends nothing, while
                // "+1666" sends a code.
                if (verifyCodePayloadCache.getString(phone).isNullOrEmpty()) {
                    requestSendVerifyCode(phone)
                }
            }
        }
    }

    /**
     * Fetch user's primary phone number.
     */
    private fun fetchPhoneNumber(showWaiting: Boolean = false) {
        // The only caller that passes true is the verify success path; the initial load relies on
        // the loading view.
        if (showWaiting) {
            showWaitIndicator(false)
        }
        GetUserMobileNumbersRequest(object : NetworkCallback<List<UserMobileNumbersItem>>() {
            override fun onSuccess(response: List<UserMobileNumbersItem>?) {
                if (showWaiting) {
                    hideWaitIndicator()
                }
                // The value is null when the response is null or has no primary item, and it is
                // still handed to Session.
                response?.firstOrNull { it.isPrimary }.run {
                    Session.setCurrentUserPrimaryMobileNumbers(this)
                }
                // Called with defaults, so a missing number produces a general error toast and a
                // verified number completes the step.
                checkPhoneNumberState()
            }

            override fun onError(error: NetworkError) {
                if (showWaiting) {
                    hideWaitIndicator()
                }
                error.showToast()
                // Leaves the loading state even on failure so the screen is usable.
                showNormalView()
            }
        }).addToQueue(this)
    }

    /**
     * Send a code to user's phone
     *
     * [phoneNumber] the phone number to verify.
     */
    private fun requestSendVerifyCode(phoneNumber: String) {
        showWaitIndicator(false)
        SendVerificationPhoneRequest(Session.getCurrentUserId(), phoneNumber, object : NetworkCallback<SendVerificationPhoneResponse>() {
            override fun onSuccess(response: SendVerificationPhoneResponse?) {
                hideWaitIndicator()
                // A null payload is stored as null, so the cache check treats it as missing and
                // verifyCode returns early for this number.
                verifyCodePayloadCache.putString(phoneNumber, response?.codeVerification?.payload)
                ToastUtil.showShort(
                    getString(R.string.verify_phone_tips_template, phoneNumber)
                )
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()
                // Picks the rate-limit message by matching the server body text; every other
                // error, including non-server errors, gets the generic failure toast.
                if ((error as? ServerNetworkError)?.body?.contains("made too many attempts. Please try again in 24 hours.") == true) {
                    ToastUtil.showShort(R.string.verify_phone_send_code_too_many)
                } else {
                    ToastUtil.showShort(R.string.verify_phone_send_code_fail)
                }
            }
        }).addToQueue(this)
    }

    /**
     * Verify the code the user entered.
     */
    private fun verifyCode() {
        // Does nothing unless the validator reports the code field as filled.
        if (validator?.areFieldsFilled() == true) {
            DeviceUtil.hideVirtualKeyboard(activity)

            val phoneNumber = Session.getCurrentUserPrimaryPhoneNumber()
            // Looks up the payload by the current primary number. If no payload was cached for it,
            // the method returns silently without any request.
            val payload = verifyCodePayloadCache.getString(phoneNumber)
            if (payload.isNullOrEmpty()) {
                return
            }

            val code = etVerifyCode.text.toString().toLong()
            // On success the wait indicator stays up; fetchPhoneNumber(true) shows it again and
            // hides it when the refetch finishes.
            btnNext.showProgressIndicator(true)
            showWaitIndicator(false)
            VerifyPhoneCodeRequest(code, payload, object : NetworkCallback<VerifyPhoneCodeResponse>() {
                override fun onSuccess(response: VerifyPhoneCodeResponse?) {
                    btnNext.showProgressIndicator(false)
                    fetchPhoneNumber(true)
                }

                override fun onError(error: NetworkError?) {
                    hideWaitIndicator()
                    btnNext.showProgressIndicator(false)
                    // The four known error strings set an inline field error and return; any other
                    // value falls through to a toast.
                    when (NetworkErrorUtil.getErrors(error)) {
                        "Invalid code" -> {
                            tilVerifyCode.error = getString(R.string.verify_phone_not_valid_code)
                            return
                        }
                        "Expired code" -> {
                            tilVerifyCode.error = getString(R.string.verify_phone_code_expired)
                            return
                        }
                        "Daily rate limit" -> {
                            tilVerifyCode.error = getString(R.string.verify_phone_code_limited)
                            return
                        }
                        "Code attempt limit" -> {
                            tilVerifyCode.error = getString(R.string.verify_phone_code_times_limited)
                            return
                        }
                    }
                    // The toast is shown only when an error object exists.
                    error?.run { error.showToast() }
                }
            }).addToQueue(this)
        }
    }

    /**
     * Change the phone number at [ChangePhoneNumberActivity].
     */
    private fun changePhoneNumber() {
        val intent = ChangePhoneNumberActivity.createIntent()
        // Request code 207 routes the result to onActivityResult, which rechecks the number.
        ActivityUtil.startActivityForResult(this, intent, 207)
    }

    override fun onKeyboardShow() {
        // Hides the next button and drops the bottom padding while the keyboard is up. The
        // visibility guard makes repeated callbacks no-ops, and onKeyboardHide reverses both
        // changes.
        if (btnNext?.isVisible == true) {
            nsvContainer.setPadding(0, 0, 0, 0)
            btnNext?.isVisible = false
        }
    }

    override fun onKeyboardHide() {
        if (btnNext?.isVisible == false) {
            nsvContainer.setPadding(0, 0, 0, paddingBottom)
            btnNext?.isVisible = true
        }
    }

    /**
     * A validator callback: error text is set only when showError is true and the message id is
     * nonzero. The text color is black for valid input and core_red otherwise.
     */
    override fun onFieldStatusChanged(editText: EditText?, valid: Boolean, showError: Boolean, errorMessage: Int) {
        editText?.run {
            if (showError && errorMessage != 0) {
                error = Edmodo.getStringById(errorMessage)
            } else {
                error = null
            }
            setTextColor(Edmodo.getColorById(if (valid) R.color.black else R.color.core_red))
        }
    }

    /**
     * Implemented by the hosting activity, as checked in onAttach.
     */
    interface PhoneVerifyListener {
        fun onPhoneVerifiedSuccessfully()
    }

    companion object {
        /**
         * Bundle key under which the payload cache is saved and restored.
         */
        private const val VERIFY_CODE_PAYLOAD_CACHE = "verify_code_payload_cache"

        @JvmStatic
        fun newInstance(): PhoneVerifyFragment {
            return PhoneVerifyFragment()
        }
    }

}
