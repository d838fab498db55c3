/*
 * Lets callers get a view holder's root view without knowing its class.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;

public interface OnGetViewHolderRootView {
    View getRootView();
}
