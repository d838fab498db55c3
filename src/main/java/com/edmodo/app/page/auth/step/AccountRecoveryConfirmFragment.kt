/*
 * Shows the closing account recovery screen, whose button starts AuthActivity and then calls
 * finish(). Hosts implement AccountRecoveryConfirmListener to be told of confirmation, which
 * AccountRecoveryByTextFragment calls once a text is reported sent.
 */
package com.edmodo.app.page.auth.step

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.util.ActivityUtil

class AccountRecoveryConfirmFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.account_recovery_confirm_fragment

    /**
     * Reading the title also calls setToolbarIcon(0) as a side effect, and only when the activity
     * is a BaseActivity.
     */
    override fun getTitle(): String {
            (activity as? BaseActivity)?.setToolbarIcon(0)
            return getString(R.string.account_recovery)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.back_to_home).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ActivityUtil.startActivity(activity, AuthActivity.createIntent())
                finish()
            }
        })
    }

    interface AccountRecoveryConfirmListener {
        fun onAccountRecoveryConfirmed()
    }

}
