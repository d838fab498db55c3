package com.edmodo.library.ui.richtext.getter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport
import com.edmodo.library.ui.util.glide.EdmLaTeXModel

class LaTeXDrawable(override val url: String?) : UrlDrawable(url) {

    /**
     * Does nothing when support is absent, so the drawable keeps its empty default bounds and
     * draws nothing.
     */
    override fun onLoadByUrl(ctx: Context, url: String?) {
        if (EdmLaTeXSupport.HAS_SUPPORT) {
            val requestBuilder = Glide.with(ctx.applicationContext).asBitmap()
            val refresh = refreshable
            var textPaint = refresh?.textPaint
            // Fallback when the host gives no paint or has been collected: black, fill and stroke,
            // zero stroke width.
            if (textPaint == null) {
                textPaint = TextPaint().also {
                    it.color = Color.BLACK
                    it.style = Paint.Style.FILL_AND_STROKE
                    it.strokeWidth = 0f
                }
            }
            requestBuilder.load(EdmLaTeXModel(url, textPaint!!)).into(LaTeXTarget(this))
        }
    }

    class LaTeXTarget(private val laTeXDrawable: LaTeXDrawable?)
        : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Passes isResize false so the rendered bitmap keeps its pixel size with no dp-to-px
            // conversion.
            laTeXDrawable?.applyResource(BitmapDrawable(laTeXDrawable.appContext.resources, resource), false)
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
            laTeXDrawable?.showLoading()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            laTeXDrawable?.showError()
        }
    }

}
