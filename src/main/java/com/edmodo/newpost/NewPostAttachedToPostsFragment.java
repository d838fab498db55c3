package com.edmodo.newpost;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.edmodo.EventBus;
import com.edmodo.library.AttachedToPostsFragment;
import com.seltadex.edmodo.R;

/**
 * Customization of the {@link com.edmodo.library.AttachedToPostsFragment} class to also allow users to
 * attach library items to new posts.
 */
public class NewPostAttachedToPostsFragment extends AttachedToPostsFragment {

    /**
     * The attach item's id is matched in onContextualMenuItemClick, so this menu must keep an item
     * with id mnu_attach.
     */
    private static final int CONTEXTUAL_MENU_ID = R.menu.new_post_library_items_contextual_menu;

    /**
     * Left empty so the base library fragment adds no options menu items inside the new-post flow.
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
        // Only the attach item is handled here; any other item returns false and is left to other
        // handlers.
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
        // The tabbed library parent and new-post screen learn of the selection only through this
        // bus event, not by a direct call.
        EventBus.getInstance().post(new TabbedLibraryItemsFragment.AttachLibraryItemsClickEvent(getSelectedItems()));
    }
}
