/*
 * Drawer screen that pairs the progress navigation pane with the progress tabs as main content.
 */
package com.edmodo.progress;

import androidx.fragment.app.Fragment;

import com.edmodo.DrawerActivity;
import com.edmodo.navpane.NavPaneFragment;

public class ProgressActivity extends DrawerActivity {

    @Override
    protected NavPaneFragment createNavPaneFragment() {
        return new ProgressNavPaneFragment();
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new ProgressFragment();
    }
}
