package com.edmodo.library.ui.util.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

import java.io.IOException
import java.io.InputStream

import org.scilab.forge.jlatexmath.TeXFormula

import ru.noties.jlatexmath.awt.AndroidGraphics2D
import ru.noties.jlatexmath.awt.Color
import ru.noties.jlatexmath.awt.Insets

class EdmLaTeXBitmapFetcher(private val model: EdmLaTeXModel, private val width: Int = 0, private val height: Int = 0) : DataFetcher<Bitmap> {

    private var stream: InputStream? = null

    companion object {
        private val LATEX_PRE = "latex://"
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        // A null url is treated as an empty formula.
        val formula = model.url ?: ""
        val paint = model.paint
        val bgColor = model.bgColor
        var source = formula
        if (source.startsWith(LATEX_PRE)) {
            source = source.substring(8)
        }
        val candidate = TeXFormula.getPartialTeXFormula(handleNoSupportSymbols(source))
        try {
            val image = createBitmap(paint, bgColor, candidate)
            callback.onDataReady(image)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    /**
     * 不支持的符号进行处理
     */
    private fun handleNoSupportSymbols(src: String): String {
        var latexString = src
        // Drops negative kerns such as "\kern-0.3em", where the amount is any run of non-space
        // characters ending in "em".
        latexString = latexString.replace("\\\\kern-\\S+em".toRegex(), "")
        // Drops a braced group that starts with "{\kern " up to its first closing brace, for
        // example "{\kern 2pt}".
        latexString = latexString.replace("\\{\\\\kern\\s.*?\\}".toRegex(), "")
        // "º" becomes a superscript circle, so "30º" renders as "30^{\circ}".
        latexString = latexString.replace("º".toRegex(), "^{\\\\circ}")
        return latexString
    }

    private fun createBitmap(paint: TextPaint, bgColor: Int, formula: TeXFormula): Bitmap {
        // The paint's text size becomes the TeX point size, and style 0 is passed to
        // createBufferedImage.
        val size = paint.textSize
        val fgColor = paint.color
        return createBufferedImage(formula, 0, size, fgColor, bgColor)
    }

    private fun createBufferedImage(formula: TeXFormula, style: Int, size: Float, fgColor: Int, bgColor: Int?): Bitmap {
        val icon = formula.createTeXIcon(style, size)
        // Insets of 2 on every side enlarge iconWidth and iconHeight, so the bitmap read below
        // includes this padding.
        icon.setInsets(Insets(2, 2, 2, 2))
        val w = icon.iconWidth
        val h = icon.iconHeight
        val image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val g2 = Canvas(image)
        // createBitmap always passes a non-null Int, so this fill always runs; with the model's
        // default bgColor of 0, the fill is fully transparent.
        if (bgColor != null) {
            val paint = Paint()
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.color = bgColor
            g2.drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)
        }
        icon.setForeground(Color(fgColor))

        val graphics = AndroidGraphics2D()
        graphics.setCanvas(g2)

        // AndroidGraphics2D adapts the Canvas so the icon draws into the bitmap from its top-left
        // corner.
        icon.paintIcon(null, graphics, 0, 0)

        return image
    }

    override fun cleanup() {
        cancel()
    }

    override fun cancel() {
        try {
            stream?.close()
            stream = null
        } catch (ignore: IOException) {
        }
    }

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun getDataSource(): DataSource {
        // The bitmap is built in memory from the formula text, with no network or file read.
        return DataSource.MEMORY_CACHE
    }
}
