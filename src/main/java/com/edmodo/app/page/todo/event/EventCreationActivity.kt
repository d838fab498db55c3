/*
 * Hosts the event creation and editing screen, and the companion builds the intents that open it.
 * Those intents carry an event type (1 Zoom, 2 Teams, 0 plain), an optional Event or Message to
 * edit, optional recipients and the opening page as extras. onCreate reads the extras to pick a
 * create or edit title, and createMainContentFragment passes the same extras into
 * EventCreationFragment. Back presses send a close-click tracking event chosen by type and opening
 * page. Single sign-on and drive-link callbacks are forwarded to that fragment, with toasts or a
 * connect dialog on failure.
 */
package com.edmodo.app.page.todo.event

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.auth.login.OAuthLogin
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.track.TrackTeamsGroupPage
import com.edmodo.app.track.TrackTeamsPlannerPage
import com.edmodo.app.track.TrackZoomGroupPage
import com.edmodo.app.track.TrackZoomPlannerPage
import com.edmodo.app.util.ToastUtil
import java.util.ArrayList

class EventCreationActivity: BaseLoginActivity(), OfficeLogin.OneDriveCallback {

    // 1: Zoom, 2: Teams
    private var mEventType = 0

    /**
     * Opening page tag; only FROM_PLANNER_PAGE and FROM_GROUP_PAGE lead to a tracking event on
     * back press.
     */
    private var mFromPage: String? = null

    companion object {
        const val FROM_PLANNER_PAGE: String = "planner_page"
        const val FROM_GROUP_PAGE: String = "group_page"

        @JvmStatic
        fun createZoomEventIntent(
            recipients: List<BaseRecipient?>?, fromPage: String?
        ): Intent {
            return createIntent(1, null, recipients, fromPage)
        }

        fun editZoomEventIntent(event: Event?, fromPage: String?): Intent {
            return createIntent(1, event, null, fromPage)
        }

        fun editMessageZoomEventIntent(message: Message?, fromPage: String?): Intent {
            return createMessageIntent(1, message, null, fromPage)
        }

        @JvmStatic
        fun createTeamsEventIntent(
            recipients: List<BaseRecipient?>?, fromPage: String?
        ): Intent {
            return createIntent(2, null, recipients, fromPage)
        }

        fun editTeamsEventIntent(event: Event?, fromPage: String?): Intent {
            return createIntent(2, event, null, fromPage)
        }

        fun editMessageTeamsEventIntent(message: Message?, fromPage: String?): Intent {
            return createMessageIntent(2, message, null, fromPage)
        }

        /**
         * Type 0 opens the plain event form, with a create or edit title depending on whether an
         * event was passed.
         */
        fun editEventIntent(event: Event?, fromPage: String?): Intent {
            return createIntent(0, event, null, fromPage)
        }

        fun editMessageEventIntent(message: Message?, fromPage: String?): Intent {
            return createMessageIntent(0, message, null, fromPage)
        }

        /**
         * The intent built here never has a "message" key, so createMainContentFragment reads
         * "event" from it even when event is null.
         */
        private fun createIntent(
            eventType: Int, event: Event?,
            recipients: List<BaseRecipient?>?, fromPage: String?
        ): Intent {
            val intent = Intent(Edmodo.getInstance(), EventCreationActivity::class.java)
            intent.putExtra("event_type", eventType)
            intent.putExtra("event", event)
            // The recipients are copied into an ArrayList because the parcelable list extra takes
            // that type; a null list stays null and is read back as null.
            intent.putParcelableArrayListExtra("recipients",
                recipients?.let { ArrayList(it) })
            intent.putExtra("from_page", fromPage)

            return intent
        }

        /**
         * Always puts the "message" key, even for a null message, which makes hasExtra("message")
         * true and routes the fragment to the message overload.
         */
        private fun createMessageIntent(
            eventType: Int,
            message: Message?,
            recipients: List<BaseRecipient?>?,
            fromPage: String?
        ): Intent {
            val intent = Intent(Edmodo.getInstance(), EventCreationActivity::class.java)
            intent.putExtra("event_type", eventType)
            intent.putExtra("message", message)
            intent.putParcelableArrayListExtra("recipients",
                recipients?.let { ArrayList(it) })
            intent.putExtra("from_page", fromPage)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.showBackButton(R.drawable.svg_ic_close_black)

        // An intent without "event_type" reads as 0 and gets the plain event titles.
        mEventType = intent.getIntExtra("event_type", 0)
        val message = intent.getParcelableExtra<Message>("message")
        val event = intent.getParcelableExtra<Event>("event")

        mFromPage = intent.getStringExtra("from_page")

        // Set title
        if (mEventType == 1) {
            // The create title is used only when neither an event nor a message came in; either
            // one means editing.
            if (event == null && message == null) {
                setTitle(R.string.create_zoom_event)
            } else {
                setTitle(R.string.edit_zoom_event)
            }
        } else if (mEventType == 2) {
            if (event == null && message == null) {
                setTitle(R.string.create_teams_event)
            } else {
                setTitle(R.string.edit_teams_event)
            }
        } else {
            if (event == null && message == null) {
                setTitle(R.string.create_event)
            } else {
                setTitle(R.string.edit_event)
            }
        }
    }

    override fun createMainContentFragment(): Fragment {
        var fragment: Fragment

        val intent = intent

        val eventType = intent.getIntExtra("event_type", 0)
        val fromPage = intent.getStringExtra("from_page")

        // The recipients are passed on to the event creation fragment.
        val recipients = intent.getParcelableArrayListExtra<BaseRecipient>("recipients")
        // Checked by key presence, not by value: an intent from createMessageIntent takes this
        // branch even if its message was null, so the Event branch never runs for it.
        if (intent.hasExtra("message")) {
            val message = intent.getParcelableExtra<Message>("message")
            fragment = EventCreationFragment.newInstance(eventType, message, recipients, fromPage)
        } else {
            val event = intent.getParcelableExtra<Event>("event")
            fragment = EventCreationFragment.newInstance(eventType, event, recipients, fromPage)
        }

        return fragment
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Tracking runs after super.onBackPressed; types other than 1 and 2, or an unknown opening
        // page, send nothing.
        if (mEventType == 1) {
            if (mFromPage == FROM_PLANNER_PAGE) {
                TrackZoomPlannerPage.ZoomCreateEventCloseBtnClick().send()
            } else if (mFromPage == FROM_GROUP_PAGE) {
                TrackZoomGroupPage.ZoomCreateEventCloseBtnClick().send()
            }
        } else if (mEventType == 2) {
            if (mFromPage == FROM_PLANNER_PAGE) {
                TrackTeamsPlannerPage.TeamsCreateEventCloseBtnClick().send()
            } else if (mFromPage == FROM_GROUP_PAGE) {
                TrackTeamsGroupPage.TeamsCreateEventCloseBtnClick().send()
            }
        }
    }

    /**
     * Forwards the single sign-on result to the event creation fragment.
     */
    override fun onSingleSignOnStatus(isExists: Boolean) {
        // When the main fragment is not an EventCreationFragment the status is dropped, and no
        // dialog is shown either.
        val fragment = mainContentFragment as? EventCreationFragment
        if (fragment != null) {
            if (isExists) {
                fragment.onLinkDriveSuccess()
            } else {
                fragment.onSingleSignOnError()

                // On a missing sign-on the fragment is told about the error first, then the dialog
                // offers to link the drive. Its button dismisses the dialog before starting
                // linkDrive with this activity as the callback.
                AlertDialogFactory.showConnectOfficeDialog(this,
                    { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        officeLogin.linkDrive(
                            this@EventCreationActivity
                        )
                    })
            }
        }
    }

    override fun onSingleSignOnError(code: Int) {
        val fragment = mainContentFragment as? EventCreationFragment
        if (fragment != null) {
            fragment.onSingleSignOnError()
        }

        // The general error toast appears even when there is no EventCreationFragment to notify.
        ToastUtil.showShort(R.string.error_general)
    }

    override fun onLinkDriveSuccess() {
        val fragment = mainContentFragment as? EventCreationFragment
        if (fragment != null) {
            fragment.onLinkDriveSuccess()
        }
    }

    override fun onLinkDriveError(code: Int) {
        when (code) {
            // CODE_ACCOUNT_ALREADY_MERGED gets a longer toast; CODE_UNKNOWN_ERROR and every
            // other code share the authentication error message.
            OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED -> ToastUtil.showLong(R.string.account_already_merged_message)
            OAuthLogin.CODE_UNKNOWN_ERROR -> ToastUtil.showShort(R.string.error_authenticating_user)
            else -> ToastUtil.showShort(R.string.error_authenticating_user)
        }
    }
}
