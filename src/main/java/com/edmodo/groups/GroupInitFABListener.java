/*
 * Implementers fill a FloatingActionMenu in inflateFAB. The default methods build small labelled
 * floating action buttons for that menu: one plain overload uses yellow colours, the other takes
 * custom colours and delegates nothing further, and the circle variant loads its icon as a round
 * image. Each builder returns the button without adding it anywhere, so the caller places it in
 * the menu.
 */
package com.edmodo.groups;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public interface GroupInitFABListener {
    /**
     * The only method implementers must provide; it is where the buttons built below are added to
     * the menu.
     */
    void inflateFAB(FloatingActionMenu actionsMenu);

    /**
     * Fills in the yellow normal and pressed colours and hands off to the full overload.
     */
    default FloatingActionButton createFAB(
            Context context,
            @IdRes int id,
            @DrawableRes int drawableId,
            @StringRes int titleId,
            View.OnClickListener listener) {
        return createFAB(context,
                id,
                R.color.core_yellow,
                com.edmodo.androidlibrary.R.color.core_yellow_light,
                drawableId,
                titleId,
                listener);
    }

    /**
     * Colours and label are passed as resource ids; the label string is resolved from the context
     * right away, while the colours are resolved by the button.
     */
    default FloatingActionButton createFAB(
            Context context,
            @IdRes int id,
            @ColorRes int colorResId,
            @ColorRes int colorPressedResId,
            @DrawableRes int drawableId,
            @StringRes int titleId,
            View.OnClickListener listener) {
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setId(id);
        fab.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab.setLabelText(context.getString(titleId));
        fab.setColorNormalResId(colorResId);
        fab.setColorPressedResId(colorPressedResId);
        fab.setImageResource(drawableId);
        fab.setOnClickListener(listener);
        return fab;
    }

    /**
     * Uses translucent black for both states and sets no image resource. Instead, the drawable is
     * loaded as a circular image into the button, sized in pixels from the mini FAB dimension so
     * it matches the SIZE_MINI button.
     */
    default FloatingActionButton createCircleFAB(
            Context context,
            @IdRes int id,
            @DrawableRes int drawableId,
            @StringRes int titleId,
            View.OnClickListener listener) {
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setId(id);
        fab.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab.setLabelText(context.getString(titleId));
        fab.setColorNormalResId(R.color.black_translucent);
        fab.setColorPressedResId(R.color.black_translucent);
        fab.setOnClickListener(listener);

        int size = context.getResources().getDimensionPixelSize(com.edmodo.androidlibrary.R.dimen.fab_size_mini);
        ImageUtil.loadCircleImage(
                context,
                drawableId,
                new ColorDrawable(ContextCompat.getColor(context, R.color.black_translucent)),
                size,
                fab);

        return fab;
    }
}
