/*
 * Switches among a fixed set of views under one root: show first sets every listed id to GONE,
 * then makes the requested view VISIBLE. Ids not found under the root are skipped without error.
 */
package com.edmodo.util.android;

import android.view.View;

public final class ViewStateManager {

    private final int[] mViewIds;
    private final View mRootView;

    public ViewStateManager(View rootView, int... viewIds) {
        mRootView = rootView;
        mViewIds = viewIds;
    }

    public void show(int viewId) {
        if (mViewIds != null) {
            hideAll();
            View v = mRootView.findViewById(viewId);
            show(v);
        }
    }

    public void hideAll() {
        for (int viewId : mViewIds) {
            View v = mRootView.findViewById(viewId);
            hide(v);
        }
    }

    private void show(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void hide(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }
}
