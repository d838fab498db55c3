/*
 * Shows the confirmation screen after a phone number is verified and hands control back to the
 * host activity when the user taps Next. The host is captured as the listener in onAttach, and the
 * Next click in onViewCreated calls it. While shown, the toolbar displays the logo with no back
 * button, and onKeyDown reports true only for the back key.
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
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.hideBackButton

class PhoneVerifySuccessfullyFragment: BaseFragment(), AuthToolbarNavIconSetter, OnKeyDownListener {
    companion object {
        @JvmStatic
        fun newInstance() = PhoneVerifySuccessfullyFragment()
    }

    /**
     * Stays null when the host does not implement the interface, and then tapping Next does
     * nothing.
     */
    private var listener: PhoneVerifySuccessfullyListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is PhoneVerifySuccessfullyListener) {
            this.listener = context
        } else {
            // The mismatch is logged rather than thrown, so the screen still opens without a
            // listener.
            ExceptionLogUtil.log(
                IllegalArgumentException("$context should implement the PhoneVerifySuccessfullyListener")
            )
        }
    }

    override fun getLayoutId() = R.layout.fragment_phone_verify_successfully

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nextButton: ProgressTextButton = view.findViewById(R.id.btnNext)

        // Uses the library overload that takes 2000 along with the click block.
        nextButton.setOnClickListener(2000) {
            listener?.onPhoneVerifiedCompleted()
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        (activity as? BaseActivity)?.apply { this.hideBackButton() }
    }

    /**
     * This override calls hideBackButton, so the back button stays hidden whenever it is invoked.
     */
    override fun showBackButton() {
        (activity as? BaseActivity)?.apply { this.hideBackButton() }
    }

    override fun getTitle(): CharSequence = ""

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK

    interface PhoneVerifySuccessfullyListener {
        fun onPhoneVerifiedCompleted()
    }
}
