/*
 * Renders a Formula attachment's LaTeX through Glide, using an EdmLaTeXModel built from the
 * formula text, a black TextPaint and Color.WHITE. The loading indicator is shown first, and the
 * shared listener hides it when the load ends. Attachments of other types load nothing.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Formula
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.glide.EdmLaTeXModel

class FormulaPreviewModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null)
    : ImagePreviewModel {

    override fun loadImage() {
        (attachment as? Formula)?.let {
            imageContainer.showLoading()
            ImageUtil.loadImage(
                    context,
                    EdmLaTeXModel(it.latex, createFormulaPaint(context), Color.WHITE),
                    drawableDefaultImage,
                    ImageView.ScaleType.FIT_CENTER,
                    imageContainer.imageView,
                    imageLoadingListener)
        }
    }

    /**
     * The text size comes from the label dimension in pixels, and density falls back to 1.0 when
     * the context, resources or display metrics are missing.
     */
    private fun createFormulaPaint(context: Context?) = TextPaint().apply {
        color = Color.BLACK
        textSize = UiUtil.getDimenInPixels(context, R.dimen.font_label).toFloat()

        val resources = context?.resources
        val metrics = resources?.displayMetrics
        density = if (context != null && resources != null && metrics != null) {
            metrics.density
        } else {
            1.0f
        }
    }
}
