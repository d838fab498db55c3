/*
 * Renders a LaTeX formula attachment as an image by passing an EdmLaTeXModel, built with a black
 * text paint sized from resources, to ImageUtil for loading into the preview container;
 * attachments that are not Formula are ignored.
 */
package com.edmodo.androidlibrary.image.preview.model

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.Formula
import com.edmodo.androidlibrary.image.preview.ImagePreviewFragment
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.glide.EdmLaTeXModel

class FormulaPreviewModel(override val attachment: Attachable,
                          val context: Context?,
                          private val imageContainer: MediaPreviewImageView,
                          private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null) : ImagePreviewModel {
    override fun loadImage() {
        if (attachment is Formula) {
            // Loading is shown only for Formula attachments; others leave the container untouched.
            imageContainer.showLoading()
            val model = EdmLaTeXModel(attachment.latex, createFormulaPaint(context), -1)
            ImageUtil.loadImage(context, model, drawableDefaultImage,
                    ImageView.ScaleType.FIT_CENTER, imageContainer.imageView,
                    imageLoadingListener)
        }
    }

    private fun createFormulaPaint(context: Context?): TextPaint {
        val paint = TextPaint()
        paint.color = Color.BLACK
        // Text size comes from the font_label dimension converted to pixels.
        paint.textSize = UiUtil.getDimenInPixels(context, R.dimen.font_label).toFloat()
        // With no context, density falls back to 1, meaning one pixel per density-independent
        // unit.
        paint.density = context?.resources?.displayMetrics?.density ?: 1f
        return paint
    }
}
