/*
 * Shows a success screen after an organization password reset and displays the user's username.
 * The `nextStep` value comes from saved state or arguments and is persisted across recreation. The
 * username is looked up on the IO dispatcher and then applied on the UI thread. The start button
 * reports `nextStep` to the host through `Callback`, falling back to "done". The back button is
 * hidden and the back key is swallowed, so the button is the only way forward.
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
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.model.Session
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class OrgAccountResetSuccessfullyFragment : BaseFragment(), OnKeyDownListener, AuthToolbarNavIconSetter {

    /**
     * Passed to the host on completion; null is replaced with "done".
     */
    private var nextStep: String? = null

    private var callback: Callback? = null

    override fun getTitle(): CharSequence = ""

    override fun getLayoutId(): Int = R.layout.fragment_org_reset_password_successfully

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val instanceState = savedInstanceState ?: arguments
        // The default is the current field value, which is still null on first view creation, so a
        // missing key leads to the "done" fallback.
        nextStep = instanceState?.getString(NEXT_STEP, nextStep)
        launchUI {
            // Runs the Session lookups in `getUsername` on the IO dispatcher before the
            // description is set on the UI thread.
            val username = withIO {
                getUsername()
            }
            requireView().findViewById<TextView>(R.id.tvDescription).text = LinkUtil.linkifyString(
                    getString(R.string.username_template, username),
                    LinkifiedText(username, R.color.black, true, null)
            )
        }
        // Unlike the description, this listener is attached immediately, so the button can be
        // tapped before the username appears.
        requireView().findViewById<ProgressTextButton>(R.id.btnStart)?.setOnClickListener(2000L) {
            callback?.onOrgResetPasswordFlowCompleted(nextStep ?: "done")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(NEXT_STEP, nextStep)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        showBackButton()
        (activity as? BaseActivity)?.let {
            it.setToolbarIcon(R.drawable.ic_edmodo_logo)
        }
    }

    /**
     * This override hides the back button instead of showing it, so the `showBackButton` call in
     * `onResume` removes the navigation icon.
     */
    override fun showBackButton() {
        (activity as? BaseActivity)?.hideBackButton()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the user cannot leave this screen with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //do nothing this time
            return true
        }
        return false
    }

    interface Callback {
        fun onOrgResetPasswordFlowCompleted(nextStep: String)
    }

    /**
     * Students get their current username; everyone else gets the username from their last login.
     */
    fun getUsername(): String = if (Session.isStudent()) {
        Session.getCurrentUsername()
    } else {
        Session.getLastLoginUsername()
    }


    companion object {
        private const val NEXT_STEP = "next_step"

        @JvmStatic
        fun newInstance(nextStep: String): OrgAccountResetSuccessfullyFragment {
            val fragment = OrgAccountResetSuccessfullyFragment()
            val args = Bundle()
            args.putString(NEXT_STEP, nextStep)
            fragment.arguments = args
            return fragment
        }
    }
}
