/*
 * Fills an event row. The month and day come from the start time, the description is the event's
 * text, and the details line is the span from start to end.
 */
package com.edmodo.app.page.community.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.page.common.view.EdmodoViewHoldable;
import com.edmodo.app.util.DateUtil;

public class EventViewHolder extends RecyclerView.ViewHolder implements EdmodoViewHoldable<Event> {

    private final TextView mMonthTextView;
    private final TextView mDateTextView;
    private final TextView mDescriptionTextView;
    private final TextView mDetailsTextView;

    /**
     * Package-private, so rows are built from within this package, as EventsAdapter does.
     */
    EventViewHolder(View itemView) {
        super(itemView);

        mMonthTextView = itemView.findViewById(R.id.month_textview);
        mDateTextView = itemView.findViewById(R.id.date_textview);
        mDescriptionTextView = itemView.findViewById(R.id.description_textview);
        mDetailsTextView = itemView.findViewById(R.id.details_textview);
    }

    @Override
    public void setData(Event event) {
        // The month and the day both come from the start time; the day number is turned into a
        // string so setText treats it as text, not as a resource id.
        mMonthTextView.setText(DateUtil.getThreeCharacterMonth(event.getStartsAt()));
        mDateTextView.setText(String.valueOf(DateUtil.getDate(event.getStartsAt())));
        mDescriptionTextView.setText(event.getContentText());
        // The details line is the duration from start to end, as DateUtil formats it.
        mDetailsTextView.setText(DateUtil.getDuration(event.getStartsAt(), event.getEndsAt()));
    }
}
