/*
 * Shows one day of class calendar items as a single-page list split into agenda, event and
 * assignment/quiz sections. onCreate derives the day's bounds and the group id list from the
 * TimelineDailyItem argument. getPageResult uses them for one request, and modifyData runs the
 * result through classifyTimelineItem before the base class handles it. The host, taken as
 * ClassCalendarItemListener in onAttach, is passed to the adapter and decides on each resume
 * whether the 2011 header is shown. EventBus handlers live from onCreate to onDestroy and set
 * needToRefresh when a changed assignment, event or agenda touches the shown day.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Parcelable
import android.content.Context
import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineDailyItem
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.get.GetClassCalendarDailyRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.uitableview.EdmUITableView
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassCalendarFragment : BasePagedFragment<Parcelable, TimelineItem, ClassCalendarAdapter>() {
    /**
     * Start and end of the shown day, set in onCreate; while either is null, getPageResult returns
     * null and the date checks in the handlers get a null bound.
     */
    private var beginDate: Date? = null
    private var endDate: Date? = null
    private var mTimelineDailyItem: TimelineDailyItem? = null
    private var mCallback: ClassCalendarItemListener? = null

    /**
     * Request filter holding at most one id: the daily item's groupId, and only when it is
     * positive; otherwise it stays an empty list.
     */
    private var groupIds: MutableList<Long>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the listener is only logged, not thrown, so mCallback stays null and
        // canCreateTeams counts as false in refreshNewTeamsHeader.
        if (context is ClassCalendarItemListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement ClassCalendarItemListener."))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTimelineDailyItem = arguments?.getParcelable(EXTRA_CLASS_CALENDAR_DAILY_ITEM)

        // With no daily item the day falls back to DateUtil.getBeginOfDay(), and
        // getMinOfDay/getMaxOfDay then bound that day.
        val date = mTimelineDailyItem?.date ?: DateUtil.getBeginOfDay()
        beginDate = DateUtil.getMinOfDay(date)
        endDate = DateUtil.getMaxOfDay(date)

        if (groupIds == null) {
            groupIds = ArrayList()
        }
        mTimelineDailyItem?.let {
            val groupId = it.groupId
            if (groupId != null && groupId > 0) {
                groupIds?.add(groupId)
            }
        }
        // Registering here rather than in onStart keeps the @Subscribe handlers receiving changes
        // while the fragment is stopped, until onDestroy.
        EventBusUtil.register(this)
    }

    override fun onResume() {
        // Rechecked on every resume, so the header is added or removed to match what
        // canCreateTeams returns at that moment.
        refreshNewTeamsHeader()
        super.onResume()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.class_calendar_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uiTableView: EdmUITableView = view.findViewById(R.id.uiTableView)
        uiTableView.adapter = adapter
    }

    override fun createAdapter(): ClassCalendarAdapter = ClassCalendarAdapter(mCallback)

    /**
     * The whole day comes from one call: only page 1 builds a request, and any later page, or a
     * missing date range, yields null.
     */
    override suspend fun getPageResult(page: Int) = run {
        val beginDate = beginDate
        val endDate = endDate
        if (page == 1 && beginDate != null && endDate != null) {
            GetClassCalendarDailyRequest(null, page, groupIds, beginDate, endDate).requestPageResult()
        } else {
            null
        }
    }

    /**
     * Sections are built from the newly fetched page alone, before the base class combines it with
     * preData and showingData.
     */
    override suspend fun modifyData(data: List<TimelineItem>, preData: List<TimelineItem>, showingData: List<TimelineItem>, isCache: Boolean, page: Int): List<TimelineItem> {
        return super.modifyData(classifyTimelineItem(data), preData, showingData, isCache, page)
    }

    override fun showNoDataView() {
        // No NoData view here; the normal view is shown instead
        showNormalView()
    }

    private fun refreshNewTeamsHeader() {
        // 2011: header item type of the Teams new event item
        if (mCallback?.canCreateTeams() == true) {
            adapter.addHeaderItemDirectly(2011, null)
        } else {
            adapter.removeHeaderItemDirectly(2011)
        }
    }

    /**
     * @return Items grouped into agenda, event and assignment/quiz sections. The
     * [LinkedHashMap]<Int, MutableList<TimelineItem>> keeps the items in their original order.
     */
    private fun classifyTimelineItem(timelineItems: List<TimelineItem>): List<TimelineItem> {
        // Keys are 0 for agenda events, 1 for other events, 2 for content types 1, 3 and TASK, and
        // 3 for the rest; key 3 is never read, so those items are left out of the result. For
        // example, input [task, agenda event] gives header_agenda, agenda event, header_event,
        // empty_event, header_assignment_and_quiz, task.
        val map = LinkedHashMap<Int, MutableList<TimelineItem>>()
        for (item in timelineItems) {
            val mapKey = when (item.contentType) {
                ApiTypes.EVENT -> if ((item.content as? Event)?.isAgenda == true) 0 else 1
                1,
                3,
                ApiTypes.TASK -> 2
                else -> 3
            }
            map.getOrPut(mapKey) { ArrayList() }.add(item)
        }
        val agendaItems = map[0]
        val eventItems = map[1]
        val assignmentAndQuiz = map[2]

        val filterList = mutableListOf<TimelineItem>()
        // An empty agenda section appears only when the A/B flag enables it, while the event and
        // assignment/quiz sections always get a header followed by either their items or an empty
        // placeholder.
        if (agendaItems.isNullOrEmpty()) {
            if (ABTestUtils.isAgendaEnable()) {
                filterList.add(TimelineItem("section_header_agenda"))
                filterList.add(TimelineItem("section_empty_agenda"))
            }
        } else {
            filterList.add(TimelineItem("section_header_agenda"))
            filterList.addAll(agendaItems)
        }
        filterList.add(TimelineItem("section_header_event"))
        if (eventItems.isNullOrEmpty()) {
            filterList.add(TimelineItem("section_empty_event"))
        } else {
            filterList.addAll(eventItems)
        }
        filterList.add(TimelineItem("section_header_assignment_and_quiz"))
        if (assignmentAndQuiz.isNullOrEmpty()) {
            filterList.add(TimelineItem("section_empty_assignment_and_quiz"))
        } else {
            filterList.addAll(assignmentAndQuiz)
        }
        return filterList
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(event: SubscribeEvent.AssignmentOpr?) {
        // Only assignments whose dueAt falls inside the shown day mark the list for refresh;
        // events are matched on startsAt in the same way below.
        if (event?.assignment != null && DateUtil.isBetween(beginDate, endDate, event.assignment.dueAt)
                && (event.isAdd() || event.isUpdate() || event.isDelete())) {
            needToRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(eventOpr: SubscribeEvent.EventOpr?) {
        if (eventOpr?.event != null && DateUtil.isBetween(beginDate, endDate, eventOpr.event.startsAt)
                && (eventOpr.isAdd() || eventOpr.isUpdate() || eventOpr.isDelete())) {
            needToRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(agendaOpr: SubscribeEvent.AgendaOpr?) {
        // An agenda matches if its new or its old span overlaps the day: either endpoint lies
        // inside the day, or the day's begin or end lies inside the span. Checking the old span
        // too catches an agenda moved away from this day. For example, an agenda running from 9:00
        // the day before to 9:00 on the shown day matches through its endAt.
        if (agendaOpr?.agenda != null && (DateUtil.isBetween(beginDate, endDate, agendaOpr.agenda.startAt)
                        || DateUtil.isBetween(beginDate, endDate, agendaOpr.agenda.endAt)
                        || DateUtil.isBetween(agendaOpr.agenda.startAt, agendaOpr.agenda.endAt, beginDate)
                        || DateUtil.isBetween(agendaOpr.agenda.startAt, agendaOpr.agenda.endAt, endDate)
                        || DateUtil.isBetween(beginDate, endDate, agendaOpr.oldStartAt)
                        || DateUtil.isBetween(beginDate, endDate, agendaOpr.oldEndAt)
                        || DateUtil.isBetween(agendaOpr.oldStartAt, agendaOpr.oldEndAt, beginDate)
                        || DateUtil.isBetween(agendaOpr.oldStartAt, agendaOpr.oldEndAt, endDate))
                && (agendaOpr.type == SubscribeEvent.AgendaOpr.AGENDA_DELETED
                        || agendaOpr.type == SubscribeEvent.AgendaOpr.AGENDA_UPDATED
                        || agendaOpr.type == SubscribeEvent.AgendaOpr.AGENDA_CREATED)) {
            needToRefresh = true
        }
    }

    interface ClassCalendarItemListener {
        /**
         * @return true if current user can create a new event for Teams group, otherwise, return false.
         */
        fun canCreateTeams(): Boolean

        fun onTeamsNewEventItemClick()
    }

    companion object {
        const val EXTRA_CLASS_CALENDAR_DAILY_ITEM = "class_calendar_daily_item"

        /**
         * The item may be null, in which case onCreate shows today with no group filter.
         */
        @JvmStatic
        fun newInstance(item: TimelineDailyItem?): ClassCalendarFragment = ClassCalendarFragment().applyArguments {
            putParcelable(EXTRA_CLASS_CALENDAR_DAILY_ITEM, item)
        }
    }
}
