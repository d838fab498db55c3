/*
 * Adapts the shared message footer to announcements: the add-to-plan area is hidden both at
 * construction and whenever the base class refreshes it. The liked-post text appears only after it
 * is enabled through its setter, and the comment and like flags come from this holder's own
 * fields.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View

import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.views.MessageFooterViewHolder

class AnnouncementFooterViewHolder(view: View?,
                                   type: Int,
                                   callback: MessageCallback?,
                                   showLikeButton: Boolean,
                                   showCommentButton: Boolean,
                                   showFooterMenu: Boolean) : MessageFooterViewHolder(view, type, callback,
        showLikeButton, showCommentButton, showFooterMenu) {

    /**
     * Starts false, so the liked-post text stays hidden until
     * setAnnouncementLikePostTextShow(true) is called.
     */
    private var mShowLikedPostText = false

    init {
        mAddToPlanContainer.visibility = View.GONE
    }

    override fun isShowCommentButton(): Boolean {
        return mShowCommentButton
    }

    override fun isShowLikeButton(): Boolean {
        return mShowLikeButton
    }

    fun setAnnouncementCommentButtonShow(isShow: Boolean) {
        mShowCommentButton = isShow
    }

    fun setAnnouncementLikePostTextShow(isShow: Boolean) {
        mShowLikedPostText = isShow
    }

    /**
     * When disabled, the text view is hidden rather than left with stale content from an earlier
     * bind of this recycled holder.
     */
    override fun updateLikedPostText() {
        if (mShowLikedPostText) {
            super.updateLikedPostText()
        } else {
            mLikedPostTextView.visibility = View.GONE
        }
    }

    /**
     * Both must hold; for example, a positive reaction count still hides the text when the like
     * button is off.
     */
    override fun isShowLikedPostText(reactionCount: Int): Boolean =
            super.isShowLikedPostText(reactionCount) && mShowLikeButton

    /**
     * Overridden so no base refresh can make the add-to-plan area visible again.
     */
    override fun updateAddToPlanButton() {
        mAddToPlanContainer.visibility = View.GONE
    }
}
