/*
 * Collects an emailed verification code and submits it, with the email passed in the arguments, to
 * make that email the user's primary address. Each edit of the code field is mapped to a status
 * (30, 46 or DIGIT_CODE) that is stored in digitValidCode, colours the field, and enables the
 * confirm button only at DIGIT_CODE. On confirm, the request runs on the IO dispatcher; success
 * returns the updated user to the caller as RESULT_OK, while cancel or back returns
 * RESULT_CANCELED. The status survives recreation through onSaveInstanceState, and the resend link
 * requests a fresh code.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.fragment_email_verification_code.*

import kotlinx.coroutines.Job

class EmailVerificationCodeFragment : BaseFragment(), OnKeyDownListener, DialogInterface.OnCancelListener {

    /**
     * Holds only the confirm request, so onCancel can stop it; resend requests are not kept here.
     */
    private var job: Job? = null
    /**
     * Last status from isDigitCodeValid or a server rejection; the confirm button is enabled only
     * while it equals DIGIT_CODE.
     */
    private var digitValidCode: Int = 0

    var email: String? = null

    companion object {

        private const val DIGIT_VALID_CODE = "digit_valid_code"

        /**
         * Status meaning the input is long enough to submit, not a digit count.
         */
        private const val DIGIT_CODE = 14

        /**
         * The email goes into the arguments so onCreate can read it back after the fragment is
         * recreated.
         */
        fun newInstance(email: String) =
            EmailVerificationCodeFragment().applyArguments {
                putString("email", email)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        email = arguments?.getString("email")
    }

    override fun getLayoutId(): Int = R.layout.fragment_email_verification_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The email inside the subtitle is styled black via a linkified rule with no click action.
        val fullString = getString(R.string.verification_code_sent_to_x, email)
        tvSubtitle.text = LinkUtil.linkifyString(
            fullString,
            *arrayOf<LinkifiedRule>(LinkifiedText(email ?: "", R.color.black, false, null))
        )
        tvSubtitle.movementMethod = LinkMovementMethod.getInstance()

        //add "did not receive" tips and resend link
        val resend = getString(R.string.resend_code)
        // The resend link ignores taps within 2000 ms of the last one, so double taps send one
        // request.
        tvResendCode.apply {
            text = LinkUtil.linkifyString(
                getString(R.string.did_not_receive_tips_without_or, resend),
                *arrayOf<LinkifiedRule>(
                    LinkifiedText(
                        resend,
                        AntiShakeClickListener(2000L) { sendVerificationCode() }
                    )
                )
            )
            movementMethod = LinkMovementMethod.getInstance()
        }

        // After recreation the saved status wins; otherwise it is computed from the field's
        // current text.
        digitValidCode = savedInstanceState?.getInt(DIGIT_VALID_CODE)
            ?: isDigitCodeValid(etVerifyCode?.text)
        etVerifyCode.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, "12345" gives 46 (red field with an error, button off), and
                // "123456" gives DIGIT_CODE (blue, button on). This code sets no upper length
                // limit.
                setFieldValidStatus(isDigitCodeValid(s))
                btnConfirm?.isEnabled = digitValidCode == DIGIT_CODE
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

        })

        btnConfirm.apply {
            // Sets the initial button state, because the text watcher only runs on later edits.
            isEnabled = digitValidCode == DIGIT_CODE
            setOnClickListener(2000L) { confirmDigitCode() }
        }

        tvCancelUpdate.setOnClickListener(2000L) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the status so a server-rejected code (46) still disables confirm after rotation.
        outState.putInt(DIGIT_VALID_CODE, digitValidCode)
        super.onSaveInstanceState(outState)
    }

    private fun sendVerificationCode() {
        showWaitIndicator(false)
        // Failures propagate out of the try; finally still hides the indicator, and the toast
        // appears only on success.
        launchUI {
            try {
                withIO {
                    OneAPI.user.registerVerifyEmail(email.orEmpty())
                }
                ToastUtil.showShort(R.string.email_successfully_sent)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Retry from the error view resends the code rather than repeating the confirm request.
     */
    override fun onErrorRetryButtonClick(v: View) {
        showLoadingView()
        sendVerificationCode()
    }

    private fun confirmDigitCode() {
        // The wait indicator is shown only once the status is DIGIT_CODE, so the coroutine's
        // finally always hides it.
        if (digitValidCode == DIGIT_CODE) {
            showWaitIndicator(false)
            job = launchUI {
                // Text is read when the coroutine starts and parsed as an Int; anything unparsable
                // is sent as 0.
                val digitCode = etVerifyCode?.text?.toString()?.toIntOrNull() ?: 0
                try {
                    val user = withIO {
                        OneAPI.user.updatePrimaryEmailWithCode(
                            Session.getCurrentUserId(),
                            email.orEmpty(),
                            digitCode
                        )
                    }
                    // The updated user from the server goes back to the caller under the "user"
                    // extra.
                    val intent = Intent().apply {
                        putExtra("user", user)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } catch (e: NetworkError) {
                    // A server error mentioning "email code" marks the field as an invalid code
                    // and shows no toast; any other error resets the status to 0 and shows a
                    // toast.
                    val errors = NetworkErrorUtil.getErrors(e).orEmpty()
                    if (errors.contains("email code")) {
                        setFieldValidStatus(46)
                    } else {
                        setFieldValidStatus(0)
                        NetworkErrorHandler.showToast(e)
                    }
                } finally {
                    hideWaitIndicator()
                    // Re-evaluated after the request, so a rejection (46) or a generic error (0)
                    // leaves confirm disabled until the user edits the text.
                    btnConfirm?.isEnabled = digitValidCode == DIGIT_CODE
                }
            }
        }
    }

    // 30: empty, 46: shorter than 6 digits, DIGIT_CODE: valid
    private fun isDigitCodeValid(summary: CharSequence?) =
        if (summary.isNullOrEmpty()) {
            30
        } else {
            when {
                // Only length is checked here; content is left to the server.
                summary.length < 6 -> 46
                else -> DIGIT_CODE
            }
        }

    private fun setFieldValidStatus(result: Int) {
        when (result) {
            // Status 0 only records the value and leaves the field's colour and error untouched.
            0 -> {
                digitValidCode = result
            }
            // Empty input turns the field red and clears any error, since result == DIGIT_CODE is
            // false here.
            30 -> {
                digitValidCode = result
                setEditTextValidStatus(
                    requireView().findViewById(R.id.etVerifyCode),
                    requireView().findViewById(R.id.tilVerifyCode),
                    result == DIGIT_CODE
                )
            }
            DIGIT_CODE -> {
                digitValidCode = result
                setEditTextValidStatus(
                    requireView().findViewById(R.id.etVerifyCode),
                    requireView().findViewById(R.id.tilVerifyCode),
                    true
                )
            }
            // Too-short input, or a code rejected by the server, turns the field red and shows the
            // invalid-code message.
            46 -> {
                digitValidCode = result
                setEditTextValidStatus(
                    requireView().findViewById(R.id.etVerifyCode),
                    requireView().findViewById(R.id.tilVerifyCode),
                    false,
                    true,
                    R.string.invalid_verification_code
                )
            }
            else -> LogUtil.e { "Illegal result code" }
        }
    }

    private fun setEditTextValidStatus(
        editText: EditText?,
        textInputLayout: TextInputLayout?,
        valid: Boolean,
        showError: Boolean = false,
        errorMessage: Int = 0
    ) {
        // The error appears only when showError is requested and a non-zero string id is given;
        // otherwise it is cleared.
        textInputLayout?.error = if (showError && errorMessage != 0) {
            Edmodo.getStringById(errorMessage)
        } else {
            null
        }
        editText?.setTextColor(
            if (valid) {
                Edmodo.getColorById(R.color.core_blue)
            } else {
                Edmodo.getColorById(R.color.core_red)
            }
        )
    }

    /**
     * Back is consumed and reported as a cancel, like the cancel link.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return false
    }

    /**
     * Stops an in-flight confirm; finally in that coroutine still hides the indicator.
     */
    override fun onCancel(dialog: DialogInterface?) {
        job?.cancel()
        job = null
    }

}
