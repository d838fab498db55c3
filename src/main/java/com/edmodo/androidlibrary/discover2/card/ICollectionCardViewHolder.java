package com.edmodo.androidlibrary.discover2.card;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;

/**
 * The view holder for collection card.
 */
interface ICollectionCardViewHolder {

    /**
     * A null item is accepted; implementations then skip binding.
     */
    void setItem(DiscoverCollection item);

    void setActionBtnVisible(boolean visible);
}
