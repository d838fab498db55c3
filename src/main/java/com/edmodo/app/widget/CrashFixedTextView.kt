/*
 * Keeps touches from disturbing a text selection on some Android versions. On API 23 through 27, a
 * down touch while text is selected drops the selection by clearing the text and setting it back.
 * On API 21 and 22 with LinkMovementMethod, startActionMode wraps the callback so that
 * inActionMode tracks whether the mode is alive. While that mode is alive, onTouchEvent restores a
 * selection that a down touch moved.
 */
package com.edmodo.app.widget

import android.content.Context
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.ActionMode
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

import com.edmodo.library.core.LogUtil

import java.lang.ref.WeakReference

class CrashFixedTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The range is inclusive, so it covers M through O_MR1.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.O_MR1
            && event != null && event.actionMasked == MotionEvent.ACTION_DOWN && selectionStart != selectionEnd) {
            val text = text
            // Clear the current selection by resetting the text
            setText(null)
            setText(text)
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * A value of -1 means nothing is cached. The restore runs only when both bounds are
     * non-negative.
     */
    private var cacheSelectionStart = -1
    private var cacheSelectionEnd = -1

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action

        // 快取選取文字的Selection start、Selection end
        if (inActionMode && action == MotionEvent.ACTION_DOWN) {
            // Any other event resets the cache first, so the values that startActionMode stored
            // are replaced here.
            cacheSelectionStart = selectionStart
            cacheSelectionEnd = selectionEnd
        } else {
            cacheSelectionStart = -1
            cacheSelectionEnd = -1
        }

        // The superclass handling, such as link movement, may move the selection.
        var onTouchEvent = super.onTouchEvent(event)

        // Restore the cached selection if the touch changed it
        if (action == MotionEvent.ACTION_DOWN
            && (cacheSelectionStart >= 0 && cacheSelectionEnd >= 0)
            && (selectionStart != cacheSelectionStart || cacheSelectionEnd != selectionEnd)) {
            (text as? Spannable)?.also {
                try {
                    // For example, if the cache holds 3..8 and the touch left 10..10, the
                    // selection is put back to 3..8.
                    Selection.setSelection(it, cacheSelectionStart, cacheSelectionEnd)
                } catch (e: Exception) {
                    LogUtil.e(e) { "setSelection error" }
                }
            }
        }
        // Reset the cached selection
        cacheSelectionStart = -1
        // The cache is cleared after every event, so no bound carries over to the next touch.
        cacheSelectionEnd = -1

        return onTouchEvent
    }

    /**
     * This is set true only when a wrapped action mode starts. The wrapped onDestroyActionMode
     * sets it false again.
     */
    internal var inActionMode = false

    companion object {
        private fun wrap(callback: ActionMode.Callback, textView: CrashFixedTextView): ActionMode.Callback {
            // The wrapper holds the view only weakly. If the view has been collected, the flag
            // update is skipped.
            val weak = WeakReference(textView)
            // Delegation forwards every other callback method unchanged.
            return object : ActionMode.Callback by callback {
                override fun onDestroyActionMode(mode: ActionMode?) {
                    weak.get()?.inActionMode = false
                    callback.onDestroyActionMode(mode)
                }
            }
        }
    }

    override fun startActionMode(callback: ActionMode.Callback?): ActionMode? {
        if (shouldCacheSelection()) {
            // cache
            cacheSelectionStart = selectionStart
            cacheSelectionEnd = selectionEnd

            callback?.let {
                // If super returns null, inActionMode stays false and null is returned without
                // trying the unwrapped call.
                return super.startActionMode(wrap(it, this))?.apply {
                    inActionMode = true
                }
            }
        }

        return super.startActionMode(callback)
    }

    private fun shouldCacheSelection() =
            (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
                    && this.movementMethod is LinkMovementMethod
}
