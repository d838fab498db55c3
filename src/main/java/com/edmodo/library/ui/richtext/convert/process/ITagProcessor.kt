package com.edmodo.library.ui.richtext.convert.process

import android.text.Spanned

/**
 * Lets a converter rewrite HTML before parsing and adjust the resulting Spanned afterwards.
 */
interface ITagProcessor {

    /**
     * 预处理:将需要特殊处理的标签替换成容易解析的文本
     *
     * @param content 文本内容
     * @return 返回格式化后的文本
     */
    fun onPreProcess(content: String?): String

    /**
     * 后续处理:对处理好的spanned再进行特殊处理
     *
     * @param spanned 富文本(这里可以是代码块，latex等自定义处理)
     * @return 返回最终的富文本
     */
    fun onSufProcess(spanned: Spanned): Spanned
}
