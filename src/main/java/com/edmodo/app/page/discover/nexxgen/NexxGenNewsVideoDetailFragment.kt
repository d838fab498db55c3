/*
 * Shows one message as a video page. When the view is created it fetches the message by the id
 * from its arguments, then fills the header, video player, title, duration, like and share
 * controls from it. The loaded message is kept in mMessage, which later callbacks (more-info
 * sheet, playlist changes, save, share) read. Like toggles and library saves are reported to the
 * hosting activity as a RESULT_OK Intent carrying a message. Key presses are forwarded to the
 * embedded player fragment, and the player's playlist events update the shown duration.
 */
package com.edmodo.app.page.discover.nexxgen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reactable
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetMessageRequest
import com.edmodo.app.page.common.video.EdmodoJWPlayerFragment
import com.edmodo.app.page.discover.DiscoverResourceConverter
import com.edmodo.app.page.discover.MoreInfoBottomSheetFragment
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.FragmentManagerUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.ReactUtil
import com.edmodo.app.util.VideoUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.ImageUtil
import com.longtailvideo.jwplayer.events.PlaylistItemEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

class NexxGenNewsVideoDetailFragment : BaseFragment(), OnKeyDownListener, SaveToLibraryView.SaveListener,
    MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener, VideoPlayerEvents.OnPlaylistItemListener {

    /**
     * Set in onCreate from the "message_id" argument; 0 if there are no arguments.
     */
    private var messageId: Long = 0
    /**
     * Kept so onKeyDown can forward keys; null until setJWPlayerFragment creates or finds a
     * player.
     */
    private var mJWPlayerFragment: EdmodoJWPlayerFragment? = null
    /**
     * Last successfully fetched message; stays null while loading or after an error.
     */
    private var mMessage: Message? = null

    override fun getLayoutId(): Int = R.layout.fragment_nexxgen_news_video_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshData()
    }

    /**
     * Each call sends a new request and switches to the loading view; a null message body is
     * handled the same way as a network error.
     */
    override fun refreshData() {
        showLoadingView()

        val request = GetMessageRequest(messageId, object : NetworkCallback<Message>() {
            override fun onSuccess(message: Message?) {
                if (message == null) {
                    showErrorView()
                    return
                }
                showNormalView()
                // Stored so the more-info button and playlist callbacks, which read mMessage
                // later, use this result.
                mMessage = message
                setContent(message)
            }

            override fun onError(error: NetworkError) {
                showErrorView()
            }
        })
        request.addToQueue(this)
    }

    private fun setContent(message: Message) {
        // The play event is sent once per successful load, with the first embed and with 0 as the
        // creator id when the message has no creator.
        TrackDiscover.VideoPlay().send(message.creator?.id ?: 0L, VideoUtil.getEmbed(message, 0))
        setHeader(message)
        setJWPlayerFragment(message)
        setVideoDescription(message)
        // Index 0 shows the first playlist item's duration; onPlaylistItem replaces it as the
        // player moves through the list.
        setVideoDuration(message, 0)
        setLikeButton(message)
        setShareButton(message)
    }

    private fun setHeader(message: Message) {
        if (message.creator != null) {
            // The avatar, name and publisher label are filled only when there is a creator;
            // otherwise those views keep what the layout gives them.
            ImageUtil.loadCornerImage(
                context,
                message.creator.avatarUrl,
                imageView = this.view!!.findViewById(R.id.iv_app_icon)
            )

            val name = this.view?.findViewById<TextView>(R.id.tv_app_name)
            // Falls back to the username when the first name is null.
            name?.text = message.creator.firstName ?: message.creator.username

            val type = this.view?.findViewById<TextView>(R.id.tv_app_type)
            type?.setText(R.string.publisher)
        }

        val postTime = this.view?.findViewById<TextView>(R.id.tv_upload_time)
        postTime?.text = DateUtil.getTimeSinceString(message.createdAt, true)

        val moreButton = this.view?.findViewById<ImageView>(R.id.iv_more)
        // Reads mMessage at click time rather than the message passed in; if mMessage is null the
        // click does nothing.
        moreButton?.setOnClickListener {
            if (mMessage != null) {
                val sheet =
                    MoreInfoBottomSheetFragment.newInstance(
                        DiscoverResourceConverter.nexxgenNewsConverter(
                            mMessage
                        )
                    )
                sheet.setListener(this@NexxGenNewsVideoDetailFragment)
                sheet.showOnResume(this@NexxGenNewsVideoDetailFragment)
            }
        }
    }

    private fun setJWPlayerFragment(message: Message) {
        // The lambda builds the player and records it in mJWPlayerFragment as a side effect, so
        // the field is set only when the lambda actually runs.
        FragmentManagerUtil.add(this, R.id.fl_video_container) {
            mJWPlayerFragment = EdmodoJWPlayerFragment.newInstance(message)
            mJWPlayerFragment?.setOnPlayListItemListener(this@NexxGenNewsVideoDetailFragment)
            mJWPlayerFragment!!
        }

        // If the player fragment already existed, pick it up from the container.
        if (mJWPlayerFragment == null) {
            val fragment = childFragmentManager.findFragmentById(R.id.fl_video_container)
            mJWPlayerFragment = if ((fragment is EdmodoJWPlayerFragment)) fragment else null
        }

        // Runs the queued add at once, so the child fragment is attached before this method
        // returns.
        childFragmentManager.executePendingTransactions()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_right_close, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the right-close item is handled here; any other item falls through to the
        // superclass.
        var handled = false
        when (item.itemId) {
            R.id.action_right_close -> {
                finish()
                handled = true
            }
            else -> {
            }
        }
        return handled || super.onOptionsItemSelected(item)
    }

    private fun setVideoDuration(message: Message?, videoIndex: Int) {
        if (message != null && videoIndex >= 0) {
            // The embed is always the first one, whatever videoIndex is; videoIndex picks an item
            // in that embed's playlist after nulls are removed, e.g. [a, null, b] becomes [a, b],
            // so index 1 shows b's duration.
            val embeds = VideoUtil.getEmbed(message, 0)
            val playlist = embeds?.jwPlaylist?.filterNotNull()

            // An index past the end of the list leaves the previous duration text in place.
            if (playlist != null && playlist.size > videoIndex) {
                val duration = playlist.get(videoIndex).duration
                val durationText = this.view?.findViewById<TextView>(R.id.tv_video_duration)
                durationText?.text = VideoUtil.getDuration(duration)
            }
        }
    }

    private fun setVideoDescription(message: Message) {
        val embed = VideoUtil.getEmbed(message, 0 /* index */)
        if (embed != null) {
            val title = this.view?.findViewById<TextView>(R.id.tv_video_title)
            title?.text = embed.title

            // This fragment is passed as the SaveListener, which is how onSaveSuccess gets called
            // back.
            val saveButton = this.view?.findViewById<SaveToLibraryView>(R.id.stlv_video_save)
            saveButton?.setState(embed, this@NexxGenNewsVideoDetailFragment)
        }
    }

    override fun onSaveSuccess(embed: Embed?) {
        if (embed != null) {
            // Flags the embed as saved and reports mMessage back as the result; a null embed
            // reports nothing.
            embed.isSavedToLibrary = true
            setUpdatedMessageResult(mMessage)
        }
    }


    private fun setLikeButton(message: Message) {
        // With zero reactions the count text is cleared, so no stale count stays after an unlike.
        val likeCount = this.view?.findViewById<TextView>(R.id.tv_like)
        likeCount?.text = if (message.numReactions > 0) message.numReactions.toString() else ""

        // Colors, icon and click listener are applied only while attached to an activity, since
        // the color lookup needs one; the count above is set either way.
        if (activity != null) {
            // Reacted state uses the selected color and the filled icon; otherwise the normal
            // color and the grey icon.
            if (message.isUserReacted) {
                val likeCount = this.view?.findViewById<TextView>(R.id.tv_like)
                likeCount?.setTextColor(
                    ContextCompat.getColorStateList(
                        activity!!,
                        R.color.black_bg_button_selected
                    )
                )

                val likeIcon = this.view?.findViewById<TextView>(R.id.tv_like)
                likeIcon?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.like_button_liked,
                    0,
                    0,
                    0
                )
            } else {
                val likeCount = this.view?.findViewById<TextView>(R.id.tv_like)
                likeCount?.setTextColor(
                    ContextCompat.getColorStateList(
                        activity!!,
                        R.color.black_bg_button_normal
                    )
                )

                val likeIcon = this.view?.findViewById<TextView>(R.id.tv_like)
                likeIcon?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.like_button_unliked_grey,
                    0,
                    0,
                    0
                )
            }

            val likeIcon = this.view?.findViewById<TextView>(R.id.tv_like)
            // The listener captures this message; each reaction update calls setLikeButton again
            // with the updated reactable, replacing the listener so the next click toggles from
            // the new state.
            likeIcon?.setOnClickListener {
                onLikeButtonClick(message)
            }
        }
    }

    private fun onLikeButtonClick(message: Message) {
        val likeButton = this.view?.findViewById<TextView>(R.id.tv_like)
        // Disabled until the reaction callback returns, so quick repeated taps cannot send
        // overlapping toggles.
        likeButton?.isEnabled = false

        // The tracked value is the state after the toggle: liking an unliked message sends true.
        val reacted = !message.isUserReacted
        TrackDiscover.VideoLike().send(
            reacted,
            message.isPromotedMessage,
            message.id
        )

        ReactUtil.onLikeButtonClick(message, object : ReactUtil.Callback {
            override fun onReactUpdated(reactable: Reactable) {
                // A reactable that is not a Message only re-enables the button.
                if (reactable is Message) {
                    setLikeButton(reactable)
                    setUpdatedMessageResult(reactable)
                }

                // Uses view? so a callback that arrives after the view is destroyed does nothing.
                val likeButton = view?.findViewById<TextView>(R.id.tv_like)
                likeButton?.isEnabled = true
            }
        })
    }

    private fun setShareButton(message: Message) {
        // Sharing is offered only to teachers; for any other user type the whole share container
        // is hidden.
        if (Session.getCurrentUserType() != User.TYPE_TEACHER) {
            val shareButtonContainer = this.view?.findViewById<RelativeLayout>(R.id.rl_share)
            shareButtonContainer?.visibility = View.GONE
        } else {
            val shareButtonContainer = this.view?.findViewById<RelativeLayout>(R.id.rl_share)
            shareButtonContainer?.visibility = View.VISIBLE

            val shareButton = this.view?.findViewById<TextView>(R.id.tv_share)
            shareButton?.setOnClickListener {
                MessageUtil.onShareButtonClick(this@NexxGenNewsVideoDetailFragment, message)
            }
        }
    }

    private fun setUpdatedMessageResult(message: Message?) {
        val data = Intent()
        data.putExtra("message", message)

        // Each call replaces the previous result, so the host receives only the latest message
        // passed here.
        setResult(Activity.RESULT_OK, data)
    }

    /**
     * Called from the more-info sheet; opens the publisher's detail page.
     */
    override fun onLearnMoreClick(publisherUserId: Long) {
        ActivityUtil.startActivity(
            this,
            PublisherDetailsActivity.createIntent(publisherUserId)
        )
    }

    /**
     * Shares mMessage, the whole loaded message, rather than the attachable given by the sheet.
     */
    override fun onShareToClassAndGroup(attachable: Attachable?) {
        MessageUtil.onShareButtonClick(this@NexxGenNewsVideoDetailFragment, mMessage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only request code 806 with RESULT_OK shows the share success snackbar; a non-OK
            // result for 806 is dropped without reaching super.
            806 -> if (resultCode == Activity.RESULT_OK) {
                val message = data?.getParcelableExtra<Message>("message")
                MessageUtil.showShareSuccessSnackBar(activity, view, message)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returns false, leaving the key unhandled, while detached or before the player exists.
        return isAdded && mJWPlayerFragment != null && mJWPlayerFragment!!.onKeyDown(
            keyCode,
            event
        )
    }

    override fun onPlaylistItem(playlistItemEvent: PlaylistItemEvent?) {
        // Events that arrive after detachment, or null events, are ignored.
        if (isAdded && playlistItemEvent != null) {
            setVideoDuration(mMessage, playlistItemEvent.index)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(messageId: Long): NexxGenNewsVideoDetailFragment {
            // Stored under the same "message_id" key that onCreate reads.
            return NexxGenNewsVideoDetailFragment().applyArguments {
                putLong("message_id", messageId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed so onCreateOptionsMenu is called and the close item appears.
        setHasOptionsMenu(true)

        messageId = arguments?.getLong("message_id") ?: 0L
    }
}
