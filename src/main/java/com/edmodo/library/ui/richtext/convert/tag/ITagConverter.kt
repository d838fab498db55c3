/*
 * Contract for converters that react to a custom tag's open and close events. Each call receives
 * the tag's holder and returns the holder to use next. A converter also exposes a mark key, an
 * optional pre/post processor, and whether it claims a given tag.
 */
package com.edmodo.library.ui.richtext.convert.tag

import android.text.Editable

import com.edmodo.library.ui.richtext.convert.process.ITagProcessor

interface ITagConverter<Holder : ITagHolder> {

    /**
     * 处理标签
     *
     * @param tag 标签名
     * @param output Editable
     * @param holder 标签相关的holder
     */
    fun onHandleTagOpen(tag: String?, output: Editable?, holder: Holder?): Holder?

    /**
     * 处理标签
     *
     * @param tag 标签名
     * @param output Editable
     * @param holder 标签相关的holder
     */
    fun onHandleTagClose(tag: String?, output: Editable?, holder: Holder?): Holder?

    val markKey: String?

    val tagProcessor: ITagProcessor?

    fun interceptTag(tag: String?): Boolean

    /**
     * Returns the holder it receives unchanged on both open and close. It has an empty mark key
     * and no processor, yet interceptTag claims every tag.
     */
    class DefaultTagConverter<T : ITagHolder> : ITagConverter<T> {
        override fun onHandleTagOpen(tag: String?, output: Editable?, holder: T?): T? {
            return holder
        }

        override fun onHandleTagClose(tag: String?, output: Editable?, holder: T?): T? {
            return holder
        }

        override val markKey: String = ""

        override val tagProcessor: ITagProcessor? = null

        override fun interceptTag(tag: String?): Boolean {
            return true
        }
    }
}
