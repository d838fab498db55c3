/*
 * Binds a stream message whose timeline content is an event into a row showing a class-coloured
 * icon, the event name, its start time and a view-event button. Views are looked up once during
 * construction, so every lateinit field is set before the first setItem call. setItem runs the
 * base binding, then setContent picks either the deleted-event layout or the live-event layout.
 * The live path ends in setView, which fills in the start date.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.setTextColorResource

class EventViewHolder(view: View, callback: MessageCallback?, viewStatus: Int)
    : BaseMessageViewHolder(view, callback, viewStatus) {

    private lateinit var mEventIconImageView: ImageView
    private lateinit var mEventIconBackgroundImageView: ImageView
    private lateinit var mEventNameTextView: TextView
    private lateinit var mDueDateTextView: TextView
    private lateinit var mActionButton: Button

    init {
        initView(view)
    }

    private fun initView(view: View) {
        with(view){
            mEventIconImageView = findViewById(R.id.image_view_thumbnail)
            mEventIconBackgroundImageView = findViewById(R.id.circle_crop)
            mEventNameTextView = findViewById(R.id.text_view_event_name)
            mDueDateTextView = findViewById(R.id.tv_due_date)
            mActionButton = findViewById(R.id.btn_go)
        }
    }

    /**
     * Event rows report no attachments, body text or image preview to the base holder; the next
     * two overrides do the same.
     */
    override fun containsAttachments(): Boolean {
        return false
    }

    override fun containsBodyText(): Boolean {
        return false
    }

    override fun containsImagePreview(): Boolean {
        return false
    }

    /**
     * For a null message only the base binding runs, so on a recycled holder these event views
     * keep whatever they showed before.
     */
    override fun setItem(message: Message?) {
        super.setItem(message)
        message?.apply { setContent(this) }
    }

    private fun setContent(mMessage: Message) {
        mEventIconBackgroundImageView.setBackgroundColor(getClassColor(mMessage))
        // Raises the icon above its sibling views so the tinted background circle drawn with it
        // does not cover it.
        mEventIconImageView.bringToFront()
        val context = mEventNameTextView.context
        // Both safe casts give null for any other content type, so such messages fall into the
        // deleted-event branch below.
        val content = mMessage.content as? TimelineItem
        val event = content?.content as? Event

        // A missing or non-positive event id means the event was deleted
        if (event == null || event.id <= 0) {
            mEventIconImageView.setImageResource(R.drawable.svg_ic_event)
            mEventNameTextView.visibility = View.GONE
            mDueDateTextView.text = context.getString(R.string.delete_event_successfully)
            mActionButton.visibility = View.GONE

        } else {
            // Visibility is restored here because a recycled holder may have hidden these views
            // while showing a deleted event.
            mEventNameTextView.visibility = View.VISIBLE
            // Parents never see the action button; every other session gets it.
            mActionButton.visibility = if (Session.isParent()) View.GONE else View.VISIBLE

            // A null or blank title falls back to the description; for example, a title of "  "
            // with description "Field trip" shows "Field trip".
            val contentTitle = event.title.let {
                if (it.isNullOrBlank()) event.description else event.title
            }
            mEventNameTextView.text = contentTitle

            // Zoom is checked before Teams, so an event flagged as both gets the Zoom icon.
            if (event.isZoom) {
                mEventIconImageView.setImageResource(R.drawable.ic_zoom_b)
            } else if (event.isTeams) {
                mEventIconImageView.setImageResource(R.drawable.teams_mask_28)
            } else {
                mEventIconImageView.setImageResource(R.drawable.svg_ic_event)
            }

            mActionButton.setText(R.string.view_event)
            // The listener captures this bind's message, and each rebind replaces it, so a click
            // always reports the row's current message.
            mActionButton.setOnClickListener {
                mCallback?.onEventActionButtonClick(mMessage)
            }
            // Safe here because a non-null event could only come from a non-null content.
            setView(content!!)
        }
    }

    private fun setView(timelineItem: TimelineItem) {
        val event = timelineItem.content as? Event
        // The value formatted below is the event's start time despite the variable name; a null
        // event passes null to the date formatter.
        val endsAt = if (event != null) event.startsAt else null
        val context = mDueDateTextView.context
        val endsAtDate = DateUtil.getDateTimeString(endsAt)
        val startsString = context.getString(R.string.starts_x, endsAtDate)
        mDueDateTextView.text = startsString
        // The colour is set on every bind so this row does not keep a colour left by an earlier
        // use of the recycled view.
        mDueDateTextView.setTextColorResource(R.color.black2)
    }

    companion object {

        @JvmField
        val LAYOUT_ID = R.layout.stream_layout_event
    }

}
