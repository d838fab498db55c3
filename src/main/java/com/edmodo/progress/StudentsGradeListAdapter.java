package com.edmodo.progress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.datastructures.grades.Grade;
import com.edmodo.datastructures.grades.UserGrade;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.picasso.Picasso;

/*
 * Shows the list of Students, their profile pictures and the details about
 * their submissions if they turned it in or not and what the grade is
 */
public class StudentsGradeListAdapter extends ListAdapter<UserGrade> {
    public interface StudentsGradeListAdapterListener {
        void onStudentClick(UserGrade userGrade);
    }

    private final StudentsGradeListAdapterListener mCallback;

    public StudentsGradeListAdapter(StudentsGradeListAdapterListener callback) {
        mCallback = callback;
    }

    @Override
    protected View newView(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(ViewHolder.LAYOUT_LIST_ITEM_ID, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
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
        final UserGrade userGrade = getItem(position);

        /*
         * Only the first grade of the student is shown.
         */
        final Grade grade = userGrade.getGrades().get(0);

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.init(userGrade, grade);

        // The listener is replaced on each bind so recycled rows report their current student.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onStudentClick(userGrade);
            }

        });
    }

    /**
     * ViewHolder pattern for the ListView
     */
    private static class ViewHolder {
        private static final int LAYOUT_LIST_ITEM_ID = R.layout.student_list_item;

        private final ImageView mStudentIconImageView;
        private final TextView mStudentNameTextView;
        private final TextView mTurnedInStatusTextView;
        private final TextView mScoreTextView;

        private ViewHolder(View v) {
            mStudentIconImageView = (ImageView) v.findViewById(R.id.imageview_student_icon);
            mStudentNameTextView = (TextView) v.findViewById(R.id.textview_student_name);
            mTurnedInStatusTextView = (TextView) v.findViewById(R.id.textview_turned_in_status);
            mScoreTextView = (TextView) v.findViewById(R.id.textview_grade);
        }

        private void init(UserGrade userGrade, Grade grade) {
            setStudentAvatarImageView(userGrade.getAvatarUrl());
            setStudentNameTextView(userGrade.getFormalName());
            setTurnedInStatusTextView(grade);
            setScoreTextView(grade);
        }

        /**
         * Update the profile picture imageview
         * 
         * @param photoUrl
         *            The URL for the user's profile picture
         */
        private void setStudentAvatarImageView(String photoUrl) {
            // Picasso is given the application instance rather than the row's context, so loading
            // does not depend on the list's activity.
            Picasso.with(Edmodo.getInstance()).load(photoUrl).into(mStudentIconImageView);
        }

        /**
         * Update the textView that contains the Name of the student
         * 
         * @param name
         *            The name of the student to set on the textView
         */
        private void setStudentNameTextView(String name) {
            mStudentNameTextView.setText(name);
        }

        /**
         * Update the information details for whether the student turned in the
         * submission or not
         * 
         * @param grade
         * 	 			the grade associated with the item the text is being set on.
         */
        private void setTurnedInStatusTextView(Grade grade) {
            grade.initTurnedInStatusText(mTurnedInStatusTextView);
        }
        
        /**
         * Update the information details for the submission of the student
         * 
         * @param grade
         * 	 			the grade associated with the item the text is being set on.
         */
        private void setScoreTextView(Grade grade) {
            grade.initScoreText(mScoreTextView);
        }
    }
}
