/*
 * Connects EdmLaTeXModel to Glide. The Factory creates the loader. The loader keys each request by
 * the model's cacheKey and hands the rendering to an EdmLaTeXBitmapFetcher, which receives the
 * requested width and height.
 */
package com.edmodo.library.ui.util.glide

import android.graphics.Bitmap

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

class EdmLaTeXModelLoader : ModelLoader<EdmLaTeXModel, Bitmap> {

    override fun buildLoadData(model: EdmLaTeXModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap>? {
        // Cached results are shared by any models with the same url, text size and bgColor; paint
        // colour is not part of the key.
        return ModelLoader.LoadData(ObjectKey(model.cacheKey), EdmLaTeXBitmapFetcher(model, width, height))
    }

    override fun handles(latexModel: EdmLaTeXModel): Boolean {
        // cacheKey always ends with the text size, so its length is above zero for every model,
        // including one with a null url.
        return latexModel.cacheKey.length > 0
    }

    class Factory : ModelLoaderFactory<EdmLaTeXModel, Bitmap> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<EdmLaTeXModel, Bitmap> {
            return EdmLaTeXModelLoader()
        }

        override fun teardown() {

        }
    }
}
