/*
 * Extends the reply view holder so the comment button's visibility follows a flag, which is false
 * by default.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View

import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder

open class AnnouncementReplyViewHolder(view:View,
                                       type:Int,
                                       replyViewHolderListener: ReplyViewHolder.ReplyViewHolderListener?,
                                       mediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener?) :ReplyViewHolder(view,type,
        replyViewHolderListener,mediaItemViewHolderListener){

    var announcementCommentButtonShow:Boolean = false
        set(value) {
            field = value
            if(announcementCommentButtonShow){
                mCommentButton.visibility = View.VISIBLE
            }else{
                mCommentButton.visibility = View.GONE
            }
        }
}
