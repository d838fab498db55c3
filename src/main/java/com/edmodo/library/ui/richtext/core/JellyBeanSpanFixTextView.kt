package com.edmodo.library.ui.richtext.core

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that survives the IndexOutOfBoundsException some platform versions (Jelly Bean
 * first) throw while measuring spanned text: the text is set again with a space on each side of
 * every span, and as plain text if measuring still fails.
 */
open class JellyBeanSpanFixTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    try {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    } catch (e: IndexOutOfBoundsException) {
      fixOnMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  private fun fixOnMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val content = text
    if (content is Spanned) {
      try {
        text = addSpacesAroundSpans(SpannableStringBuilder(content))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        return
      } catch (e: IndexOutOfBoundsException) {
        // falls through to plain text
      }
    }
    text = content.toString()
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  /** Inserts a space before and after each span unless one is already there. */
  private fun addSpacesAroundSpans(builder: SpannableStringBuilder): SpannableStringBuilder {
    builder.getSpans(0, builder.length, Any::class.java).forEach {
      val end = builder.getSpanEnd(it)
      if (end >= 0 && (end == builder.length || builder[end] != ' ')) {
        builder.insert(end, " ")
      }
      val start = builder.getSpanStart(it)
      if (start > 0 && builder[start - 1] != ' ') {
        builder.insert(start, " ")
      }
    }
    return builder
  }
}
