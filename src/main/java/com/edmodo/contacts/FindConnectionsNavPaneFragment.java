/*
 * Navigation pane fragment that adds the FIND_CONNECTIONS top-level entry during onCreate, after
 * the base class's own onCreate has run.
 */
package com.edmodo.contacts;

import android.os.Bundle;

import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.navpane.toplevel.TopLevelEntry;

/**
 * Navigation pane for the Find Connections activity
 */
public class FindConnectionsNavPaneFragment extends NavPaneFragment {

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        addTopLevelNavigation(TopLevelEntry.Type.FIND_CONNECTIONS);
    }
}
