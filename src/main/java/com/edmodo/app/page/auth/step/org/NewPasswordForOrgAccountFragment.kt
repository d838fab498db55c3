/*
 * Collects and confirms a new password for an organization account whose email conflicts with an
 * existing one, then asks the enterprise API to resolve that conflict. The onboarding record and
 * personal email arrive as fragment arguments, are read back from saved state on recreation, and
 * feed both the on-screen text and the API request. A UserRegValidator watches the two password
 * fields, and the Next button is enabled only while both are filled. The button and the keyboard's
 * Done action both lead into swapAndFillAccountInfo. On success the host, if it implements
 * Callback, receives the updated onboarding and the password, while a NetworkError shows a toast.
 */
package com.edmodo.app.page.auth.step.org

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.auth.onboarding.FlowView
import com.edmodo.app.page.auth.onboarding.IFlow
import com.edmodo.app.page.auth.onboarding.IStepViewFactory
import com.edmodo.app.page.auth.step.GoPrivacyPolicyListener
import com.edmodo.app.page.auth.step.NewEditTextFragment
import com.edmodo.app.page.auth.step.UserRegValidator
import com.edmodo.app.track.TrackOrgOnboardingFlow
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class NewPasswordForOrgAccountFragment : NewEditTextFragment(),
  UserRegValidator.OnFieldChangedWatcher {
  private var orgOnboarding: OrgOnboarding? = null
  private var newPersonalEmail: String? = null
  private var validator: UserRegValidator? = null
  private var callback: Callback? = null
  override fun getTitle() = ""
  override fun getLayoutId(): Int = R.layout.fragment_new_pswd_for_org
  override fun getTopViewId(): Int = R.id.btnNext

  override fun getFocusChangedEditTexts(): List<EditText?> = listOf(
      requireView().findViewById<EditText>(R.id.etPassword),
      requireView().findViewById<EditText>(R.id.etRepeatPassword)
    )

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // If the host does not implement Callback this stays null, so link clicks and success results
    // are dropped without error.
    callback = context as? Callback
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (savedInstanceState ?: arguments)?.run {
      orgOnboarding = getParcelable(ARG_ORG_ONBOARDING)
      newPersonalEmail = getString(ARG_NEW_PERSONAL_EMAIL)
    }
    // The page-display event is sent only on first creation, not when the fragment is recreated
    // from saved state.
    if (savedInstanceState == null) {
      TrackOrgOnboardingFlow.PasswordInputPageDisplay().send()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<FlowView>(R.id.flowView).run {
      setFlow(IFlow.Default.createExistingOrgFlow(1))
      bindStepFactory(IStepViewFactory.Default())
    }

    // A missing onboarding falls back to empty strings so the formatted title and description
    // still render.
    val newEmail = orgOnboarding?.conflictEmail ?: ""
    val orgName = orgOnboarding?.enterpriseName ?: ""
    requireView().findViewById<TextView>(R.id.tvTitle).text =
      getString(R.string.activate_org_account, orgName)
    requireView().findViewById<TextView>(R.id.tvDescription).run {
      // The conflicting email inside the description is styled black and given no click listener.
      text = LinkUtil.linkifyString(
        getString(R.string.activate_new_org_account_tips, orgName, newEmail),
        *arrayOf<LinkifiedRule>(
          LinkifiedText(
            newEmail,
            R.color.black,
            true,
            null
          )
        )
      )
    }

    val termsOfService = getString(R.string.terms_of_service)
    val privacyPolicy = getString(R.string.privacy_policy)
    requireView().findViewById<TextView>(R.id.tvPrivacyPolicy).text =
      LinkUtil.linkifyString(
        getString(R.string.signing_up_terms_of_service_and_privacy_policy, termsOfService, privacyPolicy),
        *arrayOf<LinkifiedRule>(
          LinkifiedText(
            termsOfService,
            LinkUtil.COLOR_LINK,
            true,
            AntiShakeClickListener(2000) {
              callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_TERMS_OF_SERVICE)
            }
          ),
          LinkifiedText(
            privacyPolicy,
            LinkUtil.COLOR_LINK,
            true,
            AntiShakeClickListener(2000) {
              callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_PRIVACY_POLICY)
            }
          )
        )
      )
    // Without LinkMovementMethod the clickable spans for terms and privacy would not receive taps.
    requireView().findViewById<TextView>(R.id.tvPrivacyPolicy).movementMethod =
      LinkMovementMethod.getInstance()

    requireView().findViewById<EditText>(R.id.etRepeatPassword)
      .setOnEditorActionListener { _, actionId, _ ->
        when (actionId) {
          // Done on the repeat field submits the same way as the Next button, even while the
          // button is disabled; returning true consumes the action.
          EditorInfo.IME_ACTION_DONE -> {
            val newPassword = requireView().findViewById<EditText>(R.id.etPassword).text
            // A missing onboarding id is sent as 0L.
            swapAndFillAccountInfo(orgOnboarding?.id ?: 0L, newPersonalEmail, newPassword)
            true
          }
          else -> false
        }
      }

    requireView().findViewById<ProgressTextButton>(R.id.btnNext).run {
      // Request conflict button
      setOnClickListener(2000) {
        val newPassword = requireView().findViewById<EditText>(R.id.etPassword)?.text
        swapAndFillAccountInfo(orgOnboarding?.id ?: 0L, newPersonalEmail, newPassword)
      }
    }

    // Setup validation
    validator = UserRegValidator(
      this,
      etPassword = requireView().findViewById(R.id.etPassword),
      etRepeatPassword = requireView().findViewById(R.id.etRepeatPassword)
    )
    // The validator restores its state before the watcher is attached, and the button state is
    // computed right after so it matches the restored fields.
    validator?.onRestoreInstanceState(savedInstanceState)
    validator?.setOnFieldChangedWatcher(this)
    requireView().findViewById<ProgressTextButton>(R.id.btnNext)?.isEnabled =
      validator?.areFieldsFilled() == true
  }

  override fun onResume() {
    super.onResume()
    (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
  }


  override fun onSaveInstanceState(outState: Bundle) {
    // Storing under the argument keys lets onCreate treat saved state and arguments alike.
    outState.putParcelable(ARG_ORG_ONBOARDING, orgOnboarding)
    outState.putString(ARG_NEW_PERSONAL_EMAIL, newPersonalEmail)
    super.onSaveInstanceState(outState)
  }

  /**
   * Invoked by the validator when fields change, keeping Next enabled only while areFieldsFilled
   * returns true.
   */
  override fun onAllFieldChanged() {
    requireView().findViewById<ProgressTextButton>(R.id.btnNext)?.isEnabled =
      validator?.areFieldsFilled() == true
  }

  /**
   * Runs in a UI coroutine; only the API call is moved off the main thread through withIO.
   */
  private fun swapAndFillAccountInfo(onboardingId: Long, newEmail: String?, newPassword: Editable?) {
    launchUI {
      // The click is tracked before any check, so rejected attempts are counted too.
      TrackOrgOnboardingFlow.RequestConflictBtnClick().send()

      val password = newPassword?.toString()

      // Validity is checked here as well as filledness, so Done cannot bypass it; invalid fields
      // end the call with no request.
      if (validator?.areFieldsValid() != true) {
        return@launchUI
      }

      // A blank email or password also ends early, e.g. a password of three spaces makes
      // isNullOrBlank true.
      if (newEmail.isNullOrBlank() || password.isNullOrBlank()) {
        return@launchUI
      }

      showWaitIndicator(false)
      try {
        val swpOnboarding = withIO {
          // The same password is passed as both of the last two arguments.
          OneAPI.enterprise.resolveConflict(onboardingId, newEmail, password, password)
        }
        hideWaitIndicator()
        // A null result returns without notifying the callback; the indicator is already hidden.
        callback?.onPasswordForOrgChanged(swpOnboarding ?: return@launchUI, password)
      } catch (e: NetworkError) {
        // On NetworkError the user sees a toast and the indicator is hidden, leaving the fields as
        // they were for another attempt.
        ToastUtil.showShort(R.string.activate_org_account_error_tips)
        hideWaitIndicator()
      }
    }
  }

  /**
   * Hosts also get onLoadWebView through GoPrivacyPolicyListener, which the terms and privacy
   * links call.
   */
  interface Callback : GoPrivacyPolicyListener {
    fun onPasswordForOrgChanged(onboarding: OrgOnboarding, newPassword: String?)
  }

  companion object {
    private const val ARG_ORG_ONBOARDING = "org_onboarding"
    private const val ARG_NEW_PERSONAL_EMAIL = "new_personal_email"

    @JvmStatic
    fun newInstance(orgOnboarding: OrgOnboarding, newPersonalEmail: String) =
      NewPasswordForOrgAccountFragment().apply {
        // Both values go into arguments, which onCreate reads when there is no saved state.
        this.arguments = Bundle().apply {
          putParcelable(ARG_ORG_ONBOARDING, orgOnboarding)
          putString(ARG_NEW_PERSONAL_EMAIL, newPersonalEmail)
        }
      }
  }
}
