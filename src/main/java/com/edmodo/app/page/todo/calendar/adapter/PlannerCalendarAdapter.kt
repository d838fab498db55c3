/*
 * Feeds a RecyclerView with planner rows grouped by day, where each day shows a date row followed
 * by its timeline items. setData replaces the day-keyed map and rebuilds the position helper,
 * which maps an adapter position to a day key and an index within that day. Lookups, view types
 * and item ids all derive from that pair: index 0 is the date row and index n is item n-1.
 * Positions with no item become empty panels, and headerDate picks the one date row bound with a
 * true flag.
 */
package com.edmodo.app.page.todo.calendar.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.library.core.adapter.GroupPositionHelper
import com.edmodo.library.core.kotlin.UTCDate
import java.util.TreeMap

class PlannerCalendarAdapter(private val itemListener: PlannerCalendarItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  init {
      // Stable ids come from the day-and-index packing in getItemId, so RecyclerView can track
      // rows across setData calls.
      setHasStableIds(true)
  }

  companion object {

      private const val TYPE_DATE = 0
      private const val TYPE_ITEM = 1
      private const val TYPE_EMPTY = 2
  }

  /**
   * Holds UTCDate(0, 0, 0) until setHeaderDate first changes it, and setHeaderDate is the only
   * place that changes it.
   */
  var headerDate = UTCDate(0, 0, 0)
    private set
  /**
   * Keys are day values that UTCDate.fromDaySinceZero turns back into dates, and the TreeMap keeps
   * them in ascending order.
   */
  private val dayTimelineMap = TreeMap<Int, List<TimelineItem>>()
  private val positionHelper = GroupPositionHelper.endlessList(2)

  interface PlannerCalendarItemListener {

      fun onCalendarItemClick(date: UTCDate, item: TimelineItem)

      fun onEmptyPanelClick(date: UTCDate)
  }

  // Each day group holds a date header followed by its items.
  private fun freshPositionHelper() {
      // A day with 3 items gets group size 4. This must run after every change to dayTimelineMap
      // so that positions match the data.
      positionHelper.setGroupSize(dayTimelineMap.mapValues { (_, list) -> list.size + 1 })
  }

  fun getItem(position: Int): Pair<TimelineItem?, UTCDate> {
      val (daySinceZero, index) = positionHelper.getGroupIndex(position)
      // getOrNull gives null for the date row (index - 1 = -1) and for days missing from the map,
      // so callers get a null item with a valid date.
      val item = dayTimelineMap[daySinceZero]?.getOrNull(index - 1)
      return Pair(item, UTCDate.fromDaySinceZero(daySinceZero))
  }

  fun getFirstPosition(year: Int, month: Int, day: Int): Int {
      val dayOfZero = UTCDate(year, month, day).dayOfZero
      return positionHelper.getFirstPosition(dayOfZero)
  }

  fun setHeaderDate(year: Int, month: Int, day: Int) {
      val newDate = UTCDate(year, month, day)
      // Both positions are computed before headerDate changes, so the old and new date rows are
      // each rebound and the flag moves. An unchanged date triggers no refresh.
      if (this.headerDate != newDate) {
          val oldPos = getFirstPosition(this.headerDate.year, this.headerDate.month, this.headerDate.day)
          val currentPos = getFirstPosition(newDate.year, newDate.month, newDate.day)
          this.headerDate = newDate
          notifyItemChanged(oldPos)
          notifyItemChanged(currentPos)
      }
  }

  fun setData(data: Map<Int, List<TimelineItem>>) {
      dayTimelineMap.clear()
      dayTimelineMap.putAll(data)
      freshPositionHelper()
      // A full refresh is used because replacing the map can shift every position.
      notifyDataSetChanged()
  }

  override fun getItemCount(): Int = positionHelper.getItemCount()

  // The id packs the day and the index within that day.
  override fun getItemId(position: Int): Long {
      val (day, index) = positionHelper.getGroupIndex(position)
      // For example, day 19000 with index 2 gives id 190000002. getPositionOfItemId reverses this,
      // which holds only while an index stays below 10000.
      return day * 10000L + index
  }

  fun getPositionOfItemId(itemId: Long): Int {
      val dayEpoch = (itemId / 10000).toInt()
      val index = ((itemId % 10000).toInt())
      val firstPos = positionHelper.getFirstPosition(dayEpoch)
      // Adds the in-day index to the first position of the day, which is its date row, so index 0
      // maps back to the header.
      return firstPos + index
  }

  override fun getItemViewType(position: Int): Int {
      val (daySinceZero, index) = positionHelper.getGroupIndex(position)
      if (index == 0) {
          return TYPE_DATE
      } else {
          // An index past the end of the day's list, or a day absent from the map, gives
          // TYPE_EMPTY.
          val item = dayTimelineMap[daySinceZero]?.getOrNull(index - 1)
          if (item != null) {
              return TYPE_ITEM
          } else {
              return TYPE_EMPTY
          }
      }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // Item rows receive the listener at creation, while the empty panel gets it assigned as a
      // property.
      return when (viewType) {
          TYPE_DATE -> PlannerDateViewHolder.create(parent)
          TYPE_ITEM -> PlannerCalendarViewHolder.create(parent, itemListener)
          else -> PlannerEmptyViewHolder.create(parent).apply { listener = itemListener }
      }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val (item, date) = getItem(position)
      // A holder of any other type is left unbound.
      when (holder) {
          is PlannerDateViewHolder -> holder.setItem(date, date == headerDate)
          is PlannerCalendarViewHolder -> holder.setItem(date, item)
          is PlannerEmptyViewHolder -> holder.setItem(date)
      }
  }
}
