package com.edmodo.library;

public final class AddToFoldersClickEvent {
    /**
     * The array is stored and returned as is, not copied.
     */
    private final int[] mItemIds;

    /** @param itemIds Library item IDs to add to the selected folders */
    public AddToFoldersClickEvent(int[] itemIds) {
        mItemIds = itemIds;
    }

    /** Get the IDs of the library items to add to the folders */
    public int[] getItemIds() {
        return mItemIds;
    }
}
