package com.edmodo.newpost;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.edmodo.EventBus;
import com.edmodo.library.LibraryItemsFragment;
import com.seltadex.edmodo.R;

/**
 * Customization of the {@link com.edmodo.library.LibraryItemsFragment} class to also allow users to
 * attach library items to new posts.
 */
public class NewPostLibraryItemsFragment extends LibraryItemsFragment {

    /**
     * The attach item's id is matched below, so this menu must keep an item with id mnu_attach.
     */
    private static final int CONTEXTUAL_MENU_ID = R.menu.new_post_library_items_contextual_menu;

    // no-op
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }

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
