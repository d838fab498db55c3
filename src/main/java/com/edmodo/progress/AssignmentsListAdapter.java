package com.edmodo.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.util.DateUtil;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

import java.util.Date;

/**
 * Class to populate a {@link android.widget.ListView} with a list of
 * assignments. There are two modes in which this adapter will function.
 * 1. List of assignments coming from one group
 * 2. List of assignments coming from multiple groups
 */
public class AssignmentsListAdapter extends ListAdapter<Assignment> {

    /**
     * Fills a list of assignments in one of two modes, one group or many, set once in the
     * constructor.
     */
    private final Context mContext;
    private final AssignmentsListAdapterListener mCallback;
    /**
     * When false, the listener must give a group for every position, or
     * getGroup(position).getName() fails.
     */
    private final boolean mSingleGroup;

    /**
     * Constructor for the adapter. This constructor will take in the
     * {@link AssignmentsListAdapterListener} that implements the required method
     * to get specific data from its callback.
     *
     * @param context Any valid {@link android.content.Context}.
     * @param callback The {@link AssignmentsListAdapterListener} object that will
     *                 provide information to the adapter.
     * @param singleGroup True, if the list is coming from one group.
     *                    False, if coming from multiple groups.
     */
    public AssignmentsListAdapter(Context context, AssignmentsListAdapterListener callback,
            boolean singleGroup) {
        mContext = context;
        mCallback = callback;
        mSingleGroup = singleGroup;
    }

    @Override
    protected View newView(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(ViewHolder.LAYOUT_LIST_ITEM_ID, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    protected void bindView(View view, final int position) {
        final Assignment assignment = getItem(position);
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // init the view depending on the assignment list.
        if (mSingleGroup) {
            viewHolder.init(mContext, assignment);
        } else {
            // Group lookup is by list position, so the listener's groups must follow the adapter's
            // order.
            viewHolder.init(mContext, assignment, mCallback.getGroup(position).getName());
        }

        // A new listener on every bind makes a recycled row report its current assignment and
        // position, not old ones.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onAssignmentClick(assignment, position);
            }
        });
    }

    /**
     * The interface to communicate with any {@link android.app.Activity}
     * that inflates the adapter and needs to perform custom actions.
     */
    public interface AssignmentsListAdapterListener {

        /**
         * Get a {@link Group} object given the position of an {@link Assignment}.
         *
         * @param position The position of the assignment in the list.
         * @return The {@link Group} object that creates the {@link Assignment}
         * at the position argument.
         */
        Group getGroup(int position);

        /**
         * Action to take when an assignment in the list is clicked.
         * 
         * @param assignment The {@link Assignment} that is associated
         * with the list item.
         * @param position The position of the assignment in the list.
         */
        void onAssignmentClick(Assignment assignment, int position);

    }

    private static class ViewHolder {

        private static final int LAYOUT_LIST_ITEM_ID =
                R.layout.assignment_list_item;

        private final TextView mAssignmentTitleTextView;
        private final TextView mAssignmentDueDateTextView;
        private final TextView mGroupNameTextView;

        /**
         * Constructor for the {@link AssignmentsListAdapter.ViewHolder}.
         * This object holds all references to the views inflated by the adapter.
         * This also prevents any call to {@link View#findViewById(int)} every
         * time the {@link View} is being recycled.
         *
         * @param v Any valid {@link View}.
         */
        private ViewHolder(View v) {
            mAssignmentTitleTextView =
                    (TextView) v.findViewById(R.id.textview_assignment_name);
            mAssignmentDueDateTextView =
                    (TextView) v.findViewById(R.id.textview_assignment_due_date);
            mGroupNameTextView =
                    (TextView) v.findViewById(R.id.textview_group_name);

            // hide this at first until init(Context, Assignment, String)
            // is called.
            mGroupNameTextView.setVisibility(View.GONE);
        }

        private void init(Context context, Assignment assignment) {
            setAssignmentTitleTextView(assignment.getTitle());
            setAssignmentDueDateTextView(context, assignment.getDueAt());
        }

        private void init(Context context, Assignment assignment, String groupName) {
            setAssignmentTitleTextView(assignment.getTitle());
            setAssignmentDueDateTextView(context, assignment.getDueAt());
            setGroupNameTextView(context, groupName);
        }

        private void setAssignmentTitleTextView(String title) {
            mAssignmentTitleTextView.setText(title);
        }

        private void setAssignmentDueDateTextView(Context context, Date dueDate) {
            mAssignmentDueDateTextView.setText(context.getString(
                    R.string.due_date_x, DateUtil.getDateTimeString(dueDate)));
        }

        private void setGroupNameTextView(Context context, String groupName) {
            // Set to visible on every call because the constructor hid it.
            mGroupNameTextView.setVisibility(View.VISIBLE);
            mGroupNameTextView.setText(context.getString(R.string.group_x, groupName));
        }

    }

}
