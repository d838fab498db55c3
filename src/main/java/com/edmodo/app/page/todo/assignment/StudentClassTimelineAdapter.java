/*
 * Adapter for a student's class timeline that reuses the assignment-center list. It draws due and
 * upcoming items with the teacher-review row layout and draws upcoming headers as plain section
 * headers. Sections are recomputed from the list by scanning for non-collapsible header items, and
 * header rows are bound with the item's month divider title.
 */
package com.edmodo.app.page.todo.assignment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.uitableview.section.EdmSection;

import java.util.ArrayList;
import java.util.List;

public class StudentClassTimelineAdapter extends AssignmentCenterAdapter {

    public StudentClassTimelineAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener) {
        super(listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the due and upcoming item types are remapped; every other type from the base
        // adapter passes through, so onCreateViewHolder still defers to the base for them.
        int type = super.getItemViewType(position);
        switch (type) {
            case TYPE_DUE_ITEM:
            case TYPE_UPCOMING_ITEM:
                // shown with the teacher review row
                return TYPE_STUDENT_CLASS_TIMELINE;
        }
        return type;
    }

    @Override
    public List<EdmSection> calculateSectionData() {
        //each section runs from one section header to the next
        List<EdmSection> result = new ArrayList<>();
        List<Integer> indices = new ArrayList<>();

        List<TimelineItem> timelineItems = getList();

        // Collects the positions of header items; items before the first header fall in no
        // section.
        for (int i = 0; i < timelineItems.size(); i++) {
            TimelineItem item = timelineItems.get(i);

            if ("NONCOLLAPSABLE_SECTION_HEADER".equals(item.getType())) {
                indices.add(i);
            }
        }

        for (int i = 0; i < indices.size(); i++) {
            int next;
            int numberOfItems;
            // For the last header the section extends to the end of the list. For example, headers
            // at 0 and 3 in a list of 6 give sections of 3-0-1 = 2 and 6-3-1 = 2 items, and a list
            // with no headers yields no sections.
            if (indices.size() - 1 <= i) {
                //no next header
                next = timelineItems.size();
                numberOfItems = next - indices.get(i) - 1;
            } else {
                next = indices.get(i + 1);
                numberOfItems = next - indices.get(i) - 1;
            }

            result.add(new EdmSection(numberOfItems, true, false));
        }

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STUDENT_CLASS_TIMELINE: {
                View itemView = ViewUtil.inflateView(TeacherReviewItemViewHolder.LAYOUT_ID, parent);
                return new TeacherReviewItemViewHolder(itemView, mListener);
            }
            case TYPE_UPCOMING_HEADER:
                View itemView = ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent);
                return new SectionHeaderViewHolder(itemView);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are bound here with the month divider title, and a null item leaves the
        // header unchanged; all other rows go to the base binding.
        if (getItemViewType(position) != TYPE_UPCOMING_HEADER) {
            super.onBindItemViewHolder(holder, position);
        } else {
            TimelineItem item = getItem(position);
            if (item != null) {
                SectionHeaderViewHolder viewHolder = (SectionHeaderViewHolder) holder;
                viewHolder.setData(item.getMonthDividerTitle());
            }
        }
    }
}
