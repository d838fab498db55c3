/*
 * A sign-up step where the user picks a country in a separate picker activity and then presses
 * Next to hand that choice to the host activity. A picker result stores the country and updates
 * the field and tip, then starts a coroutine job that syncs app routing for the country's
 * abbreviation. For the EG abbreviation, that job also fetches an onboarding flag that decides
 * whether Next is shown. Pressing Next fetches an SSO flag (EG only) and an age verification
 * (students only) before calling the host Callback. The selected country and the onboarding flag
 * are saved to and restored from the instance-state bundle, and onCancel clears them and cancels
 * the job.
 */
package com.edmodo.app.page.auth.step

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.authentication.AgeVerification
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.get.GetAgeVerificationRequest
import com.edmodo.app.model.network.service.getEgyptOnbNextEnabledAbTest
import com.edmodo.app.page.auth.CountryCodePickerActivity
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppRoutingHelper
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.equalsIgnoreCase
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import com.edmodo.app.model.network.showToast

/**
 * Matched in onActivityResult so that only results from the country picker are handled here.
 */
private const val REQUEST_CODE_COUNTRY_CODE = 205
/**
 * Bundle key for the raw onboarding flag, so Next keeps the same visibility after the fragment is
 * recreated.
 */
private const val KEY_EGYPT_ONB_AB_TEST = "egypt_onb_enabled"

class SelectCountryFragment : BaseFragment(), DialogInterface.OnCancelListener,
    UserRegValidator.OnFieldStatusChangedCallback {

    companion object {
        @JvmStatic
        fun newInstance(userType: Int): SelectCountryFragment {
            val fragment = SelectCountryFragment()
            val bundle = Bundle()
            bundle.putInt("user_type", userType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The host activity implements this. onAttach uses a safe cast, so a host that does not
     * implement it leaves callback null and every report is silently skipped.
     */
    interface Callback : GoPrivacyPolicyListener {
        fun onCountrySelected(
            isSSOEnabled: Boolean,
            userType: Int, country: Country, ageVerification: AgeVerification?
        )
    }

    /**
     * Compared with User.TYPE_STUDENT to decide whether Next must request an age verification.
     */
    private var userType: Int = 0

    private var country: Country? = null

    private var job: Job? = null

    private var callback: Callback? = null

    private var validator: UserRegValidator? = null

    /**
     * Raw flag string. It is null until a selection job finishes or state is restored, and it is
     * "enabled" after any country other than EG.
     */
    private var egyptOnbAbTest: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userType = arguments.orEmpty().getInt("user_type", 0)
        // On first creation there is no saved state, so country is null and Next starts disabled.
        country = savedInstanceState.orEmpty().getParcelable("country_code")
        egyptOnbAbTest = savedInstanceState.orEmpty().getString(KEY_EGYPT_ONB_AB_TEST)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize views
        requireView().findViewById<EditText>(R.id.etCountry).setOnClickListener(threshold = 2000) {
            startCountryCodePickerActivity()
        }

        requireView().findViewById<ImageView>(R.id.ivDropdown).setOnClickListener(threshold = 2000) {
            startCountryCodePickerActivity()
        }

        // Only the "edmodo.org" part of the tip is a link, and tapping it asks the host to open
        // the matching web page.
        requireView().findViewById<TextView>(R.id.tvEgyptSignInTip).text =
            LinkUtil.linkifyString(
                getString(R.string.egypt_signin_tips, "edmodo.org"),
                LinkifiedText(
                    "edmodo.org",
                    LinkUtil.COLOR_LINK,
                    false,
                    false,
                    AntiShakeClickListener(2000) {
                        callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_EDMODO_ORG)
                    }
                )
            )
        // Without LinkMovementMethod the clickable span in the tip would not receive taps.
        requireView().findViewById<TextView>(R.id.tvEgyptSignInTip).movementMethod =
            LinkMovementMethod.getInstance()

        // This runs before the button setup so a restored country is in place when Next's state is
        // computed.
        setViewsRelatedToCountry(country)

        // Next is hidden only when EG is selected and the flag is not "enabled". For example, a
        // restored EG with a null flag is hidden, and any other country is visible.
        requireView().findViewById<Button?>(R.id.btnNext)?.isVisible =
            !isEgyptSelected(country) || isAbTestEnabled(egyptOnbAbTest)
        requireView().findViewById<Button?>(R.id.btnNext)?.isEnabled = country != null
        requireView().findViewById<Button>(R.id.btnNext).setOnClickListener(threshold = 2000) {
            launchUI {
                // The country is read when Next is tapped, not when the listener is set, so it is
                // the latest selection.
                val safeCountry = country ?: return@launchUI
                // A fetch failure falls back to "disabled", but CancellationException is rethrown
                // so that cancelling the coroutine is not swallowed as a flag error.
                val abFlag = try {
                    if (isEgyptSelected(safeCountry)) {
                        showWaitIndicator(false)
                        try {
                            withIO {
                                OneAPI.app.abTestWithoutCache("sso-auth-disabled")
                            }?.get("sso-auth-disabled")
                        } catch (e: Exception) {
                            if (e is CancellationException) {
                                throw e
                            }
                            LogUtil.e(e) { "Could not fetch the ab flag from the backend" }
                            "disabled"
                        }
                    } else {
                        "disabled"
                    }
                } finally {
                    // The finally block hides the wait indicator whether the fetch succeeded,
                    // failed or was cancelled.
                    hideWaitIndicator()
                }
                var ageVerification: AgeVerification? = null
                // Check if the user age is verified.
                if (userType == User.TYPE_STUDENT) {
                    showWaitIndicator(false)
                    try {
                        ageVerification = withIO {
                            GetAgeVerificationRequest(safeCountry).requestResult()
                        }
                    } catch (e: NetworkError) {
                        e.showToast()
                        return@launchUI
                    } finally {
                        hideWaitIndicator()
                    }
                    // An age of ERROR_AGE in the response is treated as a failure. The user stays on
                    // this step and sees a general error.
                    if (ageVerification?.age == AgeVerification.ERROR_AGE) {
                        ToastUtil.showShort(R.string.error_general)
                        return@launchUI
                    }
                }
                // Every country except EG yields "disabled", so isSSOEnabled is true. For EG, an
                // "enabled" value for sso-auth-disabled yields false.
                callback?.onCountrySelected(!isAbTestEnabled(abFlag), userType, safeCountry, ageVerification)
            }
        }

        // Only the country field is validated; every other field slot is null. Status changes come
        // back through onFieldStatusChanged.
        validator = UserRegValidator(
            this, null, null,
            null, null, null, null,
            null, null, null,
            requireView().findViewById<EditText>(R.id.etCountry)
        )
        validator?.setStatusChangedCallback(this)
        // Restore instance state
        validator?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        validator?.onSaveInstanceState(outState)
        outState.putString(KEY_EGYPT_ONB_AB_TEST, egyptOnbAbTest)
        outState.putParcelable("country_code", country)
        super.onSaveInstanceState(outState)
    }

    /**
     * Clears the selection and flag, leaves Next visible but disabled, and cancels any selection
     * job still running.
     */
    override fun onCancel(dialog: DialogInterface?) {
        resetVariables()
        job?.cancel()
        job = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_COUNTRY_CODE && resultCode == Activity.RESULT_OK &&
            data?.hasExtra("country_code") != null
        ) {
            // If the result carries no Country, the method returns without changing the current
            // selection.
            val country = data?.getParcelableExtra<Country>("country_code")
                ?: return
            // Calling setViewsRelatedToCountry first updates this.country, which onCountrySelected
            // then reads.
            this.setViewsRelatedToCountry(country)
            this.onCountrySelected(this.country)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun startCountryCodePickerActivity() {
        runOnActivity {
            ActivityUtil.startActivityForResult(
                this@SelectCountryFragment.fragment,
                CountryCodePickerActivity.createIntent(false),
                REQUEST_CODE_COUNTRY_CODE
            )
        }
    }

    /**
     * The job is kept in a field so that onCancel can stop routing sync or flag fetching that is
     * still in flight.
     */
    private fun onCountrySelected(country: Country?) {
        DeviceUtil.hideVirtualKeyboard(activity)

        job = launchUI {
            val abbreviation = country?.abbreviation
            // A country with a blank abbreviation cannot be routed, so Next is disabled and the
            // user is asked to pick again.
            if (country == null || abbreviation.isNullOrBlank()) {
                requireView().findViewById<Button?>(R.id.btnNext)?.isEnabled = false
                ToastUtil.showShort(R.string.please_select_your_region_location)
                return@launchUI
            }

            showWaitIndicator(false)

            // If the routing sync fails, everything is reset, including the chosen country, so the
            // user must select again.
            val success = withIO {
                AppRoutingHelper.syncEnvViaCountry(abbreviation, false) {
                    LogUtil.e(it) { "Could not fetch the routing from the backend" }
                }
            }
            if (!success) {
                resetVariables()
                hideWaitIndicator()
                ToastUtil.showShort(R.string.error_general)
                return@launchUI
            }

            // Any country other than EG counts as "enabled". For EG, a failed or missing
            // "mobile-egypt-onb-next-enabled" value hides Next, leaving the sign-in tip as the way
            // forward.
            val abFlag = try {
                if (isEgyptSelected(country)) {
                    try {
                        withIO {
                            OneAPI.app.getEgyptOnbNextEnabledAbTest()
                        }?.get("mobile-egypt-onb-next-enabled")
                    } catch (e: Exception) {
                        // CancellationException is rethrown so that onCancel's job.cancel()
                        // actually stops the coroutine instead of falling back to "disabled".
                        if (e is CancellationException) {
                            throw e
                        }
                        LogUtil.e(e) { "Could not fetch the ab flag from the backend" }
                        "disabled"
                    }
                } else {
                    "enabled"
                }
            } finally {
                hideWaitIndicator()
            }

            // The flag is stored so that onSaveInstanceState can persist it and onViewCreated can
            // rebuild Next's visibility from it.
            egyptOnbAbTest = abFlag
            requireView().findViewById<Button?>(R.id.btnNext)?.isVisible = isAbTestEnabled(egyptOnbAbTest)
            // Next is enabled here even when the line above has hidden it.
            requireView().findViewById<Button?>(R.id.btnNext)?.isEnabled = true
        }
    }

    private fun setViewsRelatedToCountry(country: Country?) {
        // Besides onCreate, this is the only place that writes the country field, so the field and
        // tip always follow it.
        this.country = country

        // update UI
        requireView().findViewById<EditText>(R.id.etCountry)?.setText(country?.name.orEmpty())
        // The tip is shown only for EG, and it is hidden when no country is selected.
        requireView().findViewById<TextView>(R.id.tvEgyptSignInTip)?.isVisible = isEgyptSelected(country)
    }

    private fun resetVariables() {
        setViewsRelatedToCountry(null)
        egyptOnbAbTest = null
        // Disable 'Next' button
        requireView().findViewById<Button?>(R.id.btnNext)?.isEnabled = false
        // Next is made visible again so that a later selection starts from its default
        // visible-but-disabled state.
        requireView().findViewById<Button?>(R.id.btnNext)?.visibility = View.VISIBLE
    }

    /**
     * The abbreviation is compared with "EG" ignoring case, so "eg" also counts.
     */
    private fun isEgyptSelected(country: Country?) = "EG".equalsIgnoreCase(country?.abbreviation)

    override fun onFieldStatusChanged(
        editText: EditText?,
        valid: Boolean,
        showError: Boolean,
        errorMessage: Int
    ) {
        // An error text appears only when showError is set and the resource id is nonzero;
        // otherwise any existing error is cleared.
        editText?.error = if (showError && errorMessage != 0) Edmodo.getStringById(errorMessage) else null
        // The text is black when valid and core_red when not, whether or not an error text is
        // shown.
        editText?.setTextColor(Edmodo.getColorById(if (valid) R.color.black else R.color.core_red))
    }

    override fun getLayoutId(): Int = R.layout.fragment_select_country

    override fun getTitle(): CharSequence = ""

    /**
     * Only "enabled" in any letter case counts as on. "disabled" and every other string count as
     * off.
     */
    private fun isAbTestEnabled(value: String?): Boolean {
        return "enabled".equalsIgnoreCase(value)
    }
}
