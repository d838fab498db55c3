/*
 * A row of formatting buttons for a rich text editor. Layout attributes come from the raw
 * attribute set, and the button layout is inflated into this LinearLayout. Each click first edits
 * the attached RichTextEditor, if one is set, and then notifies the listener. The header button
 * only notifies, so the header choice is left to the listener.
 */
package com.edmodo.app.util.markdown

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R

class RichTextIndicator @JvmOverloads constructor(context: Context,
                        attrs: AttributeSet? = null,
                        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }

    /**
     * Set by the host. While it is null, the bold, italic and list buttons change no text, but the
     * listener is still called.
     */
    var attachEditor: RichTextEditor? = null

    /**
     * Is called after any editor change for the same click has been made.
     */
    var listener: RichTextIndicatorListener? = null

    /**
     * Reads android:background, orientation and gravity straight from the raw attribute set,
     * falling back to white, horizontal and centered when attrs is null or an attribute is absent.
     * A background given as a color or drawable resource is set as that resource.
     */
    init {
        val backgroundColor: Int
        val orientation: Int
        val gravity: Int
        backgroundColor = attrs?.getAttributeIntValue(ANDROID_NAMESPACE, "background",
                ContextCompat.getColor(context, R.color.white))
                ?: ContextCompat.getColor(context, R.color.white)
        orientation = attrs?.getAttributeIntValue(ANDROID_NAMESPACE, "orientation", LinearLayout.HORIZONTAL)
                ?: LinearLayout.HORIZONTAL
        gravity = attrs?.getAttributeIntValue(ANDROID_NAMESPACE, "gravity", Gravity.CENTER)
                ?: Gravity.CENTER
        val backgroundResource = attrs?.getAttributeResourceValue(ANDROID_NAMESPACE, "background", 0) ?: 0
        if (backgroundResource != 0) setBackgroundResource(backgroundResource) else setBackgroundColor(backgroundColor)
        setOrientation(orientation)
        setGravity(gravity)
        // With this view as the root, the layout's children are added directly to this
        // LinearLayout, so the findViewById calls below must come after it.
        inflate(context, R.layout.rich_text_indicator, this)
        this.findViewById<ImageView>(R.id.btn_header).setOnClickListener {
            listener?.onHeaderClick(it)
        }
        this.findViewById<ImageView>(R.id.btn_blod).setOnClickListener {
            // Bold passes the two-asterisk marker here, and italic passes the single one below.
            attachEditor?.insertRichTextSyntax("**")
            listener?.onBoldClick(it)
        }
        this.findViewById<ImageView>(R.id.btn_italic).setOnClickListener {
            attachEditor?.insertRichTextSyntax("*")
            listener?.onItalicClick(it)
        }
        this.findViewById<ImageView>(R.id.btn_unordered_list).setOnClickListener {
            attachEditor?.insertNonOrderList()
            listener?.onUnOrderListClick(it)
        }
        this.findViewById<ImageView>(R.id.btn_ordered_list).setOnClickListener {
            attachEditor?.insertOrderList()
            listener?.onOrderedListClick(it)
        }
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the clicks it
     * handles.
     */
    interface RichTextIndicatorListener {
        fun onHeaderClick(view: View) {

        }

        fun onBoldClick(view: View) {

        }

        fun onItalicClick(view: View) {

        }

        fun onUnOrderListClick(view: View) {

        }

        fun onOrderedListClick(view: View) {

        }
    }
}
