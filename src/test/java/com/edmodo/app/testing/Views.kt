package com.edmodo.app.testing

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

/** The text views under this view, in layout order. */
fun View.textViews(): List<TextView> = when (this) {
    is TextView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}

/** Whether a shown text view under this view reads exactly [text]. */
fun View.shows(text: String) = textViews().any { it.isShown && it.text.toString() == text }

fun Fragment.shows(text: String) = view?.shows(text) == true

fun Activity.shows(text: String) = window.decorView.shows(text)

/** Taps the text [text]: a click on its view, or on the nearest clickable view that holds it. */
fun View.clickText(text: String) {
    var view: View = textViews().first { it.isShown && it.text.toString() == text }
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
}

/** The fragments and, under each, its child fragments. */
fun allFragments(fragments: List<Fragment>): List<Fragment> =
    fragments + fragments.flatMap { allFragments(it.childFragmentManager.fragments) }

/** Waits for a fragment of type [T] anywhere in the activity (child fragments too) and returns it. */
inline fun <reified T : Fragment> FragmentActivity.fragment(): T {
    var found: T? = null
    waitUntil {
        found = allFragments(supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()
        found != null
    }
    return found!!
}

/** A finger's tap on the view: touch down and up at its centre (so views that act on the touch itself see it). */
fun View.tap() {
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, width / 2f, height / 2f, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }
}

/** A finger's drag across the view from one point to another: touch down, nine moves, and up where the last move ends. */
fun View.drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
    val start = SystemClock.uptimeMillis()
    fun touch(action: Int, step: Int) = dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, action,
        fromX + step * (toX - fromX) / 9, fromY + step * (toY - fromY) / 9, 0))
    touch(MotionEvent.ACTION_DOWN, 0)
    (1..9).forEach { touch(MotionEvent.ACTION_MOVE, it) }
    touch(MotionEvent.ACTION_UP, 9)
}

/** Opens the menu as a tap on it does: a tap on its own button (the one it makes, without an id). */
fun FloatingActionMenu.tapOpen() {
    if (!isOpened) (0 until childCount).map { getChildAt(it) }.single { it is FloatingActionButton && it.id == View.NO_ID }.tap()
    waitUntil { isOpened }
}

/** Presses the keyboard's action key (search, send, done...) in this field, as the keyboard sends it. */
fun TextView.pressAction() {
    val keyboard = EditorInfo()
    onCreateInputConnection(keyboard)!!.performEditorAction(keyboard.imeOptions and EditorInfo.IME_MASK_ACTION)
}
