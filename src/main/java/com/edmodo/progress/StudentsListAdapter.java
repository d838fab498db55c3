package com.edmodo.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.datastructures.grades.UserGrade;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.picasso.Picasso;

/*
 * Shows the list of Students, their profile pictures and how many
 * submissions they have turned in
 */
public class StudentsListAdapter extends ListAdapter<UserGrade> {
    public interface StudentsListAdapterListener {
        void onStudentClick(UserGrade userGrade);
    }

    private final StudentsListAdapterListener mCallback;
    /**
     * The context is kept only to format the submissions string during binding.
     */
    private final Context mContext;

    public StudentsListAdapter(Context context,
            StudentsListAdapterListener callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    protected View newView(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                ViewHolder.LAYOUT_LIST_ITEM_ID, parent, false);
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

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.init(mContext, userGrade);
        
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
        /**
         * Uses the same layout as StudentsGradeListAdapter; the turned-in status view shows the
         * submission count here.
         */
        private static final int LAYOUT_LIST_ITEM_ID = R.layout.student_list_item;

        private final ImageView mStudentIconImageView;
        private final TextView mStudentNameTextView;
        private final TextView mNumOfSubmissionsTextView;

        private ViewHolder(View v) {
            mStudentIconImageView = (ImageView) v.findViewById(R.id.imageview_student_icon);
            mStudentNameTextView = (TextView) v.findViewById(R.id.textview_student_name);
            mNumOfSubmissionsTextView = (TextView) v.findViewById(R.id.textview_turned_in_status);
        }

        private void init(Context context, UserGrade userGrade) {
            setStudentAvatarImageView(userGrade.getAvatarUrl());
            setStudentNameTextView(userGrade.getFormalName());
            setNumOfSubmissionsTextView(context, userGrade.getTurnedInCount());
        }

        /**
         * Update the profile picture imageview
         * 
         * @param photoUrl
         *            The URL for the user's profile picture
         */
        private void setStudentAvatarImageView(String photoUrl) {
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
         * Update the textView that contains the number of submissions of the student
         * 
         * @param context
         *            The context used to load the string resource
         * @param numOfSubmissions
         *            The number of submissions the student turned in
         */
        private void setNumOfSubmissionsTextView(Context context,
                int numOfSubmissions) {
            mNumOfSubmissionsTextView
                        .setText(context.getString(R.string.x_submissions, String.valueOf(numOfSubmissions)));
        }
    }
}
