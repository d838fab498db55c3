/*
 * Callbacks that card holders raise on clicks; only onTitleClick has an empty default body, so
 * implementers must supply the other four.
 */
package com.edmodo.app.page.discover2.card;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;

public interface OnClickCardListener {
    void onTypeIconClick(DiscoverSingleResource card);

    void onThumbnailClick(DiscoverSingleResource card);

    void onItemClick(IDiscoverCard card);

    void onMoreClick(IDiscoverCard card);

    default void onTitleClick(IDiscoverCard card) {
    }
}
