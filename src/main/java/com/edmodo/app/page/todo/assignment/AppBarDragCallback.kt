/*
 * Drag callback whose canDrag always returns true, so the app bar accepts drag gestures.
 */
package com.edmodo.app.page.todo.assignment

import com.google.android.material.appbar.AppBarLayout

class AppBarDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBar: AppBarLayout): Boolean {
        return true
    }
}
