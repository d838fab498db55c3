/*
 * Sends a parent invitation for a student, either as an email request to the server or by opening
 * an SMS app with a link built from the current user's parent code. Arguments set through
 * newInstance are read in onCreate and decide the student id, the tracking trigger and onboarding
 * mode. onViewCreated then uses the user type and the device's telephony support to pick which
 * sections and buttons are shown. Success and skip are reported to the host activity through the
 * AccountSafetyListener captured in onAttach, and tracking events are sent on display, on clicks
 * and when the request completes.
 */
package com.edmodo.app.page.parents

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ParentInvitation
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.post.InviteParentRequest
import com.edmodo.app.track.TrackParentInvite
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.setOnClickListener

class InviteParentFragment : BaseFragment() {
    /**
     * Set only when the host context implements AccountSafetyListener; otherwise it stays null,
     * and the success and skip callbacks do nothing.
     */
    private var listener: AccountSafetyListener? = null
    private var studentName: String? = null
    /**
     * A value of -1 means no student id came in the arguments.
     */
    private var studentId = DEFAULT_STUDENT_ID
    private var trackTrigger: String? = null
    private var isOnboarding = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AccountSafetyListener) {
            listener = context
        } else {
            // The mismatch is logged rather than thrown, so the screen still works without host
            // callbacks.
            ExceptionLogUtil.log(
                IllegalArgumentException("$context should implement the AccountSafetyListener")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "name" and "student_id" keys only arrive through newInstance(intent), which copies
        // the intent extras. The onboarding newInstance() sets neither key, so studentName stays
        // null and studentId stays -1.
        arguments?.run {
            trackTrigger = getString(EXTRA_TRACKING_TRIGGER)
            studentName = getString("name")
            studentId = getLong("student_id", DEFAULT_STUDENT_ID)
            isOnboarding = getBoolean(ONBOARDING_FLAG, false)
        }

        // User type 2 is a student, who invites parents for themselves
        if (studentId == DEFAULT_STUDENT_ID && Session.getCurrentUserType() == User.TYPE_STUDENT) {
            // For example, a student opened through newInstance() keeps -1 from the arguments, so
            // their own user id replaces it. A non-student whose arguments carry no id keeps -1,
            // and the request is sent with -1.
            studentId = Session.getCurrentUserId()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_safety
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The display event is sent only on first creation, so recreating the view with saved
        // state does not count the screen twice.
        if (savedInstanceState == null) {
            TrackParentInvite.TrackParentInviteScreenDisplay().send(trackTrigger, -1L)
        }

        // Non-student viewers get a title built from studentName; if no name was passed,
        // String.format inserts the text "null".
        if (Session.getCurrentUserType() != User.TYPE_STUDENT) {
            val title = String.format(
                getString(R.string.connect_parents_to_student),
                studentName
            )
            requireView().findViewById<TextView>(R.id.tvTitle).text = title
            requireView().findViewById<TextView>(R.id.tvInviteMessage).setText(R.string.invite_parent_by_teacher)
        }

        requireView().findViewById<Button>(R.id.btnSendEmail).setOnClickListener(2000L) {
            val email = requireView().findViewById<EditText>(R.id.etEmail).text.toString()
            // An invalid address only shows a toast; no indicator, tracking event or request
            // follows.
            if (StringUtil.isEmail(email).not()) {
                ToastUtil.showLong(R.string.not_an_email)
            } else {
                // The indicator shown here is hidden in both onSuccess and onError.
                showWaitIndicator(false)
                TrackParentInvite.TrackParentInviteEmailButtonClick().send(trackTrigger, -1L)
                sendInvitation(email)
            }
        }

        val packageManager = requireContext().packageManager
        // The SMS button and the email toggle are wired only for students on devices with
        // telephony. In every other case the SMS section is hidden and the email section is forced
        // visible, because no toggle exists for it there.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            && Session.getCurrentUserType() == User.TYPE_STUDENT) {
            requireView().findViewById<Button>(R.id.btnPhoneNotify).setOnClickListener(2000L) {
                TrackParentInvite.TrackParentInviteSmsButtonClick().send(trackTrigger, -1L)
                val schoolUrl: String = AppSettings.current.webPath
                val currentParentCode: String = Session.getCurrentUserParentCode()
                // If webPath is W and the parent code is C, the link becomes "W/p/C", which is
                // inserted into the SMS text.
                val url = "$schoolUrl/p/$currentParentCode"
                val msg = getString(R.string.sms_invitation_2, url)
                composeMessage(msg)
            }
            requireView().findViewById<Button>(R.id.btnNotifyByEmail).setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.notifyByEmailSection).apply {
                    // Flips between VISIBLE and GONE; a section that is INVISIBLE counts as not
                    // visible, so it becomes VISIBLE.
                    visibility =
                        if ((visibility == View.VISIBLE).not()) View.VISIBLE else View.GONE
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.notifyBySmsSection).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.notifyByEmailSection).visibility =
                View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.tvSkip).setOnClickListener(2000L) {
            listener?.onAccountSafetySkipClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // The onboarding flag set in onCreate decides this on every resume.
        if (this.isOnboarding) {
            (activity as? BaseActivity)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        }
    }

    override fun getTitle(): CharSequence? {
        // During onboarding the title is empty instead of the base fragment's title.
        return if (this.isOnboarding) "" else super.getTitle()
    }

    private fun composeMessage(message: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("sms:")
            putExtra("sms_body", message)
        }

        // The activity is started only if some app handles the sms: URI; otherwise the click has
        // no visible effect.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    /** @param email the student's parent's email */
    private fun sendInvitation(email: String?) {
        // The request uses studentId as resolved in onCreate and is queued with this fragment
        // through addToQueue.
        InviteParentRequest(studentId, email
            , object : NetworkCallback<ParentInvitation>() {
                override fun onSuccess(parentInvitation: ParentInvitation?) {
                    // A null response body gives an invite id of 0 for tracking; the error path
                    // uses -1 instead.
                    var inviteId = if (parentInvitation != null) {
                        parentInvitation.id
                    } else {
                        0L
                    }
                    hideWaitIndicator()
                    // Which submit event is tracked depends only on whether an email string was
                    // passed in.
                    if (email.isNullOrEmpty()) {
                        TrackParentInvite.TrackParentInviteConfirmSmsSubmit().send(trackTrigger, inviteId)
                    } else {
                        TrackParentInvite.TrackParentInviteSubmitEmailButtonSubmit().send(trackTrigger, inviteId)
                    }
                    ToastUtil.showShort(R.string.parent_invitation_sent)
                    // The host is told only after the toast is shown; with no listener, the screen
                    // simply stays.
                    listener?.onAccountSafetySuccessfully()
                }

                override fun onError(networkError: NetworkError) {
                    hideWaitIndicator()
                    if (email.isNullOrEmpty()) {
                        TrackParentInvite.TrackParentInviteConfirmSmsSubmit().send(trackTrigger, -1L)
                    } else {
                        TrackParentInvite.TrackParentInviteSubmitEmailButtonSubmit().send(
                            trackTrigger,
                            -1L
                        )
                        // The server's error body is checked before the status code. For example,
                        // a 403 whose body contains "has already been taken" shows the
                        // already-invited toast, not the too-many-attempts one.
                        val serverError = networkError as? ServerNetworkError
                        val body = serverError?.body
                        if (body != null && body.contains("has already been taken")) {
                            ToastUtil.showLong(R.string.parent_email_on_error_already_invite)
                        } else if (body != null
                            && body.contains("too many attempts. Please try again in 24 hours.")) {
                            ToastUtil.showLong(R.string.parent_email_on_error_try_too_many_toast_message)
                        } else when (networkError.statusCode) {
                            // A 403 shows the same message as a body reporting too many attempts.
                            403 -> {
                                ToastUtil.showLong(R.string.parent_email_on_error_try_too_many_toast_message)
                            }
                            422 -> {
                                // 422 Unprocessable Entity
                                ToastUtil.showLong(R.string.parent_email_on_error_maximum_or_exists_toast_message)
                            }
                            else -> {
                                ToastUtil.showLong(R.string.parent_email_on_error_toast_message)
                            }
                        }
                    }
                    // The error is logged on every failure, whichever branch ran above.
                    LogUtil.e(networkError) { "error submitting parent invitation." }
                }
            }).addToQueue(this)
    }

    /**
     * The host activity implements this interface to learn that an invite was sent or the step was
     * skipped.
     */
    interface AccountSafetyListener {
        fun onAccountSafetySuccessfully()
        fun onAccountSafetySkipClick()
    }

    companion object {
        const val EXTRA_TRACKING_TRIGGER = "tracking_trigger"
        private const val ONBOARDING_FLAG = "onboarding_flag"
        private const val DEFAULT_STUDENT_ID: Long = -1

        /**
         * Used for the onboarding flow: the trigger is fixed and no student arguments are passed,
         * so a student user invites parents for themselves.
         */
        @JvmStatic
        fun newInstance(): InviteParentFragment = InviteParentFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_TRACKING_TRIGGER, "new_user_flow")
                putBoolean(ONBOARDING_FLAG, true)
            }
        }

        /**
         * Every intent extra is copied first, and the flag is then written as false, so any
         * onboarding flag among the extras is overwritten.
         */
        @JvmStatic
        fun newInstance(intent: Intent): InviteParentFragment = InviteParentFragment().apply {
            arguments = Bundle().apply {
                putAll(intent.extras)
                putBoolean(ONBOARDING_FLAG, false)
            }
        }
    }
}
