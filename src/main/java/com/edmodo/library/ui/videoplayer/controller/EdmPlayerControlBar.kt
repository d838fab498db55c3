/*
 * Drives an inflated video control overlay for a player manager: it listens to playback events and
 * turns them into button, progress and error views. It also sends user taps and seek-bar drags
 * back to the manager. The overlay reacts only after addToParent has attached its panel; before
 * that, and after removeFromParent, nearly every callback returns early. Playback state lives in
 * two flags, isPlaying and isCompleted, which are set from state changes and errors and read when
 * the center button is tapped. Full-screen switching and control fading are handed to two helper
 * objects that receive the same panel, parent and player events.
 */
package com.edmodo.library.ui.videoplayer.controller

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.R
import com.edmodo.library.ui.util.VideoUtil
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerControlBarVisibilityListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerFullScreenListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener
import com.edmodo.library.ui.videoplayer.constants.EdmErrorMsgMapper
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerManager

/**
 * Abstraction of the player control bar
 */
class EdmPlayerControlBar(
    internal val activity: FragmentActivity,
    private val playerManager: IEdmPlayerManager,
    private val errorMsgMapper: EdmErrorMsgMapper = EdmErrorMsgMapper.Default(),
    needMuteCheckBox: Boolean = true,
    showVideoTitle: Boolean = true,
    needLandscapeFullScreen: Boolean = true
) : EdmPlayerListener, EdmPlayerFullScreenListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Inflated with no root view group; the panel inside this tree is the view that addToParent
     * attaches, and every view field below is looked up in it once, at construction.
     */
    private val controlsView: View =
        View.inflate(activity, R.layout.edm_video_controller_layout, null)
    private val panel = controlsView.findViewById<View>(R.id.edm_frame_video_panel)
    /**
     * Public so the caller can place the player's video view here; hasVideoPlayer treats any child
     * of this container as a loaded player.
     */
    val videoContainer = controlsView.findViewById<FrameLayout>(R.id.edm_frame_video_container)
    private val controlsContainer = controlsView.findViewById<View>(R.id.edm_relative_video_controlbar)
    private val panelReflect = controlsView.findViewById<View>(R.id.edm_frame_video_panelreflect)
    private val videoMuteCheckBox = controlsView.findViewById<CheckBox>(R.id.edm_checkbox_video_mute)
    private val videoTitleTextView = controlsView.findViewById<TextView>(R.id.edm_textview_video_title)
    private val videoErrorMsgTextView = controlsView.findViewById<TextView>(R.id.edm_textview_video_error_msg)
    private val videoLoadProgressBar = controlsView.findViewById<ProgressBar>(R.id.edm_progressbar_video)
    private val videoBackImageView = controlsView.findViewById<ImageView>(R.id.edm_imageview_video_back)
    private val videoPlayButton = controlsView.findViewById<ImageView>(R.id.edm_imageview_video_center_play)
    private val videoPlayNextImageView = controlsView.findViewById<ImageView>(R.id.edm_imageview_video_play_next)
    private val videoPlayPreviousImageView = controlsView.findViewById<ImageView>(R.id.edm_imageview_video_play_previous)
    /**
     * Works in whole seconds: max comes from the duration, progress comes from the current second,
     * and a dragged value is passed to seekTo as seconds.
     */
    internal val videoPlaySeekBar = controlsView.findViewById<SeekBar>(R.id.edm_seekbar_video_progress)
    private val videoPositionTextView = controlsView.findViewById<TextView>(R.id.edm_textview_video_position)
    private val videoDurationTextView = controlsView.findViewById<TextView>(R.id.edm_textview_video_duration)
    private val videoPlaylistImageView = controlsView.findViewById<ImageView>(R.id.edm_imageview_video_play_list)
    internal val videoYouTubeImageView = controlsView.findViewById<ImageView>(R.id.edm_imageview_youtube_button)
    private val videoFullscreenImageView = controlsView.findViewById<ImageView>(R.id.edm_imageview_video_fullscreen)

    /**
     * Holds the full-screen flag and its listeners; this bar registers itself in init so its back
     * arrow and full-screen icon follow the helper's changes.
     */
    private val fullScreenHelper = EdmPlayerFullScreenHelper(
        activity, panel, playerManager, needLandscapeFullScreen
    )
    /**
     * Gets the same state and error events after this bar has updated its views, and toggles the
     * control container when the panel is tapped.
     */
    private val fadeControlBarHelper = EdmPlayerControlBarFadeHelper(controlsContainer)
    /**
     * True from the start to the end of a user drag; while it is set, playback ticks stop moving
     * the thumb.
     */
    private var seekBarTouchStarted: Boolean = false
    /**
     * Set only by addToParent and cleared by removeFromParent; most callbacks check it through
     * hasParent and do nothing while it is null.
     */
    private var parentView: ViewGroup? = null
    /**
     * Also set by onError, so after a failure the center button reloads the current item instead
     * of calling play.
     */
    private var isCompleted: Boolean = false
    private var isPlaying: Boolean = false
    private var isYouTubeUrl: Boolean = false

    private val hasParent: Boolean
        get() = parentView != null

    /**
     * Reads and writes go straight to the helper, which holds the real value.
     */
    var fullScreen: Boolean
        get() = fullScreenHelper.fullScreen
        set(value) { fullScreenHelper.fullScreen = value }

    init {
        fullScreenHelper.addEdmPlayerFullScreenListener(this)

        // The box is checked only when the manager is muted and the box is wanted; with
        // needMuteCheckBox false it stays unchecked and hidden.
        videoMuteCheckBox.isChecked = playerManager.mute && needMuteCheckBox
        videoTitleTextView.visibility = if (showVideoTitle) View.VISIBLE else View.GONE
        videoMuteCheckBox.visibility = if (!needMuteCheckBox) View.GONE else View.VISIBLE

        initialClickListener()
    }

    /**
     * Sends all taps through onClick and drags through the three seek-bar callbacks; the YouTube
     * listener set here is replaced once a READY state runs initializeYouTubeAction.
     */
    private fun initialClickListener() {
        panelReflect.setOnClickListener(this)
        videoBackImageView.setOnClickListener(this)
        videoMuteCheckBox.setOnClickListener(this)
        videoPlayButton.setOnClickListener(this)
        videoPlayNextImageView.setOnClickListener(this)
        videoPlayPreviousImageView.setOnClickListener(this)
        videoFullscreenImageView.setOnClickListener(this)
        videoYouTubeImageView.setOnClickListener(this)

        videoPlaySeekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * Ignores taps while detached; each branch maps one view id to one manager call, and ids with
     * no branch do nothing.
     */
    override fun onClick(v: View?) {
        if (!hasParent) {
            return
        }

        val id = v?.id
        when {
            id == R.id.edm_frame_video_panelreflect -> {
                LogUtil.d { "EdmPlayerControlBar has invoked the EdmPlayerControlBarFadeHelper.toggleVisibility() method" }
                fadeControlBarHelper.toggleVisibility()
            }
            id == R.id.edm_imageview_video_back -> {
                LogUtil.d { "EdmPlayerControlBar has invoked the IEdmPlayerManager.onBackPressed() method" }
                playerManager.onBackPressed()
            }
            // Reads the box after the tap has already toggled it, so the manager gets the new
            // checked state.
            id == R.id.edm_checkbox_video_mute -> playerManager.mute = videoMuteCheckBox.isChecked
            id == R.id.edm_imageview_video_center_play -> {
                if (isPlaying) {
                    playerManager.pause()
                    LogUtil.d { "EdmPlayerControlBar has invoked the IEdmPlayerManager.pause() method" }
                } else {
                    // If the list is null or the current index has no item, nothing is loaded and
                    // the tap has no effect.
                    if (isCompleted) {
                        // Replay: reload the current item from the start
                        playerManager.playItemList?.getOrNull(playerManager.playItemIndex)?.let { file ->
                            playerManager.load(file)
                            LogUtil.d { "EdmPlayerControlBar has invoked the IEdmPlayerManager.load() method" }
                            return
                        }
                    } else {
                        playerManager.play()
                        LogUtil.d { "EdmPlayerControlBar has invoked the IEdmPlayerManager.play() method" }
                    }
                }
            }
            id == R.id.edm_imageview_video_play_next -> {
                playerManager.loadNext()
                LogUtil.d { "EdmPlayerControlBar has invoked the IEdmPlayerManager.loadNext() method" }
            }
            id == R.id.edm_imageview_video_play_previous -> {
                playerManager.loadPrevious()
                LogUtil.d { "EdmPlayerControlBar has invoked the IEdmPlayerManager.loadPrevious() method" }
            }
            id == R.id.edm_imageview_video_fullscreen -> {
                // Captures the current value before flipping it; the toggle is skipped until a
                // video view is in the container.
                playerManager.fullScreen.let { fullScreen ->
                    if (hasVideoPlayer()) {
                        LogUtil.d { "EdmPlayerControlBar changes the IEdmPlayerManager.fullScreen: ${playerManager.fullScreen}" }
                        playerManager.fullScreen = !fullScreen
                    }
                }
            }
        }
    }

    private fun hasVideoPlayer() = videoContainer.childCount > 0

    /**
     * Updates the flags and icon first and hides any earlier error, then sets the spinner and
     * button by state; COMPLETED and other unlisted states leave those two views as they were.
     */
    override fun onStateChanged(state: EdmPlayerState) {
        if (!hasParent) {
            return
        }

        updateState(state)
        updatePlayButtonIcon(state)
        videoErrorMsgTextView.visibility = View.GONE

        when (state) {
            EdmPlayerState.PLAYING,
            EdmPlayerState.PAUSED -> {
                videoLoadProgressBar.visibility = View.GONE
                videoPlayButton.visibility = View.VISIBLE
                videoPlayButton.isEnabled = true
            }
            EdmPlayerState.BUFFERING -> {
                videoLoadProgressBar.visibility = View.VISIBLE
                videoPlayButton.visibility = View.INVISIBLE
                videoPlayButton.isEnabled = false
            }
            EdmPlayerState.INITIAL -> {
                videoLoadProgressBar.visibility = View.VISIBLE
                videoPlayButton.visibility = View.INVISIBLE
                videoPlayButton.isEnabled = false
            }
            // READY is where per-item views are refreshed: title, previous/next visibility, the
            // YouTube button and a zeroed seek bar.
            EdmPlayerState.READY -> {
                videoLoadProgressBar.visibility = View.VISIBLE
                videoPlayButton.visibility = View.INVISIBLE
                videoPlayButton.isEnabled = false

                initializeVideoTitle()
                initializePreNextAction()
                initializeYouTubeAction()
                initializeVideoPosition()
            }
            else -> {
            }
        }

        // Called last, so the fade helper acts on views that already match the new state.
        fadeControlBarHelper.onStateChanged(state)
    }

    /**
     * PLAYING and PAUSED change only isPlaying. COMPLETED, READY and INITIAL clear isPlaying and
     * set isCompleted only for COMPLETED. BUFFERING and other states keep both flags.
     */
    private fun updateState(state: EdmPlayerState) {
        when (state) {
            EdmPlayerState.PLAYING -> isPlaying = true
            EdmPlayerState.PAUSED -> isPlaying = false
            EdmPlayerState.COMPLETED,
            EdmPlayerState.READY,
            EdmPlayerState.INITIAL -> {
                isPlaying = false
                isCompleted = state == EdmPlayerState.COMPLETED
            }
            else -> { }
        }
    }

    private fun initializeVideoTitle() {
        // getOrNull covers an index outside the list, which leaves the title null.
        val current = playerManager.playItemList?.getOrNull(playerManager.playItemIndex)
        videoTitleTextView.text = current?.fileTitle
    }

    /**
     * Example: index 0 in a list of three hides previous and shows next, while index 2 shows
     * previous and hides next. With a null list the limit is -1, so next is hidden.
     */
    private fun initializePreNextAction() {
        val curPos = playerManager.playItemIndex
        videoPlayPreviousImageView.visibility = if (curPos <= 0) View.GONE else View.VISIBLE
        videoPlayNextImageView.visibility =
            if (curPos >= (playerManager.playItemList ?: emptyList()).size - 1) View.GONE
            else View.VISIBLE
    }

    private fun initializeYouTubeAction() {
        val curPos = playerManager.playItemIndex
        val current = playerManager.playItemList?.getOrNull(curPos)
        // Only the first video source is checked; a missing item or source gives an empty URL.
        val videoUrl = current?.videoSources?.getOrNull(0)?.videoUrl ?: ""
        val videoId = VideoUtil.getYouTubeVideoId(videoUrl)

        // True when VideoUtil returns a non-empty id for that URL.
        isYouTubeUrl = !videoId.isNullOrEmpty()
        if (isYouTubeUrl) {
            videoYouTubeImageView.visibility = View.VISIBLE
            videoYouTubeImageView.setOnClickListener {
                // The link carries the seek bar's current progress as a time fragment, so with
                // progress 75 the page opens at second 75.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + videoId + "#t="
                            + videoPlaySeekBar.progress)
                )

                // If starting the activity throws, for example when no app handles the intent, a
                // short toast is shown instead.
                try {
                    videoYouTubeImageView.context.startActivity(intent)
                    LogUtil.d { "EdmPlayerControlBar has invoked the StartActivity(\"http://www.youtube.com/watch?v=\" + $videoId + \"#t=\" + ${videoPlaySeekBar.progress}) method" }
                } catch (e: Exception) {
                    Toast.makeText(activity, activity.getString(R.string.cannot_open_with_youtube), Toast.LENGTH_SHORT).show()
                    LogUtil.d { "e.message ?: Can't open url to YouTube" }
                }
            }
        } else {
            videoYouTubeImageView.visibility = View.GONE
            // Clears the listener as well as hiding the view, so the listener from an earlier
            // YouTube item does not stay attached.
            videoYouTubeImageView.setOnClickListener(null)
        }
    }

    private fun initializeVideoPosition() {
        // Zeroes progress, buffer and max, and shows zero for both times until onVideoDuration and
        // onCurrentSecond supply real values.
        videoPlaySeekBar.progress = 0
        videoPlaySeekBar.secondaryProgress = 0
        videoPlaySeekBar.max = 0
        videoPositionTextView.text = VideoUtil.formatVideoTime(0.0)
        videoDurationTextView.text = VideoUtil.formatVideoTime(0.0)
    }

    private fun initializeVideoError(error: EdmPlayerError) {
        val msgId = errorMsgMapper.mapError(error)
        // A mapped id of 0 counts as no message: the error view is still shown, but with empty
        // text.
        videoErrorMsgTextView.text = if (msgId == 0) "" else activity.getString(msgId)
        videoErrorMsgTextView.visibility = View.VISIBLE
    }

    private fun updatePlayButtonIcon(state: EdmPlayerState) {
        // UNKNOWN shares the replay icon with COMPLETED; onError passes UNKNOWN to get that icon.
        val iconId = when (state) {
            EdmPlayerState.PLAYING -> R.drawable.edm_svg_ic_pause_circle
            EdmPlayerState.COMPLETED,
            EdmPlayerState.UNKNOWN -> R.drawable.edm_svg_ic_replay_circle
            else -> R.drawable.edm_svg_ic_play_circle
        }
        videoPlayButton.setImageResource(iconId)
    }

    /**
     * Runs whether or not the bar is attached. Setting isCompleted makes the next center tap
     * reload the current item, and the button is re-enabled and the spinner hidden whatever the
     * previous state was.
     */
    override fun onError(error: EdmPlayerError) {
        LogUtil.d { "EdmPlayerControlBar has invoked the onError($error) method" }
        isCompleted = true
        isPlaying = false

        initializeVideoTitle()
        initializeVideoPosition()
        initializeVideoError(error)
        updatePlayButtonIcon(EdmPlayerState.UNKNOWN)

        videoPlayButton.isEnabled = true
        videoPlayButton.visibility = View.VISIBLE
        videoLoadProgressBar.visibility = View.GONE

        fadeControlBarHelper.onError(error)
    }

    /**
     * The back arrow is shown only in full screen, and the full-screen icon switches to its exit
     * form.
     */
    override fun onEnterFullscreen() {
        if (!hasParent) {
            return
        }

        videoBackImageView.visibility = View.VISIBLE
        videoFullscreenImageView.setImageResource(R.drawable.edm_svg_ic_fullscreen_exit_24dp)
        LogUtil.d { "EdmPlayerControlBar has invoked the onEnterFullscreen() method" }
    }

    override fun onExitFullscreen() {
        if (!hasParent) {
            return
        }

        videoBackImageView.visibility = View.GONE
        videoFullscreenImageView.setImageResource(R.drawable.edm_svg_ic_fullscreen_24dp)
        LogUtil.d { "EdmPlayerControlBar has invoked the onExitFullscreen() method" }
    }

    /**
     * Truncates to whole seconds and is skipped during a drag, so the thumb is not pulled away
     * from under the user's finger.
     */
    override fun onCurrentSecond(second: Double) {
        if (!seekBarTouchStarted && hasParent) {
            videoPlaySeekBar.progress = second.toInt()
        }
    }

    override fun onBufferChanged(buffered: Double) {
        if (!hasParent) {
            return
        }
        // Truncated to whole seconds to match the bar's scale.
        videoPlaySeekBar.secondaryProgress = buffered.toInt()
    }

    /**
     * Example: a duration of 125.7 seconds sets max to 125, while the text shows the formatted
     * full value.
     */
    override fun onVideoDuration(duration: Double) {
        if (!hasParent) {
            return
        }

        videoDurationTextView.text = VideoUtil.formatVideoTime(duration)
        videoPlaySeekBar.max = duration.toInt()
    }

    /**
     * Fires for drags and for programmatic updates from onCurrentSecond, so the position text
     * follows both playback and the thumb.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!hasParent) {
            return
        }

        videoPositionTextView.text = VideoUtil.formatVideoTime(progress.toDouble())
    }

    /**
     * Sets the flag even while detached; onStopTrackingTouch clears it only when the bar is
     * attached.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        seekBarTouchStarted = true
    }

    /**
     * Seeks once, on release, to the thumb's value in seconds; a null bar seeks to zero.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBarTouchStarted && hasParent) {
            playerManager.seekTo(seekBar?.progress?.toDouble() ?: 0.0)
            seekBarTouchStarted = false
        }
    }

    /**
     * The visibility listeners live in the fade helper, which decides when the controls show or
     * hide.
     */
    fun addPlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) =
        fadeControlBarHelper.addEdmPlayerControlBarVisibilityListener(listener)

    fun removePlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) =
        fadeControlBarHelper.removeEdmPlayerControlBarVisibilityListener(listener)

    /**
     * The full-screen helper notifies these listeners alongside this bar itself.
     */
    fun addPlayerFullScreenListener(listener: EdmPlayerFullScreenListener) =
        fullScreenHelper.addEdmPlayerFullScreenListener(listener)

    fun removePlayerFullScreenListener(listener: EdmPlayerFullScreenListener) =
        fullScreenHelper.removeEdmPlayerFullScreenListener(listener)

    /**
     * Must be called before callbacks have any visible effect. Android's addView throws if the
     * panel already has a parent, so removeFromParent must come first when moving the panel.
     */
    fun addToParent(parent: ViewGroup) {
        parent.addView(panel)
        parentView = parent
        fullScreenHelper.parentView = parent
        LogUtil.d { "EdmPlayerControlBar has invoked the addToParent() method" }
    }

    /**
     * Removes the panel from whatever parent it currently has, not only the one given to
     * addToParent, and clears both references so later callbacks return early.
     */
    fun removeFromParent() {
        (panel.parent as? ViewGroup)?.removeView(panel)
        parentView = null
        fullScreenHelper.parentView = null
        LogUtil.d { "EdmPlayerControlBar has invoked the removeFromParent() method" }
    }

}
