/*
 * Lists the row kinds; each ordinal serves as an adapter view type and COUNT is how many there
 * are.
 */
package com.edmodo.navpane;

public enum NavPaneItemType {
    SIMPLE_NAV_PANE_ITEM_TYPE,
    PROFILE_NAV_PANE_ITEM_TYPE,
    LOADING_NAV_PANE_ITEM_TYPE,
    NETWORK_IMAGE_NAV_PANE_ITEM_TYPE;

    public static final int COUNT = NavPaneItemType.values().length;
}
