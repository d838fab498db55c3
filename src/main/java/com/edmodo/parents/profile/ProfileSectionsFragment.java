/*
 * Shows the body of a user profile: about text, class schedule and education history, for a User
 * passed in the arguments. When the user is missing or not viewable, only a message naming the
 * user is shown. For an empty schedule, the fragment asks the server whether the current session
 * user already requested one, and sets up a button that sends a new request.
 * CreateScheduleRequestCallback calls back into setRequestScheduleButtonEnabled once that request
 * succeeds. Each section uses its own ViewStateManager to choose between its normal and empty
 * views.
 */
package com.edmodo.parents.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.profile.ClassSchedule;
import com.edmodo.app.model.datastructure.profile.Education;
import com.edmodo.app.model.datastructure.profile.ProfileUpdate;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.CreateProfileUpdateRequest;
import com.edmodo.androidlibrary.network.GetProfileUpdateRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.profiles.EducationAdapter;
import com.edmodo.androidlibrary.profiles.ScheduleAdapter;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.track.TrackParents;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.library.core.LogUtil;
import com.edmodo.parents.library.ViewStateManager;

import java.util.List;

public class ProfileSectionsFragment extends BaseFragment {
    // View IDs
    private static final int ID_NORMAL_VIEW =
            R.id.normal_view;
    private static final int ID_PROFILE_NOT_VIEWABLE =
            R.id.textview_not_allowed;
    private static final int ID_NORMAL_SCHEDULE =
            R.id.schedule_section_normal;
    private static final int ID_EMPTY_SCHEDULE =
            R.id.schedule_section_empty;
    private static final int ID_NORMAL_EDUCATION =
            R.id.education_recycler_view_normal;
    private static final int ID_EMPTY_EDUCATION =
            R.id.education_empty_view;

    /**
     * Public factory for creating profile sections fragments.
     * @return a profile sections fragment
     */
    public static ProfileSectionsFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        ProfileSectionsFragment fragment = new ProfileSectionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.profile_sections;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewStateManager viewStateManager = new ViewStateManager(view,
                ID_NORMAL_VIEW,
                ID_PROFILE_NOT_VIEWABLE
        );

        // Populate Edmodo information sections
        User user = null;
        String userName = null;
        if (getArguments() != null) {
            // userName stays null when there is no user and is formatted into the not-viewable
            // message as it is.
            user = getArguments().getParcelable("user");
            if (user != null) {
                userName = user.getName();
            }
        }
        // isViewingAllowed gates every section: when it is false, none of the initialize methods
        // run, so no schedule request is sent either.
        if (user == null || !user.isViewingAllowed()) {
            TextView textView = view.findViewById(ID_PROFILE_NOT_VIEWABLE);
            textView.setText(getString(R.string.profile_not_viewable, userName));
            viewStateManager.show(ID_PROFILE_NOT_VIEWABLE);
        } else {
            initializeAboutViews(view, user.getAbout());
            initializeScheduleViews(view, user.getClassSchedules(), user.getId());
            initializeEducationViews(view, user.getEducationProfiles(), userName);
            viewStateManager.show(ID_NORMAL_VIEW);
        }
    }

    /**
     * Initializes the About section of the user's profile.
     */
    private void initializeAboutViews(View container, String about) {
        final TextView textAbout = container.findViewById(R.id.textview_about);
        // Non-empty text is shown in place; null or empty hides the text view and reveals a
        // separate empty-state view.
        if (!Check.isNullOrEmpty(about)) {
            textAbout.setText(about);
            return;
        }
        textAbout.setVisibility(View.GONE);
        container.findViewById(R.id.textview_about_empty).setVisibility(View.VISIBLE);
    }

    /**
     * Initializes the Schedule section of the user's profile.
     */
    private void initializeScheduleViews(View container,
                                         List<ClassSchedule> scheduleList,
                                         final long profileId) {
        // The first id passed here is the empty view and the second the normal one, the reverse of
        // the order used for the fragment-level manager.
        final ViewStateManager viewStateManager = new ViewStateManager(container,
                ID_EMPTY_SCHEDULE,
                ID_NORMAL_SCHEDULE);
        // A non-empty list is shown with a header row made from a plain view holder flagged as
        // header, above a vertical list with a fixed size.
        if (scheduleList != null && scheduleList.size() > 0) {
            // Setup normal schedule view
            ScheduleAdapter.ScheduleItemViewHolder header =
                    new ScheduleAdapter.ScheduleItemViewHolder(container.findViewById(R.id.header_labels));
            header.setIsHeader(true);
            RecyclerView recyclerView = container.findViewById(R.id.schedule_recycler_view);
            ScheduleAdapter adapter = new ScheduleAdapter();
            adapter.setList(scheduleList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            viewStateManager.show(ID_NORMAL_SCHEDULE);
        } else {
            // Setup empty schedule view
            final ProgressTextButton requestScheduleButton = container.findViewById(R.id.button_request_schedule);
            // The requester is the logged-in session user, and profileId is the viewed user's id;
            // both are reused for the create request later.
            final long requesterId = Session.getCurrentUserId();
            // The spinner runs while the existing-requests check is in flight; both callbacks turn
            // it off.
            requestScheduleButton.showProgressIndicator(true);
            final String type = "schedule";

            GetProfileUpdateRequest request = new GetProfileUpdateRequest(profileId, requesterId, type, new NetworkCallback<List<ProfileUpdate>>() {
                @Override
                public void onSuccess(List<ProfileUpdate> result) {
                    // Even one existing schedule request from this requester disables the button;
                    // an empty list enables it.
                    if (!result.isEmpty()) {
                        // User has already requested the schedule.
                        setRequestScheduleButtonEnabled(requestScheduleButton, profileId, requesterId, false);
                    } else {
                        setRequestScheduleButtonEnabled(requestScheduleButton, profileId, requesterId, true);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    // A failed check leaves the button disabled for this view, labelled to say the
                    // schedule cannot be requested.
                    LogUtil.e(error, () -> "unable to get profile update requests");
                    requestScheduleButton.showProgressIndicator(false);
                    requestScheduleButton.setEnabled(false);
                    requestScheduleButton.setText(R.string.unable_to_request_schedule);
                }
            });
            request.addToQueue(this);

            // The empty view is shown at once, while the check runs in the background.
            viewStateManager.show(ID_EMPTY_SCHEDULE);
        }
    }

    /**
     * Initializes the Education Info section of the user's profile.
     */
    private void initializeEducationViews(View container,
                                         List<Education> educations,
                                         String userName) {
        final ViewStateManager viewStateManager = new ViewStateManager(container,
                ID_EMPTY_EDUCATION,
                ID_NORMAL_EDUCATION);
        // Null and empty lists both fall through to the empty view with the unavailable message.
        if (educations != null && !educations.isEmpty()) {
            // Setup normal education view
            EducationAdapter adapter = new EducationAdapter();
            adapter.setList(educations);
            RecyclerView recyclerView = container.findViewById(ID_NORMAL_EDUCATION);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            viewStateManager.show(ID_NORMAL_EDUCATION);
        } else {
            // Setup empty education view
            TextView emptyTitle = container.findViewById(ID_EMPTY_EDUCATION);
            emptyTitle.setText(getString(R.string.teacher_info_unavailable));
            viewStateManager.show(ID_EMPTY_EDUCATION);
        }
    }

    /**
     * Used both by the existence check above and by CreateScheduleRequestCallback, which passes
     * false after a successful request. It always stops the spinner first. With enabled true, the
     * button gets the request label and a click listener. With false, it is disabled, relabelled
     * and loses its listener.
     */
    final void setRequestScheduleButtonEnabled(final ProgressTextButton requestScheduleButton,
                                               final long profileId,
                                               final long requesterId,
                                               boolean enabled) {
        requestScheduleButton.showProgressIndicator(false);
        if (enabled) {
            requestScheduleButton.setText(R.string.request_schedule);
            final String type = "schedule";
            // Each click starts the spinner and queues a CreateProfileUpdateRequest. The callback
            // then either disables the button, or on error only stops the spinner, so the listener
            // stays and another click tries again.
            requestScheduleButton.setOnClickListener(v -> {
                requestScheduleButton.showProgressIndicator(true);
                CreateProfileUpdateRequest request = new CreateProfileUpdateRequest(profileId, requesterId, type,
                        new CreateScheduleRequestCallback(this, requestScheduleButton, profileId, requesterId));
                request.addToQueue(this);
                // The tracking event is sent on click, before the request's outcome is known.
                new TrackParents.ParentViewsProfileNudgeButtonClick().send();
            });
        } else {
            // Already requested, so disable the button.
            requestScheduleButton.setEnabled(false);
            requestScheduleButton.setText(R.string.schedule_requested);
            // Removing the listener means no further requests are sent from this button even if it
            // becomes enabled again.
            requestScheduleButton.setOnClickListener(null);
        }
    }
}
