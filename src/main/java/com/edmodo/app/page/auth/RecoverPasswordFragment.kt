/*
 * Runs the password-recovery screen: the email field is checked and recolored as the user types,
 * and submit starts the recovery. Submit first fetches an ordered set of environments for the
 * email off the main thread. It then walks that set through recursive calls to
 * doAccountRecoveryFlow: each call points AppSettings.selectedEnv at the head of the set and
 * queues one recovery request. A matched parent identity closes the screen, and any other result
 * removes that environment and recurses. The submit button's progress indicator is switched on at
 * submit and switched off on the paths that end the walk.
 */
package com.edmodo.app.page.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.finish
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.AccountRecoveriesRequest
import com.edmodo.app.page.auth.step.NewEditTextFragment
import com.edmodo.app.util.AppRoutingHelper
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class RecoverPasswordFragment : NewEditTextFragment() {

    /**
     * Sets the toolbar to the logo as a side effect and returns an empty title, so the toolbar
     * shows only the icon.
     */
    override fun getTitle(): String {
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recover_password
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.edit_text_email)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onValidEmailChange(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<ProgressTextButton>(R.id.button_submit)?.setOnClickListener {
            resetPasswordRequest()
        }
    }

    /**
     * Empty text sets red with a null message, which clears any error text. Valid text sets blue
     * with no error. Invalid text sets red plus "not an email".
     */
    private fun onValidEmailChange(email: String?) {
        if (email.isNullOrEmpty()) {
            setEmailValid(isValid = false, showErrorMessage = true, null)
        } else {
            val result = StringUtil.isEmail(email)
            setEmailValid(
                isValid = result,
                showErrorMessage = !result,
                getString(R.string.not_an_email)
            )
        }
    }

    private fun setEmailValid(isValid: Boolean, showErrorMessage: Boolean, errorMessage: String?) {
        if (showErrorMessage) {
            requireView().findViewById<EditText>(R.id.edit_text_email)?.error = errorMessage
        } else {
            requireView().findViewById<EditText>(R.id.edit_text_email)?.error = null
        }

        if (isValid) {
            requireView().findViewById<EditText>(R.id.edit_text_email)
                ?.setTextColor(requireView().findViewById<EditText>(R.id.edit_text_email).getColor(R.color.core_blue))
        } else {
            requireView().findViewById<EditText>(R.id.edit_text_email)
                ?.setTextColor(requireView().findViewById<EditText>(R.id.edit_text_email).getColor(R.color.core_red))
        }
    }

    private fun resetPasswordRequest() {
        // The same check is repeated here because the submit button is never disabled while the
        // email is invalid.
        val email = requireView().findViewById<EditText>(R.id.edit_text_email)?.text.toString()

        if (StringUtil.isEmail(email)) {
            requireView().findViewById<ProgressTextButton>(R.id.button_submit)?.showProgressIndicator(true)
            launchUI {
                try {
                    // The environment lookup runs on the IO dispatcher, and the flow then
                    // continues on the UI coroutine.
                    val envArray = withIO {
                        AppRoutingHelper.getSortedEnvArrayViaIdentity(email, true)
                    }
                    doAccountRecoveryFlow(envArray, email, false)
                } catch (error: NetworkError) {
                    requireView().findViewById<ProgressTextButton>(R.id.button_submit)?.showProgressIndicator(false)
                    ToastUtil.showShort(R.string.account_not_found)
                }
            }
        } else {
            ToastUtil.showShort(R.string.email_error_prompt, email)
        }
    }

    // Tries each environment in turn, dropping it from the set when no parent identity matches or the request fails.
    fun doAccountRecoveryFlow(
        envArray: LinkedHashSet<String>,
        userEmail: String,
        errorOccurredForAll: Boolean
    ) {
        // This is the recursion's base case. An exhausted set means no environment matched.
        if (envArray.isNullOrEmpty()) {
            requireView().findViewById<ProgressTextButton>(R.id.button_submit)?.showProgressIndicator(false)
            // The flag carries only the outcome of the last environment tried. For example, a
            // failure and then a non-match give "account not found".
            if (errorOccurredForAll) {
                ToastUtil.showShort(R.string.error_general)
            } else {
                ToastUtil.showShort(R.string.account_not_found)
            }
            return
        }

        val iterator = envArray.iterator()
        // The set is non-empty here, so next() returns the first remaining environment.
        // LinkedHashSet keeps the order returned by the lookup.
        val currentEnv = iterator.next()
        // This global stays set to the last environment tried, even after the flow ends without a
        // match.
        AppSettings.selectedEnv = currentEnv

        val getParentAccountInfoCallback: NetworkCallback<AccountRecovery> = object :
            NetworkCallback<AccountRecovery>() {
            override fun onSuccess(accountRecovery: AccountRecovery?) {
                requireView().findViewById<ProgressTextButton>(R.id.button_submit)?.showProgressIndicator(false)
                if (accountRecovery != null && accountRecovery.isMatchedParentIdentity) {
                    ToastUtil.showShort(R.string.reset_email_has_been_sent, userEmail)
                    finish()
                } else {
                    // This removes currentEnv, the element just returned by next(). The recursive
                    // call then starts from the following environment, and the depth is bounded by
                    // the set's size.
                    iterator.remove()
                    doAccountRecoveryFlow(envArray, userEmail, errorOccurredForAll = false)
                }
            }

            override fun onError(error: NetworkError) {
                iterator.remove()
                doAccountRecoveryFlow(envArray, userEmail, errorOccurredForAll = true)
                LogUtil.e(error) { "Error in getting account recovery info." }
            }
        }
        // Each call queues exactly one request. The next environment is tried only from this
        // request's callback, so the attempts run strictly one after another.
        AccountRecoveriesRequest(userEmail, getParentAccountInfoCallback).addToQueue(this)
    }

    /**
     * Only the email field is handed to the base fragment's focus handling.
     */
    override fun getFocusChangedEditTexts(): List<EditText> {
        return listOf(requireView().findViewById(R.id.edit_text_email))
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecoverPasswordFragment = RecoverPasswordFragment()
    }
}
