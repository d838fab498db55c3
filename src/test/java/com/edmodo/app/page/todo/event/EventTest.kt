package com.edmodo.app.page.todo.event

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.addClass
import com.edmodo.app.page.todo.calendar.ClassCalendarActivity
import com.edmodo.app.page.todo.clickText
import com.edmodo.app.page.todo.recipientsOf
import com.edmodo.app.page.todo.texts
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.util.JsonUtil
import com.edmodo.stubserver.CommunityApi
import com.edmodo.stubserver.GroupApi
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EventTest {
    @get:Rule
    val server = ServerRule()

    /** A teacher of a school whose account has Zoom, signed in, in the composer the class calendar opens for a new Zoom event. */
    private fun zoomComposer(): EventCreationActivity {
        val teacher = server.addUser("teacher")
        CommunityApi.joinSchool(server.store, teacher, CommunityApi.addSchool(server.store, "Lincoln High", "Springfield", "IL", 77))
        teacher.extra["enterprise_features"] = mapOf("zoom" to true)
        server.signIn(teacher)
        val group = server.addClass(teacher, "Math")
        val membership = JsonUtil.mapper.convertValue(
            GroupApi.membershipJson(server.store, GroupApi.membershipOf(server.store, group.id, teacher.id)), GroupMembership::class.java)
        val calendar = start<ClassCalendarActivity>(ClassCalendarActivity.createIntent(group, membership, null))
        shadowOf(calendar).clickMenuItem(R.id.mnu_create)
        clickText(calendar.fragment<ListSelectionBottomSheetFragment>().requireView(), calendar.getString(R.string.create_zoom_event))
        return start(nextStarted())
    }

    @Test
    fun teacherCreatesAZoomEventWithItsSettings() {
        val composer = zoomComposer()
        composer.findViewById<EditText>(R.id.et_event_name).setText("Office hours")
        composer.findViewById<EditText>(R.id.description).setText("Bring questions")
        composer.findViewById<View>(R.id.meeting_setting_container).performClick()
        val settingsIntent = nextStarted()
        val settings = start<ZoomSettingActivity>(settingsIntent)
        clickText(settings.findViewById<RecyclerView>(R.id.recycler_view), settings.getString(R.string.mute_participants_on_entry))
        shadowOf(settings).clickMenuItem(R.id.item_save)
        shadowOf(composer).receiveResult(settingsIntent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        shadowOf(composer).clickMenuItem(R.id.item_create)
        waitUntil { composer.isFinishing }
        val event = synchronized(server.store) { server.store.table("events").values.single() }
        assertEquals("Office hours", event["title"])
        val meeting = (event["lecture"] as Map<*, *>)["meeting_settings"] as Map<*, *>
        assertEquals(listOf(true, true), listOf(meeting["mute_participants"], meeting["waiting_room"]))
    }

    /** Runs the screen the composer started for a result, [act]s on it, leaves it by its up button and hands its result back. */
    private fun <A : Activity> Activity.settle(act: (A) -> Unit) {
        val intent = nextStarted()
        val screen = start<A>(intent)
        act(screen)
        shadowOf(screen).clickMenuItem(android.R.id.home)
        shadowOf(this).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Picks the minutes in the reminder's drop-down list (rows from 10 minutes on). */
    private fun RemindParticipantsActivity.pickMinutes(minutes: Int) {
        findViewById<View>(R.id.llRemindContainer).performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(minutes - 10)
        waitUntil { list.findViewHolderForAdapterPosition(minutes - 10) != null }
        assertEquals(resources.getQuantityString(R.plurals.x_minutes, minutes, minutes), texts(list.findViewHolderForAdapterPosition(minutes - 10)!!.itemView).single())
        list.findViewHolderForAdapterPosition(minutes - 10)!!.itemView.performClick()
    }

    private fun EventCreationActivity.fill(title: String, description: String) {
        findViewById<EditText>(R.id.et_event_name).setText(title)
        findViewById<EditText>(R.id.description).setText(description)
    }

    private fun EventCreationActivity.pickDate(container: Int, date: Date) {
        findViewById<View>(container).performClick()
        shadowOf(this).receiveResult(nextStarted(), Activity.RESULT_OK, Intent().putExtra("date", date))
    }

    @Test
    fun aSeriesRepeatsOnTheChosenWeekdaysUntilItsEnd() {
        val composer = zoomComposer()
        composer.findViewById<View>(R.id.iv_meeting_setting_close).performClick()
        composer.fill("Study group", "Chapter 3")
        val start = Calendar.getInstance().apply { time = DateUtil.controlMinutes(Date()) }
        composer.findViewById<View>(R.id.recurring_event_title).performClick()
        composer.settle<RecurringEventActivity> { repeat ->
            repeat.findViewById<View>(R.id.llCustomRepeatContainer).performClick()
            repeat.findViewById<View>(R.id.tvRepeatOn).performClick()
            repeat.settle<WeekDaySelectActivity> { days ->
                // The day after the start's (rows run Sunday to Saturday; a later one is scrolled to).
                val list = days.findViewById<RecyclerView>(R.id.recycler_view)
                list.scrollToPosition(start[Calendar.DAY_OF_WEEK] % 7)
                waitUntil { list.findViewHolderForAdapterPosition(start[Calendar.DAY_OF_WEEK] % 7) != null }
                list.findViewHolderForAdapterPosition(start[Calendar.DAY_OF_WEEK] % 7)!!.itemView.performClick()
            }
            repeat.findViewById<View>(R.id.tvEnd).performClick()
            shadowOf(repeat).receiveResult(nextStarted(), Activity.RESULT_OK, Intent().putExtra("date", DateUtil.addDays(start.time, 13)))
        }
        assertEquals(composer.getString(R.string.custom_recurrence), composer.findViewById<TextView>(R.id.recurring_event_title).text)
        shadowOf(composer).clickMenuItem(R.id.item_create)
        waitUntil { composer.isFinishing }
        val events = synchronized(server.store) { server.store.table("events").values.toList() }
        // Two weekdays in each of two weeks, one series, no meeting.
        assertEquals(4, events.size)
        assertEquals(1, events.map { it["series_id"] }.distinct().size)
        assertNull(events[0]["lecture"])
    }

    @Test
    fun participantsAreRemindedTheChosenMinutesBefore() {
        val composer = zoomComposer()
        composer.fill("Office hours", "Bring questions")
        val start = DateUtil.controlMinutes(DateUtil.addDays(Date(), 1))
        composer.pickDate(R.id.start_date_container, start)
        composer.findViewById<View>(R.id.remind_participants_title).performClick()
        composer.settle<RemindParticipantsActivity> { remind ->
            remind.pickMinutes(30)
        }
        assertEquals(composer.getString(R.string.remind_participants_time, 30), composer.findViewById<TextView>(R.id.remind_participants_title).text)
        shadowOf(composer).clickMenuItem(R.id.item_create)
        waitUntil { composer.isFinishing }
        val event = synchronized(server.store) { server.store.table("events").values.single() }
        assertEquals(start.time - 30 * 60_000, event["remind_at"])
    }

    @Test
    fun theComposerRefusesAnIncompleteOrImpossibleEvent() {
        val composer = zoomComposer()
        fun refuses(message: Int) {
            shadowOf(composer).clickMenuItem(R.id.item_create)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(composer.getString(message), ShadowToast.getTextOfLatestToast())
        }
        composer.fill("", "Bring questions")
        refuses(R.string.title_empty)
        composer.fill("Office hours", "")
        refuses(R.string.description_empty)
        composer.fill("Office hours", "Bring questions")
        val start = DateUtil.controlMinutes(DateUtil.addDays(Date(), 1))
        composer.pickDate(R.id.start_date_container, start)
        composer.pickDate(R.id.end_date_container, DateUtil.addMinutes(start, -60))
        refuses(R.string.end_before_start)
        // A reminder an hour before a start at most half an hour away is already past.
        composer.pickDate(R.id.start_date_container, DateUtil.controlMinutes(Date()))
        composer.findViewById<View>(R.id.remind_participants_title).performClick()
        composer.settle<RemindParticipantsActivity> { remind ->
            remind.pickMinutes(60)
        }
        refuses(R.string.reminder_not_enough_time)
        assertTrue(synchronized(server.store) { server.store.table("events").isEmpty() })
    }

    @Test
    fun editingAnEventOfASeriesCanChangeTheFollowingOnesToo() {
        val teacher = server.signIn("teacher")
        val math = server.addClass(teacher, "Math")
        val week = 7 * 86_400_000L
        val first = System.currentTimeMillis()
        val series = synchronized(server.store) {
            (0..2).map { i ->
                val id = server.store.nextId()
                mutableMapOf<String, Any?>("id" to id, "creator_id" to teacher.id, "created_at" to first, "title" to "Study group",
                    "description" to "Chapter 3", "starts_at" to first + i * week, "ends_at" to first + i * week + 1_800_000,
                    "recipients" to recipientsOf(math), "series_id" to 1L, "recurring_event" to mapOf("recurring_end_date" to null,
                        "weekly_frequency" to 1, "recurring_mon" to true)).also { server.store.table("events")[id] = it }
            }
        }
        val calendar = start<ClassCalendarActivity>(ClassCalendarActivity.createIntent(math, null, null))
        waitUntil { "Study group" in texts(calendar.window.decorView) }
        clickText(calendar.window.decorView, "Study group")
        val detail = start<TimelineItemDetailActivity>(nextStarted())
        waitUntil { "Study group" in texts(detail.window.decorView) }
        shadowOf(detail).clickMenuItem(R.id.action_more_info)
        clickText(detail.fragment<ListSelectionBottomSheetFragment>().requireView(), detail.getString(R.string.edit_post_type, detail.getString(R.string.event)))
        val edit = start<EventCreationActivity>(nextStarted())
        edit.findViewById<EditText>(R.id.et_event_name).setText("Study hall")
        shadowOf(edit).clickMenuItem(R.id.item_save)
        val ask = edit.fragment<GroupRadioDialog>().dialog!!
        // "Following events", the second choice.
        ask.findViewById<RecyclerView>(R.id.recyclerView).let {
            waitUntil { it.measure(0, 0); it.layout(0, 0, 1080, 1920); it.findViewHolderForAdapterPosition(1) != null }
            assertTrue(edit.getString(R.string.following_events) in texts(it.findViewHolderForAdapterPosition(1)!!.itemView))
            it.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        }
        ask.findViewById<View>(R.id.btnOk).performClick()
        waitUntil { edit.isFinishing }
        assertEquals(listOf("Study hall", "Study hall", "Study hall"), synchronized(server.store) { series.map { it["title"] } })
    }
}
