/*
 * Owns one JWPlayerView and reuses it across host containers, driving it from the host's lifecycle
 * and from player events. prepare shows a loading view, asks the server to resolve playlist files
 * whose URL contains "download", rewrites those items with the resolved URL and cookie header,
 * then builds or reuses the player in the container and starts playback. The resume point (item
 * index and position) lives in fields that pause, stop, seek and playlist events update and that
 * play replays. A play tag ties the player to a container: addPlayerToParentIfPassed moves the
 * player only into a container whose tag is that same object.
 */
package com.edmodo.app.page.common.video.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.network.get.GetRedirectVideoUrlRequest;
import com.edmodo.app.util.Check;
import com.edmodo.library.core.LogUtil;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.IdleEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.ReadyEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.fullscreen.DefaultFullscreenHandler;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardPlayerManager implements JWPlayerLifecycleCallback,
        JWPlayerController,
        View.OnClickListener,
        VideoPlayerEvents.OnReadyListener,
        VideoPlayerEvents.OnPlayListener,
        VideoPlayerEvents.OnPauseListener,
        VideoPlayerEvents.OnIdleListener,
        VideoPlayerEvents.OnErrorListener,
        VideoPlayerEvents.OnCompleteListener,
        VideoPlayerEvents.OnSeekedListener,
        VideoPlayerEvents.OnPlaylistItemListener,
        VideoPlayerEvents.OnFullscreenListener,
        VideoPlayerEvents.OnControlBarVisibilityListener
{
    /**
     * Starts true and is flipped by the mute checkbox. prepareJWPlayer applies it only when the
     * checkbox is enabled, so without the checkbox the player starts with sound.
     */
    private boolean isMute = true;
    private boolean isPlayNextVideoAutomatically;
    private boolean autoStart;
    private boolean isNeedMuteCheckBox;
    JWPlayerView mPlayer;
    CheckBox mMuteCheckBox;
    ImageView mCloseImageView;
    private View mLoadingView;
    protected FragmentActivity mActivity;

    /**
     * -1 means no saved position. play seeks only when the value is above zero, so a saved 0 also
     * starts from the beginning.
     */
    private double mCurrentPosition = -1;
    /**
     * Playlist index that play selects before starting. onPlaylistItem keeps it in step, and each
     * prepare and refresh resets it to 0.
     */
    private int mCurrentPlayItemIndex = 0;

    /**
     * Identity token, compared by reference with a container's edm_video_play_tag, that decides
     * whether the player belongs in that container.
     */
    private Object mPlayTag;
    private VideoPlayerEvents.OnPlaylistItemListener mOnPlaylistItemListener;

    /**
     * Lifecycle callback
     */

    @Override
    public void onVideoRefresh()
    {
        // Detaches the player and its overlay views, removes the listeners and clears the resume
        // point and tag. The JWPlayerView instance is kept, so the next prepare reuses it instead
        // of building a new one.
        if (mPlayer != null) {
            removeAllVideoStatusListener(mPlayer);
            removeAllVideoViews();
            setCurrentPosition(-1);
            setCurrentPlayItemIndex(0);
            setPlayTag(null);
            LogUtil.d(() -> "invoke the onVideoRefresh() method");
        }
    }

    @Override
    public void onVideoStart()
    {
        if (mPlayer != null) {
            mPlayer.onStart();
            LogUtil.d(() -> "invoke the onVideoStart() method");
        }
    }

    @Override
    public void onVideoResume()
    {
        if (mPlayer != null) {
            // Removing first makes the re-registration independent of whether the listeners are
            // still attached, for example right after prepareJWPlayer added them.
            removeAllVideoStatusListener(mPlayer);
            addAllVideoStatusListener(mPlayer);
            mPlayer.onResume();
            LogUtil.d(() -> "invoke the onVideoResume() method");
        }
    }

    @Override
    public void onVideoPause()
    {
        if (mPlayer != null) {
            // pause runs before the listeners are detached, so the current position is saved for
            // the next play.
            pause();
            removeAllVideoStatusListener(mPlayer);
            mPlayer.onPause();
            LogUtil.d(() -> "invoke the onVideoPause() method");
        }
    }

    @Override
    public void onVideoStop()
    {
        if (mPlayer != null) {
            mPlayer.onStop();
            LogUtil.d(() -> "invoke the onVideoStop() method");
        }
    }

    @Override
    public void onVideoDestroy()
    {
        if (mPlayer != null) {
            mPlayer.onDestroy();
            LogUtil.d(() -> "invoke the onVideoDestroy() method");
        }
    }

    /**
     * JWPlayerController Methods
     */

    @Override
    public void prepare(ViewGroup container, PlaylistItem playlistItem)
    {
        // Wraps the item in an immutable one-element list. The redirect step changes the item
        // itself, not the list.
        prepare(container, Collections.singletonList(playlistItem));
    }

    @Override
    public void prepare(ViewGroup container, List<PlaylistItem> playlistItems)
    {
        PlayerConfig playerConfig = createPlayerConfig(autoStart);
        // Without an activity nothing is shown and no request is sent.
        if (playerConfig == null || mActivity == null)
            return;
        showLoading(container);
        // Only items whose file URL contains "download" go to the server. For example, with three
        // items where only the second matches, the request carries one URL and the other two load
        // unchanged.
        List<PlaylistItem> needRedirectList = Stream.of(playlistItems).filter(item -> item.getFile() != null && item.getFile().contains("download"))
                .toList();
        GetRedirectVideoUrlRequest request = new GetRedirectVideoUrlRequest(Stream.of(needRedirectList).map(PlaylistItem::getFile).toList(), new NetworkCallbackWithHeaders<Map<String, String>>() {
          @Override
          public void onSuccess(Map<String, String> data, Map<String, String> headers) {
            // The response maps each original URL to its resolved URL, and the key URL + "_cookie"
            // to a cookie. An item is rewritten only when its resolved URL is non-empty, and it
            // gets a cookie header only when that cookie key is present.
            if (data != null) {
                for (PlaylistItem item : needRedirectList) {
                    String fileUrl = item.getFile();
                    if (!Check.isNullOrEmpty(data.get(fileUrl))) {
                        item.setFile(data.get(fileUrl));
                        String cookie = data.get(fileUrl + "_cookie");
                        if (cookie != null) {
                            Map<String, String> httpHeaders = new HashMap<>();
                            httpHeaders.put("cookie", cookie);
                            item.setHttpHeaders(httpHeaders);
                        }
                    }
                }
            }
            // This also runs when data is null, so playback falls back to the original URLs.
            // prepareJWPlayer resets the resume point to item 0 and position -1, so the play call
            // that follows starts from the beginning.
            prepareJWPlayer(container, playerConfig, playlistItems);
            play();
            hideLoading();
          }
        }, true, true);

        // Player setup happens later in the callback; this method returns as soon as the request
        // is queued.
        request.addToQueue(mActivity);
        LogUtil.d(() -> "invoke the prepare() method");
    }

    @Override
    public void play()
    {
        if (mPlayer != null) {
            // Restores the saved item and seeks to the saved position if it is above zero. For
            // example, after a pause at 42.5 s on item 2, play resumes item 2 at 42.5 s.
            mPlayer.playlistItem(mCurrentPlayItemIndex);
            if (mCurrentPosition > 0) {
                mPlayer.seek(mCurrentPosition);
            }
            mPlayer.play();
            LogUtil.d(() -> "invoke the play() method");
        }
    }

    @Override
    public void pause()
    {
        if (mPlayer != null) {
            // The position is captured before pausing, so a later play can seek back to it.
            setCurrentPosition(mPlayer.getPosition());
            mPlayer.pause();
            LogUtil.d(() -> "invoke the pause() method");
        }
    }

    @Override
    public void destroy()
    {
        if (mPlayer != null) {
            // Releases only the rendering surface. The view, listeners and saved position stay in
            // place, unlike onVideoDestroy, which passes the full destroy on to the player.
            mPlayer.destroySurface();
            LogUtil.d(() -> "invoke the destroy() method");
        }
    }

    @Override
    public void stop()
    {
        if (mPlayer != null) {
            setCurrentPosition(mPlayer.getPosition());
            mPlayer.stop();
            LogUtil.d(() -> "invoke the stop() method");
        }
    }

    @Override
    public boolean isPlaying()
    {
        // Buffering counts as playing, so addPlayerToParentIfPassed will not move a player that is
        // still loading.
        return mPlayer != null &&
                (mPlayer.getState() == PlayerState.PLAYING || mPlayer.getState() == PlayerState.BUFFERING);
    }

    @Override
    public boolean isStop()
    {
        return mPlayer != null && mPlayer.getState() == PlayerState.IDLE;
    }

    @Override
    public double getDuration()
    {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    @Override
    public boolean isFullScreen()
    {
        return mPlayer != null && mPlayer.getFullscreen();
    }

    @Override
    public boolean onBackPressed()
    {
        // The back press is consumed only to leave fullscreen. Otherwise it returns false, so the
        // host handles the press itself.
        if (isFullScreen()) {
            mPlayer.setFullscreen(false, false);
            LogUtil.d(() -> "invoke the onBackPressed() method");
            return true;
        }
        return false;
    }

    @Override
    public int getCurrentPlayItemIndex()
    {
        return mCurrentPlayItemIndex;
    }

    @Override
    public double getCurrentPosition()
    {
        return mCurrentPosition;
    }

    @Override
    public Object getPlayTag()
    {
        return mPlayTag;
    }

    @Override
    public void setPlayTag(Object tag)
    {
        LogUtil.e(() -> String.valueOf(tag));
        mPlayTag = tag;
    }

    /**
     * Video status Listener
     */

    @Override
    public void onClick(View v)
    {
        int i = v.getId();
        // The mute click flips the stored flag even before a player exists, and the flag is then
        // used at the next prepare. The close image leaves fullscreen through onBackPressed.
        if (i == R.id.check_box_sound_mute) {
            isMute = !isMute;
            if (mPlayer != null)
                mPlayer.setMute(isMute);
        } else if (i == R.id.image_view_close_btn)
            onBackPressed();
    }

    @Override
    public void onReady(ReadyEvent event)
    {
        LogUtil.d(() -> "onReady: " + event.mSetupTime);
    }

    @Override
    public void onIdle(IdleEvent idleEvent)
    {
        LogUtil.d(() -> "onIdle: " + idleEvent.getOldState().name());
    }

    @Override
    public void onPlay(PlayEvent playEvent)
    {
        LogUtil.d(() -> "onPlay: " + playEvent.getOldState().name());
    }

    @Override
    public void onError(ErrorEvent error)
    {
        LogUtil.d(() -> "onError: " + error.getMessage());
    }

    @Override
    public void onPause(PauseEvent pauseEvent)
    {
        LogUtil.d(() -> "onPause: " + pauseEvent.getOldState().name());
    }

    @Override
    public void onComplete(CompleteEvent completeEvent)
    {
        if (isPlayNextVideoAutomatically) {
            // Play next video automatically
            if (mPlayer != null) {
                // Advances only while the current index is before the last item, so finishing the
                // final item leaves playback stopped. For example, with 3 items, completing index
                // 1 calls next and completing index 2 does nothing.
                if (mPlayer.getPlaylistIndex() < mPlayer.getPlaylist().size() - 1) {
                    mPlayer.next();
                    LogUtil.d(() -> "onComplete: " + completeEvent);
                }
            }
        }
    }

    @Override
    public void onControlBarVisibilityChanged(ControlBarVisibilityEvent event)
    {
        if (mMuteCheckBox != null) {
            // The mute checkbox follows the control bar only when it is enabled. The close button
            // shows only when the controls are visible and the player is fullscreen.
            mMuteCheckBox.setVisibility(isNeedMuteCheckBox && event.isVisible() ? View.VISIBLE : View.GONE);
        }

        if (mCloseImageView != null) {
            mCloseImageView.setVisibility(event.isVisible() && isFullScreen() ? View.VISIBLE : View.GONE);
        }

        LogUtil.d(() -> "invoke the onControlBarVisibilityChanged() method - isVisible:" + event.isVisible());
    }

    @Override
    public void onSeeked(SeekedEvent event)
    {
        // Keeps the saved position in step with user seeks, so a later play resumes from the seek
        // target.
        setCurrentPosition(event.getPosition());
        LogUtil.d(() -> "invoke the onSeeked() method");
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event)
    {
        // The index is recorded before the external listener runs, so that listener already sees
        // the manager's updated index.
        setCurrentPlayItemIndex(event.getIndex());
        if (mOnPlaylistItemListener != null) {
            mOnPlaylistItemListener.onPlaylistItem(event);
        }
    }

    public void addPlayerToParentIfPassed(ViewGroup container)
    {
        // Moves the player only into a container carrying the same tag object, and never while it
        // is playing or buffering.
        if (checkIsPlayerContainer(container) && !isPlaying()) {
            addToParent(container);
            LogUtil.d(() -> "invoke the addPlayerToParentIfPassed() method");
        }
    }

    public static PlayerManagerBuilder builder(FragmentActivity activity)
    {
        return new PlayerManagerBuilder(activity);
    }

    public static PlayerManagerBuilder builder(Fragment fragment)
    {
        return new PlayerManagerBuilder(fragment);
    }

    private void prepareJWPlayer(ViewGroup container, PlayerConfig playerConfig, List<PlaylistItem> playlistItems)
    {
        // A reused player is stopped and its views detached; the position that stop saves is reset
        // further down. On the first call the player is built instead, and the mute and close
        // overlays are inflated once.
        if (mPlayer != null) {
            stop();
            removeAllVideoViews();
        } else {
            mPlayer = new JWPlayerView(mActivity, playerConfig);
            mPlayer.setId(R.id.edm_video_player);
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            mMuteCheckBox = (CheckBox) layoutInflater.inflate(R.layout.video_sound_mute_checkbox, container, false);
            mMuteCheckBox.setOnClickListener(this);
            mCloseImageView = (ImageView) layoutInflater.inflate(R.layout.video_fullscreen_close_imageview, container, false);
            mCloseImageView.setOnClickListener(this);
        }
        // Listeners are removed before being added, so a reused player is not registered twice.
        removeAllVideoStatusListener(mPlayer);
        addAllVideoStatusListener(mPlayer);
        // Reset after stop, so the new playlist starts at item 0 from the beginning.
        setCurrentPlayItemIndex(0);
        setCurrentPosition(-1);
        mPlayer.setMute(isMute && isNeedMuteCheckBox);
        mPlayer.load(playlistItems);
        // The fullscreen handler is set again on every prepare, binding it to the current activity
        // and player.
        mPlayer.setFullscreenHandler(getFullscreenHandler(mActivity, container, mPlayer));
        mMuteCheckBox.setChecked(isMute);
        mMuteCheckBox.setVisibility(View.GONE);
        mCloseImageView.setVisibility(View.GONE);
        // Adding the overlays after the player draws them on top of it, because later children
        // draw over earlier ones.
        container.addView(mPlayer);
        container.addView(mMuteCheckBox);
        container.addView(mCloseImageView);

        LogUtil.d(() -> "invoke the prepareJWPlayer() method");
    }

    private boolean checkIsPlayerContainer(ViewGroup container)
    {
        if (container == null || mPlayer == null)
            return false;
        return checkIsSamePlayTag(getPlayTag(), container.getTag(R.id.edm_video_play_tag));
    }

    protected static PlayerConfig createPlayerConfig(boolean autoStart)
    {
        return new PlayerConfig.Builder()
                .useTextureView(true)
                .autostart(autoStart)
                .build();
    }

    protected boolean checkIsSamePlayTag(Object currentPlayTag, Object parentTag)
    {
        // Compares references, not equals. A null current tag never matches, so after a refresh
        // clears the tag no container is accepted.
        return currentPlayTag != null && currentPlayTag == parentTag;
    }

    protected void showLoading(ViewGroup container)
    {
        if (mActivity == null)
            return;
        // The loading view is inflated once and reused. Setting a click listener makes it
        // clickable, so taps on it are consumed instead of reaching the views below.
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(mActivity).inflate(R.layout.video_loading_progressbar, container, false);
            mLoadingView.setOnClickListener(this);
        } else {
            // Detached from any earlier container before it is added to this one, since a view can
            // have only one parent.
            removeFromParent(mLoadingView);
        }
        container.addView(mLoadingView);
        LogUtil.d(() -> "invoke the showLoading() method");
    }

    protected void hideLoading()
    {
        if (mActivity == null)
            return;
        if (mLoadingView != null) {
            removeFromParent(mLoadingView);
            LogUtil.d(() -> "invoke the hideLoading() method");
        }
    }

    protected void removeAllVideoStatusListener(JWPlayerView player)
    {
        if (player == null)
            return;
        player.removeOnReadyListener(this);
        player.removeOnPlayListener(this);
        player.removeOnPauseListener(this);
        player.removeOnIdleListener(this);
        player.removeOnErrorListener(this);
        player.removeOnCompleteListener(this);
        player.removeOnSeekedListener(this);
        player.removeOnControlBarVisibilityListener(this);
        player.removeOnPlaylistItemListener(this);
        player.removeOnFullscreenListener(this);

        LogUtil.d(() -> "invoke the removeAllVideoStatusListener() method");
    }

    protected void addAllVideoStatusListener(JWPlayerView player)
    {
        if (player == null)
            return;
        player.addOnReadyListener(this);
        player.addOnPlayListener(this);
        player.addOnPauseListener(this);
        player.addOnIdleListener(this);
        player.addOnErrorListener(this);
        player.addOnCompleteListener(this);
        player.addOnSeekedListener(this);
        player.addOnControlBarVisibilityListener(this);
        player.addOnPlaylistItemListener(this);
        player.addOnFullscreenListener(this);
        LogUtil.d(() -> "invoke the addAllVideoStatusListener() method");
    }

    protected FullscreenHandler getFullscreenHandler(Activity activity, ViewGroup container, JWPlayerView jwPlayerView)
    {
        // Subclasses can override this to supply their own fullscreen handling; the default uses
        // only the activity and the player.
        return new DefaultFullscreenHandler(activity, jwPlayerView);
    }

    protected void addToParent(ViewGroup container)
    {
        if (mPlayer != null) {
            // Detaches the views from their previous container first, since a view can have only
            // one parent; this also removes the loading view.
            removeAllVideoViews();
            container.addView(mPlayer);
            container.addView(mMuteCheckBox);
            container.addView(mCloseImageView);
            LogUtil.d(() -> "invoke the addToParent() method");
        }
    }

    protected void removeAllVideoViews()
    {
        removeFromParent(mCloseImageView);
        removeFromParent(mMuteCheckBox);
        removeFromParent(mPlayer);
        hideLoading();
    }

    protected void removeFromParent(final View view)
    {
        // A view whose parent is not a ViewGroup is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            LogUtil.d(() -> "invoke the removeFromParent() method");
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    protected void setCurrentPlayItemIndex(int currentPlayItemIndex)
    {
        this.mCurrentPlayItemIndex = currentPlayItemIndex;
    }

    protected void setCurrentPosition(double currentPosition)
    {
        this.mCurrentPosition = currentPosition;
    }

    /**
     * Copies the builder's options and registers an observer, so the host's start, resume, pause,
     * stop and destroy events reach the matching onVideo methods. onVideoRefresh is not tied to
     * any lifecycle event.
     */
    protected StandardPlayerManager(PlayerManagerBuilder builder)
    {
        mActivity = builder.activity;
        isPlayNextVideoAutomatically = builder.playNextVideo;
        autoStart = builder.autoStart;
        isNeedMuteCheckBox = builder.needMuteCheckBox;
        mOnPlaylistItemListener = builder.onPlaylistItemListener;
        builder.lifecycle.addObserver(new LifecycleObserver()
        {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            void onStart()
            {
                onVideoStart();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            void onResume()
            {
                onVideoResume();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            void onPause()
            {
                onVideoPause();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void onStop()
            {
                onVideoStop();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy()
            {
                onVideoDestroy();
            }
        });
    }

    /**
     * Sets the close button from the new fullscreen state; onControlBarVisibilityChanged later
     * narrows this to times when the controls are visible.
     */
    @Override
    public void onFullscreen(FullscreenEvent event)
    {
        // Update the close button visibility after a short delay
        if (mCloseImageView != null)
            mCloseImageView.postDelayed(
                    () -> mCloseImageView.setVisibility(event.getFullscreen() ? View.VISIBLE : View.GONE)
                    , 50);
    }
}
