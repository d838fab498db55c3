/*
 * Runs the sign-up step that asks the user to confirm either their own email or a parent's email,
 * with the mode fixed by newInstance and kept across recreation. The fragment moves between an
 * initial, an editing, a waiting-for-verification and a failed-check state. setEmailViewByState
 * records the state and toggles the subtitle, the edit form and the error tip. Each resume fetches
 * the current user from the server, and once the relevant verified flag is true it hands off to
 * the host activity through EmailVerifyListener. Changing the address first runs an availability
 * check and then updates the user, while the footer links resend the email or open support.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.get.GetCurrentUserRequest
import com.edmodo.app.model.network.post.SendVerificationEmailRequest
import com.edmodo.app.model.network.put.UpdateUserInfoRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.track.TrackVerifyEmail
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AnimationUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.KeyboardStateObserver
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.fragment_email_verify.*
import com.edmodo.app.model.network.showToast

/**
 * Handles the back key and keyboard show and hide callbacks so the bottom Next button can be
 * hidden while typing. The host activity must implement EmailVerifyListener, or the navigation
 * callbacks are never delivered.
 */
class EmailVerifyFragment : BaseFragment(),
    OnKeyDownListener,
    KeyboardStateObserver.OnKeyboardShowListener,
    KeyboardStateObserver.OnKeyboardHideListener {

    /**
     * Read from the arguments or saved state in onCreate. It selects every text, the address
     * returned by the email getter, and which verified flag of the fetched user counts.
     */
    private var isVerifiedParentEmail: Boolean = false
    /**
     * Set in onAttach only when the host implements the interface; otherwise it stays null and
     * every listener?. call does nothing.
     */
    private var listener: EmailVerifyListener? = null
    /**
     * Created in onViewCreated around etEmail. Until then, modifiedEmail sees null and returns
     * early because areFieldsValid() != true.
     */
    private var validator: UserRegValidator? = null
    /**
     * Initialised in onViewCreated. onResume and the resend callbacks call it, so they depend on
     * the view having been created first.
     */
    private lateinit var viewStateManager: ViewStateManager

    /**
     * Holds one of the STATE_ constants. It is saved in onSaveInstanceState and read back in
     * onCreate, and it decides both the layout applied by setEmailViewByState and whether onResume
     * runs the first-load check.
     */
    private var currentState = STATE_INIT
    /**
     * Lazy so that getString runs only once the fragment is attached. Tapping this here link
     * tracks the edit and switches to the editing state.
     */
    private val hereSpan: LinkifiedRule by lazy {
        LinkifiedText(getString(R.string.here), View.OnClickListener {
            TrackNewRegistration.TeacherEditEmail().send(EV_SOURCE)
            setEmailViewByState(STATE_MODIFYING)
        })
    }
    /**
     * Resolved from the activity on first use in onResume, which is why it is lazy.
     */
    private val keyboardStateObserver by lazy {
        KeyboardStateObserver.getKeyboardStateObserver(activity)
    }
    /**
     * 80dp converted to pixels, for example 240px at a density of 3. It is restored as the scroll
     * container's bottom padding when the keyboard hides.
     */
    private val paddingBottom by lazy {
        UiUtil.convertDpToPx(
            context,
            80
        )
    }

    /**
     * Recomputed on each access, picking the parent's or the user's address from Session according
     * to isVerifiedParentEmail.
     */
    private val email: String
        get() = if (isVerifiedParentEmail) Session.getCurrentUserParentEmail() else Session.getCurrentUserEmail()
    /**
     * Built fresh on each read, so the span text matches the current value of email.
     */
    private val emailSpan: LinkifiedRule
        get() = LinkifiedText(
            email,
            R.color.black,
            true,
            null
        )

    companion object {
        // State codes compared by setEmailViewByState, onResume and onKeyDown. Only
        // STATE_VERIFIED_FAILED shows the error tip.
        private const val STATE_INIT = 1
        private const val STATE_MODIFYING = 2
        private const val STATE_VERIFYING = 3
        private const val STATE_VERIFIED_FAILED = 5
        // Bundle key shared by the arguments and the saved state, so onCreate reads both the same
        // way.
        private const val CURRENT_STATE = "current_state"
        private const val EV_SOURCE = "email_verification"
        // View ids that ViewStateManager switches between for the content and the loading spinner.
        private val NORMAL = R.id.normal_view
        private val LOADING = R.id.loading_indicator

        @JvmStatic
        fun newInstance(verifiedParentEmail: Boolean): EmailVerifyFragment =
            EmailVerifyFragment().apply {
                // The fragment always starts in STATE_INIT, so its first onResume runs the initial
                // verification check.
                arguments = Bundle().apply {
                    putInt(CURRENT_STATE, STATE_INIT)
                    putBoolean("verified_parent_email", verifiedParentEmail)
                }
            }
    }

    /**
     * Logs an error instead of throwing when the host lacks the interface, which leaves listener
     * null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EmailVerifyListener) {
            listener = context
        } else ExceptionLogUtil.log(
            IllegalArgumentException(
                "$context should implement the EmailVerifyListener"
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            // Saved state takes priority over the arguments, so a recreated fragment comes back in
            // the state it left rather than STATE_INIT.
            currentState = getInt(CURRENT_STATE)
            isVerifiedParentEmail = getBoolean("verified_parent_email", false)
        }
        // Tracking fires only on first creation, not after recreation. The preference read is
        // wrapped in withIO, and the choice between the new-user and existing-user event is made
        // afterwards.
        if (savedInstanceState == null) {
            launchUI {
                if (withIO { SharedPref.get(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP) }) {
                    TrackVerifyEmail.NewUser().send()
                } else {
                    TrackVerifyEmail.ExistUser().send()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_email_verify

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before any path that calls viewStateManager, including onResume.
        viewStateManager = ViewStateManager(this, LOADING, NORMAL)

        // Sets the texts for each mode. The subtitle embeds the email and the here link as spans.
        if (isVerifiedParentEmail) {
            tvTitle.text = getString(R.string.parent_permission_required)
            tvErrorTip.text = getString(R.string.parent_email_incorrect_tips)
            tvSubtitle.text = LinkUtil.linkifyString(
                getString(
                    R.string.edit_parent_email_tips_template,
                    email,
                    getString(R.string.here)
                ),
                *arrayOf(emailSpan, hereSpan)
            )
            btnNext.setText(R.string.parent_has_confirmed_account)
        } else {
            tvTitle.text = getString(R.string.check_your_email_to_verify)
            tvErrorTip.text = getString(R.string.not_verified_email_error_tips)
            tvSubtitle.text = LinkUtil.linkifyString(
                getString(
                    R.string.do_not_verified_email_tips_template,
                    email,
                    getString(R.string.here)
                ),
                *arrayOf(emailSpan, hereSpan)
            )
            btnNext.setText(R.string.next)
        }
        // Without this movement method, taps on the subtitle spans would not reach their click
        // handlers.
        tvSubtitle.movementMethod = LinkMovementMethod.getInstance()
        // Reapplies the saved state after recreation. For STATE_VERIFIED_FAILED, the verifying
        // layout is applied first so the subtitle links and footer come back, and the failed call
        // then only reveals the error tip.
        if (currentState != STATE_INIT) {
            val state = currentState
            if (state == STATE_VERIFIED_FAILED) setEmailViewByState(STATE_VERIFYING)
            setEmailViewByState(state)
        }

        tvTitle.setText(if (isVerifiedParentEmail) R.string.parent_permission_required else R.string.check_your_email_to_verify)
        val resendStr = getString(if (isVerifiedParentEmail) R.string.resend_parent_email else R.string.resend_email)
        val contactSupportStr = getString(R.string.contact_support_lowercase)
        // Builds a footer with two links, each wrapped in a 2000 ms AntiShakeClickListener. The
        // resend link sends again to the current address, and the support link opens the help
        // center path in a web view.
        tvResendEmail.text = LinkUtil.linkifyString(
            getString(R.string.did_not_receive_email_tips, resendStr, contactSupportStr),
            *arrayOf(
                LinkifiedText(resendStr, AntiShakeClickListener(2000L) {
                    TrackNewRegistration.TeacherResendEmail().send(EV_SOURCE)
                    sendEmailVerificationLink()
                }),
                LinkifiedText(contactSupportStr, AntiShakeClickListener(2000L) {
                    ActivityUtil.startActivity(
                        this@EmailVerifyFragment,
                        EdmodoWebViewActivity.createIntent(
                            getString(R.string.edmodo_helper_center),
                            AppSettings.current.helpCenterPath,
                            null
                        )
                    )
                })
            )
        )
        tvResendEmail.movementMethod = LinkMovementMethod.getInstance()

        // If Session already reports the email verified, the step proceeds at once. Otherwise the
        // user is fetched with progress shown, so a still-unverified result moves the screen to
        // STATE_VERIFIED_FAILED.
        btnNext.setOnClickListener(2000L) {
            if (!Session.isCurrentUserEmailVerified()) {
                fetchEmailVerificationStatus(true)
            } else {
                listener?.onEmailVerifiedSuccessfully()
            }
        }
        tvCancel.setOnClickListener(2000L) {
            TrackNewRegistration.TeacherCancelEditEmail().send(EV_SOURCE)
            setEmailViewByState(STATE_VERIFYING)
        }
        btnResendEmail.setOnClickListener(2000L) {
            // The Save button and the keyboard Done action both submit the edited address through
            // modifiedEmail.
            modifiedEmail(etEmail?.text)
        }
        // Returning true consumes Done; any other action falls through to the default handling.
        etEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                modifiedEmail(etEmail?.text)
                true
            } else {
                false
            }
        }
        tvAnotherAccount.setOnClickListener(2000L) {
            listener?.onLogoutClick()
        }

        validator = UserRegValidator(
            lifecycleOwner = this,
            etEmail = etEmail
        )
        validator?.onRestoreInstanceState(null)
    }

    /**
     * Saves the same keys that onCreate reads, plus the validator's own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENT_STATE, currentState)
        outState.putBoolean("verified_parent_email", isVerifiedParentEmail)
        validator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)

        // Registered here and removed in onPause, so keyboard callbacks only arrive while the
        // fragment is resumed.
        keyboardStateObserver.registerOnKeyboardVisibilityChangedListener(this, this)

        // On first load the spinner is shown. With no email on record the fragment goes straight
        // to editing; otherwise it fetches the user and picks the layout from the result.
        if (currentState == STATE_INIT) {
            viewStateManager.show(LOADING)
            if (email.isEmpty()) {
                setEmailViewByState(STATE_MODIFYING)
                showNormalView()
            } else {
                fetchEmailVerificationStatus(
                    false,
                    object : NetworkCallback<User>() {
                        override fun onSuccess(response: User?) {
                            showNormalView()
                            if (isVerifiedParentEmail && response?.isParentEmailVerified == true) {
                                listener?.onEmailVerifiedSuccessfully()
                            } else if (!isVerifiedParentEmail && response?.isEmailVerified == true) {
                                if (Session.isTeacher()) {
                                    TrackNewRegistration.TeacherCompleteVerification().send(EV_SOURCE)
                                }
                                listener?.onEmailVerifiedSuccessfully()
                            } else {
                                setEmailViewByState(STATE_VERIFYING)
                            }
                        }

                        override fun onError(error: NetworkError) {
                            showNormalView()
                            setEmailViewByState(STATE_VERIFYING)
                        }
                    }
                )
            }
        } else {
            // Later resumes re-check silently. Because shouldShowProgress is false, an unverified
            // result or an error leaves the layout unchanged.
            fetchEmailVerificationStatus(shouldShowProgress = false)
        }
    }

    override fun onPause() {
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()
        super.onPause()
    }

    override fun getTitle(): CharSequence = ""

    /**
     * Hides Next while typing and drops the bottom padding reserved for it. The visibility checks
     * in both keyboard callbacks make each fade start only from the opposite visibility.
     */
    override fun onKeyboardShow() {
        if (btnNext?.visibility == VISIBLE) {
            nsvContainer.setPadding(0, 0, 0, 0)
            AnimationUtil.fadeOutView(btnNext, 0L, 150, null)
        }
    }

    /**
     * Restores the padding so the content is not hidden behind Next when it fades back in.
     */
    override fun onKeyboardHide() {
        if (btnNext?.visibility == GONE) {
            nsvContainer.setPadding(0, 0, 0, paddingBottom)
            AnimationUtil.fadeInView(btnNext, 0L, 500, null)
        }
    }

    /**
     * Runs in a UI coroutine in this order: local validation, a shortcut for an unchanged address,
     * the remote availability check, and doModifiedEmail only when the address is valid and not
     * taken.
     */
    private fun modifiedEmail(newEmail: Editable?) {
        launchUI {
            if (validator?.areFieldsValid() != true) {
                return@launchUI
            }

            // Submitting the current address unchanged just returns to the verifying layout
            // without sending a request.
            if (email == newEmail?.toString()) {
                setEmailViewByState(STATE_VERIFYING)
                return@launchUI
            }

            // On the success path the indicator stays on until the callback in doModifiedEmail
            // clears it; every other branch below clears it directly.
            btnResendEmail.showProgressIndicator(true)

            // A network failure shows a toast and yields null, which the null branch below turns
            // into status ERROR.
            val emailResult = try {
                withIO { OneAPI.email.verifyEmail(newEmail?.toString() ?: "", isVerifiedParentEmail) }
            } catch (err: NetworkError) {
                err.showToast()
                null
            }
            emailResult?.run {
                when {
                    !valid -> {
                        // Status codes are handed to UserRegValidator as-is: ILLEGAL or EMAIL for an
                        // invalid address and TAKEN or EMAIL for a taken one, which doModifiedEmail
                        // also uses for an "exists" error. SUCCESS accepts the field.
                        validator?.setFieldValidStatus(UserRegValidator.ILLEGAL or UserRegValidator.EMAIL)
                        btnResendEmail.showProgressIndicator(false)
                    }

                    taken -> {
                        validator?.setFieldValidStatus(UserRegValidator.TAKEN or UserRegValidator.EMAIL)
                        btnResendEmail.showProgressIndicator(false)
                    }

                    else -> {
                        validator?.setFieldValidStatus(UserRegValidator.SUCCESS)
                        doModifiedEmail(newEmail)
                    }
                }
            } ?: run {
                validator?.setFieldValidStatus(UserRegValidator.ERROR)
                btnResendEmail.showProgressIndicator(false)
            }
        }
    }

    /**
     * Hides the keyboard, then sends the update request for the current user id with the new
     * address and isVerifiedParentEmail.
     */
    private fun doModifiedEmail(newEmail: Editable?) {
        DeviceUtil.hideVirtualKeyboard(activity, etEmail)

        val getCurrentUserRequest = UpdateUserInfoRequest(
            Session.getCurrentUserId(),
            newEmail?.toString(),
            isVerifiedParentEmail,
            object : NetworkCallback<User>() {
                override fun onSuccess(response: User?) {
                    btnResendEmail?.showProgressIndicator(false)
                    TrackNewRegistration.TeacherResendEmail().send(EV_SOURCE)

                    // The toast names the new address. setEmailViewByState then rebuilds the
                    // subtitle from the email getter.
                    ToastUtil.showShort(getString(R.string.verification_email_has_been_sent, newEmail?.toString()))
                    setEmailViewByState(STATE_VERIFYING)
                }

                override fun onError(error: NetworkError?) {
                    btnResendEmail?.showProgressIndicator(false)
                    val errors = NetworkErrorUtil.getErrors(error)
                    // The server can still reject the address as a duplicate after the
                    // availability check passed, so that case is shown as the same taken status,
                    // TAKEN or EMAIL.
                    if (errors != null && errors.contains("exists")) {
                        validator?.setFieldValidStatus(UserRegValidator.TAKEN or UserRegValidator.EMAIL)
                    } else {
                        // Any other failure is shown as a toast, and a null error shows nothing.
                        error?.run { error.showToast() }
                    }
                }
            }
        )
        getCurrentUserRequest.addToQueue(this)
    }

    private fun sendEmailVerificationLink() {
        // Switches to the verifying layout first. The address is captured before the request, so
        // the success toast names the address actually sent to even if email changes meanwhile.
        setEmailViewByState(STATE_VERIFYING)

        val targetEmail = email
        val request = SendVerificationEmailRequest(
            targetEmail,
            object : NetworkCallback<ValidateEmail>() {
                override fun onSuccess(response: ValidateEmail) {
                    // Both outcomes switch the state manager to NORMAL, so any loading view is
                    // cleared before the toast.
                    viewStateManager.show(NORMAL)
                    ToastUtil.showShort(getString(R.string.verification_email_has_been_sent, targetEmail))
                }

                override fun onError(error: NetworkError) {
                    viewStateManager.show(NORMAL)
                    ToastUtil.showShort(R.string.failed_to_send_email)
                }
            }
        )
        request.addToQueue(this)
    }

    /**
     * Fetches the current user. A callback passed in replaces the default one entirely, so the
     * progress and button handling below apply only when callback is null.
     */
    private fun fetchEmailVerificationStatus(shouldShowProgress: Boolean, callback: NetworkCallback<User>? = null) {
        btnNext.showProgressIndicator(shouldShowProgress)

        val request = GetCurrentUserRequest(
            callback ?: object : NetworkCallback<User>() {
                override fun onSuccess(response: User?) {
                    btnNext.showProgressIndicator(false)
                    // Next stays disabled while editing, even when this response arrives after the
                    // user has opened the edit form.
                    btnNext.isEnabled = currentState != STATE_MODIFYING

                    // The flag checked depends on the mode: the parent-verified flag in parent
                    // mode, the user's own flag otherwise. The teacher completion event fires only
                    // in the second case.
                    if (isVerifiedParentEmail && response?.isParentEmailVerified == true) {
                        listener?.onEmailVerifiedSuccessfully()
                    } else if (!isVerifiedParentEmail && response?.isEmailVerified == true) {
                        if (Session.isTeacher()) {
                            TrackNewRegistration.TeacherCompleteVerification().send(EV_SOURCE)
                        }
                        listener?.onEmailVerifiedSuccessfully()
                    } else if (shouldShowProgress) {
                        setEmailViewByState(STATE_VERIFIED_FAILED)
                    }
                }

                override fun onError(error: NetworkError) {
                    btnNext.showProgressIndicator(false)
                    btnNext.isEnabled = currentState != STATE_MODIFYING
                    if (shouldShowProgress) setEmailViewByState(STATE_VERIFIED_FAILED)
                }
            }
        )
        request.addToQueue(this)
    }

    /**
     * Hides the keyboard on every transition. STATE_VERIFIED_FAILED only reveals the error tip and
     * keeps the rest of the layout from the previous state, while STATE_INIT changes nothing
     * beyond hiding the tip.
     */
    private fun setEmailViewByState(state: Int) {
        currentState = state
        DeviceUtil.hideVirtualKeyboard(activity)
        if (state == STATE_VERIFIED_FAILED) {
            tvErrorTip.visibility = VISIBLE
        } else {
            tvErrorTip.visibility = GONE
            if (state == STATE_MODIFYING) {
                // Editing shows plain, non-clickable subtitle text in gray and prefills the field
                // with the current address. Next stays disabled until the form is left.
                tvSubtitle.text =
                    if (isVerifiedParentEmail) getString(R.string.edit_parent_email_tips_template, email, getString(R.string.here))
                    else getString(R.string.do_not_verified_email_tips_template, email, getString(R.string.here))
                tvSubtitle.setTextColorResource(R.color.gray11)
                etEmail.setText(email)
                clEditEmail.visibility = VISIBLE
                tvResendEmail.visibility = GONE
                btnNext.isEnabled = false
            } else if (state == STATE_VERIFYING) {
                // Rebuilds the clickable spans, since editing replaced them with plain text. The
                // form is hidden with INVISIBLE, so it keeps its space in the layout.
                btnNext.isEnabled = true
                tvSubtitle.text =
                    if (isVerifiedParentEmail) LinkUtil.linkifyString(
                        getString(R.string.edit_parent_email_tips_template, email, getString(R.string.here)),
                        *arrayOf(emailSpan, hereSpan)
                    )
                    else LinkUtil.linkifyString(
                        getString(R.string.do_not_verified_email_tips_template, email, getString(R.string.here)),
                        *arrayOf(emailSpan, hereSpan)
                    )
                tvSubtitle.setTextColorResource(R.color.black)
                tvSubtitle.movementMethod = LinkMovementMethod.getInstance()
                clEditEmail.visibility = INVISIBLE
                tvResendEmail.visibility = VISIBLE
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back while editing cancels the edit and is consumed. In every other case the field's
        // error is cleared, and returning false lets the host handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentState == STATE_MODIFYING) {
            setEmailViewByState(STATE_VERIFYING)
            return true
        } else {
            etEmail?.error = null
        }
        return false
    }

    /**
     * Implemented by the host activity. onEmailVerifiedSuccessfully fires on a verified result, or
     * when Next is tapped with a verified session; onLogoutClick fires from the other-account
     * link.
     */
    interface EmailVerifyListener {
        fun onEmailVerifiedSuccessfully()
        fun onLogoutClick()
    }
}
