package com.edmodo.library.ui.button

import android.widget.TextView
import com.edmodo.library.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EdmCountButtonTest {

    @Test
    fun countAboveTheLimitIsShownCapped() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.count, "150")
            .addAttribute(R.attr.maxCount, "99")
            .build()
        val button = EdmCountButton(RuntimeEnvironment.getApplication(), attrs)
        val count = button.findViewById<TextView>(R.id.tv_count)
        assertEquals("99+", count.text.toString())

        button.maxCount = 150
        assertEquals("150", count.text.toString())
        button.count = 151
        assertEquals("150+", count.text.toString())
    }
}
