/*
 * A tappable settings row that shows a title, a tip, and a content value with a hint. Its text
 * comes from XML attributes when the view is created. After that, only the content, the hint and
 * the callback can be set from outside, because title and tip are private. Each property setter
 * writes straight into its text view, and a tap on the bordered row is passed to callback along
 * with this view.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.setOnClickListener

/**
 *
 * Common view configuration single component
 */
class AgendaConfigurationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var rlAgendaOptionBorder: RelativeLayout
    private lateinit var tvAgendaOptionTitle: AppCompatTextView
    private lateinit var tvAgendaOptionTip: AppCompatTextView
    private lateinit var tvAgendaOptionContent: AppCompatTextView
    private lateinit var ivAgendaOptionArrow: AppCompatImageView

    var callback: Callback? = null
    /**
     * Initializers set the backing fields without running the setters, so declaring these before
     * the views are looked up is fine. A setter called before the findViewById lines in init would
     * fail on an uninitialized lateinit view.
     */
    private var optionTitle: CharSequence? = null
        set(value) {
            field = value
            tvAgendaOptionTitle.text = value
        }
    private var optionTip: CharSequence? = null
        set(value) {
            field = value
            tvAgendaOptionTip.text = value
        }
    var optionContent: CharSequence? = null
        set(value) {
            field = value
            tvAgendaOptionContent.text = value
        }
    var optionContentHint: CharSequence? = null
        set(value) {
            field = value
            tvAgendaOptionContent.hint = value
        }

    init {
        View.inflate(context, R.layout.view_agenda_config_option, this)
        rlAgendaOptionBorder = findViewById(R.id.rlAgendaOptionBorder)
        tvAgendaOptionTitle = findViewById(R.id.tvAgendaOptionTitle)
        tvAgendaOptionTip = findViewById(R.id.tvAgendaOptionTip)
        tvAgendaOptionContent = findViewById(R.id.tvAgendaOptionContent)
        ivAgendaOptionArrow = findViewById(R.id.ivAgendaOptionIndicator)

        val templateObtainStyledAttributes = context
                .obtainStyledAttributes(attrs,
                        R.styleable.AgendaConfigurationView)
        optionTitle = templateObtainStyledAttributes.getString(R.styleable.AgendaConfigurationView_option_title)
        optionTip = templateObtainStyledAttributes.getString(R.styleable.AgendaConfigurationView_option_tip)
        optionContent = templateObtainStyledAttributes.getString(R.styleable.AgendaConfigurationView_option_content)
        optionContentHint = templateObtainStyledAttributes.getString(R.styleable.AgendaConfigurationView_option_content_hint)
        // The TypedArray has to be recycled after all reads, and no attribute may be read from it
        // after this line.
        templateObtainStyledAttributes.recycle()
        // The 2000 is passed, along with the handler, to the library's setOnClickListener
        // extension. callback is read when the tap happens, so it may be set after construction.
        rlAgendaOptionBorder.setOnClickListener(2000) {
            callback?.onConfigurationClick(this@AgendaConfigurationView)
        }
    }

    interface Callback {
        fun onConfigurationClick(view: View)
    }

}
