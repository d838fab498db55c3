/*
 * Wraps a RichTextEditor inflated from a layout and forwards formatting, content and hint calls to
 * it. Focus changes on the editor are reported to the listener with this view attached, so a host
 * can tell which section is being edited. When the inflated view is not an EditText,
 * currentInputEditor stays null and every delegating method does nothing.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.markdown.RichTextEditor
import kotlinx.android.extensions.LayoutContainer

class AgendaRichTextEditorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), LayoutContainer {
    /**
     * Null unless the type check in init passed; the delegating methods rely on safe calls for
     * that case.
     */
    private var currentInputEditor: RichTextEditor? = null
    internal var listener: OnRichTextEditorListener?  = null

    override val containerView: View
        get() = this

    interface OnRichTextEditorListener{
        fun onRichTextFocus(richTextEditorView: AgendaRichTextEditorView, isFocus: Boolean)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_agenda_section_editor, this, true)
        // A missing view is null, which fails this check, so nothing below is wired.
        if (findViewById<RichTextEditor>(R.id.et_rich_text) is EditText) {
            currentInputEditor = findViewById<RichTextEditor>(R.id.et_rich_text)
            currentInputEditor?.isRichTextEnable = true
            findViewById<RichTextEditor>(R.id.et_rich_text).isClickable = true
            // The editor asks for focus as soon as it is built.
            findViewById<RichTextEditor>(R.id.et_rich_text).requestFocus()
            // The listener is read when each focus event fires, so one assigned after construction
            // still receives events.
            findViewById<RichTextEditor>(R.id.et_rich_text).setOnFocusChangeListener { view, isFocus ->
                listener?.onRichTextFocus(this, isFocus)
            }
        }
        // Reads android:background from the XML attributes as an int, falling back to white when
        // there are no attributes or the attribute is absent.
        this.setBackgroundColor(if(attrs !=null) attrs.getAttributeIntValue(ANDROID_NAMESPACE, "background", ContextCompat.getColor(context, R.color.white)) else ContextCompat.getColor(context, R.color.white))
    }

    companion object {
        private const val ANDROID_NAMESPACE =
                "http://schemas.android.com/apk/res/android"
    }

    fun setRichText(text: String?) {
        currentInputEditor?.setText(text)
    }

    fun setRichTextHint(hintText: SpannableString?) {
        currentInputEditor?.hint = hintText
    }

    fun hasContent(): Boolean {
        // Reports no content when there is no editor.
        return currentInputEditor?.hasContent()?:false
    }

     fun generateData(): String?{
         return currentInputEditor?.generateData()
     }

    /* Text Syntax Switch */
    fun switchNormalText(){
        currentInputEditor?.switchNormalText()
    }

    fun insertHeader(level: Int){
        currentInputEditor?.insertHeader(level)
    }

    fun insertRichTextSyntax(text: String){
        currentInputEditor?.insertRichTextSyntax(text)
    }

    fun insertNonOrderList(){
        currentInputEditor?.insertNonOrderList()
    }

    fun insertOrderList(){
        currentInputEditor?.insertOrderList()
    }

    /**
     * Unlike the delegating methods, this looks the editor up again by id instead of using
     * currentInputEditor.
     */
    fun requestRichTextFocusAndSelection() {
        findViewById<RichTextEditor>(R.id.et_rich_text).requestFocus()
        // In touch mode requestFocus fails on a view that is not focusable in touch mode, so focus
        // is requested again after enabling it.
        findViewById<RichTextEditor>(R.id.et_rich_text).isFocusableInTouchMode = true
        findViewById<RichTextEditor>(R.id.et_rich_text).requestFocus()
        //Set selection to the end of the text
        findViewById<RichTextEditor>(R.id.et_rich_text).setSelection(findViewById<RichTextEditor>(R.id.et_rich_text).text.toString().length)
    }
}
