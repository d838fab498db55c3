/*
 * Shows the screen confirming a verified email, with the logo as toolbar icon and no up arrow, and
 * reports a tap on its button to the host activity. The host must implement
 * EmailVerifySuccessfullyListener: onAttach stores it before onViewCreated wires the button that
 * calls it. The back key is claimed by this fragment, so the button is the way forward.
 */
package com.edmodo.authenticate

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.setOnClickListener
import com.seltadex.edmodo.R

class EmailVerifySuccessfullyFragment : BaseFragment(), OnKeyDownListener {
    /**
     * If the host does not implement the interface, onAttach only logs, so this stays unset and a
     * button tap throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: EmailVerifySuccessfullyListener

    protected override val layoutId: Int
        get() = R.layout.fragment_email_verify_successfully

    /**
     * Besides returning an empty title, this changes the activity toolbar as a side effect;
     * nothing happens when the activity is not a BaseActivity.
     */
    protected override fun getTitle(): CharSequence? {
            (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
            (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            return ""
        }

    interface EmailVerifySuccessfullyListener {
        /**
         * Update when email verify successfully and [EmailVerifySuccessfullyFragment]'s button
         * is clicked.
         */
        fun onEmailVerifiedCompleted()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EmailVerifySuccessfullyListener) {
            listener = context
        } else {
            ExceptionLogUtil.log(IllegalArgumentException("$context should implement " +
                    "the EmailVerifySuccessfullyListener"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val button = this.view!!.findViewById<ProgressTextButton>(R.id.btnNext)
        button.setOnClickListener(2000L) {
            listener.onEmailVerifiedCompleted()
        }
    }

    /**
     * Returns true for KEYCODE_BACK only; every other key gives false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK

    companion object {
        @JvmStatic
        fun newInstance(): EmailVerifySuccessfullyFragment {
            return EmailVerifySuccessfullyFragment()
        }
    }
}
