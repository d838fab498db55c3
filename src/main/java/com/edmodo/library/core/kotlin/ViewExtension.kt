package com.edmodo.library.core.kotlin

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import java.util.Collections
import java.util.WeakHashMap

/**
 * Inflates [layoutRes] with this group's layout params; the view is added to the group only when
 * [attachToRoot] is true, in which case the group itself is returned (as [LayoutInflater] does).
 */
@JvmOverloads
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/**
 * Sets a click listener that drops the clicks arriving within [threshold] milliseconds after an
 * accepted one (double taps on buttons that start an action or a screen).
 */
fun View.setOnClickListener(threshold: Long, listener: (View) -> Unit) {
    setOnClickListener(AntiShakeClickListener(threshold, listener))
}

@ColorInt
fun View.getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun TextView.setTextColorResource(@ColorRes colorRes: Int) {
    setTextColor(getColor(colorRes))
}

fun View.setBackgroundColorResource(@ColorRes colorRes: Int) {
    setBackgroundColor(getColor(colorRes))
}

/**
 * Views found by id under each root, kept while the root lives. Weak keys let a root be collected
 * with its cache.
 */
private val viewCache: MutableMap<View, SparseArray<View>> = Collections.synchronizedMap(WeakHashMap())

/**
 * [View.findViewById] that remembers the view found, so later lookups of the same id under this
 * root skip the tree walk. A miss is not remembered: a view added later is still found.
 */
fun <T : View> View.findAndCacheViewById(@IdRes id: Int): T? {
    val cache = viewCache.getOrPut(this) { SparseArray() }
    @Suppress("UNCHECKED_CAST")
    return (cache[id] ?: findViewById<T>(id)?.also { cache.put(id, it) }) as T?
}

/**
 * Makes this group hold exactly [size] children: missing ones are inflated from [layoutRes] and
 * appended, extra ones are removed from the end. The children already there are kept for reuse.
 */
fun ViewGroup.inflateToSize(@LayoutRes layoutRes: Int, size: Int) {
    while (childCount < size) {
        inflate(layoutRes, true)
    }
    if (childCount > size) {
        removeViews(size, childCount - size)
    }
}

/**
 * Replaces all children of this group by [children]; a child still attached to another parent
 * (e.g. a view shown by a recycled holder before) is taken from it first.
 */
fun ViewGroup.setChildren(vararg children: View) {
    removeAllViews()
    children.forEach { child ->
        (child.parent as? ViewGroup)?.removeView(child)
        addView(child)
    }
}

/**
 * Puts [other] in this view's place: same parent, same index, same layout params. This view is
 * removed from its parent, and [other] from wherever it was.
 */
fun View.replaceWith(other: View) {
    val parent = parent as? ViewGroup ?: return
    (other.parent as? ViewGroup)?.removeView(other)
    // Read after [other] leaves, which shifts this view when both share the parent.
    val index = parent.indexOfChild(this)
    parent.removeViewAt(index)
    parent.addView(other, index, layoutParams)
}
