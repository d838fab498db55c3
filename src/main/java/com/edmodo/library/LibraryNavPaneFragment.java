/*
 * Navigation pane fragment that adds the library as its top-level entry when it is created.
 */
package com.edmodo.library;

import android.os.Bundle;

import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.navpane.toplevel.TopLevelEntry;

public class LibraryNavPaneFragment extends NavPaneFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addTopLevelNavigation(TopLevelEntry.Type.LIBRARY);
    }

}
