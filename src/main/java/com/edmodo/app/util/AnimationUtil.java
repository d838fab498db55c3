/*
 * Fades a view in or out while managing its visibility, with a caller-chosen start delay and
 * duration, and can turn off RecyclerView change animations. Both fades load the platform fade
 * resources, override their duration and post the start through the view after the delay. The
 * caller's optional listener is wrapped so that visibility is changed before its callback runs.
 */
package com.edmodo.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Util class for View animations
 */
public class AnimationUtil {

    public static final int DEFAULT_ANIMATION_DURATION_MS = 500;
    public static final int LONG_ANIMATION_DURATION_MS = 1000;
    public static final int SHORT_DELAY_MS = 150;

    /**
     * fade out a view with optional start delay and animation duration
     */
    public static void fadeOutView(
            final View view,
            long startDelayMs,
            long animationDurationMs,
            Animation.AnimationListener listener) {

        final Animation animation = AnimationUtils.loadAnimation(
                view.getContext(), android.R.anim.fade_out);
        animation.setAnimationListener(new AnimationListenerWrapper(listener) {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs before the caller's onAnimationEnd, so the caller already sees the view as
                // GONE.
                view.setVisibility(View.GONE);
                super.onAnimationEnd(animation);
            }
        });

        animation.setDuration(animationDurationMs);
        // The start is posted through the view even for a zero delay, so it always runs on a later
        // message.
        view.postDelayed(() -> view.startAnimation(animation), startDelayMs);
    }

    /**
     * fade in a view with optional start delay and animation duration
     */
    public static void fadeInView(
            final View view,
            long startDelayMs,
            long animationDurationMs,
            Animation.AnimationListener listener) {
        // Set at once so the view is not shown at full opacity during the start delay.
        // onAnimationStart below makes it VISIBLE only when the fade actually begins.
        view.setVisibility(View.INVISIBLE);

        final Animation animation = AnimationUtils.loadAnimation(
                view.getContext(), android.R.anim.fade_in);
        animation.setAnimationListener(new AnimationListenerWrapper(listener) {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animation.setDuration(animationDurationMs);
        view.postDelayed(() -> view.startAnimation(animation), startDelayMs);
    }

    /**
     * This removes the ability for a recyclerView to fade items in and out when data is updated.
     */
    public static void disableItemUpdateAnimation(RecyclerView recyclerView) {
        // Only a SimpleItemAnimator exposes this switch. A null RecyclerView or any other animator
        // leaves things unchanged.
        if (recyclerView != null && recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    //wrapper implementation of the AnimationListener so we don't have to implement every method
    public static class AnimationListenerWrapper implements Animation.AnimationListener {

        /**
         * May be null; each callback checks before forwarding, so subclasses can override one
         * method and still call super.
         */
        private final Animation.AnimationListener mBase;

        public AnimationListenerWrapper(Animation.AnimationListener base) {
            mBase = base;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (mBase != null) {
                mBase.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mBase != null) {
                mBase.onAnimationEnd(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (mBase != null) {
                mBase.onAnimationRepeat(animation);
            }
        }
    }

}
