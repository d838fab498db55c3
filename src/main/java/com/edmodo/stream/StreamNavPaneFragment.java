/*
 * Navigation pane that adds the posts entry as its top-level navigation once the base pane is
 * created.
 */
package com.edmodo.stream;

import android.os.Bundle;

import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.navpane.toplevel.TopLevelEntry;

public class StreamNavPaneFragment extends NavPaneFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTopLevelNavigation(TopLevelEntry.Type.POSTS);
    }
}
