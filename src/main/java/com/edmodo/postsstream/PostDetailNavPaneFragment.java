/*
 * Navigation pane for the post detail screen: it adds the posts top-level entry when created, and
 * refreshes the profile whenever a ProfileUpdatedEvent arrives.
 */
package com.edmodo.postsstream;

import android.os.Bundle;

import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.navpane.toplevel.TopLevelEntry;
import com.edmodo.profile.UploadAvatarHelper;
import com.squareup.otto.Subscribe;

/**
 * @description    Navigation menu for PostDetailFragment.
 */
public class PostDetailNavPaneFragment extends NavPaneFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addTopLevelNavigation(TopLevelEntry.Type.POSTS);
    }

    @Subscribe
    public void onProfileUpdated(UploadAvatarHelper.ProfileUpdatedEvent e) {
        refreshProfile();
    }

}
