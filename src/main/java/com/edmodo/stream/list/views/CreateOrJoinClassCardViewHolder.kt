/*
 * Binds a stream card offering to create a class or to join one, routing each button tap to a
 * listener supplied at bind time. The join button's label and its action both depend on whether
 * the session's current school id is nonzero.
 */
package com.edmodo.stream.list.views

import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.util.ViewUtil
import com.seltadex.edmodo.R

import kotlinx.android.extensions.LayoutContainer

class CreateOrJoinClassCardViewHolder @JvmOverloads constructor(parent: ViewGroup, override val containerView: View = ViewUtil.inflateView(LAYOUT, parent))
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Null until setData runs, so taps before binding do nothing; replacing it on rebind lets a
     * recycled holder report to the new listener.
     */
    private var listener: CreateOrJoinClassCardViewListener? = null

    init {
        containerView.findViewById<Button>(R.id.createClassButton).setOnClickListener {
            listener?.onCreateClassClick()
        }

        containerView.findViewById<Button>(R.id.joinClassButton).setOnClickListener {
            // The school id is read again at tap time rather than taken from setData, so a zero id
            // sends the tap to onJoinSchoolClick.
            if (com.edmodo.androidlibrary.Session.getCurrentUserSchoolId() != 0L) {
                listener?.onJoinClassClick()
            } else {
                listener?.onJoinSchoolClick()
            }
        }
    }

    fun setData(listener: CreateOrJoinClassCardViewListener) {
        this.listener = listener
        containerView.findViewById<Button>(R.id.joinClassButton).setText(
            if (com.edmodo.androidlibrary.Session.getCurrentUserSchoolId() != 0L)
                com.edmodo.androidlibrary.R.string.join_existing_class
            else
                com.edmodo.androidlibrary.R.string.join_school
        )

    }

    companion object {
        private val LAYOUT = R.layout.create_class_card_on_stream
    }

    interface CreateOrJoinClassCardViewListener {
        fun onCreateClassClick()
        fun onJoinClassClick()
        fun onJoinSchoolClick()
    }
}
