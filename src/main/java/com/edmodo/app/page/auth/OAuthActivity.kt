/*
 * Hosts an OAuth sign-in screen for one of two providers, configured through intent extras built
 * by createIntent. onCreate reads the provider, user type and flow from the launching intent
 * before super.onCreate, and createMainContentFragment passes those fields to OAuthFragment.
 * Missing extras fall back to Office 365, user type 1 and the sign-up flow. A result stored under
 * EXTRA_OAUTH_RESULT comes back as an OAuthResult parcel through getSignInResultFromIntent.
 */
package com.edmodo.app.page.auth

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.network.http.Guest
import com.edmodo.app.base.showBackButton

@Guest
class OAuthActivity : BaseActivity() {

    companion object {

        private const val EXTRA_PROVIDER = "provider"
        private const val EXTRA_USER_TYPE = "user_type"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_OAUTH_RESULT = "oauth_result"
        private const val EXTRA_FLOW = "flow"

        const val PROVIDER_OFFICE365 = 0
        const val PROVIDER_GOOGLE = 1


        const val FLOW_SIGN_UP = "flow_sign_up"
        const val FLOW_LOGIN = "flow_login"
        const val FLOW_SSO = "flow_sso"
        const val FLOW_SSO_CALLBACK_CODE = "flow_sso_callback"

        /**
         * A null title makes onCreate choose a provider-specific default label; flow is meant to
         * be one of the FLOW_ constants.
         */
        fun createIntent(provider: Int, userType: Int, title: String?, flow: String): Intent {
            val intent = Intent(Edmodo.getInstance(), OAuthActivity::class.java)
            intent.putExtra(EXTRA_PROVIDER, provider)
            intent.putExtra(EXTRA_USER_TYPE, userType)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_FLOW, flow)
            return intent
        }

        /**
         * Returns null both when the intent is null and when it carries no result under the key.
         */
        fun getSignInResultFromIntent(intent: Intent?): OAuthResult? {
            return intent?.getParcelableExtra(EXTRA_OAUTH_RESULT)
        }

    }

    data class OAuthResult(
        val callbackAuthCode: String? = null,
        val edmodoAuthCode: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order must match the read order in createFromParcel; swapping either side would
         * exchange the two codes.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(callbackAuthCode)
            parcel.writeString(edmodoAuthCode)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<OAuthResult> = object : Parcelable.Creator<OAuthResult> {

                override fun createFromParcel(parcel: Parcel): OAuthResult {
                    return OAuthResult(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<OAuthResult?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    private var provider = PROVIDER_OFFICE365
    private var userType = 1
    private var flow = FLOW_SIGN_UP

    override fun onCreate(savedInstanceState: Bundle?) {
        provider = intent.getIntExtra(EXTRA_PROVIDER, PROVIDER_OFFICE365)
        userType = intent.getIntExtra(EXTRA_USER_TYPE, 1)
        // getStringExtra can return null, so the elvis default keeps flow non-null.
        flow = intent.getStringExtra(EXTRA_FLOW) ?: FLOW_SIGN_UP

        super.onCreate(savedInstanceState)

        this.showBackButton()

        // An explicit title wins; otherwise any provider other than PROVIDER_GOOGLE, including
        // unknown values, gets the Microsoft label.
        title = intent.getStringExtra(EXTRA_TITLE)
                ?: if (provider == PROVIDER_GOOGLE) getString(R.string.signin_with_google) else getString(
                        R.string.signin_with_microsoft)
    }

    override fun createMainContentFragment(): Fragment {
        return OAuthFragment.newInstance(provider, userType, flow)
    }


}
