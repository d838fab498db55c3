/*
 * Collects a student's sign-up details and hands them to the host activity, which must implement
 * Callback to receive taps and sign-up data. newInstance packs the arguments, onCreate unpacks
 * them, and the ageOver flag then picks one of two forms in onViewCreated: an email form with
 * optional single sign-on buttons, or a username form with a parent email row. A UserRegValidator
 * built over the visible fields keeps the Next button in sync through onAllFieldChanged and checks
 * the values before registerUser sends an OAuthUserData to the callback. A failed sign-up returns
 * through onSignUpRequestFailure, which marks the matching field in the validator and shows a
 * toast.
 */
package com.edmodo.app.page.auth.step.student

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.text.method.LinkMovementMethod
import com.edmodo.androidlibrary.R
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
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.setOnClickListener

/**
 * This fragment implements the input step of the student sign up flow.
 */
class StudentInputFragment : NewEditTextFragment(),
                             AuthenticationCompletable,
                             UserRegValidator.OnFieldChangedWatcher {
    /**
     * Set in onAttach only when the host context implements Callback; otherwise it stays null and
     * every tap routed through it does nothing.
     */
    private var callback: Callback? = null
    /**
     * Built in onViewCreated, so it is null until the view exists; every use goes through a safe
     * call.
     */
    private var validator: UserRegValidator? = null
    /**
     * Only matters on the ageOver path; the kid path hides the SSO container whatever this holds.
     */
    private var isSSOEnabled: Boolean = true
    private var groupCode: String? = null
    private var schoolCode: String? = null
    /**
     * Selects the whole form: true shows email and optional SSO, false shows username and parent
     * email.
     */
    private var ageOver: Boolean = false
    private var country: Country? = null

    /**
     * Contract for the host activity; onLoadWebView, used by the policy links, comes from
     * GoPrivacyPolicyListener.
     */
    interface Callback: GoPrivacyPolicyListener {
        fun onLoginButtonClick()
        fun signUp(userData: OAuthUserData)
        fun onLoginWithGoogleButtonClick(userData: OAuthUserData)
        fun onLoginWithOffice365ButtonClick(userData: OAuthUserData)
    }

    companion object {
        private const val KEY_SSO_ENABLED = "sso_enabled"
        private const val KEY_GROUP_CODE = "group_code"
        private const val KEY_SCHOOL_CODE = "school_code"
        private const val KEY_AGE_OVER = "age_over"
        private const val KEY_COUNTRY_CODE = "country_code"

        /**
         * ageOver is written only when non-null, so a null leaves the key absent and onCreate then
         * reads false. classCode is stored under the group-code key and comes back as groupCode.
         */
        @JvmStatic
        fun newInstance(
            isSSOEnabled: Boolean,
            classCode: String?,
            schoolCode: String?,
            ageOver: Boolean?,
            country: Country?): StudentInputFragment {
            return StudentInputFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_SSO_ENABLED, isSSOEnabled)
                    putString(KEY_GROUP_CODE, classCode)
                    putString(KEY_SCHOOL_CODE, schoolCode)
                    ageOver?.let {
                        putBoolean(KEY_AGE_OVER, it)
                    }
                    putParcelable(KEY_COUNTRY_CODE, country)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host without Callback yields null instead of throwing.
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so these fields are set when the layout is chosen. With no
        // arguments the field defaults stay: SSO on, ageOver false, codes and country null.
        arguments?.let {
            isSSOEnabled = it.getBoolean(KEY_SSO_ENABLED, true)
            groupCode = it.getString(KEY_GROUP_CODE)
            schoolCode = it.getString(KEY_SCHOOL_CODE)
            ageOver = it.getBoolean(KEY_AGE_OVER)
            country = it.getParcelable<Country>(KEY_COUNTRY_CODE)
        }
    }

    override fun getLayoutId(): Int = R.layout.signup_student_input_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up as nullable views, and each use below goes through a safe call, so a layout
        // without them is skipped rather than crashing.
        val ll_ssoContainer: View? = view.findViewById(R.id.ll_sso_container)
        val button_with_microsoft: TextView? = view.findViewById(R.id.button_with_microsoft)
        val button_with_google: TextView? = view.findViewById(R.id.button_with_google)

        // Made visible here, but it still shows only when the SSO container around it is visible,
        // which is decided below.
        button_with_microsoft?.visibility = View.VISIBLE
        button_with_microsoft?.text = getString(R.string.signup_with_microsoft)
        button_with_microsoft?.setOnClickListener {
            // Built the same way as in the Google handler: country, school code, group code and
            // ageOver are filled, the other slots are null. The values are read at tap time, not
            // when the listener is set.
            callback?.onLoginWithOffice365ButtonClick(
                OAuthUserData(
                    2,
                    null,
                    null,
                    this.country,
                    null,
                    null,
                    schoolCode,
                    groupCode,
                    null,
                    null,
                    null, null,
                    ageOver
                )
            )
        }

        button_with_google?.text = getString(R.string.signup_with_google)
        button_with_google?.setOnClickListener {
            callback?.onLoginWithGoogleButtonClick(
                OAuthUserData(
                    2,
                    null,
                    null,
                    this.country,
                    null,
                    null,
                    schoolCode,
                    groupCode,
                    null,
                    null,
                    null, null,
                    ageOver
                )
            )
        }

        // Teen path: email replaces username, the parent-email row is hidden, and SSO appears only
        // when enabled. The Done key on the repeat-password field submits, as it is the last
        // visible input.
        if (ageOver) {
            requireView().findViewById<TextView>(R.id.tvSubtitle)?.setText(R.string.teen_student_signup_tips)

            ll_ssoContainer?.visibility = if (isSSOEnabled) View.VISIBLE else View.GONE
            requireView().findViewById<EditText>(R.id.etEmail)?.setOnFocusChangeListener(textFocusChangeListener)
            requireView().findViewById<EditText>(R.id.etEmail)?.visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.etUsername)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llParentEmail)?.visibility = View.GONE

            // Returning true consumes the Done action; any other action returns false and keeps
            // its default handling.
            requireView().findViewById<EditText>(R.id.etRepeatPassword)
                ?.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        registerUser()
                        true
                    } else {
                        false
                    }
                }
        } else {
            // Kid path: username and parent email instead of email, SSO always hidden, and Done on
            // the parent email field submits since it is the last input here.
            requireView().findViewById<TextView>(R.id.tvSubtitle)?.setText(R.string.kid_student_signup_tips)
            ll_ssoContainer?.visibility = View.GONE
            requireView().findViewById<EditText>(R.id.etEmail)?.visibility = View.GONE
            requireView().findViewById<EditText>(R.id.etUsername)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llParentEmail)?.visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.etUsername)?.setOnFocusChangeListener(textFocusChangeListener)
            requireView().findViewById<EditText>(R.id.etParentEmail)?.setOnFocusChangeListener(textFocusChangeListener)

            requireView().findViewById<EditText>(R.id.etParentEmail)?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    registerUser()
                    true
                } else {
                    false
                }
            }
        }
        // Password fields get the scroll-on-focus listener on both paths; the path-specific fields
        // were wired above.
        requireView().findViewById<EditText>(R.id.etPassword)?.setOnFocusChangeListener(textFocusChangeListener)
        requireView().findViewById<EditText>(R.id.etRepeatPassword)?.setOnFocusChangeListener(textFocusChangeListener)
        // Passes 2000L to the library click extension, the same value the policy and login links
        // give AntiShakeClickListener below.
        requireView().findViewById<ProgressTextButton>(R.id.btnNext).setOnClickListener(2000L) {
            registerUser()
        }

        // Argument order matters: the username slot gets null for teens, and the email slot gets
        // etEmail for teens but etParentEmail for kids, so the validator's EMAIL field means a
        // different view on each path.
        validator = UserRegValidator(
            this,
            when {
                ageOver -> null
                else -> requireView().findViewById<EditText>(R.id.etUsername)
            },
            requireView().findViewById<EditText>(R.id.etPassword),
            requireView().findViewById<EditText>(R.id.etRepeatPassword),
            null,
            when {
                ageOver -> requireView().findViewById<EditText>(R.id.etEmail)
                else -> requireView().findViewById<EditText>(R.id.etParentEmail)
            },
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            2
        )
        // Registering this fragment routes field changes to onAllFieldChanged.
        validator?.setOnFieldChangedWatcher(this)
        // savedInstanceState is null on first creation; the state read here is the one written in
        // onSaveInstanceState.
        validator?.onRestoreInstanceState(savedInstanceState)

        // Next starts disabled until every validated field has content, and onAllFieldChanged
        // keeps it in step afterwards.
        requireView().findViewById<ProgressTextButton>(R.id.btnNext)?.isEnabled = validator?.areFieldsFilled() ?: false

        // Each link word is passed both into the format string and to LinkifiedText, so the text
        // to match is the same string that appears in the sentence.
        val termsOfService = getString(R.string.terms_of_service)
        val privacyPolicy = getString(R.string.privacy_policy)
        requireView().findViewById<TextView>(R.id.tvUserPolicy)?.text =
            LinkUtil.linkifyString(getString(R.string.signing_up_terms_of_service_and_privacy_policy, termsOfService, privacyPolicy), *arrayOf<LinkifiedRule>(
                LinkifiedText(
                    termsOfService,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000L) {
                        callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_TERMS_OF_SERVICE)
                    }
                ),
                LinkifiedText(
                    privacyPolicy,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000L) {
                        callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_PRIVACY_POLICY)
                    }
                )
            ))
        // Without LinkMovementMethod the clickable spans would not receive taps.
        requireView().findViewById<TextView>(R.id.tvUserPolicy)?.movementMethod = LinkMovementMethod.getInstance()

        // Same linkify pattern as the policy text, with one link that hands control back to the
        // host's login screen.
        val login = getString(R.string.log_in)
        requireView().findViewById<TextView>(R.id.tvLoginTips)?.text =
            LinkUtil.linkifyString(getString(R.string.already_have_an_account, login),
                *arrayOf<LinkifiedRule>(LinkifiedText(
                    login,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000L) {
                        callback?.onLoginButtonClick()
                    }
                )))
        requireView().findViewById<TextView>(R.id.tvLoginTips)?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Validator state goes into the same bundle that onViewCreated later passes to
     * onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        validator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    // If the EditText's top is higher than the ScrollView view's top,
    // the EditText will be covered by virtual keyboard.
    // Scroll the ScrollView view to display the whole content of EditText view.
    private fun scrollToTop(edit: View) {
        // One array serves both lookups: the field's y is copied out before the second call
        // overwrites it. Example: field at window y 900 and scroll view top at 200 give diff 700;
        // with scrollY 100 the view scrolls to 700, with scrollY 800 it stays put.
        val location = IntArray(2)
        edit.getLocationInWindow(location)
        val editY = location[1]

        requireView().findViewById<ScrollView>(R.id.sv_content)?.getLocationInWindow(location)
        val scrollViewY = location[1]

        // A missing scroll view gives 0, and the smoothScrollTo below is then skipped by its safe
        // call.
        val scrollY = requireView().findViewById<ScrollView>(R.id.sv_content)?.scrollY ?: 0
        val diff = editY - scrollViewY

        if (scrollY < diff) {
            requireView().findViewById<ScrollView>(R.id.sv_content)?.smoothScrollTo(0, diff)
        }
    }

    /**
     * Sends nothing unless areFieldsValid returns true; a null validator counts as not valid.
     */
    private fun registerUser() {
        if (validator?.areFieldsValid() == true) {
            // The keyboard is hidden before the callback, while this view is still attached.
            DeviceUtil.hideVirtualKeyboard(activity, requireView().findViewById<EditText>(R.id.etEmail))

            // Fields of both paths are read whatever their visibility: a hidden view still yields
            // its text, and only a view absent from the layout yields null.
            callback?.signUp(
                OAuthUserData(
                    2,
                    requireView().findViewById<EditText>(R.id.etEmail)?.text?.toString(),
                    requireView().findViewById<EditText>(R.id.etPassword)?.text?.toString(),
                    country,
                    requireView().findViewById<EditText>(R.id.etUsername)?.text?.toString(),
                    requireView().findViewById<EditText>(R.id.etParentEmail)?.text?.toString(),
                    schoolCode,
                    groupCode,
                    null,
                    null,
                    null,
                    null,
                    ageOver
                )
            )
        }
    }

    override fun onSignUpRequestSuccess(user: User) {
        // Passes true when a school code was given, and null when it is null or empty.
        TrackNewRegistration.TeacherSignUp().send(if (schoolCode.isNullOrEmpty()) null else true)
    }

    override fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?) {
        // Each server error code marks the matching field invalid through the validator before the
        // toast is shown. The invalid school and group errors both mean a bad class or school code.
        ToastUtil.showShort(when (errorCode) {
            EdmodoLogin.CODE_INVALID_SCHOOL_ERROR, EdmodoLogin.CODE_INVALID_GROUP_ERROR -> {
                validator?.setFieldValidStatus(UserRegValidator.ILLEGAL or UserRegValidator.CLASS_OR_SCHOOL_CODE)
                R.string.invalid_class_or_school_code_toast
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
                validator?.setFieldValidStatus(UserRegValidator.ILLEGAL or UserRegValidator.EMAIL)
                R.string.email_is_already_taken
            }
            EdmodoLogin.CODE_INVALID_EMAIL_ERROR -> {
                validator?.setFieldValidStatus(UserRegValidator.ILLEGAL or UserRegValidator.EMAIL)
                R.string.invalid_email_toast
            }
            // Which field is marked depends on the identifier the path used: email for teens,
            // username for kids.
            EdmodoLogin.CODE_ACCOUNT_TAKEN_ERROR -> {
                if (ageOver) {
                    validator?.setFieldValidStatus(UserRegValidator.TAKEN or UserRegValidator.EMAIL)
                    R.string.email_is_already_taken
                } else {
                    validator?.setFieldValidStatus(UserRegValidator.TAKEN or UserRegValidator.USERNAME)
                    R.string.username_is_taken
                }
            }
            else -> R.string.error_general
        })
    }

    /**
     * Called by the validator on field changes; repeats the enablement check done at view
     * creation.
     */
    override fun onAllFieldChanged() {
        requireView().findViewById<ProgressTextButton>(R.id.btnNext)?.isEnabled = validator?.areFieldsFilled() ?: false
    }

    /**
     * Though written after onViewCreated, a property initializer runs at construction, so this
     * listener exists before the view is built.
     */
    private val textFocusChangeListener = View.OnFocusChangeListener { it, hasFocus ->
        if (hasFocus) {
            scrollToTop(it)
        }
    }

    /**
     * Changes the host toolbar as a side effect and returns an empty title; a host that is not a
     * BaseActivity is left unchanged.
     */
    override fun getTitle(): String {
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        return ""
    }

    /**
     * Lists the same fields the validator watches on each path, in on-screen order.
     */
    override fun getFocusChangedEditTexts(): List<EditText> {
        return if (ageOver) {
            listOf(
                requireView().findViewById<EditText>(R.id.etEmail),
                requireView().findViewById<EditText>(R.id.etPassword),
                requireView().findViewById<EditText>(R.id.etRepeatPassword))
        } else {
            listOf(
                requireView().findViewById<EditText>(R.id.etUsername),
                requireView().findViewById<EditText>(R.id.etPassword),
                requireView().findViewById<EditText>(R.id.etRepeatPassword),
                requireView().findViewById<EditText>(R.id.etParentEmail))
        }
    }
}
