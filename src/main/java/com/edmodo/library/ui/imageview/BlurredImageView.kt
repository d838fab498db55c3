/*
 * Shows images blurred and, when the image is set as a bitmap, tinted with a color filter. Both
 * image setters pass the picture through applyBlur, which copies the bitmap and runs a two-pass
 * stack blur. A horizontal pass over rows fills separate red, green and blue arrays. A vertical
 * pass over columns then writes the final colors back while keeping each pixel's original alpha.
 * Each pass keeps running weighted sums in a circular stack, so each output pixel costs constant
 * work whatever the radius.
 */
package com.edmodo.library.ui.imageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap

/**
 * ImageView which allows it's source image to be blurred and tinted.
 *
 */
class BlurredImageView
/**
 * Create a new BlurredImageView.
 *
 * @param context
 * A [Context] object
 * @param attrs
 * An [AttributeSet]
 */
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Sets the tint for this [BlurredImageView]. */
    fun setTint(alpha: Int, red: Int, green: Int, blue: Int) {
        // ImageView.setColorFilter(int) uses SRC_ATOP, so the color is layered over the blurred
        // pixels while transparent areas stay transparent.
        setColorFilter(Color.argb(alpha, red, green, blue))
    }

    /*
         * (non-Javadoc)
         *
         * @see android.widget.ImageView#setImageBitmap(android.graphics.Bitmap)
         */
    override fun setImageBitmap(bm: Bitmap?) {
        // Calls the superclass setter directly so the overridden setImageDrawable does not blur
        // the bitmap a second time. Only this path applies the tint.
        super.setImageDrawable(BitmapDrawable(resources, applyBlur(bm)))
        setTint(TINT_ALPHA, TINT_RED, TINT_GREEN, TINT_BLUE)
    }

    /*
         * (non-Javadoc)
         *
         * @see
         * android.widget.ImageView#setImageDrawable(android.graphics.drawable.
         * Drawable)
         */
    override fun setImageDrawable(drawable: Drawable?) {
        // Any drawable with an intrinsic size is rasterised and replaced by a blurred
        // BitmapDrawable, so its original drawable type is lost.
        if (drawable != null && (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0)) {
            // Drawables without an intrinsic size, such as a ColorDrawable, are shown as given and
            // unblurred.
            super.setImageDrawable(drawable)
            return
        }
        // A null drawable also lands here: applyBlur returns null, so the view gets a
        // BitmapDrawable holding no bitmap.
        super.setImageDrawable(BitmapDrawable(resources,
                applyBlur(drawable?.toBitmap())))
    }

    /**
     * Apply Fast Gaussian Blur to the provided bitmap
     *
     * @param sentBitmap
     * The [Bitmap] that is blurred.
     */
    private fun applyBlur(sentBitmap: Bitmap?): Bitmap? {
        sentBitmap ?: return null
        // Blurs a mutable copy and leaves the caller's bitmap untouched.
        val bitmap = sentBitmap.copy(sentBitmap.config, true)
        val w = bitmap.width
        val h = bitmap.height
        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)
        val wm = w - 1
        val hm = h - 1
        val wh = w * h
        val r = IntArray(wh)
        val g = IntArray(wh)
        val b = IntArray(wh)
        val vmin = IntArray(Math.max(w, h))
        // div is the window width in pixels, 25 for radius 12. Weights rise from 1 at each end to
        // r1, which is 13, at the center.
        val div = BLUR_RADIUS + BLUR_RADIUS + 1
        val r1 = BLUR_RADIUS + 1
        // Total weight of the triangular kernel
        val divsum = r1 * r1
        // Lookup table for dividing a weighted sum by divsum, which is 169. Its size covers the
        // largest sum, 255 * 169. A uniform channel of 100 sums to 16900 and maps back to 100.
        val dv = IntArray(256 * divsum)
        for (i in dv.indices) {
            dv[i] = i / divsum
        }
        // Circular buffer holding the RGB of the div pixels currently in the window. stackpointer
        // marks the center entry.
        val stack: Array<IntArray?> = arrayOfNulls(div)
        for (i in stack.indices) {
            stack[i] = IntArray(3)
        }
        var stackpointer: Int
        var stackstart: Int
        var sir: IntArray?
        var rbs: Int
        var p: Int
        var yi = 0
        var yw = 0
        var rsum: Int
        var gsum: Int
        var bsum: Int
        // The out sums total the pixels at or before the center, and the in sums total those after
        // it. At each step rsum gains the in sum and loses the out sum, which reproduces the
        // triangular weights.
        var routsum: Int
        var goutsum: Int
        var boutsum: Int
        var rinsum: Int
        var ginsum: Int
        var binsum: Int
        run {
            var y = 0
            while (y < h) {
                rsum = 0
                gsum = 0
                bsum = 0
                routsum = 0
                goutsum = 0
                boutsum = 0
                rinsum = 0
                ginsum = 0
                binsum = 0
                run {
                    var i = -BLUR_RADIUS
                    while (i <= BLUR_RADIUS) {
                        // Clamps the index to the row, so taps before the row start repeat its
                        // first pixel and taps past the end repeat the last.
                        p = pix[yi + Math.min(wm, Math.max(i, 0))]
                        sir = stack[i + BLUR_RADIUS]
                        // Extracts the red, green and blue bytes of the ARGB pixel. Alpha is not
                        // carried through this pass.
                        sir!![0] = p and 0xff0000 shr 16
                        sir!![1] = p and 0x00ff00 shr 8
                        sir!![2] = p and 0x0000ff
                        rbs = r1 - Math.abs(i)
                        rsum += sir!![0] * rbs
                        gsum += sir!![1] * rbs
                        bsum += sir!![2] * rbs
                        if (i > 0) {
                            rinsum += sir!![0]
                            ginsum += sir!![1]
                            binsum += sir!![2]
                        } else {
                            routsum += sir!![0]
                            goutsum += sir!![1]
                            boutsum += sir!![2]
                        }
                        i++
                    }
                }
                stackpointer = BLUR_RADIUS
                var x = 0
                while (x < w) {
                    // Writes the average for the current center, then slides the window one pixel.
                    // The oldest entry leaves the out sum, its slot is refilled with the pixel
                    // entering on the right, and the entry that becomes the center moves from the
                    // in sum to the out sum.
                    r[yi] = dv[rsum]
                    g[yi] = dv[gsum]
                    b[yi] = dv[bsum]
                    rsum -= routsum
                    gsum -= goutsum
                    bsum -= boutsum
                    stackstart = stackpointer - BLUR_RADIUS + div
                    sir = stack[stackstart % div]
                    routsum -= sir!![0]
                    goutsum -= sir!![1]
                    boutsum -= sir!![2]
                    // The clamped index of the entering pixel depends only on x, so it is computed
                    // during the first row and reused for the rest.
                    if (y == 0) {
                        vmin[x] = Math.min(x + BLUR_RADIUS + 1, wm)
                    }
                    p = pix[yw + vmin[x]]
                    sir!![0] = p and 0xff0000 shr 16
                    sir!![1] = p and 0x00ff00 shr 8
                    sir!![2] = p and 0x0000ff
                    rinsum += sir!![0]
                    ginsum += sir!![1]
                    binsum += sir!![2]
                    rsum += rinsum
                    gsum += ginsum
                    bsum += binsum
                    stackpointer = (stackpointer + 1).rem(div)
                    sir = stack[stackpointer % div]
                    routsum += sir!![0]
                    goutsum += sir!![1]
                    boutsum += sir!![2]
                    rinsum -= sir!![0]
                    ginsum -= sir!![1]
                    binsum -= sir!![2]
                    x++
                    yi++
                }
                yw += w
                y++
            }
        }
        var x = 0
        while (x < w) {
            rsum = 0
            gsum = 0
            bsum = 0
            routsum = 0
            goutsum = 0
            boutsum = 0
            rinsum = 0
            ginsum = 0
            binsum = 0
            // The vertical pass starts R rows above the top, and max clamps those taps to row 0.
            // yp stops advancing once i reaches hm, so on images shorter than the window the later
            // taps keep reading the last row.
            var yp = -BLUR_RADIUS * w
            var i = -BLUR_RADIUS
            while (i <= BLUR_RADIUS) {
                yi = Math.max(0, yp) + x
                sir = stack[i + BLUR_RADIUS]
                sir!![0] = r[yi]
                sir!![1] = g[yi]
                sir!![2] = b[yi]
                rbs = r1 - Math.abs(i)
                rsum += r[yi] * rbs
                gsum += g[yi] * rbs
                bsum += b[yi] * rbs
                if (i > 0) {
                    rinsum += sir!![0]
                    ginsum += sir!![1]
                    binsum += sir!![2]
                } else {
                    routsum += sir!![0]
                    goutsum += sir!![1]
                    boutsum += sir!![2]
                }
                if (i < hm) {
                    yp += w
                }
                i++
            }
            yi = x
            stackpointer = BLUR_RADIUS
            var y = 0
            // Walks down the column, building each output pixel's color from the vertical averages
            // of the horizontally blurred channels.
            while (y < h) {
                // Preserve alpha channel: ( 0xff000000 & pix[yi] )
                pix[yi] = (0xff000000.toInt() and pix[yi] or (dv[rsum] shl 16) or (dv[gsum] shl 8)
                        or dv[bsum])
                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum
                stackstart = stackpointer - BLUR_RADIUS + div
                sir = stack[stackstart % div]
                routsum -= sir!![0]
                goutsum -= sir!![1]
                boutsum -= sir!![2]
                if (x == 0) {
                    // Stored already multiplied by w, so vmin[y] is the offset of the clamped
                    // entering row. It is computed only for the first column.
                    vmin[y] = Math.min(y + r1, hm) * w
                }
                p = x + vmin[y]
                sir!![0] = r[p]
                sir!![1] = g[p]
                sir!![2] = b[p]
                rinsum += sir!![0]
                ginsum += sir!![1]
                binsum += sir!![2]
                rsum += rinsum
                gsum += ginsum
                bsum += binsum
                stackpointer = (stackpointer + 1).rem(div)
                sir = stack[stackpointer]
                routsum += sir!![0]
                goutsum += sir!![1]
                boutsum += sir!![2]
                rinsum -= sir!![0]
                ginsum -= sir!![1]
                binsum -= sir!![2]
                yi += w
                y++
            }
            x++
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h)
        return bitmap
    }

    companion object {

        /** Radius for Gaussian Blur. */
        private const val BLUR_RADIUS = 12

        /** Color filter for blurred image view. */
        private const val TINT_RED = 0x00
        private const val TINT_GREEN = 0x00
        private const val TINT_BLUE = 0x00

        /** Alpha channel for color filter of the source image. */
        private const val TINT_ALPHA = 0x82
    }
}
