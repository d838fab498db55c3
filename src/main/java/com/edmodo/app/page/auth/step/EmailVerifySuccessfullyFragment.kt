/*
 * Shows the confirmation screen after an email address is verified. On first creation it sends one
 * tracking event, picking the new-user or existing-user variant from a stored preference read
 * inside withIO. Its Next button reports completion to the host activity through
 * EmailVerifySuccessfullyListener. While resumed it puts the logo in the toolbar and keeps the
 * back button hidden, and it handles the back key itself. The host must implement the listener for
 * Next to have any effect.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.track.TrackVerifyEmail
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

/**
 * Fragment for verifying success.
 *
 */
class EmailVerifySuccessfullyFragment : BaseFragment(), AuthToolbarNavIconSetter, OnKeyDownListener {

    /**
     * Implemented by the host activity, which onAttach picks up from the context.
     */
    interface EmailVerifySuccessfullyListener {
        fun onEmailVerifiedCompleted()
    }

    /**
     * Stays null when the host does not implement the listener, and then Next does nothing.
     */
    private var listener: EmailVerifySuccessfullyListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val listener = context as? EmailVerifySuccessfullyListener
        if (listener != null) {
            this.listener = listener
        }
        else {
            // A missing implementation is logged rather than thrown, so the screen still displays.
            ExceptionLogUtil.log(IllegalArgumentException("$context should implement the EmailVerifySuccessfullyListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Track on start
        if (savedInstanceState == null) {
            // The null check above means the event is sent only on first creation, not again when
            // the fragment is recreated from saved state.
            launchUI(this) {
                // A true FINISH_ONBOARDING_BY_MOBILE_APP flag selects NewUserComplete, and any
                // other value selects ExistUserComplete.
                if (withIO { SharedPref.get(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP) })
                        TrackVerifyEmail.NewUserComplete().send()
                else
                    TrackVerifyEmail.ExistUserComplete().send()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_email_verify_successfully
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ProgressTextButton>(R.id.btnNext).setOnClickListener(threshold = 2000L) {
            listener?.onEmailVerifiedCompleted()
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        (activity as? BaseActivity)?.hideBackButton()
    }

    /**
     * Overridden so that any request to show the back button hides it instead, matching onResume.
     */
    override fun showBackButton() {
        (activity as? BaseActivity)?.hideBackButton()
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    /**
     * Returns true only for the back key, which by the usual key-handling convention marks it as
     * consumed, and lets every other key pass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    companion object {

        @JvmStatic
        fun newInstance() : EmailVerifySuccessfullyFragment {
            return EmailVerifySuccessfullyFragment()
        }
    }
}
