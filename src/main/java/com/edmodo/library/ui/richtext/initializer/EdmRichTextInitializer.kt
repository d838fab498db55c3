/*
 * Builds the rich-text conversion setup. initializeLaTeX runs EdmLaTeXSupport.init with the given
 * context and is the only way to get an instance, because the constructor is private. Each append
 * or prepend call passes a tag converter or tag processor to the shared ConvertManager and returns
 * the same instance, so calls can be chained.
 */
package com.edmodo.library.ui.richtext.initializer

import android.content.Context

import com.edmodo.library.ui.richtext.convert.ConvertManager
import com.edmodo.library.ui.richtext.convert.process.ITagProcessor
import com.edmodo.library.ui.richtext.convert.tag.ITagConverter
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder
import com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport

class EdmRichTextInitializer private constructor() {
    companion object {
        @JvmStatic
        fun initializeLaTeX(context: Context): EdmRichTextInitializer {
            EdmLaTeXSupport.init(context)
            return EdmRichTextInitializer()
        }
    }

    fun append(converter: ITagConverter<out ITagHolder>): EdmRichTextInitializer {
        ConvertManager.addTagConverter(converter)
        return this
    }

    fun append(processor: ITagProcessor): EdmRichTextInitializer {
        ConvertManager.addTagProcessor(processor)
        return this
    }

    /**
     * The prepend overloads differ from append only in passing position 0 to ConvertManager.
     */
    fun prepend(converter: ITagConverter<out ITagHolder>): EdmRichTextInitializer {
        ConvertManager.addTagConverter(0, converter)
        return this
    }

    fun prepend(processor: ITagProcessor): EdmRichTextInitializer {
        ConvertManager.addTagProcessor(0, processor)
        return this
    }
}
