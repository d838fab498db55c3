/*
 * Navigation pane for the gradebook that adds the progress entry when created and refreshes the
 * profile section whenever a profile-updated event arrives from the avatar upload helper.
 */
package com.edmodo.gradebook;

import android.os.Bundle;

import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.navpane.toplevel.TopLevelEntry;
import com.edmodo.profile.UploadAvatarHelper;
import com.squareup.otto.Subscribe;

/**
 * A class to implement GradebookNavPane.
 */
public class GradebookNavPaneFragment extends NavPaneFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        addTopLevelNavigation(TopLevelEntry.Type.PROGRESS);
    }
    
    @Subscribe
    public void onProfileUpdated(UploadAvatarHelper.ProfileUpdatedEvent e) {
        refreshProfile();
    }
    
}
