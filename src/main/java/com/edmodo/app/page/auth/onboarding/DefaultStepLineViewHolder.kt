/*
 * View holder for the connector between steps: it inflates the step line layout, and drawLine only
 * logs whether the line lies before the selected step without changing any view.
 */
package com.edmodo.app.page.auth.onboarding

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.inflate
import kotlinx.android.extensions.LayoutContainer

class DefaultStepLineViewHolder(parent: ViewGroup, override val containerView: View = parent.inflate(R.layout.step_line_list_item)) : IStepLineViewHolder(containerView), LayoutContainer{

    override fun drawLine(pass: Boolean) {
        LogUtil.d { "pass: $pass" }
    }
}
