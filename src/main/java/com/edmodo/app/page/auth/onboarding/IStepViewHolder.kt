/*
 * Base RecyclerView holder whose subclasses draw one step from its index and its selected, first
 * and last flags.
 */
package com.edmodo.app.page.auth.onboarding

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class IStepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindStep(step: IStep, index: Int, selected: Boolean, firstStep: Boolean, lastStep: Boolean)

}
