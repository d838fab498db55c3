/*
 * Drives the teacher email sign-up screen: it gathers email, password, repeated password and
 * school code, checks them through a UserRegValidator, and sends a registration request. The host
 * activity must implement TeacherInputListener, which is cast in onAttach. The Google and
 * Microsoft buttons, the policy links and the login link all forward their clicks to it. The Next
 * button stays enabled only while the validator reports every field filled, and the validator
 * refreshes that state through onAllFieldChanged. On submit, control runs through
 * checkInputEmailLimit, then isValidEmail and a remote-config email check, and ends in either a
 * login dialog or registerUser, whose error path parses RegistrationErrors to choose a toast and
 * mark fields.
 */
package com.edmodo.authenticate

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.SimpleDialogFragment
import com.edmodo.androidlibrary.authenticate.GoPrivacyPolicyListener
import com.edmodo.androidlibrary.authenticate.NewEditTextFragment
import com.edmodo.androidlibrary.datastructure.authentication.AuthorizeResult
import com.edmodo.androidlibrary.datastructure.authentication.RegistrationErrors
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.post.RegisterUserRequest
import com.edmodo.app.util.Check
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.androidlibrary.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.androidlibrary.util.track.TrackNewRegistration
import com.edmodo.androidlibrary.util.track.TrackONB
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.ViewTooltip
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.util.JsonUtil
import com.seltadex.edmodo.R

class TeacherInputFragment : NewEditTextFragment(), UserRegValidator.OnFieldChangedWatcher {

    override val layoutId: Int = R.layout.signup_teacher_input_fragment
    /**
     * Whenever the title is requested, this also sets the toolbar logo and the up arrow on the
     * host, if the host is a BaseActivity.
     */
    override fun getTitle(): CharSequence? {
            (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
            (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            return ""
        }

    override fun getTopViewId(): Int = R.id.ll_sso_container
    /**
     * The four inputs are looked up only while the fragment is added; otherwise this returns null,
     * so the base class gets no list.
     */
    override fun getFocusChangedEditTexts(): List<EditText>? = if (isAdded) {
            listOf(
                requireView().findViewById<EditText>(R.id.edittext_email),
                requireView().findViewById<EditText>(R.id.edittext_password),
                requireView().findViewById<EditText>(R.id.etRepeatPassword),
                requireView().findViewById<EditText>(R.id.etSchoolCode)
            )
        } else {
            null
        }
        
    /**
     * Stays null if the host does not implement the listener; every use is a safe call, so clicks
     * then do nothing.
     */
    private var callback: TeacherInputListener? = null
    private lateinit var validator: UserRegValidator
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is logged rather than rethrown, so attaching to the wrong host does not
        // crash and only disables callbacks.
        try {
            callback = context as TeacherInputListener
        } catch (e: Exception) {
            ExceptionLogUtil.log(ClassCastException("$context must implement the TeacherInputListener"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackONB.DisplayEmailRegistrationScreen().send()

        val office365Button = view.findViewById<TextView>(R.id.button_with_microsoft)
        val googleButton = view.findViewById<TextView>(R.id.button_with_google)
        // The Microsoft button is hidden but still gets its text and click handler.
        office365Button?.visibility = View.GONE
        office365Button?.text = getString(R.string.signup_with_microsoft)
        office365Button?.setOnClickListener { callback?.onLoginWithOffice365ButtonClick() }
        googleButton?.text = getString(R.string.signup_with_google)
        // 1 is the teacher user type
        googleButton?.setOnClickListener { callback?.onLoginWithGoogleButtonClick(1) }

        //Agree terms of service and user policy
        val termOfServiceString = getString(R.string.terms_of_service)
        val privacyPolicyString = getString(R.string.privacy_policy)
        val textViewAgreement: TextView = requireView().findViewById(R.id.textview_user_policy)
        // Builds one sentence with two linked spans: the terms span calls onLoadWebview(0) and the
        // privacy span calls onLoadWebview(1).
        textViewAgreement.text = LinkUtil.linkifyString(
            getString(R.string.signing_up_terms_of_service_and_privacy_policy,
                termOfServiceString, privacyPolicyString),
            LinkifiedText(
                termOfServiceString, LinkUtil.COLOR_LINK, true
            )  { callback?.onLoadWebview(0) },
            LinkifiedText(
                privacyPolicyString,
                LinkUtil.COLOR_LINK,
                true
            )  { callback?.onLoadWebview(1) })
        // Without LinkMovementMethod the spans would render but their clicks would not fire.
        requireView().findViewById<TextView>(R.id.textview_user_policy).movementMethod = LinkMovementMethod.getInstance()

        //"Click here to log in"
        val clickTo = getString(com.edmodo.androidlibrary.R.string.click_here_to_log_in)
        // The login link passes a null email, unlike the dialog path, which prefills the typed
        // email.
        requireView().findViewById<TextView>(R.id.button_login).text = LinkUtil.linkifyString(
            getString(R.string.already_have_an_account, clickTo),
            LinkifiedText(
                clickTo,
                LinkUtil.COLOR_LINK,
                true
            ) { callback?.onLoginButtonClick(null) })
        requireView().findViewById<TextView>(R.id.button_login).movementMethod = LinkMovementMethod.getInstance()

        // The IME Done action on the repeat-password field submits the same way as the Next
        // button; returning true consumes the action, and any other action falls through to the
        // default handling.
        requireView().findViewById<EditText>(R.id.etRepeatPassword)
            .setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkInputEmailLimit()
                true
            } else {
                false
            }
        }
        requireView().findViewById<ProgressTextButton>(R.id.button_next)
            .setOnClickListener(2000) { checkInputEmailLimit() }

        // Hides the keyboard before showing the tooltip. The tooltip ignores taps on itself and
        // never auto-hides, so only a touch outside dismisses it.
        requireView().findViewById<ImageView>(R.id.ivSchoolCodeTips).setOnClickListener(2000) {
            DeviceUtil.hideVirtualKeyboard(
                activity
            )
            TrackNewRegistration.SchoolCodeToolTip().send()
            ViewTooltip.on(requireView().findViewById<ImageView>(R.id.ivSchoolCodeTips))
                .maxWidth(0.6f)
                .clickToHide(false)
                .canceledOnTouchOutside(true)
                .adjustPositionAutomatically(true)
                .autoHide(false, 0L)
                .color(resources.getColor(R.color.black))
                .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                .animation(ViewTooltip.FadeTooltipAnimation(250))
                .text(getString(com.edmodo.androidlibrary.R.string.teacher_school_code_tips))
                .show()
        }
        // The validator needs the inflated views, so it is created here rather than at
        // construction. That is why onSaveInstanceState checks isInitialized.
        validator = UserRegValidator(
            this,
            requireView().findViewById(R.id.edittext_email),
            requireView().findViewById(R.id.edittext_password),
            requireView().findViewById(R.id.etRepeatPassword),
            requireView().findViewById(R.id.etSchoolCode)
        )
        validator.onFieldChangedWatcher = this
        // State is restored before the button's enabled state is computed, so restored field
        // values enable Next right away.
        validator.onRestoreInstanceState(savedInstanceState)
        requireView().findViewById<ProgressTextButton>(R.id.button_next).isEnabled =
            validator.areFieldsFilled()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onSaveInstanceState can run before onViewCreated has created the validator; touching the
        // uninitialized lateinit would throw.
        if(this::validator.isInitialized) {
            validator.onSaveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * An empty email and a malformed email get different toasts. Both return false, which stops
     * submission before any network call.
     */
    private fun isValidEmail(emailEntered: String): Boolean {
        if (Check.isNullOrEmpty(emailEntered)) {
            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.fill_in_email)
            return false
        } else if (!StringUtil.isEmail(emailEntered)) {
            ToastUtil.showShort(R.string.not_an_email)
            return false
        }
        return true
    }

    /**
     * If the remote-config check returns true for this email, the user is offered a login dialog
     * instead of registering.
     */
    private fun checkInputEmailLimit() {
        if (isValidEmail(requireView().findViewById<EditText>(R.id.edittext_email).text.toString())) {
            if (FirebaseRemoteConfigHelper.checkSignUpEmailLimit(
                    requireView().findViewById<EditText>(
                        R.id.edittext_email
                    ).text.toString()
                )
            ) {
                gotoLoginDialog()
            } else {
                registerUser()
            }
        }
    }

    private fun gotoLoginDialog() {
        // The id 11 given here must match the actionId checked in the listener. Only the positive
        // button is handled, and it opens login with the typed email.
        SimpleDialogFragment.newInstance(11)
            .setTitle(R.string.tips)
            .setMessage(com.edmodo.androidlibrary.R.string.egypt_do_not_need_sign_up_again)
            .setPositiveButton(com.edmodo.androidlibrary.R.string.login)
            .setNegativeButton(R.string.cancel)
            .setOnDialogDoneListener { dialog: DialogInterface?, actionId: Int, resultCode: Int ->
                if (actionId == 11 && resultCode == DialogInterface.BUTTON_POSITIVE) {
                    callback?.onLoginButtonClick(
                        requireView().findViewById<EditText>(
                            R.id.edittext_email
                        ).text.toString()
                    )
                    dialog?.dismiss()
                }
            }.showOnResume(activity)
    }

    /**
     * All fields must pass client validation; if any fails, no request is sent and the progress
     * indicator is not shown.
     */
    private fun registerUser() {
        //client validation
        if (validator.areFieldsValid()) {
            DeviceUtil.hideVirtualKeyboard(activity, requireView().findViewById(R.id.edittext_password))
            requireView().findViewById<ProgressTextButton>(R.id.button_next).showProgressIndicator(true)
            val email =
                requireView().findViewById<EditText>(R.id.edittext_email).text.toString()
            val password =
                requireView().findViewById<EditText>(R.id.edittext_password).text.toString()
            // 1 is the teacher user type, the same value the Google button passes.
            val userType = User.getUserTypeString(1)
            // The school code is sent as typed and may be empty.
            val schoolCode =
                requireView().findViewById<EditText>(R.id.etSchoolCode).text?.toString()
            val networkCallback: NetworkCallback<AuthorizeResult?> =
                object : NetworkCallback<AuthorizeResult?> {
                    override fun onSuccess(result: AuthorizeResult?) {
                        val authorizeCode = result?.authorizationCode
                        // Tracks true when a school code was entered and null otherwise, so
                        // sign-ups without a code carry no flag.
                        TrackNewRegistration.TeacherSignUp().send(
                            if (!requireView().findViewById<EditText>(R.id.etSchoolCode).text.isNullOrEmpty()) (true) else null
                        )
                        // The result goes to listener, not to callback.
                        listener?.onSignupRequestSuccess(authorizeCode)
                        requireView().findViewById<ProgressTextButton>(R.id.button_next).showProgressIndicator(false)
                    }

                    override fun onError(error: NetworkError) {
                        listener?.onSignupRequestFailure(error)
                        requireView().findViewById<ProgressTextButton>(R.id.button_next).showProgressIndicator(false)

                        // A detached fragment or an error with no response body falls back to the
                        // general error toast without parsing.
                        val toastRes: Int = if (!isAdded || error.networkResponse == null) {
                            R.string.error_general // If error is not recognized show general error
                        } else {
                            // Parsing registration errors from network response data
                            val errors = JsonUtil.fromJson(
                                error.networkResponse.data,
                                RegistrationErrors::class.java
                            )
                            if (errors != null) {
                                // Either a group-code error or a school-code error counts as a
                                // school-code problem.
                                val schoolCodeError = errors.groupCodeError.isNotEmpty() || errors.schoolCodeError.isNotEmpty()
                                val emailError = errors.emailError.isNotEmpty()

                                var schoolCodeErrorRes = 0
                                var emailErrorRes = 0
                                if (schoolCodeError) {
                                    schoolCodeErrorRes = com.edmodo.androidlibrary.R.string.invalid_school_code_toast
                                    // Marks the matching field as invalid through the validator
                                    // and tracks a failed sign-up.
                                    validator.setFieldValidStatus(520)
                                    TrackNewRegistration.TeacherSignUp().send(false)
                                }
                                if (emailError) {
                                    emailErrorRes = com.edmodo.androidlibrary.R.string.email_is_already_taken
                                    validator.setFieldValidStatus(784)
                                }
                                // An email error takes priority over a school-code error. For
                                // example, when both lists are non-empty, both fields are marked,
                                // but only the email-taken toast is shown. When neither list has
                                // entries, the general error is shown.
                                if (emailErrorRes != 0) emailErrorRes else if (schoolCodeErrorRes != 0) schoolCodeErrorRes else R.string.error_general
                            } else {
                                R.string.error_general // If error is not recognized show general error
                            }
                        }
                        ToastUtil.showShort(toastRes)
                    }
                }
            // The request is queued against this fragment; its callback handles both outcomes and
            // always clears the progress indicator.
            RegisterUserRequest(
                null, email, password, userType, null, null,
                null, null, schoolCode, networkCallback
            ).addToQueue(this)
        }
    }

    /**
     * The host activity implements this so the fragment can hand off login and SSO actions.
     * Through GoPrivacyPolicyListener it also handles the policy web views.
     */
    interface TeacherInputListener: GoPrivacyPolicyListener {
        fun onLoginButtonClick(defaultEmail: String?)
        fun onLoginWithOffice365ButtonClick()
        fun onLoginWithGoogleButtonClick(userType: Int)
    }

    /**
     * The validator calls this on field changes, and Next is re-enabled only when all fields are
     * filled.
     */
    override fun onAllFieldChanged() {
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.isEnabled = validator.areFieldsFilled()
    }

    companion object {
        @JvmStatic
        fun newInstance(): TeacherInputFragment {
            return TeacherInputFragment().apply {
                // The fragment is given an empty arguments bundle and no values.
                arguments = Bundle()
            }
        }
    }
}
