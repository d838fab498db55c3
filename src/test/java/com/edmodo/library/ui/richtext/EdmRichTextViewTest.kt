package com.edmodo.library.ui.richtext

import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.view.View
import com.edmodo.library.ui.richtext.getter.LaTeXDrawable
import com.edmodo.library.ui.richtext.initializer.EdmRichTextInitializer
import com.edmodo.library.ui.richtext.span.AlignImageSpan
import com.edmodo.library.ui.richtext.span.ClickableImageSpan
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The library alone, without the app's Application and the tag processor that it adds to the
// static ConvertManager (a sandbox of its own, so no earlier test's Application added it either).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.edmodo.library.ui.richtext"])
class EdmRichTextViewTest {

    @Before
    fun runIoWorkInline() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetRx() {
        RxJavaPlugins.reset()
    }

    @Test
    fun formulaBecomesClickableLaTeXImage() {
        val context = RuntimeEnvironment.getApplication()
        EdmRichTextInitializer.initializeLaTeX(context)
        val view = EdmRichTextView(context)
        var clicked: String? = null
        view.setLatexClickListener(object : EdmRichTextView.EdmLaTeXClickListener {
            override fun onLaTeXClick(view: View, url: String) {
                clicked = url
            }
        })

        view.setRichText("Area: \$\$\\text{\"a\"} &lt; \\frac{1}{2}\$\$ cm")
        shadowOf(Looper.getMainLooper()).idle()

        val text = view.text as Spanned
        assertTrue(text.toString(), text.startsWith("Area: ") && text.contains(" cm"))
        val image = text.getSpans(0, text.length, AlignImageSpan::class.java).single()
        assertEquals("latex://\\text{\"a\"} < \\frac{1}{2}", image.source)
        assertTrue(image.drawable is LaTeXDrawable)
        val click = text.getSpans(0, text.length, ClickableImageSpan::class.java).single()
        assertEquals(text.getSpanStart(image), text.getSpanStart(click))

        click.onClick(view)
        assertEquals("\\text{\"a\"} < \\frac{1}{2}", clicked)
    }
}
