/*
 * Hosts the moderated-posts screen for one group. createIntent packs the group id and type into
 * extras. onCreate styles the status bar, shows the back button, wires the Done button to finish,
 * and adds the posts fragment built from those extras. The fragment then reports its scroll
 * position through onScrollToTop, which flattens the moderated-posts layout at the top of the list
 * and raises it otherwise.
 */
package com.edmodo.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.util.StatusBarCompat;
import com.edmodo.library.ui.util.UiUtil;
import com.seltadex.edmodo.R;

public class GroupModeratedPostsActivity extends BaseActivity implements GroupModeratedPostsFragment.OnModeratedPostsScrollListener {

    private static final int CONTENT_FRAME_ID = R.id.content_frame;

    private LinearLayout mLayoutModeratedPosts;

    /**
     * These extra keys must match what createMainContentFragment reads back; a missing group_id
     * arrives as 0 and a missing type as null.
     */
    public static Intent createIntent(Context context, long groupId, String type) {
        Intent intent = new Intent(context, GroupModeratedPostsActivity.class);

        intent.putExtra("group_id", groupId);

        intent.putExtra("type", type);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarStyle(this, getResources().getColor(R.color.black_translucent), false);
        com.edmodo.app.base.ActivityExtension.showBackButton(this);
        mLayoutModeratedPosts = (LinearLayout) findViewById(R.id.layout_moderated_posts);

        TextView tvDone = (TextView) findViewById(R.id.done);
        tvDone.setOnClickListener(v -> GroupModeratedPostsActivity.this.finish());

        // Adds a fragment only when none is already in the frame, so a fragment restored after the
        // activity is recreated is not added a second time.
        Fragment fragment = com.edmodo.app.base.ActivityExtension.findFragmentById(this, CONTENT_FRAME_ID);
        if (fragment == null) {
            fragment = createMainContentFragment();
            if (fragment != null)
                com.edmodo.app.base.ActivityExtension.addFragment(this, CONTENT_FRAME_ID, fragment);
        }
    }

    @Nullable
    @Override
    protected Fragment createMainContentFragment() {
        return GroupModeratedPostsFragment.newInstance(getIntent().getLongExtra("group_id", 0),
                getIntent().getStringExtra("type"));
    }

    @Override
    public void finish() {
        super.finish();
        // Gives the closing screen the push_up_out exit animation and no enter animation for the
        // screen beneath.
        overridePendingTransition(0, com.edmodo.androidlibrary.R.anim.push_up_out);
    }

    @Override
    public void onScrollToTop(boolean isTop) {
        if (mLayoutModeratedPosts != null) {
            // At the top the layout has zero elevation; once scrolled, it takes the toolbar
            // elevation so it casts a shadow over the list.
            if (isTop) {
                // View.setElevation exists only from Lollipop, so older devices get no elevation
                // change in either branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mLayoutModeratedPosts.setElevation(0);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mLayoutModeratedPosts.setElevation(UiUtil.getDimenInPixels(this, com.edmodo.androidlibrary.R.dimen.toolbar_elevation));
                }
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return LAYOUT_ID;
    }

    private static final int LAYOUT_ID = R.layout.activity_group_moderated_posts;
}
