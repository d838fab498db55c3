/*
 * Collects a student's class or school code and, when an age threshold is supplied, an
 * over/under-age answer, then passes the results to the host activity through Callback.
 * newInstance packs the SSO flag, country and age verification into arguments, and onCreate reads
 * them back. initView runs inside launchUI and builds a UserRegValidator bound only to etCode. The
 * validator reports edits through onAllFieldChanged, which enables or disables btnNext.
 * verifiedCode validates and classifies the code, reads the age answer and reports everything
 * through onEssentialInfoCollected.
 */
package com.edmodo.app.page.auth.step.student

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.model.datastructure.authentication.AgeVerification
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.auth.step.GoPrivacyPolicyListener
import com.edmodo.app.page.auth.step.UserRegValidator
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ViewTooltip
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import kotlinx.android.synthetic.main.fragment_essential_info_collect.*

class EssentialInfoCollectFragment: BaseFragment(), UserRegValidator.OnFieldChangedWatcher {

    // Stays null until initView runs, and callers treat null as unfilled or invalid rather than
    // failing.
    var validator: UserRegValidator? = null
    // Null when the host does not implement Callback, so login taps, learn-more taps and
    // completion events are dropped without error.
    var callback: Callback? = null

    private var country: Country? = null

    private var ageVerification: AgeVerification? = null
    private var isSSOEnabled = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments Bundle or a missing key both fall back to true.
        isSSOEnabled = (arguments ?: Bundle()).getBoolean("sso_enabled", true)
        // A non-null saved state is read instead of the arguments; onSaveInstanceState always
        // writes this key, so the restored country matches the last one held.
        country = (savedInstanceState ?: arguments)?.getParcelable("country_code")
        // Read only from the arguments and never written to saved state.
        ageVerification = arguments?.getParcelable("age_verification")
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading view stays up until the coroutine in initView reaches showNormalView.
        showLoadingView()
        initView(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("country_code", country)
        // The validator writes its own state into the same Bundle, and initView hands that Bundle
        // back to it through onRestoreInstanceState.
        validator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int = R.layout.fragment_essential_info_collect

    override fun getTitle(): CharSequence = ""

    override fun onAllFieldChanged() {
        // A null validator counts as unfilled, so the button stays disabled.
        btnNext?.isEnabled = validator?.areFieldsFilled() ?: false
    }

    private fun initView(savedInstanceState: Bundle?) {
        launchUI {
            // For example, an age of 13 shows the group with 13 in all three texts; a null
            // ageVerification gives -1 and hides the group.
            if (isAskAgeOver()) {
                rgAgeOverOrNot.visibility = View.VISIBLE
                tvAgeVerifiedTitle.text = getString(R.string.ask_verified_age_over_or_not, ageVerificationOver())
                rbAgeOver.text = getString(R.string.ask_verified_age_over, ageVerificationOver())
                rbAgeNotOver.text = getString(R.string.ask_verified_age_not_over, ageVerificationOver())

                // Pre-selecting the over-age answer means verifiedCode normally finds a checked
                // button.
                rgAgeOverOrNot.check(rbAgeOver.id)
            } else {
                rgAgeOverOrNot.visibility = View.GONE
            }

            // Only the code field is wired in; every other field slot is null, with the student
            // user type.
            validator = UserRegValidator(fragment, null, null, null,
                    etCode, null, null, null, null,
                    null, null, null, null, User.TYPE_STUDENT)
            validator?.let {
                it.setOnFieldChangedWatcher(fragment)
                // On first creation savedInstanceState is null and is passed through as it is.
                it.onRestoreInstanceState(savedInstanceState)
            }

            // The same word is placed in the sentence and used as the link text, so only that
            // substring becomes clickable.
            val login = getString(R.string.log_in)
            tvLoginTips.text = LinkUtil.linkifyString(getString(R.string.already_have_an_account, login),
                    LinkifiedText(login, LinkUtil.COLOR_LINK, true, View.OnClickListener { callback?.onLoginButtonClick() }))
            // Without LinkMovementMethod the clickable span would not receive taps.
            tvLoginTips.movementMethod = LinkMovementMethod.getInstance()

            val learnMore = getString(R.string.learn_more)
            ivCodeTips.setOnClickListener(2000L) { view ->
                    ViewTooltip.on(view)
                            .maxWidth(0.6f)
                            .clickToHide(false)
                            .canceledOnTouchOutside(true)
                            .adjustPositionAutomatically(true)
                            .autoHide(false, 0)
                            .color(resources.getColor(R.color.black))
                            .textSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                            .animation(ViewTooltip.FadeTooltipAnimation(250))
                            .text(LinkUtil.linkifyString("${getString(R.string.student_class_or_school_code_tips)} $learnMore",
                                    LinkifiedText(learnMore, R.color.white, true, true, View.OnClickListener { view ->
                                        (view?.parent as? ViewTooltip.TooltipView)?.remove()
                                        // The tooltip is removed through its TooltipView parent
                                        // before the page opens, so it does not remain over the
                                        // new content.
                                        callback?.onLoadWebView(PrivacyPolicyHelper.PAGE_STUDENT_SIGN_UP_CENTER)
                                    })))
                            .show()
            }

            btnNext.setOnClickListener(2000L) { verifiedCode() }
            // Sets the initial state, because the watcher updates the button only on later field
            // changes.
            btnNext.isEnabled = validator?.areFieldsFilled() ?: false

            showNormalView()
        }
    }

    internal fun verifiedCode() {
        launchUI {
            DeviceUtil.hideVirtualKeyboard(activity)
            btnNext?.showProgressIndicator(true)

            // Comparing with true also stops the flow when the validator is null, and the
            // indicator is cleared first.
            if (validator?.areFieldsValid() != true) {
                btnNext?.showProgressIndicator(false)
                return@launchUI
            }

            // Exactly one of these two ends up non-null after the when below.
            var classCode: String? = null
            var schoolCode: String? = null

            // A positive status marks a class code, a negative one a school code.
            val validStatus = UserRegValidator.doVerifiedCode(etCode?.text?.toString())
            when {
                validStatus > 0 -> classCode = etCode?.text?.toString()
                validStatus < 0 -> schoolCode = etCode?.text?.toString()
                else -> {
                    // This marks the code field with status ILLEGAL or CLASS_OR_SCHOOL_CODE and clears the progress indicator
                    // before returning, so the button does not stay in its loading state.
                    validator?.setFieldValidStatus(UserRegValidator.ILLEGAL or UserRegValidator.CLASS_OR_SCHOOL_CODE)
                    btnNext?.showProgressIndicator(false)
                    return@launchUI
                }
            }

            // For example, a threshold of -1 gives ageOver null; a threshold of 13 with
            // rbAgeNotOver checked gives false.
            val isAskAgeOver = isAskAgeOver()
            val ageOver = when (isAskAgeOver) {
                true -> {
                    when (rgAgeOverOrNot.checkedRadioButtonId) {
                        rbAgeOver.id -> true
                        rbAgeNotOver.id -> false
                        else -> {
                            btnNext?.showProgressIndicator(false)
                            return@launchUI
                        }
                    }
                }
                else -> null
            }

            callback?.onEssentialInfoCollected(isAskAgeOver, isSSOEnabled, classCode, schoolCode, ageOver, country)
            // The indicator is cleared only after the callback has returned.
            btnNext?.showProgressIndicator(false)
        }
    }

    // Zero and the -1 default both mean that no age question is asked.
    internal fun isAskAgeOver() = ageVerificationOver() > 0

    // A missing AgeVerification maps to -1, which keeps isAskAgeOver false.
    internal fun ageVerificationOver() = ageVerification?.age ?: -1

    interface Callback: GoPrivacyPolicyListener {
        fun onLoginButtonClick()
        fun onEssentialInfoCollected(isAskAgeOver: Boolean, isSSOEnabled: Boolean, classCode: String?, schoolCode: String?,
                                     ageOver: Boolean?, country: Country?)
    }

    companion object {
        @JvmStatic
        fun newInstance(isSSOEnabled: Boolean, country: Country?, ageVerification: AgeVerification?) = EssentialInfoCollectFragment().apply {
            arguments = Bundle().apply {
                putBoolean("sso_enabled", isSSOEnabled)
                putParcelable("country_code", country)
                putParcelable("age_verification", ageVerification)
            }
        }
    }
}
