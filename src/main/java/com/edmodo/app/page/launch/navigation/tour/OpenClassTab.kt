/*
 * Switches to the class screen on the main thread by clicking the view tagged home_page_class in
 * the activity's decor view. A non-activity context or a missing tab view gives CANCEL.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context

import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 打开班级界面,就是点击一下 bottom nav
 */
internal suspend fun openClassTab(context: Context): StepResult = withContext(Dispatchers.Main) {
    if (context !is Activity) return@withContext StepResult.CANCEL

    val activity = context
    val rootView = activity.window.decorView
    val targetDesc = ViewDesc.TagDesc("home_page_class")
    val tabView = ViewHelper.findAndWaitView(rootView, targetDesc)
        ?: return@withContext StepResult.CANCEL

    tabView.performClick()

    // SUCCESS is returned right after the click, without waiting for the class screen to appear.
    StepResult.SUCCESS
}
