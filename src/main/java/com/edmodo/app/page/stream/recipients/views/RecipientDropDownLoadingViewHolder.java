/*
 * Supplies the layout and the placeholder recipient that the auto-complete drop-down shows during
 * a search; each call returns a new User with ID_LOADING_ITEM and null details.
 */
package com.edmodo.app.page.stream.recipients.views;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.User;

public class RecipientDropDownLoadingViewHolder {

    public static final int LAYOUT_ID = R.layout.recipient_drop_down_loading_item;

    public static final int ID_LOADING_ITEM = Integer.MIN_VALUE;

    public static User getLoadingUser() {
        return new User(ID_LOADING_ITEM, null, null, null, null);
    }

}
