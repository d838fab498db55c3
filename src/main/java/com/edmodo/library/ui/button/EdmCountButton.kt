/*
 * Builds a horizontal, centred row of an icon, a text label and a count badge from an inflated
 * layout, and configures all three from styled attributes once, during construction. The trailing
 * init block calls init(), which reads every attribute and applies it to iv_icon, tv_text and
 * tv_count. It then assigns count and maxCount through their setters so the badge text gets
 * rendered, and finally installs layout params for sizes and spacing. The count and maxCount
 * setters share one rule: a count above maxCount shows the more_than_format string with maxCount,
 * otherwise the plain number.
 */
package com.edmodo.library.ui.button

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.R
import kotlinx.android.synthetic.main.edm_count_button.view.*

class EdmCountButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.Edm_EdmCountButton
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        inflate(R.layout.edm_count_button, true)
        // The default style resource from the constructor supplies values for any attribute
        // neither the XML nor the theme style sets; the array must be recycled before the views
        // are touched.
        val a = context.obtainStyledAttributes(attrs, R.styleable.EdmCountButton, defStyle, defStyleRes)
        val icon = a.getDrawable(R.styleable.EdmCountButton_icon)
        val iconSpace = a.getDimensionPixelSize(R.styleable.EdmCountButton_iconSpace, 0)
        val iconVisible = a.getBoolean(R.styleable.EdmCountButton_iconVisible, true)
        val iconSize = a.getDimensionPixelSize(R.styleable.EdmCountButton_iconSize, 0)

        val text = a.getString(R.styleable.EdmCountButton_android_text)
        val textStyle = a.getInt(R.styleable.EdmCountButton_android_textStyle, Typeface.NORMAL)
        val textSize = a.getDimensionPixelSize(R.styleable.EdmCountButton_android_textSize, 0)
        val textColor = a.getColorStateList(R.styleable.EdmCountButton_android_textColor)

        val count = a.getInt(R.styleable.EdmCountButton_count, 0)
        val maxCount = a.getInt(R.styleable.EdmCountButton_maxCount, 99)
        val countVisible = a.getBoolean(R.styleable.EdmCountButton_countVisible, true)
        val countTextStyle = a.getInt(R.styleable.EdmCountButton_countTextStyle, Typeface.NORMAL)
        val countTextSize = a.getDimensionPixelSize(R.styleable.EdmCountButton_countTextSize, 0)
        val countTextColor = a.getColorStateList(R.styleable.EdmCountButton_countTextColor)
        val countBackground = a.getDrawable(R.styleable.EdmCountButton_countBackground)
        val countSpace = a.getDimensionPixelSize(R.styleable.EdmCountButton_countSpace, 0)
        val countSize = a.getDimensionPixelSize(R.styleable.EdmCountButton_countSize, 0)
        a.recycle()
        if (icon != null) {
            iv_icon.setImageDrawable(icon)
        }
        iv_icon.visibility = if (iconVisible) View.VISIBLE else View.GONE
        if (textColor != null) {
            tv_text.setTextColor(textColor)
        }
        // A size of 0 means the attribute was absent, so the layout's own size is kept; pixels are
        // passed as-is because getDimensionPixelSize already converted them.
        if (textSize > 0) {
            tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

        tv_text.setTypeface(null, textStyle)
        tv_text.text = text
        tv_text.gravity = Gravity.CENTER
        // Zero padding and no font padding keep the label's height close to the glyph height, so
        // centring with the icon and badge stays tight.
        tv_text.setPadding(0, 0, 0, 0)
        tv_text.includeFontPadding = false
        if (countTextColor != null) {
            tv_count.setTextColor(countTextColor)
        }
        if (countTextSize > 0) {
            tv_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize.toFloat())
        }
        if (countBackground != null) {
            tv_count.background = countBackground
        }
        tv_count.setTypeface(null, countTextStyle)
        tv_count.visibility = if (countVisible) View.VISIBLE else View.GONE
        tv_count.gravity = Gravity.CENTER
        tv_count.setPadding(0, 0, 0, 0)
        tv_count.includeFontPadding = false
        // Count is assigned first and renders against the default limit of 99; the maxCount
        // assignment then re-renders with the styled limit. For count 150 and maxCount 200, the
        // badge briefly gets the overflow text, then "150".
        this.count = count
        this.maxCount = maxCount
        val iconParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // An iconSize of 0 leaves the icon at wrap_content; a positive value forces a square of
        // that many pixels.
        if (iconSize > 0) {
            iconParams.height = iconSize
            iconParams.width = iconSize
        }
        // Spacing is applied as margins on the icon's end and the badge's start, so the label
        // itself carries no margins.
        iconParams.marginEnd = iconSpace
        iv_icon.layoutParams = iconParams
        val countParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        if (countSize > 0) {
            countParams.width = countSize
            countParams.height = countSize
        }
        countParams.marginStart = countSpace
        tv_count.layoutParams = countParams
    }

    fun setIcon(@DrawableRes resourceId: Int) {
        iv_icon.setImageResource(resourceId)
    }

    fun setText(@StringRes resourceId: Int) {
        tv_text.setText(resourceId)
    }

    fun setText(text: String?) {
        tv_text.text = text
    }

    var count = 0
        set(value) {
            field = value
            // For example, count 120 with maxCount 99 shows the formatted overflow string with 99;
            // a count of exactly 99 shows "99".
            if (field > maxCount) {
                tv_count.text = context.getString(R.string.more_than_format, maxCount)
            } else {
                tv_count.text = field.toString()
            }
        }

    var maxCount = 99
        set(value) {
            field = value
            // Re-renders with the current count so lowering or raising the limit updates the badge
            // without reassigning count.
            if (count > maxCount) {
                tv_count.text = context.getString(R.string.more_than_format, maxCount)
            } else {
                tv_count.text = count.toString()
            }
        }

    var iconVisible: Boolean
        get() = iv_icon.visibility == View.VISIBLE
        set(value) {
            iv_icon.visibility = if (value) View.VISIBLE else View.GONE
        }

    var countVisible: Boolean
        get() = tv_count.visibility == View.VISIBLE
        set(value) {
            tv_count.visibility = if (value) View.VISIBLE else View.GONE
        }

    // Kept after the count and maxCount declarations so their initializers (0 and 99) have already
    // run; placed earlier, those initializers would overwrite the values init() assigns.
    init {
        init(context, attrs, defStyleAttr, defStyleRes)
    }
}
