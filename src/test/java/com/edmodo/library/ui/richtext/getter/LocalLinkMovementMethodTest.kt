package com.edmodo.library.ui.richtext.getter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.edmodo.library.ui.richtext.EdmRichTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalLinkMovementMethodTest {

    @Test
    fun tapOnLinkClicksItAndTapBesideTheLineDoesNot() {
        val view = EdmRichTextView(RuntimeEnvironment.getApplication())
        var clicks = 0
        val content = SpannableStringBuilder("see link")
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                clicks++
            }
        }, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.layoutParams = ViewGroup.LayoutParams(1000, 200)
        view.text = content
        view.movementMethod = LocalLinkMovementMethod
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 200)
        val layout = view.layout
        val y = (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f
        fun tap(x: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).map {
            LocalLinkMovementMethod.onTouchEvent(view, view.text as Spannable,
                MotionEvent.obtain(0, 0, it, x + view.totalPaddingLeft, y + view.totalPaddingTop, 0))
        }

        assertEquals(listOf(false, false), tap(layout.getLineRight(0) + 20))
        assertEquals(0, clicks)
        assertFalse(view.isLinkHit)

        assertEquals(listOf(true, true), tap(layout.getPrimaryHorizontal(6)))
        assertEquals(1, clicks)
        assertTrue(view.isLinkHit)
    }
}
