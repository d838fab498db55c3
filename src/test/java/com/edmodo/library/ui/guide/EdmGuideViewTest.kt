package com.edmodo.library.ui.guide

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EdmGuideViewTest {

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    }

    @Test
    fun tipsSitNextToTheHighlightAndTapsAreToldApart() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val guide = EdmGuideView.create(activity)!!
        assertSame(guide, EdmGuideView.create(activity))
        assertSame(guide, EdmGuideView.find(activity))

        val taps = mutableListOf<String>()
        guide.setOnHighlightAreaClickListener(object : EdmGuideView.OnHighlightClickListener {
            override fun onHighlightClick(v: EdmGuideView) {
                taps += "highlight"
            }
        })
        guide.setOnOverlayClickListener(object : EdmGuideView.OnOverlayClickListener {
            override fun onOverlayClick(v: EdmGuideView) {
                taps += "overlay"
            }
        })
        guide.setHighlightArea(Rect(100, 200, 300, 260))

        // A tip of fixed width below the highlight is centred on it; the next one stacks below.
        val title = TextView(activity).apply { id = View.generateViewId() }
        guide.addView(title, EdmGuideView.LayoutParams(100, 40).apply { offsetY = 10 })
        val next = TextView(activity).apply { id = View.generateViewId() }
        guide.addView(next, EdmGuideView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 30).apply {
            offsetY = 5
            align = Align.PARENT_START
            offsetX = 20
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Rect(150, 270, 250, 310), Rect(title.left, title.top, title.right, title.bottom))
        assertEquals(20, next.left)
        assertEquals(315, next.top)

        tap(guide, 150f, 230f)
        tap(guide, 200f, 290f)
        tap(guide, 10f, 10f)
        assertEquals(listOf("highlight", "overlay"), taps)
    }
}
