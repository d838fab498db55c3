package com.edmodo.library.ui.uitableview.section

/**
 * description：分组接口
 */
interface IEdmUITableViewAdapter {
    /**
     * 计算分组数据
     */
    fun calculateSectionData(): MutableList<EdmSection>
}
