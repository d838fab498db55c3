/*
 * A password-reset step of an onboarding flow: it shows the username, the terms and privacy links,
 * and two password fields checked by UserRegValidator. The next button is enabled only while the
 * fields are filled, and a click runs resetPassword. resetPassword updates the password, then
 * fetches the next onboarding step, both on IO, and passes that step to the host's Callback. The
 * running coroutine is kept in job so that cancelling the wait dialog stops it.
 */
package com.edmodo.app.page.auth.step.org

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.put.UpdatePasswordRequest
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.page.auth.step.GoPrivacyPolicyListener
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.app.page.auth.step.UserRegValidator
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import com.edmodo.app.model.network.showToast
import com.edmodo.app.base.showBackButton

/**
 * 机构账号引导注册流程，需要重设密码。
 */
class OrgAccountResetPasswordFragment : BaseFragment(), OnKeyDownListener, AuthToolbarNavIconSetter,
    DialogInterface.OnCancelListener, UserRegValidator.OnFieldChangedWatcher {

    companion object {
        @JvmStatic
        fun newInstance() = OrgAccountResetPasswordFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_org_reset_password
    }

    /**
     * Null when the host context does not implement Callback; every use is null-safe, so results
     * and link clicks are then dropped.
     */
    private var callback: Callback? = null
    private var validator: UserRegValidator? = null
    /**
     * Set only by resetPassword; cleared in onCancel after cancelling.
     */
    private var job: Job? = null

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchUI {
            // Students see their current username and everyone else sees the last login username;
            // the Session read runs on the IO dispatcher.
            val username = withIO { if (Session.isStudent()) Session.getCurrentUsername() else Session.getLastLoginUsername() }

            // The username is styled black with no click listener, so it is highlighted but not
            // clickable.
            requireView().findViewById<TextView>(R.id.tvDescription)
                .text = LinkUtil.linkifyString(getString(R.string.username_template, username),
                *arrayOf(LinkifiedText(username, R.color.black, true, null)))
        }

        val term = getString(R.string.terms_of_service)
        val privacy = getString(R.string.privacy_policy)
        requireView().findViewById<TextView>(R.id.tvPrivacyPolicy)
            .text = LinkUtil.linkifyString(getString(R.string.signing_up_terms_of_service_and_privacy_policy, term, privacy),
            *arrayOf(LinkifiedText(term, LinkUtil.COLOR_LINK, true, AntiShakeClickListener(2000L) {
                callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_TERMS_OF_SERVICE)
            }), LinkifiedText(privacy, LinkUtil.COLOR_LINK, true, AntiShakeClickListener(2000L) {
                callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_PRIVACY_POLICY)
            })))
        // Without LinkMovementMethod the click listeners in the link spans would never receive
        // taps.
        requireView().findViewById<TextView>(R.id.tvPrivacyPolicy)
            .movementMethod = LinkMovementMethod.getInstance()

        validator = UserRegValidator(this, null,
            requireView().findViewById(R.id.etPassword),
            requireView().findViewById(R.id.etRepeatPassword))
        validator?.setOnFieldChangedWatcher(this)
        // savedInstanceState is null on first creation, so this step also runs when there is
        // nothing to restore.
        validator?.onRestoreInstanceState(savedInstanceState)

        // A null validator compares as not equal to true, so the button stays disabled.
        requireView().findViewById<ProgressTextButton>(R.id.btnNext)
            ?.isEnabled = validator?.areFieldsFilled() == true

        requireView().findViewById<ProgressTextButton>(R.id.btnNext)
            .setOnClickListener(2000L) {
                resetPassword()
            }
    }

    private fun resetPassword() {
        // Filled and valid are separate checks: the button can be enabled while the values still
        // fail validation, which shows a toast and sends nothing.
        if (validator?.areFieldsValid() != true) {
            ToastUtil.showShort(R.string.fill_in_all_fields)
            return
        }

        showWaitIndicator(false)
        job = launchUI {
            // The step request runs only after the password update returns; routeStep takes the
            // value of the last block, the next step name.
            val routeStep = try {
                withIO {
                    UpdatePasswordRequest(Session.getCurrentUserId(),
                        requireView().findViewById<EditText>(R.id.etPassword)?.text?.toString() ?: "",
                        null).request()
                }

                withIO {
                    UserRegStepHelper.getNextOnboardingStep("reset_password")
                }
            } catch (e: NetworkError) {
                e.showToast()
                LogUtil.e(e) { "Error updating password." }
                return@launchUI
            } finally {
                hideWaitIndicator()
            }

            // Reached only when both requests succeeded.
            callback?.onOrgResetPwdSuccessfully(routeStep)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
    }

    /**
     * Cancelling the wait dialog cancels the request coroutine; its finally block still hides the
     * indicator.
     */
    override fun onCancel(dialog: DialogInterface?) {
        job?.cancel()
        job = null
    }

    /**
     * Called by the validator on every field change, applying the same enable rule as
     * onViewCreated.
     */
    override fun onAllFieldChanged() {
        requireView().findViewById<ProgressTextButton>(R.id.btnNext)
            ?.isEnabled = validator?.areFieldsFilled() == true
    }

    override fun showBackButton() {
        (activity as? BaseActivity)?.let {
            it.showBackButton(R.drawable.svg_ic_close_black)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key finishes the screen and returns true, so the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }

        return false
    }

    interface Callback : GoPrivacyPolicyListener {

        /**
         * 成功重设了密码，进入下一个Step流程。
         */
        fun onOrgResetPwdSuccessfully(nextStep: String)

        fun onOrgResetPwdFailed()
    }

}
