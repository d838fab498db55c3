/*
 * Shows the entry screen of authentication, with a create-account button and a login link, and
 * forwards both actions to the host activity's listener. It also sends tracking events when the
 * screen is shown and when sign-up is chosen. The layout depends on Edmodo.isClassroomApp(). When
 * debug settings are enabled, tapping the logo opens DebugSettingsActivity, and tapping the
 * environment label opens a bottom sheet that picks AppSettings.selectedEnv. onResume refreshes
 * the label, so a change made on either path is shown on return.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.page.common.debug.DebugSettingsActivity
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment

class AuthHomeFragment : BaseFragment() {

    /**
     * Set in onAttach only when the host implements the listener. Otherwise it stays null, and
     * both actions do nothing.
     */
    private var mCallback: AuthHomeFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is AuthHomeFragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement the AuthHomeFragmentListener"))
        }
    }

    override fun getLayoutId(): Int {
        return if (Edmodo.isClassroomApp()) {
            R.layout.auth_home_fragment
        } else {
            R.layout.parents_auth_home_fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In the parents layout the environment label is always made visible. Its text is filled
        // in only by resetEnvName, and only when debug settings are enabled.
        if (!Edmodo.isClassroomApp()) {
            requireView().findViewById<TextView>(R.id.tv_env_name)?.visibility = View.VISIBLE
        }

        initDebugSettings()

        requireView().findViewById<Button?>(R.id.button_create_account)?.setOnClickListener({
            // The tracking event is sent before the listener is called.
            TrackONB.ChooseSignUpScreen().send()
            mCallback?.onCreateAccountButtonClick()
        })

        // The same string is placed inside the sentence and passed to LinkifiedText, so only that
        // part of the sentence becomes the clickable login link.
        val accountTypeLink = getString(R.string.click_here_to_log_in)
        requireView().findViewById<TextView?>(R.id.button_login)?.text = LinkUtil.linkifyString(
                getString(R.string.already_have_an_account, accountTypeLink),
                LinkifiedText(accountTypeLink, LinkUtil.COLOR_LINK, true, View.OnClickListener { mCallback?.onLoginButtonClick() })
        )
        // Without LinkMovementMethod, taps on the link span would not reach its click listener.
        requireView().findViewById<TextView?>(R.id.button_login)?.movementMethod = LinkMovementMethod.getInstance()

        TrackONB.DisplaySignupOrLoginScreen().send()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so an environment chosen in DebugSettingsActivity appears when the
        // user comes back.
        resetEnvName()
    }

    private fun resetEnvName() {
        // When debug settings are disabled, the label's visibility and text are left unchanged.
        if (AppSettings.current.isDebugSettingEnabled) {
            requireView().findViewById<TextView?>(R.id.tv_env_name)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.tv_env_name)?.text = AppSettings.current.envName
        }
    }

    override fun getTitle(): String {
        (activity as? BaseActivity)?.setToolbarIcon(0)
        return ""
    }

    private fun initDebugSettings() {
        if (AppSettings.current.isDebugSettingEnabled) {
            requireView().findViewById<ImageView>(R.id.imageview_logo).setOnClickListener {
                val intent = DebugSettingsActivity.createIntent()
                ActivityUtil.startActivity(activity, intent)
            }

            requireView().findViewById<TextView?>(R.id.tv_env_name)?.setOnClickListener {
                val list = AppSettings.ALL_ENV_ARRAY
                        .map { BottomSheetOption(it.hashCode(), it) }
                val envDialog = ListSelectionBottomSheetFragment.newInstance("Select Env", list)
                envDialog.setListener {
                    // The chosen option's text is stored as the selected environment, and the
                    // label is refreshed right away.
                    AppSettings.selectedEnv = it.text.toString()
                    resetEnvName()
                }
                envDialog.showOnResume(activity)
            }
        }
    }

    /**
     * Implemented by the host activity. Each method is called once per tap on its control.
     */
    interface AuthHomeFragmentListener {
        fun onCreateAccountButtonClick()

        fun onLoginButtonClick()
    }

}
