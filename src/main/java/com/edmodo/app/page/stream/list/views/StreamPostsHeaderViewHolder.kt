package com.edmodo.app.page.stream.list.views

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ViewUtil

import kotlinx.android.extensions.LayoutContainer

// Inflates the header layout into the parent when no view is given
class StreamPostsHeaderViewHolder @JvmOverloads constructor(
    parent: ViewGroup,
    override val containerView: View = ViewUtil.inflateView(LAYOUT, parent)
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * The default constructor argument inflates this layout into the parent.
     */
    companion object {
        private val LAYOUT = R.layout.stream_posts_header_view
    }
}
