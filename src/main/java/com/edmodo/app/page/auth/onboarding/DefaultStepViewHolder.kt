/*
 * Binds one step into the inflated step layout: it shows the step's 1-based order and name, marks
 * both texts selected (and the name fake-bold), and hides the connector halves at the two ends of
 * the list.
 */
package com.edmodo.app.page.auth.onboarding

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.step_view_list_item.view.*

class DefaultStepViewHolder(parent: ViewGroup, override val containerView: View = parent.inflate(R.layout.step_view_list_item)) : IStepViewHolder(containerView), LayoutContainer {

    override fun bindStep(step: IStep, index: Int, selected: Boolean, firstStep: Boolean, lastStep: Boolean) {
        // The index is zero-based, so index 2 shows "3".
        containerView.tvOrder.text = (index + 1).toString()
        // Only IStep.Default carries a name; any other step type leaves this text null.
        containerView.tvIndicator.text = (step as? IStep.Default)?.name
        containerView.tvIndicator.paint.isFakeBoldText = selected

        containerView.tvOrder.isSelected = selected
        containerView.tvIndicator.isSelected = selected

        // The first step has no start connector and the last step has no end connector.
        containerView.vStartLine.visibility = if(firstStep) View.GONE else View.VISIBLE
        containerView.vEndLine.visibility = if(lastStep) View.GONE else View.VISIBLE
    }
}
