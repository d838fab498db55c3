/*
 * Closes the start drawer of the activity's DrawerLayout on the main thread and suspends until the
 * drawer reports closed, returning a step result. A non-activity context, a missing drawer layout
 * or a drawer that is already closed all return SUCCESS at once. Otherwise a one-shot listener is
 * registered before closeDrawer is called, so the close callback cannot be missed. If no close
 * arrives within three seconds, the step returns FAIL.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.library.core.LogUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 关闭抽屉
 */
internal suspend fun closeDrawLayout(context: Context): StepResult = withContext(Dispatchers.Main) {
    if (context !is Activity) return@withContext StepResult.SUCCESS
    val drawerLayout = context.findViewById<DrawerLayout>(R.id.drawer_layout)
        ?: return@withContext StepResult.SUCCESS
    if (!drawerLayout.isDrawerOpen(GravityCompat.START)) return@withContext StepResult.SUCCESS

    // withTimeoutOrNull yields null after 3000 ms without a close callback, and the elvis operator
    // at the end maps that null to FAIL.
    withTimeoutOrNull(3000L) {
        suspendCancellableCoroutine<StepResult> { cont ->
            val listener = object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

                override fun onDrawerOpened(drawerView: View) {}

                override fun onDrawerClosed(drawerView: View) {
                    LogUtil.d(DrawerClosedLog)
                    // Removing the listener here stops it from reacting to later drawer closes.
                    drawerLayout.removeDrawerListener(this)
                    ActionHelper.resumeOrIgnore(cont, StepResult.SUCCESS)
                }

                override fun onDrawerStateChanged(newState: Int) {}
            }

            drawerLayout.addDrawerListener(listener)
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    } ?: StepResult.FAIL
}
