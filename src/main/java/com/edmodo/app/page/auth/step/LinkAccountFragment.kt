/*
 * Lets a user link an existing account by entering a username or email and a password. It hands
 * the credentials, the forgot-password click and the policy-link clicks to the host activity
 * through AccountMergeFragmentListener. An email given to newInstance is kept in the arguments.
 * When it is present the username field is prefilled and locked and the description names that
 * email, and when it is absent the field stays editable. Login does only a blank check before
 * calling onLinkAccount. The terms sentence is built from two strings that also serve as its
 * clickable spans.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.text.method.LinkMovementMethod

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.setOnClickListener

class LinkAccountFragment : BaseFragment() {
    /**
     * Null when the host does not implement the listener, and since every use goes through ?. the
     * clicks then do nothing.
     */
    private var callback: AccountMergeFragmentListener? = null

    interface AccountMergeFragmentListener : GoPrivacyPolicyListener {
        fun onForgotPasswordButtonClick()

        fun onLinkAccount(username: String, password: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? AccountMergeFragmentListener
    }

    /**
     * Setting the toolbar logo here is a side effect, so the icon changes whenever the title is
     * requested.
     */
    override fun getTitle(): CharSequence {
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.link_account_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null email, as stored by newInstance(null), skips the let block and runs the fallback
        // after ?:, leaving the field editable. The let block ends in run { setText } and yields
        // Unit, so the fallback never runs after it.
        arguments?.getString("email")?.let {
            requireView().findViewById<EditText>(R.id.edittext_username_or_email).run {
                isEnabled = false
            }
            requireView().findViewById<EditText>(R.id.edittext_username_or_email).run {
                setText(it)
            }

            requireView().findViewById<TextView>(R.id.tv_link_account_description).run {
                // The email is the format argument of link_account_description.
                text = getString(R.string.link_account_description, it)
            }
        } ?: requireView().findViewById<EditText>(R.id.edittext_username_or_email).run {
            isEnabled = true
        }

        requireView().findViewById<TextView>(R.id.textview_forgot_password).setOnClickListener(threshold = 1000L) {
            callback?.onForgotPasswordButtonClick()
        }

        requireView().findViewById<ProgressTextButton>(R.id.button_login).setOnClickListener(threshold = 1000L) {
            val username = requireView().findViewById<EditText>(R.id.edittext_username_or_email).text?.toString()
            val password = requireView().findViewById<EditText>(R.id.edittext_password).text?.toString()

            // isNullOrBlank rejects null, empty and whitespace-only input; for example, a password
            // of three spaces shows the fill-in toast. After this check Kotlin smart-casts both
            // values to non-null String for onLinkAccount.
            if (username.isNullOrBlank() || password.isNullOrBlank()) {
                ToastUtil.showShort(R.string.fill_in_all_fields)
            } else {
                callback?.onLinkAccount(username, password)
            }
        }

        val serviceString = getString(R.string.terms_of_service)
        val policyString = getString(R.string.privacy_policy)
        // Both link texts are put into the sentence and then reused as the matching rules, so each
        // rule finds exactly the text it was inserted as.
        val linkableSets = getString(R.string.signing_up_terms_of_service_and_privacy_policy, serviceString, policyString)
        // Page 0 is the terms of service, page 1 the privacy policy
        requireView().findViewById<TextView>(R.id.textview_user_policy).text =
                LinkUtil.linkifyString(linkableSets, *arrayOf<LinkifiedRule>(
                        LinkifiedText(serviceString, LinkUtil.COLOR_LINK, true, View.OnClickListener {
                            callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_TERMS_OF_SERVICE)

                        }),
                        LinkifiedText(policyString, LinkUtil.COLOR_LINK, true, View.OnClickListener {
                            callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_PRIVACY_POLICY)
                        })
                ))

        // Without a LinkMovementMethod a TextView does not pass taps to clickable spans in its
        // text, so the links set above depend on this line.
        requireView().findViewById<TextView>(R.id.textview_user_policy).movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        @JvmStatic
        fun newInstance(email: String?) = LinkAccountFragment().apply {
            arguments = Bundle().apply {
                putString("email", email)
            }
        }
    }
}
