/*
 * Shows a single assignment-due notification: the creator's avatar, a linked title built from the
 * assignment title and due date, the assignment description, and a button that opens the turn-in
 * screen. newInstance stores the notification as a parcelable argument, and initMainLayout reads
 * it back to fill the views. On a click, the button builds an AssignmentPost from the
 * notification's assignment, and the turn-in intent takes its id and description from that post
 * and its title from the assignment.
 */
package com.edmodo.notifications.drilldowns;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.assignments.TurnInAssignmentActivity;
import com.edmodo.datastructures.notifications.AssignmentDueNotification;
import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.postsstream.AssignmentPost;
import com.edmodo.network.VolleyManager;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.R;

import java.util.Date;

/**
 * Displays a notification of an assignment due, with a button to turn in the
 * assignment. Inflates from assignment_due_drilldown_fragment.xml.
 */
public class AssignmentDueDrilldownFragment extends NotificationDrilldownFragment
{
    private static final int LAYOUT_ID = R.layout.assignment_due_drilldown_fragment;
    /**
     * Key under which newInstance stores the notification and initMainLayout reads it back; both
     * must use this same key.
     */
    private static final String EXTRA_NOTIFICATION = "extraNotification";
    
    /**
     * The notification goes into the arguments bundle rather than a field, because Android
     * restores a fragment's arguments when it re-creates the fragment.
     */
    public static AssignmentDueDrilldownFragment newInstance(
            AssignmentDueNotification notification)
    {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_NOTIFICATION, notification);
        
        AssignmentDueDrilldownFragment fragment = new AssignmentDueDrilldownFragment();
        fragment.setArguments(args);
        
        return fragment;
    }
    
    @Override
    protected String getHeaderTitle()
    {
        // don't need the header.
        return null;
    }

    @Override
    protected int getMainLayoutId()
    {
        return LAYOUT_ID;
    }

    @Override
    protected void initMainLayout(View v)
    {
        Bundle arguments = getArguments();
        // Assumes the fragment came from newInstance; without this argument the notification is
        // null and the calls below throw NullPointerException.
        AssignmentDueNotification notification = arguments.getParcelable(EXTRA_NOTIFICATION);
        
        // Set the profile image view
        NetworkImageView profileNetworkImageView = (NetworkImageView) 
                v.findViewById(R.id.NetworkImageView_profilePic);
        String avatarUrl = notification.getAssignmentCreator().getAvatarUrl();        
        profileNetworkImageView.setImageUrl(avatarUrl, VolleyManager.getImageLoader());

        // Set the title with hyperlink
        TextView titleTextView = (TextView) v.findViewById(R.id.TextView_title);
        final Assignment assignment = notification.getAssignment();
        String assignmentTitle = assignment.getTitle();
        Date dueDate = notification.getDueDate();
        // The title spannable is built first and handed to linkifyAssignment along with the plain
        // title and assignment id; that call's return value is not used, so any link lands on this
        // same object, and it must run before setText.
        SpannableString title = AssignmentDueNotification.constructTitle(assignmentTitle, dueDate);        
        LinkUtil.linkifyAssignment(title, assignmentTitle, assignment.getId());        
        titleTextView.setText(title);

        // Set the content
        TextView contentTextView = (TextView) v.findViewById(R.id.TextView_content);
        String content = assignment.getDescription();
        contentTextView.setText(content);

        // Set up the turn in assignment button
        Button turnInButton = (Button) v.findViewById(R.id.Button1);
        // The listener captures the final assignment from initMainLayout, so a click always acts
        // on the assignment of the notification shown.
        turnInButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new post is built on each click, and only its id and description are read
                // here.
                AssignmentPost assignmentPost = createAssignmentPost(assignment);
                // The turn-in screen takes the assignment's id, title and description.
                Intent turnInAssignmentIntent = 
                        TurnInAssignmentActivity.createIntent(getActivity(),
                                assignmentPost.getAssignmentId(), assignment.getTitle(),
                                assignmentPost.getDescription());
                
                ActivityUtil.startActivity(AssignmentDueDrilldownFragment.this, 
                        turnInAssignmentIntent);                
            }            
        });              
    }

    /**
     * Builds a student-side, not-turned-in post: id, description and due date are copied from the
     * assignment, and isTurnedIn and isTeacher are both false.
     */
    private static AssignmentPost createAssignmentPost(Assignment assignment)
    {
        AssignmentPost assignmentPost = new AssignmentPost.Builder()
            .setAssignmentId(assignment.getId())
            .setDescription(assignment.getDescription())
            .setDueDate(assignment.getDueDate())
            .setIsTurnedIn(false)
            .setIsTeacher(false)
            .build();       
        return assignmentPost;
    }        
}
