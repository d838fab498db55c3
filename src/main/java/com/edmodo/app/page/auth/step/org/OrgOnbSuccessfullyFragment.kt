/*
 * Shows the final screen after an organization is onboarded. It reads an OrgOnboarding and a
 * password from its arguments or from saved state, then fills a title and a description that name
 * the organization and its conflict email, and sets up a step indicator. Both the Get Started
 * button and the back key lead to onGetStartedClick. That method asks the host to sign in when the
 * email and password are both present, and otherwise closes the screen. The host gets this request
 * only if it implements Callback, which onAttach checks.
 */
package com.edmodo.app.page.auth.step.org

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.app.page.auth.onboarding.IFlow
import com.edmodo.app.page.auth.onboarding.IStepViewFactory
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.track.TrackOrgOnboardingFlow
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.kotlin.setOnClickListener
import kotlinx.android.synthetic.main.fragment_org_onb_successfully.view.*

class OrgOnbSuccessfullyFragment : BaseFragment(), AuthToolbarNavIconSetter, OnKeyDownListener {

    // Implemented by the host context. onGetStartedClick calls signIn with the conflict email and
    // the stored password.
    interface Callback {
        fun signIn(usernameOrEmail: String, password: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            orgOnboarding: OrgOnboarding,
            newPassword: String
        ) = OrgOnbSuccessfullyFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_ORG_ONB, orgOnboarding)
                putString(ARG_PASSWORD, newPassword)
            }
        }

        private const val ARG_ORG_ONB = "org_onboarding"
        private const val ARG_PASSWORD = "password"
    }

    override fun getLayoutId(): Int = R.layout.fragment_org_onb_successfully

    private var orgOnboarding: OrgOnboarding? = null
    private var password: String? = null

    private var callback: OrgOnbSuccessfullyFragment.Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Stays null if the host does not implement Callback; a click with valid credentials then
        // does nothing and does not call finish either.
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            // Saved state takes priority over arguments, so values kept in onSaveInstanceState
            // survive recreation; newInstance writes the arguments under the same keys.
            orgOnboarding = it.getParcelable(ARG_ORG_ONB)
            password = it.getString(ARG_PASSWORD)
        }

        // The display event is sent only on first creation, not when the fragment is rebuilt from
        // saved state.
        if (savedInstanceState == null)
            TrackOrgOnboardingFlow.ResolveConflictPageDisplay().send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val flow: IFlow = IFlow.Default.createExistingOrgFlow(1)
        with(requireView().flowView) {
            setFlow(flow)
            bindStepFactory(IStepViewFactory.Default())
        }

        // A missing OrgOnboarding gives empty strings, so the title and description still format
        // without nulls.
        val orgName = orgOnboarding?.enterpriseName ?: ""
        val email = orgOnboarding?.conflictEmail ?: ""

        requireView().tvTitle.text = getString(R.string.welcome_to_x_org, orgName)

        // The email is passed to LinkUtil together with R.color.black, so that occurrence inside
        // the formatted tips text gets its own styling.
        requireView().tvDescription.text =
            LinkUtil.linkifyString(
                getString(R.string.org_created_successfully_tips, orgName, email),
                LinkifiedText(email, R.color.black, true, null)
            )

        requireView().btnGetStarted.setOnClickListener(2000) {
            onGetStartedClick()
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)

        showBackButton()
    }

    // Stores both fields under the argument keys so onCreate reads them back the same way after
    // recreation.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(ARG_ORG_ONB, orgOnboarding)
        outState.putString(ARG_PASSWORD, password)

        super.onSaveInstanceState(outState)
    }

    private fun onGetStartedClick() {
        val account = orgOnboarding?.conflictEmail

        // Example: a blank conflictEmail or a null password leads to finish(), not to a sign-in
        // attempt.
        if (!account.isNullOrBlank() && !password.isNullOrBlank())
            // password is a mutable property, so the compiler cannot smart-cast it; the blank
            // check above is what makes the !! hold here.
            callback?.signIn(account, password!!)
        else
            finish()
    }

    override fun showBackButton() {
        showBackButton(R.drawable.svg_ic_close_black)
    }

    override fun getTitle(): CharSequence = ""

    // Back is consumed and handled like Get Started, so leaving also signs in when the credentials
    // are present; other keys return false and pass through.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGetStartedClick()

            return true
        }

        return false
    }
}
