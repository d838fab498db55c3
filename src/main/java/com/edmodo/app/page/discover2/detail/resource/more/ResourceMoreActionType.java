/*
 * Integer action codes that serve as list items for the action adapter and come back in click
 * callbacks.
 */
package com.edmodo.app.page.discover2.detail.resource.more;

public class ResourceMoreActionType {

    public static final int SAVE_TO_LIBRARY = 1;
    public static final int SHARE_IN_A_POST = 2;
    public static final int SHARE_TO = 3;
    public static final int FLAG_REASON = 4;

}
