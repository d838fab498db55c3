/*
 * Shows the placeholder text for a calendar section that has no items, chosen by the empty-section
 * content type of the bound item.
 */
package com.edmodo.app.page.todo.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.stream.TimelineItem;

/**
 *
 * ViewHolder for section empty data in class calendar.
 */

public class ClassCalendarSectionEmptyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Layout the adapter inflates when it creates this holder.
     */
    static final int LAYOUT = R.layout.class_calendar_section_empty_view;
    private TextView mTvTitle;

    ClassCalendarSectionEmptyViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView)itemView.findViewById(R.id.tv_title);
    }

    public void setData(TimelineItem item) {
        // A null item leaves the text from the previous binding in place. An unrecognized content
        // type sets an empty title.
        if (item != null) {
            String title = "";
            switch (item.getContentType()) {
                case ApiTypes.SECTION_EMPTY_ASSIGNMENT_AND_QUIZ:
                    title = Edmodo.getStringById(R.string.section_assignment_and_quiz_empty);
                    break;
                case ApiTypes.SECTION_EMPTY_EVENT:
                    title = Edmodo.getStringById(R.string.section_event_empty);
                    break;
                case ApiTypes.SECTION_EMPTY_AGENDA:
                    title = Edmodo.getStringById(R.string.section_agenda_empty);
                    break;
                default:
                    break;
            }
            mTvTitle.setText(title);
        }
    }
}
