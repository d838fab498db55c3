/*
 * Event carrying a post's image attachments and the index of the tapped one; it keeps the given
 * list reference and exposes both values through getters.
 */
package com.edmodo.postsstream;

import com.edmodo.datastructures.EdmodoFile;

import java.util.ArrayList;

/**
 * @description Click event for an image attachment referenced
 * by a Post.
 */

final public class PostImageAttachmentClickEvent {

    private ArrayList<EdmodoFile> mItems;
    /**
     * Index into mItems; the constructor does not check its range.
     */
    private int mSelectedPosition;

    public PostImageAttachmentClickEvent(ArrayList<EdmodoFile> items,
                                         int selectedPosition) {
        mItems = items;
        mSelectedPosition = selectedPosition;
    }

    public ArrayList<EdmodoFile> getImageAttachments() {
        return mItems;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

}
