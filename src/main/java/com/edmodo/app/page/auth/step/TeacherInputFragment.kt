/*
 * Runs the teacher sign-up screen. It reads an SSO flag and an optional country from the fragment
 * arguments and shows or hides the single-sign-on buttons. Every click on a link or button goes to
 * the host activity through TeacherInputListener. Submitting, by the next button or the IME done
 * action, goes through checkInputEmailLimit: email format, then the remote-config email limit,
 * then registerUser, where UserRegValidator checks every field before signUp is called. The host
 * then reports the server result through the AuthenticationCompletable methods, which send
 * tracking events and mark the offending field in the validator.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.SimpleDialogFragment
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.Check
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.ViewTooltip
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.setOnClickListener

/**
 * UserRegValidator.OnFieldChangedWatcher is implemented so the validator can call
 * onAllFieldChanged and keep the next button's enabled state in step with the fields.
 */
class TeacherInputFragment : NewEditTextFragment(), AuthenticationCompletable,
    UserRegValidator.OnFieldChangedWatcher {
    companion object {
        /**
         * Factory method to create the new instance of this class.
         *
         * @return Fragment the new instance of this class.
         */
        @JvmStatic
        fun newInstance(isSSOEnabled: Boolean, country: Country?): TeacherInputFragment {
            // The argument keys "sso_enabled" and "country_code" must match the keys onCreate
            // reads back. A null country is stored as is and later passed into every
            // OAuthUserData.
            val fragment = TeacherInputFragment()
            val args = Bundle()
            args.putBoolean("sso_enabled", isSSOEnabled)
            args.putParcelable("country_code", country)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.signup_teacher_input_fragment

    /**
     * Stays null if the host does not implement TeacherInputListener. Every use goes through ?.,
     * so clicks then do nothing rather than crash.
     */
    private var callback: TeacherInputListener? = null
    /**
     * Starts true to match the default used by getBoolean in onCreate.
     */
    private var isSSOEnabled = true
    private var country: Country? = null
    /**
     * Created in onViewCreated, so code that may run earlier, such as onSaveInstanceState, must
     * check isInitialized first.
     */
    private lateinit var validator: UserRegValidator

    // region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast throws ClassCastException, which the catch block logs without
            // rethrowing. The fragment keeps running with a null callback.
            this.callback = context as TeacherInputListener
        } catch (cce: Exception) {
            ExceptionLogUtil.log(ClassCastException("$context must implement the TeacherInputListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Parse the input parameters
        val args = this.arguments ?: Bundle()
        // Without arguments, the empty Bundle gives the defaults: SSO shown and country null.
        isSSOEnabled = args.getBoolean("sso_enabled", true)
        country = args.getParcelable("country_code")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackONB.DisplayEmailRegistrationScreen().send()
        val tvWithMicrosoft = view.findViewById<TextView>(R.id.button_with_microsoft)
        val tvWithGoogle = view.findViewById<TextView>(R.id.button_with_google)
        val layout = view.findViewById<View>(R.id.ll_sso_container)

        // Hiding the container hides both SSO buttons at once. getTopViewId follows the same flag.
        layout.visibility = if (isSSOEnabled) View.VISIBLE else View.GONE
        tvWithMicrosoft?.visibility = View.VISIBLE
        tvWithMicrosoft?.text = getString(R.string.signup_with_microsoft)
        tvWithMicrosoft?.setOnClickListener {
            // account type 1: teacher
            callback?.onLoginWithOffice365ButtonClick(
                OAuthUserData(userType = 1, country = country)
            )
        }

        tvWithGoogle?.text = getString(R.string.signup_with_google)
        tvWithGoogle?.setOnClickListener {
            callback?.onLoginWithGoogleButtonClick(
                OAuthUserData(userType = 1, country = country)
            )
        }

        // Linkify terms of service and privacy policy
        val termsOfService = getString(R.string.terms_of_service)
        val privacyPolicy = getString(R.string.privacy_policy)

        requireView().findViewById<TextView>(R.id.textview_user_policy).run {
            val msg = getString(R.string.signing_up_terms_of_service_and_privacy_policy, termsOfService, privacyPolicy)
            text = LinkUtil.linkifyString(
                msg,
                LinkifiedText(
                    termsOfService,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000) {
                        // 0: terms of service page
                        callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_TERMS_OF_SERVICE)
                    }
                ),
                LinkifiedText(
                    privacyPolicy,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000) {
                        // 1: privacy policy page
                        callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_PRIVACY_POLICY)
                    }
                )
            )
            // LinkMovementMethod is what lets a TextView pass taps on clickable spans to their
            // handlers. Without it the links would show but not respond.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Go to Login Page button
        val login = getString(R.string.log_in)
        requireView().findViewById<TextView>(R.id.button_login).run {
            val msg = getString(R.string.already_have_an_account, login)
            text = LinkUtil.linkifyString(
                msg,
                LinkifiedText(
                    login,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000) {
                        // Passes null, so login opens with no prefilled email. The dialog in
                        // gotoLoginDialog passes the typed email instead.
                        callback?.onLoginButtonClick(null)
                    }
                )
            )
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Submit from the repeat password field with the IME done action
        requireView().findViewById<EditText>(R.id.etRepeatPassword).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Returning true consumes the done action. Other actions return false and fall
                // through to the system's default handling.
                EditorInfo.IME_ACTION_DONE -> {
                    checkInputEmailLimit()
                    true
                }

                else -> false
            }
        }

        // Sign Up Button
        requireView().findViewById<ProgressTextButton>(R.id.button_next)
            .setOnClickListener(threshold = 2000L) {
                // Runs the same path as the IME done action, so both ways of submitting are
                // checked the same way.
                checkInputEmailLimit()
            }

        // Input School Code Tips Button
        requireView().findViewById<ImageView>(R.id.ivSchoolCodeTips)
            .setOnClickListener(threshold = 2000L) {
                // The tooltip is capped at 0.6 of the width, never hides itself and is closed by
                // touching outside it.
                DeviceUtil.hideVirtualKeyboard(activity)
                TrackNewRegistration.SchoolCodeToolTip().send()
                ViewTooltip.on(requireView().findViewById<ImageView>(R.id.ivSchoolCodeTips))
                    .maxWidth(0.6f)
                    .clickToHide(false)
                    .canceledOnTouchOutside(true)
                    .adjustPositionAutomatically(true)
                    .autoHide(false, 0)
                    .color(resources.getColor(R.color.black))
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    .animation(ViewTooltip.FadeTooltipAnimation(250))
                    .text(getString(R.string.teacher_school_code_tips))
                    .show()
            }

        // Setup the Validator
        validator = UserRegValidator(
            lifecycleOwner = this,
            etPassword = requireView().findViewById(R.id.edittext_password),
            etRepeatPassword = requireView().findViewById(R.id.etRepeatPassword),
            etClassOrSchoolCode = requireView().findViewById(R.id.etSchoolCode),
            etEmail = requireView().findViewById(R.id.edittext_email),
            userType = 1
        )
        // The watcher is registered before the saved state is restored, so restored field values
        // are in place when the button state is read below.
        validator.setOnFieldChangedWatcher(this)
        validator.onRestoreInstanceState(savedInstanceState)
        // Sets the button's first enabled state from the current field contents. After that,
        // onAllFieldChanged keeps it updated.
        requireView().findViewById<ProgressTextButton>(R.id.button_next).isEnabled =
            validator.areFieldsFilled()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Skips saving if onViewCreated never ran, because reading an uninitialized lateinit would
        // throw.
        if (::validator.isInitialized) {
            validator.onSaveInstanceState(outState)
        }

        super.onSaveInstanceState(outState)
    }

    //endregion

    /**
     * Validate the entered email address
     */
    private fun isValidEmail(emailEntered: String): Boolean {
        // An empty address gives the "fill in" toast. A non-empty address that StringUtil rejects
        // gives the "not an email" toast. Either way the caller stops.
        if (Check.isNullOrEmpty(emailEntered)) {
            ToastUtil.showShort(R.string.fill_in_email)
            return false
        }

        if (!StringUtil.isEmail(emailEntered)) {
            ToastUtil.showShort(R.string.not_an_email)
            return false
        }

        return true
    }

    /**
     * Order matters: the cheap format check comes first, then the remote-config limit, and only
     * then the full validator in registerUser.
     */
    private fun checkInputEmailLimit() {
        val emailEntered =
            requireView().findViewById<EditText>(R.id.edittext_email).text.toString()
        if (isValidEmail(emailEntered = emailEntered)) {
            val emailPrefix =
                requireView().findViewById<EditText>(R.id.edittext_email).text.toString()
            // When the limit check returns true, sign-up is abandoned and the user is offered the
            // login screen instead.
            if (FirebaseRemoteConfigHelper.checkSignUpEmailLimit(emailPrefix)) {
                gotoLoginDialog()
                return
            }
            registerUser()
        }
    }

    /**
     * Show go to login dialog and jump to login when click the positive button
     */
    private fun gotoLoginDialog() {
        // 11: request code of the jump-to-login dialog
        SimpleDialogFragment.newInstance(SimpleDialogFragment.GOTO_LOG_IN)
            .setTitle(R.string.tips)
            .setMessage(R.string.egypt_do_not_need_sign_up_again)
            .setPositiveButton(R.string.login)
            .setNegativeButton(R.string.cancel)
            .setOnDialogDoneListener { di, requestCode, resultCode ->
                when (requestCode) {
                    // The request code must match the one given to newInstance, or the result is
                    // ignored.
                    SimpleDialogFragment.GOTO_LOG_IN -> {
                        // Only the positive button acts: it opens login with the typed email and
                        // dismisses the dialog. Cancel leaves the form as it was.
                        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                            callback?.onLoginButtonClick(
                                requireView().findViewById<EditText>(R.id.edittext_email).text.toString()
                            )
                            di?.dismiss()
                        }
                    }
                }
            }.showOnResume(activity)
    }

    private fun registerUser() {
        // If any field fails validation, nothing is sent to the host.
        if (validator.areFieldsValid()) {
            // Hides the keyboard before handing off, using the password field as its anchor.
            DeviceUtil.hideVirtualKeyboard(activity, requireView().findViewById<EditText>(R.id.edittext_password))

            // Once all fields are valid, pass the entered data on to sign up
            callback?.signUp(
                OAuthUserData(
                    userType = 1,
                    username = requireView().findViewById<EditText>(R.id.edittext_email)?.text?.toString(),
                    password = requireView().findViewById<EditText>(R.id.edittext_password)?.text?.toString(),
                    country = country,
                    schoolCode = requireView().findViewById<EditText>(R.id.etSchoolCode)?.text?.toString()
                )
            )
        }
    }

    // region interface AuthenticationCompletable
    override fun onSignUpRequestSuccess(user: User) {
        // The tracking value has three states. It is null when no school code was typed and true
        // when one was. The school-code failure path sends false.
        TrackNewRegistration.TeacherSignUp().send(
            if (requireView().findViewById<EditText>(R.id.etSchoolCode).text.isNullOrEmpty()) null else true
        )
    }

    override fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?) {
        // The server error code is mapped to a toast message, and for some codes a field is also
        // marked. Example: CODE_ACCOUNT_TAKEN_ERROR marks the email field as TAKEN and shows
        // "email_is_already_taken". An unknown code marks nothing and shows error_general.
        val message = when (errorCode) {
            // invalid school code
            EdmodoLogin.CODE_INVALID_SCHOOL_ERROR, EdmodoLogin.CODE_INVALID_GROUP_ERROR -> {
                // Sent only for the school and group code errors. The email-taken errors send no
                // tracking event here.
                TrackNewRegistration.TeacherSignUp().send(false)
                // The codes passed to setFieldValidStatus are validator codes; ILLEGAL or
                // CLASS_OR_SCHOOL_CODE goes with the school-code failures and TAKEN or EMAIL with the
                // taken-email failures, and only these four error codes mark a field.
                validator.setFieldValidStatus(UserRegValidator.ILLEGAL or UserRegValidator.CLASS_OR_SCHOOL_CODE)
                R.string.invalid_school_code_toast
            }

            // email already taken
            EdmodoLogin.CODE_EMAIL_TAKEN_ERROR, EdmodoLogin.CODE_ACCOUNT_TAKEN_ERROR -> {
                // The status flag and the field flag are bitwise-or'ed into one Int for the
                // validator to split apart.
                validator.setFieldValidStatus(UserRegValidator.TAKEN or UserRegValidator.EMAIL)
                R.string.email_is_already_taken
            }

            else -> R.string.error_general
        }
        // Every branch ends in exactly one short toast.
        ToastUtil.showShort(message)
    }
    // endregion

    /**
     * Enable the sign up button once all fields are filled
     */
    override fun onAllFieldChanged() {
        // The ?.run skips the update if the view lookup returns null.
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.run {
            isEnabled = validator.areFieldsFilled()
        }
    }


    /**
     * Set up the toolbar
     *
     * @return Empty title for the toolbar
     */
    override fun getTitle(): String {
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is empty on purpose: the toolbar shows the logo icon and an up arrow instead.
        return ""
    }

    override fun getTopViewId(): Int {
        // Returns 0 instead of the container's id when the SSO container is hidden.
        return if (isSSOEnabled) R.id.ll_sso_container else 0
    }

    override fun getFocusChangedEditTexts(): List<EditText> {
        // Lists the same four fields given to the validator, in the order email, password, repeat
        // password, school code.
        return listOf(
            requireView().findViewById(R.id.edittext_email),
            requireView().findViewById(R.id.edittext_password),
            requireView().findViewById(R.id.etRepeatPassword),
            requireView().findViewById(R.id.etSchoolCode)
        )
    }

    /**
     * Its parent, GoPrivacyPolicyListener, supplies onLoadWebView, which the terms and privacy
     * links call.
     */
    interface TeacherInputListener : GoPrivacyPolicyListener {
        /**
         * Go to login screen
         */
        fun onLoginButtonClick(defaultEmail: String?)

        /**
         * Proceed to login with Microsoft
         */
        fun onLoginWithOffice365ButtonClick(userData: OAuthUserData)

        /**
         * Proceed to sign up or login with Google
         */
        fun onLoginWithGoogleButtonClick(userData: OAuthUserData)

        /**
         * Complete sign function
         */
        fun signUp(userData: OAuthUserData)
    }
}
