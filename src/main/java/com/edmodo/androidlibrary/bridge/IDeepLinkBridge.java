package com.edmodo.androidlibrary.bridge;

import android.content.Context;

/**
 * Lets another module route a deep link into the module that owns it.
 */
public interface IDeepLinkBridge extends IBridge{

    /**
     * Handles internal [deepLinkUrl] in module.
     *
     * @param deepLinkUrl deep link url path.
     * @param context context.
     * @return true if the deepLinkUrl is handled, otherwise, return false.
     */
    boolean handleInternalDeepLink(Context context, String deepLinkUrl);
}
