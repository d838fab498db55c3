/*
 * Converts between dp, sp and pixels using the context's display metrics, and reads screen size,
 * resource ids, colors and layout direction. Each method that takes a nullable Context, View or
 * Activity returns a neutral value instead of failing when given null: 0, white, false or a zero
 * Point.
 */
package com.edmodo.library.ui.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.View.LAYOUT_DIRECTION_RTL
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object UiUtil {

    const val DISABLED_UI_ALPHA = 130

    @JvmStatic
    fun convertDpToPx(context: Context?, dp: Int): Int {
        context ?: return 0

        val resources = context.resources
        val densityRatio = resources.displayMetrics.density
        // The result is rounded to the nearest pixel, e.g. 10dp at density 2.625 gives 26.25,
        // which becomes 26.
        val dpAsPixels = dp * densityRatio

        return dpAsPixels.roundToInt()
    }

    @JvmStatic
    fun convertPxToDp(context: Context?, px: Float): Int {
        context ?: return 0

        val resources = context.resources
        val densityRatio = resources.displayMetrics.density

        // For rounding
        val injectedOffset = 0.5f

        // Adding 0.5 before truncating rounds non-negative results to the nearest whole number,
        // e.g. 27px at density 2.0 gives 13.5 + 0.5 = 14.
        return (px / densityRatio + injectedOffset).toInt()
    }

    @JvmStatic
    fun convertSpToPx(context: Context?, sp: Float): Int {
        context ?: return 0

        val resources = context.resources
        // scaledDensity includes the user's font scale, so sp conversions follow text size
        // settings, while dp conversions do not.
        val densityRatio = resources.displayMetrics.scaledDensity

        // For rounding
        val injectedOffset = 0.5f

        return (sp * densityRatio + injectedOffset).toInt()
    }

    @JvmStatic
    fun convertPxToSp(context: Context?, px: Float): Int {
        context ?: return 0

        val resources = context.resources
        val densityRatio = resources.displayMetrics.scaledDensity

        // For rounding
        val injectedOffset = 0.5f

        return (px / densityRatio + injectedOffset).toInt()
    }

    @JvmStatic
    fun getDimenInPixels(context: Context?, dimenResDp: Int): Int {
        // getDimensionPixelSize throws if the id is not a dimension resource.
        val resources = context?.resources ?: return 0

        return resources.getDimensionPixelSize(dimenResDp)
    }

    @JvmStatic
    fun getScreenDimension(activity: Activity?): Point {
        // A finishing activity is treated like a missing one, so callers get a zero Point.
        if (activity == null || activity.isFinishing) {
            return Point(0, 0)
        }

        val metrics = DisplayMetrics()
        // getMetrics on the default display reports the area available to the app, which can
        // exclude system decorations such as the navigation bar.
        activity.windowManager.defaultDisplay.getMetrics(metrics)

        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun getScreenWidth(activity: Activity?): Int {
        if (activity == null || activity.isFinishing) {
            return 0
        }


        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)

        return metrics.widthPixels
    }

    fun getScreenHeight(activity: Activity?): Int {
        if (activity == null || activity.isFinishing) {
            return 0
        }


        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)

        return metrics.heightPixels
    }

    @JvmStatic
    fun getHexColor(context: Context?, colorId: Int): String {
        context ?: return "#FFFFFF"

        // Remove alpha if present and add the hash in the beginning
        val color = ContextCompat.getColor(context, colorId)
        // Masking with 0xffffff drops the alpha byte, and padding keeps six lowercase digits, e.g.
        // 0xFF0000FF gives "ff", which becomes "#0000ff".
        return "#" + Integer.toHexString(color and 0xffffff).padStart(6, '0')
    }

    @JvmStatic
    fun getScreenDimension(view: View?): Point {
        // Reads the view's resource metrics, so no window manager or activity state is involved.
        val displayMetrics = view?.resources?.displayMetrics

        return Point(displayMetrics?.widthPixels ?: 0, displayMetrics?.heightPixels ?: 0)
    }

    /**
     * Checks whether the *view* UI is displayed as right to left.
     */
    @JvmStatic
    fun isRtl(view: View?): Boolean {
        return view != null && LAYOUT_DIRECTION_RTL == view.layoutDirection
    }

    private fun getId(ctx: Context?, type: String, name: String): Int? {
        val resources = ctx?.resources ?: return null
        // getIdentifier returns 0 when no resource matches, so getStringId yields 0 both for an
        // unknown name and for a null context; a null name is looked up as an empty string.
        return resources.getIdentifier(name, type, ctx.packageName)
    }

    fun getStringId(ctx: Context?, stringName: String?): Int {
        return getId(ctx, "string", stringName ?: "") ?: 0
    }

    /**
     * Determines whether the application layout direction is currently RTL.
     *
     * @return true if the application layout direction is RTL, and false otherwise.
     */
    fun isRtl(context: Context?): Boolean {
       // Uses the configuration of the given context, whereas the no-argument overload looks only
       // at the default locale.
       return context?.resources?.configuration?.layoutDirection == LAYOUT_DIRECTION_RTL
    }

    /**
     * Determines whether the default locale uses RTL script.
     *
     * @return true if the default locale uses RTL script, and false otherwise.
     */
    @JvmStatic
    fun isRtl(): Boolean {
       return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL
    }
}
