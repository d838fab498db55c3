/*
 * Presents the sign-up choice between teacher, student and parent accounts and forwards the chosen
 * User type constant to the host activity. Each button sends its own tracking event before calling
 * the listener captured in onAttach. The parent button is hidden, and a notice with a clickable
 * link to the parent app is shown instead. getTitle returns an empty title but also sets the
 * toolbar logo as a side effect.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.AuthUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText

class SignUpHomeFragment : BaseFragment() {

    interface SignUpHomeFragmentListener {
        fun onSignUpButtonClick(userType: Int)
    }

    /**
     * Stays null if the host lacks the interface, and then the buttons only send their tracking
     * events.
     */
    private var mCallback: SignUpHomeFragmentListener? = null

    override fun getLayoutId(): Int {
        return R.layout.signup_home_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // User types: 1 = teacher, 2 = student, 3 = parent
        requireView().findViewById<Button>(R.id.button_teacher_signup)?.setOnClickListener {
            // The event is sent before the callback, so it is recorded even when mCallback is
            // null.
            TrackONB.ChooseUserTypeScreenTeacher().send()
            mCallback?.onSignUpButtonClick(User.TYPE_TEACHER)
        }
        requireView().findViewById<Button>(R.id.button_student_signup).setOnClickListener {
            TrackONB.ChooseUserTypeScreenStudent().send()
            mCallback?.onSignUpButtonClick(User.TYPE_STUDENT)
        }
        requireView().findViewById<Button>(R.id.button_parent_signup).setOnClickListener {
            TrackONB.ChooseUserTypeScreenParent().send()
            mCallback?.onSignUpButtonClick(User.TYPE_PARENT)
        }

        // Sent each time the view is created, which includes recreation after a configuration
        // change.
        TrackONB.DisplayUserTypeScreen().send()

        // The parent click listener set above stays attached, but parents are directed to the link
        // in the notice below.
        requireView().findViewById<Button>(R.id.button_parent_signup).visibility = View.GONE

        val parentAppUrl = getString(R.string.parent_app)
        // The URL string is formatted into the notice so that the same substring can be found and
        // turned into a link.
        val registrationNoticeTextWithParent = getString(R.string.are_you_a_parent, parentAppUrl)

        // The link uses the shared link colour, and a click opens the parent app through AuthUtil
        // using the current activity.
        val linkifiedParentApp =
            LinkifiedText(parentAppUrl, LinkUtil.COLOR_LINK, true, View.OnClickListener { AuthUtil.showParentApp(activity) })

        requireView().findViewById<TextView>(R.id.text_view_registration_notice_parents)?.apply {
            this.text = LinkUtil.linkifyString(registrationNoticeTextWithParent, linkifiedParentApp)
        }
        requireView().findViewById<TextView>(R.id.text_view_registration_notice_parents)?.apply {
            // Without LinkMovementMethod, taps on the clickable span would not be delivered, so
            // the link would not respond.
            this.movementMethod = LinkMovementMethod.getInstance()
        }
        requireView().findViewById<TextView>(R.id.text_view_registration_notice_parents)?.apply {
            this.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is SignUpHomeFragmentListener) {
            mCallback = context
        } else {
            // Logged rather than thrown, so the fragment still works without a callback.
            ExceptionLogUtil.log(
                ClassCastException("$context must implement the SignupHomeFragmentListener")
            )
        }
    }

    /**
     * Returning the title also sets the toolbar logo, so the icon is refreshed whenever the title
     * is requested.
     */
    override fun getTitle(): String {
        (activity as? BaseActivity)?.apply { setToolbarIcon(R.drawable.ic_edmodo_logo) }
        return ""
    }
}
