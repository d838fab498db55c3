/*
 * Shows an onboarding screen where the user picks a first action: set up a class, join one with a
 * code, or collaborate with teachers. The host activity must implement IntentionPickerListener,
 * which onAttach stores. Every choice is forwarded through that interface, so with any other host
 * the choices do nothing. onViewCreated fills in the greeting and the join link, then sends a
 * display tracking event and starts an A/B test request. The screen stays in its loading view
 * until that request answers and decides whether the collaborate option is shown. Radio-group taps
 * come back through onClick, and the join link opens a code dialog.
 */
package com.edmodo.app.page.auth.step.guidance

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetMaestroABTestsRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.EdmodoRadioGroup
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil

class IntentionPickerFragment : BaseFragment(), View.OnClickListener {
    /**
     * This is null when the host does not implement the listener, and every call through it then
     * silently does nothing.
     */
    private var mCallback: IntentionPickerListener? = null
    /**
     * Set to true the first time the join dialog's code field holds any text; this class never
     * sets it back to false.
     */
    private var mIsGroupCodeEdited = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IntentionPickerListener) {
            mCallback = context
        } else {
            // The problem is logged instead of thrown, so the fragment still runs, but mCallback
            // stays null.
            ExceptionLogUtil.log(ClassCastException("$context must implement the IntentionPickerListener"))
        }
    }

    override fun getLayoutId() = R.layout.intention_picker_fragment

    /**
     * The title is empty because the toolbar shows the logo icon and an up arrow instead, both set
     * here as a side effect.
     */
    override fun getTitle(): String {
        (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        return ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Item clicks reach onClick, which reacts only to the setup-class and collaborate option
        // ids.
        requireView().findViewById<EdmodoRadioGroup>(R.id.radiogroup_guidance)?.setOnItemClickListener(this)
        // Falls back to the username when the first name is null or empty.
        var userName = Session.getCurrentUserFirstName()
        if (userName.isNullOrEmpty()) {
            userName = Session.getCurrentUsername()
        }
        requireView().findViewById<TextView>(R.id.textview_title)?.text =
            getString(R.string.want_to_do_first, userName)
        // Only the "join a class or group" phrase inside the sentence becomes a link, and tapping
        // it opens the join dialog.
        requireView().findViewById<TextView>(R.id.textview_join_classes)?.text = LinkUtil.linkifyString(
            getString(
                R.string.have_a_code, resources.getString(R.string.join_a_class_or_group)
            ), LinkifiedText(
                resources.getString(R.string.join_a_class_or_group),
                LinkUtil.COLOR_LINK, true, View.OnClickListener { onJoinClassButtonClick() })
        )
        // Without LinkMovementMethod the clickable span in this text would not receive taps.
        requireView().findViewById<TextView>(R.id.textview_join_classes)?.movementMethod =
            LinkMovementMethod.getInstance()
        TrackONB.DisplayIntentionPicker().send()
        requestIntentionPickerABTest()
    }

    private fun requestIntentionPickerABTest() {
        // The loading view stays up until either callback below calls showNormalView.
        showLoadingView()
        GetMaestroABTestsRequest(
            "remove-location-user-interest-onboarding-mobile", object :
                NetworkCallback<Map<String, String?>?>() {


                override fun onSuccess(response: Map<String, String?>?) {
                    // Visibility comes from ABTestUtils rather than from the response map, which
                    // is not read here.
                    requireView().findViewById<ConstraintLayout>(R.id.options_collaborate_with_teacher)?.isGone =
                        ABTestUtils.isRemoveLocationUserInterestOnboardingMobile()
                    showNormalView()
                }


                override fun onError(error: NetworkError) {
                    LogUtil.e(error, message = { "Could not retrieve group for AB-Test" })
                    // On error the collaborate option is hidden, the same result as the test flag
                    // being on.
                    view!!.findViewById<ConstraintLayout>(R.id.options_collaborate_with_teacher)?.visibility = View.GONE
                    showNormalView()
                }
            }).addToQueue(this)
    }

    private fun onJoinClassButtonClick() {
        AlertDialogFactory.showJoinGroupDialog(
            activity, R.string.join_a_class_or_group, R.string.group_code,
            object :
                BaseAlertDialogFactory.AlertDialogWithEditTextListener {


                override fun onPositiveButtonClick(
                    dialogInterface: DialogInterface?, which: Int, editable: String?
                ) {
                    // The entered code is passed on unchanged, so it may be null or empty.
                    mCallback?.joinToClass(editable)
                }
            }, object : TextWatcherAdapter() {
                override fun afterTextChanged(editable: Editable) {
                    if (!mIsGroupCodeEdited) {
                        if (editable.isNotEmpty()) {
                            mIsGroupCodeEdited = true
                        }
                    }
                }
            })
        TrackONB.ChooseIntentionJoinLink().send()
    }

    override fun onClick(v: View?) {
        // Any other id, including a null view, is ignored.
        when (v?.id) {
            R.id.options_setup_class -> {
                TrackONB.ChooseIntentionClassBtn().send()
                mCallback?.createClass()
            }

            R.id.options_collaborate_with_teacher -> {
                TrackONB.ChooseIntentionT2tBtn().send()
                mCallback?.collaborateWithTeachers()
            }
        }
    }

    interface IntentionPickerListener {
        fun createClass()
        fun joinToClass(groupCode: String?)
        fun collaborateWithTeachers()
    }

    companion object {
        @JvmStatic
        fun newInstance(): IntentionPickerFragment {
            return IntentionPickerFragment()
        }
    }
}
