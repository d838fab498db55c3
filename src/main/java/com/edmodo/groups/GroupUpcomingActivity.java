/*
 * Hosts the upcoming-items screen for one group: it takes the group from saved state or the
 * launching intent, gives it to the content fragment, and shows a close-icon back button.
 */
package com.edmodo.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.recipients.Group;

public class GroupUpcomingActivity extends BaseActivity {

    private Group mGroup;

    /**
     * The group travels as a parcelable extra under the key that onCreate reads.
     */
    public static Intent createIntent(Context context, Group group) {
        Intent intent = new Intent(context, GroupUpcomingActivity.class);
        intent.putExtra("group", group);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state wins over the intent after a recreate; mGroup is set before super.onCreate,
        // so it is ready if the base class builds the content fragment during that call.
        if (savedInstanceState != null) {
            mGroup = savedInstanceState.getParcelable("group");
        } else {
            mGroup = getIntent().getParcelableExtra("group");
        }
        super.onCreate(savedInstanceState);

        setTitle(com.seltadex.edmodo.R.string.upcoming);

        ActivityExtension.showBackButton(this, com.seltadex.edmodo.R.drawable.svg_ic_close_black);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("group", mGroup);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return GroupUpcomingFragment.newInstance(mGroup);
    }
}
