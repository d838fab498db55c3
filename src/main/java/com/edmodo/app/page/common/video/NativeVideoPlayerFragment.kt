/*
 * Plays one attachment inside the screen's player frame. onCreate reads the Attachable from the
 * arguments. onViewCreated turns it into a VideoAttachment: a Link becomes a single mp4 source for
 * its URL, a VideoAttachment is used as it is, and any other type gives null. It then builds an
 * EdmPlayerManager that is tied to the fragment lifecycle and has JWPlayer, YouTube and Edm
 * delegates, and prepares it on framelayout_player. The manager is kept in a field so that
 * onKeyDown can offer the back key to the player first. newInstance sets the "attachment" argument
 * that onCreate expects.
 */
package com.edmodo.app.page.common.video

import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate

class NativeVideoPlayerFragment : BaseFragment(), OnKeyDownListener {

    /**
     * This stays null if the fragment was created without arguments, which happens only when
     * newInstance is not used.
     */
    private var attachment: Attachable? = null
    /**
     * This is set only in onViewCreated and only while an activity is attached; while it is null,
     * onKeyDown never consumes the back key.
     */
    private var playerManager: EdmPlayerManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get attachment from the arguments
        attachment = arguments?.getParcelable<Parcelable>("attachment") as Attachable?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Obtain the VideoAttachment from the attachment
        val videoAttachment: VideoAttachment? =
                attachment?.let { anyAttachment ->
                    when (anyAttachment) {
                        is Link -> {
                            // Every Link is given the fixed media type "mp4" and no label, and its
                            // thumbnail is not shown directly. The link URL becomes the only
                            // source.
                            VideoAttachment.Default(
                                    // Default video options
                                    // title, subtitle, thumbnail
                                    fileTitle = anyAttachment.fileTitle,
                                    fileSubtitle = anyAttachment.fileSubtitle,
                                    thumbnailUrl = anyAttachment.thumbnailUrl,
                                    isShowThumbnailDirectly = false,

                                    // Source that points to the link URL
                                    videoSources = listOf(
                                            VideoSource(
                                                    mediaType = "mp4",
                                                    label = null,
                                                    videoUrl = anyAttachment.linkUrl
                                            )
                                    )
                            )
                        }

                        is VideoAttachment -> anyAttachment

                        else -> null
                    }
                }

        // If the fragment has no activity, no manager is created and nothing is prepared.
        // Otherwise prepare is still called when videoAttachment is null, for example for an
        // unsupported attachment type.
        activity?.let { activity ->
            // Instantiate EdmPlayerManager with custom delegates
            playerManager = EdmPlayerManager(
                    activity = activity,
                    lifecycle = lifecycle,
                    delegates = mutableSetOf<IEdmPlayerDelegate>(
                            JWPlayerDelegate(requireActivity()),
                            YouTubePlayerDelegate(requireActivity()),
                            EdmPlayerDelegate(requireActivity())
                    )
            )

            // Prepare the attachment
            playerManager?.prepare(
                    parent = requireView().findViewById<FrameLayout>(R.id.framelayout_player),
                    videoPlayItem = videoAttachment // See Video Attachment above
            )
        }
    }

    // Lets the player handle the back key first
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
            if (keyCode == KeyEvent.KEYCODE_BACK && playerManager?.onBackPressed() == true) {
                // The key is consumed only when it is BACK and a manager exists whose
                // onBackPressed returns true.
                true
            } else {
                // Returning false leaves the key to the host's normal handling.
                false
            }

    // Return the layout resource from R.layout
    override fun getLayoutId(): Int = R.layout.fragment_edmodo_jwplayer

    companion object {
        /**
         * A null attachment is stored as a null argument; the fragment then reads null and
         * prepares the player with no video item.
         */
        fun newInstance(attachment: Attachable?): NativeVideoPlayerFragment {
            val fragment = NativeVideoPlayerFragment()
            val bundle = Bundle()
            // This cast throws if a non-null Attachable is not Parcelable.
            bundle.putParcelable("attachment", attachment as Parcelable?)
            fragment.arguments = bundle
            return fragment
        }
    }
}
