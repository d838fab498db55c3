package com.edmodo.app.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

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
