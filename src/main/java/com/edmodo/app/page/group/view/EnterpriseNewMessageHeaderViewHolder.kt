package com.edmodo.app.page.group.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.base.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

class EnterpriseNewMessageHeaderViewHolder(itemView: View, callback: MessageStreamCallback?) :
    BaseViewHolder(itemView) {

    init {
        // The 2000 argument is passed to the library click helper for both the row and the camera
        // icon.
        itemView.setOnClickListener(2000) {
            callback?.onNewMessageHeaderClick()
        }
        // The camera icon may be absent from the layout, so its click is attached only if found.
        containerView.findViewById<TintableImageView>(R.id.iv_take_picture)
            ?.setOnClickListener(2000) {
                callback?.onNewMessageHeaderTakePhotoClick()
            }
    }

    fun setViews(userAvatarUrl: String?) {
        // An empty or null URL hides the avatar instead of loading a blank image.
        if (userAvatarUrl.isNullOrEmpty()) {
            containerView.findViewById<View>(R.id.iv_avatar)
                .visibility = View.GONE
        } else {
            containerView.findViewById<View>(R.id.iv_avatar)
                .visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(
                containerView.findViewById<View>(R.id.iv_avatar).context, userAvatarUrl,
                containerView.findViewById(R.id.iv_avatar)
            )
        }

        // User type 2 gets the question prompt; all other types get the share prompt.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT){
            containerView.findViewById<TextView>(R.id.tv_new_message)
                .setText(R.string.ask_a_question_or_start_a_discussion)
        } else {
            containerView.findViewById<TextView>(R.id.tv_new_message)
                .setText(R.string.share_a_resource_photo_or_article)
        }
    }

    companion object {
        fun create(parent: ViewGroup, callback: MessageStreamCallback?): EnterpriseNewMessageHeaderViewHolder =
            EnterpriseNewMessageHeaderViewHolder(
                parent.inflate(R.layout.stream_enterprise_new_message_header_item, false), callback
            )
    }
}
