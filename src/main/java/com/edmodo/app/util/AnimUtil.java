/*
 * Small helpers that animate a view. Fades go through the view's ViewPropertyAnimator, moving
 * alpha over 300 ms. Slides and pops play XML view animations from app resources.
 */
package com.edmodo.app.util;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.edmodo.androidlibrary.R;

/**
 * Wrapper class around the Animator and global animations for UI components
 */
public class AnimUtil {
    private static final long DURATION_FADE = 300L;

    /**
     * Animates from the view's current alpha to 1 without touching visibility, so a GONE or
     * INVISIBLE view stays hidden. The listener replaces any listener already set on this view's
     * animator.
     */
    public static void fadeIn(final View view, final Animator.AnimatorListener listener) {
        view.animate()
                .alpha(1)
                .setDuration(DURATION_FADE)
                .setListener(listener)
                .start();
    }

    /**
     * Fades to alpha 0 but leaves the view visible and still laid out; a caller that wants it
     * hidden must do so in the listener.
     */
    public static void fadeOut(final View view, final Animator.AnimatorListener listener) {
        view.animate()
                .alpha(0)
                .setDuration(DURATION_FADE)
                .setListener(listener)
                .start();
    }

    public static void slideUp(final View view) {
        // Each call loads a fresh Animation from resources, so calls on different views do not
        // share state.
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_up));
    }

    public static void slideDown(final View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_down));
    }

    public static void popIn(final View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.pop_in));
    }

    public static void popOut(final View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.pop_out));
    }
}
