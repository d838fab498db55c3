/*
 * Collects an agenda's start time, end time and recipient in a bottom sheet and publishes the
 * agenda by creating or updating it through the agenda API. An AgendaConfigurations object comes
 * in through the fragment arguments or saved state and is shown by initialConfigurations once the
 * view exists. Date and recipient pickers are separate activities started for result with codes
 * 3000, 3001 and 3002. Their results return through onActivityResult into setSchedule, setDuration
 * and setRecipient, which change the shared configurations and refresh the matching views.
 * Publishing requires all four fields, then posts an AgendaOpr event and dismisses the sheet on
 * success.
 */
package com.edmodo.app.page.todo.agenda

import com.edmodo.app.base.finish
import com.edmodo.app.base.runOnActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.agenda.AgendaRecipient
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.AgendaRecipientParam
import com.edmodo.app.model.params.AgendaSectionParam
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ClassColorUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.app.widget.popupwindow.OptionPopupWindow
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.cache.CacheHelper
import com.google.common.math.IntMath
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.fragment.app.FragmentActivity

/**
 * Registers itself as the Callback of both AgendaConfigurationView rows, so their clicks arrive in
 * onConfigurationClick.
 */
class ScheduleAgendaBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment(),
    AgendaConfigurationView.Callback {

    companion object {
        @JvmStatic
        fun newInstance(configurations: AgendaConfigurations): ScheduleAgendaBottomSheetFragment {
            val fragment = ScheduleAgendaBottomSheetFragment()
            val args = Bundle()
            // Stored under the key "configurations", the same key that onCreate reads back and
            // onSaveInstanceState writes.
            CacheHelper.putParcelCache(args, args, "configurations", configurations)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy, so the pattern is built on first use with the device locale at that moment; hh and aaa
     * give a 12-hour clock with an AM/PM marker.
     */
    private val dateFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("MMM dd, yyyy @ hh:mm aaa", Locale.getDefault())
    }

    /**
     * The list order matters: formatDuration reads entries 0 and 1 as the one-week and one-day
     * labels, and the popup click handler turns index 0 into 7 days, index 1 into 1 day and index
     * 2 into a custom date pick. Lazy, because getString needs the fragment to be attached.
     */
    internal val durationOptions: List<EventOptionItem> by lazy {
        listOf(
            EventOptionItem(0, SpannableStringBuilder()
                .append(Edmodo.getQuantityString(R.plurals.x_weeks, 1))
                .apply {
                    // The start argument `length` is evaluated before the append inside the end
                    // argument runs, so the gray span covers exactly the appended suffix in
                    // parentheses and not the leading plural label.
                    setSpan(
                        ForegroundColorSpan(Edmodo.getColorById(R.color.gray9)),
                        length, append(" (${getString(R.string.seven_days)})").length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }),
            EventOptionItem(1, SpannableStringBuilder()
                .append(Edmodo.getQuantityString(R.plurals.x_days, 1))
                .apply {
                    setSpan(
                        ForegroundColorSpan(Edmodo.getColorById(R.color.gray9)),
                        length, append(" (${getString(R.string.tomorrow).lowercase(Locale.ENGLISH)})").length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }),
            EventOptionItem(2, getString(R.string.custom_timeframe))
        )
    }

    /**
     * Null until onCreate reads it; the setters skip their model updates when it is null but most
     * of them still refresh the views.
     */
    internal var configurations: AgendaConfigurations? = null

    /**
     * Codes 3000 and 3001 come from the date picker (schedule and custom end time), and 3002 comes
     * from the recipient picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            3000,
            3001 -> {
                if (resultCode == Activity.RESULT_OK && data?.hasExtra("date") == true) {
                    // A "date" extra that is not a Date makes the cast yield null, so the result
                    // is ignored.
                    val date = data.getSerializableExtra("date") as? Date
                    if (date != null) {
                        if (requestCode == 3000) {
                            setSchedule(date)
                        } else {
                            setDuration(date)
                        }
                    }
                }
            }

            3002 -> {
                if (resultCode == Activity.RESULT_OK && data?.hasExtra("recipients") == true) {
                    val recipients = data.getParcelableArrayListExtra<BaseRecipient>("recipients")
                    if (recipients != null) {
                        // Only the first selected recipient is kept, and an empty list changes
                        // nothing.
                        recipients.getOrNull(0)?.run { setRecipient(this) }
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_fragment_schedule_agenda

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the original arguments, so choices made before the fragment was
        // recreated are kept.
        val bundle = savedInstanceState ?: arguments
        bundle?.run {
            configurations = CacheHelper.getParcelCache(this, "configurations")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This can dismiss the sheet when there is no agenda, but the listener setup below still
        // runs.
        initialConfigurations(configurations)

        requireView().findViewById<AgendaConfigurationView>(R.id.vScheduleAgenda)
            .callback = this
        requireView().findViewById<AgendaConfigurationView>(R.id.vAgendaDuration)
            .callback = this
        // In "edit" and "re-schedule" modes the recipient row gets no click listener, so the
        // recipient cannot be changed there.
        if (canEditRecipient(configurations)) {
            requireView().findViewById<TextView>(R.id.tvSelectRecipient)
                .setOnClickListener { onConfigurationClick(it) }
        }
        requireView().findViewById<ProgressTextButton>(R.id.btnPublish).setOnClickListener(2000L) {
            requireView().findViewById<ProgressTextButton>(R.id.btnPublish).showProgressIndicator(
                true
            )
            // A local copy lets the null checks smart-cast the property; schedule, duration,
            // recipient and agenda must all be set to publish.
            val configurations = this.configurations
            if (configurations?.agenda != null
                && configurations.schedule != null
                && configurations.duration != null
                && configurations.recipient != null
            ) {
                requireView().findViewById<ProgressTextButton>(R.id.btnPublish)
                    .showProgressIndicator(true)
                // Recipients are built only when the agenda has none yet: a Group becomes a
                // one-element list, and any other recipient type gives an empty AgendaRecipient.
                if (configurations.agenda?.agendaRecipients == null) {
                    val recipient = configurations.recipient
                    val recipients = if (recipient is Group) AgendaRecipient(arrayListOf(recipient)) else AgendaRecipient()
                    configurations.agenda?.agendaRecipients = recipients
                }
                saveOrUpdateAgenda(configurations)
                // Tracking is sent whether or not the save later succeeds, because failures are
                // handled inside the save coroutine.
                TrackAgenda.Publish().send(configurations.source, configurations.mode)
            } else {
                // The progress indicator is cleared so the button can be pressed again once the
                // fields are filled.
                ToastUtil.showShort(R.string.fill_in_all_fields)
                requireView().findViewById<ProgressTextButton>(R.id.btnPublish)
                    .showProgressIndicator(false)
            }
        }
    }

    /**
     * Any mode other than the two listed, including a null configurations or mode, allows
     * recipient editing.
     */
    private fun canEditRecipient(configurations: AgendaConfigurations?) =
        configurations?.mode != "edit" && configurations?.mode != "re-schedule"

    /**
     * The mode is read from the property but the id comes from the argument; both are the same
     * object when called from the publish button.
     */
    private fun saveOrUpdateAgenda(configurations: AgendaConfigurations?) {
        if (this.configurations?.mode == "edit" || this.configurations?.mode == "re-schedule") {
            val id = configurations?.agenda?.id
            // An edit with a null id or an id of -1 falls back to creating a new agenda instead of
            // updating.
            if (id != null && configurations.agenda?.id != -1L) {
                updateAgenda(id, configurations)
            } else {
                createAgenda(configurations)
            }
        } else {
            createAgenda(configurations)
        }
    }

    /**
     * The API call runs in withIO, and the toast, event and dismiss run after it returns; only
     * NetworkError is caught, which shows a toast and re-enables the button.
     */
    private fun updateAgenda(agendaId: Long, configurations: AgendaConfigurations?) {
        launchUI(this) {
            try {
                val agenda = configurations?.agenda
                val schedule = configurations?.schedule
                val duration = configurations?.duration
                // If either date is missing, both startAt and endAt are sent as null rather than
                // only one of them.
                val hasSetDate = schedule != null && duration != null

                val newAgenda = withIO {
                    OneAPI.agenda.updateAgenda(
                        agendaId = agendaId,
                        title = agenda?.title,
                        agendaRecipients = AgendaRecipientParam.encodeRecipient(agenda?.agendaRecipients),
                        agendaSections = AgendaSectionParam.encodeSections(agenda?.agendaSections),
                        startAt = if (hasSetDate) {
                            DateUtil.getUTCFormattedStringWithZone(schedule)
                        } else {
                            null
                        },
                        endAt = if (hasSetDate) {
                            DateUtil.getUTCFormattedStringWithZone(duration)
                        } else {
                            null
                        }
                    )
                }
                ToastUtil.showLong(R.string.update_agenda_success)
                // The event carries operation code 2, the agenda returned by the server and the
                // start and end times of the agenda as it was before the update.
                EventBusUtil.post(
                    SubscribeEvent.AgendaOpr(
                        2,
                        newAgenda,
                        configurations?.agenda?.startAt,
                        configurations?.agenda?.endAt,
                    )
                )
                dismiss()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                requireView().findViewById<ProgressTextButton>(R.id.btnPublish)
                    .showProgressIndicator(false)
            }
        }
    }

    /**
     * Same request flow as updateAgenda, but without an id. On success it dismisses, posts
     * AGENDA_CREATED with the new agenda, then finishes the hosting activity through the base
     * finish extension.
     */
    private fun createAgenda(configurations: AgendaConfigurations?) {
        launchUI(this) {
            try {
                val agenda = configurations?.agenda
                val schedule = configurations?.schedule
                val duration = configurations?.duration
                val hasSetDate = schedule != null && duration != null
                val newAgenda = withIO {
                    OneAPI.agenda.createAgenda(
                        title = agenda?.title,
                        agendaRecipients = AgendaRecipientParam.encodeRecipient(agenda?.agendaRecipients),
                        agendaSections = AgendaSectionParam.encodeSections(agenda?.agendaSections),
                        startAt = if (hasSetDate) {
                            DateUtil.getUTCFormattedStringWithZone(schedule)
                        } else {
                            null
                        },
                        endAt = if (hasSetDate) {
                            DateUtil.getUTCFormattedStringWithZone(duration)
                        } else {
                            null
                        }
                    )
                }
                ToastUtil.showLong(R.string.create_agenda_success)
                dismiss()
                EventBusUtil.post(SubscribeEvent.AgendaOpr(SubscribeEvent.AgendaOpr.AGENDA_CREATED, newAgenda))
                this@ScheduleAgendaBottomSheetFragment.finish()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                requireView().findViewById<ProgressTextButton>(R.id.btnPublish)
                    .showProgressIndicator(false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super, under the key onCreate reads, so the current selections survive
        // recreation.
        CacheHelper.putParcelCache(outState, this, "configurations", configurations)
        super.onSaveInstanceState(outState)
    }

    override fun onConfigurationClick(view: View) {
        when (view.id) {
            R.id.tvSelectRecipient -> showSelectRecipientActivity(configurations?.recipient)
            // The picker opens on the current schedule, and its result returns with code 3000 to
            // setSchedule.
            R.id.vScheduleAgenda -> showDatePickerActivity(
                configurations?.schedule,
                3000
            )

            R.id.vAgendaDuration -> showDurationPopupWindow()
        }
    }

    /**
     * Initial recipient, schedule and duration text
     * @param configurations must hold an agenda, otherwise the sheet is dismissed
     */
    private fun initialConfigurations(
        configurations: AgendaConfigurations?,
    ) {
        // Without an agenda there is nothing to publish, so the sheet shows a general error and
        // closes.
        if (configurations?.agenda == null) {
            ToastUtil.showShort(R.string.error_general)
            dismiss()
            return
        }

        if (configurations.schedule != null) {
            setSchedule(configurations.schedule!!)
        } else {
            // A missing start time defaults to now.
            setSchedule(Date())
        }

        if (configurations.duration != null) {
            setDuration(configurations.duration!!)
        } else {
            // Reads the schedule set just above. For example, with neither date given, the start
            // is now and the end is now plus 7 days, which formatDuration shows as the one-week
            // label.
            setDuration(DateUtil.addDays(configurations.schedule, 7))
        }

        // A null recipient shows the placeholder text.
        setRecipient(configurations.recipient)
    }

    private fun showDurationPopupWindow() {
        this.runOnActivity() { activity: FragmentActivity ->
            val dialog = OptionPopupWindow(activity)
            // The popup width is matched to the duration row so the options line up under it.
            dialog.setOptions(durationOptions.toMutableList())
                .setWidth(requireView().findViewById<AgendaConfigurationView>(R.id.vAgendaDuration).measuredWidth)
                .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                    override fun onItemClick(optionItem: EventOptionItem) {
                        when (optionItem.index) {
                            0, 1 -> {
                                // IntMath.pow(7, 1 - index) gives 7^1 = 7 days for index 0 and 7^0
                                // = 1 day for index 1, counted from the current schedule. Without
                                // a schedule, the user is asked to fill in all fields instead.
                                configurations?.schedule?.let { schedule ->
                                    setDuration(
                                        DateUtil.addDays(
                                            schedule,
                                            IntMath.pow(7, 1 - optionItem.index)
                                        )
                                    )
                                } ?: ToastUtil.showShort(R.string.fill_in_all_fields)
                            }

                            else -> {
                                // A custom end opens the date picker on the current end time, and
                                // the result returns with code 3001 to setDuration.
                                showDatePickerActivity(
                                    configurations?.duration,
                                    3001
                                )
                            }
                        }
                        // The popup closes after every choice, including the custom one.
                        dialog.dismiss()
                    }
                })
                .showAsPopupGravity(
                    requireView().findViewById(R.id.vAgendaDuration),
                    34
                )
        }
    }

    /**
     * Set recipient for agenda
     * @param recipient select recipient is null when recipient is blank
     */
    private fun setRecipient(recipient: BaseRecipient?) {
        // Stored before the views change, so a null clears the saved recipient as well.
        configurations?.recipient = recipient

        if (recipient == null) {
            requireView().findViewById<View>(R.id.vRecipientColor)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvSelectRecipient)?.text =
                getString(R.string.select_recipient)
            requireView().findViewById<TextView>(R.id.tvSelectRecipient)
                ?.setTextColorResource(R.color.button_text_disabled)
            requireView().findViewById<LinearLayout>(R.id.llRecipientContainer)?.background = null
        } else {
            requireView().findViewById<View>(R.id.vRecipientColor)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvSelectRecipient)?.text = recipient.name
            requireView().findViewById<TextView>(R.id.tvSelectRecipient)
                ?.setTextColorResource(R.color.black2)
            requireView().findViewById<LinearLayout>(R.id.llRecipientContainer)
                ?.setBackgroundResource(R.drawable.bg_agenda_recipient_selector)
            // Only a Group supplies a class color; other recipient types pass null.
            ClassColorUtil.setColor(
                requireView().findViewById<View>(R.id.vRecipientColor),
                recipient as? Group
            )
        }
    }

    /**
     * Set duration time for agenda
     * @param duration Date could not null
     */
    internal fun setDuration(duration: Date) {
        configurations?.run {
            // An end equal to the start is accepted, and an end before the start is rejected.
            if (schedule == null || !duration.before(schedule!!)) {
                this.duration = duration
            } else {
                LogUtil.e { "duration date should be after schedule date" }
                ToastUtil.showShort(R.string.agenda_schedule_error_tips)
                // The return leaves setDuration entirely, so a rejected date leaves both the model
                // and the label unchanged.
                return
            }
        }

        // Uses formatDuration, so an end exactly one week or one day after the start shows the
        // preset label instead of a date.
        requireView().findViewById<AgendaConfigurationView>(R.id.vAgendaDuration)?.optionContent =
            formatDuration(configurations?.schedule, duration)
    }

    /**
     * Set schedule for agenda
     * @param schedule Date could not null
     */
    private fun setSchedule(schedule: Date) {
        // Starts as the current end so that, when no start was set yet, the existing end is
        // revalidated against the new start.
        var adjustedDuration: Date? = configurations?.duration
        configurations?.run {
            if (this.duration != null && this.schedule != null) {
                // Set schedule time should keep schedule and duration type not changed.
                when {
                    // Keeps the span type: for example, an old start S with end S+7 becomes new
                    // start T with end T+7.
                    isAfterSevenDays(this.schedule, this.duration) -> {
                        adjustedDuration = DateUtil.addDays(schedule, 7)
                    }

                    isTomorrow(this.schedule, this.duration) -> {
                        adjustedDuration = DateUtil.addDays(schedule, 1)
                    }

                    // A custom end is kept only if it is not before the new start.
                    !duration!!.before(schedule) -> {
                        adjustedDuration = this.duration
                    }

                    else -> {
                        LogUtil.e { "duration date should be after schedule date" }
                        ToastUtil.showShort(R.string.agenda_schedule_error_tips)
                        // The return leaves setSchedule, so neither the start nor the end changes.
                        return
                    }
                }
            }
        }

        configurations?.schedule = schedule

        requireView().findViewById<AgendaConfigurationView>(R.id.vScheduleAgenda)
            ?.optionContent = dateFormatter.format(configurations?.schedule ?: return)

        // setDuration checks the end against the new start again and refreshes the duration label.
        adjustedDuration?.run { setDuration(this) }
    }

    /**
     * The presets need exact Date equality, so an end one millisecond away from start plus 7 days
     * shows the full formatted date. A preset with a null value shows as empty text.
     */
    private fun formatDuration(schedule: Date?, duration: Date): CharSequence {
        return when {
            isAfterSevenDays(schedule, duration) -> durationOptions[0].value ?: ""
            isTomorrow(schedule, duration) -> durationOptions[1].value ?: ""
            else -> dateFormatter.format(duration)
        }
    }

    /**
     * The request code decides where the result goes: 3000 goes to setSchedule and 3001 goes to
     * setDuration.
     */
    internal fun showDatePickerActivity(date: Date?, code: Int) {
        ActivityUtil.startActivityForResult(
            this,
            DateTimePickerActivity.createIntent(date),
            code
        )
    }

    private fun showSelectRecipientActivity(recipient: BaseRecipient?) {
        // The current recipient, if any, is passed as the preselected entry; the result returns
        // with code 3002.
        ActivityUtil.startActivityForResult(
            this, SelectRecipientsActivity.createIntent(
                ShareType.CLASS,
                listOfNotNull(recipient),
                true,
                false,
                "owner,co_teacher"
            ),
            3002
        )
    }

    /**
     * Exact equality with the start plus 7 days; a null schedule always gives false.
     */
    private fun isAfterSevenDays(schedule: Date?, duration: Date?) =
        schedule != null && DateUtil.addDays(schedule, 7) == duration

    /**
     * Exact equality with the start plus 1 day; a null schedule always gives false.
     */
    private fun isTomorrow(schedule: Date?, duration: Date?) =
        schedule != null && DateUtil.addDays(schedule, 1) == duration
}
