package com.edmodo.newpost;

import android.view.Menu;
import android.view.MenuInflater;

import com.edmodo.library.LibraryFoldersFragment;

/**
 * This extends the {@link com.edmodo.library.LibraryFoldersFragment} class for use in the tabbed
 * library view when posting new content; it adds no options menu items of its own.
 */
public class NewPostLibraryFoldersFragment extends LibraryFoldersFragment {

    /**
     * Left empty so the base folders fragment adds no options menu items inside the tabbed library
     * view.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // no op
    }

}
