/*
 * Shows a snapshot post in the stream: after the base holder binds the shared message parts,
 * setItem casts the message content to a SnapshotDescription, fills the title and due date, then
 * splits on the current user's type. Teachers see a turned-in count, the standards list and a
 * view-data button; every other user type sees the student header and a button to take the
 * snapshot, disabled once their ID is among those who completed it. Button taps go to the
 * SnapshotViewHolderListener passed to the constructor.
 */
package com.edmodo.stream.viewholders;

import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.Session;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotDescription;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.StringUtil;
import com.seltadex.edmodo.Edmodo;

public class SnapshotViewHolder extends MessageViewHolder
{
    public static final int LAYOUT_ID = com.seltadex.edmodo.R.layout.stream_layout_snapshot;

    /**
     * Resolved once when the class loads and shared by every holder; it is the color handed to
     * setColorSpan for each labeled line.
     */
    private static final int PRIMARY_TEXT_COLOR = Edmodo.getColorById(R.color.text_default);

    private SnapshotViewHolderListener mCallback;

    // Header for teachers
    private LinearLayout mHeaderContainerTeacher;
    private TextView mTurnedInCountTextView;

    // Header for students
    private RelativeLayout mHeaderContainerStudent;

    // Elements common to both teachers and students
    private TextView mTitleTextView;
    private TextView mDueDateTextView;
    private TextView mStandardsTextView;
    private Button mActionButton;

    public SnapshotViewHolder(View rootView, SnapshotViewHolderListener callback, boolean isStreamItem)
    {
        super(rootView, callback, isStreamItem);

        mCallback = callback;

        // Fills the message body field declared by the base holder with this layout's body
        // container.
        mPostBodyView = (LinearLayout) rootView.findViewById(com.seltadex.edmodo.R.id.message_body);
        
        mHeaderContainerTeacher = (LinearLayout) rootView.findViewById(com.seltadex.edmodo.R.id.header_container_teacher);
        mHeaderContainerStudent = (RelativeLayout) rootView.findViewById(com.seltadex.edmodo.R.id.header_container_student);
        
        mTurnedInCountTextView = (TextView) rootView.findViewById(com.seltadex.edmodo.R.id.textview_turned_in_count);
        mTitleTextView = (TextView) rootView.findViewById(com.seltadex.edmodo.R.id.textview_title);
        mDueDateTextView = (TextView) rootView.findViewById(com.seltadex.edmodo.R.id.textview_due_date);
        mStandardsTextView = (TextView) rootView.findViewById(com.seltadex.edmodo.R.id.textview_standards);
        mActionButton = (Button) rootView.findViewById(com.seltadex.edmodo.R.id.button_snapshot_action);
    }

    @Override
    public void setItem(Message message)
    {
        super.setItem(message);
        
        setSnapshotContent(message);
    }

    private void setSnapshotContent(Message message)
    {
        // The cast assumes setItem only receives messages whose content is a SnapshotDescription;
        // any other content throws ClassCastException.
        SnapshotDescription snapshotDescription = (SnapshotDescription) message.getContent();
        
        // Title
        String title = snapshotDescription.getTitle();
        SpannableString titleSpan = Edmodo.getSpannableStringById(com.seltadex.edmodo.R.string.title_x, title);
        // The title alone is passed with the primary color, the same pattern used below for the
        // due date and the standards.
        StringUtil.setColorSpan(titleSpan, title, PRIMARY_TEXT_COLOR);
        mTitleTextView.setText(titleSpan);

        // Due date
        String dueDateStr = DateUtil.getDateTimeString(snapshotDescription.getDueAt());
        SpannableString dueDateSpan = Edmodo.getSpannableStringById(com.seltadex.edmodo.R.string.due_on_x, dueDateStr);
        StringUtil.setColorSpan(dueDateSpan, dueDateStr, PRIMARY_TEXT_COLOR);
        mDueDateTextView.setText(dueDateSpan);
        
        // User type 1 is a teacher
        if (Session.getCurrentUserType() == User.TYPE_TEACHER)
        {
            setTeacherViews(snapshotDescription);
        }
        else
        {
            // Any user type other than teacher, not only students, takes this path.
            setStudentViews(snapshotDescription);
        }
    }

    private void setTeacherViews(final SnapshotDescription snapshotDescription)
    {
        // Both headers are set on every bind because a recycled holder may last have shown the
        // other role.
        mHeaderContainerTeacher.setVisibility(View.VISIBLE);
        mHeaderContainerStudent.setVisibility(View.GONE);
        
        // String.valueOf turns the count into text; an int passed straight to setText would be
        // read as a string resource ID.
        mTurnedInCountTextView.setText(String.valueOf(snapshotDescription.getCompletedCount()));
        // Standards
        String standardsString = toCommaDelimitedStringWithSpace(snapshotDescription.getStandards());
        SpannableString standardsSpan = Edmodo.getSpannableStringById(com.seltadex.edmodo.R.string.standards_x, standardsString);
        
        StringUtil.setColorSpan(standardsSpan, standardsString, PRIMARY_TEXT_COLOR);
        mStandardsTextView.setText(standardsSpan);
        // Made visible again here because the student path hides it.
        mStandardsTextView.setVisibility(View.VISIBLE);
        
        // Action button
        mActionButton.setEnabled(true);
        // Re-enabled and relabeled because a student binding may have left the button disabled
        // with the completed label.
        mActionButton.setText(com.seltadex.edmodo.R.string.view_data);
        // The anonymous listener captures this snapshotDescription, so each bind replaces it to
        // point at the current item.
        mActionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mCallback.onViewDataButtonClick(snapshotDescription);                
            }
        });
    }

    private void setStudentViews(final SnapshotDescription snapshotDescription)
    {
        mHeaderContainerTeacher.setVisibility(View.GONE);
        mHeaderContainerStudent.setVisibility(View.VISIBLE);
        
        mStandardsTextView.setVisibility(View.GONE);
        
        // Only enable the action button if the student has not completed this Snapshot
        if (snapshotDescription.getCompletedIds().contains(Session.getCurrentUserId()))
        {
            // Chosen when the current user's ID is in the completed IDs; this branch sets no click
            // listener.
            mActionButton.setEnabled(false);
            mActionButton.setText(com.seltadex.edmodo.R.string.snapshot_completed);
        }
        else
        {
            mActionButton.setEnabled(true);
            mActionButton.setText(com.seltadex.edmodo.R.string.take_this_snapshot);
            mActionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    mCallback.onTakeSnapshotButtonClick(snapshotDescription);                
                }
            });
        }
    }

    /**
     * Puts ", " only between items, e.g. {"Math", "ELA"} gives "Math, ELA"; an empty array gives
     * an empty string, which still goes into the standards label.
     */
    private String toCommaDelimitedStringWithSpace(String[] stringArray)
    {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < stringArray.length; i++)
        {
            sb.append(stringArray[i]);
            if (i < stringArray.length - 1)
            {
                sb.append(", ");
            }
        }

        return sb.toString();
    }
    
    //-----------------------------------------------------------------------------------------------
    // Inner Classes
    //-----------------------------------------------------------------------------------------------

    public interface SnapshotViewHolderListener extends MessageViewHolderListener
    {
        /**
         * Called when a student taps the enabled button for a snapshot they have not completed.
         */
        public void onTakeSnapshotButtonClick(SnapshotDescription snapshotDescription);
        /**
         * Called when a teacher taps the view-data button.
         */
        public void onViewDataButtonClick(SnapshotDescription snapshotDescription);
    }

}
