/*
 * Lists the submissions in an assignment-submitted notification, one row per user assignment,
 * showing the submitter's avatar, a late label and the submitted content, under a header with the
 * assignment title. newInstance stores the notification as an argument, and getHeaderTitle and
 * initMainLayout each read it back. SubmissionsAdapter holds the notification's submitter and
 * user-assignment arrays and pairs them by index. Tapping a row opens the detail screen with the
 * submitter, assignment and user assignment at that position.
 */
package com.edmodo.notifications.drilldowns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.datastructures.notifications.AssignmentSubmittedNotification;
import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.datastructures.notifications.lookup.UserAssignment;
import com.edmodo.gradebook.UserAssignmentDetailActivity;
import com.edmodo.network.VolleyManager;
import com.edmodo.util.lang.DateUtil;
import com.seltadex.edmodo.R;

public class AssignmentSubmittedDrilldownFragment extends NotificationDrilldownFragment
{
    /**
     * This layout must contain ListView_requests, which initMainLayout looks up.
     */
    private static final int LAYOUT_ID = R.layout.notification_drilldown_listview;
    private static final String EXTRA_NOTIFICATION = "extraNotification";
    
    public static AssignmentSubmittedDrilldownFragment newInstance(
            AssignmentSubmittedNotification notification)
    {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_NOTIFICATION, notification);
        
        AssignmentSubmittedDrilldownFragment fragment = new AssignmentSubmittedDrilldownFragment();
        fragment.setArguments(args);
        
        return fragment;
    }
    
    @Override
    protected String getHeaderTitle()
    {
        // Reads the notification from the arguments again, because initMainLayout keeps its copy
        // only in a local variable.
        AssignmentSubmittedNotification notification = 
                getArguments().getParcelable(EXTRA_NOTIFICATION); 
        Assignment assignment = notification.getAssignment();
        return assignment.getTitle();
    }
    
    @Override
    protected int getMainLayoutId()
    {
        return LAYOUT_ID;
    }

    @Override
    protected void initMainLayout(View v)
    {
        ListView listView = (ListView) v.findViewById(R.id.ListView_requests);
 
        // Create the list adapter
        final AssignmentSubmittedNotification notification = 
                getArguments().getParcelable(EXTRA_NOTIFICATION);    
        final Assignment assignment = notification.getAssignment();
        // The adapter is final so that the click listener can ask it for the submitter and user
        // assignment at the tapped position.
        final SubmissionsAdapter adapter = new SubmissionsAdapter(notification);        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Start up the activity to view the details of the user assignment
                UserAssignmentDetailActivity.launch(
                        getActivity(), 
                        adapter.getSubmitter(position), 
                        assignment, 
                        adapter.getItem(position));
            }
        });        
        listView.setAdapter(adapter);              
    }
    
    /**
     * Represents a single listview item.
     */
    private static class ViewHolder {
        /**
         * Caches the three child views so that getView does not call findViewById on every bind.
         */
        public final NetworkImageView profileImageView;
        public final TextView lateLabelTextView;
        public final TextView bodyTextView;

        public ViewHolder(View v) {
            profileImageView = (NetworkImageView) v.findViewById(R.id.SetSizeNetworkImageView_mainImage);
            lateLabelTextView = (TextView) v.findViewById(R.id.TextView_lateLabel);
            bodyTextView = (TextView) v.findViewById(R.id.TextView_body);
        }
    }
    
    /**
     * List adapter for a list of user submissions.
     */
    private static class SubmissionsAdapter extends BaseAdapter
    {
        private static final int ITEM_LAYOUT_ID = R.layout.notification_drilldown_basic_item;

        /**
         * mSubmitters and mUserAssignments are parallel arrays: index i of one belongs to index i
         * of the other. getCount uses only mUserAssignments, so mSubmitters must be at least as
         * long; for example, 3 user assignments with 2 submitters throws
         * ArrayIndexOutOfBoundsException when row 2 binds.
         */
        final User[] mSubmitters;
        final Assignment mAssignment;
        final UserAssignment[] mUserAssignments;

        public SubmissionsAdapter(AssignmentSubmittedNotification notification)
        {
            super();

            mSubmitters = notification.getSubmitters();
            // Used only to decide whether each submission is late.
            mAssignment = notification.getAssignment();
            mUserAssignments = notification.getUserAssignments();
        }

        @Override
        public int getCount()
        {
            // The row count comes from the user assignments alone; an empty array gives an empty
            // list.
            return mUserAssignments.length;
        }

        @Override
        public UserAssignment getItem(int position)
        {
            return mUserAssignments[position];
        }

        @Override
        public long getItemId(int position)
        {
            // Uses the user assignment's own id as the row id.
            UserAssignment userAssignment = mUserAssignments[position];
            return userAssignment.getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A null convertView means there is no recycled row; createView tags every new row
            // with a ViewHolder, so the cast below finds one on any row this adapter made.
            if (null == convertView)
            {
                convertView = createView(parent);
            }

            ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            // Bind the data
            User submitter = mSubmitters[position];
            // Each bind sets the avatar, label and body, so a recycled row keeps nothing from its
            // previous position.
            viewHolder.profileImageView.setImageUrl(submitter.getAvatarUrl(),
                    VolleyManager.getImageLoader());

            // Show the late label only for late submissions
            UserAssignment userAssignment = mUserAssignments[position];
            boolean isLate = DateUtil.isAssignmentLate(mAssignment, userAssignment);
            // GONE rather than INVISIBLE frees the label's space. Visibility is set in both cases
            // because a recycled row would otherwise keep the previous row's setting.
            int visibility = isLate ? View.VISIBLE : View.GONE;
            viewHolder.lateLabelTextView.setVisibility(visibility);
            
            String content = userAssignment.getContent();
            viewHolder.bodyTextView.setText(content);

            return convertView;
        }
        
        /**
         * Lets the click listener get the submitter paired with a row by index.
         */
        public User getSubmitter(int position)
        {
            return mSubmitters[position];
        }
        
        private static View createView(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Passing the parent with attachToRoot false applies the parent's layout params while
            // leaving the ListView to attach the row itself.
            View v = inflater.inflate(ITEM_LAYOUT_ID, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            
            // Store the viewHolder into a tag
            v.setTag(viewHolder);

            return v;
        }
    }
}
