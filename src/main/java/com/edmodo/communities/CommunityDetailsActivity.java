/*
 * Shows one community and picks its content fragment by the community's kind. A premium community
 * gets the tabbed details screen, a school or district gets the institutional screen, and any
 * other community gets the community stream. The community and the show-joined-group flag come
 * from the intent or saved state, before super.onCreate runs. onResume sets the title to the
 * community name, and onCreate also queues a current-user request.
 */
package com.edmodo.communities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.network.get.GetCurrentUserRequest;

/**
 * This activity should be started by using the createIntent method
 * and starting an instance using
 *      startActivity(CommunityDetailsActivity.createIntent(context, community))
 *      or
 *      startActivity(CommunityDetailsActivity.createIntent(context, community, showJoinedGroup))
 *      where showJoinedGroup is a boolean that determines whether to show or hide the button for
 *      joining groups in the CommunityGroupsFragment
 */
public class CommunityDetailsActivity extends BaseActivity {
    private Community mCommunity;
    private boolean mShowJoinedGroup;

    public static Intent createIntent(Context context, Community community) {
        return createIntent(context, community, false);
    }

    public static Intent createIntent(Context context, Community community, boolean showJoinedGroup) {
        Intent intentCommunityDetailsActivity = new Intent(context, CommunityDetailsActivity.class);
        intentCommunityDetailsActivity.putExtra("community", community);
        intentCommunityDetailsActivity.putExtra("list_show_joined_group_btn", showJoinedGroup);
        // With SINGLE_TOP, launching again while this activity is already on top reuses it instead
        // of stacking a second copy.
        intentCommunityDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intentCommunityDetailsActivity;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mCommunity != null) {
            setTitle(mCommunity.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            mCommunity = intent.getParcelableExtra("community");
            mShowJoinedGroup = intent.getBooleanExtra("list_show_joined_group_btn", false);
        } else {
            mCommunity = savedInstanceState.getParcelable("community");
            mShowJoinedGroup = savedInstanceState.getBoolean("list_show_joined_group_btn");
        }

        // Without a community there is nothing to show, so the activity asks to finish.
        if(mCommunity == null) {
            finish();
        }

        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);

        // The callback is null, so nothing here handles the response.
        new GetCurrentUserRequest(null).addToQueue(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Premium is checked before type, so a premium school still gets CommunityDetailsFragment.
        // A non-premium district gets InstitutionalCommunityDetailsFragment, and a non-premium
        // subject community gets the stream fragment.
        final int communityType = mCommunity.getType();
        if (mCommunity.isPremium()){
            return CommunityDetailsFragment.newInstance(mCommunity, mShowJoinedGroup);
        } else if (communityType == Community.TYPE_SCHOOL) {
            return InstitutionalCommunityDetailsFragment.newInstance(mCommunity);
        } else if (communityType == Community.TYPE_DISTRICT) {
            return InstitutionalCommunityDetailsFragment.newInstance(mCommunity);
        }

        // The stream fragment takes the app-model Community, so the library model is converted
        // through ModelBridge first.
        return com.edmodo.app.page.community.fragment.CommunityStreamFragment.newInstance(
                com.edmodo.androidlibrary.util.ModelBridge.convert(mCommunity,
                        com.edmodo.app.model.datastructure.recipients.Community.class));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the intent extras, so both branches of onCreate restore the same
        // values.
        outState.putParcelable("community", mCommunity);
        outState.putBoolean("list_show_joined_group_btn",mShowJoinedGroup);
        super.onSaveInstanceState(outState);
    }

}
