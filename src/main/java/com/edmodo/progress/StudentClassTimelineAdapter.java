/*
 * An adapter for student class timelines. It shows assignment and quiz rows with one review
 * layout, groups rows into sections starting at header rows inside the data, and binds those
 * header rows with their titles. Section sizes are worked out only from header positions, so rows
 * placed before the first header belong to no section.
 */
package com.edmodo.progress;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.androidlibrary.todo.adapter.TimelineItemViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.library.ui.uitableview.section.EdmSection;

import java.util.ArrayList;
import java.util.List;

class StudentClassTimelineAdapter extends AssignmentCenterAdapter {

    StudentClassTimelineAdapter(
            TimelineItemViewHolder.TimelineItemViewHolderListener listener) {
        super(listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Types 2003 and 2006 both become 2009, so onCreateViewHolder inflates the same review
        // holder for each.
        int rawType = super.getItemViewType(position);
        // Assignment and quiz items are shown with the review item layout
        if (rawType == 2003
                || rawType == 2006) {
            return 2009;
        } else {
            return rawType;
        }
    }

    @Override
    public List<EdmSection> calculateSectionData() {
        List<EdmSection> sections = new ArrayList<>();
        List<Integer> headerPosList = new ArrayList<>();
        List<TimelineItem> itemList = getList();
        for (int i = 0; i < itemList.size(); i++) {
            TimelineItem item = itemList.get(i);
            if ("NONCOLLAPSABLE_SECTION_HEADER".equals(item.getType())) {
                headerPosList.add(i);
            }
        }

        for (int i = 0; i < headerPosList.size(); i++) {
            // The last header's section runs to the end of the list. For example, with [H, a, b,
            // H, c] the headers are at 0 and 3, giving sizes 3-0-1=2 and 5-3-1=1. The header row
            // itself is not counted. A list with no headers gives no sections.
            int nextSectionPos = (headerPosList.size() - 1 > i) ? headerPosList.get(i + 1) : itemList.size();
            sections.add(new EdmSection(nextSectionPos - headerPosList.get(i) - 1, true,
                    false));
        }
        return sections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2009:
                return new TeacherReviewItemViewHolder(ViewUtil.inflateView(
                        com.seltadex.edmodo.R.layout.teacher_timeline_item, parent), mListener);
            // Type 2005 gets a plain section header holder, and onBindItemViewHolder treats the
            // same type separately.
            case 2005:
                return new SectionHeaderViewHolder(
                        ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows skip the superclass binding and show only their divider title. The cast
        // relies on type 2005 holders being created as SectionHeaderViewHolder above.
        if (getItemViewType(position) != 2005) {
            super.onBindItemViewHolder(holder, position);
        } else {
            TimelineItem item = getItem(position);
            if (item != null) {
                ((SectionHeaderViewHolder) holder).setData(item.getMonthDividerTitle());
            }
        }
    }
}
