/*
 * Base holder for the connector between steps; drawLine receives whether that connector lies
 * before the selected step.
 */
package com.edmodo.app.page.auth.onboarding

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class IStepLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun drawLine(pass: Boolean)
}
