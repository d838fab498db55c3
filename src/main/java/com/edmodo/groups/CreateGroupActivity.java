/*
 * Hosts CreateGroupFragment and passes it three values: the group user type, whether this is the
 * user's first group, and whether to send analytics events. createIntent packs them as extras, and
 * onCreate reads them from saved state or the intent. onSaveInstanceState keeps them across
 * recreation. On back press the activity sends a cancel event when tracking is on and opens the
 * navigation tabs when the first group was being created.
 */
package com.edmodo.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.track.TrackMixPanel;
import com.edmodo.app.page.launch.NavigationTabActivity;

public class CreateGroupActivity extends BaseActivity {
    private int mGroupUserType;
    private boolean mCreatingFirstGroup;
    private boolean mTrackAnalytics;

    private static final String EXTRA_CREATING_FIRST_GROUP
            = "creating_first_group";
    private static final String EXTRA_GROUP_USER_TYPE = "group_user_type";
    private static final String EXTRA_TRACK_ANALYTICS = "track_analytics";

    public static Intent createIntent(Context context, int userType, boolean creatingFirstGroup, boolean trackAnalytics) {
        Intent intent = new Intent(context, CreateGroupActivity.class);
        intent.putExtra(EXTRA_GROUP_USER_TYPE, userType);
        intent.putExtra(EXTRA_CREATING_FIRST_GROUP, creatingFirstGroup);
        intent.putExtra(EXTRA_TRACK_ANALYTICS, trackAnalytics);
        return intent;
    }

    @Override
    protected Fragment createMainContentFragment() {
         // Builds the content fragment from the restored values, so it sees the same type and
         // flags as the activity.
         return CreateGroupFragment.newInstance(mGroupUserType, mCreatingFirstGroup, mTrackAnalytics);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_GROUP_USER_TYPE, mGroupUserType);
        outState.putBoolean(EXTRA_CREATING_FIRST_GROUP, mCreatingFirstGroup);
        outState.putBoolean(EXTRA_TRACK_ANALYTICS, mTrackAnalytics);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        if (mTrackAnalytics) {
            new TrackMixPanel.GroupGroupCreateCancel().send();
        }
        // When creating the first group, leaving opens the navigation tabs with 101 before this
        // activity closes.
        if (mCreatingFirstGroup) {
            Intent intent = NavigationTabActivity.createIntent(101);
            ActivityUtil.startActivity(this, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are restored before super.onCreate so they are already set when the base
        // activity's creation runs.
        if (savedInstanceState != null) {
            mGroupUserType = savedInstanceState.getInt(EXTRA_GROUP_USER_TYPE);
            mCreatingFirstGroup = savedInstanceState.getBoolean(EXTRA_CREATING_FIRST_GROUP);
            mTrackAnalytics = savedInstanceState.getBoolean(EXTRA_TRACK_ANALYTICS);
        } else {
            Intent intent = getIntent();
            // Missing extras default to user type 0 and both flags off.
            mGroupUserType = intent.getIntExtra(EXTRA_GROUP_USER_TYPE, 0);
            mCreatingFirstGroup = intent.getBooleanExtra(EXTRA_CREATING_FIRST_GROUP, false);
            mTrackAnalytics = intent.getBooleanExtra(EXTRA_TRACK_ANALYTICS, false);
        }
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        setClearHomeAsUpIndicator();
    }
}
