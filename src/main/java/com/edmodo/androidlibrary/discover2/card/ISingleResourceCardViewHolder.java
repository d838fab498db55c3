/*
 * Operations the card adapter calls on single-resource card holders after creating them, to bind
 * and style each card.
 */
package com.edmodo.androidlibrary.discover2.card;

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;

/**
 * The view holder for single resource card
 */
interface ISingleResourceCardViewHolder {

    void setItem(DiscoverSingleResource item);

    void setActionBtnVisible(boolean visible);

    void setMoreBtnVisible(boolean visible);

    void setCardBackground(int resId);
}
