/*
 * Holder contract for collection cards: bind a DiscoverCollection and toggle its action button.
 */
package com.edmodo.app.page.discover2.card;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;

interface ICollectionCardViewHolder {
    void setItem(DiscoverCollection collection);

    void setActionBtnVisible(boolean visible);
}
