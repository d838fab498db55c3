/*
 * A single-line, bordered text chip that shows the chosen recipients and reports taps to a
 * listener. It starts with a select-recipient prompt. Its setText overloads replace that prompt
 * with joined recipient names or with the string form of a copied recipient list. The optional
 * leading audience icon and the trailing drop-down arrow are relative compound drawables.
 * setAudienceIcon and toggleDropDownArrow each set all four drawables, so whichever runs last
 * decides what shows.
 */
package com.edmodo.app.page.stream.composer.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.library.core.kotlin.getColor

/**
 * Represent a clickable token which has predefined look & feel.
 */
class StreamRecipientToken @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

  private val padding4 = resources.getDimensionPixelSize(R.dimen.guide_spacing_4)
  private val padding8 = resources.getDimensionPixelSize(R.dimen.guide_spacing_8)

  /**
   * When this is null, taps do nothing.
   */
  var listener: RecipientTokenListener? = null

  init {
    setTextColor(getColor(R.color.gray50))
    setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.font_label_small))
    setBackgroundResource(R.drawable.bg_black_border)
    maxLines = 1
    // Long recipient text is cut to one line and ends with an ellipsis.
    ellipsize = TextUtils.TruncateAt.END
    gravity = Gravity.CENTER_VERTICAL

    setPaddingRelative(padding8, padding4, padding8, padding4)

    setOnClickListener {
      listener?.onRecipientTokenClick()
    }

    setText(R.string.select_recipient)
  }

  fun setAudienceIcon(drawableId: Int) {
    // Both 0 and -1 mean no icon. The drop-down arrow is always shown at the end.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
      if (drawableId != 0 && drawableId != -1) context.getDrawable(drawableId) else null,
      null,
      context.getDrawable(R.drawable.ic_triangledown_tiny_gray50),
      null
    )
    compoundDrawablePadding = padding4
  }

  fun toggleDropDownArrow(showDropDownArrow: Boolean) {
    if (showDropDownArrow) {
      setCompoundDrawablesRelativeWithIntrinsicBounds(
        null,
        null,
        context.getDrawable(R.drawable.ic_triangledown_tiny_gray50),
        null
      )
      compoundDrawablePadding = padding4
    } else {
      // Hiding the arrow also clears any audience icon that setAudienceIcon set.
      setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }
  }

  fun setText(recipients: List<BaseRecipient?>?) {
    // Null entries and null names are skipped and the rest are joined with ", ". For example,
    // [Ann, null, Bo] shows "Ann, Bo", and a null list shows no text.
    super.setText(recipients?.mapNotNull { it?.name }?.joinToString())
  }

  fun setText(recipientList: RecipientList?) {
    // Shows the string form of a copy of the list, and a null list clears the text.
    super.setText(recipientList?.copy()?.toString())
  }

  interface RecipientTokenListener {
    fun onRecipientTokenClick()
  }
}
