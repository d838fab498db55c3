package com.edmodo.app.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.library.ui.util.UiUtil;

import java.util.Random;

/**
 * The colours a class (group) can be given, each known by a name ("color_21") and shown in the
 * class's colour views; a class without a valid colour shows the default one.
 */
public final class ClassColorUtil {

    private static final String[] COLOR_NAMES = {
            "color_21", "color_41", "color_42", "color_43", "color_44",
            "color_45", "color_46", "color_47", "color_48", "color_49",
    };

    @ColorRes
    private static final int[] COLOR_RES_IDS = {
            R.color.class_color_21, R.color.class_color_41, R.color.class_color_42,
            R.color.class_color_43, R.color.class_color_44, R.color.class_color_45,
            R.color.class_color_46, R.color.class_color_47, R.color.class_color_48,
            R.color.class_color_49,
    };

    @ColorRes
    private static final int DEFAULT_COLOR = R.color.class_color_49;

    private static final Random RANDOM = new Random();

    private ClassColorUtil() {
    }

    /**
     * @return the name of a class colour resource, or null if it is none of them.
     */
    @Nullable
    public static String getColorName(@ColorRes int colorResId) {
        for (int i = 0; i < COLOR_RES_IDS.length; i++) {
            if (COLOR_RES_IDS[i] == colorResId) {
                return COLOR_NAMES[i];
            }
        }
        return null;
    }

    /**
     * @return the name of the class colour with this hex value (e.g. "#E53935"), or null.
     */
    @Nullable
    public static String getColorName(@Nullable String hexColor) {
        if (Check.isNullOrEmpty(hexColor)) {
            return null;
        }
        for (int i = 0; i < COLOR_RES_IDS.length; i++) {
            if (hexColor.equalsIgnoreCase(UiUtil.getHexColor(Edmodo.getInstance(), COLOR_RES_IDS[i]))) {
                return COLOR_NAMES[i];
            }
        }
        return null;
    }

    /**
     * @return the hex value of one of the class colours, picked at random.
     */
    public static String getRandomColor() {
        int colorResId = COLOR_RES_IDS[RANDOM.nextInt(COLOR_RES_IDS.length)];
        return UiUtil.getHexColor(Edmodo.getInstance(), colorResId);
    }

    public static void setColor(@Nullable View view, @Nullable String hexColor) {
        if (view == null) {
            return;
        }
        int color;
        try {
            color = Color.parseColor(hexColor);
        } catch (IllegalArgumentException | NullPointerException e) {
            color = Edmodo.getColorById(DEFAULT_COLOR);
        }
        applyColor(view, color);
    }

    public static void setColor(@Nullable View view, @Nullable GroupMembership groupMembership) {
        Group group = groupMembership == null ? null : groupMembership.getGroup();
        setColor(view, group);
    }

    /**
     * A small group is shown in the colour of its own group, like any other.
     */
    public static void setColor(@Nullable View view, @Nullable GroupMembership groupMembership,
            boolean isSmallGroup) {
        setColor(view, groupMembership);
    }

    public static void setColor(@Nullable View view, @Nullable Group group) {
        setColor(view, group == null ? null : group.getHexColor());
    }

    public static void setColor(@Nullable View view, @Nullable EnterpriseGroup group) {
        setColor(view, group == null ? null : group.getHexColor());
    }

    private static void applyColor(View view, @ColorInt int color) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        } else if (view.getBackground() != null) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        } else {
            view.setBackgroundColor(color);
        }
    }
}
