/*
 * Runs the student sign-up form: it wires five text inputs to a UserRegValidator, builds the
 * policy, login and tooltip link texts, and submits the registration. Submitting runs in a UI
 * coroutine. It validates the fields, then checks the entered code first as a school code and then
 * as a class code on IO. It then sends a RegisterUserRequest with only the matching code set. The
 * host activity is reached through StudentInputListener for web pages and login, and server errors
 * are mapped back onto validator statuses and a toast. The validator exists only after
 * onViewCreated, so anything that uses it must run after that.
 */
package com.edmodo.authenticate

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.authenticate.GoPrivacyPolicyListener
import com.edmodo.androidlibrary.authenticate.NewEditTextFragment
import com.edmodo.androidlibrary.datastructure.authentication.AuthorizeResult
import com.edmodo.androidlibrary.datastructure.authentication.RegistrationErrors
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.post.RegisterUserRequest
import com.edmodo.androidlibrary.network.post.VerifyGroupCodeRequest
import com.edmodo.androidlibrary.network.post.VerifySchoolCodeRequest
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.androidlibrary.util.track.TrackNewRegistration
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.ViewTooltip
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.JsonUtil
import com.seltadex.edmodo.R

/**
 * Implements OnFieldChangedWatcher so the validator can call onAllFieldChanged to refresh the Next
 * button.
 */
class StudentInputFragment : NewEditTextFragment(),
    UserRegValidator.OnFieldChangedWatcher {

    /**
     * Shared by all five inputs: when one gains focus, scrollToTop may scroll it up toward the top
     * of the scroll view; losing focus does nothing.
     */
    private val textFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            scrollToTop(v)
        }
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var validator: UserRegValidator

    /**
     * Null when the host doesn't implement StudentInputListener; every use goes through ?., so the
     * links then do nothing.
     */
    private var callback: StudentInputListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host of the wrong type is logged rather than thrown, so the fragment still attaches
        // and callback stays null.
        if (context is StudentInputListener) {
            callback = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException(
                    context.toString() + " must implement the StudentInputListener"
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.edittext_email).apply {
            // Pressing Done in the email field, the last input, submits like the Next button;
            // other actions return false so default handling proceeds.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    registerUser()
                    true
                } else {
                    false
                }
            }
        }
        val edittextGroupCode = requireView().findViewById<EditText>(R.id.edittext_group_code).apply {
            onFocusChangeListener = textFocusChangeListener
        }
        val edittextUsername = requireView().findViewById<EditText>(R.id.edittext_username).apply {
            onFocusChangeListener = textFocusChangeListener
        }
        val edittextPassword = requireView().findViewById<EditText>(R.id.edittext_password).apply {
            onFocusChangeListener = textFocusChangeListener
        }
        val edittextRepeatPassword = requireView().findViewById<EditText>(R.id.etRepeatPassword).apply {
            onFocusChangeListener = textFocusChangeListener
        }
        // Same view as the one given the Done listener above; this lookup adds the focus listener
        // and keeps a reference for the validator.
        val edittextEmail = requireView().findViewById<EditText>(R.id.edittext_email).apply {
            onFocusChangeListener = textFocusChangeListener
        }

        val buttonNext = requireView().findViewById<ProgressTextButton>(R.id.button_next).apply {
            setOnClickListener(2000L) {
                registerUser()
            }
        }

        // The policy sentence is formatted with both labels, and each LinkifiedText gives its
        // label a click action: page 0 for the terms, page 1 for the privacy policy.
        val tos = getString(R.string.terms_of_service)
        val pp = getString(R.string.privacy_policy)
        requireView().findViewById<TextView>(R.id.textview_user_policy).apply {
            text = LinkUtil.linkifyString(
                getString(
                    R.string.signing_up_terms_of_service_and_privacy_policy,
                    tos,
                    pp
                ),
                LinkifiedText(tos, LinkUtil.COLOR_LINK, true, View.OnClickListener {
                    callback?.onLoadWebview(0)
                }),
                LinkifiedText(pp, LinkUtil.COLOR_LINK, true, View.OnClickListener {
                    callback?.onLoadWebview(1)
                })
            )
            // LinkMovementMethod is needed for taps on the linked text to reach those click
            // listeners.
            movementMethod = LinkMovementMethod.getInstance()
        }

        val clickHereToLogIn =
            getString(com.edmodo.androidlibrary.R.string.click_here_to_log_in)
        requireView().findViewById<TextView>(R.id.button_login).apply {
            text = LinkUtil.linkifyString(
                getString(R.string.already_have_an_account, clickHereToLogIn),
                LinkifiedText(clickHereToLogIn, LinkUtil.COLOR_LINK, true, View.OnClickListener {
                    callback?.onLoginButtonClick()
                })
            )
            movementMethod = LinkMovementMethod.getInstance()
        }

        val learnMore =
            getString(R.string.learn_more)

        // Each tap builds and shows a new tooltip on the icon with the code tips followed by a
        // learn-more link. It hides only on a touch outside, and the link removes its own tooltip
        // view before asking the host for page 2.
        requireView().findViewById<ImageView>(R.id.imageview_code_tips).apply {
            setOnClickListener(2000L) {
                ViewTooltip.on(requireView().findViewById<ImageView>(R.id.imageview_code_tips))
                    .maxWidth(0.6f)
                    .clickToHide(false)
                    .canceledOnTouchOutside(true)
                    .adjustPositionAutomatically(true)
                    .autoHide(false, 0)
                    .color(resources.getColor(R.color.black))
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    .animation(ViewTooltip.FadeTooltipAnimation(250))
                    .text(
                        LinkUtil.linkifyString(
                            "${getString(com.edmodo.androidlibrary.R.string.student_class_or_school_code_tips)} $learnMore",
                            LinkifiedText(
                                learnMore,
                                R.color.white,
                                true,
                                true,
                                View.OnClickListener {
                                    (it?.parent as? ViewTooltip.TooltipView)?.remove()
                                    callback?.onLoadWebview(2)
                                })
                        ))
                    .show()
            }

        }

        // The button's first enabled state is computed after the validator is wired and restored;
        // later changes reach it through onAllFieldChanged.
        validator = UserRegValidator(
            this,
            edittextGroupCode,
            edittextUsername,
            edittextPassword,
            edittextRepeatPassword,
            edittextEmail
        )
        validator.onFieldChangedWatcher = this
        validator.onRestoreInstanceState(savedInstanceState)

        buttonNext.isEnabled = validator.areFieldsFilled()
    }

    /***
     * The validator is only created in [onViewCreated], so its state is saved only once it exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (::validator.isInitialized) {
            validator.onSaveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Both y values come from getLocationInWindow, so their difference is the field's distance
     * below the scroll view's top edge. Example: field at 900, scroll view at 100 gives 800; with
     * scrollY 300 it smooth-scrolls to 800, with scrollY 900 nothing happens. The IntArray is
     * reused, so the first y is read before the second call overwrites it.
     */
    private fun scrollToTop(v: View) {
        val container = IntArray(2)
        v.getLocationInWindow(container)
        val yInWindow = container[1]

        val scrollView = requireView().findViewById<ScrollView>(R.id.sv_content)
        scrollView?.getLocationInWindow(container)
        val yContainerInWindow = container[1]

        // A missing scroll view gives scrollY 0, and the ?. then skips the scroll itself.
        val currentScrollPosition = scrollView?.scrollY ?: 0
        if (currentScrollPosition < yInWindow - yContainerInWindow) {
            scrollView?.smoothScrollTo(0, yInWindow - yContainerInWindow)
        }
    }

    /**
     * Called from both the Next button and the email Done action.
     */
    private fun registerUser() {
        launchUI {
            // Invalid fields stop here, before any progress indicator or network call.
            if (!validator.areFieldsValid()) {
                return@launchUI
            }
            DeviceUtil.hideVirtualKeyboard(activity, requireView().findViewById<EditText>(R.id.edittext_username))
            requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(true)

            // Suspends while the code is checked on IO; the sign of the result decides which
            // request field gets the code.
            val validityType = verifyClassOrSchoolCode()
            val groupCode: String?
            val schoolCode: String?
            when {
                // Positive means a school code and negative a class code, so exactly one of
                // groupCode and schoolCode is non-null past this point.
                validityType > 0 -> {
                    groupCode = null
                    schoolCode = requireView().findViewById<EditText>(R.id.edittext_group_code)?.text?.toString()
                }
                validityType < 0 -> {
                    groupCode = requireView().findViewById<EditText>(R.id.edittext_group_code)?.text?.toString()
                    schoolCode = null
                }
                else -> {
                    // Zero (empty, or accepted as neither code) ends the attempt. The validator
                    // gets 520, the same status used below for server code errors. The spinner
                    // stops and a tracking event is sent with false.
                    validator.setFieldValidStatus(520)
                    requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
                    TrackNewRegistration.TeacherSignUp().send(false)
                    return@launchUI
                }
            }

            val username = requireView().findViewById<EditText>(R.id.edittext_username)?.text?.toString()
            val email = requireView().findViewById<EditText>(R.id.edittext_email)?.text?.toString()
            val password = requireView().findViewById<EditText>(R.id.edittext_password)?.text?.toString()
            val userType = User.getUserTypeString(2)

            // Inside this block the name callback refers to this object, not to the listener
            // field.
            val callback = object : NetworkCallback<AuthorizeResult> {
                override fun onSuccess(result: AuthorizeResult?) {
                    // Passes the authorization code, or null when the result is null, before
                    // stopping the spinner.
                    listener?.onSignupRequestSuccess(result?.authorizationCode)

                    requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)

                    // Tracks null for a class-code sign-up and true for a school-code one.
                    TrackNewRegistration.TeacherSignUp()
                        .send(if (schoolCode.isNullOrEmpty()) null else true)
                }

                override fun onError(error: NetworkError) {
                    requireView().findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
                    var errorMsg = 0
                    // Without an added fragment or a response nothing more happens: the spinner is
                    // already off and no toast appears.
                    if (isAdded && error.networkResponse != null) {
                        // A body that doesn't parse leaves result null, which falls through to the
                        // run branch and the general error toast.
                        val result = JsonUtil.fromJson(
                            error.networkResponse.data,
                            RegistrationErrors::class.java
                        )
                        result?.let {
                            // The checks run in order and each match overwrites errorMsg, so only
                            // the last match is toasted, while every match still updates the
                            // validator. Example: a taken username plus a bad email sets statuses
                            // 769 and 528 but shows invalid_email_toast.
                            if (it.groupCodeError.isNotEmpty() || it.schoolCodeError.isNotEmpty()) {
                                errorMsg = com.edmodo.androidlibrary.R.string.invalid_class_or_school_code_toast
                                validator.setFieldValidStatus(520)
                            }
                            if (it.usernameError.isNotEmpty()) {
                                // The message depends only on whether the server text contains
                                // "taken"; any other username error is treated as a format
                                // problem.
                                errorMsg = if (it.usernameError.contains("taken")) {
                                    validator.setFieldValidStatus(769)
                                    R.string.username_is_taken
                                } else {
                                    validator.setFieldValidStatus(513)
                                    R.string.invalid_username_format
                                }
                            }
                            if (it.emailError.isNotEmpty()) {
                                errorMsg = if (it.emailError.contains("taken")) {
                                    com.edmodo.androidlibrary.R.string.email_is_already_taken
                                } else {
                                    com.edmodo.androidlibrary.R.string.invalid_email_toast
                                }
                                validator.setFieldValidStatus(528)
                            }
                        } ?: run {
                            errorMsg = R.string.error_general
                        }

                        // Stays 0 when the body parsed but named no known field error, so no toast
                        // is shown.
                        if (errorMsg != 0) {
                            ToastUtil.showShort(errorMsg)
                        }
                    }
                }
            }
            // The three nulls and the single non-null code are passed in this fixed order; the
            // request is queued against this fragment.
            RegisterUserRequest(
                username,
                email,
                password,
                userType,
                null,
                null,
                null,
                groupCode,
                schoolCode,
                callback
            ).addToQueue(this@StudentInputFragment)
        }
    }

    /***
     * @return 1 if the code is a valid school code, -1 if it is a valid class code, 0 if it is empty or valid as neither
     */
    private suspend fun verifyClassOrSchoolCode(): Int {
        // An empty or missing field returns 0 without making any request.
        val code = requireView().findViewById<EditText>(R.id.edittext_group_code)?.text?.toString()
        return if (code.isNullOrEmpty()) {
            0
        } else {
            (withIO {
                try {
                    VerifySchoolCodeRequest(code, null).request().result != null
                } catch (e: Exception) {
                    LogUtil.e(e)
                    false
                }
            } to withIO {
                try {
                    VerifyGroupCodeRequest(code, null).request().result != null
                } catch (e: Exception) {
                    LogUtil.e(e)
                    false
                }
            }).let {
                // When both lookups succeed, the school code wins.
                when {
                    it.first -> 1
                    it.second -> -1
                    else -> 0
                }
            }
        }
    }

    /**
     * Enables Next whenever areFieldsFilled is true, regardless of whether the values are valid;
     * validity is checked only on submit.
     */
    override fun onAllFieldChanged() {
        requireView().findViewById<ProgressTextButton>(R.id.button_next)?.also {
            it.isEnabled = validator.areFieldsFilled()
        }
    }

    /**
     * Sets the toolbar logo and up arrow as a side effect and returns an empty title.
     */
    override fun getTitle(): String {
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        return ""
    }

    /**
     * Null when the fragment isn't added; otherwise the five inputs in form order.
     */
    override fun getFocusChangedEditTexts() = if (isAdded) {
        listOf<EditText>(
            requireView().findViewById(R.id.edittext_group_code),
            requireView().findViewById(R.id.edittext_username),
            requireView().findViewById(R.id.edittext_password),
            requireView().findViewById(R.id.etRepeatPassword),
            requireView().findViewById(R.id.edittext_email)
        )
    } else {
        null
    }

    override val layoutId: Int get() = R.layout.signup_student_input_fragment

    /**
     * The host activity must implement this; onLoadWebview comes from GoPrivacyPolicyListener and
     * is called with 0, 1 or 2 from the links above.
     */
    interface StudentInputListener : GoPrivacyPolicyListener {
        fun onLoginButtonClick()
    }

    companion object {
        @JvmStatic
        fun newInstance() = StudentInputFragment().apply {
            arguments = Bundle()
        }
    }
}
