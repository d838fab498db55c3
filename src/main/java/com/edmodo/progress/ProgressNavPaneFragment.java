/*
 * Navigation pane for the progress screen, marking PROGRESS as the top-level entry.
 */
package com.edmodo.progress;

import android.os.Bundle;

import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.navpane.toplevel.TopLevelEntry;

/**
 * Progress Navigation Pane Options.
 */
public class ProgressNavPaneFragment extends NavPaneFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base pane is set up before the entry is added.
        addTopLevelNavigation(TopLevelEntry.Type.PROGRESS);
    }
}
