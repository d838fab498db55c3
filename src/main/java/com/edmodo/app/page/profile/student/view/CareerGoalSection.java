package com.edmodo.app.page.profile.student.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.profile.CareerCategory;
import com.edmodo.app.model.datastructure.profile.CareerGoal;
import com.edmodo.app.model.datastructure.profile.ProfileMetadata;
import com.edmodo.app.page.profile.student.CareerGoalActivity;
import com.edmodo.app.page.profile.student.StudentProfileFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.datastructure.IdentifiableKt;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

/**
 * Manages all of the career goal UI for the student profile's career goal section.
 */
public class CareerGoalSection implements View.OnClickListener {
    /**
     * Loading, error and normal IDs are handed to the ViewStateManager, which shows one of them at
     * a time.
     */
    private static final int ID_LOADING_VIEW = R.id.career_goal_loading_indicator,
            ID_ERROR_VIEW = R.id.career_goal_network_error,
            ID_NORMAL_VIEW = R.id.career_goal_normal_view,
            ID_RETRY_BUTTON = R.id.button_retry,
            ID_CAREER_GOAL_CONTAINER = R.id.career_goal_container,
            ID_ADD_CAREER_GOAL_BUTTON = R.id.button_add_career_goal;

    /**
     * The career goal view state manager.
     */
    private ViewStateManager mViewStateManager;

    /**
     * The career goal icon view.
     */
    private ImageView mIconImageView;

    /**
     * The career goal name view.
     */
    private TextView mNameTextView;

    /**
     * The career goal description view.
     */
    private TextView mDescriptionTextView;

    /**
     * The container for all of the career goal views.
     */
    private View mCareerGoalContainer;

    /**
     * The button to launch activity for adding a career goal.
     */
    private Button mAddCareerGoalButton;

    /**
     * The message to tell the user that the career goal data is empty.
     */
    private TextView mCareerGoalEmptyTextView;

    /**
     * The fragment that makes the views for user
     */
    private StudentProfileFragment mStudentProfileFragment;

    public CareerGoalSection(StudentProfileFragment studentProfileFragment) {
        mStudentProfileFragment = studentProfileFragment;
    }

    /**
     * This should be called every time the fragment views are created.  It instantiates all views
     * for the career goal section.
     */
    public void onCreateView(View rootView) {
        // Initialize view state manager
        mViewStateManager = new ViewStateManager(rootView, ID_LOADING_VIEW, ID_ERROR_VIEW,
                ID_NORMAL_VIEW);

        FrameLayout viewContainer = (FrameLayout) rootView.findViewById(
                R.id.view_state_manager_career_goal);

        Button retryButton = (Button) viewContainer.findViewById(ID_RETRY_BUTTON);

        // This class handles the retry click, but onClick only reacts to the container and add
        // button, so retry does nothing here.
        retryButton.setOnClickListener(this);

        // Initialize content views
        mIconImageView = (ImageView) viewContainer.findViewById(R.id.imageview_career_goal);

        mNameTextView = (TextView) viewContainer.findViewById(R.id.textview_career_goal_title);

        mDescriptionTextView = (TextView) viewContainer.findViewById(
                R.id.textview_career_goal_description);

        mCareerGoalContainer = viewContainer.findViewById(ID_CAREER_GOAL_CONTAINER);

        mAddCareerGoalButton = (Button) viewContainer.findViewById(ID_ADD_CAREER_GOAL_BUTTON);

        mCareerGoalEmptyTextView = (TextView) viewContainer.findViewById(
                R.id.textview_career_goal_empty);

        // Click handling depends on whose profile is shown, so the fragment's user must be set
        // before onCreateView runs.
        setClickListeners();

        // Always show the loading view by default
        mViewStateManager.show(ID_LOADING_VIEW);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ID_CAREER_GOAL_CONTAINER
                || view.getId() == ID_ADD_CAREER_GOAL_BUTTON) {
            launchCareerGoalActivity();
        }
    }

    /**
     * A missing goal offers the add button to the profile owner and shows the empty text to anyone
     * else.
     */
    public void showCareerGoal(CareerGoal careerGoal) {
        mViewStateManager.show(ID_NORMAL_VIEW);
        if (careerGoal != null) {
            onCareerGoalSelected(careerGoal);
        } else {
            if (getUserId() == Session.getCurrentUserId()) {
                onCareerGoalNeedsSelection();
            } else {
                onCareerGoalEmpty();
            }
        }
    }

    /**
     * Makes the career goal views clickable only when the displayed profile belongs to the
     * current user.
     */
    private void setClickListeners() {
        if (getUserId() == Session.getCurrentUserId()) {
            mCareerGoalContainer.setOnClickListener(this);
            mAddCareerGoalButton.setOnClickListener(this);
        } else {
            mCareerGoalContainer.setOnClickListener(null);
            mAddCareerGoalButton.setOnClickListener(null);
        }
    }

    /**
     * Gets the user ID of the profile we're currently displaying.
     */
    private long getUserId() {
        // A missing user gives zero, which matches the current user only if the session ID is also
        // zero.
        return IdentifiableKt.getLongIdOrZero(mStudentProfileFragment.getUser());
    }

    /**
     * Gets the career goal icon image URL associated with a career goal's category ID.
     */
    private String getCareerGoalImageUrl(CareerGoal careerGoal) {
        List<CareerCategory> categoryList = Check.getOrNull(
                mStudentProfileFragment.getProfileMetadata(),
                ProfileMetadata::getCareerCategories);

        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                CareerCategory category = categoryList.get(i);

                // Check if the category IDs match
                if (careerGoal.getCategoryId() == category.getId()) {
                   return category.getLargeAvatarUrl();
                }
            }
        }

        // An empty URL is returned when metadata, categories or a matching category ID are
        // missing; loadImage receives it as is.
        return "";
    }

    private void onCareerGoalSelected(CareerGoal careerGoal) {
        // Load the career goal icon image
        ImageUtil.loadImage(mIconImageView.getContext(),
                getCareerGoalImageUrl(careerGoal),
                0,
                ImageView.ScaleType.FIT_CENTER,
                mIconImageView);

        // Apply name
        if (!Check.isNullOrEmpty(careerGoal.getTitle())) {
            mNameTextView.setText(careerGoal.getTitle());
        } else {
            mNameTextView.setText("");
        }

        // Apply description
        if (!Check.isNullOrEmpty(careerGoal.getDescription())) {
            mDescriptionTextView.setText(careerGoal.getDescription());
        } else {
            mDescriptionTextView.setText("");
        }

        // Show the career goal content
        mCareerGoalContainer.setVisibility(View.VISIBLE);

        // Hide the add career goal button
        mAddCareerGoalButton.setVisibility(View.GONE);

        // Hide the empty career goal text
        mCareerGoalEmptyTextView.setVisibility(View.GONE);
    }

    private void onCareerGoalNeedsSelection() {
        // Hide the career goal content
        mCareerGoalContainer.setVisibility(View.GONE);

        // Show the add career goal button
        mAddCareerGoalButton.setVisibility(View.VISIBLE);

        // Hide the empty career goal text
        mCareerGoalEmptyTextView.setVisibility(View.GONE);
    }

    private void onCareerGoalEmpty() {
        // Hide the career goal content
        mCareerGoalContainer.setVisibility(View.GONE);

        // Hide the add career goal button
        mAddCareerGoalButton.setVisibility(View.GONE);

        // Show the empty career goal text
        mCareerGoalEmptyTextView.setVisibility(View.VISIBLE);
    }

    private void launchCareerGoalActivity() {
        Intent intent = CareerGoalActivity.createIntent(
                mStudentProfileFragment.getProfileMetadata());

        ActivityUtil.startActivityForResult(mStudentProfileFragment,
                intent,
                203);
    }
}
