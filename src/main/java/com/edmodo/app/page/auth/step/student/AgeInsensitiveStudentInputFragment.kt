/*
 * Runs a student sign-up form with username, email, password and repeat-password fields, plus
 * optional Google and Microsoft sign-on buttons, and hands the collected data to the hosting
 * activity through Callback. Username and password checks belong to UserRegValidator. The email
 * field is tracked separately in emailValidCode, using the validator's bit-flag constants combined
 * with `or`. The Next button is enabled only when the validator reports all fields filled and
 * emailValidCode is exactly EMAIL, and this is rechecked on every field change. Server failures
 * come back through onSignUpRequestFailure, which marks the offending field and shows a toast;
 * emailValidCode and validator state are saved across configuration changes.
 */
package com.edmodo.app.page.auth.step.student

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.auth.step.AuthenticationCompletable
import com.edmodo.app.page.auth.step.GoPrivacyPolicyListener
import com.edmodo.app.page.auth.step.NewEditTextFragment
import com.edmodo.app.page.auth.step.UserRegValidator
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.setOnClickListener

class AgeInsensitiveStudentInputFragment : NewEditTextFragment(), AuthenticationCompletable, UserRegValidator.OnFieldChangedWatcher {

    interface Callback : GoPrivacyPolicyListener {

        fun signUp(userData: OAuthUserData)

        fun onLoginButtonClick()

        fun onLoginWithGoogleButtonClick(userData: OAuthUserData)

        fun onLoginWithOffice365ButtonClick(userData: OAuthUserData)
    }

    /**
     * Set in onAttach only when the host context implements Callback, otherwise null. Every use
     * goes through `?.`, so buttons and links silently do nothing without a callback host.
     */
    private var callback: Callback? = null

    /**
     * Created in onViewCreated and null before that, so the `== true` checks in registerUser and
     * onAllFieldChanged fail until the view exists.
     */
    private var validator: UserRegValidator? = null

    /**
     * Starts at 0, which matches none of the codes handled in setFieldValidStatus and is not
     * EMAIL. Next therefore stays disabled until onViewCreated computes or restores a real code.
     */
    private var emailValidCode = 0

    /**
     * Defaults to true when the "sso_enabled" argument is absent, so the sign-on buttons show
     * unless newInstance passed false.
     */
    private var isSSOEnabled: Boolean = true

    /**
     * groupCode, schoolCode and country are never edited here; they are copied unchanged into
     * every OAuthUserData this fragment builds.
     */
    private var groupCode: String? = null

    private var schoolCode: String? = null

    private var country: Country? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null rather than throwing when the host does not implement
        // Callback.
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments bundle, every field keeps its declared default. The keys match those
        // written by newInstance.
        arguments?.let {
            isSSOEnabled = it.getBoolean("sso_enabled", true)
            groupCode = it.getString("group_code")
            schoolCode = it.getString("school_code")
            country = it.getParcelable("country_code")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.signup_student_input_age_insensitive_fragment
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ssoContent = view.findViewById<View>(R.id.ll_sso_container)
        val withMicrosoft = view.findViewById<TextView>(R.id.button_with_microsoft)
        val withGoogle = view.findViewById<TextView>(R.id.button_with_google)
        // Only the container depends on isSSOEnabled; the Microsoft button inside it is forced
        // visible, so it shows whenever the container does.
        ssoContent.visibility = if (isSSOEnabled) View.VISIBLE else View.GONE
        withMicrosoft?.visibility = View.VISIBLE
        withMicrosoft?.text = getString(R.string.signup_with_microsoft)
        withMicrosoft?.setOnClickListener {
            callback?.onLoginWithOffice365ButtonClick(
                OAuthUserData(2, country = country, schoolCode = schoolCode, groupCode = groupCode)
            )
        }
        withGoogle?.text = getString(R.string.signup_with_google)
        withGoogle?.setOnClickListener {
            callback?.onLoginWithGoogleButtonClick(
                OAuthUserData(2, country = country, schoolCode = schoolCode, groupCode = groupCode)
            )
        }

        requireView().findViewById<EditText>(R.id.etEmail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            // Validation runs on every keystroke, so typing over a server-reported "taken" email
            // (TAKEN or EMAIL) resets the code to ILLEGAL or EMAIL, or to EMAIL, and re-enables
            // submission once valid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Order matters here. setFieldValidStatus stores the new code first, so
                // onAllFieldChanged reads the current email verdict when it enables or disables
                // Next.
                setFieldValidStatus(isEmailValid(s))
                onEmailChanged(s)
                onAllFieldChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        // Focusing any of these fields scrolls it toward the top of the ScrollView; see
        // scrollToTop.
        requireView().findViewById<EditText>(R.id.etEmail).onFocusChangeListener = textFocusChangeListener

        // Pressing Done on the repeat-password keyboard submits through the same registerUser path
        // as the Next button, with the same validity checks.
        requireView().findViewById<EditText>(R.id.etRepeatPassword).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                registerUser()
                true
            } else {
                false
            }
        }

        requireView().findViewById<EditText>(R.id.etPassword).onFocusChangeListener = textFocusChangeListener
        requireView().findViewById<EditText>(R.id.etRepeatPassword).onFocusChangeListener = textFocusChangeListener

        // The 2000L argument is passed to the library's setOnClickListener extension, the same
        // value given to the AntiShakeClickListener links below.
        requireView().findViewById<ProgressTextButton>(R.id.btnNext).setOnClickListener(2000L) {
            registerUser()
        }

        // After a config change the stored code is restored instead of recomputed, so a server
        // verdict such as TAKEN or EMAIL survives rotation rather than reverting to EMAIL.
        emailValidCode = if (savedInstanceState != null) {
            savedInstanceState.getInt(EMAIL_VALID_CODE)
        } else {
            // On first creation the code is computed from whatever text is present. Empty or
            // well-formed text gives EMAIL, and malformed text gives ILLEGAL or EMAIL.
            isEmailValid(requireView().findViewById<EditText>(R.id.etEmail)?.text)
        }

        // The validator receives only the username and the two password fields. The nine null
        // arguments leave its other field slots unset, and the email field is handled by this
        // fragment instead.
        validator = UserRegValidator(this,
            requireView().findViewById(R.id.etUsername),
            requireView().findViewById(R.id.etPassword),
            requireView().findViewById(R.id.etRepeatPassword),
            null, null, null, null, null, null, null, null, null,
            User.TYPE_STUDENT)
            .apply {
                setOnFieldChangedWatcher(this@AgeInsensitiveStudentInputFragment)
                // Restores validator state saved by onSaveInstanceState before the button state
                // below is computed from it.
                onRestoreInstanceState(savedInstanceState)
            }
        // EMAIL: email field valid
        requireView().findViewById<ProgressTextButton>(R.id.btnNext)
            .isEnabled = validator?.areFieldsFilled() == true && emailValidCode == UserRegValidator.EMAIL

        val termsOfService = getString(R.string.terms_of_service)
        val privacyPolicy = getString(R.string.privacy_policy)
        // Both link spans route through the callback with a page constant, so the host decides how
        // terms or privacy pages are shown.
        requireView().findViewById<TextView>(R.id.tvUserPolicy).text = LinkUtil.linkifyString(
            getString(R.string.signing_up_terms_of_service_and_privacy_policy, termsOfService, privacyPolicy),
            LinkifiedText(
                termsOfService,
                LinkUtil.COLOR_LINK,
                true,
                AntiShakeClickListener(2000L) {
                    callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_TERMS_OF_SERVICE)
                }),
            LinkifiedText(
                privacyPolicy,
                LinkUtil.COLOR_LINK,
                true,
                AntiShakeClickListener(2000L) {
                    callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_PRIVACY_POLICY)
                })
        )
        // Without LinkMovementMethod, the clickable spans set above would not receive taps.
        requireView().findViewById<TextView>(R.id.tvUserPolicy).movementMethod = LinkMovementMethod.getInstance()

        val loginText = getString(R.string.login)
        requireView().findViewById<TextView>(R.id.tvLoginTips).text = LinkUtil.linkifyString(
            getString(R.string.already_have_an_account, loginText),
            LinkifiedText(
                loginText,
                LinkUtil.COLOR_LINK,
                true,
                AntiShakeClickListener(2000L) {
                    callback?.onLoginButtonClick()
                }
            ))
        requireView().findViewById<TextView>(R.id.tvLoginTips).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both the email code and the validator's state go into the same bundle, so onViewCreated
        // can rebuild them together.
        outState.putInt(EMAIL_VALID_CODE, emailValidCode)
        validator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onSignUpRequestSuccess(user: User) {
        // Sends true when a school code was supplied and null otherwise; a school code is never
        // reported as false.
        TrackNewRegistration.TeacherSignUp()
            .send(if (schoolCode.isNullOrEmpty()) null else true)
    }

    override fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?) {
        // Each server error code is mapped to a field status and a toast message. Unknown codes
        // only show the general error.
        val errorMessage = when (errorCode) {
            EdmodoLogin.CODE_ACCOUNT_TAKEN_ERROR -> {
                // Validator codes here follow the validator's own scheme; only the email codes
                // ILLEGAL or EMAIL and TAKEN or EMAIL are shared with this fragment's
                // setFieldValidStatus.
                validator?.setFieldValidStatus(UserRegValidator.ERROR)
                R.string.username_or_email_is_taken
            }
            EdmodoLogin.CODE_USERNAME_TAKEN_ERROR -> {
                validator?.setFieldValidStatus(UserRegValidator.TAKEN or UserRegValidator.USERNAME)
                R.string.username_is_taken
            }
            EdmodoLogin.CODE_INVALID_USERNAME_ERROR -> {
                validator?.setFieldValidStatus(UserRegValidator.ILLEGAL or UserRegValidator.USERNAME)
                R.string.invalid_username_format
            }
            EdmodoLogin.CODE_EMAIL_TAKEN_ERROR -> {
                // Email errors go through this fragment's own setFieldValidStatus, not the
                // validator's, because the email field is not among the validator's fields. This
                // updates emailValidCode, which disables Next.
                setFieldValidStatus(UserRegValidator.TAKEN or UserRegValidator.EMAIL)
                R.string.email_is_already_taken
            }
            EdmodoLogin.CODE_INVALID_EMAIL_ERROR -> {
                setFieldValidStatus(UserRegValidator.ILLEGAL or UserRegValidator.EMAIL)
                R.string.invalid_email_toast
            }
            EdmodoLogin.CODE_INVALID_SCHOOL_ERROR, EdmodoLogin.CODE_INVALID_GROUP_ERROR -> {
                validator?.setFieldValidStatus(UserRegValidator.ILLEGAL or UserRegValidator.CLASS_OR_SCHOOL_CODE)
                R.string.invalid_class_or_school_code_toast
            }
            else -> R.string.error_general
        }
        // A toast is shown for every failure, including errors that have no specific field status.
        ToastUtil.showShort(errorMessage)
    }

    private fun registerUser() {
        // Both the validator's fields and the email code must pass; an empty email yields EMAIL
        // from isEmailValid, so emptiness is left to the validator and the server.
        if (validator?.areFieldsValid() == true && emailValidCode == UserRegValidator.EMAIL) {
            // Submission happens only if both checks pass; otherwise the call does nothing and
            // gives no feedback here.
            DeviceUtil.hideVirtualKeyboard(activity, requireView().findViewById<EditText>(R.id.etEmail))
            // Only one password value is sent. The repeat field is there for the validator's
            // comparison.
            callback?.signUp(
                OAuthUserData(
                    2,
                    username = requireView().findViewById<EditText>(R.id.etUsername)?.text?.toString(),
                    email = requireView().findViewById<EditText>(R.id.etEmail)?.text?.toString(),
                    password = requireView().findViewById<EditText>(R.id.etPassword)?.text?.toString(),
                    country = country,
                    schoolCode = schoolCode,
                    groupCode = groupCode
                )
            )
        }
    }

    /**
     * As a property initializer, this runs at construction, so it already exists when
     * onViewCreated assigns it, even though it is declared later.
     */
    private val textFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            scrollToTop(v)
        }
    }

    override fun getFocusChangedEditTexts(): List<EditText> {
        return listOf(
            requireView().findViewById(R.id.etUsername),
            requireView().findViewById(R.id.etEmail),
            requireView().findViewById(R.id.etPassword),
            requireView().findViewById(R.id.etRepeatPassword)
        )
    }

    private fun scrollToTop(view: View) {
        // One array is reused for both window-location reads; each read overwrites it, so targetY
        // must be copied out before the second call.
        val positionCache = IntArray(2)
        view.getLocationInWindow(positionCache)
        val targetY = positionCache[1]

        val svContent = requireView().findViewById<ScrollView>(R.id.sv_content)
        svContent?.getLocationInWindow(positionCache)
        val scrollViewTop = positionCache[1]

        // It scrolls only when the current scroll is less than the field's offset below the
        // ScrollView's top, so it moves down and never up. For example, with targetY 900,
        // scrollViewTop 200 and scrollY 300, 300 < 700, so it scrolls to 700.
        if ((svContent?.scrollY ?: 0) < (targetY - scrollViewTop)) {
            svContent?.smoothScrollTo(0, (targetY - scrollViewTop))
        }
    }

    // Returns ILLEGAL or EMAIL for a non-empty malformed email, EMAIL otherwise.
    private fun isEmailValid(text: CharSequence?): Int {
        // Empty or null text counts as passing here, so a blank email is rejected only by the
        // validator or the server.
        return if (!text.isNullOrEmpty() && !StringUtil.isEmail(text.toString())) {
            UserRegValidator.ILLEGAL or UserRegValidator.EMAIL
        } else {
            UserRegValidator.EMAIL
        }
    }

    // ERROR: network error, EMAIL / EMPTY or EMAIL: valid, ILLEGAL or EMAIL: not an email,
    // TAKEN or EMAIL: email taken.
    private fun setFieldValidStatus(resultCode: Int) {
        // The codes are bit flags combined with `or`, so each branch matches an exact combination,
        // not a single flag.
        when (resultCode) {
            // Only EMAIL counts as a passing email; EMPTY or EMAIL is stored but colors the field
            // red and keeps the Next button disabled, since both checks require exactly EMAIL.
            UserRegValidator.EMAIL, UserRegValidator.EMPTY or UserRegValidator.EMAIL -> {
                emailValidCode = resultCode
                setEditTextValidStatus(requireView().findViewById<EditText>(R.id.etEmail), resultCode == UserRegValidator.EMAIL)
            }
            UserRegValidator.ILLEGAL or UserRegValidator.EMAIL, UserRegValidator.TAKEN or UserRegValidator.EMAIL -> {
                emailValidCode = resultCode
                setEditTextValidStatus(requireView().findViewById<EditText>(R.id.etEmail), false,
                    true, if (resultCode == (UserRegValidator.ILLEGAL or UserRegValidator.EMAIL)) R.string.not_an_email else R.string.email_is_already_taken)
            }
            // ERROR only shows a general toast and leaves emailValidCode unchanged.
            UserRegValidator.ERROR -> {
                ToastUtil.showShort(R.string.error_general)
            }
            else -> LogUtil.e { "Illegal result code" }
        }
    }

    private fun setEditTextValidStatus(editText: EditText?, isValid: Boolean,
                                       toShowError: Boolean = false, errorResId: Int = 0) {
        if (editText != null) {
            // An error message is shown only when toShowError is set and a non-zero resource is
            // given; otherwise any previous error is cleared.
            editText.error = if (toShowError && errorResId != 0) {
                Edmodo.getStringById(errorResId)
            } else {
                null
            }
            // The text color is blue for valid and red for invalid, and it is applied even when
            // the error text is cleared.
            editText.setTextColor(if (isValid) Edmodo.getColorById(R.color.core_blue) else Edmodo.getColorById(R.color.core_red))
        }
    }

    override fun onAllFieldChanged() {
        // Uses the same condition as the initial check in onViewCreated, so the button state
        // follows each change reported by the validator or the email watcher.
        requireView().findViewById<ProgressTextButton>(R.id.btnNext)
            .isEnabled = validator?.areFieldsFilled() == true && emailValidCode == UserRegValidator.EMAIL
    }

    companion object {

        /**
         * Bundle key for emailValidCode in saved instance state.
         */
        private const val EMAIL_VALID_CODE = "email_valid_code"

        /**
         * The classCode parameter is stored under "group_code", which onCreate reads back into
         * groupCode.
         */
        @JvmStatic
        fun newInstance(
            isSSOEnabled: Boolean,
            classCode: String?,
            schoolCode: String?,
            country: Country?
        ): AgeInsensitiveStudentInputFragment {

            val fragment = AgeInsensitiveStudentInputFragment()
            val args = Bundle().apply {
                putBoolean("sso_enabled", isSSOEnabled)
                putString("group_code", classCode)
                putString("school_code", schoolCode)
                putParcelable("country_code", country)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
