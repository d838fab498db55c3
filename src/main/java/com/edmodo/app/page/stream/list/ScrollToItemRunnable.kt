/*
 * Smooth-scrolls the fragment's recycler view so that the view at a given position ends up flush
 * with the list top, keeping its top margin visible.
 */
package com.edmodo.app.page.stream.list

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R

private class ScrollToItemRunnable(
    private val fragment: MainStreamFragment,
    private val position: Int
) : Runnable {
    override fun run() {
        // Exits quietly when the layout manager is not linear or no view is laid out at that
        // position.
        val view = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager
            ?.let { it as? LinearLayoutManager }
            ?.findViewByPosition(position)
            ?: return

        // For example, a view top of 120 with a top margin of 16 gives an offset of 104.
        val offset = view.top - (view.layoutParams
            ?.let { it as? ViewGroup.MarginLayoutParams }
            ?.topMargin
            ?: 0)

        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .smoothScrollBy(0, offset)
    }
}
