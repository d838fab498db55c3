/*
 * Shows an assignments-submitted notification: the target assignment's title, description and
 * formatted due date above a list backed by AssignmentsSubmittedAdapter. The notification is
 * passed as an argument and survives re-creation through onSaveInstanceState and onCreate. Tapping
 * a row opens AssignmentDetailActivity with the assignment id and the notification creator's id.
 * These values come from the notification rather than the tapped row, so each row opens the same
 * detail screen.
 */
package com.edmodo.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.BaseFragment;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.progress.AssignmentDetailActivity;

/**
 * Displays a fragment displaying an assignments submitted notification.
 */
public class AssignmentsSubmittedFragment extends BaseFragment {

    /**
     * One key serves both the arguments and the saved-state bundle.
     */
    private static final String KEY_NOTIFICATION = "notification";

    private static final int LAYOUT_ID =
            com.seltadex.edmodo.R.layout.assignments_submitted_fragment;

    private Notification mNotification;

    public static AssignmentsSubmittedFragment newInstance(Notification notification) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_NOTIFICATION, notification);
        AssignmentsSubmittedFragment fragment = new AssignmentsSubmittedFragment();
        // Arguments set here survive framework re-creation of the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means first creation, so the notification comes from the arguments.
        // Otherwise it comes from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            mNotification = getArguments().getParcelable(KEY_NOTIFICATION);
        } else {
            mNotification = savedInstanceState.getParcelable(KEY_NOTIFICATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(LAYOUT_ID, container, false);

        // This cast throws ClassCastException if the notification's target is not an Assignment.
        Assignment assignment = (Assignment)mNotification.getTarget();

        TextView nameTextView = (TextView)layout.findViewById(
                com.seltadex.edmodo.R.id.textview_assignment_name);
        nameTextView.setText(assignment.getTitle());

        TextView descriptionTextView = (TextView)layout.findViewById(
                com.seltadex.edmodo.R.id.textview_assignment_description);
        descriptionTextView.setText(assignment.getContentText());

        TextView dueDateTextView = (TextView)layout.findViewById(
                com.seltadex.edmodo.R.id.textview_assignment_due_date);
        // DateUtil formats the due time first, and the result fills the due_date_x format string.
        String dueDateFormatted = DateUtil.getDateTimeString(assignment.getDueAt());
        String dueDateText = getString(
                com.seltadex.edmodo.R.string.due_date_x, dueDateFormatted);
        dueDateTextView.setText(dueDateText);

        // The adapter gets the same notification, which supplies the submitter and late flag for
        // every row.
        AssignmentsSubmittedAdapter adapter = new AssignmentsSubmittedAdapter(mNotification);
        ListView listView = (ListView)layout.findViewById(
                com.seltadex.edmodo.R.id.listview_assignments);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position and id are ignored; only the notification's assignment id and creator
                // id go into the intent.
                ActivityUtil.startActivity(getActivity(), AssignmentDetailActivity.createIntent(
                        getActivity(), ((Assignment)mNotification.getTarget()).getId(),
                        mNotification.getCreator().getId()));
            }

        });

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isAdded guard keeps the title update to times when getActivity() is attached.
        if (isAdded()) {
            getActivity().setTitle(
                    getString(com.seltadex.edmodo.R.string.student_submissions));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can read the notification back from savedInstanceState.
        outState.putParcelable(KEY_NOTIFICATION, mNotification);
        super.onSaveInstanceState(outState);
    }

}
