package com.edmodo.stream;

import androidx.fragment.app.Fragment;

import com.edmodo.DrawerActivity;
import com.edmodo.app.page.stream.list.MainStreamFragment;
import com.edmodo.navpane.NavPaneFragment;

/**
 * Top-level posts screen (the navigation pane's Posts entry): the main stream inside the
 * navigation drawer. The main stream is the app's own MainStreamFragment (the older copy in this
 * package stays out).
 */
public class MainStreamActivity extends DrawerActivity {

    @Override
    protected NavPaneFragment createNavPaneFragment() {
        return new StreamNavPaneFragment();
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new MainStreamFragment();
    }
}
