package com.edmodo.library.ui.util.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * Rounds the corners of a bitmap inset by [margin]: all four, or only the top two. The second
 * constructor rounds all corners and draws a border of [borderSize] pixels in a colour resource
 * along the edge.
 */
class RoundedCornersTransformation(
        context: Context,
        private val radius: Int,
        private val margin: Int,
        private val cornerType: CornerType,
) : BitmapTransformation() {

    private var borderColor = 0
    private var borderSize = 0

    constructor(context: Context, radius: Int, margin: Int, @ColorRes borderColorRes: Int, borderSize: Int) :
            this(context, radius, margin, CornerType.ALL) {
        this.borderColor = ContextCompat.getColor(context, borderColorRes)
        this.borderSize = borderSize
    }

    enum class CornerType {
        ALL,
        TOP
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)

        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val left = margin.toFloat()
        val right = (width - margin).toFloat()
        val bottom = (height - margin).toFloat()
        val r = radius.toFloat()
        when (cornerType) {
            CornerType.ALL -> canvas.drawRoundRect(RectF(left, left, right, bottom), r, r, paint)
            CornerType.TOP -> {
                // Round top band, then a square-cornered rest that covers its lower corners.
                canvas.drawRoundRect(RectF(left, left, right, left + 2 * r), r, r, paint)
                canvas.drawRect(RectF(left, left + r, right, bottom), paint)
            }
        }
        if (borderSize > 0) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG)
            border.style = Paint.Style.STROKE
            border.color = borderColor
            border.strokeWidth = borderSize.toFloat()
            // The stroke is centred on its path: inset by half of it to stay inside the bitmap.
            val inset = borderSize / 2f
            canvas.drawRoundRect(RectF(left + inset, left + inset, right - inset, bottom - inset), r, r, border)
        }
        return bitmap
    }

    private val key: String
        get() = "$ID(radius=$radius, margin=$margin, cornerType=$cornerType, borderColor=$borderColor, borderSize=$borderSize)"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransformation && other.key == key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    companion object {
        private val ID = RoundedCornersTransformation::class.java.name
    }
}
