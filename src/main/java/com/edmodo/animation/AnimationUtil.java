package com.edmodo.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * The fades the older screens run on their views (written from their callers): fade a view in or
 * out after a delay, or show it and fade it out after a while. The context argument of the older
 * calls is kept; the view's own context loads the animations.
 */
public class AnimationUtil {

    private AnimationUtil() {
    }

    /** Fades the view out after startDelayMs; it is GONE once the fade ends. */
    public static void fadeOutView(Context context, View view, long startDelayMs,
            long animationDurationMs, Animation.AnimationListener listener) {
        com.edmodo.app.util.AnimationUtil.fadeOutView(view, startDelayMs, animationDurationMs,
                listener);
    }

    /** Fades the view in after startDelayMs; it is INVISIBLE until the fade starts. */
    public static void fadeInView(Context context, View view, long startDelayMs,
            long animationDurationMs, Animation.AnimationListener listener) {
        com.edmodo.app.util.AnimationUtil.fadeInView(view, startDelayMs, animationDurationMs,
                listener);
    }

    /** Shows the view at once, keeps it for displayMs, then fades it out over fadeMs. */
    public static void displayAndFadeOut(Context context, View view, long displayMs, long fadeMs,
            Animation.AnimationListener listener) {
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        com.edmodo.app.util.AnimationUtil.fadeOutView(view, displayMs, fadeMs, listener);
    }
}
