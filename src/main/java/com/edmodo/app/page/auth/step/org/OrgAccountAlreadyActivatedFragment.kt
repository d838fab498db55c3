/*
 * Shows the screen telling the user their organization account is already activated, with a
 * welcome title and a tip that names the organization and highlights the user's email. The
 * `fromLogin` flag is read in `onCreate` from saved state or the fragment arguments, and it is
 * written back in `onSaveInstanceState` so it survives recreation. Both the Get Started button and
 * the back key go through `onGetStartedClick`. That method either hands control to the host
 * activity through `Callback` or finishes the screen. When `fromLogin` is true, a host that does
 * not implement `Callback` gets no reaction.
 */
package com.edmodo.app.page.auth.step.org

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.Session
import com.edmodo.app.page.auth.onboarding.FlowView
import com.edmodo.app.page.auth.onboarding.IFlow
import com.edmodo.app.page.auth.onboarding.IStepViewFactory
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.track.TrackOrgOnboardingFlow
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener

class OrgAccountAlreadyActivatedFragment : BaseFragment(), AuthToolbarNavIconSetter, OnKeyDownListener {

    /**
     * Decides what `onGetStartedClick` does: true delegates to the host callback, false finishes
     * the screen.
     */
    private var fromLogin: Boolean = false

    private var callback: Callback? = null

    override fun getTitle(): CharSequence = ""

    override fun getLayoutId(): Int = R.layout.fragment_org_onb_successfully

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the attached context does not implement `Callback`.
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments, so a restored fragment keeps its persisted
        // flag; a missing key yields false.
        val instanceState = savedInstanceState ?: arguments
        instanceState?.let {
            fromLogin = it.getBoolean(FROM_LOGIN, false)
        }
        // Sends the display event only on first creation, not when the fragment is restored after
        // recreation.
        if (savedInstanceState == null) {
            TrackOrgOnboardingFlow.AlreadyResolveConflictPageDisplay().send()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FlowView>(R.id.flowView).setFlow(IFlow.Default.createExistingOrgFlow(1))
        requireView().findViewById<FlowView>(R.id.flowView).bindStepFactory(IStepViewFactory.Default())
        // The title, description and button listener are all set inside this coroutine, so the
        // button has no click handler until the Session lookups finish.
        launchUI {
            val orgName = Session.getEnterpriseAccountName()
            val userEmail = Session.getCurrentUserEmail()
            requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.welcome_to_x_org, orgName)
            // `linkifyString` styles the email's occurrence inside the formatted tips text, using
            // the black colour resource.
            requireView().findViewById<TextView>(R.id.tvDescription).text = LinkUtil.linkifyString(
                    getString(R.string.org_already_activated_tips, orgName, userEmail),
                    LinkifiedText(userEmail, R.color.black, true, null)
            )
            requireView().findViewById<ProgressTextButton>(R.id.btnGetStarted).setOnClickListener(2000L) {
                onGetStartedClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        showBackButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(FROM_LOGIN, fromLogin)
        super.onSaveInstanceState(outState)
    }

    fun onGetStartedClick() {
        if (fromLogin) {
            callback?.onActivatedOrgAccountDirectly()
        } else {
            finish()
        }
    }

    /**
     * Replaces the default back icon with a close icon; `onResume` reaches this override.
     */
    override fun showBackButton() {
        showBackButton(R.drawable.svg_ic_close_black)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Consuming the back key and returning true stops default back handling, so back
            // behaves exactly like Get Started.
            KeyEvent.KEYCODE_BACK -> {
                onGetStartedClick()
                true
            }
            else -> false
        }
    }

    /**
     * Must be implemented by the host activity, because `onAttach` takes the callback from the
     * attached context.
     */
    interface Callback {
        fun onActivatedOrgAccountDirectly()
    }

    companion object {
        private const val FROM_LOGIN = "from_login"

        @JvmStatic
        fun newInstance(fromLogin: Boolean): OrgAccountAlreadyActivatedFragment {
            val fragment = OrgAccountAlreadyActivatedFragment()
            fragment.arguments = Bundle().also {
                it.putBoolean(FROM_LOGIN, fromLogin)
            }
            return fragment
        }
    }
}
