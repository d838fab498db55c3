/*
 * Fills one voter row with avatar and formal name and wires its message button to the adapter's
 * listener.
 */
package com.edmodo.stream.poll

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.library.ui.util.ImageUtil
import com.seltadex.edmodo.R

import kotlinx.android.extensions.LayoutContainer

class PollResultDetailsViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {


    fun setItem(details: PollUserResult?, listener: PollResultDetailsAdapter.OnPollResultDetailsListener?) {
        val context = itemView.context
        val userAvatar = details?.voter?.largeAvatar
        // A null result or voter leaves the name blank and passes a null avatar on to ImageUtil.
        val userName = details?.voter?.formalName ?: ""

        containerView.findViewById<ImageView>(R.id.tv_image_view).let { imageView ->
            ImageUtil.loadUserAvatarImage(context, userAvatar, imageView, false)
        }

        containerView.findViewById<TextView>(R.id.tv_name).text = userName

        // The click listener is set anew on every bind and captures this bind's details, so a
        // recycled row reports its current voter; with no listener the tap does nothing.
        containerView.findViewById<TextView>(R.id.tv_message_student).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onMessageClick(details)
            }

        })
    }

    companion object {
        const val LAYOUT_ID = R.layout.poll_result_detail_item
    }

}
