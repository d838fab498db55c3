package com.edmodo.parents.library;

import android.view.View;

/**
 * Manages a set of views by their visibility.
 */
public final class ViewStateManager {

    private final View mRootView;
    private final int[] mViewIds;

    public ViewStateManager(View rootView, int... viewIds) {
        mRootView = rootView;
        mViewIds = viewIds;
    }

    /**
     * Shows the view with the given id and hides the rest.
     */
    public void show(int viewId) {
        // With no ids given, show and isShowing do nothing and report false rather than touching
        // the root view.
        if (mViewIds == null) {
            return;
        }

        // Hiding every managed view first leaves at most one visible; an id outside the managed
        // set is shown without hiding itself later.
        hideAll();
        show(mRootView.findViewById(viewId));
    }

    /**
     * Checks if the view with the provided id is showing.
     *
     * @param viewId the view id to check.
     * @return true if the view is showing.
     */
    public boolean isShowing(int viewId) {
        if (mViewIds == null) {
            return false;
        }

        // Assumes the id resolves under the root view; an unknown id gives a null view here,
        // unlike show which skips nulls.
        return mRootView.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    private void hideAll() {
        for (int id : mViewIds) {
            hide(mRootView.findViewById(id));
        }
    }

    private void show(View view) {
        if (view == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);
    }

    private void hide(View view) {
        if (view == null) {
            return;
        }

        // GONE rather than INVISIBLE, so hidden views take no layout space.
        view.setVisibility(View.GONE);
    }
}
