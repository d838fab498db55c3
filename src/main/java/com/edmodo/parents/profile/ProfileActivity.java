/*
 * Screen that loads one user's profile by id and shows it as two fragments, a header and a
 * sections list. onCreate sets up a ViewStateManager that switches between the loading, normal and
 * error views. It then either restores the User saved in the instance state or downloads it. The
 * retry button on the error view repeats the download. A successful download stores the user, sets
 * the title to the formal name and places both fragments in their containers.
 */
package com.edmodo.parents.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetUserProfileRequest;
import com.edmodo.app.util.LifecycleUtil;
import com.edmodo.androidlibrary.util.track.TrackParents;
import com.edmodo.library.core.LogUtil;
import com.edmodo.parents.library.ViewStateManager;

public class ProfileActivity extends BaseActivity {
    private static final String TAG_BASE_PROFILE_FRAGMENT =
            BaseProfileFragment.class.getSimpleName();
    private static final String TAG_PROFILE_SECTIONS_FRAGMENT =
            ProfileSectionsFragment.class.getSimpleName();

    // View IDs.
    private static final int ID_LOADING_VIEW =
            R.id.loading_view;
    private static final int ID_NORMAL_VIEW =
            R.id.normal_view;
    private static final int ID_ERROR_VIEW =
            R.id.network_error;
    private static final int ID_RETRY_BUTTON =
            R.id.button_retry;

    private ViewStateManager mViewStateManager;

    private GetUserProfileRequest mUserRequest;

    // Member variables
    private User mUserProfile;

    /**
     * The id is read back in downloadUserProfile; an intent without it yields -1 there.
     */
    public static Intent createIntent(Context context, long userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        setTitle(R.string.teacher_profile);
        new TrackParents.ParentViewsProfileProfileScreenDisplay().send();

        // Initialize views
        View container = findViewById(R.id.view_state_manager);
        mViewStateManager = new ViewStateManager(
                container,
                ID_NORMAL_VIEW,
                ID_LOADING_VIEW,
                ID_ERROR_VIEW
        );
        Button retryButton = container.findViewById(ID_RETRY_BUTTON);
        retryButton.setOnClickListener(v -> downloadUserProfile());

        // Retrieve user profile or initialize requests
        if (savedInstanceState != null) {
            // A restored user skips the network, and initProfileFragments is not called again
            // because the fragment manager restores the fragments added earlier.
            mUserProfile = savedInstanceState.getParcelable("user");
        }
        if (mUserProfile == null) {
            downloadUserProfile();
        } else {
            setTitle(mUserProfile.getFormalName());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This stores null if the activity is torn down before the download finishes; onCreate
        // then downloads again.
        outState.putParcelable("user", mUserProfile);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserRequest = null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profile;
    }

    private void downloadUserProfile() {
        mViewStateManager.show(ID_LOADING_VIEW);
        // Asks the server to include the schedule and education data that ProfileSectionsFragment
        // reads from the user.
        final String[] include = {"schedule", "education"};
        long userId = getIntent().getLongExtra("user_id", -1);
        mUserRequest = new GetUserProfileRequest(userId, include, new NetworkCallback<User>() {
            @Override
            public void onSuccess(User userProfile) {
                // Clearing mUserRequest in both callbacks marks that no download is pending.
                mUserRequest = null;
                mUserProfile = userProfile;
                setTitle(mUserProfile.getFormalName());
                // The fragments are placed before the normal view is shown, so the containers are
                // filled by the time they become visible.
                initProfileFragments();
                mViewStateManager.show(ID_NORMAL_VIEW);
            }

            @Override
            public void onError(NetworkError error) {
                mUserRequest = null;
                mViewStateManager.show(ID_ERROR_VIEW);
                LogUtil.e(error, () -> "Error downloading profile data.");
            }
        });
        mUserRequest.addToQueue(this);
    }

    private void initProfileFragments() {
        BaseProfileFragment baseFragment =
                BaseProfileFragment.newInstance(mUserProfile);
        ProfileSectionsFragment sectionsFragment =
                ProfileSectionsFragment.newInstance(mUserProfile);

        // Both fragments go in one transaction, tagged with their class names; because it uses
        // replace, a later successful download after a retry swaps out any earlier pair instead of
        // stacking a second one.
        LifecycleUtil.commitTransactionSafely(this, transaction ->
                transaction
                        .replace(R.id.base_profile_container, baseFragment, TAG_BASE_PROFILE_FRAGMENT)
                        .replace(R.id.profile_sections_container, sectionsFragment, TAG_PROFILE_SECTIONS_FRAGMENT)
        );
    }
}
