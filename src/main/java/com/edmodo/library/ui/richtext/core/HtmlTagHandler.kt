/*
 * Receives tag events from Html parsing and routes them, except image openings, to ConvertManager.
 * One holder map is shared across all tags of a single parse.
 */
package com.edmodo.library.ui.richtext.core

import android.text.Editable
import android.text.Html

import com.edmodo.library.ui.richtext.convert.ConvertManager
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder

import java.util.HashMap

import org.xml.sax.XMLReader

class HtmlTagHandler : Html.TagHandler {

    /**
     * Per-tag state keyed by name, which ConvertManager reads and updates across open and close
     * calls.
     */
    private val holders = HashMap<String, ITagHolder>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable?, xmlReader: XMLReader) {
        when {
            output == null -> {
            }
            opening -> {
                if (tag.equals("img", true)) {
                    // Pads the image with a space before the last character and another at the
                    // end; this needs output to hold at least one character.
                    output.insert(output.length - 1, " ")
                    output.append(" ")
                } else {
                    ConvertManager.handleTag(true, tag, output, holders)
                }
            }
            else -> ConvertManager.handleTag(false, tag, output, holders)
        }
    }
}
