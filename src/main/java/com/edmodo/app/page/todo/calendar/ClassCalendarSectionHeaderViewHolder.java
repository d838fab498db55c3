/*
 * Shows the title of a class calendar section, chosen by the section-header content type of the
 * bound item.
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
 * ViewHolder for section title of class calendar.
 */

public class ClassCalendarSectionHeaderViewHolder extends RecyclerView.ViewHolder {
    static final int LAYOUT = R.layout.class_calendar_section_header_view;
    private TextView mTvTitle;

    ClassCalendarSectionHeaderViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView)itemView.findViewById(R.id.tv_title);
    }

    public void setData(TimelineItem item) {
        // A null item leaves the previous title untouched.
        if (item != null) {
            // Stays empty for content types that are not section headers, so an unexpected type
            // shows a blank title instead of stale text.
            String title = "";
            switch (item.getContentType()) {
                case ApiTypes.SECTION_HEADER_ASSIGNMENT_AND_QUIZ:
                    // The combined title joins the two localized labels with " & ": the
                    // assignments label, then " & ", then the quizzes label.
                    title = Edmodo.getStringById(R.string.assignments) + " & " + Edmodo.getStringById(R.string.quizzes);
                    break;
                case ApiTypes.SECTION_HEADER_EVENT:
                    title = Edmodo.getStringById(R.string.events);
                    break;
                case ApiTypes.SECTION_HEADER_AGENDA:
                    title = Edmodo.getStringById(R.string.agendas);
                    break;
                default:
                    break;
            }
            mTvTitle.setText(title);
        }
    }
}
