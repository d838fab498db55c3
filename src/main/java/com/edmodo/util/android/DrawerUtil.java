/*
 * Opens, closes and queries the drawers of a DrawerLayout. A view counts as a drawer when its
 * parent is a DrawerLayout and it is not that layout's first child, the first child being taken as
 * the main content. isDrawerOpen asks the layout only about views that pass this test and returns
 * false for all others.
 */
package com.edmodo.util.android;

import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.view.ViewParent;

public final class DrawerUtil {

    public static void toggleDrawer(DrawerLayout drawerLayout, int drawerGravity) {
        if (drawerLayout.isDrawerOpen(drawerGravity)) {
            drawerLayout.closeDrawer(drawerGravity);
        }
        else {
            drawerLayout.openDrawer(drawerGravity);
        }
    }

    public static boolean isDrawerOpen(DrawerLayout drawerLayout, View drawerView) {
        boolean result = false;
        if (isDrawer(drawerView)) {
            if (drawerLayout.isDrawerOpen(drawerView)) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isDrawer(View view) {
        boolean result = false;
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof DrawerLayout) {
            DrawerLayout drawerLayout = (DrawerLayout) viewParent;
            // If it's not the first child, this must be a drawer.
            if (!ViewUtil.isFirstChild(drawerLayout, view)) {
                result = true;
            }
        }
        return result;
    }
}
