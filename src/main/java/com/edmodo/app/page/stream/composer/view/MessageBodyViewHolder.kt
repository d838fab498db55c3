/*
 * Binds the composer's message body to a rich text editor inside the item view and passes
 * formatting commands to it: headers, plain text, and turning rich text on or off. setBody can run
 * many times on one holder. It replaces the text only when it differs, and it swaps the previous
 * text watcher, kept in the editor's tag, for the new one. The cursor is moved to the start at
 * most once per holder, on the first bind that requests focus.
 */
package com.edmodo.app.page.stream.composer.view

import android.text.TextWatcher
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.markdown.RichTextEditor
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.library.ui.base.BaseViewHolder

class MessageBodyViewHolder(itemView: View) : BaseViewHolder(itemView) {

  companion object {
    @JvmField
    val LAYOUT_ID = R.layout.composer_message_body_item
  }

  private var mSetSelectionFirst = false

  @Suppress("ReplaceGetOrSet","UselessCallOnNotNull")
  fun setBody(
    messageBody: String?, hint: String?,
    textWatcher: TextWatcher, requestFocus: Boolean
  ) {
    // Comparing first avoids resetting the text and firing watchers when nothing changed. A null
    // body never equals the text string, so it is always set.
    if("${containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).text}" != messageBody){
      containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).setText(messageBody)
    }

    containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).hint = hint

    // The old watcher is removed before the new one is added, so only one is attached and each
    // edit is reported once.
    if (containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).tag is TextWatcher) {
      containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).removeTextChangedListener(containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).tag as TextWatcher)
    }

    containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).tag = textWatcher
    containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).addTextChangedListener(textWatcher)

    if (requestFocus) {
      containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).requestFocus()

      // Runs only on the first focused bind. A body such as "\nHello" gets its cursor placed
      // before the line break.
      if (!mSetSelectionFirst) {
        mSetSelectionFirst = true
        if (messageBody?.startsWith("\n") == true) {
          containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).setSelection(0)
        }
      }
    }
  }

  fun setRichTextEnable(isEnable: Boolean){
    containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).isRichTextEnable = isEnable
  }

  fun bindRichTextIndicator(richTextIndicator: RichTextIndicator?) {
    // A null indicator is ignored.
    richTextIndicator?.attachEditor = containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body)
  }

  fun insertHeader(level: Int) {
    containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).insertHeader(level)
  }

  fun switchNormalText() {
    containerView.findViewById<RichTextEditor>(R.id.edit_text_message_body).switchNormalText()
  }

}
