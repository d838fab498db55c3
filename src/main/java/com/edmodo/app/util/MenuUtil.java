/*
 * Recolors a menu item's title and icon with one tint; the toggle method picks black when enabling
 * or gray when disabling, then sets the enabled state, while setMenuItemColor applies any given
 * tint and leaves the enabled state unchanged.
 */
package com.edmodo.app.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

public class MenuUtil {

    public static void toggleMenuItemEnabled(MenuItem mi, boolean enable) {
        if (mi == null)
            return;

        int defaultTint = Color.BLACK;
        int disabledTint = Color.GRAY;

        int tint = defaultTint;
        if (!enable) {
            tint = disabledTint;
        }

        // An empty title is left alone; otherwise it is rebuilt as a span whose color covers every
        // character.
        if (mi.getTitle().length() > 0) {
            SpannableString s = new SpannableString(mi.getTitle());
            s.setSpan(new ForegroundColorSpan(tint), 0, s.length(), 0);
            mi.setTitle(s);
        }
        Drawable icon = mi.getIcon();
        if (icon != null) {
            // mutate() keeps the filter off other users of the same drawable, and SRC_IN keeps the
            // icon's shape while painting it the tint.
            icon.mutate().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            mi.setIcon(icon);
        }

        mi.setEnabled(enable);
    }

    public static void setMenuItemColor(MenuItem mi, int tint) {
        if (mi == null) {
            return;
        }

        if (mi.getTitle().length() > 0) {
            SpannableString s = new SpannableString(mi.getTitle());
            s.setSpan(new ForegroundColorSpan(tint), 0, s.length(), 0);
            mi.setTitle(s);
        }
        Drawable icon = mi.getIcon();
        if (icon != null) {
            icon.mutate().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            mi.setIcon(icon);
        }
    }
}
