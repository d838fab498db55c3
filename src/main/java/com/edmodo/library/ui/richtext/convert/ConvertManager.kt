/*
 * Keeps one shared registry of tag converters and tag processors. Processors form chains in list
 * order: over the raw string before parsing in preProcess, and over the built Spanned afterwards
 * in sufProcess. During parsing, handleTag resolves a converter for each tag, with the last added
 * match winning, and stores that choice in sConvertMap. The init block registers the built-in
 * converters and any processors they expose.
 */
package com.edmodo.library.ui.richtext.convert

import android.text.Editable
import android.text.Spanned

import com.edmodo.library.ui.richtext.convert.core.CenterConverter
import com.edmodo.library.ui.richtext.convert.core.CodeConverter
import com.edmodo.library.ui.richtext.convert.core.LaTeXConverter
import com.edmodo.library.ui.richtext.convert.core.ListConverter
import com.edmodo.library.ui.richtext.convert.core.StrikeConverter
import com.edmodo.library.ui.richtext.convert.process.ITagProcessor
import com.edmodo.library.ui.richtext.convert.tag.ITagConverter
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder

/**
 * 标签转化管理器{@link ConvertManager}负责管理{@link ITagConverter 标签转换器}，{@link ITagProcessor 标签处理器}.
 * <p>
 * <strong>
 * 特别注意的是，{@link ConvertManager#sConverts}转化器会按照添加顺序去匹配对应的转化器，
 * 多个转化器都能匹配时，以最后添加的转化器为准.</strong>
 * <p>
 * <strong>
 * 由于处理器（{@link ITagProcessor}）的加载有一定的输出，所以该处理器的处理顺序和处理器的添加顺序有关，
 * 所以在业务使用是应当注意处理器添加顺序.
 *
 */
object ConvertManager {
    /**
     * Order matters: findConverter takes the last entry whose interceptTag accepts a tag, so a
     * converter added later overrides an earlier one for the same tag.
     */
    private val sConverts: MutableList<ITagConverter<out ITagHolder>> = mutableListOf()
    private val sTagProcessors: MutableList<ITagProcessor> = mutableListOf()
    /**
     * Tag string to resolved converter, filled lazily by findConverter. The key is the tag exactly
     * as passed, and the fallback converter is stored too when nothing matches.
     */
    private val sConvertMap: MutableMap<String, ITagConverter<out ITagHolder>> = mutableMapOf()

    init {
        addTagConverters(listOf(
                CenterConverter(),
                StrikeConverter(),
                ListConverter(),
                CodeConverter(),
                LaTeXConverter()
        ))
    }

    /**
     * The non-null tagProcessor of each converter is collected in the same order, so those
     * processors run in converter order.
     */
    private fun addTagConverters(converters: List<ITagConverter<out ITagHolder>>) {
        val tagProcessors = mutableListOf<ITagProcessor>()
        if (converters.isNotEmpty()) {
            sConverts.addAll(converters)
            converters.forEach {
                it.tagProcessor?.let { processor -> tagProcessors.add(processor) }
            }
        }
        addTagProcessors(tagProcessors)
    }

    private fun addTagProcessors(processors: List<ITagProcessor>) {
        processors.forEach {
            sTagProcessors.add(it)
        }
    }

    /**
     * 需要保证通过调用该方法添加的处理器与顺序无关，或者严格按照依赖顺序进行添加.
     *
     * 投入使用时，应当注意处理器的添加顺序
     */
    fun addTagProcessor(processor: ITagProcessor) {
        val index = sTagProcessors.size
        sTagProcessors.add(index, processor)
    }

    fun addTagProcessor(index: Int, processor: ITagProcessor) {
        // An out-of-range index appends: with 3 processors, index 5 or -1 becomes 3, while index 1
        // inserts before the current second processor.
        val i = if (index !in 0 until sTagProcessors.size) sTagProcessors.size else index
        sTagProcessors.add(i, processor)
    }

    fun addTagConverter(converter: ITagConverter<out ITagHolder>) {
        val index = sConverts.size
        sConverts.add(index, converter)
        converter.tagProcessor?.let { addTagProcessor(it) }
    }

    fun addTagConverter(index: Int, converter: ITagConverter<out ITagHolder>) {
        val i = if (index !in 0 until sConverts.size) sConverts.size else index
        sConverts.add(i, converter)
        // The caller's raw index is passed on, so the processor takes that position only if it is
        // in range for the processor list, and otherwise goes to the end.
        converter.tagProcessor?.let { addTagProcessor(index, it) }
    }

    fun preProcess(content: String): String {
        var post = content
        sTagProcessors.forEach {
            post = it.onPreProcess(post)
        }

        return post
    }

    fun sufProcess(spanned: Spanned): Spanned {
        var span = spanned
        sTagProcessors.forEach {
            span = it.onSufProcess(span)
        }

        return span
    }

    /**
     * Open and close calls for a tag share state through markMap under the converter's markKey, or
     * the empty string when it is null. A non-null result is stored only when that key is absent,
     * so the first stored holder is kept.
     */
    fun <T : ITagHolder> handleTag(isOpen: Boolean, tag: String, output: Editable, markMap: MutableMap<String, T>) {
        val converter = findConverter(tag) as ITagConverter<T>
        val markKey = converter.markKey ?: ""

        var data: T? = null

        if (isOpen) {
            data = converter.onHandleTagOpen(tag, output, markMap[markKey])
        } else {
            data = converter.onHandleTagClose(tag, output, markMap[markKey])
        }

        if (!markMap.containsKey(markKey) && null != data) {
            markMap[markKey] = data
        }
    }

    private fun findConverter(tag: String): ITagConverter<out ITagHolder> {
        return sConvertMap[tag] ?: run {
            val defaultValue = ITagConverter.DefaultTagConverter<ITagHolder>()
            val lastOrNull = sConverts
                    .lastOrNull {
                        it.interceptTag(tag)
                    } ?: defaultValue

            sConvertMap[tag] = lastOrNull

            lastOrNull
        }
    }
}
