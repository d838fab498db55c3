/*
 * Builds the screen for creating a new calendar event or editing an existing one, either as a
 * plain event or as a Zoom or Teams meeting. onCreate fills the form state from the saved state,
 * from the event being edited, or from fresh defaults, in that order of precedence. onViewCreated
 * wires taps that open picker activities under request codes 1300 to 1307, and onActivityResult
 * writes each result back into the fields and redraws the affected rows. The Create or Save menu
 * item runs checkInput and then sends a CreateEventRequest, or an UpdateEventsRequest for edits; a
 * recurring edit first asks through GroupRadioDialog whether to change one occurrence or the
 * following ones as well. Teams submissions first go through single sign-on on the host activity,
 * which calls back into onLinkDriveSuccess or onSingleSignOnError, and mEventType decides which
 * meeting rows, title, terms text and vendor string are used.
 */
package com.edmodo.app.page.todo.event

import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.RecurringEvent
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateEventRequest
import com.edmodo.app.model.network.put.UpdateEventsRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.track.TrackTeamsEventDetailModal
import com.edmodo.app.track.TrackZoomEventDetailModal
import com.edmodo.app.track.TrackZoomSettings
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments

import java.util.ArrayList
import java.util.Date

/**
 * Form state lives in the fields below, not in the views, except for the title and description,
 * which are read from the EditTexts at submit time. The GroupRadioDialog listener methods near the
 * end receive the answer to the recurring-edit question.
 */
class EventCreationFragment : BaseFragment(), GroupRadioDialog.OnActionBtnClickListener {
    /**
     * Choices for the recurring-edit dialog. onOkClick passes index != 0 as modifyAll, so index 0
     * (preselected) changes only this occurrence and index 1 changes the following ones too.
     */
    private val mOptionItems: List<OptionItem> by lazy {
        listOf(
            OptionItem(0, null, getString(R.string.this_event), true),
            OptionItem(1, null, getString(R.string.following_events), false)
        )
    }

    /**
     * Only the values used to fill the EditTexts once in setContent; later typing does not update
     * these two fields.
     */
    private var mTitle: String? = null
    private var mDescription: String? = null
    /**
     * Start and end are null only until onCreate sets them; new events always get defaults there.
     */
    private var mStartDate: Date? = null
    private var mEndDate: Date? = null
    /**
     * Null until it comes from arguments, restored state or the event; the recipients result
     * (1302) then clears and refills this same list object.
     */
    private var mRecipients: ArrayList<BaseRecipient>? = null
    /**
     * Zero means no reminder. mReminderAt is derived as start minus these minutes, for example a
     * 10:00 start with 10 gives 9:50.
     */
    private var mReminderMinutesBefore = 0
    private var mReminderAt: Date? = null
    /**
     * Null means the event does not repeat; any non-null value is shown as a custom recurrence.
     */
    private var mRecurringSettings: RecurringSettings? = null
    /**
     * Non-null means edit mode, which changes the menu, the screen title, the request type and
     * whether the recipients row is tappable.
     */
    private var mEvent: Event? = null
    /**
     * Only passed to the edit-button tracking calls in updateEvent.
     */
    private var mFromPage: String? = null
    /**
     * At most one dialog is kept; each dialog callback and showDialog dismiss it and reset this to
     * null.
     */
    private var mGroupRadioDialog: GroupRadioDialog? = null
    /**
     * One of the three EVENT_TYPE constants; it starts from the "event_type" argument and changes
     * only through changeEventType.
     */
    private var mEventType = EVENT_TYPE_NORMAL
    /**
     * Zoom option list built by initZoomSettingOptions or replaced by the Zoom settings result
     * (1305); it is sent with the request only when the type is Zoom.
     */
    private var mEventSettingOptionItems: ArrayList<EventOptionItem>? = null
    /**
     * Set by initMeetingTermsAndConditions from a stored flag for Zoom or Teams, and to true for
     * plain events. While false the terms text is shown, and a successful create sets the stored
     * flag.
     */
    private var mFirstMeetingEventCreated = false
    private val isZoom: Boolean get() = mEventType == EVENT_TYPE_ZOOM
    private val isTeams: Boolean get() = mEventType == EVENT_TYPE_TEAMS

    override fun getLayoutId(): Int {
        return R.layout.fragment_event_creation
    }

    /**
     * Depends on onCreate having filled the fields already; listeners are set first, and
     * setContent at the end pushes the current state into the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The picker is opened at the current start; its result arrives as request code 1300.
        view.findViewById<LinearLayout>(R.id.start_date_container)?.setOnClickListener {
            val intent = DateTimePickerActivity.createIntent(mStartDate)
            ActivityUtil.startActivityForResult(this, intent, 1300)
        }

        // The picker also receives mStartDate next to the current end; its result arrives as
        // request code 1301.
        view.findViewById<LinearLayout>(R.id.end_date_container)?.setOnClickListener {
            val intent = DateTimePickerActivity.createIntent(mEndDate, mStartDate, null)
            ActivityUtil.startActivityForResult(this, intent, 1301)
        }

        // The recurrence editor gets the current settings, the event type and the start date; its
        // result arrives as request code 1307.
        view.findViewById<TextView>(R.id.recurring_event_title)?.setOnClickListener {
            val intent: Intent =
                RecurringEventActivity.createIntent(mRecurringSettings, mEventType, mStartDate)
            ActivityUtil.startActivityForResult(this, intent, 1307)
        }

        // The reminder picker starts at the current minutes-before value; its result arrives as
        // request code 1306.
        view.findViewById<TextView>(R.id.remind_participants_title)?.setOnClickListener {
            val intent = RemindParticipantsActivity.createIntent(mReminderMinutesBefore)
            ActivityUtil.startActivityForResult(this, intent, 1306)
        }

        // Only new events can change recipients, so in edit mode the recipients row stays without
        // a tap action and the event's recipients are kept.
        if (null == mEvent) {
            view.findViewById<LinearLayout>(R.id.recipients_container)?.setOnClickListener {
                val intent: Intent = SelectRecipientsActivity.createIntent(
                    ShareType.ALL,
                    mRecipients,
                    false,
                    true,
                    "owner,co_teacher"
                )
                ActivityUtil.startActivityForResult(this, intent, 1302)
            }

            // New events start with the default Zoom options: password and waiting room on,
            // everything else off.
            initZoomSetting()
        }

        view.findViewById<RelativeLayout>(R.id.meeting_setting_container)?.let {
            // startMeetingSetting acts only for Zoom, so tapping this row does nothing for a Teams
            // meeting.
            it.setOnClickListener { startMeetingSetting() }
        }

        view.findViewById<ImageView>(R.id.iv_meeting_setting_close)?.let {
            // The close icon turns the event back into a plain event; the Zoom option list is left
            // as it is.
            it.setOnClickListener { changeEventType(EVENT_TYPE_NORMAL) }
        }

        view.findViewById<RelativeLayout>(R.id.zoom_setting_container)?.let {
            it.setOnClickListener { changeEventType(EVENT_TYPE_ZOOM) }
        }

        view.findViewById<RelativeLayout>(R.id.teams_setting_container)?.let {
            it.setOnClickListener { changeEventType(EVENT_TYPE_TEAMS) }
        }

        // In edit mode the Zoom options are loaded from the event's stored meeting settings.
        mEvent?.let {
            initZoomSetting(it)
        }

        // Show the data.
        setContent(
            mTitle, mDescription, mStartDate, mEndDate,
            mReminderMinutesBefore, mRecurringSettings, mRecipients
        )
    }

    /**
     * Chooses the terms prefix and URL by meeting type and reads whether a meeting of that type
     * was already created. Plain events always hide the text. Otherwise the text reads "front
     * behind" with the behind part as a link that opens the URL in the external browser;
     * LinkMovementMethod is set so taps on that span reach its click listener.
     */
    private fun initMeetingTermsAndConditions() {
        val (termsAndConditionsFront, termsAndConditionsUrl) = if (isZoom) {
            mFirstMeetingEventCreated = SharedPref.get(SharedPrefKey.FIRST_ZOOM_EVENT_CREATED)
            Pair(getString(R.string.zoom_terms_and_conditions_front), AppSettings.current.zoomPrivacyAndLegalUrl)
        } else if (isTeams) {
            mFirstMeetingEventCreated = SharedPref.get(SharedPrefKey.FIRST_TEAMS_EVENT_CREATED)
            Pair(getString(R.string.teams_terms_and_conditions_front), AppSettings.current.teamsPrivacyAndLegalUrl)
        } else {
            mFirstMeetingEventCreated = true
            Pair(null, null)
        }

        if (mFirstMeetingEventCreated) {
            view?.findViewById<TextView>(R.id.tv_meeting_terms_and_conditions)?.let {
                it.visibility = View.GONE
            }
        } else {
            view?.findViewById<TextView>(R.id.tv_meeting_terms_and_conditions)?.let {
                it.visibility = View.VISIBLE
            }

            val termsAndConditionsBehind = getString(R.string.meeting_terms_and_conditions_behind)
            val termsAndConditionsUrlLocale = termsAndConditionsUrl
            val linkRule = LinkifiedText(termsAndConditionsBehind, R.color.core_blue5, false, View.OnClickListener {
                BrowserUtil.launchToExternalBrowser(activity, termsAndConditionsUrlLocale)
            })
            val spannableString = LinkUtil.linkifyString(
                "$termsAndConditionsFront $termsAndConditionsBehind", linkRule
            )

            view?.findViewById<TextView>(R.id.tv_meeting_terms_and_conditions)?.let {
                it.text = spannableString
            }
            view?.findViewById<TextView>(R.id.tv_meeting_terms_and_conditions)?.movementMethod =
                LinkMovementMethod.getInstance()
        }
    }

    /**
     * Only Zoom has a settings screen; the edited option list comes back as request code 1305.
     */
    private fun startMeetingSetting() {
        if (isZoom) {
            val intent = ZoomSettingActivity.createIntent(mEventSettingOptionItems)
            ActivityUtil.startActivityForResult(this, intent, 1305)
        }
    }

    /**
     * Resets the Zoom options to their defaults.
     */
    private fun initZoomSetting() {
        initZoomSettingOptions()
    }

    /**
     * Non-Zoom events fall back to the defaults. For a Zoom event every flag starts false, so a
     * missing lecture or missing meetingSettings yields all options off, including password and
     * waiting room, unlike the defaults for a new event.
     */
    private fun initZoomSetting(event: Event) {
        if (!isZoom) {
            initZoomSetting()
            return
        }
        var requirePassword = false
        var hostVideoOff = false
        var participantVideoOff = false
        var muteParticipants = false
        var waitingRoom = false
        var joinBeforeHost = false
        var recordMeeting = false
        event.lecture?.let { lecture ->
            lecture.meetingSettings?.let {
                requirePassword = it.requirePassword
                hostVideoOff = it.hostVideoOff
                participantVideoOff = it.participantVideoOff
                muteParticipants = it.muteParticipants
                waitingRoom = it.waitingRoom
                joinBeforeHost = it.joinBeforeHost
                recordMeeting = it.recordMeeting
            }
        }
        initZoomSettingOptions(
            requirePassword, hostVideoOff, participantVideoOff,
            muteParticipants, waitingRoom, joinBeforeHost, recordMeeting
        )
    }

    /**
     * Keys and ids 1 to 6 are fixed, and the keys are what isDisabeldWatingRoom and
     * isChangeDefaultZoomSettings look for. The default arguments are the new-event defaults:
     * requirePassword and waitingRoom true, the rest false.
     */
    private fun initZoomSettingOptions(
        requirePassword: Boolean = true,
        hostVideoOff: Boolean = false,
        participantVideoOff: Boolean = false,
        muteParticipants: Boolean = false,
        waitingRoom: Boolean = true,
        joinBeforeHost: Boolean = false,
        recordMeeting: Boolean = false
    ) {
        mEventSettingOptionItems = arrayListOf(
            EventOptionItem(1, "host_video_off", getString(R.string.host_video_off), hostVideoOff),
            EventOptionItem(
                2,
                "participant_video_off",
                getString(R.string.participant_video_off),
                participantVideoOff
            ),
            EventOptionItem(
                3,
                "mute_participants",
                getString(R.string.mute_participants_on_entry),
                muteParticipants
            ),
            EventOptionItem(4, "waiting_room", getString(R.string.enable_waiting_room), waitingRoom),
            EventOptionItem(
                5,
                "join_before_host",
                getString(R.string.allow_join_before_host),
                joinBeforeHost
            ),
            EventOptionItem(
                6,
                "require_password",
                getString(R.string.require_meeting_password),
                requirePassword
            )
        )
        // The record option, id 7, exists only when licensed Zoom is enabled, so recordMeeting has
        // no effect otherwise.
        if (Session.licensedZoomEnabled()) {
            mEventSettingOptionItems?.add(
                EventOptionItem(
                    7,
                    "record_meeting",
                    getString(R.string.automatically_record_meeting),
                    recordMeeting
                )
            )
        }
    }

    /**
     * Pushes the given state into the views in one pass. It ends with setMeetingContainer, which
     * also sets the screen title and the terms text.
     */
    private fun setContent(
        title: String?, description: String?, startDate: Date?, endDate: Date?,
        reminderMinutesBefore: Int, recurringSettings: RecurringSettings?, recipients: List<BaseRecipient>?
    ) {
        view?.findViewById<EditText>(R.id.et_event_name)?.setText(title)
        view?.findViewById<EditText>(R.id.description)?.setText(description)
        setStartDate(startDate)
        setEndDate(endDate)
        setRecipients(recipients)
        setReminderText(reminderMinutesBefore)
        setRecurringSettingsText(recurringSettings)
        setMeetingContainer()
    }

    /**
     * In Zoom or Teams mode the "details added" row shows the vendor icon and text, and both
     * vendor pickers are hidden. In plain mode that row is hidden and each picker shows only if
     * the user has that permission. The title picks create or edit wording by whether mEvent is
     * set.
     */
    private fun setMeetingContainer() {
        if (isZoom) {
            view?.findViewById<RelativeLayout>(R.id.meeting_setting_container)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.iv_meeting_icon)?.setImageResource(R.drawable.ic_svg_zoom)
            view?.findViewById<TextView>(R.id.meeting_detail_added_title)?.setText(R.string.zoom_details_added)
            view?.findViewById<RelativeLayout>(R.id.zoom_setting_container)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.teams_setting_container)?.visibility = View.GONE
            if (mEvent != null) {
                setTitle(getString(R.string.edit_zoom_event))
            } else {
                setTitle(getString(R.string.create_zoom_event))
            }
        } else if (isTeams) {
            view?.findViewById<RelativeLayout>(R.id.meeting_setting_container)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.iv_meeting_icon)?.setImageResource(R.drawable.teams_mask_24)
            view?.findViewById<TextView>(R.id.meeting_detail_added_title)?.setText(R.string.teams_details_added)
            view?.findViewById<RelativeLayout>(R.id.zoom_setting_container)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.teams_setting_container)?.visibility = View.GONE
            if (mEvent != null) {
                setTitle(getString(R.string.edit_teams_event))
            } else {
                setTitle(getString(R.string.create_teams_event))
            }
        } else {
            view?.findViewById<RelativeLayout>(R.id.meeting_setting_container)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.zoom_setting_container)?.isVisible = UserPermissionUtil.hasZoom()
            view?.findViewById<RelativeLayout>(R.id.teams_setting_container)?.isVisible = UserPermissionUtil.hasTeams()
            if (mEvent != null) {
                setTitle(getString(R.string.edit_event))
            } else {
                setTitle(getString(R.string.create_event))
            }
        }
        // Each divider copies the visibility of its container, falling back to VISIBLE if the
        // container is missing. The terms are recomputed last because they depend on the type just
        // applied.
        view?.findViewById<View>(R.id.meeting_setting_container_line)?.visibility =
            (view?.findViewById<RelativeLayout>(R.id.meeting_setting_container)?.visibility) ?: View.VISIBLE
        view?.findViewById<View>(R.id.zoom_setting_container_line)?.visibility =
            (view?.findViewById<RelativeLayout>(R.id.zoom_setting_container)?.visibility) ?: View.VISIBLE
        view?.findViewById<View>(R.id.teams_setting_container_line)?.visibility =
            (view?.findViewById<RelativeLayout>(R.id.teams_setting_container)?.visibility) ?: View.VISIBLE
        initMeetingTermsAndConditions()
    }

    /**
     * Zero shows the no-reminder text; any other value is formatted into the reminder string, for
     * example 15 minutes before.
     */
    private fun setReminderText(minutesBefore: Int) {
        if (0 == minutesBefore) {
            view?.findViewById<TextView>(R.id.remind_participants_title)?.text =
                getString(R.string.no_reminder)
        } else {
            view?.findViewById<TextView>(R.id.remind_participants_title)?.text =
                getString(R.string.remind_participants_time, minutesBefore)
        }
    }

    /**
     * Only null versus non-null matters here; the details of the settings are not shown.
     */
    private fun setRecurringSettingsText(recurringSettings: RecurringSettings?) {
        if (null == recurringSettings) {
            view?.findViewById<TextView>(R.id.recurring_event_title)?.text =
                getString(R.string.does_not_repeat)
        } else {
            view?.findViewById<TextView>(R.id.recurring_event_title)?.text =
                getString(R.string.custom_recurrence)
        }
    }

    /**
     * A null date leaves the placeholder text and colour unchanged. A real date switches to the
     * default text colour and formats with dateFormat.
     */
    private fun setStartDate(date: Date?) {
        if (null == date) return
        view?.findViewById<TextView>(R.id.start_date)?.setTextColor(
            Edmodo.getColorById(
                R.color.text_default
            )
        )
        view?.findViewById<TextView>(R.id.start_date)?.text =
            DateUtil.getDateByFormat(date, dateFormat)
    }

    /**
     * Same rule as setStartDate: null leaves the row as it is.
     */
    private fun setEndDate(date: Date?) {
        if (null == date) return
        view?.findViewById<TextView>(R.id.end_date)?.setTextColor(
            Edmodo.getColorById(
                R.color.text_default
            )
        )
        view?.findViewById<TextView>(R.id.end_date)?.text = DateUtil.getDateByFormat(date, dateFormat)
    }

    /**
     * Changes the settings object in place and can only move the recurrence end earlier, never
     * later; a null end is left null. For example, for Teams, with a limit of start plus 60 days,
     * an old end 90 days after the new start is pulled back to day 60.
     */
    private fun setRecurringSettingsEndDate(startDate: Date?) {
        mRecurringSettings?.let { settings ->
            val oldEndDate = settings.recurringEndDate
            val newEndDate = getRecurringEndDate(startDate)
            // Clamp the recurrence end to the latest allowed date for the new start date.
            if (null != oldEndDate && oldEndDate.after(newEndDate)) {
                settings.recurringEndDate = newEndDate
            }
        }
    }

    /**
     * The latest allowed recurrence end is 60 days after the start for Teams and two years after
     * the start for every other type.
     */
    private fun getRecurringEndDate(startDate: Date?): Date {
        val newEndDate: Date = if (mEventType == EVENT_TYPE_TEAMS) {
            DateUtil.addDays(startDate, 60)
        } else {
            DateUtil.addYears(startDate, 2)
        }
        return newEndDate
    }

    /**
     * Names are joined with the default ", " separator, and null names become empty strings. The
     * count badge shows the number beyond the first, so three recipients give plus_x with 2, and a
     * single recipient hides it. A null or empty list blanks the text and hides the badge.
     */
    private fun setRecipients(recipients: List<BaseRecipient>?) {
        if (!recipients.isNullOrEmpty()) {
            val recipientsString = recipients.joinToString { it.name ?: "" }
            view?.findViewById<TextView>(R.id.tv_recipients)?.text = recipientsString

            if (recipients.size > 1) {
                view?.findViewById<TextView>(R.id.tv_recipients_number)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_recipients_number)?.text =
                    getString(R.string.plus_x, recipients.size - 1)
            } else {
                view?.findViewById<TextView>(R.id.tv_recipients_number)?.visibility = View.GONE
            }
        } else {
            view?.findViewById<TextView>(R.id.tv_recipients)?.text = ""
            view?.findViewById<TextView>(R.id.tv_recipients_number)?.visibility = View.GONE
        }
    }

    /**
     * A new event gets the create menu and an edit gets the save menu; onOptionsItemSelected
     * treats both items the same way.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (mEvent == null) {
            inflater.inflate(R.menu.menu_creation, menu)
        } else {
            inflater.inflate(R.menu.menu_save, menu)
        }
    }

    /**
     * Teams submissions must pass single sign-on first, which later calls onLinkDriveSuccess;
     * every other type submits right away.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_create, R.id.item_save -> {
                if (isTeams) {
                    checkSingleSignOn()
                } else {
                    createOrUpdateEvent()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Any open dialog is dismissed before a new one is made, so only one is ever shown;
     * showOnResume is given this fragment.
     */
    private fun showDialog() {
        if (null != mGroupRadioDialog) {
            mGroupRadioDialog?.dismiss()
            mGroupRadioDialog = null
        }
        mGroupRadioDialog = GroupRadioDialog(
            getString(R.string.edit_recurring_event),
            mOptionItems,
            this
        )
        mGroupRadioDialog?.showOnResume(this)
    }

    /**
     * Every branch returns without change unless the result is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 设置Start Event Date
            1300 -> {
                if (resultCode != Activity.RESULT_OK) return
                // A new start always resets the end to 30 minutes later, dropping any end picked
                // before. It also moves the reminder time so the minutes-before value stays the
                // same, and it clamps the recurrence end. For example, start 14:00 with a
                // 10-minute reminder gives end 14:30 and reminder 13:50.
                mStartDate = data?.getSerializableExtra("date") as? Date
                setStartDate(mStartDate)

                // 设置End Event Date
                mEndDate = DateUtil.addMinutes(mStartDate, 30)
                setEndDate(mEndDate)
                if (mReminderMinutesBefore > 0) {
                    mReminderAt = DateUtil.addMinutes(mStartDate, -mReminderMinutesBefore)
                }
                if (null != mRecurringSettings) {
                    setRecurringSettingsEndDate(mStartDate)
                }
            }

            // 设置End Event Date
            1301 -> {
                // The end is taken as picked; only checkInput later rejects an end less than one
                // minute after the start.
                if (resultCode != Activity.RESULT_OK) return
                mEndDate = data?.getSerializableExtra("date") as? Date
                setEndDate(mEndDate)
            }

            1302 -> {
                if (resultCode != Activity.RESULT_OK) return
                // A null list from the result clears the recipients and adds nothing. mRecipients
                // is created first if it is null, then updated in place.
                val recipients = data?.getParcelableArrayListExtra<BaseRecipient>("recipients")
                if (null == mRecipients) mRecipients = ArrayList()
                mRecipients?.clear()
                recipients?.let { mRecipients?.addAll(it) }
                setRecipients(mRecipients)
            }

            1305 -> {
                if (resultCode != Activity.RESULT_OK) return
                // Replaces the whole option list; a missing extra leaves it null.
                mEventSettingOptionItems = data?.getParcelableArrayListExtra("event_option_item")
            }

            1306 -> {
                if (resultCode != Activity.RESULT_OK) return
                // A missing extra becomes 0, meaning no reminder. Otherwise the reminder time is
                // start minus the minutes, for example 15 with a 9:00 start gives 8:45.
                mReminderMinutesBefore = data?.getIntExtra("reminder_min_before", 0) ?: 0
                mReminderAt = if (mReminderMinutesBefore != 0) {
                    DateUtil.addMinutes(mStartDate, -mReminderMinutesBefore)
                } else {
                    null
                }
                setReminderText(mReminderMinutesBefore)
            }

            1307 -> {
                if (resultCode != Activity.RESULT_OK) return
                // A null result clears the recurrence, and the row then shows the does-not-repeat
                // text.
                mRecurringSettings = data?.getParcelableExtra("recurring_settings")
                setRecurringSettingsText(mRecurringSettings)
            }

            else -> return super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Only the type and the visible rows change here; the Zoom option list and the recurrence
     * settings are kept.
     */
    private fun changeEventType(eventType: Int) {
        mEventType = eventType
        setMeetingContainer()
    }

    /**
     * Stops at the first failing check with a toast. The order is: reminder already past (checked
     * only when minutes > 0), start set, end set, end at least one minute after start, recipients,
     * title, description. For example, start and end both at 10:00 give 0 minutes and are
     * rejected.
     */
    private fun checkInput(): Boolean {
        if (mReminderMinutesBefore > 0 && DateUtil.isBeforeCurrentDate(mReminderAt)) {
            ToastUtil.showShort(R.string.reminder_not_enough_time)
            return false
        }
        if (null == mStartDate) {
            ToastUtil.showShort(R.string.start_date_empty)
            return false
        }
        if (null == mEndDate) {
            ToastUtil.showShort(R.string.end_date_empty)
            return false
        }
        val difference = DateUtil.minutesBetween(mStartDate, mEndDate)
        if (difference < 1) {
            ToastUtil.showShort(R.string.end_before_start)
            return false
        }
        if (Check.isNullOrEmpty(mRecipients)) {
            ToastUtil.showShort(R.string.event_recipient_empty)
            return false
        }
        if (view?.findViewById<EditText>(R.id.et_event_name)?.text.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.title_empty)
            return false
        }
        if (view?.findViewById<EditText>(R.id.description)?.text.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.description_empty)
            return false
        }
        return true
    }

    /**
     * Validates, then reads title and description from the views. Zoom sends its option list and
     * "zoom", Teams sends no options and "teams", and a plain event sends neither. New events are
     * created here; edits of a recurring event first ask for the scope, and other edits update
     * this event only.
     */
    private fun createOrUpdateEvent() {
        if (!checkInput()) return

        val title = view?.findViewById<EditText>(R.id.et_event_name)?.text?.toString()
        val description = view?.findViewById<EditText>(R.id.description)?.text?.toString()
        val isMeeting = isZoom || isTeams
        val settings = if (isZoom) mEventSettingOptionItems else null
        val meetingVendor = when {
            isZoom -> "zoom"
            isTeams -> "teams"
            else -> null
        }

        if (null == mEvent) {
            // The wait indicator shown here is hidden in both callbacks of the request.
            this.showWaitIndicator(true)
            val createEventRequest = CreateEventRequest(
                mStartDate,
                mEndDate,
                mRecipients,
                title,
                description,
                isMeeting,
                meetingVendor,
                settings,
                mReminderAt,
                mRecurringSettings,
                object : NetworkCallback<Event>() {
                    // After success the Zoom settings are tracked and the first-meeting flag for
                    // the current vendor is stored, so the terms text is not shown again. The
                    // result is posted, OK is set and the host is finished only while the fragment
                    // is still added.
                    override fun onSuccess(result: Event?) {
                        trackingMeetingSettings(mEventSettingOptionItems)
                        this@EventCreationFragment.hideWaitIndicator()
                        when {
                            !mFirstMeetingEventCreated && isZoom -> {
                                SharedPref.set(SharedPrefKey.FIRST_ZOOM_EVENT_CREATED, true)
                            }
                            !mFirstMeetingEventCreated && isTeams -> {
                                SharedPref.set(SharedPrefKey.FIRST_TEAMS_EVENT_CREATED, true)
                            }
                        }
                        if (isAdded) {
                            EventBusUtil.post(
                                SubscribeEvent.EventOpr(
                                    1,
                                    result
                                )
                            )
                            this@EventCreationFragment.setResult(Activity.RESULT_OK)
                            this@EventCreationFragment.finish()
                        }
                    }

                    // For Teams, a 412 status or an "error occurred" message opens the token error
                    // dialog, which offers to retry as a plain event; every other error shows a
                    // generic toast.
                    override fun onError(error: NetworkError) {
                        this@EventCreationFragment.hideWaitIndicator()
                        val errors = NetworkErrorUtil.getErrors(error)
                        if (isTeams && (error.statusCode == 412 || errors?.contains("error occurred") == true)) {
                            showTeamsTokenErrorDialog()
                        } else {
                            ToastUtil.showShort(R.string.event_creation_error)
                        }
                    }
                }
            )
            createEventRequest.addToQueue(this)
            // The create-modal tracking is sent as soon as the request is queued, whatever its
            // later outcome.
            if (isZoom) {
                TrackPlannerCalendar.CreateNewModal().send("zoom")
            } else if (isTeams) {
                TrackPlannerCalendar.CreateNewModal().send("teams")
            } else {
                TrackPlannerCalendar.CreateNewModal().send("event")
            }
        } else {
            if (mEvent?.recurringEvent != null) {
                showDialog()
            } else {
                updateEvent(true)
            }
        }
    }

    /**
     * True only when a waiting_room item exists and is unselected; a null list or a list without
     * that key gives false.
     */
    private fun isDisabeldWatingRoom(settings: ArrayList<EventOptionItem>?): Boolean =
        settings?.any { it.key == "waiting_room" && !it.isSelect } ?: false

    /**
     * True when waiting_room is unselected or when any other option is selected; a null list gives
     * false.
     */
    private fun isChangeDefaultZoomSettings(settings: ArrayList<EventOptionItem>?) =
        settings?.any { it.key != "waiting_room" && it.isSelect || (it.key == "waiting_room" && !it.isSelect) } ?: false

    /**
     * Only Zoom is tracked. A disabled waiting room sends both the change event and the
     * waiting-room event and stops there; otherwise the change event is sent only when
     * isChangeDefaultZoomSettings finds a selected option or a disabled waiting room.
     */
    private fun trackingMeetingSettings(optionSettings: ArrayList<EventOptionItem>?) {
        if (!isZoom) {
            return
        }
        if (isDisabeldWatingRoom(optionSettings)) {
            TrackZoomSettings.ZoomSettingsChangeClick().send()
            TrackZoomSettings.ZoomSettingsWatingRoomDisabledClick().send()
            return
        }
        if (isChangeDefaultZoomSettings(optionSettings)) {
            TrackZoomSettings.ZoomSettingsChangeClick().send()
        }
    }

    /**
     * modifyAll is false for a single occurrence and true for non-recurring events or for this and
     * following occurrences. The event id falls back to 0L when mEvent is null. A "message"
     * argument, when given, is returned with its content replaced by the updated event, so the
     * caller can refresh it.
     */
    private fun updateEvent(modifyAll: Boolean) {
        this.showWaitIndicator(true)
        val title = view?.findViewById<EditText>(R.id.et_event_name)?.text?.toString()
        if (title.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.title_empty)
            return
        }

        val description = view?.findViewById<EditText>(R.id.description)?.text?.toString()
        if (description.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.description_empty)
            return
        }

        val isMeeting = isZoom || isTeams
        val settings = if (isZoom) mEventSettingOptionItems else null
        val meetingVendor = when {
            isZoom -> "zoom"
            isTeams -> "teams"
            else -> null
        }
        val message = arguments?.getParcelable<Message>("message")
        val updateEventsRequest = UpdateEventsRequest(
            mEvent?.id ?: 0L,
            mStartDate,
            mEndDate,
            mRecipients,
            title,
            description,
            isMeeting,
            meetingVendor,
            settings,
            mReminderAt,
            mRecurringSettings,
            modifyAll,
            object : NetworkCallback<Event>() {
                override fun onSuccess(result: Event?) {
                    this@EventCreationFragment.hideWaitIndicator()
                    val activity: Activity? = activity
                    if (isAdded && null != activity) {
                        EventBusUtil.post(SubscribeEvent.EventOpr(SubscribeEvent.EventOpr.EVENT_UPDATE, result))
                        val data = Intent()
                        data.putExtra("event", result as Parcelable?)
                        // The timeline item id becomes "event:" plus the result id, for example
                        // "event:42", and its content becomes the returned event.
                        if (message?.content != null) { // Replace current event in message.
                            val content = message.content as? TimelineItem
                            if (content != null) {
                                content.id = "event:${result?.id}"
                                @Suppress("USELESS_CAST")
                                content.content = result as TimelineContent?
                            }
                            message.content = content
                            data.putExtra("message", message as Parcelable)
                        }
                        this@EventCreationFragment.setResult(Activity.RESULT_OK,
                            data)
                        this@EventCreationFragment.finish()
                    }
                }

                // Unlike creation, only the "error occurred" message is checked here, not the 412
                // status.
                override fun onError(error: NetworkError) {
                    this@EventCreationFragment.hideWaitIndicator()
                    val errors = NetworkErrorUtil.getErrors(error)
                    if (isTeams && errors?.contains("error occurred") == true) {
                        showTeamsTokenErrorDialog()
                    } else {
                        ToastUtil.showShort(R.string.event_save_error)
                    }
                }
            }
        )
        updateEventsRequest.addToQueue(this)

        // Edit-button tracking is sent only when a source page was given and the event is a Zoom
        // or Teams meeting.
        if (null != mFromPage && isZoom) {
            TrackZoomEventDetailModal.ZoomEditBtnClick().send(mFromPage)
        } else if (null != mFromPage && isTeams) {
            TrackTeamsEventDetailModal.TeamsEditBtnClick().send(mFromPage)
        }
    }

    /**
     * Closing the dialog drops it without updating the event.
     */
    override fun onCloseClick() {
        if (null != mGroupRadioDialog) {
            mGroupRadioDialog?.dismiss()
            mGroupRadioDialog = null
        }
    }

    /**
     * Index 0 ("this event") updates one occurrence; index 1 sends modifyAll = true.
     */
    override fun onOkClick(optionItem: OptionItem) {
        if (null != mGroupRadioDialog) {
            mGroupRadioDialog?.dismiss()
            mGroupRadioDialog = null
        }
        updateEvent(optionItem.index != 0)
    }

    /**
     * Cancelling also hides the wait indicator.
     */
    override fun onCancelClick() {
        if (null != mGroupRadioDialog) {
            mGroupRadioDialog?.dismiss()
            mGroupRadioDialog = null
        }
        this.hideWaitIndicator()
    }

    /**
     * The dialog's action switches to a plain event and resubmits at once, so the retry goes out
     * with no meeting vendor and no sign-on step.
     */
    private fun showTeamsTokenErrorDialog() {
        AlertDialogFactory.showTeamsTokenErrorDialog(activity) { dialog, _ ->
            dialog.dismiss()
            changeEventType(EVENT_TYPE_NORMAL)
            createOrUpdateEvent()
        }
    }

    /**
     * The form is validated before sign-on starts, so an invalid form never reaches it. The host
     * must be an EventCreationActivity for officeLogin to be found, and it must implement
     * OfficeLogin.OneDriveCallback because the plain cast throws otherwise.
     */
    private fun checkSingleSignOn() {
        if (!checkInput()) return

        this.showWaitIndicator(true)
        (activity as? EventCreationActivity)?.officeLogin?.checkSingleSignOn(activity as OfficeLogin.OneDriveCallback)
    }

    /**
     * Called by the host when sign-on fails; it hides the indicator shown by checkSingleSignOn.
     */
    fun onSingleSignOnError() {
        this.hideWaitIndicator()
    }

    /**
     * Called by the host after sign-on succeeds; createOrUpdateEvent runs checkInput again before
     * sending.
     */
    fun onLinkDriveSuccess() {
        createOrUpdateEvent()
    }

    /**
     * Arguments come first. The edited event is the Event inside a message's TimelineItem if there
     * is one, else the "event" argument. Saved state then overrides the event's own values, and
     * new events get defaults only when neither exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val data = arguments
        if (null != data) {
            mEventType = data.getInt("event_type", EVENT_TYPE_NORMAL)
            val message = data.getParcelable<Message>("message")
            val event = data.getParcelable<Event>("event")
            mEvent = ((message?.content as? TimelineItem)?.content as? Event) ?: event
            mRecipients = data.getParcelableArrayList("recipients")
            mFromPage = data.getString("from_page")
        }

        val editedEvent = mEvent
        when {
            null != savedInstanceState -> {
                mTitle = savedInstanceState.getString("title")
                mDescription = savedInstanceState.getString("description")
                mStartDate = savedInstanceState.getSerializable("start_date") as Date?
                mEndDate = savedInstanceState.getSerializable("end_date") as Date?
                mRecipients = savedInstanceState.getParcelableArrayList("recipients")
                mReminderAt = savedInstanceState.getSerializable("reminder_participants") as Date?
                mReminderMinutesBefore = DateUtil.minutesBetween(mReminderAt, mStartDate)
                mRecurringSettings = savedInstanceState.getParcelable("recurring_settings")
            }
            null != editedEvent -> {
                mTitle = editedEvent.title
                mDescription = editedEvent.description
                mStartDate = editedEvent.startsAt
                mEndDate = editedEvent.endsAt
                // Copied into a new ArrayList so that later recipient results can clear and refill
                // the list.
                mRecipients = editedEvent.recipients?.allRecipients?.let { ArrayList(it) }
                mReminderAt = editedEvent.remindAt
                mReminderMinutesBefore = DateUtil.minutesBetween(mReminderAt, mStartDate)
                mRecurringSettings = editedEvent.recurringEvent?.toRecurringSettings()
            }
        }

        // New events get fresh defaults here unless state was restored, so the saved start, end
        // and reminder are kept after a restore. The start is set by controlMinutes, the end
        // is 30 minutes later, and the reminder is 10 minutes before the start. The reminder is
        // dropped if that time has already passed.
        if (null == editedEvent && null == savedInstanceState) {
            mStartDate = DateUtil.controlMinutes(Date())
            mEndDate = DateUtil.addMinutes(mStartDate, 30)
            mReminderMinutesBefore = 10
            mReminderAt = DateUtil.addMinutes(mStartDate, -mReminderMinutesBefore)
            if (DateUtil.isBeforeCurrentDate(mReminderAt)) {
                mReminderMinutesBefore = 0
                mReminderAt = null
            }
        }
    }

    /**
     * Title and description are taken from the EditTexts so typed text survives a restore. The
     * reminder is saved as a time, and onCreate turns it back into minutes.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("title", view?.findViewById<EditText>(R.id.et_event_name)?.text?.toString())
        outState.putString("description", view?.findViewById<EditText>(R.id.description)?.text?.toString())
        outState.putSerializable("start_date", mStartDate)
        outState.putSerializable("end_date", mEndDate)
        outState.putParcelableArrayList("recipients", mRecipients)
        outState.putSerializable("reminder_participants", mReminderAt)
        outState.putParcelable("recurring_settings", mRecurringSettings)
        super.onSaveInstanceState(outState)
    }

    /**
     * The three type constants are the values mEventType and the "event_type" argument can take.
     * The date pattern gives the full month name, two-digit day, year, then "@" and a 12-hour time
     * with an AM/PM marker.
     */
    companion object {
        const val EVENT_TYPE_NORMAL = 0
        const val EVENT_TYPE_ZOOM = 1
        const val EVENT_TYPE_TEAMS = 2

        private const val dateFormat = "MMMM dd, yyyy @ h:mm aaa"

        /**
         * Null entries in recipients are dropped by filterNotNullTo, and a null list stores null.
         * onCreate reads the event from the "event" key.
         */
        @JvmStatic
        fun newInstance(
            eventType: Int, event: Event?, recipients: List<BaseRecipient>?,
            fromPage: String?
        ): EventCreationFragment {
            return EventCreationFragment().applyArguments {
                putInt("event_type", eventType)
                putParcelable("event", event)
                putParcelableArrayList("recipients", recipients?.filterNotNullTo(ArrayList()))
                putString("from_page", fromPage)
            }
        }

        /**
         * The event is taken from the message's TimelineItem content in onCreate, and the message
         * is later returned updated by updateEvent.
         */
        @JvmStatic
        fun newInstance(
            eventType: Int, message: Message?, recipients: List<BaseRecipient>?,
            fromPage: String?
        ): EventCreationFragment {
            return EventCreationFragment().applyArguments {
                putInt("event_type", eventType)
                putParcelable("message", message)
                putParcelableArrayList("recipients", recipients?.filterNotNullTo(ArrayList()))
                putString("from_page", fromPage)
            }
        }

        /**
         * Copies the recurrence end, the weekly frequency and the seven day flags, Monday to
         * Sunday in that order, into a RecurringSettings.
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
}
