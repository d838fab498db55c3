/*
 * Makes sure the start navigation drawer is open before the tour goes on, suspending until the
 * drawer reports it has opened or 3 seconds pass. A non-Activity context, a missing drawer or an
 * already open drawer each return SUCCESS at once, so the step does not wait on them. The
 * OpenDrawLayoutStep class does not call this function; it forwards to the helper's
 * openDrawLayout.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.library.core.LogUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun openDrawLayoutStep(
    context: Context,
): StepResult {
    if (context !is Activity) {
        return StepResult.SUCCESS
    }

    val drawLayout = context.findViewById<DrawerLayout>(R.id.drawer_layout) ?: return StepResult.SUCCESS

    if (drawLayout.isDrawerOpen(GravityCompat.START)) {
        return StepResult.SUCCESS
    }

    // A drawer that does not open in time counts as a failed step
    return withTimeoutOrNull(3000L) {
        // The listener is added before openDrawer is called, so the opened callback cannot fire
        // unheard, and it removes itself on the first open.
        suspendCancellableCoroutine<StepResult> { continuation ->
            drawLayout.addDrawerListener(
                object : DrawerLayout.DrawerListener {
                    override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit

                    override fun onDrawerOpened(drawerView: View) {
                        LogUtil.d { "onDrawerOpened" }

                        drawLayout.removeDrawerListener(this)
                        ActionHelper.resumeOrIgnore(continuation, StepResult.SUCCESS)
                    }

                    override fun onDrawerClosed(drawerView: View) = Unit

                    override fun onDrawerStateChanged(newState: Int) = Unit
                }
            )

            drawLayout.openDrawer(GravityCompat.START)
        }
    } ?: StepResult.FAIL
}

/**
 * A callable wrapper that passes the context and step to the ActionHelper it was built with and
 * returns the helper's result.
 */
internal class OpenDrawLayoutStep(
    private val helper: ActionHelper
) {
    suspend operator fun invoke(context: Context, step: TourStep): StepResult {
        return helper.openDrawLayout(context, step)
    }
}
