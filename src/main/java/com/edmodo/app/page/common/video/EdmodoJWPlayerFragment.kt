/*
 * Shows a full-screen player for a list of attachments passed in the fragment arguments. The
 * newInstance overloads all reach the list version, which stores non-null attachments under
 * "attachments". onCreate() turns them into PlaylistItems through VideoUtil, and onViewCreated()
 * builds a StandardPlayerManager that autostarts, has no mute checkbox and forwards playlist item
 * events. The manager then prepares the player inside the layout's frame. The back key goes to the
 * manager first.
 */
package com.edmodo.app.page.common.video

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.common.video.manager.StandardPlayerManager
import com.edmodo.app.util.VideoUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnPlaylistItemListener
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem

class EdmodoJWPlayerFragment : BaseFragment(), OnKeyDownListener {

    private var mPlaylistItem: List<PlaylistItem>? = null

    private var mPlayerManager: StandardPlayerManager? = null

    private var mOnPlaylistItemListener: OnPlaylistItemListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_edmodo_jwplayer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The playlist listener is read only here, so setOnPlayListItemListener() has an effect
        // only if called before the view is created.
        mPlayerManager = StandardPlayerManager.builder(this)
            .needMuteCheckBox(false)
            .autoStart(true)
            .onPlaylistItemListener(mOnPlaylistItemListener)
            .buildStandardPlayerManager()
        mPlayerManager?.prepare(requireView().findViewById<FrameLayout>(com.edmodo.androidlibrary.R.id.framelayout_player), mPlaylistItem)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Back is consumed only when the manager reports that it handled it, for example
            // leaving a player mode. Otherwise the host handles it.
            KeyEvent.KEYCODE_BACK ->
                if (mPlayerManager?.onBackPressed() == true) {
                    true
                } else false
            else -> false
        }
    }

    fun setOnPlayListItemListener(listItemListener: OnPlaylistItemListener?) {
        this.mOnPlaylistItemListener = listItemListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The key must match the one written in newInstance(list); a missing argument passes null
        // to VideoUtil.
        mPlaylistItem = VideoUtil.getPlaylistItems(arguments?.getParcelableArrayList("attachments"))
    }


    companion object {

        @JvmStatic
        fun newInstance(message: Message?): EdmodoJWPlayerFragment = newInstance(message?.attachments?.embeds)

        @JvmStatic
        fun newInstance(attachable: Attachable?): EdmodoJWPlayerFragment =
            newInstance(listOfNotNull(attachable))

        @JvmStatic
        fun newInstance(list: List<Attachable?>?) : EdmodoJWPlayerFragment =
            EdmodoJWPlayerFragment().applyArguments {
                // Nulls are dropped into a fresh ArrayList, because putParcelableArrayList
                // requires an ArrayList of Parcelable elements.
                putParcelableArrayList("attachments", list?.filterNotNullTo(ArrayList()))
            }
    }

}
