/*
 * Acts as a placeholder drawable that Html receives at once and that is filled in later when Glide
 * delivers the image. onImageLoader must run first, because it sets appContext, weakly stores the
 * host callbacks, then starts the load. Each result, loading or error drawable passes through
 * applyResource. That method sizes it against the host's width limit, bounds both this drawable
 * and the wrapped one, then asks the host to refresh. draw only delegates to the wrapped drawable.
 */
package com.edmodo.library.ui.richtext.getter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.edmodo.library.ui.richtext.core.callback.IRichTextLoader
import com.edmodo.library.ui.richtext.core.callback.Refreshable
import com.edmodo.library.ui.richtext.core.callback.Resizeable
import com.edmodo.library.ui.util.UiUtil

import java.lang.ref.WeakReference

open class UrlDrawable(open val url: String?) : BitmapDrawable(), IRichTextLoader {

    val resizeable: Resizeable?
        get() = resizeableRef?.get()
    val refreshable: Refreshable?
        get() = refreshableRef?.get()

    /**
     * Weak references so a pending load does not keep the host alive; once collected, refresh,
     * paint, drawables and limit all fall back to nothing.
     */
    private var refreshableRef: WeakReference<Refreshable>? = null
    private var resizeableRef: WeakReference<Resizeable>? = null

    var isScale: Boolean = false
    /**
     * Set in onImageLoader; resizing and LaTeXTarget read it, so a result arriving before that
     * call would throw.
     */
    lateinit var appContext: Context
    private var drawable: Drawable? = null
    /**
     * Both are -1 until the first applyResource, and computeSize then sets both on every call.
     */
    private var interWidth: Int = -1
    private var interHeight: Int = -1

    private val limitWidth: Int
        get() = resizeable?.limitWidth ?: 0

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    protected open fun onLoadByUrl(ctx: Context, url: String?) {
        val requestBuilder = Glide.with(ctx).asDrawable()
        requestBuilder.load(url).into(DrawableTarget(this))
    }

    override fun onImageLoader(context: Context, refreshable: Refreshable, resizeable: Resizeable) {
        appContext = context.applicationContext
        refreshableRef = WeakReference(refreshable)
        resizeableRef = WeakReference(resizeable)

        onLoadByUrl(context, url)
    }

    protected fun showLoading() {
        val res = refreshable?.loadingRes
        if (res != null) {
            applyResource(res, false)
        }
    }

    protected fun showError() {
        val res = refreshable?.errorRes
        if (res != null) {
            applyResource(res, false)
        }
    }

    private fun requestRefresh() {
        refreshable?.refresh()
    }

    /**
     * Form used for downloaded images: treats the intrinsic size as dp and converts it to pixels.
     */
    protected fun applyResource(resource: Drawable?) {
        applyResource(resource, true)
    }

    protected fun applyResource(resource: Drawable?, isResize: Boolean) {
        // A null resource yields a 0x0 size.
        var newWidth = resource?.intrinsicWidth ?: 0
        var newHeight = resource?.intrinsicHeight ?: 0
        if (isResize) {
            newWidth = resizeDrawable(appContext, newWidth)
            newHeight = resizeDrawable(appContext, newHeight)
        }
        drawable = resource
        computeSize(newWidth, newHeight, limitWidth)
        setBounds(0, 0, interWidth, interHeight)
        drawable?.setBounds(0, 0, interWidth, interHeight)
        requestRefresh()
    }

    private fun resizeDrawable(context: Context, width: Int): Int = UiUtil.convertDpToPx(context, width)

    private fun computeSize(newWidth: Int, newHeight: Int, limitWidth: Int) {
        // A limit of 0 or less means no cap. With limit 300, a 600x400 image becomes 300x200 and
        // sets isScale, while 200x100 stays as is.
        val limit = if (limitWidth > 0) limitWidth else newWidth
        interHeight = if (newWidth > limit) {
            interWidth = limit
            isScale = true
            (newHeight * (limit.toFloat() / newWidth)).toInt()
        } else {
            interWidth = newWidth
            newHeight
        }
    }

    class DrawableTarget(private val urlDrawable: UrlDrawable?)
        : SimpleTarget<android.graphics.drawable.Drawable>() {
        override fun onResourceReady(resource: android.graphics.drawable.Drawable, transition: Transition<in android.graphics.drawable.Drawable>?) {
            urlDrawable?.applyResource(resource)
        }

        override fun onLoadStarted(placeholder: android.graphics.drawable.Drawable?) {
            super.onLoadStarted(placeholder)
            urlDrawable?.showLoading()
        }

        override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
            super.onLoadFailed(errorDrawable)
            urlDrawable?.showError()
        }
    }

}
