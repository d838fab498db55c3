/*
 * Contract for an object that supplies a root View on request.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;

public interface OnGetViewHolderRootView {
    View getRootView();
}
