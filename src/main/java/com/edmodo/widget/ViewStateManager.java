package com.edmodo.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.seltadex.edmodo.R;

/**
 * Manages the states of Views that are mutually exclusive, but also provides
 * the ability to show an animation to communicate the transitioning from one
 * state to the next.
 */
public final class ViewStateManager {

    /**
     * Managed ids are looked up under this root on every call. An id with no matching view is
     * skipped.
     */
    private final View mRootView;
    private final int[] mViewIds;

    /**
     * Constructor for {@link ViewStateManager}.
     * 
     * @param rootView The root view that contains child views using the IDs
     *        that are passed into this constructor.
     * @param viewIds The IDs of the views that are to be managed.
     */
    public ViewStateManager(View rootView, int... viewIds) {
        mRootView = rootView;
        mViewIds = viewIds;
    }

    /**
     * Every managed view is hidden before the requested one is shown with a fade-in. viewId does
     * not need to be in the managed list.
     */
    public void show(int viewId) {
        if (mViewIds == null) {
            return;
        }

        hideAll();

        View v = mRootView.findViewById(viewId);
        show(v);
    }

    public void hideAll() {
        for (int viewId : mViewIds) {
            View v = mRootView.findViewById(viewId);
            hide(v);
        }
    }

    private void show(View v) {
        if (v != null) {
            // A fresh fade-in animation is loaded on every show.
            v.startAnimation(getFadeInAnimation(v.getContext()));
            v.setVisibility(View.VISIBLE);
        }
    }

    private void hide(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    private Animation getFadeInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in);
    }

}
