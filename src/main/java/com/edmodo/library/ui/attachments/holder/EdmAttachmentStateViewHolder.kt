/*
 * Base view holder for attachment rows that keeps the bound attachment and a loading flag. setData
 * records both, hands rendering to the overridable bindView, and then shows or hides the loading
 * overlay.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.datastructure.Attachment

import kotlinx.android.extensions.LayoutContainer

/**
 * Shared base class
 */
open class EdmAttachmentStateViewHolder<T : Attachment>(
    itemView: View,
    override val containerView: View = itemView
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    private var coreData: T? = null

    protected var edmLoadingContainer: View? =
        itemView.findViewById(R.id.edm_loading_container)

    var isLoading: Boolean = false

    fun getCoreData(): T? {
        return coreData
    }

    fun setCoreData(coreData: T?) {
        this.coreData = coreData
    }

    open fun setData(attachment: T?, editMode: Boolean = false, loading: Boolean = false) {
        coreData = attachment
        isLoading = loading

        bindView(attachment, editMode)

        // The empty listener makes the overlay clickable, so taps on it are consumed while it is
        // visible instead of reaching the views underneath.
        edmLoadingContainer?.setOnClickListener { }
        edmLoadingContainer?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    open fun bindView(attachment: T?, editMode: Boolean = false) {}
}
