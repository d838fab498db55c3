/*
 * Fills one event row from an event: the month and day come from its start time, the description
 * from its content text, and the details line from the span between start and end. The four text
 * views are looked up once in the constructor and reused on every bind.
 */
package com.edmodo.communities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.views.EdmodoViewHoldable;
import com.seltadex.edmodo.R;

public class EventViewHolder extends RecyclerView.ViewHolder implements EdmodoViewHoldable<Event> {

    private final TextView mMonthTextView;
    private final TextView mDateTextView;
    private final TextView mDescriptionTextView;
    private final TextView mDetailsTextView;

    EventViewHolder(View itemView) {
        super(itemView);

        mMonthTextView = (TextView) itemView.findViewById(R.id.month_textview);
        mDateTextView = (TextView) itemView.findViewById(R.id.date_textview);
        mDescriptionTextView = (TextView) itemView.findViewById(R.id.description_textview);
        mDetailsTextView = (TextView) itemView.findViewById(R.id.details_textview);
    }

    @Override
    public void setData(Event event) {
        mMonthTextView.setText(DateUtil.getThreeCharacterMonth(event.getStartsAt()));
        // getDate's number is turned into a string first, because passing an int to
        // TextView.setText would be read as a resource id.
        mDateTextView.setText(String.valueOf(DateUtil.getDate(event.getStartsAt())));
        mDescriptionTextView.setText(event.getContentText());
        mDetailsTextView.setText(DateUtil.getDuration(event.getStartsAt(), event.getEndsAt()));
    }
}
