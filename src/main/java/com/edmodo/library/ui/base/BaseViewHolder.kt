package com.edmodo.library.ui.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.library.core.kotlin.ViewContainer

import kotlinx.android.extensions.LayoutContainer

/**
 * A view holder implements the ViewContainer interface for finding views
 * within onBindViewHolder.
 */
abstract class BaseViewHolder(view: View) :
    RecyclerView.ViewHolder(view), LayoutContainer, ViewContainer {

    /**
     * Views are looked up through the item view, shared by both container interfaces.
     */
    override val containerView: View
        get() = itemView
}
