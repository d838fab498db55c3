/*
 * Adapter for the teacher review list: it builds sections from header items, creates teacher
 * review rows and section headers, and handles dismissing a row. Dismissing sends a
 * reviewed-status update for assignments or quizzes through the request queue and removes the row
 * at once, without waiting for the reply.
 */
package com.edmodo.app.page.todo.assignment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.stream.TimelineContent;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.put.UpdateNonMessageAssignmentRequest;
import com.edmodo.app.model.network.put.UpdateQuizRequest;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.uitableview.section.EdmSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives dismiss callbacks through TeacherReviewTouchHelperCallback.ItemTouchHelperListener; the
 * listener goes to the base adapter, and review rows are built with mListener.
 */
public class TeacherReviewAdapter extends AssignmentCenterAdapter implements TeacherReviewTouchHelperCallback.ItemTouchHelperListener {

    public TeacherReviewAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener) {
        super(listener);
    }

    /**
     * This is the same calculation as in the student adapter: header positions split the list, and
     * each section counts the rows strictly between one header and the next header or the list
     * end. For headers at 1 and 4 in a list of 5, the sections hold 4-1-1 = 2 and 5-4-1 = 0 items.
     */
    @Override
    public List<EdmSection> calculateSectionData() {
        //each section runs from one section header to the next
        List<EdmSection> result = new ArrayList<>();
        List<Integer> indices = new ArrayList<>();

        List<TimelineItem> timelineItems = getList();

        for (int i = 0; i < timelineItems.size(); i++) {
            TimelineItem item = timelineItems.get(i);

            if ("NONCOLLAPSABLE_SECTION_HEADER".equals(item.getType())) {
                indices.add(i);
            }
        }

        for (int i = 0; i < indices.size(); i++) {
            int next;
            int numberOfItems;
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
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Only the review and header types are created here; every other view type falls to the
        // base adapter.
        switch (viewType) {
            case TYPE_TEACHER_REVIEW: {
                View itemView = ViewUtil.inflateView(TeacherReviewItemViewHolder.LAYOUT_ID, parent);
                return new TeacherReviewItemViewHolder(itemView, mListener);
            }
            case TYPE_UPCOMING_HEADER:
                View itemView = ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent);
                return new SectionHeaderViewHolder(itemView);
            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers are bound with the month divider title and skipped when the item is null; other
        // rows use the base binding.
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

    @Override
    public void onItemDismiss(int position, boolean status) {
        TimelineItem item = getItem(position);
        if (item != null) {
            TimelineContent content = item.getContent();
            if (content instanceof Assignment) {
                Assignment assignment = (Assignment) content;
                new UpdateNonMessageAssignmentRequest(assignment.getId(), assignment.getTitle(),
                        assignment.getDueAt(), status, new NetworkCallback<Assignment>() {
                    @Override
                    public void onSuccess(Assignment response) {
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // A failed update is only logged; the row is not put back.
                        LogUtil.e(error, () -> "Updating reviewed status failed.");
                    }
                }).addToQueue();
            } else if (content instanceof Quiz) {
                Quiz quiz = (Quiz) content;
                new UpdateQuizRequest(quiz.getId(), status, new NetworkCallback<Quiz>() {
                    @Override
                    public void onSuccess(Quiz response) {

                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Updating reviewed status failed.");
                    }
                }).addToQueue();
            }
        }

        // Runs for every position, including a null item or unhandled content, and right after
        // queuing, so the row is removed whether or not the update succeeds.
        remove(position);
    }
}
