/*
 * Runs the parent sign-up screen. It reads the SSO flag and country from its arguments, wires the
 * Google, Microsoft, policy, login and register controls, and lets the user switch between an
 * email tab and a phone tab. UserRegValidator is given the password pair and whichever contact
 * EditText the current tab uses. It reports edits back through onAllFieldChanged, which decides
 * whether the register button is enabled. Registration goes to the host's Callback as
 * OAuthUserData with user type 3, and failures come back through onSignUpRequestFailure as toasts.
 * The phone country is taken from saved state, then the argument, then the device country, then
 * "us".
 */
package com.edmodo.app.page.auth.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.authentication.RegistrationErrors
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.page.auth.CountryCodePickerActivity
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.util.JsonUtil
import com.google.android.material.tabs.TabLayout

/**
 * Registers itself as both the tab listener and the validator's field watcher, so tab switches and
 * field edits arrive through the override methods below.
 */
class ParentInputFragment : NewEditTextFragment(),
    AuthenticationCompletable, TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>,
    UserRegValidator.OnFieldChangedWatcher {

    /**
     * The host activity provides this. onLoadWebView is inherited from GoPrivacyPolicyListener,
     * since the policy and parent-code links call it on this type.
     */
    interface Callback : GoPrivacyPolicyListener {
        fun signUp(userData: OAuthUserData)

        fun onLoginWithGoogleButtonClick(userData: OAuthUserData)

        fun onLoginWithOffice365ButtonClick(userData: OAuthUserData)

        fun onLoginButtonClick()
    }

    companion object {

        /**
         * The "sso_enabled" and "country_code" keys written here must match the keys onCreate
         * reads back.
         */
        @JvmStatic
        fun newInstance(isSSOEnabled: Boolean, country: Country?): ParentInputFragment {
            return ParentInputFragment().apply {

                arguments = Bundle().apply {
                    putBoolean("sso_enabled", isSSOEnabled)
                    putParcelable("country_code", country)
                }
            }
        }
    }

    /**
     * Set in onAttach by a safe cast. If the host does not implement Callback, this stays null and
     * every button and link below silently does nothing.
     */
    private var callback: Callback? = null
    /**
     * The country passed in through the arguments. It goes unchanged into every OAuthUserData,
     * unlike phoneCountry, which only supplies the dial code for the phone number.
     */
    private var country: Country? = null
    /**
     * Decides which contact field is visible and validated, how registerUser builds the phone
     * value, and which "already taken" message is shown.
     */
    private var isPhoneSelected = false
    private var phoneCountry: Country? = null
    private var validator: UserRegValidator? = null
    private val countryCodeHelper: CountryCodeHelper by lazy { CountryCodeHelper() }
    /**
     * onCreate overwrites this default. A missing argument still gives true there.
     */
    private var isSSOEnabled = true

    override fun getTitle(): String {
        return ""
    }

    /**
     * Returns the SSO container id only when SSO is enabled, matching the visibility set in
     * onViewCreated.
     */
    override fun getTopViewId(): Int {
        return if (isSSOEnabled) {
            R.id.ll_sso_container
        } else {
            0
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.signup_parent_input_fragment
    }

    /**
     * Calls requireView, so it is only usable while the fragment has a view.
     */
    override fun getFocusChangedEditTexts(): List<EditText> {
        return listOf(
            requireView().findViewById(R.id.etEmail),
            requireView().findViewById(R.id.etPhoneNumber),
            requireView().findViewById(R.id.etPassword),
            requireView().findViewById(R.id.etRepeatPassword)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, an empty Bundle is used, which leaves SSO enabled and country null.
        val data = arguments ?: Bundle()
        isSSOEnabled = data.getBoolean("sso_enabled", true)
        country = data.getParcelable("country_code")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.ll_sso_container).isVisible = isSSOEnabled

        with(requireView().findViewById<TextView>(R.id.button_with_google)) {
            text = getString(R.string.signup_with_google)
        }

        // user type 3: parent
        requireView().findViewById<TextView>(R.id.button_with_google)
            .setOnClickListener(2000L) {
                // Google sign-up sends only the user type and country. No typed email or password
                // is included.
                callback?.onLoginWithGoogleButtonClick(
                    OAuthUserData(
                        userType = 3,
                        country = country
                    )
                )
            }

        requireView().findViewById<TextView>(R.id.button_with_microsoft).isVisible = true
        with(requireView().findViewById<TextView>(R.id.button_with_microsoft)) {
            text = getString(R.string.signup_with_microsoft)
        }

        requireView().findViewById<TextView>(R.id.button_with_microsoft)
            .setOnClickListener(2000L) {
                callback?.onLoginWithOffice365ButtonClick(
                    OAuthUserData(
                        userType = 3,
                        country = country
                    )
                )
            }

        // The same parent_code string is used both as the format argument and as the linked text,
        // so the link text matches what appears in the tip.
        val parentCode = getString(R.string.parent_code)
        requireView().findViewById<TextView>(R.id.tvParentCodeTip).text = LinkUtil.linkifyString(
            getString(R.string.parent_code_tip, parentCode),
            LinkifiedText(parentCode,
                R.color.blue_gray4,
                false,
                true,
                AntiShakeClickListener(2000L) {
                    callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_PARENT_CODE_CENTER)
                })
        )
        // LinkMovementMethod is what lets the clickable spans from linkifyString receive taps.
        // Without it the links render but do nothing.
        requireView().findViewById<TextView>(R.id.tvParentCodeTip).movementMethod =
            LinkMovementMethod.getInstance()

        // terms of service and privacy policy
        val termOfService = getString(R.string.terms_of_service)
        val privacyPolicy = getString(R.string.privacy_policy)

        // Builds one sentence with two separate links, each opening its own web page through the
        // callback.
        requireView().findViewById<TextView>(R.id.textview_user_policy).text =
            LinkUtil.linkifyString(
                getString(
                    R.string.signing_up_terms_of_service_and_privacy_policy,
                    termOfService,
                    privacyPolicy
                ),
                LinkifiedText(termOfService,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000L) {
                        callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_TERMS_OF_SERVICE)
                    }),
                LinkifiedText(privacyPolicy,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000L) {
                        callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_PRIVACY_POLICY)
                    })
            )
        requireView().findViewById<TextView>(R.id.textview_user_policy).movementMethod =
            LinkMovementMethod.getInstance()

        val login = getString(R.string.login)
        requireView().findViewById<TextView>(R.id.tvLoginTip).text = LinkUtil.linkifyString(
            getString(R.string.already_have_an_account, login),
            LinkifiedText(login,
                LinkUtil.COLOR_LINK,
                true,
                AntiShakeClickListener(2000L) {
                    callback?.onLoginButtonClick()
                }
            )
        )
        requireView().findViewById<TextView>(R.id.tvLoginTip).movementMethod =
            LinkMovementMethod.getInstance()

        // Both this button and the keyboard Done action on the repeat-password field go through
        // registerUser, so validation runs on either path.
        requireView().findViewById<ProgressTextButton>(R.id.button_register)
            .setOnClickListener(2000L) {
                registerUser()
            }

        requireView().findViewById<EditText>(R.id.etRepeatPassword)
            .setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    // Returning true consumes the Done action. Any other action returns false and
                    // keeps its default handling.
                    EditorInfo.IME_ACTION_DONE -> {
                        registerUser()
                        true
                    }
                    else -> false
                }
            }

        // Created here rather than in onCreate because it needs the view's EditTexts. Saved state
        // is restored before the watcher is attached.
        validator = UserRegValidator(
            lifecycleOwner = this,
            etPassword = requireView().findViewById(R.id.etPassword),
            etRepeatPassword = requireView().findViewById(R.id.etRepeatPassword),
            userType = 3
        )
        validator?.onRestoreInstanceState(savedInstanceState)
        validator?.setOnFieldChangedWatcher(this)

        // Must run after the validator exists so the active contact EditText is handed to it. The
        // call also clears both contact fields.
        setPhoneSelected(savedInstanceState?.getBoolean("selected") ?: false)
        setPhoneCountry(
            savedInstanceState?.getParcelable("phone_country_code") ?: country
        )
        // The tabs are added, with the initial selection, before this fragment is registered as a
        // listener. This keeps the initial selection from reaching onTabSelected and running
        // setPhoneSelected a second time.
        setUpTabViews(requireView().findViewById(R.id.tlOnbSwitch))
        requireView().findViewById<TabLayout>(R.id.tlOnbSwitch).addOnTabSelectedListener(this)
        // Sets the starting enabled state of the register button. Later changes come through
        // onAllFieldChanged.
        requireView().findViewById<ProgressTextButton>(R.id.button_register)
            .isEnabled = validator?.areFieldsFilled() == true

        requireView().findViewById<TextView>(R.id.tvCountryCode).text =
            phoneCountry?.dialCodeWithPlus
        requireView().findViewById<TextView>(R.id.tvCountryCode)
            .setOnClickListener(2000L) {
                // Request code 205 is the one onActivityResult checks to accept the picked
                // country.
                runOnActivity {
                    ActivityUtil.startActivityForResult(
                        this@ParentInputFragment,
                        Intent(activity, CountryCodePickerActivity::class.java),
                        205
                    )
                }
            }
    }

    /**
     * Email is added at position 0 and phone at position 1, and onTabSelected relies on that
     * order. Exactly one tab is created selected, based on isPhoneSelected. The selector colour
     * follows each custom TextView's isSelected flag, which the tab listener methods toggle.
     */
    private fun setUpTabViews(tabLayout: TabLayout?) {
        val textColorStateList = ResourcesCompat.getColorStateList(
            resources, R.color.onb_switch_text_color_selector, null
        )
        tabLayout?.addTab(tabLayout.newTab().apply {
            TextView(context).let {
                it.text = getString(R.string.email)
                it.gravity = Gravity.CENTER
                it.setTextColor(textColorStateList)
                customView = it
            }
        }, !isPhoneSelected)
        tabLayout?.addTab(tabLayout.newTab().apply {
            TextView(context).let {
                it.text = getString(R.string.phone)
                it.gravity = Gravity.CENTER
                it.setTextColor(textColorStateList)
                customView = it
            }
        }, isPhoneSelected)
    }

    override fun onResume() {
        super.onResume()
        (activity as BaseActivity?)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
    }

    /**
     * These keys must match the ones onViewCreated reads. The validator writes its own state into
     * the same bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("phone_country_code", phoneCountry)
        outState.putBoolean("selected", isPhoneSelected)
        validator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Clears both contact fields and shows only the one for the chosen mode. Only that field is
     * bound to the validator, and the other is set to null so it is not checked.
     */
    private fun setPhoneSelected(value: Boolean) {
        isPhoneSelected = value

        requireView().findViewById<EditText>(R.id.etEmail)?.setText("")
        requireView().findViewById<EditText>(R.id.etPhoneNumber)?.setText("")

        requireView().findViewById<EditText>(R.id.etEmail)?.isVisible = !value
        requireView().findViewById<LinearLayout>(R.id.llPhoneNumber)?.isVisible = value

        if (isPhoneSelected) {
            validator?.setEmailEditText(null)
            validator?.setPhoneEditText(requireView().findViewById(R.id.etPhoneNumber))
        } else {
            validator?.setEmailEditText(requireView().findViewById(R.id.etEmail))
            validator?.setPhoneEditText(null)
        }
    }

    /**
     * Falls back in order: the given value, the device country, then "us". For example, a null
     * value with an unrecognised device country ends at "us". If that lookup also fails,
     * phoneCountry stays null and the code label is cleared.
     */
    private fun setPhoneCountry(value: Country?) {
        phoneCountry = value ?: countryCodeHelper.getCountryByAbbreviation(DeviceUtil.getCountry())
        ?: countryCodeHelper.getCountryByAbbreviation("us")

        requireView().findViewById<TextView>(R.id.tvCountryCode)?.text =
            phoneCountry?.dialCodeWithPlus
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            205 -> {
                if (resultCode == Activity.RESULT_OK && data?.hasExtra("country_code") == true) {
                    // A result with the extra present but a null country returns here, so the
                    // current phone country stays unchanged.
                    val country: Country = data.getParcelableExtra("country_code") ?: return
                    setPhoneCountry(country)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Nothing is done on success here.
     */
    override fun onSignUpRequestSuccess(user: User) {}

    /**
     * Only non-null errors are shown. The error is looked up field by field in
     * registrationFailure.
     */
    override fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?) {
        // CODE_ACCOUNT_TAKEN_ERROR is reported as "already taken" for whichever contact field the
        // current mode uses. It does not parse the error body.
        if (errorCode == EdmodoLogin.CODE_ACCOUNT_TAKEN_ERROR) {
            if (isPhoneSelected) {
                displayError(
                    R.string.phone_error_prompt,
                    getString(R.string.phone_number_has_been_taken)
                )
            } else {
                displayError(R.string.email_error_prompt, getString(R.string.email_is_already_taken))
            }
        } else {
            // A failure other than CODE_ACCOUNT_TAKEN_ERROR that has no error object shows nothing.
            error?.let {
                registrationFailure(it)
            }
        }
    }

    /**
     * Only the first non-empty field error is shown, in the order phone, email, first name, last
     * name, password. For example, a body with both emailError and passwordError shows only the
     * email message. A non-server error, an unparsable body, or a body with no field errors gives
     * the generic network toast.
     */
    private fun registrationFailure(error: NetworkError) {
        if (error is ServerNetworkError) {
            val errors = JsonUtil.fromJson(error.body, RegistrationErrors::class.java)
            if (errors != null) {
                when {
                    errors.phoneNumberError.isNotEmpty() -> {
                        displayError(R.string.phone_error_prompt, errors.phoneNumberError)
                    }
                    errors.emailError.isNotEmpty() -> {
                        displayError(R.string.email_error_prompt, errors.emailError)
                    }
                    errors.firstNameError.isNotEmpty() -> {
                        displayError(R.string.first_name_error_prompt, errors.firstNameError)
                    }
                    errors.lastNameError.isNotEmpty() -> {
                        displayError(R.string.last_name_error_prompt, errors.lastNameError)
                    }
                    errors.passwordError.isNotEmpty() -> {
                        displayError(R.string.password_error_prompt, errors.passwordError)
                    }
                    else -> ToastUtil.showShort(R.string.network_error)
                }
            } else {
                ToastUtil.showShort(R.string.network_error)
            }

        } else {
            ToastUtil.showShort(R.string.network_error)
        }
    }

    /**
     * relatedToId must be a format string that takes one argument, here the server's or the local
     * error text.
     */
    private fun displayError(relatedToId: Int, error: String) {
        val message = getString(relatedToId, error)
        ToastUtil.showShort(message)
    }

    /**
     * The button is enabled only when the validator reports every field filled. A null validator
     * keeps it disabled.
     */
    override fun onAllFieldChanged() {
        requireView().findViewById<ProgressTextButton>(R.id.button_register)
            ?.let {
                it.isEnabled = validator?.areFieldsFilled() == true
            }
    }

    private fun registerUser() {
        // A missing validator or failed validation stops registration before anything is sent.
        val areFieldsValid = validator?.areFieldsValid() ?: return
        if (!areFieldsValid) {
            return
        }
        DeviceUtil.hideVirtualKeyboard(activity)
        // The phone is the country dial code with the typed number appended, and is "" in email
        // mode or when the field is blank. For example, dialCode "44" and input "7700" give
        // "447700".
        val phoneNumber = if (isPhoneSelected && phoneCountry != null) {
            if (requireView().findViewById<EditText>(R.id.etPhoneNumber)?.text.isNullOrBlank()) {
                ""
            } else {
                phoneCountry?.dialCode.plus(requireView().findViewById<EditText>(R.id.etPhoneNumber)?.text)
            }
        } else {
            ""
        }
        // Email is always read, but in phone mode the field was cleared by setPhoneSelected, so it
        // is sent as an empty string.
        callback?.signUp(
            OAuthUserData(
                userType = 3,
                email = requireView().findViewById<EditText>(R.id.etEmail)?.text?.toString(),
                password = requireView().findViewById<EditText>(R.id.etPassword)?.text?.toString(),
                country = country,
                phone = phoneNumber
            )
        )
    }

    /**
     * Any tab other than position 0, or a null tab, selects phone mode. Because setPhoneSelected
     * clears both fields, switching tabs discards what was typed.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        setPhoneSelected(tab == null || tab.position != 0)
        (tab?.customView as? TextView)?.isSelected = true
    }

    /**
     * Clearing isSelected returns the tab text to the selector's unselected colour.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.customView as? TextView)?.isSelected = false
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

}
