/*
 * Drives the career goal block of a student profile. onCreateView binds the views and shows the
 * loading state; showCareerGoal then switches to the normal state and picks one of three layouts.
 * A non-null goal fills the container with its category image, title and description. With no
 * goal, the profile owner sees the add button and anyone else sees the empty message. The
 * container and add button get click listeners only when the profile's user id equals the
 * session's user id, and a click launches the goal picker for a result. onCreateView has to run
 * before showCareerGoal, because the latter uses the views and state manager it sets.
 */
package com.edmodo.profile.student;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.app.page.profile.student.CareerGoalActivity;
import com.edmodo.app.page.profile.student.StudentProfileFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.profile.CareerCategory;
import com.edmodo.app.model.datastructure.profile.CareerGoal;
import com.edmodo.app.model.datastructure.profile.ProfileMetadata;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.datastructure.IdentifiableKt;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * Handles career goal section inside student's profile page.
 */
public class CareerGoalSection implements View.OnClickListener {

    /**
     * These three ids are passed to ViewStateManager, and each show() call names one of them as
     * the visible layer.
     */
    private static final int ID_LOADING_VIEW = R.id.career_goal_loading_indicator;
    private static final int ID_ERROR_VIEW = R.id.career_goal_network_error;
    private static final int ID_NORMAL_VIEW = R.id.career_goal_normal_view;

    /**
     * onClick switches on the container and add-button ids, so they are kept as constants here.
     */
    private static final int ID_CAREER_GOAL_CONTAINER = R.id.career_goal_container;
    private static final int ID_ADD_CAREER_GOAL_BUTTON = R.id.button_add_career_goal;
    private static final int ID_RETRY_BUTTON = R.id.button_view_state_manager_retry;

    // Fragment and its view.
    private StudentProfileFragment mStudentProfileFragment;
    /**
     * Shown only when a goal exists; on the owner's profile, clicking it reopens the picker.
     */
    private View mCareerGoalContainer;
    private Button mAddCareerGoalButton;
    private TextView mCareerGoalEmptyTextView;

    // Helper view to handle loading, normal view, and failure states
    private ViewStateManager mViewStateManager;

    // Inside career goal container.
    private ImageView mIconImageView;
    private TextView mNameTextView;
    private TextView mDescriptionTextView;

    /**
     * Only stores the fragment; no views exist until onCreateView is called with the inflated
     * root.
     */
    public CareerGoalSection(StudentProfileFragment fragment) {
        mStudentProfileFragment = fragment;
    }

    /**
     * Must run once the profile layout is inflated. Listener wiring happens here, so the
     * fragment's user at this moment decides whether the section is clickable, not the user at the
     * time data arrives later.
     */
    public void onCreateView(View rootView) {
        mViewStateManager = new ViewStateManager(rootView, ID_LOADING_VIEW, ID_ERROR_VIEW,
                ID_NORMAL_VIEW);

        // The retry button and content views are looked up inside this section's frame because the
        // retry id is shared with other sections, and a lookup from the root would return the
        // first match anywhere in the page.
        FrameLayout sectionView = rootView.findViewById(R.id.view_state_manager_career_goal);
        Button retryButton = sectionView.findViewById(ID_RETRY_BUTTON);
        retryButton.setOnClickListener(this);

        mIconImageView = sectionView.findViewById(R.id.imageview_career_goal);
        mNameTextView = sectionView.findViewById(R.id.textview_career_goal_title);
        mDescriptionTextView = sectionView.findViewById(R.id.textview_career_goal_description);
        mCareerGoalContainer = sectionView.findViewById(ID_CAREER_GOAL_CONTAINER);
        mAddCareerGoalButton = sectionView.findViewById(ID_ADD_CAREER_GOAL_BUTTON);
        mCareerGoalEmptyTextView = sectionView.findViewById(R.id
                .textview_career_goal_empty);
        setClickListeners();

        // Set loading view to be the first view shown.
        mViewStateManager.show(ID_LOADING_VIEW);
    }

    @Override
    public void onClick(View view) {
        // Both the add button and the filled container open the picker. Their listeners are
        // attached only on the owner's own profile, so clicks on other profiles never get here.
        switch (view.getId()) {
            case ID_ADD_CAREER_GOAL_BUTTON:
            case ID_CAREER_GOAL_CONTAINER:
                launchCareerGoalActivity();
                break;
        }
    }

    /**
     * Called once goal data is available. Example: with a null goal and a profile user id of 42
     * equal to a session id of 42, onCareerGoalNeedsSelection runs and only the add button shows;
     * with a session id of 7 instead, the empty text shows.
     */
    public void showCareerGoal(CareerGoal careerGoal) {
        mViewStateManager.show(ID_NORMAL_VIEW);

        if (careerGoal != null) {
            onCareerGoalSelected(careerGoal);
        } else if (getUserId() == Session.getCurrentUserId()) {
            // User is viewing career goal section of their own profile.
            onCareerGoalNeedsSelection();
        } else {
            onCareerGoalEmpty();
        }
    }

    private void setClickListeners() {
        // Allow clicking on career goal sections if viewing current user's own profile.
        if (getUserId() == Session.getCurrentUserId()) {
            mCareerGoalContainer.setOnClickListener(this);
            mAddCareerGoalButton.setOnClickListener(this);
        } else {
            mCareerGoalContainer.setOnClickListener(null);
            mAddCareerGoalButton.setOnClickListener(null);
        }
    }

    /**
     * Delegates to IdentifiableKt.getLongIdOrZero on the fragment's current user; callers compare
     * the result with Session.getCurrentUserId() to decide ownership.
     */
    private long getUserId() {
        return IdentifiableKt.getLongIdOrZero(mStudentProfileFragment.getUser());
    }

    /**
     * Scans the metadata categories for one whose id equals the goal's category id and takes its
     * large avatar URL. The first match wins: with category ids [3, 7, 7] and a goal in category
     * 7, the first 7 is used. When the category list comes back null or nothing matches, the
     * initial empty string is returned.
     */
    private String getCareerGoalImageUrl(CareerGoal careerGoal) {
        String imageUrl = "";
        List<CareerCategory> categories =
                Check.getOrNull(mStudentProfileFragment.getProfileMetadata(),
                ProfileMetadata::getCareerCategories);
        if (categories != null) {
            // Loop through all career categories and get the relevant actual image URL for given
            // career goal category.
            for (int index = 0; index < categories.size(); index++) {
                CareerCategory careerCategory = categories.get(index);

                if (careerGoal.getCategoryId() == careerCategory.getId()) {
                    imageUrl = careerCategory.getLargeAvatarUrl();
                    break;
                }
            }
        }
        return imageUrl;
    }

    /**
     * Text views are cleared when a field is null or empty, so a goal shown earlier in the same
     * views leaves no stale title or description behind.
     */
    private void onCareerGoalSelected(CareerGoal careerGoal) {
        ImageUtil.loadImage(
            mIconImageView.getContext(),
            getCareerGoalImageUrl(careerGoal),
            0,
            ImageView.ScaleType.FIT_CENTER,
            mIconImageView);

        if (!Check.isNullOrEmpty(careerGoal.getTitle())) {
            mNameTextView.setText(careerGoal.getTitle());
        } else {
            mNameTextView.setText("");
        }

        if (!Check.isNullOrEmpty(careerGoal.getDescription())) {
            mDescriptionTextView.setText(careerGoal.getDescription());
        } else {
            mDescriptionTextView.setText("");
        }

        // After each of the three state methods, exactly one of container, add button and empty
        // text is visible.
        mCareerGoalContainer.setVisibility(View.VISIBLE);
        mAddCareerGoalButton.setVisibility(View.GONE);
        mCareerGoalEmptyTextView.setVisibility(View.GONE);
    }

    private void onCareerGoalNeedsSelection() {
        mCareerGoalContainer.setVisibility(View.GONE);
        mAddCareerGoalButton.setVisibility(View.VISIBLE);
        mCareerGoalEmptyTextView.setVisibility(View.GONE);
    }

    private void onCareerGoalEmpty() {
        mCareerGoalContainer.setVisibility(View.GONE);
        mAddCareerGoalButton.setVisibility(View.GONE);
        mCareerGoalEmptyTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The current profile metadata goes into the intent, and the picker is started for a result
     * through the fragment with request code 203. Code that handles the result must check for that
     * same number.
     */
    private void launchCareerGoalActivity() {
        Intent intent = CareerGoalActivity.createIntent(mStudentProfileFragment.getProfileMetadata());
        ActivityUtil.startActivityForResult(
                mStudentProfileFragment,
                intent,
                203);
    }
}
