package com.edmodo.library.ui.richtext.core.module

import android.content.Context
import android.util.Log

import ru.noties.jlatexmath.JLatexMathAndroid

object EdmLaTeXSupport {

    val TAG: String = EdmLaTeXSupport::class.java.simpleName!!
    /**
     * Computed once when the object is first used, so the class lookup runs only once.
     */
    val HAS_SUPPORT: Boolean = hasSupport()

    private var sHasInit = false

    /**
     * Guarded so JLatexMathAndroid is initialised at most once, and never without the module.
     */
    fun init(ctx: Context) {
        if (HAS_SUPPORT && !sHasInit) {
            JLatexMathAndroid.init(ctx)
            sHasInit = true
        }
    }

    fun checkLaTeXUrl(url: String?): Boolean = if (HAS_SUPPORT) {
        !(url.isNullOrEmpty() || !url!!.startsWith("latex://"))
    } else false

    // Formula rendering is available only when the app ships the LaTeX Glide module.
    private fun hasSupport(): Boolean = try {
        Class.forName("com.edmodo.library.ui.util.glide.EdmLaTeXModule")
        true
    } catch (e: ClassNotFoundException) {
        Log.e(TAG, "App doesn't support displaying mathematical formulas.")
        false
    }

}
