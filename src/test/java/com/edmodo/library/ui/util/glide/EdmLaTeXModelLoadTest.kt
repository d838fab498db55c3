package com.edmodo.library.ui.util.glide

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint
import com.bumptech.glide.Glide
import com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EdmLaTeXModelLoadTest {

    private fun load(formula: String, textSize: Float): Bitmap {
        val context = RuntimeEnvironment.getApplication()
        val paint = TextPaint().also {
            it.textSize = textSize
            it.color = Color.BLACK
        }
        val future = Glide.with(context).asBitmap().load(EdmLaTeXModel(formula, paint)).submit()
        // Glide refuses to wait on the main thread, which runs the test.
        val waiter = Executors.newSingleThreadExecutor()
        try {
            return waiter.submit<Bitmap> { future.get(30, TimeUnit.SECONDS) }.get(40, TimeUnit.SECONDS)
        } finally {
            waiter.shutdown()
        }
    }

    @Test
    fun glideDrawsTheFormulaScaledByTheTextSize() {
        EdmLaTeXSupport.init(RuntimeEnvironment.getApplication())

        val small = load("latex://\\frac{1}{x^2}", 20f)
        val large = load("latex://\\frac{1}{x^2}", 40f)

        assertTrue("${small.width}x${small.height}", small.height > small.width)
        assertTrue(large.width > small.width && large.height > small.height)
        val pixels = IntArray(large.width * large.height)
        large.getPixels(pixels, 0, large.width, 0, 0, large.width, large.height)
        assertTrue(pixels.any { Color.alpha(it) != 0 })
    }
}
