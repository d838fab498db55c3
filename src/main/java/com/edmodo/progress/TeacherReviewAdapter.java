/*
 * Adapter for the teacher review list. It groups rows into sections bounded by header items of
 * type NONCOLLAPSABLE_SECTION_HEADER, which TeacherReviewFragment.preProcessTimeline inserts, and
 * creates its own view holders for item view type 2008 and header view type 2005. When a row is
 * swiped away, it sends a reviewed-status update for the underlying assignment or quiz and removes
 * the row at once.
 */
package com.edmodo.progress;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.androidlibrary.datastructure.stream.TimelineContent;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.put.UpdateNonMessageAssignmentRequest;
import com.edmodo.androidlibrary.network.put.UpdateQuizRequest;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.androidlibrary.todo.adapter.TimelineItemViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.uitableview.section.EdmSection;

import java.util.ArrayList;
import java.util.List;

class TeacherReviewAdapter extends AssignmentCenterAdapter implements TeacherReviewTouchHelperCallback.ItemTouchHelperListener {

    TeacherReviewAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener) {
        super(listener);
    }

    @Override
    public List<EdmSection> calculateSectionData() {
        // Builds one section per header item. A section's size is the distance to the next header
        // minus one, which excludes the header itself; for the last header it runs to the end of
        // the list. Example: headers at 0 and 4 in a 7-item list give sizes 3 and 2. Items before
        // the first header belong to no section.
        List<EdmSection> edmSections = new ArrayList<>();

        List<Integer> sections = new ArrayList<>();
        List<TimelineItem> items = getList();
        for (int i = 0; i < items.size(); i++) {
            TimelineItem item = items.get(i);
            if ("NONCOLLAPSABLE_SECTION_HEADER".equals(item.getType())) {
                sections.add(i);
            }
        }

        for (int j = 0; j < sections.size(); j++) {
            int tempSize;
            int start;
            // True only for the last header, whose section ends at the list size.
            if (sections.size() - 1 <= j) {
                tempSize = items.size();
                start = sections.get(j);
            } else {
                tempSize = sections.get(j + 1);
                start = sections.get(j);
            }
            EdmSection section = new EdmSection(tempSize - start - 1, true, false);
            edmSections.add(section);
        }

        return edmSections;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Regular items get the teacher timeline layout and the shared listener; any other
            // type falls back to the superclass.
            case 2008:
                return new TeacherReviewItemViewHolder(
                        ViewUtil.inflateView(com.seltadex.edmodo.R.layout.teacher_timeline_item,
                                parent), mListener);
            case 2005:
                return new SectionHeaderViewHolder(
                        ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent));
            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        // Only header rows are bound here, using the title stored in the item's month-divider
        // field. Every other row is bound by the superclass.
        if (type != 2005) {
            super.onBindItemViewHolder(holder, position);
        } else {
            TimelineItem item = getItem(position);
            // A missing item leaves the header holder with whatever it showed before.
            if (item != null) {
                ((SectionHeaderViewHolder) holder).setData(item.getMonthDividerTitle());
            }
        }
    }

    @Override
    public void onItemDismiss(int position, boolean reviewed) {
        // The reviewed flag comes from the swipe direction that the touch helper reports.
        TimelineItem item = getItem(position);

        if (item != null) {
            TimelineContent timelineContent = item.getContent();
            // Only Assignment and Quiz content gets a network update. Other content, such as
            // events, is just removed from the list.
            if (timelineContent instanceof Assignment) {
                Assignment assignment = (Assignment) timelineContent;
                new UpdateNonMessageAssignmentRequest(assignment.getId(),
                        assignment.getTitle(), assignment.getDueAt(),
                        reviewed, new NetworkCallback<Assignment>() {
                    // Nothing to do on success, because the row is already gone locally.
                    @Override
                    public void onSuccess(Assignment assignment) {

                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        LogUtil.e(networkError, () -> "Updating reviewed status failed.");
                    }
                }).addToQueue();
            } else if (timelineContent instanceof Quiz) {
                Quiz quiz = (Quiz) timelineContent;
                new UpdateQuizRequest(quiz.getId(), reviewed, new NetworkCallback<Quiz>() {
                    @Override
                    public void onSuccess(Quiz quiz) {
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        LogUtil.e(networkError, () -> "Updating reviewed status failed.");
                    }
                }).addToQueue();
            }
        }

        // Removal happens right away, whatever the request outcome. A failed update is only
        // logged, and the row stays hidden until the data reloads.
        remove(position);
    }

}
