/*
 * Shows one event fetched by id, and lets its creator edit or delete it and other users join its
 * online meeting. onCreate reads the id and source page from the arguments, onViewCreated wires
 * the buttons and calls refreshData, and that request stores the event in mEvent and draws it
 * through setContent. An edit result comes back through onActivityResult and is drawn again by the
 * same setContent. Deleting goes from the bottom sheet to a confirm dialog, or to GroupRadioDialog
 * for recurring events, and then to DeleteEventRequest. Zoom meetings fetch meeting settings and
 * open the external app by URI or the in-app SDK, and Teams meetings open the Teams app or a
 * browser.
 */
package com.edmodo.app.page.todo

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.zoom.ApiUserStartMeetingHelper
import com.edmodo.app.application.zoom.InitAuthSDKCallback
import com.edmodo.app.application.zoom.InitAuthSDKHelper
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Lecture
import com.edmodo.app.model.datastructure.stream.RecurringEvent
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteEventRequest
import com.edmodo.app.model.network.get.GetEventRequest
import com.edmodo.app.model.network.post.JoinZoomMeetingRequest
import com.edmodo.app.model.network.post.StartZoomMeetingRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.todo.event.EventCreationActivity
import com.edmodo.app.page.todo.event.GroupRadioDialog
import com.edmodo.app.page.todo.event.OptionItem
import com.edmodo.app.track.TrackTeamsEventDetailModal
import com.edmodo.app.track.TrackZoomEventDetailModal
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.richtext.EdmRichTextView

import java.util.regex.Pattern

/**
 * Acts as listener for its own "more" bottom sheet (edit/delete) and for the recurring-delete
 * GroupRadioDialog, so the callbacks at the end of the class come back here.
 */
class EventDetailFragment : BaseFragment(), 
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener, 
    GroupRadioDialog.OnActionBtnClickListener {

    /**
     * Last loaded or edited event; null until refreshData succeeds, so isZoom, isTeams and isHost
     * all read false before then.
     */
    private var mEvent: Event? = null
    /**
     * Starts as the id from the arguments and is overwritten with the server's id once the event
     * loads; deleteEvent sends this value.
     */
    private var mEventId: Long = 0

    /**
     * Set to true just before the SDK starts or joins a meeting; onResume consumes it to hide the
     * join button's spinner when the user comes back.
     */
    private var mNeedEnableJoinMeetingBtn = false

    /**
     * Kept so an older dialog can be dismissed before a new one is shown; each of the dialog's
     * button callbacks dismisses it and clears this field.
     */
    private var mGroupRadioDialog: GroupRadioDialog? = null

    /**
     * Lazy because getString needs an attached context. The order matters: onOkClick treats index
     * 0 as "this event only" and any other index as also deleting the following events.
     */
    private val mOptionItems by lazy {
        listOf(
            OptionItem(0, null, getString(R.string.this_event), true),
            OptionItem(1, null, getString(R.string.following_events), false))
    }

    /**
     * Fallback source page when the arguments carry no "from_page"; the value is forwarded to the
     * edit intents and to every tracking call.
     */
    private var mFromPage = FROM_POST

    companion object {
        @JvmStatic
        fun newInstance(eventId: Long, fromPage: String?): EventDetailFragment {
            // The keys written here must match the ones onCreate reads back.
            return EventDetailFragment().applyArguments {
                putLong("event_id", eventId)
                putString("from_page", fromPage)
            }
        }

        /**
         * Ids of the bottom sheet options, matched in onBottomSheetOptionSelected; OPTION_CANCEL
         * has no branch there, so choosing it does nothing in this class.
         */
        private const val OPTION_EDIT_EVENT = 1
        private const val OPTION_DELETE_EVENT = 2
        private const val OPTION_CANCEL = 3

        /**
         * Source page tags that callers pass in; this class only stores them and forwards them.
         */
        const val FROM_POST = "post"
        const val FROM_PLANNER_PAGE = "planner_page"
        const val FROM_MINI_CAL = "mini_cal"
        const val FROM_PUSH_NOTIFICATION = "push_notification"
        const val FROM_BELL_NOTIFICATION = "bell_notification"

        /**
         * Uses the first group recipient's hex color, e.g. "#FF0000" becomes opaque red through
         * Color.parseColor. A missing recipient list, an empty group list or a null or empty
         * string falls back to class_color_49. Color.parseColor throws IllegalArgumentException on
         * text it cannot parse.
         */
        private fun getClassColor(event: Event?): Int {
            val hexColor = event?.recipients?.groups?.getOrNull(0)?.hexColor
            return if (!hexColor.isNullOrEmpty()) {
                Color.parseColor(hexColor)
            } else {
                Edmodo.getColorById(R.color.class_color_49)
            }
        }

        /**
         * Packs the flat per-day flags, end date and weekly frequency of a RecurringEvent into one
         * RecurringSettings; setRecurringText reads only its frequency.
         */
        private fun RecurringEvent.toRecurringSettings(): RecurringSettings {
            return RecurringSettings(
                recurringEndDate,
                weeklyFrequency,
                RecurringSettings.Days(
                    recurringMon,
                    recurringTue,
                    recurringWed,
                    recurringThu,
                    recurringFri,
                    recurringSat,
                    recurringSun
                )
            )
        }
    }

    private val isZoom: Boolean
        get() = mEvent?.isZoom == true

    private val isTeams: Boolean
        get() = mEvent?.isTeams == true

    /**
     * True only when the loaded event's creator id equals the signed-in user's id; it decides both
     * the options menu and whether a Zoom tap starts or joins.
     */
    private val isHost: Boolean
        get() = mEvent?.creator?.id == Session.getCurrentUserId()

    /**
     * Picks the title from the meeting kind, checking Zoom before Teams. When the activity has a
     * tv_custom_title view, the title is written there and an empty string is returned so the
     * default title stays blank. Otherwise the title text itself is returned.
     */
    override fun getTitle(): CharSequence? {
        val title = when {
            isZoom -> getString(R.string.zoom_event)
            isTeams -> getString(R.string.teams_event)
            else -> getString(R.string.event)
        }

        // show the title in the custom title view when the activity has one
        return activity?.findViewById<TextView>(R.id.tv_custom_title)?.also {
            it.visibility = View.VISIBLE
            it.compoundDrawablePadding = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_4)
            it.text = title
        }?.let { "" } ?: title
    }

    override fun getLayoutId(): Int = R.layout.fragment_event_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Parents never see the no-access banner or the join area; setContent hides the join
        // button for them again after each load.
        if (Session.isParent()) {
            view.findViewById<LinearLayout>(R.id.llNoAccess)?.visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_join_meeting_event)?.visibility = View.GONE
        }

        // The close icon only hides the banner; the next setContent may show it again.
        view.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            view.findViewById<LinearLayout>(R.id.llNoAccess)?.visibility = View.GONE
        }

        view.findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.setOnClickListener {
            onClickJoinMeetingBtn()
        }

        refreshData()
    }

    /**
     * Shows the loading view and requests the event. A null body gives the no-data view and keeps
     * any earlier mEvent; a network error gives the error view. On success the event is stored,
     * drawn and titled, and the options menu is switched on only for the host.
     */
    override fun refreshData() {
        showLoadingView()
        // addToQueue(this) ties the request to this fragment.
        GetEventRequest(mEventId, object: NetworkCallback<Event>() {
            override fun onSuccess(event: Event?) {
                // For invalid data, mark view as NoData and show NoDataView.
                val data = event ?: run {
                    showNoDataView()
                    return
                }

                mEvent = data
                // Replaces the argument id with the id the server returned.
                mEventId = data.id
                showNormalView()
                setContent(data)
                // Must run after mEvent is set, because getTitle reads isZoom and isTeams.
                setTitle()
                // Once switched on, the menu is not switched off by later refreshes.
                if (isHost) {
                    setHasOptionsMenu(true)
                }
            }

            override fun onError(error: NetworkError) {
                showErrorView()
            }
        }).addToQueue(this)
    }

    /**
     * Called both after a load and with the edited event from onActivityResult. A null event
     * returns early and leaves the current content in place. It also replaces mEvent, so the
     * meeting-kind checks follow the edited event.
     */
    private fun setContent(event: Event?) {
        val event = event ?: return

        mEvent = event
        mEventId = event.id
        requireView().findViewById<TextView>(R.id.tv_event_name)?.text = event.title
        setRecipients(event.recipients?.allRecipients)
        setTimeRange(event)
        requireView().findViewById<EdmRichTextView>(R.id.tv_description)?.setRichText(event.description)
        setReminderText(event)
        setRecurringText(event)
        requireView().findViewById<ImageView>(R.id.circle_crop)
                ?.setBackgroundColor(getClassColor(event))
        // Raises the thumbnail above the colored circle it overlaps.
        requireView().findViewById<ImageView>(R.id.image_view_thumbnail)?.bringToFront()
        // Zoom is tested before Teams, so an event flagged as both is drawn as Zoom.
        when {
            isZoom -> {
                requireView().findViewById<ImageView>(R.id.image_view_thumbnail)?.setImageResource(R.drawable.ic_zoom_40)
                // Without Zoom permission the button gets the "disabled" text and, just below,
                // isEnabled is set to false as well.
                if (UserPermissionUtil.hasZoom()) {
                    requireView().findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.setText(R.string.join_zoom_event)
                } else {
                    requireView().findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.setText(R.string.join_zoom_event_disabled)
                }

                requireView().findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.let {
                    it.isGone = Session.isParent()
                }
                
                requireView().findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.isEnabled = UserPermissionUtil.hasZoom()

                requireView().findViewById<TextView>(R.id.tvNoAccess)?.text = getString(R.string.zoom_no_access)

                // The banner shows only for a user who lacks Zoom permission and is not a parent;
                // hasZoom false and not a parent makes it visible, and every other case hides it.
                requireView().findViewById<LinearLayout>(R.id.llNoAccess)?.let {
                    if (UserPermissionUtil.hasZoom() || Session.isParent()) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                    }
                }
            }

            // Same steps as the Zoom branch, using the Teams icon, Teams strings and the Teams
            // permission.
            isTeams -> {
                requireView().findViewById<ImageView>(R.id.image_view_thumbnail)?.setImageResource(R.drawable.teams_mask)
                if (UserPermissionUtil.hasTeams()) {
                    requireView().findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.setText(R.string.join_teams_event)
                } else {
                    requireView().findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.setText(R.string.join_teams_event_disabled)
                }

                requireView().findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.let {
                    it.isGone = Session.isParent()
                }

                requireView().findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.isEnabled = UserPermissionUtil.hasTeams()

                requireView().findViewById<TextView>(R.id.tvNoAccess)?.text = getString(R.string.teams_no_access)

                requireView().findViewById<LinearLayout>(R.id.llNoAccess)?.let {
                    if (UserPermissionUtil.hasTeams() || Session.isParent()) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                // Plain events have no meeting, so both the join button and the no-access banner
                // are hidden.
                requireView().findViewById<ImageView>(R.id.image_view_thumbnail)?.setImageResource(R.drawable.svg_ic_event_20)
                requireView().findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llNoAccess)?.visibility = View.GONE
            }
        }
    }

    /**
     * A reminder time is shown as the minute count that DateUtil.minutesBetween gives from
     * remindAt to startsAt. A count of zero and a missing remindAt both show "no reminder".
     */
    private fun setReminderText(event: Event?) {
        if (event?.remindAt != null) {
            // show the reminder as the number of minutes before the start time
            val minuteToRemindEvent = DateUtil.minutesBetween(event.remindAt, event.startsAt)
            if (minuteToRemindEvent != 0) {
                requireView().findViewById<TextView>(R.id.tv_reminder)?.let {
                    it.text = getString(R.string.remind_participants_time, minuteToRemindEvent)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_reminder)?.let {
                    it.text = getString(R.string.no_reminder)
                }
            }
        } else {
            // event?.remindAt == null
            requireView().findViewById<TextView>(R.id.tv_reminder)?.let {
                it.text = getString(R.string.no_reminder)
            }
        }
    }

    /**
     * Only the weekly frequency reaches the text; getQuantityString chooses the plural form by it,
     * so a frequency of 1 picks the singular form and 2 picks the plural form.
     */
    private fun setRecurringText(event: Event?) {
        if (event?.recurringEvent != null) {
            val recurringSettings = event.recurringEvent.toRecurringSettings()
            val repeatWeeks = recurringSettings.frequency
            requireView().findViewById<TextView>(R.id.tv_repeat)?.let {
                it.text = Edmodo.getQuantityString(R.plurals.repeats_x_every_week, repeatWeeks)
            }
        } else {
            // event?.recurringEvent == null
            requireView().findViewById<TextView>(R.id.tv_repeat)?.let {
                it.text = getString(R.string.does_not_repeat)
            }
        }
    }

    /**
     * Format time string for the start time and end time,
     * if they are in the same day, the end time shows only the hour,
     * otherwise it shows the full date.
     */
    private fun setTimeRange(event: Event) {
        // Example: a start and end on the same day give "<start date and time> - <end hour>", and
        // an event that crosses midnight gives the full date on both sides.
        val builder = StringBuilder()

        // start time
        builder.append(DateUtil.getDateForPlannerEvent(event.startsAt))

        builder.append(" - ")

        // end time
        if (DateUtil.isSameDay(event.startsAt, event.endsAt)) {
            builder.append(DateUtil.getHourForPlanner(event.endsAt))
        } else {
            builder.append(DateUtil.getDateForPlannerEvent(event.endsAt))
        }

        requireView().findViewById<TextView>(R.id.tv_time_range)?.let {
            it.text = builder.toString()
        }
    }

    /**
     * Null recipients and null names are dropped, and joinToString joins the rest with ", ". For
     * example, three recipients with one null name give "A, B". An empty or null result clears the
     * text.
     */
    private fun setRecipients(recipients: List<BaseRecipient?>?) {
        val strings = recipients?.mapNotNull { it?.name }

        if (!strings.isNullOrEmpty()) {
            val recipientString = getString(R.string.send_to_xx, strings.joinToString())
            requireView().findViewById<TextView>(R.id.tv_send_to)?.let {
                it.text = recipientString
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_send_to)?.let {
                it.text = ""
            }
        }
    }

    /**
     * Only called once setHasOptionsMenu(true) has run in refreshData, so only the host sees the
     * "more" action.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_more_info, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_more_info) {
            showMoreInfoDialog()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun showMoreInfoDialog() {
        val postType = getString(R.string.event)
        // color the whole option text black
        val blackRule = LinkifiedRule(Pattern.compile(".*"), R.color.black, false, null)
        val options = listOf(
            BottomSheetOption(OPTION_EDIT_EVENT, R.drawable.ic_svg_edit,
                    LinkUtil.linkifyString(getString(R.string.edit_post_type, postType), blackRule)),
            BottomSheetOption(OPTION_DELETE_EVENT, R.drawable.ic_svg_delete,
                    LinkUtil.linkifyString(getString(R.string.delete_post_type, postType), blackRule)),
            BottomSheetOption(OPTION_CANCEL,
                    LinkUtil.linkifyString(getString(R.string.cancel), blackRule)))

        // Empty sheet title; showOnResume is given this fragment and the choice comes back through
        // onBottomSheetOptionSelected.
        val fragment = ListSelectionBottomSheetFragment.newInstance("", options)
        fragment.setListener(this)
        fragment.showOnResume(this)
    }

    /**
     * Edit opens the creation screen in the mode matching the meeting kind (Zoom first, then
     * Teams, then plain) with request code 1304, which onActivityResult matches. Delete opens the
     * confirmation flow, and any other id, including cancel, does nothing here.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            OPTION_EDIT_EVENT -> {
                when {
                    isZoom -> {
                        ActivityUtil.startActivityForResult(
                            this,
                            EventCreationActivity.editZoomEventIntent(mEvent, mFromPage),
                            1304
                        )
                    }
                    isTeams -> {
                        ActivityUtil.startActivityForResult(
                            this,
                            EventCreationActivity.editTeamsEventIntent(mEvent, mFromPage),
                            1304
                        )
                    }
                    else -> {
                        ActivityUtil.startActivityForResult(
                            this,
                            EventCreationActivity.editEventIntent(mEvent, mFromPage),
                            1304
                        )
                    }
                }
            }
            OPTION_DELETE_EVENT -> {
                showDeleteMessageDialog()
            }
        }
    }

    /**
     * Recurring events get the two-option radio dialog; any dialog already shown is dismissed
     * first so only one is open. Other events get a plain confirm dialog, whose confirm button
     * deletes this event only.
     */
    private fun showDeleteMessageDialog() {
        if (mEvent?.recurringEvent != null) {

            // Clean the dialog before show.
            mGroupRadioDialog?.dismiss()
            mGroupRadioDialog = GroupRadioDialog(getString(R.string.delete_recurring_event), mOptionItems, this)
            mGroupRadioDialog?.showOnResume(this)

        } else {
            // The event is not a recurring event.
            AlertDialogFactory.showDeleteEventDialog(activity) { dialog, which ->
                deleteEvent(false)
            }
        }
    }

    /**
     * deleteAll is passed to the request unchanged; it is true only when the user picked the
     * second radio option. On success the EVENT_DELETE bus event carries mEvent so other screens
     * can drop it, the host screen is finished, and a delete click is tracked for Zoom or Teams
     * events.
     */
    private fun deleteEvent(deleteAll: Boolean) {
        DeleteEventRequest(mEventId, deleteAll, object : NetworkCallback<Any?>() {
            override fun onSuccess(response: Any?) {
                ToastUtil.showShort(R.string.delete_event_successfully)

                EventBusUtil.post(SubscribeEvent.EventOpr(SubscribeEvent.EventOpr.EVENT_DELETE, mEvent))

                finish()

                // This still works after finish() because mEvent is not cleared, so isZoom and
                // isTeams keep their values.
                if (isZoom) {
                    TrackZoomEventDetailModal
                            .ZoomDeleteBtnClick()
                            .send(mFromPage)
                } else if (isTeams) {
                    TrackTeamsEventDetailModal
                            .TeamsDeleteBtnClick()
                            .send(mFromPage)
                }
            }

            // On failure only a toast is shown; the screen stays open and the event is unchanged.
            override fun onError(error: NetworkError) {
                ToastUtil.showShort(R.string.fail_to_delete_event)
            }
        }).addToQueue(this)
    }

    /**
     * Without a lecture the tap only shows the join error. For Zoom the host starts the meeting
     * and anyone else joins it; for Teams the lecture's web link is opened. The join click is
     * tracked as soon as the flow begins, whatever its outcome.
     */
    private fun onClickJoinMeetingBtn() {
        val lecture = mEvent?.lecture

        when {
            lecture != null && isZoom -> {
                val resourceId = lecture.resourceId
                if (isHost) {
                    startZoomMeeting(resourceId)
                } else {
                    joinZoomMeeting(resourceId)
                }
                TrackZoomEventDetailModal
                        .ZoomJoinBtnClick()
                        .send(mFromPage)
            }
            lecture != null && isTeams -> {
                startTeamsMeeting(mEvent?.lecture)
                TrackTeamsEventDetailModal
                        .TeamsJoinBtnClick()
                        .send(mFromPage)
            }
            else -> {
                ToastUtil.showShort(R.string.meeting_join_error)
            }
        }
    }

    /**
     * The SDK flows leave the button spinner on while the meeting runs; coming back here clears it
     * once and resets the flag.
     */
    override fun onResume() {
        super.onResume()

        // hide the progress indicator once the user comes back from a started meeting
        if (mNeedEnableJoinMeetingBtn) {
            mNeedEnableJoinMeetingBtn = false
            showJoinMeetingBtnProgressIndicator(false)
        }
    }

    /**
     * Missing meeting settings show the join error, while a missing web URL does nothing. When the
     * Teams package is installed, String.replace swaps every "https" in the URL for "msteams" so
     * the app handles the link; otherwise the unchanged URL goes to an external browser.
     */
    private fun startTeamsMeeting(lecture: Lecture?) {
        val meetingSettings = lecture?.meetingSettings

        if (meetingSettings == null) {
            ToastUtil.showShort(R.string.meeting_join_error)
            return
        }

        val joinWebUrl = meetingSettings.joinWebUrl

        if (joinWebUrl != null) {
            if (AppUtil.checkPackInfo("com.microsoft.teams")) {
                val intentUrl = joinWebUrl.replace("https", "msteams")
                Intent()
                        .apply {
                            data = Uri.parse(intentUrl)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }.let {
                            startActivity(it)
                        }

            } else {
                BrowserUtil.launchToExternalBrowser(context, joinWebUrl)
            }
        }
    }

    /**
     * Asks how to open the meeting: the first listener starts it in the Zoom app and the second
     * starts it through the in-app SDK. Each listener dismisses the dialog first.
     */
    private fun startZoomMeeting(resourceId: String?) {
        AlertDialogFactory.showOpenZoomDialog(
            activity,
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                startZoomInApp(resourceId)
            },
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                startZoomInEdmodo(resourceId)
            }
        )
    }

    /**
     * When the Zoom app is installed, this asks the backend for start settings and opens a zoomus
     * start URI carrying the meeting number, password, the user's formal name, the Zoom user id
     * and both tokens, plus fixed zc and stype values. Otherwise it opens the store page for that
     * package. A null response or an error shows the join error and clears the spinner.
     */
    private fun startZoomInApp(resourceId: String?) {
        if (AppUtil.checkPackInfo("us.zoom.videomeetings")) {
            showJoinMeetingBtnProgressIndicator(true)

            StartZoomMeetingRequest(resourceId, object : NetworkCallback<Lecture.MeetingSettings>() {
                override fun onSuccess(meetingSettings: Lecture.MeetingSettings?) {

                    meetingSettings
                            ?: run {
                                showMeetingJoinErrorMessage()
                                return
                            }

                    // Clears the spinner before handing off, since onResume does not clear it on
                    // this path.
                    showJoinMeetingBtnProgressIndicator(false)

                    APIBuilder("zoomus://zoom.us/start").apply {
                        addParam("confno", meetingSettings.zoomId)
                        addParam("pwd", meetingSettings.password)
                        addParam("zc", "0")
                        addParam("uname", Session.getCurrentUserFormalName())
                        addParam("stype", "101")
                        addParam("uid", meetingSettings.zoomUserId)
                        addParam("token", meetingSettings.zoomToken)
                        addParam("zak", meetingSettings.zakToken)
                    }.build().let {
                        Intent().apply {
                            data = Uri.parse(it)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }.also {
                            startActivity(it)
                        }
                    }
                }

                override fun onError(error: NetworkError) {
                    showMeetingJoinErrorMessage()
                }
            }).addToQueue(this)

        } else {
            ActivityUtil.startActivity(context, AppUtil.getIntentForMarket("us.zoom.videomeetings"))
        }
    }

    /**
     * Same start request as the app path, but the settings are handed to the SDK. The spinner
     * stays on until an error clears it or onResume clears it after the meeting.
     */
    private fun startZoomInEdmodo(resourceId: String?) {
        showJoinMeetingBtnProgressIndicator(true)

        StartZoomMeetingRequest(resourceId, object : NetworkCallback<Lecture.MeetingSettings>() {
            override fun onSuccess(meetingSettings: Lecture.MeetingSettings?) {
                meetingSettings
                        ?: run {
                            showMeetingJoinErrorMessage()
                            return
                        }

                startMeeting(
                        activity,
                        meetingSettings.zoomId,
                        meetingSettings.zoomUserId,
                        meetingSettings.zakToken
                )
            }

            override fun onError(error: NetworkError) {
                showMeetingJoinErrorMessage()
            }
        }).addToQueue(this)
    }

    /**
     * First initialises the auth SDK with the host activity, then checks the meeting status, and
     * only then starts the meeting. The context argument reaches only startMeetingWithNumber. Any
     * failure along the way shows the join error, which also clears the spinner.
     */
    private fun startMeeting(
        context: Context?,
        meetingNo: String?,
        zoomUseId: String?,
        zak: String?
    ) {
        InitAuthSDKHelper.getInstance().initSDK(activity, object : InitAuthSDKCallback {
            override fun onSuccess() {
                ApiUserStartMeetingHelper.getInstance().checkMeetingStatus(object : ApiUserStartMeetingHelper.CheckMeetingStatusCallback {
                    override fun onSuccess() {
                        // Set before the meeting screen opens, so the next onResume clears the
                        // spinner.
                        mNeedEnableJoinMeetingBtn = true
                        ApiUserStartMeetingHelper.getInstance()
                                .startMeetingWithNumber(context, meetingNo, zoomUseId, zak)
                    }

                    override fun onFailure() {
                        showMeetingJoinErrorMessage()
                    }
                })
            }

            override fun onFailure() {
                showMeetingJoinErrorMessage()
            }
        })
    }

    /**
     * Same two-way choice as startZoomMeeting, but both listeners run the join flows.
     */
    private fun joinZoomMeeting(resourceId: String?) {
        AlertDialogFactory.showOpenZoomDialog(
            activity,
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                joinZoomInApp(resourceId)
            },
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                joinZoomInEdmodo(resourceId)
            }
        )
    }

    /**
     * Join version of startZoomInApp: it uses the join request, and the zoomus join URI carries
     * only the meeting number, password and the user's formal name.
     */
    private fun joinZoomInApp(resourceId: String?) {
        if (AppUtil.checkPackInfo("us.zoom.videomeetings")) {
            showJoinMeetingBtnProgressIndicator(true)

            JoinZoomMeetingRequest(resourceId, object : NetworkCallback<Lecture.MeetingSettings>() {
                override fun onSuccess(meetingSettings: Lecture.MeetingSettings?) {
                    meetingSettings
                            ?: run {
                                showMeetingJoinErrorMessage()
                                return
                            }

                    showJoinMeetingBtnProgressIndicator(false)

                    APIBuilder("zoomus://zoom.us/join").apply {
                        addParam("confno", meetingSettings.zoomId)
                        addParam("pwd", meetingSettings.password)
                        addParam("uname", Session.getCurrentUserFormalName())
                    }.build().let {
                        Intent().apply {
                            data = Uri.parse(it)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }.also {
                            startActivity(it)
                        }
                    }
                }

                override fun onError(error: NetworkError) {
                    showMeetingJoinErrorMessage()
                }
            }).addToQueue(this)

        } else {
            ActivityUtil.startActivity(context, AppUtil.getIntentForMarket("us.zoom.videomeetings"))
        }
    }

    /**
     * Join version of startZoomInEdmodo; only the meeting number and password reach the SDK.
     */
    private fun joinZoomInEdmodo(resourceId: String?) {
        showJoinMeetingBtnProgressIndicator(true)

        JoinZoomMeetingRequest(resourceId, object : NetworkCallback<Lecture.MeetingSettings>() {
            override fun onSuccess(meetingSettings: Lecture.MeetingSettings?) {
                meetingSettings
                        ?: run {
                            showMeetingJoinErrorMessage()
                            return
                        }

                joinMeeting(
                        activity,
                        meetingSettings.zoomId,
                        meetingSettings.password
                )
            }

            override fun onError(error: NetworkError) {
                showMeetingJoinErrorMessage()
            }
        }).addToQueue(this)
    }

    /**
     * Same init, status-check and flag order as startMeeting, ending in joinMeetingWithNumber with
     * the meeting password.
     */
    private fun joinMeeting(
        context: Context?,
        meetingNo: String?,
        meetingPassword: String?
    ) {
        InitAuthSDKHelper.getInstance().initSDK(activity, object : InitAuthSDKCallback {
            override fun onSuccess() {
                ApiUserStartMeetingHelper.getInstance().checkMeetingStatus(object : ApiUserStartMeetingHelper.CheckMeetingStatusCallback {
                    override fun onSuccess() {
                        mNeedEnableJoinMeetingBtn = true
                        ApiUserStartMeetingHelper.getInstance()
                                .joinMeetingWithNumber(context, meetingNo, meetingPassword)
                    }

                    override fun onFailure() {
                        showMeetingJoinErrorMessage()
                    }
                })
            }

            override fun onFailure() {
                showMeetingJoinErrorMessage()
            }
        })
    }

    /**
     * requireView throws IllegalStateException when the fragment has no view, so this must run
     * while the view exists.
     */
    private fun showJoinMeetingBtnProgressIndicator(shouldShow: Boolean) {
        requireView().findViewById<ProgressTextButton>(R.id.btn_join_meeting_event)?.let {
            it.showProgressIndicator(shouldShow)
        }
    }

    /**
     * Shared failure path for every meeting flow: it hides the spinner and then shows a toast.
     */
    fun showMeetingJoinErrorMessage() {
        showJoinMeetingBtnProgressIndicator(false)
        ToastUtil.showShort(R.string.meeting_join_error)
    }

    /**
     * Handles only request 1304 with RESULT_OK: the "event" extra is drawn again through
     * setContent. A missing extra gives null, so the current content stays. Other request codes go
     * to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1304 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setContent(data?.getParcelableExtra<Event>("event"))
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        // Resets the shared SDK helper when this screen goes away.
        InitAuthSDKHelper.getInstance().reset()
        super.onDestroy()
    }

    /**
     * Closing the radio dialog only dismisses it and drops the reference; nothing is deleted.
     */
    override fun onCloseClick() {
        mGroupRadioDialog?.let {
            it.dismiss()
            mGroupRadioDialog = null
        }
    }

    /**
     * Dismisses the dialog first; option index 0 deletes only this occurrence, and any other index
     * asks the request to delete the following events too.
     */
    override fun onOkClick(optionItem: OptionItem) {
        mGroupRadioDialog?.let {
            it.dismiss()
            mGroupRadioDialog = null
        }

        if (optionItem.index == 0) {
            deleteEvent(false)
        } else {
            deleteEvent(true)
        }
    }

    /**
     * Same as closing: dismiss and forget the dialog, with no delete.
     */
    override fun onCancelClick() {
        mGroupRadioDialog?.let {
            it.dismiss()
            mGroupRadioDialog = null
        }
    }

    /**
     * Reads the arguments written by newInstance. A missing "event_id" reads as 0 and a missing
     * "from_page" keeps FROM_POST. This runs before onViewCreated, so refreshData sees the id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            mEventId = it.getLong("event_id")
            val fromPage = it.getString("from_page")
            mFromPage = fromPage ?: mFromPage
        }
    }
}
