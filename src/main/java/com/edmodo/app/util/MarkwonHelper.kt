package com.edmodo.app.util

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView

import android.content.Context
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Formula
import com.edmodo.app.page.common.image.ImagePreviewActivity

import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.editor.MarkwonEditor
import io.noties.markwon.ext.latex.JLatexAsyncDrawableSpan
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.latex.JLatexMathTheme
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin

/*
Use Markwon to display mark down

Basically, mark down text can be rendered without any modification,
excpet for latex [math]CODE[/math], which means we need to convert it to
$$CODE$$ as $$CODE$$ is default token for latex.
 */
@JvmOverloads
fun TextView.setupMarkwon(
        text: String?,
        spannedChain: (Spannable) -> Spannable = { it },
        latexPadding: Double = 1.0,
        latexClickable: Boolean = true,
        webLinkClickable: Boolean = true
) {
    if (autoLinkMask != 0) {
        ExceptionLogUtil.log(IllegalArgumentException("TextView using markwon should not set property android:autoLink!"))
    }

    val markwon = Markwon.builder(this.context)
            .usePlugin(SoftBreakAddsNewLinePlugin.create()) // treat soft breaks as new lines
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(HtmlPlugin.create())
            .usePlugin(GlideImagesPlugin.create(context))
            .usePlugin(MarkwonInlineParserPlugin.create())
            .usePlugin(JLatexMathPlugin.create(textSize * 0.8f) { builder ->
               builder.inlinesEnabled(true)
                if (latexPadding > 0) {
                    val padding = (textSize * latexPadding).toInt()
                    builder.theme().inlinePadding(JLatexMathTheme.Padding(0, padding, 0, padding))
                }
            })
            .build()

    var spanned: Spanned? = null

    // reuse the parsed text when the same text is set again
    if (text != null && text == getTag(R.id.value)) {
        spanned = this.text as? Spanned // optimistically reuse the cached spanned value!
    } else {
        setTag(R.id.value, text)
        movementMethod = LinkMovementMethod.getInstance()
    }

    if (spanned == null) {
        // Markwon latex handler expects [math]CODE[/math] be converted to
        // $$CODE$$ (default latex token)
        var richText = text.orEmpty()

        // Escape '$' so plain text is not taken as a latex token
        richText = richText.replace("$", "\\$")
        richText = richText.replace("""\[math](.*?)\[/math]""".toRegex(), "\\$\\$$1\\$\\$")

        val tempSpanned = markwon.toMarkdown(richText)
        val spannable = tempSpanned as? Spannable ?: SpannableString(tempSpanned)

        if (latexClickable) {
            val latexSpans = spannable.getSpans(0, spannable.length, JLatexAsyncDrawableSpan::class.java) ?: emptyArray()
            for (latexSpan in latexSpans) {
                val start = spannable.getSpanStart(latexSpan)
                val end = spannable.getSpanEnd(latexSpan)
                val latexCode = spannable.subSequence(start, end).toString()
                spannable.setSpan(LinkUtil.NoPaintChangeClickableSpan(View.OnClickListener {
                    val formula = Formula(context.getString(R.string.formula), "latex://$latexCode")
                    val intent = ImagePreviewActivity.createIntent(formula, 0)
                    ActivityUtil.startActivity(context, intent)
                }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        if (webLinkClickable) {
            val rule = LinkifiedRule(Patterns.WEB_URL, R.color.core_blue, false, true) { _, url ->
                BrowserUtil.launchEdmodoCustomTab(context, url)
            }
            LinkUtil.linkifyString(spannable, rule)
        }

        spanned = spannedChain(spannable)
    }

    markwon.setParsedMarkdown(this, spanned)
}

/**
 * The functions above in the static form, for Java and for callers that name the text view as the
 * first argument.
 */
object MarkwonHelper {

    @JvmStatic
    @JvmOverloads
    fun setupMarkwon(
            textView: TextView,
            text: String?,
            spannedChain: (Spannable) -> Spannable = { it }
    ) = textView.setupMarkwon(text, spannedChain)

    /**
     * Agenda texts are markdown from the rich text editor: no latex in them to open.
     */
    @JvmStatic
    fun setupAgendaMarkwon(textView: TextView, text: String?) =
            textView.setupMarkwon(text, latexClickable = false)

    /**
     * The editor of the rich text editor: highlights the same markdown the texts are shown with.
     */
    @JvmStatic
    fun setupMarkownEditor(context: Context): MarkwonEditor =
            MarkwonEditor.create(Markwon.builder(context)
                    .usePlugin(StrikethroughPlugin.create())
                    .build())
}
