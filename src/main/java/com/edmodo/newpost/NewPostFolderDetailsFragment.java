package com.edmodo.newpost;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.edmodo.EventBus;
import com.edmodo.library.FolderDetailsFragment;
import com.seltadex.edmodo.R;

/**
 * Customization of the {@link com.edmodo.library.FolderDetailsFragment} class to also allow users to
 * attach library items to new posts.
 */
public class NewPostFolderDetailsFragment extends FolderDetailsFragment {
    /**
     * Creates a fragment showing the folder with the given id.
     */

    public static NewPostFolderDetailsFragment newInstance(String folderId) {
        NewPostFolderDetailsFragment f = new NewPostFolderDetailsFragment();

        Bundle args = new Bundle();
        // This key must match the one FolderDetailsFragment reads its folder id from.
        args.putString("argFolderId", folderId);
        f.setArguments(args);

        return f;
    }

    /**
     * The attach item's id is matched below, so this menu must keep an item with id mnu_attach.
     */
    private static final int CONTEXTUAL_MENU_ID = R.menu.new_post_library_items_contextual_menu;

    /**
     * Left empty so the base folder fragment adds no options menu items while attaching to a post.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // no-op
    }

    @Override
    protected int getContextualMenuId() {
        return CONTEXTUAL_MENU_ID;
    }

    @Override
    protected boolean onContextualMenuItemClick(MenuItem item) {
        boolean consumed = false;
        // Only the attach item is consumed; other items return false.
        if (item.getItemId() == R.id.mnu_attach) {
            onAttach();
            consumed = true;
        }
        return consumed;
    }

    /**
     * Post an event that one or more Library Items should be attached.
     */
    private void onAttach() {
        // The selection reaches the new-post screen only through this bus event.
        EventBus.getInstance().post(new TabbedLibraryItemsFragment.AttachLibraryItemsClickEvent(getSelectedItems()));
    }
}
