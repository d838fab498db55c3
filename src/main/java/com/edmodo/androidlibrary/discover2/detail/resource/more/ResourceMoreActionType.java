package com.edmodo.androidlibrary.discover2.detail.resource.more;

/**
 * Values are matched in the adapter and dialog switches and must not clash with one another.
 */
public class ResourceMoreActionType {
    // Save
    public static final int SAVE_TO_LIBRARY = 1;

    // Share in a post
    public static final int SHARE_IN_A_POST = 2;

    // Share to
    public static final int SHARE_TO = 3;

    // Report content
    public static final int FLAG_REASON = 4;
}
