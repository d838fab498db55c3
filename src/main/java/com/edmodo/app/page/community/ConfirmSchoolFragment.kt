/*
 * Shows a chosen school for the user to confirm and, when the button is tapped, sends a request
 * that sets the current user's school, then reports back to the host activity. The school and the
 * page it was opened from come in as arguments from newInstance. They are read in onCreate and
 * written back in onSaveInstanceState under the same keys, so they survive recreation.
 * onViewCreated fills the logo, name, info and an optional self-join warning with a help link from
 * that state. The button calls updateSchoolId, whose callback saves the returned user and the
 * school in Session and may post a school-change event. It then either shows a request dialog or
 * calls the listener straight away.
 */
package com.edmodo.app.page.community

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.hasJoinedSchool
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.put.UpdateUserSchoolRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.profile.teacher.isFromHomePage
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.isEnterpriseSchoolJoinRequest
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

class ConfirmSchoolFragment : BaseFragment() {

    /**
     * Set in onAttach only when the host context implements the listener; otherwise it stays null
     * and confirmSchoolCallback does nothing.
     */
    private var mCallback: ConfirmSchoolFragmentListener? = null

    /**
     * Filled in onCreate; when it is null, onViewCreated leaves the school views as laid out and a
     * button tap sends no request.
     */
    private var mSchool: School? = null
    private var fromPage: String? = null

    interface ConfirmSchoolFragmentListener {
        fun onSchoolConfirmed()
    }

    companion object {
        /**
         * The keys "school" and "from_page" must match the ones read in onCreate and written in
         * onSaveInstanceState.
         */
        @JvmStatic
        fun newInstance(school: School?, fromPage: String?) =
            ConfirmSchoolFragment().applyArguments {
                putParcelable("school", school)
                putString("from_page", fromPage)
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the listener is logged as a ClassCastException rather
        // than thrown, so the fragment still attaches, just without a callback.
        if (context is ConfirmSchoolFragmentListener) {
            this.mCallback = context

        } else {
            ExceptionLogUtil.log(
                ClassCastException(
                        "$context must implement the ConfirmSchoolFragmentListener"
                )
            )
        }

        DeviceUtil.setVirtualKeyboardAlwaysHidden(activity)
    }

    override fun getLayoutId() = R.layout.confirm_school_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every lookup below uses a nullable view type with ?., so a layout that lacks one of
        // these ids skips that step instead of crashing.
        mSchool?.let { school ->
            // Set up the school logo
            if (school.isEnterprise()) {
                view.findViewById<ImageView?>(R.id.imageview_school)
                    ?.setImageResource(R.drawable.ic_enterprise_icon_large)
            } else {
                view.findViewById<ImageView?>(R.id.imageview_school)
                    ?.setImageResource(R.drawable.ic_non_enterprise_icon_large)
            }

            if (!school.name.isNullOrEmpty()) {
                view.findViewById<TextView?>(R.id.textview_school_name)
                    ?.text = school.name
            }

            // Set up the school information (if available)
            if (school.schoolInfo.isNotEmpty()) {
                view.findViewById<TextView?>(R.id.textview_location)
                    ?.text = school.schoolInfo
                view.findViewById<TextView?>(R.id.textview_location)
                    ?.visibility = View.VISIBLE
            } else {
                view.findViewById<TextView?>(R.id.textview_location)
                    ?.visibility = View.GONE
            }

            // Check from wich page this fragment has been triggered and
            // if selfjoin is an option
            if (!isFromHomePage(fromPage) && ABTestUtils.isSelfJoinSchoolEnable()) {

                view.findViewById<LinearLayout?>(R.id.layout_warn)?.visibility = View.VISIBLE

                val warnDetailsString = getString(R.string.self_join_warn_details)
                val learnMoreString = getString(R.string.learn_more_lowercase)
                // The learn-more text is appended after a space, and the rule below names the same
                // learnMoreString, so only that tail of linkString becomes the clickable link.
                val linkString = warnDetailsString + " " + learnMoreString

                // run wraps the single rule in a one-element array so it can be spread into the
                // vararg of linkifyString.
                val linkifiedText = LinkifiedText(
                        learnMoreString,
                        LinkUtil.COLOR_LINK_CORE_BLUE,
                        false,
                        false,
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                ActivityUtil.startActivity(
                                    this@ConfirmSchoolFragment,
                                    EdmodoWebViewActivity.createIntent(
                                        getString(R.string.learn_more),
                                        AppSettings.current.helpCenterPath,
                                        null
                                    ),
                                )
                            }
                        }
                ).run { arrayOf<LinkifiedRule>(this) }

                view.findViewById<TextView?>(R.id.textview_enterprise_tips)?.text =
                        LinkUtil.linkifyString(linkString, *linkifiedText)

                // Without LinkMovementMethod, taps on the link span would not reach the rule's
                // click listener.
                view.findViewById<TextView?>(R.id.textview_enterprise_tips)?.movementMethod =
                        LinkMovementMethod.getInstance()
                view.findViewById<TextView?>(R.id.textview_enterprise_tips)?.visibility =
                        View.VISIBLE
            } else {
                view.findViewById<LinearLayout?>(R.id.layout_warn)?.visibility = View.GONE
            }
        }

        // Initialize the join button
        view.findViewById<Button?>(
                R.id.button_confirm
        )?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                updateSchoolId()
            }
        })

        // Users who already joined a school see a change-school label; everyone else sees join.
        if (hasJoinedSchool()) {
            view.findViewById<Button?>(
                R.id.button_confirm
            )?.setText(R.string.change_school_title)
        } else {
            view.findViewById<Button?>(
                R.id.button_confirm
            )?.setText(R.string.join_school)
        }
    }

    override fun getTitle(): String {
        return getString(R.string.confirm_school_title)
    }

    override fun onResume() {
        super.onResume()
        DeviceUtil.hideVirtualKeyboard(
            activity,
            view
        )
    }

    /**
     * Does nothing when mSchool is null. Otherwise it shows the wait indicator, which both the
     * success and the error callback hide.
     */
    private fun updateSchoolId() {
        mSchool?.apply {

            showWaitIndicator(true)

            val userId = Session.getCurrentUserId()
            val updateUserSchoolRequest = UpdateUserSchoolRequest(
                userId,
                this,
                object : NetworkCallback<User>() {
                    override fun onSuccess(user: User?) {
                        hideWaitIndicator()
                        // Taken before saveUserSchoolStatus stores the returned user; keep this
                        // order when moving these calls.
                        val hasSchoolChanged =
                                Session.checkHasSchoolChanged(user)
                        Session.saveUserSchoolStatus(user)

                        // Saves the school that was sent in the request, not one read from the
                        // response.
                        Session.saveCurrentUserSchool(mSchool)
                        // Compared with true so that a null result counts as unchanged and posts
                        // no event.
                        if (true == hasSchoolChanged) {
                            EventBusUtil.post(SubscribeEvent.UserSchoolChange())
                        }
                        if (isFromHomePage(fromPage)) {
                            SharedPref.set(SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG, true)
                        }

                        // For an enterprise join request with self-join on, a dialog titled with
                        // the enterprise account name, the school name, or empty text (in that
                        // order) is shown. Both buttons cancel it and then call
                        // confirmSchoolCallback; the second first opens the help center. The
                        // return skips the direct callback below, so the listener fires once, from
                        // the dialog.
                        if (ABTestUtils.isSelfJoinSchoolEnable() && isEnterpriseSchoolJoinRequest(user)) {
                            AlertDialogFactory.showSchoolRequestedDialog(
                                activity,
                                user?.enterpriseAccount?.name ?: mSchool?.name ?: "",
                                DialogInterface.OnClickListener { dialog, _ ->
                                    dialog.cancel()
                                    // Update joined school info
                                    confirmSchoolCallback()
                                },
                                DialogInterface.OnClickListener { dialog, _ ->
                                    dialog.cancel()
                                    ActivityUtil.startActivity(
                                        activity,
                                        EdmodoWebViewActivity.createIntent(
                                            getString(R.string.learn_more),
                                            AppSettings.current.helpCenterPath,
                                            null
                                        )
                                    )
                                    // Update joined school info
                                    confirmSchoolCallback()
                                }
                            )
                            return
                        }

                        // Update joined school info
                        confirmSchoolCallback()
                    }

                    // On failure nothing is saved to Session and the listener is not called, so
                    // the user stays here and can tap again.
                    override fun onError(error: NetworkError) {
                        hideWaitIndicator()
                        LogUtil.e(error) { "Unable to confirm school." }
                        ToastUtil.showShort(
                                R.string.error_update_school_id
                        )
                    }
                }
            )
            // The request is queued against this fragment.
            updateUserSchoolRequest.addToQueue(this@ConfirmSchoolFragment)
        }
    }

    private fun confirmSchoolCallback() {
        mCallback?.onSchoolConfirmed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over the creation arguments, so after recreation the values
        // from onSaveInstanceState are used.
        val args = savedInstanceState ?: arguments
        args?.apply {
            mSchool = getParcelable("school")
            fromPage = getString("from_page")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the same keys that newInstance uses, so onCreate can read either source
        // the same way.
        outState.putParcelable("school", mSchool)
        outState.putString("from_page", fromPage)
        super.onSaveInstanceState(outState)
    }
}
