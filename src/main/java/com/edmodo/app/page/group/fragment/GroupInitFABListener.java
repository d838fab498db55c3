/*
 * Lets a group screen add its own mini buttons to a floating action menu. Implementers fill the
 * menu in inflateFAB, and the default helpers build the buttons to put in it. The short createFAB
 * overload supplies the core yellow pair and calls the full overload. The full overload sets id,
 * mini size, label text, normal and pressed colors, icon and click handler. createCircleFAB leaves
 * out the icon call and loads a circular image instead, on a translucent black background.
 */
package com.edmodo.app.page.group.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.ImageUtil;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public interface GroupInitFABListener {

    void inflateFAB(FloatingActionMenu floatingActionMenu);

    /**
     * The same as the full overload, with R.color.core_yellow for the normal color and
     * R.color.core_yellow_light for the pressed color.
     */
    default FloatingActionButton createFAB(Context context, int id, @DrawableRes int imageRes,
                                           @StringRes int labelId,
                                           View.OnClickListener onClickListener) {

        return createFAB(context, id, R.color.core_yellow, R.color.core_yellow_light,
                imageRes, labelId, onClickListener);
    }

    default FloatingActionButton createFAB(Context context, int id, @ColorRes int colorNormal,
                                           @ColorRes int colorPressed,
                                           @DrawableRes int imageRes, @StringRes int labelId,
                                           View.OnClickListener onClickListener) {

        // The id set here is what the click listener and the menu see, so each button added to one
        // menu needs a distinct id.
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setId(id);
        fab.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab.setLabelText(context.getString(labelId));
        fab.setColorNormalResId(colorNormal);
        fab.setColorPressedResId(colorPressed);
        fab.setImageResource(imageRes);
        fab.setOnClickListener(onClickListener);

        return fab;
    }

    /**
     * imageRes goes to ImageUtil.loadCircleImage rather than setImageResource, so it must be a
     * value that loader accepts.
     */
    default FloatingActionButton createCircleFAB(Context context, int id,
                                                 int imageRes, @StringRes int labelId,
                                                 View.OnClickListener onClickListener) {
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setId(id);
        fab.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab.setLabelText(context.getString(labelId));
        // Normal and pressed colors are the same translucent black, so pressing the button does
        // not change its background color.
        fab.setColorNormalResId(R.color.black_translucent);
        fab.setColorPressedResId(R.color.black_translucent);
        fab.setOnClickListener(onClickListener);

        // The mini FAB dimension is used as the image size so the circular image matches the
        // SIZE_MINI button set above.
        int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.fab_size_mini);
        // The translucent black ColorDrawable goes to the loader along with the image, the pixel
        // size and the target button.
        ImageUtil.loadCircleImage(context, imageRes, new ColorDrawable(ContextCompat.getColor(context, R.color.black_translucent)), avatarSize, fab);

        return fab;
    }
}
