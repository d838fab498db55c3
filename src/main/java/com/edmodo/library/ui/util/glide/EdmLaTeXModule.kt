package com.edmodo.library.ui.util.glide

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.LibraryGlideModule

/**
 * Lets Glide load an [EdmLaTeXModel] as the bitmap of its formula. Its presence is also what
 * [com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport] checks for formula support.
 */
@GlideModule
class EdmLaTeXModule : LibraryGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(EdmLaTeXModel::class.java, Bitmap::class.java, EdmLaTeXModelLoader.Factory())
    }
}
