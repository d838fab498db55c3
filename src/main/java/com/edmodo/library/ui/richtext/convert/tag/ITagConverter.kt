package com.edmodo.library.ui.richtext.convert.tag

import android.text.Editable

import com.edmodo.library.ui.richtext.convert.process.ITagProcessor

/**
 * Holder carries per-tag state from an open callback to the matching close callback.
 */
interface ITagConverter<Holder : ITagHolder> {

    /**
     * 处理标签
     *
     * @param tag 标签名
     * @param output Editable
     * @param holder 标签相关的holder
     */
    fun onHandleTagOpen(tag: String, output: Editable, holder: Holder): Holder

    /**
     * 处理标签
     *
     * @param tag 标签名
     * @param output Editable
     * @param holder 标签相关的holder
     */
    fun onHandleTagClose(tag: String, output: Editable, holder: Holder): Holder

    fun getMarkKey(): String

    fun getTagProcessor(): ITagProcessor?

    fun interceptTag(tag: String): Boolean

    /**
     * No-op converter: it intercepts every tag, keeps no state and has no processor.
     */
    class DefaultTagConverter : ITagConverter<DefaultTagHolder> {
        override fun onHandleTagOpen(tag: String, output: Editable, holder: DefaultTagHolder): DefaultTagHolder {
            return DefaultTagHolder()
        }

        override fun onHandleTagClose(tag: String, output: Editable, holder: DefaultTagHolder): DefaultTagHolder {
            return DefaultTagHolder()
        }

        override fun getMarkKey(): String {
            // An empty mark key.
            return ""
        }

        override fun getTagProcessor(): ITagProcessor? {
            return null
        }

        override fun interceptTag(tag: String): Boolean {
            return true
        }
    }

    /**
     * Stateless holder used by the default converter.
     */
    class DefaultTagHolder : ITagHolder
}
