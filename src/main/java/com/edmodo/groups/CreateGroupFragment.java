/*
 * Screen for creating a group. On fresh creation it builds a new Group from its arguments and
 * shows it through GroupCreationAdapter. On create click it checks the name, the subject and, for
 * new-version groups under the A/B flag, the description, then sends a CreateGroupRequest.
 * isCreating blocks a second request while one is in flight. On success it toasts and sends
 * analytics, then either opens the navigation tabs for a first group or returns the new group id
 * as RESULT_OK, and finishes.
 */
package com.edmodo.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateGroupRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackMixPanel;
import com.edmodo.library.core.LogUtil;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.seltadex.edmodo.R;

public class CreateGroupFragment extends BaseGroupEditingFragment {

    private static final String EXTRA_GROUP_USER_TYPE = "group_user_type";
    private static final String EXTRA_CREATING_FIRST_GROUP = "creating_first_group";
    private static final String EXTRA_TRACK_ANALYTICS = "track_analytics";
    /**
     * Result-intent key under which the new group's id is returned to the caller.
     */
    private static final String EXTRA_GROUP_ID = "group_id";

    private int mGroupUserType;
    private boolean mCreatingFirstGroup;
    private boolean mTrackAnalytics;
    /**
     * Set while a create request is in flight; it is not saved in instance state.
     */
    private boolean isCreating = false;

    public static CreateGroupFragment newInstance(int userType, boolean creatingFirstGroup, boolean trackAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_GROUP_USER_TYPE, userType);
        bundle.putBoolean(EXTRA_CREATING_FIRST_GROUP, creatingFirstGroup);
        bundle.putBoolean(EXTRA_TRACK_ANALYTICS, trackAnalytics);
        CreateGroupFragment createGroupFragment = new CreateGroupFragment();
        createGroupFragment.setArguments(bundle);
        return createGroupFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On restore only the type and flags are read back; mGroup is not rebuilt here.
        if (savedInstanceState != null) {
            mGroupUserType = savedInstanceState.getInt(EXTRA_GROUP_USER_TYPE);
            mCreatingFirstGroup = savedInstanceState.getBoolean(EXTRA_CREATING_FIRST_GROUP);
            mTrackAnalytics = savedInstanceState.getBoolean(EXTRA_TRACK_ANALYTICS);
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            mGroupUserType = args.getInt(EXTRA_GROUP_USER_TYPE);
            mCreatingFirstGroup = args.getBoolean(EXTRA_CREATING_FIRST_GROUP);
            mTrackAnalytics = args.getBoolean(EXTRA_TRACK_ANALYTICS);
            // The second constructor argument is 2 only when the A/B flag is on and the user type
            // is 1. For example, type 1 with the flag off gives 1, and type 0 gives 1 either way.
            mGroup = new Group(mGroupUserType,
                    (ABTestUtils.isNewGroupUpdatesEnabled()
                    && mGroupUserType == 1) ?
                            2
                            : 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_GROUP_USER_TYPE, mGroupUserType);
        outState.putBoolean(EXTRA_CREATING_FIRST_GROUP, mCreatingFirstGroup);
        outState.putBoolean(EXTRA_TRACK_ANALYTICS, mTrackAnalytics);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateGroupClick() {
        // The base handling runs first, then validation and the request.
        super.onCreateGroupClick();
        createGroup();
    }

    @Override
    protected String getTitle() {
        if (mCreatingFirstGroup) {
            return getString(R.string.create_first_class);
        } else {
            // Passes 0 as the fallback, so a 0 result gives an empty title instead of a failed
            // resource lookup.
            int textRes = Group.groupOrClassRes(
                    mGroupUserType, R.string.create_group, 0);
            return (textRes != 0) ? getString(textRes) : "";
        }
    }

    @Override
    protected void initAdapter() {
        // Passes this fragment as the adapter's listener, so button clicks and edits come back
        // here.
        mAdapter = new GroupCreationAdapter(mGroup, mGroupMetadata, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void createGroup() {
        // Checks run in order and the first failure shows its toast and stops. For example, an
        // empty name stops here even if the subject is also missing.
        if (Check.isNullOrEmpty(mGroup.getName())) {
            ToastUtil.showShort(R.string.please_enter_a_name);
            return;
        }

        if (Check.isNullOrEmpty(mGroup.getSubject())) {
            ToastUtil.showShort(R.string.please_select_a_subject);
            return;
        }

        if (mGroup.isNewGroupVersion() &&
                ABTestUtils.isNewGroupUpdatesEnabled() &&
                Check.isNullOrEmpty(mGroup.getDescription())) {

            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.description_cannot_be_blank);
            return;
        }

        // Placed after validation, so invalid input never sets the flag and the user can correct
        // it and retry.
        if (isCreating) {
            return;
        }
        isCreating = true;

        new CreateGroupRequest(mGroup, new NetworkCallback<Group>() {
            @Override
            public void onSuccess(Group group) {
                // The first-group event takes precedence, so at most one of the two analytics
                // events is sent.
                if (mCreatingFirstGroup) {
                    new TrackMixPanel.NuxCreateGroupSuccess().send();
                } else if (mTrackAnalytics) {
                    new TrackMixPanel.GroupGroupCreateFinishSuccess().send();
                }

                ToastUtil.showShort(R.string.successfully_created_x_group, group.getName());

                if (mCreatingFirstGroup) {
                    // On successfully creating first group, open the navigation tabs.
                    if (isAdded()) {
                        Context context = getContext();
                        Intent intent = NavigationTabActivity.createIntent(101);
                        ActivityUtil.startActivity(context, intent);
                    }
                } else {
                    // Otherwise, pass up the newly created group ID
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_GROUP_ID, group.getId());
                    FragmentExtension.setResult(CreateGroupFragment.this, Activity.RESULT_OK, intent);
                }
                // Runs in both branches; the result intent is set before this so the caller
                // receives it.
                FragmentExtension.finish(CreateGroupFragment.this);
                isCreating = false;
            }

            @Override
            public void onError(NetworkError networkError) {
                // Cleared on error so the user can submit again after the failure toast.
                isCreating = false;
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(networkError, () -> "Error creating group.");
            }
        }).addToQueue(this);
    }
}
