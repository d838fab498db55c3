/*
 * Holder contract the adapter binds single-resource cards through: set the resource, toggle the
 * action and more buttons, and set the card background drawable.
 */
package com.edmodo.app.page.discover2.card;

import androidx.annotation.DrawableRes;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;

interface ISingleResourceCardViewHolder {
    void setItem(DiscoverSingleResource singleResource);

    void setActionBtnVisible(boolean visible);

    void setMoreBtnVisible(boolean visible);

    void setCardBackground(@DrawableRes int drawableRes);
}
