package com.edmodo.library.ui.richtext

import android.text.Html
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.BulletSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan
import com.edmodo.library.ui.richtext.convert.ConvertManager
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder
import com.edmodo.library.ui.richtext.core.HtmlTagHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The converters' rules, through the steps EdmRichTextTask runs: preProcess, Html, sufProcess. */
@RunWith(RobolectricTestRunner::class)
class ConvertManagerTest {

    private fun render(html: String): Spanned =
        ConvertManager.sufProcess(Html.fromHtml(ConvertManager.preProcess(html), null, HtmlTagHandler()))

    private fun Spanned.textOf(span: Any) = subSequence(getSpanStart(span), getSpanEnd(span)).toString()

    @Test
    fun orderedListItemsAreNumberedAndNestedBulletsKept() {
        val text = render("<ol><li>one<ul><li>inner</li></ul></li><li>two</li></ol>")

        assertTrue(text.toString(), text.contains("1. one"))
        assertTrue(text.toString(), text.contains("2. two"))
        val bullets = text.getSpans(0, text.length, BulletSpan::class.java)
        assertEquals(listOf("inner\n"), bullets.map { text.textOf(it) })
    }

    @Test
    fun codeKeepsItsMarkupAndFormulasAsMonospaceText() {
        val text = render("a <code>x<b>y</b> \$\$z\$\$ <code>n</code></code> b")

        assertEquals("a x<b>y</b> \$\$z\$\$ <code>n</code> b", text.toString())
        assertEquals(0, text.getSpans(0, text.length, ImageSpan::class.java).size)
        val mono = text.getSpans(0, text.length, TypefaceSpan::class.java).single()
        assertEquals("x<b>y</b> \$\$z\$\$ <code>n</code>", text.textOf(mono))
    }

    @Test
    fun centerAlignsItsParagraphOnceWhenNested() {
        val text = render("<center><center>title</center></center>body")

        val align = text.getSpans(0, text.length, AlignmentSpan::class.java).single()
        assertEquals(Layout.Alignment.ALIGN_CENTER, align.alignment)
        assertEquals("title\n", text.textOf(align))
        assertTrue(text.endsWith("body"))
    }

    @Test
    fun strikeTagsInAnyCaseStrikeTheirText() {
        val output = SpannableStringBuilder("a")
        val holders = mutableMapOf<String, ITagHolder>()
        ConvertManager.handleTag(true, "DEL", output, holders)
        output.append("b")
        ConvertManager.handleTag(false, "DEL", output, holders)
        ConvertManager.handleTag(true, "s", output, holders)
        ConvertManager.handleTag(false, "s", output, holders)

        val strikes = output.getSpans(0, output.length, StrikethroughSpan::class.java)
        assertEquals(listOf("b"), strikes.map { output.textOf(it) })
    }
}
