/*
 * Supplies step and line holders to FlowView's adapter, which calls one or the other by view type
 * in onCreateViewHolder; Default returns the layout-backed default holders.
 */
package com.edmodo.app.page.auth.onboarding

import android.view.ViewGroup

interface IStepViewFactory {
    fun createStepViewHolder(parent: ViewGroup) : IStepViewHolder
    fun createLineViewHolder(parent: ViewGroup) : IStepLineViewHolder

    class Default: IStepViewFactory {
        override fun createStepViewHolder(parent: ViewGroup): IStepViewHolder {
            return DefaultStepViewHolder(parent)
        }

        override fun createLineViewHolder(parent: ViewGroup): IStepLineViewHolder {
            return DefaultStepLineViewHolder(parent)
        }
    }
}
