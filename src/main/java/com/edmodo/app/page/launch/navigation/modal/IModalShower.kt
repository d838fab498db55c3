package com.edmodo.app.page.launch.navigation.modal

/**
 * Modal 显示控制器
 *
 * 包括判断是否可以显示以及实际显示 modal 逻辑
 */
interface IModalShower {

    /**
     * True from show() until the prompt is answered or cancelled; the shower itself sets and
     * clears it.
     */
    val isShowing: Boolean

    /**
     * 准备显示
     */
    suspend fun prepare()

    /**
     * 是否可以显示该 Modal
     */
    suspend fun isReadyShow(page: Page): Boolean

    /**
     * 显示该 Modal
     */
    suspend fun show()
}
