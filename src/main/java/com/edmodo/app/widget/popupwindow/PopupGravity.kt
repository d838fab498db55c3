/*
 * Converts a combination of bit flags into x and y offsets for PopupWindow.showAsDropDown,
 * measured from the anchor's bottom-left corner. Each axis resolves to one flag, and the offset is
 * derived from the anchor and popup sizes. The PopupWindow overload reads those sizes from the
 * window or its content view.
 */
package com.edmodo.app.widget.popupwindow

import android.view.View
import android.widget.PopupWindow
import kotlin.jvm.JvmStatic

object PopupGravity {
    /**
     * 相对位置的偏移方式
     */
    const val TO_LEFT = 0x0001  // 在头部的左边
    const val TO_RIGHT = 0x0010  // 在头部的右边
    const val TO_ABOVE = 0x0020  // 在头部的上面
    const val TO_BOTTOM = 0x0200  // 在头部的下面


    /**
     * 相对齐位置偏移方式
     */
    const val ALIGN_LEFT = 0x0002  // 左侧对齐【默认】
    const val ALIGN_RIGHT = 0x0008  // 右侧对齐
    const val ALIGN_ABOVE = 0x0040  // 上面对齐
    const val ALIGN_BOTTOM = 0x0100  // 下面对齐


    /**
     * 特殊对其位置
     */
    const val CENTER_HORIZONTAL = 0x0004  // 页面水平居中
    const val CENTER_VARIETAL = 0x0080  // 垂直居中

    /**
     * 计算相对位置的偏移
     */
    @JvmStatic
    fun getOffset(anchor: View, popupWidth: Int, popupHeight: Int, gravity: Int): Array<Int> {
        // Example with an anchor of 100 x 40 and a popup of 200 x 120: ALIGN_RIGHT gives x = 100 -
        // 200 = -100; TO_ABOVE gives y = -40 - 120 = -160, putting the popup's bottom at the
        // anchor's top; CENTER_VARIETAL gives (-40 - 120) / 2 = -80.
        val xMerge = anchor.width
        var offsetX = 0
        var offsetY = 0
        //获取到x轴偏移信息
        when (getHorizontal(gravity)) {
            TO_LEFT -> offsetX = -popupWidth
            TO_RIGHT -> offsetX = xMerge
            CENTER_HORIZONTAL -> offsetX = (xMerge - popupWidth) / 2
            ALIGN_LEFT -> offsetX = 0
            ALIGN_RIGHT -> offsetX = xMerge - popupWidth
        }
        val yMerge = anchor.height
        //获取到y轴偏移信息
        when (getVarietal(gravity)) {
            TO_ABOVE -> offsetY = -yMerge - popupHeight
            TO_BOTTOM -> offsetY = 0
            ALIGN_ABOVE -> offsetY = -yMerge
            CENTER_VARIETAL -> offsetY = (-yMerge - popupHeight) / 2
            ALIGN_BOTTOM -> offsetY = -popupHeight
        }
        return arrayOf(offsetX, offsetY)
    }

    @JvmStatic
    fun getOffset(anchor: View, popupWindow: PopupWindow, gravity: Int): Array<Int> {
        // A width or height of 0 or less, as with the WRAP_CONTENT and MATCH_PARENT constants,
        // falls back to the content view's laid-out size.
        val popupWidth = if (popupWindow.width > 0) {
            popupWindow.width
        } else {
            popupWindow.contentView.width
        }

        val popupHeight = if (popupWindow.height > 0) {
            popupWindow.height
        } else {
            popupWindow.contentView.height
        }

        return getOffset(
                anchor,
                popupWidth,
                popupHeight,
                gravity
        )
    }

    //获取水平方向的偏移方式信息
    private fun getHorizontal(gravity: Int): Int {
        // Bits 0x1 through 0x10 are tested from the lowest up, so the lowest horizontal flag that
        // is set wins; with none set, ALIGN_LEFT is returned and x stays 0.
        var horizontalType = TO_LEFT
        while (horizontalType <= TO_RIGHT) {
            if (gravity and horizontalType > 0) {
                return horizontalType
            }

            horizontalType = horizontalType shl 1
        }
        return ALIGN_LEFT
    }

    //获取垂直方向的偏移信息
    private fun getVarietal(gravity: Int): Int {
        // Bits 0x20 through 0x100 are tested from the lowest up. When none is set, the loop ends
        // at 0x200, which is TO_BOTTOM, so a plain TO_BOTTOM and no vertical flag at all both give
        // y = 0.
        var varietalType = TO_ABOVE
        while (varietalType <= ALIGN_BOTTOM) {
            if (gravity and varietalType > 0) {
                break
            }
            varietalType = varietalType shl 1
        }
        return varietalType
    }
}
