/*
 * Binds one community stream Event into a list row: the constructor looks up the four text views
 * once, and setData fills them from the event's start time, end time and content text.
 */
package com.edmodo.app.page.community.view

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.page.common.view.EdmodoViewHoldable
import com.edmodo.app.util.DateUtil

class CommunityEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        EdmodoViewHoldable<Event> {

    private val mMonthTextView: TextView
    private val mDateTextView: TextView
    private val mDescriptionTextView: TextView
    private val mDetailsTextView: TextView

    init {
        mMonthTextView = itemView.findViewById(R.id.monthTextview)
        mDateTextView = itemView.findViewById(R.id.dateTextview)
        mDescriptionTextView = itemView.findViewById(R.id.descriptionTextview)
        mDetailsTextView = itemView.findViewById(R.id.detailsTextview)
    }

    /**
     * The start and end times are passed to DateUtil even when the event is null, so a null event
     * depends on how DateUtil handles null; the day value is converted with toString before
     * display.
     */
    override fun setData(data: Event?) {
        mMonthTextView.text = DateUtil.getThreeCharacterMonth(data?.startsAt)
        mDateTextView.text = DateUtil.getDate(data?.startsAt).toString()
        mDescriptionTextView.text = data?.contentText
        mDetailsTextView.text = DateUtil.getDuration(data?.startsAt, data?.endsAt)
    }
}
