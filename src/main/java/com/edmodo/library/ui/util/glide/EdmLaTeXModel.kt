/*
 * Describes one LaTeX image request. Equality and hashCode use only cacheKey, so two models match
 * whenever url, text size and bgColor agree, even if the paints differ in other ways.
 */
package com.edmodo.library.ui.util.glide

import android.text.TextPaint

data class EdmLaTeXModel(val url: String?, val paint: TextPaint, val bgColor: Int = 0) : EdmGlideModel{
    val cacheKey: String
        get() {
            val textSize = this.paint.textSize
            // For url "x^2", text size 14.0 and bgColor 0, the key is "x^214.00"; a null url adds
            // "null".
            return url + textSize + bgColor
        }

    override fun equals(other: Any?): Boolean {
        if (other is EdmLaTeXModel) {
            return cacheKey == other.cacheKey
        }
        return false
    }

    override fun hashCode(): Int {
        return cacheKey.hashCode() * 31
    }

    override fun toString(): String {
        return "EdmLaTeXModel(url=$url, paint=$paint, bgColor=$bgColor)"
    }


}
