/*
 * Navigation pane fragment that adds the COMMUNITIES top-level entry to itself during onCreate.
 */
package com.edmodo.communities;

import android.os.Bundle;

import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.navpane.toplevel.TopLevelEntry;

/**
 * Nav pane for the Communities activity
 */

public class CommunitiesNavPaneFragment extends NavPaneFragment {

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // This runs after super.onCreate so that the base class finishes its own creation before
        // the entry is added.
        addTopLevelNavigation(TopLevelEntry.Type.COMMUNITIES);
    }
}
