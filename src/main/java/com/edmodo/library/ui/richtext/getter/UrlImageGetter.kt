package com.edmodo.library.ui.richtext.getter

import android.graphics.drawable.Drawable
import android.text.Html

import com.edmodo.library.ui.richtext.core.callback.IRichTextLoader
import com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport

class UrlImageGetter(val callback: Callback?) : Html.ImageGetter {

    interface Callback {
        fun loadImage(loader: IRichTextLoader)
    }

    /**
     * Each drawable is handed to the callback right away; loading starts only if the callback
     * calls onImageLoader.
     */
    override fun getDrawable(source: String?): Drawable = (if (EdmLaTeXSupport.checkLaTeXUrl(source))
        LaTeXDrawable(source) else UrlDrawable(source))
                .also { callback?.loadImage(it) }
}
