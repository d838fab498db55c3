/*
 * Collects a username or email, finds which routing environments might hold that identity, and
 * sends an account-recovery request to each one in turn until one of them matches a teacher or a
 * student. The Next button and the keyboard Done action both call sendResetPasswordRequest. It
 * fetches the sorted environment set in a UI coroutine and runs a country and domain check, which
 * can show a sign-in tip and hide Next based on an A/B flag. It then hands off to
 * doAccountRecoveryFlow, which sets AppSettings.selectedEnv and removes each failed environment
 * from the shared set before it recurses. Success is reported to the hosting activity through
 * AccountRecoveryConfirmedListener, and three view-state flags survive recreation through the
 * saved-state bundle.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.post.AccountRecoveriesRequest
import com.edmodo.app.model.network.put.ResetAccountRecoveryRequest
import com.edmodo.app.model.network.service.isMainAbTestEnabledWithoutCache
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.util.AppRoutingHelper
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.app.model.network.showToast

/**
 * This fragment enables a user to input their email or username for account recovery.
 */
class AccountRecoveryFragment : NewEditTextFragment() {
    /**
     * Stays null when the host does not implement the listener, and every use is a safe call, so
     * confirmations are then silently dropped.
     */
    private var mCallback: AccountRecoveryConfirmedListener? = null
    /**
     * Mirrors whether the field holds non-blank text and drives the Next button's enabled state,
     * including after recreation.
     */
    private var isUsernameOrEmailValid = false
    /**
     * Defaults to true so Next is visible until an A/B check turns it off.
     */
    private var isEgyptUserOnbEnabled = true
    private var isShowingEgyptSignInTip = false

    override fun getLayoutId(): Int = R.layout.account_recovery_fragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A bad host is logged rather than thrown, so the screen still opens.
        if (context is AccountRecoveryConfirmedListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement the AccountRecoveryConfirmedListener"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the domain substring of the tip is made clickable, and clicking it asks the host to
        // open the web page through the callback.
        this.view!!.findViewById<TextView>(R.id.tvEgyptSignInTip)?.text = LinkUtil.linkifyString(getString(R.string.egypt_signin_tips, "edmodo.org"),
                LinkifiedText("edmodo.org", LinkUtil.COLOR_LINK, false, false, AntiShakeClickListener(2000L) { mCallback?.onLoadWebView(PrivacyPolicyHelper.PAGE_EDMODO_ORG) }))
        // LinkMovementMethod is needed, or the clickable span would not receive taps.
        this.view!!.findViewById<TextView>(R.id.tvEgyptSignInTip)?.movementMethod = LinkMovementMethod.getInstance()
        // Restores tip visibility from the saved flag so a rotated screen keeps the tip.
        this.view!!.findViewById<TextView>(R.id.tvEgyptSignInTip)?.isVisible = isShowingEgyptSignInTip
        this.view!!.findViewById<EditText>(R.id.edit_text_email_or_username)?.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            // Done runs the same request as Next and consumes the event; other IME actions return
            // false and fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendResetPasswordRequest()
                handled = true
            }
            handled
        }
        this.view!!.findViewById<EditText>(R.id.edit_text_email_or_username)?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit also hides the tip and re-shows Next, because setFieldValidStatus
                // resets the Egypt-related views.
                setFieldValidStatus(!s.isNullOrBlank())
            }
        })
        this.view!!.findViewById<ProgressTextButton>(R.id.button_next)?.isEnabled = isUsernameOrEmailValid
        this.view!!.findViewById<ProgressTextButton>(R.id.button_next)?.isVisible = isEgyptUserOnbEnabled

        this.view!!.findViewById<ProgressTextButton>(R.id.button_next)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                sendResetPasswordRequest()
            }
        })
    }

    /**
     * Besides giving the title, clears the toolbar icon as a side effect.
     */
    override fun getTitle(): String? {
        (activity as? BaseActivity)?.setToolbarIcon(0)
        return getString(R.string.account_recovery)
    }

    override fun getFocusChangedEditTexts(): List<EditText> {
        return listOf<EditText>(view!!.findViewById(R.id.edit_text_email_or_username))
    }

    /**
     * Attempts to find the account the user would like to recover. Success of operation is determined
     * by whether or not the action was successful on the server, or in the case of a student account
     * if the email me instructions step is supported.
     */
    private fun sendResetPasswordRequest() {
        val identity = view!!.findViewById<EditText>(R.id.edit_text_email_or_username)?.text

        // Only an empty field is rejected here; the toast replaces any request.
        if (identity == null || identity.isEmpty()) {
            ToastUtil.showShort(R.string.fill_in_all_fields)
        } else {
            DeviceUtil.hideVirtualKeyboard(activity, view!!.findViewById<EditText>(R.id.edit_text_email_or_username))
            view!!.findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(true)
            val emailOrUsername = view!!.findViewById<EditText>(R.id.edit_text_email_or_username).text.toString()

            // Stays on the UI thread so the view updates after each suspending call run directly.
            launchUI {

                // Flipped only when the routing helper invokes the passed lambda; the Egypt branch
                // requires it, so locally derived results skip the check.
                var isResultFromBackend = false
                try {
                    val envArray = AppRoutingHelper.getSortedEnvArrayViaIdentity(emailOrUsername, true,
                            { isResultFromBackend = true })
                    val firstEnv = envArray.firstOrNull()
                    // Example: the helper returns a set whose first entry equals
                    // routingEnvArray[0], and the device country is EG, so the tip is shown and
                    // the flow continues only if the A/B flag is true.
                    if (isResultFromBackend && isDotComDomain(firstEnv) && isEgyptUser()) {
                        // Egyptian user on the .com domain: show the sign-in tip, continue only if the A/B test allows it
                        val isEgyptUserOnbEnabled = withIO { OneAPI.app.isMainAbTestEnabledWithoutCache("mobile-egypt-onb-next-enabled") }
                        // Progress stops before the flag is applied; when the flag is false, the
                        // flow ends here with the tip shown and Next hidden.
                        view!!.findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
                        setViewsRelatedToEgyptianUsers(true, isEgyptUserOnbEnabled)
                        if(isEgyptUserOnbEnabled){
                            doAccountRecoveryFlow(envArray, emailOrUsername, false)
                        }
                    } else {
                        // Other users get the tip hidden and Next visible before recovery starts.
                        setViewsRelatedToEgyptianUsers(false, true)
                        doAccountRecoveryFlow(envArray, emailOrUsername, false)
                    }
                } catch (e: NetworkError) {
                    if (isEgyptUser()) {
                        val isEgyptUserOnbEnabled = withIO { OneAPI.app.isMainAbTestEnabledWithoutCache("mobile-egypt-onb-next-enabled") }
                        ToastUtil.showShort(R.string.account_not_found)
                        view!!.findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
                        setViewsRelatedToEgyptianUsers(true, isEgyptUserOnbEnabled)
                    } else {
                        ToastUtil.showShort(R.string.account_not_found)
                        view!!.findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
                    }
                }
            }
        }
    }

    /**
     * Tries environments in set order. Example: {a, b} selects a; no match removes a and recurses
     * with {b}; an error on b removes it and recurses with isFromError true; the now-empty set
     * gives the general-error toast.
     */
    private fun doAccountRecoveryFlow(envList: LinkedHashSet<String>, emailOrUsername: String, isFromError: Boolean) {
        if (envList.isNotEmpty()) {
            // A fresh iterator per call, advanced once, so remove() always drops the environment
            // just tried from the shared set.
            val envListIterator = envList.iterator()
            // Set before the request is built, so the global selection names the environment being
            // tried.
            AppSettings.selectedEnv = envListIterator.next()
            AccountRecoveriesRequest(emailOrUsername, object : NetworkCallback<AccountRecovery>() {
                override fun onSuccess(accountRecovery: AccountRecovery?) {
                    // A teacher match wins over a student match.
                    if (accountRecovery != null && accountRecovery.isMatchedTeacherIdentity) {
                        view!!.findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
                        mCallback?.onAccountRecoveryConfirmed()
                    } else if (accountRecovery != null && accountRecovery.isMatchedStudentIdentity) {
                        handleStudentAccountRecovery(accountRecovery)
                    } else {
                        // A response with neither match counts as "not here", not as an error.
                        envListIterator.remove()
                        doAccountRecoveryFlow(envList, emailOrUsername, false)
                    }
                }

                override fun onError(error: NetworkError) {
                    LogUtil.e(error) { "Error in getting account recovery info." }
                    envListIterator.remove()
                    doAccountRecoveryFlow(envList, emailOrUsername, true)
                }
            }).addToQueue(this)
        } else {
            view!!.findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
            // Only the last attempt decides the message, so earlier errors are forgotten if a
            // later environment answers without a match.
            if (isFromError) {
                ToastUtil.showShort(R.string.error_general)
            } else {
                ToastUtil.showShort(R.string.account_not_found)
            }
        }
    }
    /**
     * Students can only recover through the email me instructions step; otherwise a dialog asks them
     * to have their teacher reset the password.
     */
    private fun handleStudentAccountRecovery(accountRecovery: AccountRecovery){
        // The reset is sent only if the server lists this step for the account.
        if (accountRecovery.steps.contains("email_me_instructions")) {
            ResetAccountRecoveryRequest("email_me_instructions", accountRecovery.id, object : NetworkCallback<AccountRecovery>() {
                override fun onSuccess(responseAccountRecovery: AccountRecovery?) {
                    view!!.findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
                    if (responseAccountRecovery != null && responseAccountRecovery.isPasswordEmailedToStudent) {
                        mCallback?.onAccountRecoveryConfirmed()
                    } else {
                        // An unconfirmed email shows an inline error on the field rather than a
                        // toast.
                        view!!.findViewById<EditText>(R.id.edit_text_email_or_username)?.error = getString(R.string.account_not_found)
                    }
                }

                override fun onError(error: NetworkError) {
                    view!!.findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
                    error.showToast()
                    LogUtil.e(error) { "Error in getting email instructions account recovery." }
                }
            }).addToQueue(this)
        } else {
            view!!.findViewById<ProgressTextButton>(R.id.button_next)?.showProgressIndicator(false)
            // Guards the dialog so it is not shown once the fragment is detached from its
            // activity.
            if (isAdded) {
                AlertDialogFactory.showOkDialog(activity, R.string.no_email_on_account, R.string.ask_teacher_to_reset_message)
            }
        }
    }

    /**
     * Any text change resets the Egypt-related views, so a new attempt starts without the tip.
     */
    private fun setFieldValidStatus(isValid: Boolean) {
        isUsernameOrEmailValid = isValid
        view!!.findViewById<ProgressTextButton>(R.id.button_next)?.isEnabled = isValid
        setViewsRelatedToEgyptianUsers(false, true)
    }

    /**
     * Writes both fields so onSaveInstanceState persists what is on screen.
     */
    private fun setViewsRelatedToEgyptianUsers(isEgyptSignInTipShown: Boolean, isEgyptUserOnbEnabled: Boolean) {
        isShowingEgyptSignInTip = isEgyptSignInTipShown
        this.isEgyptUserOnbEnabled = isEgyptUserOnbEnabled
        view!!.findViewById<TextView>(R.id.tvEgyptSignInTip)?.isVisible = isEgyptSignInTipShown
        view!!.findViewById<ProgressTextButton>(R.id.button_next)?.isVisible = isEgyptUserOnbEnabled
    }


    private fun isDotComDomain(domain: String?): Boolean {
        // The first configured routing environment counts as the .com one; a null domain from an
        // empty set does not match a non-null entry.
        return AppSettings.current.routingEnvArray[0] == domain
    }

    private fun isEgyptUser(): Boolean {
        // A null country compares unequal, so it counts as non-Egypt.
        return "EG".equals(DeviceUtil.getCountry(), ignoreCase = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults match the field initializers, so a bundle missing a key changes nothing.
        savedInstanceState?.let {
            isUsernameOrEmailValid = it.getBoolean("valid", false)
            isEgyptUserOnbEnabled = it.getBoolean("egypt_onb_enabled", true)
            isShowingEgyptSignInTip = it.getBoolean("showing_egypt_sign_in_tip", false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read in onCreate.
        outState.putBoolean("valid", isUsernameOrEmailValid)
        outState.putBoolean("egypt_onb_enabled", isEgyptUserOnbEnabled)
        outState.putBoolean("showing_egypt_sign_in_tip", isShowingEgyptSignInTip)
        super.onSaveInstanceState(outState)
    }

    /**
     * This interface implemented by parent activity to confirm that account recovery has passed with a valid response
     */
    interface AccountRecoveryConfirmedListener : GoPrivacyPolicyListener {
        /**
         * Called after a teacher match or after the password is emailed to a student.
         */
        fun onAccountRecoveryConfirmed()
        fun onAccountRecoverySelection(accountRecovery: AccountRecovery)
    }
}
