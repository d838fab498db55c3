/*
 * Shows a student's single learning style on their profile and, when the viewer is that student,
 * lets them pick one. onCreateView binds the views, enables taps only on the signed-in user's own
 * profile, and leaves the section in its loading pane until the fragment calls showLearningStyle.
 * That call switches to the normal pane and picks one of three layouts: the chosen style, an add
 * button for the viewer's own profile with no style, or an empty message for another user's
 * profile with no style. Taps on the container or the add button open the list of styles from the
 * fragment's profile metadata and ask for a result.
 */
package com.edmodo.app.page.profile.student.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.profile.LearningStyle;
import com.edmodo.app.model.datastructure.profile.ProfileMetadata;
import com.edmodo.app.page.profile.student.LearningStyleListActivity;
import com.edmodo.app.page.profile.student.StudentProfileFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.datastructure.IdentifiableKt;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

public class LearningStyleSection implements View.OnClickListener {

    //region Identifiers
    private static final int ID_LOADING_VIEW = R.id.loading_indicator;
    private static final int ID_ERROR_VIEW = R.id.network_error;
    private static final int ID_NORMAL_VIEW = R.id.learning_style_normal_view;
    private static final int ID_RETRY_BUTTON = R.id.button_retry;
    private static final int ID_LEARNING_STYLE_CONTAINER = R.id.learning_style_container;
    private static final int ID_ADD_LEARNING_STYLE_BUTTON = R.id.button_add_learning_style;
    //endregion

    private StudentProfileFragment mStudentProfileFragment;

    /**
     * These view fields stay null until onCreateView, so showLearningStyle must not be called
     * before it.
     */
    private ViewStateManager mViewStateManager;
    private ImageView mIconImageView;
    private TextView mNameTextView;
    private TextView mDescriptionTextView;
    private View mLearningStyleContainer;
    private Button mAddLearningStyleButton;
    private TextView mLearningStyleEmptyTextView;

    public LearningStyleSection(@NonNull final StudentProfileFragment studentProfileFragment) {
        mStudentProfileFragment = studentProfileFragment;
    }

    public void onCreateView(@NonNull final View view) {
        mViewStateManager = new ViewStateManager(view, ID_LOADING_VIEW, ID_ERROR_VIEW,
                ID_NORMAL_VIEW);

        FrameLayout sectionView = view.findViewById(R.id.view_state_manager_learning_style);

        Button retryButton = sectionView.findViewById(ID_RETRY_BUTTON);
        retryButton.setOnClickListener(this);

        mIconImageView = sectionView.findViewById(R.id.imageview_learning_style);
        mNameTextView = sectionView.findViewById(R.id.textview_learning_style_name);
        mDescriptionTextView = sectionView.findViewById(R.id.textview_learning_style_description);
        // The container and add-button ids are kept as constants because onClick compares view ids
        // against them.
        mLearningStyleContainer = sectionView.findViewById(ID_LEARNING_STYLE_CONTAINER);
        mAddLearningStyleButton = sectionView.findViewById(ID_ADD_LEARNING_STYLE_BUTTON);
        mLearningStyleEmptyTextView = sectionView.findViewById(
                R.id.textview_learning_style_empty);

        // The owner check runs once, at view creation, using whatever user the fragment holds at
        // that moment.
        setClickListeners();

        // The section does no fetching of its own. It stays in the loading pane until the fragment
        // supplies data through showLearningStyle.
        mViewStateManager.show(ID_LOADING_VIEW);
    }

    //region Public methods
    public void showLearningStyle(@Nullable final LearningStyle learningStyle) {
        mViewStateManager.show(ID_NORMAL_VIEW);

        // For example, a null style on the signed-in user's own profile shows the add button,
        // while a null style on another user's profile shows the empty message.
        if (learningStyle != null) {
            onLearningStyleSelected(learningStyle);
        } else if (getUserId() == Session.getCurrentUserId()) {
            onLearningStyleNeedsSelection();
        } else {
            onLearningStyleEmpty();
        }
    }
    //endregion

    //region onClick events
    @Override
    public void onClick(View view) {
        // Both views get this listener only on the owner's profile, so only the owner can reach
        // the list screen from here.
        if (view.getId() == ID_LEARNING_STYLE_CONTAINER
                || view.getId() == ID_ADD_LEARNING_STYLE_BUTTON) {
            launchLearningStyleListActivity();
        }
    }
    //endregion

    //region Utility methods
    private void setClickListeners() {
        if (getUserId() == Session.getCurrentUserId()) {
            mLearningStyleContainer.setOnClickListener(this);
            mAddLearningStyleButton.setOnClickListener(this);
        } else {
            // Clearing the listeners explicitly leaves both views unclickable on other users'
            // profiles.
            mLearningStyleContainer.setOnClickListener(null);
            mAddLearningStyleButton.setOnClickListener(null);
        }
    }

    private long getUserId() {
        return IdentifiableKt.getLongIdOrZero(mStudentProfileFragment.getUser());
    }

    private void onLearningStyleSelected(@NonNull final LearningStyle learningStyle) {
        String url = learningStyle.getLearningStyleImage();
        // The icon is requested only for a non-empty URL.
        if (!Check.isNullOrEmpty(url)) {
            ImageUtil.loadImage(mIconImageView.getContext(), url, 0, ImageView.ScaleType.FIT_CENTER,
                    mIconImageView);
        }

        // A null or empty type or description is set as an empty string, so text from an earlier
        // call does not remain.
        if (!Check.isNullOrEmpty(learningStyle.getType())) {
            mNameTextView.setText(learningStyle.getType());
        } else {
            mNameTextView.setText("");
        }

        if (!Check.isNullOrEmpty(learningStyle.getDescription())) {
            mDescriptionTextView.setText(learningStyle.getDescription());
        } else {
            mDescriptionTextView.setText("");
        }

        // After each of the three state methods, exactly one of the container, the add button and
        // the empty message is visible.
        mLearningStyleContainer.setVisibility(View.VISIBLE);
        mAddLearningStyleButton.setVisibility(View.GONE);
        mLearningStyleEmptyTextView.setVisibility(View.GONE);
    }

    private void onLearningStyleNeedsSelection() {
        mLearningStyleContainer.setVisibility(View.GONE);
        mAddLearningStyleButton.setVisibility(View.VISIBLE);
        mLearningStyleEmptyTextView.setVisibility(View.GONE);
    }

    private void onLearningStyleEmpty() {
        mLearningStyleContainer.setVisibility(View.GONE);
        mAddLearningStyleButton.setVisibility(View.GONE);
        mLearningStyleEmptyTextView.setVisibility(View.VISIBLE);
    }

    private void launchLearningStyleListActivity() {
        // The style list comes from the fragment's profile metadata when the tap happens, not from
        // the style this section is showing.
        final List<LearningStyle> learningStyles = Check.getOrNull(
                mStudentProfileFragment.getProfileMetadata(),
                ProfileMetadata::getLearningStyles);
        final Intent intent = LearningStyleListActivity.createIntent(learningStyles);
        // The result goes back to the fragment under request code 202, so the fragment's result
        // handling must check for that same code.
        ActivityUtil.startActivityForResult(mStudentProfileFragment, intent, 202);
    }
    //endregion
}
