/*
 * Navigation pane fragment that adds the profile top-level entry once the base class's onCreate
 * has run.
 */
package com.edmodo.profile;

import android.os.Bundle;

import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.navpane.toplevel.TopLevelEntry;

public class ProfileNavPaneFragment extends NavPaneFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addTopLevelNavigation(TopLevelEntry.Type.PROFILE);
    }
}
