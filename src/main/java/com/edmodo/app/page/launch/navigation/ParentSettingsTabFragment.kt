/*
 * Shows the parent's settings screen, with cards for web notification settings, a feedback email,
 * password change, logout and an inline editor for the parent's first and last name. The
 * notification card first fetches a one-time token, then opens a web view on a login URL that
 * carries the token and the notification page as its return target. The name editor switches modes
 * only through adjustProfileControlTextView, which flips isEditable; that flag is kept across
 * recreation through the saved-state key "editable". Each onResume fetches the parent's stream
 * sources, fills one row per source in the students layout and posts the new list on the event
 * bus.
 */
package com.edmodo.app.page.launch.navigation

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.get
import androidx.core.view.isVisible

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.base.SimpleDialogFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ParentAssociation
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.ParentStreamSourceContainer
import com.edmodo.app.model.datastructure.Relationship
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.toSourceList
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.GetParentStreamSourcesRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.UpdateUserDetailsRequest
import com.edmodo.app.model.network.post.CreateOneTimeTokenRequest
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.parents.AddChildActivity
import com.edmodo.app.page.parents.ClassSettingsActivity
import com.edmodo.app.page.profile.settings.ChangeParentPasswordActivity
import com.edmodo.app.page.profile.settings.StudentSettingsActivity
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.inflateToSize
import com.edmodo.library.ui.util.ImageUtil
import com.google.firebase.iid.FirebaseInstanceId

/**
 * Acts as its own dialog listener, so the logout confirmation's result comes back through
 * onDialogDone.
 */
class ParentSettingsTabFragment : BaseFragment(), SimpleDialogFragment.OnDialogDoneListener {

    /**
     * Caches the views of one student row and is stored as that row's tag. data is rebound on
     * every populate, and the click listener reads it only when tapped, so a reused row opens
     * whatever source it shows now.
     */
    private class AssociationViewHolder {

        var studentIcon: ImageView? = null
        var studentName: TextView? = null
        var addChild: TextView? = null
        var data: ParentStreamSource? = null
    }

    /**
     * True while the name fields are enabled and Save/Cancel are visible instead of the edit icon.
     * Only adjustProfileControlTextView flips it. onCreate restores it from the "editable" key.
     */
    private var isEditable = false

    override fun getLayoutId(): Int = R.layout.fragment_settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val activity = activity

        view.findViewById<CardView>(R.id.notification_settings)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The progress bar stays visible until the token request finishes, and both
                // onSuccess and onError hide it again.
                requireView().findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.VISIBLE

                val otkRequest = CreateOneTimeTokenRequest(object : NetworkCallback<OneTimeToken>() {
                    override fun onSuccess(oneTimeToken: OneTimeToken?) {

                        // The notification page URL, with show_push_options=true, is embedded as
                        // the return_to parameter of the login URL built next, beside check_login
                        // and the one-time token.
                        val returnTo = APIBuilder(AppSettings.current.newWebPath)
                                .addSegment(PATH_NOTIFICATION_SETTINGS)
                                .addParam(QUERY_SHOW_PUSH_OPTIONS, "true")
                                .build()
                        val build = APIBuilder(AppSettings.current.serverPath)
                                .addSegment(PATH_LOGIN)
                                .addParam("check_login", "true")
                                .addParam("one_time_token", oneTimeToken?.token)
                                .addParam("return_to", returnTo)
                                .build()

                        ActivityUtil.startActivity(activity, EdmodoWebViewActivity.createIntent(getString(R.string.notification_settings),
                                build,
                                null,
                                false,
                                false))

                        requireView().findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.GONE
                    }

                    override fun onError(error: NetworkError) {

                        requireView().findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.GONE
                        ToastUtil.showShort(R.string.notification_settings_unavailable)
                    }
                })

                otkRequest.addToQueue(this@ParentSettingsTabFragment)
            }
        })
        // The FCM token card stays hidden unless the debug setting is on; when shown, tapping it
        // puts the current token in a selectable-text dialog.
        if (AppSettings.current.isDebugSettingEnabled) {
            requireView().findViewById<CardView>(R.id.show_fcm_token)?.visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.show_fcm_token)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val fcmToken = FirebaseInstanceId.getInstance().token
                    AlertDialogFactory.showSelectableTextDialog(activity, fcmToken)
                }
            })
        }
        view.findViewById<CardView>(R.id.submit_feedback)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // trimMargin drops the blank first line and everything up to each '|', so the body
                // becomes "\nDebug Info:\nDevice: <brand> <model>\nAndroid <release>\nApp Version:
                // <version>\n". The leading empty line leaves room above the debug block.
                val emailBody = "\n                |\n                |Debug Info:\n                |Device: ${Build.BRAND} ${Build.MODEL}\n                |Android ${Build.VERSION.RELEASE}\n                |App Version: ${AppUtil.getVersionName()}\n                |".trimMargin()


                // ACTION_SENDTO with a bare "mailto:" URI only matches email apps. The subject
                // adds the user id, e.g. "Support Request - ANDROID (uid: 42)".
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(AppUtil.getSupportEmailAddress()))
                intent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT_SUPPORT_REQUEST + " (uid: " + Session.getCurrentUserId() + ")")
                intent.putExtra(Intent.EXTRA_TEXT, emailBody)


                // If no installed app resolves the intent, a toast shows the support address to
                // write to instead of starting an activity that would fail.
                if (activity != null && intent.resolveActivity(activity.packageManager) != null) {
                    startActivity(intent)
                } else {
                    ToastUtil.showLong(getString(R.string.no_email_app_found, AppSettings.current.supportEmailAddress))
                }
            }
        })

        val cardViewResetPassword = view.findViewById<CardView>(R.id.cardview_reset_password)
        cardViewResetPassword?.setOnClickListener {
            ActivityUtil.startActivity(this@ParentSettingsTabFragment, Intent(context, ChangeParentPasswordActivity::class.java))
        }

        val cardViewLogOut = view.findViewById<CardView>(R.id.cardview_log_out)
        cardViewLogOut?.setOnClickListener {
            // The LOGOUT request code is what onDialogDone checks; the dialog is passed this
            // fragment as its listener and shown with showOnResume.
            SimpleDialogFragment.newInstance(SimpleDialogFragment.LOGOUT)
                    .setTitle(R.string.logout)
                    .setMessage(R.string.logout_message)
                    .setPositiveButton(R.string.logout)
                    .setNegativeButton(R.string.cancel)
                    .setOnDialogDoneListener(this@ParentSettingsTabFragment)
                    .showOnResume(activity)
        }

        // Fields start with the session's names; adjustProfileControlTextView resets them to these
        // values whenever edit mode ends.
        view.findViewById<EditText>(R.id.parent_first_name)?.setText(Session.getCurrentUserFirstName())
        view.findViewById<EditText>(R.id.parent_last_name)?.setText(Session.getCurrentUserLastName())

        // Cancel is only visible in edit mode, so toggling here leaves edit mode and discards the
        // typed names.
        view.findViewById<TextView>(R.id.textview_cancel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adjustProfileControlTextView()
            }
        })

        // The isEditable check stops a save when the fields are not in edit mode.
        view.findViewById<TextView>(R.id.textview_save)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isEditable) {
                    makeUpdateUserDetailsRequest()
                }
            }
        })

        // The edit icon is only visible outside edit mode, so toggling here enters it.
        view.findViewById<ImageView>(R.id.imageview_edit)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adjustProfileControlTextView()
            }
        })

        view.findViewById<TextView>(R.id.parent_email)?.setText(Session.getCurrentUserEmail())
    }

    /**
     * Toggles between view and edit mode. Leaving edit mode restores the session's names; entering
     * it only swaps which controls are visible. The flag flips before the fields' enabled state is
     * set, so the fields end up enabled exactly when the new mode is edit.
     */
    private fun adjustProfileControlTextView() {

        if (isEditable) {
            requireView().findViewById<ImageView>(R.id.imageview_edit)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textview_save)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textview_cancel)?.visibility = View.GONE
            requireView().findViewById<EditText>(R.id.parent_first_name)?.setText(Session.getCurrentUserFirstName())
            requireView().findViewById<EditText>(R.id.parent_last_name)?.setText(Session.getCurrentUserLastName())
        } else {
            requireView().findViewById<ImageView>(R.id.imageview_edit)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textview_save)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textview_cancel)?.visibility = View.VISIBLE
        }

        isEditable = !isEditable

        requireView().findViewById<EditText>(R.id.parent_first_name)?.setEnabled(isEditable)
        requireView().findViewById<EditText>(R.id.parent_last_name)?.setEnabled(isEditable)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_settings, menu)
    }

    /**
     * Only the add-child item is handled here; every other item goes to the superclass, and its
     * result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        var isHandled = true
        when (item.itemId) {
            R.id.action_add_child -> startActivity(Intent(activity, AddChildActivity::class.java))
            else -> isHandled = super.onOptionsItemSelected(item)
        }

        return isHandled
    }

    /**
     * Refetching on each resume makes the student list current again after returning from the
     * add-child, student or class settings screens.
     */
    override fun onResume() {


        super.onResume()
        requestParentAssociations()
        TrackAction.ActionSetting().send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Without this, onCreateOptionsMenu is not called and the add-child action never appears.
        setHasOptionsMenu(true)
        if (savedInstanceState != null) {
            isEditable = savedInstanceState.getBoolean("editable")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        outState.putBoolean("editable", isEditable)
        super.onSaveInstanceState(outState)
    }

    /**
     * Acts only on the positive button of the LOGOUT dialog, and only when the host is a
     * BaseLoginActivity that is not already finishing. It logs out, opens the auth screen, then
     * finishes the host.
     */
    override fun onDialogDone(dialog: DialogInterface, requestCode: Int, which: Int) {
        if (requestCode == SimpleDialogFragment.LOGOUT && which == DialogInterface.BUTTON_POSITIVE) {
            val activity = activity
            if (activity is BaseLoginActivity && !activity.isFinishing) {
                activity.logout()
                startActivity(AuthActivity.createIntent())
                activity.finish()
            }
        }
    }

    private fun requestParentAssociations() {
        // On success, the containers are flattened with toSourceList, bound to rows and broadcast
        // as ChildRelationshipChanged. On error nothing happens, and any rows already shown stay
        // as they are.
        val request: GetParentStreamSourcesRequest = GetParentStreamSourcesRequest(object : NetworkCallback<List<ParentStreamSourceContainer>>() {
            override fun onSuccess(result: List<ParentStreamSourceContainer>) {
                val sourceList = result.toSourceList()
                populateAssociations(sourceList)

                EventBusUtil.post(SubscribeEvent.ChildRelationshipChanged(sourceList))
            }

            override fun onError(error: NetworkError) {
            }
        })
        request.addToQueue(this)
    }

    /**
     * Returns without change when there is no activity, no students layout or a null list. The
     * layout is sized to streamSources.size + 1 children. Child 0 is never bound; child i shows
     * streamSources[i - 1]. For example, 2 sources give 3 children, and children 1 and 2 show
     * sources 0 and 1. An empty list gives the range 1..0, so nothing is bound.
     */
    private fun populateAssociations(streamSources: List<ParentStreamSource>?) {
        val activity = activity
        if (activity == null || requireView().findViewById<LinearLayout>(R.id.students_linear_layout) == null || streamSources == null) {
            return
        }
        requireView().findViewById<LinearLayout>(R.id.students_linear_layout)?.visibility = View.VISIBLE

        requireView().findViewById<LinearLayout>(R.id.students_linear_layout)?.inflateToSize(R.layout.student_item_layout, streamSources.size + 1)

        // First pass: a row with no tag gets a holder and a click listener exactly once. Rows kept
        // from an earlier populate already have both, so repeated resumes do not add listeners
        // again.
        for (i in 1..streamSources.size) {
            val view: View = requireView().findViewById<LinearLayout>(R.id.students_linear_layout)?.get(i) ?: continue

            if (view.tag == null) {
                val viewHolder = AssociationViewHolder()
                viewHolder.studentIcon = view.findViewById<ImageView>(R.id.student_icon)
                viewHolder.studentName = view.findViewById<TextView>(R.id.student_name)
                viewHolder.addChild = view.findViewById<TextView>(R.id.text_view_add_child)
                view.tag = viewHolder
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val viewHolder = v.tag as? AssociationViewHolder
                        if (viewHolder != null) {
                            // A Relationship opens student settings and a ParentAssociation opens
                            // class settings; any other type, or no data, does nothing.
                            when (viewHolder.data) {
                                is Relationship -> ActivityUtil.startActivity(this@ParentSettingsTabFragment, StudentSettingsActivity.createIntent(viewHolder.data as Relationship))
                                is ParentAssociation -> ActivityUtil.startActivity(this@ParentSettingsTabFragment, ClassSettingsActivity.createIntent(viewHolder.data as ParentAssociation))
                                else -> {
                                }
                            }
                        }
                    }
                })
            }
        }

        // Second pass: binds each row's holder to its source, loads the avatar with a default
        // picture and sets the name.
        for (i in 1..streamSources.size) {

            val viewHolder = requireView().findViewById<LinearLayout>(R.id.students_linear_layout)?.get(i)
                    ?.tag as? AssociationViewHolder

            viewHolder?.let {

                viewHolder.data = streamSources[i - 1]
                viewHolder.studentIcon?.let {
                    ImageUtil.loadUserAvatarImage(activity, viewHolder.data?.streamAvatarUrl, R.drawable.default_profile_pic, it, ImageUtil.CircleRadius.SMALL)
                }

                viewHolder.studentName?.let {
                    viewHolder.studentName!!.text = viewHolder.data?.streamSourceName
                }
                viewHolder.addChild?.let {
                    // The add-child label shows only when the source type is exactly "group"; a
                    // null type hides it.
                    viewHolder.addChild!!.isVisible = "group".equals(viewHolder.data?.streamSourceType)
                }
            }
        }
    }

    /**
     * If both names match the session, the method only leaves edit mode and sends no request. Both
     * names must be non-blank; otherwise a toast asks to fill all fields and edit mode stays on.
     * After a request, success or error both leave edit mode, which resets the fields to the
     * session's names.
     */
    private fun makeUpdateUserDetailsRequest() {

        val firstName = requireView().findViewById<EditText>(R.id.parent_first_name)?.text?.toString()
        val lastName = requireView().findViewById<EditText>(R.id.parent_last_name)?.text?.toString()
        val userId = Session.getCurrentUserId()
        val currentUserFirstName = Session.getCurrentUserFirstName()
        val currentUserLastName = Session.getCurrentUserLastName()


        if (firstName == currentUserFirstName && lastName == currentUserLastName) {
            adjustProfileControlTextView()
            return
        }


        if (!firstName.isNullOrBlank() && !lastName.isNullOrBlank()) {
            val updateUserDetailsRequest = UpdateUserDetailsRequest(userId, object : NetworkCallback<User>() {
                override fun onSuccess(response: User?) {
                    ToastUtil.showShort(R.string.profile_updated_successfully)
                    adjustProfileControlTextView()
                }

                override fun onError(error: NetworkError) {
                    ToastUtil.showShort(R.string.error_requesting_profile_update)
                    adjustProfileControlTextView()
                }
            }, firstName, lastName)
            updateUserDetailsRequest.addToQueue(this@ParentSettingsTabFragment)
        } else {
            ToastUtil.showShort(R.string.fill_in_all_fields)
        }
    }

    /**
     * Path segments, the query key and the email subject prefix used to build the notification URL
     * and the support email.
     */
    companion object {

        private val PATH_LOGIN = "login"
        private val PATH_NOTIFICATION_SETTINGS = "mobile/embed/notifications"
        private val QUERY_SHOW_PUSH_OPTIONS = "show_push_options"
        private val SUBJECT_SUPPORT_REQUEST = "Support Request - ANDROID"
    }
}
