/*
 * Asks the server to text account recovery instructions to a phone number the user types. The
 * AccountRecovery comes in through the fragment arguments under the key account_recovery, which
 * newInstance sets and onCreate reads back. The keyboard's Done action and the reset button both
 * go through sendRequest, which rejects an empty field, shows the button's progress indicator and
 * queues a ResetAccountRecoveryRequest. The host context is expected to implement
 * AccountRecoveryConfirmListener, and it is told only when the response reports the text as sent;
 * any other outcome puts a general error on the phone field.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.put.ResetAccountRecoveryRequest
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.applyArguments

import kotlin.jvm.JvmStatic

class AccountRecoveryByTextFragment : NewEditTextFragment() {

    /**
     * Read from the arguments in onCreate and may stay null, in which case the request goes out
     * with a null id.
     */
    private var accountRecovery: AccountRecovery? = null
    /**
     * Set in onAttach only when the host context implements the listener; otherwise it stays null
     * and the confirm call is skipped.
     */
    private var callback: AccountRecoveryConfirmFragment.AccountRecoveryConfirmListener? = null

    override fun getLayoutId(): Int = R.layout.account_recovery_by_text_fragment

    override fun getTitle(): String = getString(R.string.account_recovery)

    override fun getFocusChangedEditTexts(): List<EditText?> = listOf(requireView().findViewById<EditText>(R.id.edit_text_phone_number))

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the listener does not crash here: the ClassCastException
        // is only logged, never thrown.
        if (context is AccountRecoveryConfirmFragment.AccountRecoveryConfirmListener) {
            callback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement the AccountRecoveryConfirmListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            accountRecovery = it.getParcelable("account_recovery")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning true only for IME_ACTION_DONE consumes that action, while other editor actions
        // return false and keep their default handling.
        requireView().findViewById<EditText>(R.id.edit_text_phone_number)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                var feedbackNecessary = false
                if (i == EditorInfo.IME_ACTION_DONE) {
                    feedbackNecessary = true
                    sendRequest(accountRecovery)
                }

                return feedbackNecessary
            }
        })

        requireView().findViewById<ProgressTextButton>(R.id.button_reset)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                sendRequest(accountRecovery)
            }
        })
    }

    /**
     * The parameter shadows the field, and both call sites pass the field, so the id sent is
     * whatever onCreate read from the arguments.
     */
    private fun sendRequest(accountRecovery: AccountRecovery?) {
        // isNullOrEmpty covers both a missing view and an empty field, so "" sets the field error
        // and sends nothing; a field holding only spaces is not empty and is sent.
        if (requireView().findViewById<EditText>(R.id.edit_text_phone_number)?.text.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.edit_text_phone_number)?.error = getString(R.string.fill_in_all_fields)
            return
        }

        DeviceUtil.hideVirtualKeyboard(activity as Context?, requireView().findViewById(R.id.edit_text_phone_number))
        // The progress indicator stays on after success and is turned off again when the
        // request fails.
        requireView().findViewById<ProgressTextButton>(R.id.button_reset)?.showProgressIndicator(true)

        // The empty check has passed by this point, so text is non-null and toString yields the
        // typed characters rather than "null".
        val phoneNumber = requireView().findViewById<EditText>(R.id.edit_text_phone_number)?.text.toString()
        // The action name, the recovery id and the phone number go into the request, and
        // addToQueue(this) ties the request to this fragment.
        ResetAccountRecoveryRequest("text_me_instructions", accountRecovery?.id, phoneNumber,
            object : NetworkCallback<AccountRecovery>() {
                override fun onSuccess(response: AccountRecovery?) {
                    // Only an explicit isTextSent of true counts as success; a null response or
                    // false gets the same error display as a network failure.
                    if (response?.isTextSent == true) {
                        callback?.onAccountRecoveryConfirmed()
                    } else {
                        // Turns the indicator back off so the user can edit the number and retry.
                        requireView().findViewById<ProgressTextButton>(R.id.button_reset)?.showProgressIndicator(false)
                        requireView().findViewById<EditText>(R.id.edit_text_phone_number)?.error = getString(R.string.error_general)
                    }
                }

                override fun onError(error: NetworkError) {
                    requireView().findViewById<ProgressTextButton>(R.id.button_reset)?.showProgressIndicator(false)
                    requireView().findViewById<EditText>(R.id.edit_text_phone_number)?.error = getString(R.string.error_general)
                }
            }).addToQueue(this)
    }

    companion object {
        @JvmStatic
        fun newInstance(accountRecovery: AccountRecovery?): AccountRecoveryByTextFragment {
            val fragment = AccountRecoveryByTextFragment()
            // The key must match the one onCreate reads, or accountRecovery stays null.
            fragment.applyArguments {
                putParcelable("account_recovery", accountRecovery)
            }

            return fragment
        }
    }

}
