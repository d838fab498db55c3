/*
 * Shows an agenda section's text rendered through MarkwonHelper and keeps the raw text so it can
 * be handed back unchanged. A tap on the text is reported to the listener with this view attached.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.MarkwonHelper
import kotlinx.android.extensions.LayoutContainer

class AgendaRichTextPreviewView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), LayoutContainer {
    /**
     * The raw, unrendered text; generateData returns it as given.
     */
    private var richText: String? = null
    internal var listener:OnRichTextPreviewListener?  = null

    override val containerView: View
        get() = this

    interface OnRichTextPreviewListener{
        fun onRichTextPreviewClick(richTextEditorView: AgendaRichTextPreviewView)
    }

    init {
        this.setBackgroundColor(if(attrs !=null) attrs.getAttributeIntValue(ANDROID_NAMESPACE, "background", ContextCompat.getColor(context, R.color.white)) else ContextCompat.getColor(context, R.color.white))
        LayoutInflater.from(context).inflate(R.layout.view_agenda_section_preview, this, true)
        findViewById<TextView>(R.id.tv_rich_text).setOnClickListener {
            listener?.onRichTextPreviewClick(this)
        }
    }

    companion object {
        private const val ANDROID_NAMESPACE =
                "http://schemas.android.com/apk/res/android"
    }

    fun setRichText(text: String?) {
        richText = text
        // Renders into the tv_rich_text view; the raw copy is stored first.
        MarkwonHelper.setupAgendaMarkwon(this.findViewById(R.id.tv_rich_text), text)
    }

    fun generateData(): String?{
        return richText
    }

    fun hasContent(): Boolean {
       // Whitespace-only text counts as empty: "  " gives false.
       return !richText.isNullOrBlank()
    }
}
