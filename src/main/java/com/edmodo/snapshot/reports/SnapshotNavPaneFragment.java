/*
 * Navigation pane fragment that, after the base onCreate runs, adds the top-level navigation entry
 * of type SNAPSHOT.
 */
package com.edmodo.snapshot.reports;

import android.os.Bundle;

import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.navpane.toplevel.TopLevelEntry;

public class SnapshotNavPaneFragment extends NavPaneFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTopLevelNavigation(TopLevelEntry.Type.SNAPSHOT);
    }
}
