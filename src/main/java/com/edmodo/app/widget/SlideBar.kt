/*
 * A vertical A to Z index bar. onDraw splits the view height into 26 equal rows, and touch
 * handling maps the finger's y position to one of those rows. choose holds the highlighted row;
 * dispatchTouchEvent writes it and onDraw reads it after invalidate. While the finger moves, each
 * change of row notifies the listener and shows the letter in textDialog if one was set. Lifting
 * the finger clears the highlight and hides textDialog.
 */
package com.edmodo.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.util.UiUtil

/**
 * 字母导航栏
 */
class SlideBar : View {
    companion object {
        val letters = arrayOf(
            "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"
        )
        private val DEFAULT_UNSELECTED_FONT_COLOR = Color.parseColor("#0055FF")
        private val DEFAULT_SELECTED_FONT_COLOR = Color.parseColor("#1A237E")
    }

    private var onTouchingLetterChangedListener: OnTouchingLetterChangedListener? = null
    /**
     * Optional caller-supplied view that echoes the current letter during a touch.
     */
    var textDialog: TextView? = null
    private var unselectedColor = DEFAULT_UNSELECTED_FONT_COLOR
    private var selectedColor = DEFAULT_SELECTED_FONT_COLOR
    private val paint by lazy { Paint() }
    /**
     * -1 means no row is highlighted; otherwise it is an index into letters.
     */
    private var choose = -1// 选中

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            // The colours fall back to the defaults when an attribute is absent or attrs is null.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.SlideBar, defStyleAttr, 0)
            unselectedColor =
                ta.getColor(R.styleable.SlideBar_unselected_color, DEFAULT_UNSELECTED_FONT_COLOR);
            selectedColor =
                ta.getColor(R.styleable.SlideBar_selected_color, DEFAULT_SELECTED_FONT_COLOR);
            ta.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height// 获取对应高度
        val width = width // 获取对应宽度
        // Integer division: a 520 px tall bar gives 20 px rows, and letter i has its baseline at
        // 20*(i+1), so K (i=10) sits at 220.
        val singleHeight = height / letters.size// 获取每一个字母的高度
        for (i in letters.indices) {
            // 未选中颜色
            paint.color = unselectedColor
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.isAntiAlias = true
            // All paint settings are reapplied on each pass because reset at the end wipes them,
            // which also keeps fake bold from carrying over to later letters.
            paint.textSize = UiUtil.convertSpToPx(context, 10f).toFloat()
            // 选中字母
            if (i == choose) {
                paint.color = selectedColor
                paint.isFakeBoldText = true
            }
            // x坐标等于中间-字符串宽度的一半.
            val xPos = width / 2f - paint.measureText(letters[i]) / 2
            val yPos = singleHeight * (i + 1).toFloat()
            canvas.drawText(letters[i], xPos, yPos, paint)
            paint.reset()// 重置画笔
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y// 点击y坐标
        val oldChoose = choose
        val listener = onTouchingLetterChangedListener
        // Proportional row index, truncated toward zero: with height 520, y 250 gives 12.5, so 12,
        // "M". Values outside 0..25 are dropped by the range check below.
        val c = (y / height * letters.size).toInt() // 点击y坐标所占总高度的比例*字符串数组的长度就等于点击字符串的数组位置
        when (action) {
            MotionEvent.ACTION_UP -> {
                // Lifting the finger resets the background to transparent, clears the highlight
                // and hides textDialog.
                background = ColorDrawable(Color.TRANSPARENT)
                choose = -1
                invalidate()
                textDialog?.visibility = View.INVISIBLE
            }
            else -> if (oldChoose != c) {
                if (c in letters.indices) {
                    val letter = letters[c]
                    listener?.onTouchingLetterChanged(letter)
                    textDialog?.text = letter
                    textDialog?.visibility = View.VISIBLE
                    choose = c
                    invalidate()
                }
            }
        }
        // Always true, so the bar consumes the whole gesture whatever the action.
        return true
    }

    fun setOnTouchingLetterChangedListener(onTouchingLetterChangedListener: OnTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener
    }

    /**
     * 向外公开的方法
     */
    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(letter: String?)
    }
}
