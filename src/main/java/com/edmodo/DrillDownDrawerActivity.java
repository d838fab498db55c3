package com.edmodo;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.postsstream.AttachmentViewHolder;
import com.edmodo.postsstream.PostImageAttachmentClickEvent;
import com.edmodo.util.edmodo.EdmodoItemUtil;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * A drawer screen reached by drilling down from another screen (a post, a student's assignment):
 * its content in the main frame, the navigation pane in a drawer at the start edge that can still
 * be swiped in, and the Up arrow in the toolbar instead of the drawer toggle; Up returns to the
 * screen below. Written from its subclasses (PostDetailActivity, gradebook's
 * UserAssignmentDetailActivity): they are screens of the app's own base activity (its image
 * preview, pull to refresh and event bus), give the pane and the content, and may take the post
 * attachment clicks themselves.
 */
public abstract class DrillDownDrawerActivity extends BaseActivity {

    private static final int LAYOUT_ID = R.layout.drawer_activity;
    private static final int NAVIGATION_DRAWER_FRAME_ID = R.id.navigation_drawer_frame;
    private static final int CONTENT_FRAME_ID = R.id.content_frame;

    private DrawerLayout mDrawerLayout;

    protected abstract NavPaneFragment createNavPaneFragment();

    protected abstract Fragment createMainContentFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT_ID);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Fragments restored with the activity stay; only missing ones are created.
        if (findFragmentById(NAVIGATION_DRAWER_FRAME_ID) == null) {
            addFragment(NAVIGATION_DRAWER_FRAME_ID, createNavPaneFragment());
        }
        if (findFragmentById(CONTENT_FRAME_ID) == null) {
            addFragment(CONTENT_FRAME_ID, createMainContentFragment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open navigation pane closes first.
        if (mDrawerLayout != null
                && mDrawerLayout.isDrawerOpen(findViewById(NAVIGATION_DRAWER_FRAME_ID))) {
            mDrawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }

    protected Fragment getMainContentFragment() {
        return findFragmentById(CONTENT_FRAME_ID);
    }

    /** Shows the attachment a post row was tapped on (link, embed or file). */
    public void onPostAttachmentClickEvent(AttachmentViewHolder.PostAttachmentClickEvent event) {
        EdmodoItemUtil.show(this, event.getAttachment());
    }

    /** Shows the image a post row was tapped on, in this screen's image preview. */
    public void onPostImageAttachmentClickEvent(PostImageAttachmentClickEvent event) {
        List<EdmodoFile> images = event.getImageAttachments();
        int position = event.getSelectedPosition();
        if (images != null && position >= 0 && position < images.size()) {
            EdmodoItemUtil.show(this, images.get(position));
        }
    }
}
