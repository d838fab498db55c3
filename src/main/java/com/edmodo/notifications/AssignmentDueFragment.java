/*
 * Shows one assignment-due notification: the creator's avatar, a linked title, the assignment's
 * content text and a turn-in button. The notification is put into the arguments by newInstance,
 * read back in onCreate from either the arguments or the saved state, and saved again in
 * onSaveInstanceState, so onCreateView can rely on mNotification being set. After building the
 * views, onCreateView starts an asynchronous submitted check whose success calls
 * setTurnInButtonVisibility. A failed check only logs, so the button stays as the layout inflated
 * it. Tapping the button starts TurnInAssignmentActivity for a result.
 */
package com.edmodo.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.BaseFragment;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.net.LinkUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.assignments.TurnInAssignmentActivity;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.network.get.CheckAssignmentSubmittedRequest;
import com.edmodo.util.NotificationsStringFormatter;
import com.seltadex.edmodo.Edmodo;
import com.squareup.picasso.Picasso;

/**
 * Displays a fragment for an assignment due notification including a turn in button.
 */
public class AssignmentDueFragment extends BaseFragment {
    /**
     * Key used both for the arguments written in newInstance and for the saved-state bundle, so
     * onCreate reads the notification the same way in either case.
     */
    private static final String KEY_NOTIFICATION = "notification";

    private static final int LAYOUT_ID =
            com.seltadex.edmodo.R.layout.assignment_due_fragment;

    // Instance member variables.
    private Notification mNotification;
    /**
     * Assigned only in onCreateView. setTurnInButtonVisibility dereferences it, so that method
     * must not run before the view exists.
     */
    private Button mTurnInButton;

    /**
     * Constructs a new instance for the given notification.
     */
    public static AssignmentDueFragment newInstance(Notification notification) {
        AssignmentDueFragment fragment = new AssignmentDueFragment();

        Bundle args = new Bundle();
        // The notification travels as a parcelable argument so a fragment the framework re-creates
        // still receives it.
        args.putParcelable(KEY_NOTIFICATION, notification);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means first creation, so the notification comes from the arguments. After
        // re-creation it comes from the bundle written in onSaveInstanceState.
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

        ImageView profileImageView = (ImageView)layout.findViewById(
                com.seltadex.edmodo.R.id.imageview_profile_pic);
        String avatarUrl = mNotification.getCreator().getSmallAvatar();
        // Picasso.with takes a Context, and Edmodo.getInstance() supplies it here. The avatar
        // loads asynchronously into the image view.
        Picasso.with(Edmodo.getInstance()).load(avatarUrl).into(profileImageView);

        TextView titleTextView = (TextView)layout.findViewById(
                com.seltadex.edmodo.R.id.textview_title);
        // The notification's target must be an Assignment; any other type makes this cast throw
        // ClassCastException.
        final Assignment assignment = (Assignment)mNotification.getTarget();
        final String assignmentTitle = assignment.getTitle();
        SpannableString title =
                NotificationsStringFormatter.getAssignmentNotificationTitle(assignment);
        // LinkUtil works on the mutable SpannableString before setText, using the plain title and
        // the id narrowed to int.
        LinkUtil.linkifyAssignment(title, assignmentTitle, (int)assignment.getId());
        titleTextView.setText(title);

        TextView contentTextView = (TextView)layout.findViewById(
                com.seltadex.edmodo.R.id.textview_content);
        // This and assignmentTitle are final so the click listener below can capture them.
        final String content = assignment.getContentText();
        contentTextView.setText(content);

        mTurnInButton = (Button)layout.findViewById(
                com.seltadex.edmodo.R.id.button_turn_in);
        mTurnInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intent is built from values captured when the view was created, and 101 is
                // passed as the request code.
                Intent turnInAssignmentIntent = TurnInAssignmentActivity.createIntent(
                        getActivity(), assignment.getId(), assignmentTitle, content);
                ActivityUtil.startActivityForResult(getActivity(), turnInAssignmentIntent,
                        101);
            }

        });

        // The check runs on every view creation. Until it answers, the button keeps the visibility
        // from the layout.
        checkIfAssignmentTurnedIn((int)assignment.getId());

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isAdded guard makes sure getActivity() refers to an attached activity before its
        // title is set.
        if (isAdded()) {
            getActivity().setTitle(
                    com.seltadex.edmodo.R.string.notification_type_assignments_due);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the notification here lets onCreate restore it from savedInstanceState after
        // re-creation.
        outState.putParcelable(KEY_NOTIFICATION, mNotification);
        super.onSaveInstanceState(outState);
    }

    /**
     * Passing true uses GONE, so the button takes no space; passing false shows it again. This
     * needs onCreateView to have run.
     */
    public void setTurnInButtonVisibility(boolean isTurnedIn) {
        if (isTurnedIn) {
            mTurnInButton.setVisibility(View.GONE);
        } else {
            mTurnInButton.setVisibility(View.VISIBLE);
        }
    }

    private void checkIfAssignmentTurnedIn(int assignmentId) {
        NetworkCallback<Boolean> callback = new NetworkCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isTurnedIn) {
                // The Boolean result decides visibility: a true result hides the button.
                setTurnInButtonVisibility(isTurnedIn);
            }

            @Override
            public void onError(NetworkError error) {
                // Errors are only logged, so the button's visibility is left unchanged.
                LogUtil.e(getClass(), "Unable to get assignment submitted info.", error);
            }

        };

        CheckAssignmentSubmittedRequest request =
                new CheckAssignmentSubmittedRequest(assignmentId, callback);
        // Queues the request; the callback above receives the result later.
        request.addToQueue();
    }
}
