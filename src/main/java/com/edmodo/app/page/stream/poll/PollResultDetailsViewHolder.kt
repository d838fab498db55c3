/*
 * Binds one voter row of poll results: it loads the voter's large avatar, shows the formal name
 * (empty when missing) and sends taps on the message view to the listener.
 */
package com.edmodo.app.page.stream.poll

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.library.ui.util.ImageUtil

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.poll_result_detail_item.*

class PollResultDetailsViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun setItem(details: PollUserResult?, listener: PollResultDetailsAdapter.OnPollResultDetailsListener?) {
        val context = itemView.context
        ImageUtil.loadUserAvatarImage(
            context, details?.voter?.largeAvatar,
            tv_image_view, false
        )
        tv_name.text = details?.voter?.formalName ?: ""
        // The click passes the same nullable details that were bound, so the listener may receive
        // null.
        tv_message_student.setOnClickListener { listener?.onMessageClick(details) }
    }

    companion object {
        val LAYOUT_ID = R.layout.poll_result_detail_item
    }
}
