/*
 * Collects and double-checks a new email for an existing personal account during org onboarding.
 * onCreate reads the payload, the login flag and any onboarding data from saved state or
 * arguments. onViewCreated then wires both email fields to a UserRegValidator and starts
 * requestData, which loads the org info and fills the title and description. The Next button or
 * IME Done runs verifyEmail, which checks the fields locally, asks the server and maps the answer
 * onto the validator's status flags. Leaving the page goes through the host's Callback, which is
 * null when the attaching context does not implement it.
 */
package com.edmodo.app.page.auth.step.org

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.onboarding.IFlow
import com.edmodo.app.page.auth.onboarding.IStepViewFactory
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.page.auth.step.NewEditTextFragment
import com.edmodo.app.page.auth.step.UserRegValidator
import com.edmodo.app.track.TrackOrgOnboardingFlow
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.fragment_new_email_for_personal.*
import java.net.HttpURLConnection
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator

/**
 * Also acts as the validator's field watcher, so its Next button tracks whether both fields are
 * filled.
 */
class NewEmailForPersonalAccountFragment : NewEditTextFragment(), OnKeyDownListener, AuthToolbarNavIconSetter, UserRegValidator.OnFieldChangedWatcher {
    /****************************  interface *****************************/
    interface Callback {
        fun onNewEmailForExistingVerified(orgOnboarding: OrgOnboarding, newEmail: String)
        fun onCurAccountAlreadyActivated(fromLogin: Boolean)
        fun onOrgFlowInterrupted()
    }

    /****************************  properties *****************************/
    private var orgPayload: String? = null
    /**
     * Held after the first successful load so that requestData and verifyEmail can reuse it
     * without another request.
     */
    private var orgOnboarding: OrgOnboarding? = null
    private var fromLogin: Boolean = false
    private var callback: Callback? = null
    private var validator: UserRegValidator? = null

    /**
     * Points the base fragment at the Next button as the page's top view.
     */
    override fun getTopViewId(): Int = R.id.btnNext

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_email_for_personal
    }

    /**
     * Both email fields are handed to the base fragment for focus-change handling.
     */
    override fun getFocusChangedEditTexts(): List<EditText> =
            listOf(etEmail, etRepeatEmail)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host without Callback leaves every callback call below as a no-op.
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            orgPayload = it.getString("payload")
            fromLogin = it.getBoolean("from_login")
            orgOnboarding = it.getParcelable("org_onboarding")
        }
        // Sends the display event only on first creation, not on recreation.
        if (savedInstanceState == null) {
            TrackOrgOnboardingFlow.EmailInputPageDisplay().send()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the existing-org flow indicator at step 0.
        flowView.setFlow(IFlow.Default.createExistingOrgFlow(0))
        flowView.bindStepFactory(IStepViewFactory.Default())

        // Treats Done on the repeat field like a Next tap; other IME actions return false and keep
        // their default handling.
        etRepeatEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                verifyEmail(etEmail?.text)
                true
            } else false
        }

        btnNext.setOnClickListener(2000L) {
            verifyEmail(etEmail?.text)
        }

        validator = UserRegValidator(this, etEmail = etEmail, etRepeatEmail = etRepeatEmail)
        // Restores field state before the watcher is attached, and the button state is then
        // computed from the restored fields.
        validator?.onRestoreInstanceState(savedInstanceState)
        validator?.setOnFieldChangedWatcher(this)
        btnNext?.isEnabled = (validator?.areFieldsFilled() == true)

        requestData()
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        showBackButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("payload", orgPayload)
        outState.putBoolean("from_login", fromLogin)
        super.onSaveInstanceState(outState)
    }

    /**
     * Only the branches that load data switch between the loading, error and normal views.
     */
    private fun requestData() {
        launchUI {
            // With data already held, the page skips the loading view and the network call.
            if (orgOnboarding != null) {
                orgOnboarding?.let { setOrgOnbInfo(it) }
                return@launchUI
            }

            showLoadingView()
            val orgOnboarding: OrgOnboarding? = try {
                // A null payload is sent as an empty string rather than skipping the request.
                withIO { OneAPI.enterprise.getOrgInfoFromPayload(orgPayload ?: "") }
            } catch (e: NetworkError) {
                // HTTP 403 is read as an account that is already activated, and the flow is routed
                // to the host. Any other NetworkError falls through to the error view.
                if (e.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    callback?.onCurAccountAlreadyActivated(fromLogin)
                    return@launchUI
                } else {
                    null
                }
            }

            if (orgOnboarding == null) {
                showErrorView()
                return@launchUI
            }

            this@NewEmailForPersonalAccountFragment.orgOnboarding = orgOnboarding
            // A successful load with isDisplayOnboarding false takes the same route as the 403
            // case.
            if (orgOnboarding.isDisplayOnboarding) {
                showNormalView()
                setOrgOnbInfo(orgOnboarding)
            } else {
                callback?.onCurAccountAlreadyActivated(fromLogin)
            }
        }
    }

    /**
     * Public, so a host can push org info in. A null enterprise name or conflict email becomes an
     * empty string, and the conflict email is styled inside the description.
     */
    fun setOrgOnbInfo(orgOnboarding: OrgOnboarding) {
        val entName = orgOnboarding.enterpriseName
        tvTitle.text = getString(R.string.activate_org_account, entName ?: "")

        val verifiedEmail = orgOnboarding.conflictEmail
        val tipsText = getString(R.string.activate_org_account_tips, verifiedEmail,
                entName ?: "")
        tvDescription.text = LinkUtil.linkifyString(tipsText, *arrayOf<LinkifiedRule>(LinkifiedText(verifiedEmail
                ?: "", R.color.black, true, null)))
    }

    private fun verifyEmail(newEmail: Editable?) {
        // The keyboard is hidden before the click is tracked and the fields are checked.
        DeviceUtil.hideVirtualKeyboard(activity)

        launchUI {
            TrackOrgOnboardingFlow.EmailGlobalBtnClick().send()

            // The tap is tracked even when the fields fail local validation or the text is null.
            if (validator?.areFieldsValid() != true || newEmail == null) {
                return@launchUI
            }

            this@NewEmailForPersonalAccountFragment.showWaitIndicator(true)

            val verifyEmail: ValidateEmail? = try {
                // The check runs on the IO dispatcher, and launchUI resumes here on the UI side.
                withIO { OneAPI.email.verifyEmail(newEmail.toString()) }
            } catch (e: NetworkError) {
                // A network failure resets the fields' status to ERROR and falls through to the null
                // check below.
                this@NewEmailForPersonalAccountFragment.hideWaitIndicator()
                validator?.setFieldValidStatus(UserRegValidator.ERROR)
                null
            }

            if (verifyEmail == null) {
                this@NewEmailForPersonalAccountFragment.hideWaitIndicator()
                return@launchUI
            }

            this@NewEmailForPersonalAccountFragment.hideWaitIndicator()

            when {
                // Status values are bit flags: ILLEGAL or EMAIL marks the email field as
                // malformed, while TAKEN or EMAIL in the next branch marks it as already in use.
                !verifyEmail.valid -> validator?.setFieldValidStatus(UserRegValidator.ILLEGAL or UserRegValidator.EMAIL)
                // The invalid case is checked first, so an answer that is both invalid and taken
                // is reported only as invalid.
                verifyEmail.taken -> {
                    ToastUtil.showShort(R.string.new_email_for_person_has_been_taken)
                    validator?.setFieldValidStatus(UserRegValidator.TAKEN or UserRegValidator.EMAIL)
                }
                else -> {
                    validator?.setFieldValidStatus(UserRegValidator.SUCCESS)
                    // If no onboarding info has loaded yet, the fields are still marked SUCCESS but
                    // the callback is skipped.
                    callback?.onNewEmailForExistingVerified(orgOnboarding
                            ?: return@launchUI, newEmail.toString())
                }
            }
        }
    }

    override fun showBackButton() {
        this.showBackButton(R.drawable.svg_ic_close_black)
    }

    override fun getTitle(): CharSequence = ""

    /**
     * Consumes Back in both cases. From login it lets the host abandon the flow; otherwise it
     * closes the page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromLogin) {
                callback?.onOrgFlowInterrupted()
            } else {
                this.finish()
            }
            return true
        } else return false
    }

    /**
     * Re-evaluated on every field edit, so Next is enabled only when both fields have text.
     */
    override fun onAllFieldChanged() {
        btnNext?.isEnabled = (validator?.areFieldsFilled() == true)
    }

    companion object {
        @JvmStatic
        fun newInstance(payload: String?, fromLogin: Boolean): NewEmailForPersonalAccountFragment {
            return NewEmailForPersonalAccountFragment().apply {
                arguments = Bundle().apply {
                    putString("payload", payload)
                    putBoolean("from_login", fromLogin)
                }
            }
        }
    }
}
