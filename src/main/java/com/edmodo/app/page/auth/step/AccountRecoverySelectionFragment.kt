/*
 * Lets the user choose how to recover an account, showing only the options the server listed for
 * it. newInstance stores the AccountRecovery in the arguments, onCreate reads it back, and
 * onViewCreated then shows or hides one button for each recognised step string. onAttach takes the
 * host activity as the listener that receives the choice. The email option first sends a
 * ResetAccountRecoveryRequest and reports the choice only once the server confirms. The text,
 * teacher and parent options report the choice at once.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.put.ResetAccountRecoveryRequest
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments

class AccountRecoverySelectionFragment : BaseFragment() {
    /**
     * Read from the "account_recovery" argument in onCreate. It stays null if newInstance was
     * given null, and then all four buttons are hidden.
     */
    private var mAccountRecovery: AccountRecovery? = null
    /**
     * This is the host activity when it implements the listener. Otherwise the problem is only
     * logged, and clicks do nothing because every call goes through ?.
     */
    private var mCallback: AccountRecoverySelectionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is AccountRecoverySelectionListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("${context} must implement AccountRecoverySelectionListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.account_recovery_selection_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null recovery or null steps gives an empty list, so every button goes GONE. For
        // example, steps ["text_me_instructions", "contact_my_parent"] leaves only the text and
        // parent buttons visible.
        val steps = mAccountRecovery?.steps ?: emptyList<String>()

        if (steps.contains("email_me_instructions")) {
            requireView().findViewById<Button?>(R.id.button_email_me)?.visibility = View.VISIBLE
            requireView().findViewById<Button?>(R.id.button_email_me)?.setOnClickListener {
                // Sends the recovery's id to the server. The choice is reported only after the
                // response arrives.
                ResetAccountRecoveryRequest("email_me_instructions", mAccountRecovery?.id,
                        object : NetworkCallback<AccountRecovery>() {
                            override fun onSuccess(recovery: AccountRecovery?) {
                                // A null response and a false isPasswordEmailedToStudent both end
                                // in the generic error toast, so the user stays on this screen. On
                                // success the listener gets the argument object, not the response.
                                if (recovery != null && recovery.isPasswordEmailedToStudent) {
                                    mCallback?.onAccountRecoverySelected(AccountRecovery.RECOVERY_TYPE_EMAIL, mAccountRecovery)
                                } else {
                                    ToastUtil.showShort(R.string.error_general)
                                }
                            }
                        }).addToQueue(this@AccountRecoverySelectionFragment)
            }
        } else {
            requireView().findViewById<Button?>(R.id.button_email_me)?.visibility = View.GONE
        }

        if (steps.contains("text_me_instructions")) {
            requireView().findViewById<Button?>(R.id.button_text_me)?.visibility = View.VISIBLE
            requireView().findViewById<Button?>(R.id.button_text_me)?.setOnClickListener {
                // Unlike email, this option and the teacher and parent options call the listener
                // straight away, with no network request.
                mCallback?.onAccountRecoverySelected(AccountRecovery.RECOVERY_TYPE_TEXT, mAccountRecovery)
            }
        } else {
            requireView().findViewById<Button?>(R.id.button_text_me)?.visibility = View.GONE
        }

        if (steps.contains("contact_my_teacher")) {
            requireView().findViewById<Button?>(R.id.button_contact_teacher)?.visibility = View.VISIBLE
            requireView().findViewById<Button?>(R.id.button_contact_teacher)?.setOnClickListener {
                mCallback?.onAccountRecoverySelected(AccountRecovery.RECOVERY_TYPE_TEACHER, mAccountRecovery)
            }
        } else {
            requireView().findViewById<Button?>(R.id.button_contact_teacher)?.visibility = View.GONE
        }

        if (steps.contains("contact_my_parent")) {
            requireView().findViewById<Button?>(R.id.button_contact_parent)?.visibility = View.VISIBLE
            requireView().findViewById<Button?>(R.id.button_contact_parent)?.setOnClickListener {
                mCallback?.onAccountRecoverySelected(AccountRecovery.RECOVERY_TYPE_PARENT, mAccountRecovery)
            }
        } else {
            requireView().findViewById<Button?>(R.id.button_contact_parent)?.visibility = View.GONE
        }
    }

    override fun getTitle(): String {
        (activity as? BaseActivity)?.setToolbarIcon(0)
        return getString(R.string.account_recovery)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in newInstance.
        mAccountRecovery = arguments?.getParcelable("account_recovery")
    }

    /**
     * Implemented by the host activity. It receives one of the AccountRecovery.RECOVERY_TYPE_*
     * constants along with the recovery this fragment was created with.
     */
    interface AccountRecoverySelectionListener {
        // type: 0 email, 1 text message, 2 teacher, 3 parent
        fun onAccountRecoverySelected(type: Int, accountRecovery: AccountRecovery?)
    }

    companion object {
        @JvmStatic
        fun newInstance(accountRecovery: AccountRecovery?): AccountRecoverySelectionFragment =
                AccountRecoverySelectionFragment().applyArguments {
                    // A null recovery is stored as-is. The fragment then shows no recovery
                    // buttons.
                    putParcelable("account_recovery", accountRecovery)
                }
    }

}
