/*
 * Shows centered custom toasts from inflated layouts. Each public method inflates one of three
 * layouts, fills in its icon, its text or both, and hands the view to a shared helper that
 * creates, centers, shows and returns the Toast. The int overloads resolve string resources first
 * and delegate to the String versions. The loading variant reuses the icon-only layout and spins
 * its image endlessly.
 */
package com.edmodo.parents.library;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.androidlibrary.R;

public class ToastManager {

    public static Toast showTextToast(Context context, int msg) {
        return showTextToast(context, context.getString(msg));
    }

    public static Toast showTextToast(Context context, String msg) {
        View view = getView(context, R.layout.toast_text);
        ((TextView) view.findViewById(R.id.toast_text)).setText(msg);
        return showToast(context, view);
    }

    public static Toast showIconAndTextToast(Context context, int icon, int textRes) {
        return showIconAndTextToast(context, icon, context.getText(textRes).toString());
    }

    public static Toast showIconAndTextToast(Context context, int icon, String msg) {
        View view = getView(context, R.layout.toast_icon_with_text);
        ((ImageView) view.findViewById(R.id.toast_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.toast_text)).setText(msg);
        return showToast(context, view);
    }

    public static Toast showIconToast(Context context, int icon) {
        View view = getView(context, R.layout.toast_icon);
        ((ImageView) view.findViewById(R.id.toast_icon)).setImageResource(icon);
        return showToast(context, view);
    }

    public static Toast showLoadingToast(Context context) {
        View view = getView(context, R.layout.toast_icon);
        ImageView spinnerView = (ImageView) view.findViewById(R.id.toast_icon);
        spinnerView.setImageResource(R.drawable.loading_indicator);

        // Rotates a full turn counterclockwise about the image's own center (0.5, 0.5 relative to
        // itself); linear interpolation and infinite repeats give a steady spin of one turn per
        // 1.5 seconds.
        RotateAnimation anim = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f,
                                                   Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        spinnerView.startAnimation(anim);

        return showToast(context, view);
    }

    private static Toast showToast(Context context, View view) {
        // Returning the Toast lets callers cancel it early, as with a loading toast, since no
        // duration is set here.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
        return toast;
    }

    private static View getView(Context context, int layoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null parent the layout's root layout params are not applied; the Toast attaches
        // the view itself.
        return layoutInflater.inflate(layoutId, null);
    }
}
