/*
 * Runs a screen that asks the signed-in user to verify their email address: it sends the
 * verification email, lets the user swap in a new address, and asks the server whether the address
 * is verified yet. An integer currentState (init, modifying, verifying, verified-failed) survives
 * recreation through the arguments and the saved bundle, and setEmailViewByState is the one place
 * that writes it and switches the subtitle, edit field and error tip to match. onResume sends the
 * first email while the state is init and otherwise quietly refetches the user. The Next button
 * fetches with a progress indicator and tells the host activity through EmailVerifyListener once
 * the server reports the email verified. Changing the address runs a validate request, then an
 * update request, then resends the email, while keyboard callbacks hide Next and its padding
 * whenever the keyboard is up.
 */
package com.edmodo.authenticate

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.androidlibrary.Session
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.showErrorToast
import com.edmodo.androidlibrary.network.get.GetCurrentUserRequest
import com.edmodo.androidlibrary.network.post.SendVerificationEmailRequest
import com.edmodo.androidlibrary.network.post.VerifyEmailRequest
import com.edmodo.androidlibrary.network.put.UpdateUserInfoRequest
import com.edmodo.app.util.AnimationUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.KeyboardStateObserver
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.androidlibrary.util.track.TrackNewRegistration
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.util.NetworkErrorUtil
import com.seltadex.edmodo.R
import kotlinx.android.synthetic.main.fragment_email_verify.*
import kotlin.jvm.JvmStatic

class EmailVerifyFragment : BaseFragment(), OnKeyDownListener,
    KeyboardStateObserver.OnKeyboardShowListener, KeyboardStateObserver.OnKeyboardHideListener {
    /**
     * Starts at STATE_INIT and is replaced in onCreate. Saving it in onSaveInstanceState matters
     * because only STATE_INIT makes onResume send an email, so a recreated fragment in any later
     * state just refetches.
     */
    private var currentState = STATE_INIT

    /**
     * Built once on first use. Tapping this link inside the verifying subtitle logs the edit event
     * and switches the screen to modifying mode.
     */
    private val hereSpan: LinkifiedRule by lazy {
        LinkifiedText(getString(R.string.here)) {
            TrackNewRegistration.TeacherEditEmail().send("email_verification")
            setEmailViewByState(STATE_MODIFYING)
        }
    }
    private val keyboardStateObserver by lazy {
        KeyboardStateObserver.getKeyboardStateObserver(activity)
    }
    /**
     * Converted from 80 dp once. onKeyboardHide restores it as the bottom padding of nsvContainer
     * after onKeyboardShow has cleared it to zero.
     */
    private val paddingBottom by lazy {
        UiUtil.convertDpToPx(context, 80)
    }
    /**
     * Assigned in onAttach only when the host implements the interface. It is called when the
     * server or the session reports the email verified.
     */
    private lateinit var listener: EmailVerifyListener
    private lateinit var viewStateManager: ViewStateManager
    /**
     * Read from the session on every access rather than stored, so subtitles and requests use
     * whatever address the session holds at that moment.
     */
    private val email: String
        get() = Session.getCurrentUserEmail()
    /**
     * A new span is built on each access from the current email, so the highlighted address
     * follows the session value.
     */
    private val emailSpan: LinkifiedRule
        get() = LinkifiedText(email, R.color.black, true, null)

    /**
     * The host must implement EmailVerifyListener. If it does not, an IllegalArgumentException is
     * only logged, not thrown.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EmailVerifyListener) {
            listener = context
        } else {
            val errorMsg = "$context should implement the EmailVerifyListener"
            ExceptionLogUtil.log(IllegalArgumentException(errorMsg))
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_email_verify

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The state from the arguments is read only on a fresh creation. When a saved state bundle
        // exists, the state saved in it is read instead.
        if (savedInstanceState == null) {
            val arguments = arguments
            if (arguments != null) {
                currentState = arguments.getInt(CURRENT_STATE)
            }
        } else {
            currentState = savedInstanceState.getInt(CURRENT_STATE, currentState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Switches the layout between the loading indicator and the normal view by their ids.
        viewStateManager = ViewStateManager(view, LOADING, NORMAL)
        // If the session already marks the email verified, the host is told at once with no
        // request. Otherwise the fetch runs with showLoading true, so an unverified reply shows
        // the error tip.
        btnNext.setOnClickListener(2000L) {
            if (!Session.isCurrentUserEmailVerified()) {
                fetchEmailVerificationStatus(true)
            } else {
                listener.onEmailVerifiedSuccessfully()
            }
        }
        tvCancel.setOnClickListener(2000L) {
            TrackNewRegistration.TeacherCancelEditEmail().send("email_verification")
            setEmailViewByState(STATE_VERIFYING)
        }
        // The resend link sits inside the tip text. Tapping it logs the event and sends the email
        // again to the session address.
        tvResendEmail.text = LinkUtil.linkifyString(
            getString(com.edmodo.androidlibrary.R.string.do_not_receive_email_tips),
            LinkifiedText(
                getString(com.edmodo.androidlibrary.R.string.resend_email),
                AntiShakeClickListener(2000L) {
                    TrackNewRegistration.TeacherResendEmail().send("email_verification")
                    sendEmailVerificationLink()
                })
        )
        // Without LinkMovementMethod the clickable span in this TextView would not receive taps.
        tvResendEmail.movementMethod = LinkMovementMethod.getInstance()
        btnResendEmail.setOnClickListener(2000L) { modifiedUserEmail(etEmail?.text) }
        // The keyboard's Done action submits the new address the same way as btnResendEmail. Other
        // actions return false so default handling still applies.
        etEmail.setOnEditorActionListener {_,actionId,_ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                modifiedUserEmail(etEmail?.text)
                true
            } else {
                false
            }
        }
        validator = UserRegValidator(this, etEmail)
        validator.onRestoreInstanceState(null)
    }

    internal lateinit var validator: UserRegValidator

    /**
     * Both the fragment state and the validator's own state go into the same bundle, which
     * onCreate and the validator read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENT_STATE, currentState)
        validator.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * The keyboard listener registered here is removed again in onPause. Outside STATE_INIT the
     * fetch runs silently: an unverified reply changes nothing, while a verified one moves on, for
     * example after the user confirms from a mail app.
     */
    override fun onResume() {
        super.onResume()
        keyboardStateObserver.registerOnKeyboardVisibilityChangedListener(this, this)
        if (currentState == STATE_INIT) {
            viewStateManager.show(LOADING)
            sendEmailVerificationLink()
        } else {
            fetchEmailVerificationStatus(false)
        }
    }

    override fun onPause() {
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()
        super.onPause()
    }

    /**
     * Sets the toolbar icon and the up arrow as a side effect of being asked for the title, and
     * returns an empty title.
     */
    override fun getTitle(): CharSequence? {
            (activity as? BaseActivity)?.run {
                setToolbarIcon(R.drawable.ic_edmodo_logo)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
            return ""
        }

    /**
     * Runs only while Next is visible: padding goes to zero and the button fades out over 150.
     */
    override fun onKeyboardShow() {
        if (btnNext != null && btnNext.visibility == View.VISIBLE) {
            nsvContainer.setPadding(0, 0, 0, 0)
            AnimationUtil.fadeOutView(btnNext, 0L, 150, null)
        }
    }

    /**
     * The reverse of onKeyboardShow. It acts only when Next is GONE, then puts back the bottom
     * padding and fades the button in.
     */
    override fun onKeyboardHide() {
        if (btnNext != null && btnNext.visibility == View.GONE) {
            nsvContainer.setPadding(0, 0, 0, paddingBottom)
            AnimationUtil.fadeInView(btnNext, 0L, 500, null)
        }
    }

    /**
     * Local validation runs first, then VerifyEmailRequest on the IO dispatcher. A NetworkError
     * shows its toast; that and any other exception yield null. Each ending sets one validator
     * status and hides the progress indicator, except the accepted path, where
     * doModifiedUserEmail's callbacks hide it.
     */
    private fun modifiedUserEmail(newEmail: Editable?) {
        launchUI {
            if (!validator.areFieldsValid()) return@launchUI
            btnResendEmail.showProgressIndicator(true)
            val email = withIO {
                try {
                    VerifyEmailRequest(newEmail?.toString(), null)
                        .request().result
                } catch (e: Exception) {
                    (e as? NetworkError)?.let {
                        it.showErrorToast()
                    }
                    null
                }
            }
            if (email == null) {
                // No result: the request failed or threw.
                validator.setFieldValidStatus(0)
                btnResendEmail.showProgressIndicator(false)
                return@launchUI
            }
            // The server answered but rejected the format; status 528.
            if (!email.valid) {
                validator.setFieldValidStatus(528)
                btnResendEmail.showProgressIndicator(false)
                return@launchUI
            }
            // Status 784 for a taken address is the same value doModifiedUserEmail sets when the
            // update error text contains "exists".
            if (email.taken) {
                validator.setFieldValidStatus(784)
                btnResendEmail.showProgressIndicator(false)
            } else {
                validator.setFieldValidStatus(2047)
                doModifiedUserEmail(newEmail)
            }
        }
    }

    /**
     * Saves the new address for the current user id. On success the email is resent to the session
     * address; on an error whose text contains "exists" the field gets 784, and any other error
     * shows a generic toast. btnResendEmail is reached with ?. because the view can be gone when
     * the callback runs.
     */
    internal fun doModifiedUserEmail(newEmail: Editable?) {
        DeviceUtil.hideVirtualKeyboard(activity, etEmail)
        UpdateUserInfoRequest(Session.getCurrentUserId(), newEmail?.toString(),
            object : NetworkCallback<User> {
                override fun onSuccess(response: User?) {
                    btnResendEmail?.showProgressIndicator(false)
                    TrackNewRegistration.TeacherResendEmail().send("email_verification")
                    sendEmailVerificationLink()
                }

                override fun onError(error: NetworkError) {
                    btnResendEmail?.showProgressIndicator(false)
                    NetworkErrorUtil.getErrors(error)?.let {
                        if (it.contains("exists")) {
                            validator.setFieldValidStatus(784)
                            return
                        }
                    }
                    ToastUtil.showShort(R.string.error_general)
                }
            }).addToQueue(this)
    }

    /**
     * The state becomes verifying before the request is sent. The address is captured first so the
     * success toast names the same address the request used. Both outcomes switch to NORMAL, which
     * ends the loading view shown by onResume.
     */
    private fun sendEmailVerificationLink() {
        setEmailViewByState(STATE_VERIFYING)
        val targetEmail = email
        SendVerificationEmailRequest(targetEmail,
            object : NetworkCallback<ValidateEmail?> {
                override fun onSuccess(response: ValidateEmail?) {
                    viewStateManager.show(NORMAL)
                    ToastUtil.showShort(
                        getString(
                            com.edmodo.androidlibrary.R.string.verification_email_has_been_sent,
                            targetEmail
                        )
                    )
                }

                override fun onError(error: NetworkError) {
                    viewStateManager.show(NORMAL)
                    ToastUtil.showShort(R.string.failed_to_send_email)
                }
            }).addToQueue(this)
    }

    /**
     * showLoading separates a tap on Next (true) from the background check in onResume (false).
     * Only a tap shows the error tip when the user is unverified or the request fails. Next stays
     * disabled while modifying, matching setEmailViewByState.
     */
    private fun fetchEmailVerificationStatus(showLoading: Boolean) {
        btnNext.showProgressIndicator(showLoading)
        GetCurrentUserRequest(
            object : NetworkCallback<User?> {
                override fun onSuccess(response: User?) {
                    btnNext.showProgressIndicator(false)
                    btnNext.isEnabled = currentState != STATE_MODIFYING
                    if (response != null && response.isEmailVerified) {
                        TrackNewRegistration.TeacherCompleteVerification().send("email_verification")
                        listener.onEmailVerifiedSuccessfully()
                    } else if (showLoading) {
                        setEmailViewByState(STATE_VERIFIED_FAILED)
                    }
                }

                override fun onError(error: NetworkError) {
                    btnNext.showProgressIndicator(false)
                    btnNext.isEnabled = currentState != STATE_MODIFYING
                    if (showLoading) setEmailViewByState(STATE_VERIFIED_FAILED)
                }
            }).addToQueue(this)
    }

    /**
     * STATE_VERIFIED_FAILED only shows the error tip and leaves the rest of the layout as it was.
     * Every other state hides the tip first. Example: tapping Next while unverified sets 5 and
     * shows the tip; tapping "here" then sets 2, hides the tip and shows the edit field.
     */
    internal fun setEmailViewByState(state: Int) {
        currentState = state
        DeviceUtil.hideVirtualKeyboard(activity)

        if (currentState == STATE_VERIFIED_FAILED) {
            tvErrorTip.visibility = View.VISIBLE
            return
        }
        tvErrorTip.visibility = View.GONE

        if (currentState == STATE_MODIFYING) {
            tvSubtitle.text =
                (getString(com.edmodo.androidlibrary.R.string.do_not_verified_email_tips, email))
            tvSubtitle.setTextColor(resources.getColor(com.edmodo.androidlibrary.R.color.gray11))
            // The input is cleared each time modifying mode is entered.
            etEmail.setText("")
            clEditEmail.visibility = View.VISIBLE
            tvResendEmail.visibility = View.GONE
            btnNext.isEnabled = false
        } else if (currentState == STATE_VERIFYING) {
            btnNext.isEnabled = true
            tvSubtitle.text = LinkUtil.linkifyString(
                getString(com.edmodo.androidlibrary.R.string.do_not_verified_email_tips, email), emailSpan, hereSpan
            )
            tvSubtitle.setTextColor(resources.getColor(R.color.black))
            tvSubtitle.movementMethod = LinkMovementMethod.getInstance()
            // INVISIBLE rather than GONE keeps the edit field's layout space, so the content below
            // does not shift.
            clEditEmail.visibility = View.INVISIBLE
            tvResendEmail.visibility = View.VISIBLE
        }
    }

    /**
     * Back while modifying returns to verifying and consumes the key. Returning false lets the
     * host handle back in every other state.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && currentState == STATE_MODIFYING) {
            setEmailViewByState(STATE_VERIFYING)
            return true
        }
        return false
    }

    interface EmailVerifyListener {
        fun onEmailVerifiedSuccessfully()
    }

    companion object {
        private const val LOADING = R.id.loading_indicator
        private const val NORMAL = R.id.normal_view
        private const val CURRENT_STATE = "current_state"
        /**
         * Stored in bundles as plain ints.
         */
        private const val STATE_INIT = 1
        private const val STATE_MODIFYING = 2
        private const val STATE_VERIFYING = 3
        private const val STATE_VERIFIED_FAILED = 5
        @JvmStatic
        fun newInstance(): EmailVerifyFragment {
            val fragment = EmailVerifyFragment()
            val bundle = Bundle()
            bundle.putInt(CURRENT_STATE, STATE_INIT)
            fragment.arguments = bundle
            return fragment
        }
    }
}
