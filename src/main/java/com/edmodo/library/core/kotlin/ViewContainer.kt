package com.edmodo.library.core.kotlin

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * Something that shows its content in [containerView] (a view holder, a custom panel), so its
 * code can read resources through the view's context without holding a Context.
 */
interface ViewContainer {
    val containerView: View
}

fun ViewContainer.getString(@StringRes stringRes: Int, vararg formatArgs: Any?): String =
    containerView.context.getString(stringRes, *formatArgs)

fun ViewContainer.getStringArray(@ArrayRes arrayRes: Int): Array<String> =
    containerView.resources.getStringArray(arrayRes)

@ColorInt
fun ViewContainer.getColor(@ColorRes colorRes: Int): Int =
    ContextCompat.getColor(containerView.context, colorRes)

fun ViewContainer.getColorStateList(@ColorRes colorRes: Int): ColorStateList? =
    AppCompatResources.getColorStateList(containerView.context, colorRes)
