/*
 * Builds the library item requests for the Attached to Posts tab and handles that tab's contextual
 * menu. The first request asks for up to the given number of items, attachments included. Each
 * later request also excludes the IDs of all items already loaded, so paging returns only new
 * ones. Menu handling covers select all and add to folders; any other item is reported as not
 * handled.
 */
package com.edmodo.library;

import android.view.MenuItem;

import com.edmodo.datastructures.LibraryItem;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.GetLibraryItemsRequest;
import com.seltadex.edmodo.R;

import java.util.List;

/** Fragment for the library's Attached to Posts tab */
public class AttachedToPostsFragment extends BaseLibraryItemsFragment {
    private static final int CONTEXTUAL_MENU_ID = R.menu.library_attached_to_posts_context_menu;

    @Override
    protected GetLibraryItemsRequest createInitialRequest(NetworkCallback<List<LibraryItem>> callback,
            int numItemsToFetch) {
        return new GetLibraryItemsRequest.Builder()
                .setCallback(callback)
                .setLimit(numItemsToFetch)
                .setIncludeAttachments(true)
                .build();
    }

    @Override
    protected GetLibraryItemsRequest createMoreRequest(NetworkCallback<List<LibraryItem>> callback,
            int numItemsToFetch) {
        // Every loaded item's ID goes into the exclusion list; with 20 items loaded, the next
        // request carries 20 IDs.
        List<LibraryItem> attachments = getData();

        int numAttachments = attachments.size();
        int[] attachmentIdsToExclude = new int[numAttachments];
        for (int i = 0; i < numAttachments; i++) {
            attachmentIdsToExclude[i] = attachments.get(i).getId();
        }

        return new GetLibraryItemsRequest.Builder()
                .setCallback(callback)
                .setLimit(numItemsToFetch)
                .setIncludeAttachments(true)
                .setAttachmentIdsToExclude(attachmentIdsToExclude)
                .build();
    }

    @Override
    protected int getContextualMenuId() {
        return CONTEXTUAL_MENU_ID;
    }

    @Override
    protected boolean onContextualMenuItemClick(MenuItem item) {
        // Stays true for the two known items. The default branch returns false so the click is
        // reported as not handled.
        boolean handled = true;

        switch (item.getItemId()) {
        case R.id.mnu_select_all:
            onSelectAll();
            break;
        case R.id.mnu_add_to:
            onAddToFolders();
            break;
        default:
            handled = false;
        }

        return handled;
    }
}
