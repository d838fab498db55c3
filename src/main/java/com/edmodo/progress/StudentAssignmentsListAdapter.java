package com.edmodo.progress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.datastructures.grades.Grade;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

/*
 * Shows the list of assignments under the current student along with their
 * scores (if any) and whether or not the student turned in that assignment
 */
public class StudentAssignmentsListAdapter extends ListAdapter<Grade> {
    private final StudentAssignmentsListAdapterListener mCallback;

    /**
     * Listener for events received through the StudentAssignmentsListAdapter callback.
     */
    public interface StudentAssignmentsListAdapterListener {
        void onSubmissionClick(Grade grade);
    }

    public StudentAssignmentsListAdapter(StudentAssignmentsListAdapterListener callback) {
        mCallback = callback;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.edmodo.widget.ListAdapter#newView(android.view.ViewGroup,
     * int)
     */
    @Override
    protected View newView(ViewGroup parent, int position) {
        // Inflated with attachToRoot false, since the list attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(ViewHolder.LAYOUT_LIST_ITEM_ID, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // Tagging the holder lets bindView reuse the found child views without calling
        // findViewById again.
        v.setTag(viewHolder);

        return v;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.edmodo.widget.ListAdapter#bindView(android.view.View,
     * int)
     */
    @Override
    protected void bindView(View view, int position) {
        final Grade grade = getItem(position);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.init(grade);
        
        // A new listener is set on each bind, so a recycled row always reports the grade it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mCallback is set in the constructor and never checked, so a null listener fails
                // only on click.
                mCallback.onSubmissionClick(grade);
            }
        });
    }

    /**
     * ViewHolder pattern for the ListView
     */
    private static class ViewHolder {
        private static final int LAYOUT_LIST_ITEM_ID = R.layout.progress_student_assignment_item;

        private final TextView mAssignmentTitleTextView;
        private final TextView mSubmissionTurnInDateTextView;
        private final TextView mGradeTextView;

        private ViewHolder(View v) {
            mAssignmentTitleTextView = (TextView) v.findViewById(R.id.TextView_assignmentTitle);
            mSubmissionTurnInDateTextView = (TextView) v.findViewById(R.id.textview_turned_in_status);
            mGradeTextView = (TextView) v.findViewById(R.id.TextView_score);
        }

        private void init(Grade grade) {
            // String.valueOf turns a null title into the text "null" rather than throwing.
            setAssignmentTitleTextView(String.valueOf(grade.getTitle()));
            setScoreTextView(grade);
            setTurnedInStatus(grade);
        }

        /**
         * Update the textView that contains the title of the assignment
         * 
         * @param name
         *            The title of the assignment to set on the textView
         */
        private void setAssignmentTitleTextView(String name) {
            mAssignmentTitleTextView.setText(name);
        }

        /**
         * Update the information details for the submission of the student
         * 
         * @param grade
         * 	 			the grade associated with the item the text is being set on.
         */
        private void setScoreTextView(Grade grade) {
            // Grade writes its own score text into the view, so score formatting lives in Grade.
            grade.initScoreText(mGradeTextView);
        }

        /**
         * Update the information details for whether the student turned in the
         * submission or not
         * 
         * @param grade
         * 	 			the grade associated with the item the text is being set on.
         */
        private void setTurnedInStatus(Grade grade) {
            grade.initTurnedInStatusText(mSubmissionTurnInDateTextView);
        }
    }
}
