/*
 * Shows a card with buttons to create a class and to join a class or school. The click handlers
 * are attached once in init and forward to whichever listener setData last stored. Both the join
 * button's label and its click target depend on hasJoinedSchool(). The label is read when setData
 * runs, while the target is decided at click time.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.hasJoinedSchool
import com.edmodo.app.util.ViewUtil

import kotlinx.android.extensions.LayoutContainer

// Inflates the card layout into the parent when no view is given
class CreateOrJoinClassCardViewHolder @JvmOverloads constructor(parent: ViewGroup,
                                       override val containerView: View = ViewUtil.inflateView(LAYOUT, parent)) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

    companion object {
        private val LAYOUT = R.layout.create_class_card_on_stream
    }

    /**
     * Null until setData is called, so clicks made earlier do nothing.
     */
    private var listener: CreateOrJoinClassCardViewListener? = null

    init {
        containerView.findViewById<Button>(R.id.createClassButton).setOnClickListener {
            listener?.onCreateClassClick()
        }

        containerView.findViewById<Button>(R.id.joinClassButton).setOnClickListener {
            // Membership is checked again on each click, so the action follows the current state
            // even if it changed after the label was set.
            if (hasJoinedSchool()) {
                listener?.onJoinClassClick()

            } else {
                listener?.onJoinSchoolClick()

            }
        }
    }

    fun setData(listener: CreateOrJoinClassCardViewListener?) {
        this.listener = listener
        // The label is chosen at bind time and is not refreshed unless setData is called again.
        if (hasJoinedSchool()) {
            containerView.findViewById<Button>(R.id.joinClassButton).setText(R.string.join_existing_class)
        } else {
            containerView.findViewById<Button>(R.id.joinClassButton).setText(R.string.join_school)
        }
    }



    interface CreateOrJoinClassCardViewListener {
        fun onCreateClassClick()

        fun onJoinClassClick()

        fun onJoinSchoolClick()
    }
}
