package com.edmodo.androidlibrary.discover2.card;

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;

/**
 * The listener for card item click action.
 */
public interface OnClickCardListener {

    /**
     * Called when the item view is clicked.
     *
     * @param item The IDiscoverCard object for the item.
     */
    void onItemClick(IDiscoverCard item);

    /**
     * Called when the icon view for the content type is clicked.
     *
     * @param item The DiscoverSingleResource object for the item.
     */
    void onTypeIconClick(DiscoverSingleResource item);

    /**
     * Called when the more view is clicked.
     *
     * @param item The IDiscoverCard object for the item.
     */
    void onMoreClick(IDiscoverCard item);

    /**
     * Called when the thumbnail view is clicked.
     *
     * @param item The DiscoverSingleResource object for the item.
     */
    void onThumbnailClick(DiscoverSingleResource item);
}
