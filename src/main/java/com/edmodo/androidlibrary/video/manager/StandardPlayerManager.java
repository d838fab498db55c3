/*
 * Wraps one JWPlayerView together with a mute checkbox and a fullscreen close button, attaches
 * them to a host container and drives the player from the host's lifecycle. prepare() shows a
 * loading view and sends the playlist's "download" URLs to GetRedirectVideoUrlRequest. Its
 * callback rewrites those items, builds or reuses the player, loads the list, plays and hides the
 * loading view. The saved position and item index are written on pause, stop, seek and item
 * change, and play() reads them back. Player listeners are detached on pause and reattached on
 * resume and prepare, and a play tag ties the player to the container carrying the same tag
 * object.
 */
package com.edmodo.androidlibrary.video.manager;

import com.edmodo.app.page.common.video.manager.JWPlayerController;
import com.edmodo.app.page.common.video.manager.JWPlayerLifecycleCallback;
import com.edmodo.app.page.common.video.manager.PlayerManagerBuilder;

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
import com.edmodo.androidlibrary.network.get.GetRedirectVideoUrlRequest;
import com.edmodo.app.util.Check;
import com.edmodo.library.core.LogUtil;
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

/**
 * The manager is itself the listener for every player event it registers and the click listener
 * for the mute, close and loading views, so onClick and the event methods below share its fields.
 */
public class StandardPlayerManager implements JWPlayerLifecycleCallback,
        JWPlayerController, View.OnClickListener,
        VideoPlayerEvents.OnReadyListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener,
        VideoPlayerEvents.OnIdleListener, VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnCompleteListener,
        VideoPlayerEvents.OnSeekedListener, VideoPlayerEvents.OnPlaylistItemListener,
        VideoPlayerEvents.OnFullscreenListener,
        VideoPlayerEvents.OnControlBarVisibilityListener {

    /**
     * Stays null until the first redirect callback runs prepareJWPlayer, and every public method
     * checks it, so calls made before then do nothing.
     */
    JWPlayerView mPlayer;

    private View mLoadingView;

    /**
     * Starts true and flips on each mute click even with no player, but prepareJWPlayer applies it
     * only together with isNeedMuteCheckBox, so without the checkbox a new player starts unmuted.
     */
    private boolean isMute = true;

    CheckBox mMuteCheckBox;
    ImageView mCloseImageView;

    /**
     * -1 means no saved position; play() seeks only for values above 0.
     */
    private double mCurrentPosition = -1;
    /**
     * Item selected by play(); onPlaylistItem keeps it current, and prepareJWPlayer and
     * onVideoRefresh reset it to 0.
     */
    private int mCurrentPlayItemIndex = 0;

    /**
     * Compared by reference with the container's edm_video_play_tag tag in checkIsPlayerContainer.
     */
    private Object mPlayTag;

    protected FragmentActivity mActivity;

    private boolean isPlayNextVideoAutomatically;
    private boolean autoStart;
    private boolean isNeedMuteCheckBox;

    private VideoPlayerEvents.OnPlaylistItemListener mOnPlaylistItemListener;

    protected StandardPlayerManager(PlayerManagerBuilder builder) {
        mActivity = builder.activity;
        isPlayNextVideoAutomatically = builder.playNextVideo;
        autoStart = builder.autoStart;
        isNeedMuteCheckBox = builder.needMuteCheckBox;
        mOnPlaylistItemListener = builder.onPlaylistItemListener;
        // The observer is registered here, before any player exists, so lifecycle events that
        // arrive before the first prepare hit a null mPlayer and are ignored.
        builder.lifecycle.addObserver(mLifecycleObserver);
    }

    /**
     * Maps each host lifecycle event one to one onto the onVideo* methods below.
     */
    private final LifecycleObserver mLifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onStart() {
            onVideoStart();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume() {
            onVideoResume();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause() {
            onVideoPause();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onStop() {
            onVideoStop();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy() {
            onVideoDestroy();
        }
    };

    @Override
    public void onVideoRefresh() {
        // Detaches the views and clears the saved index, position and tag so the next play starts
        // at the first item from the beginning; the player object is kept, and prepareJWPlayer
        // reuses it.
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
    public void onVideoStart() {
        if (mPlayer != null) {
            mPlayer.onStart();
            LogUtil.d(() -> "invoke the onVideoStart() method");
        }
    }

    @Override
    public void onVideoResume() {
        if (mPlayer != null) {
            // Removing before adding keeps the manager from being registered twice if the library
            // does not reject duplicate listeners.
            removeAllVideoStatusListener(mPlayer);
            addAllVideoStatusListener(mPlayer);
            mPlayer.onResume();
            LogUtil.d(() -> "invoke the onVideoResume() method");
        }
    }

    @Override
    public void onVideoPause() {
        if (mPlayer != null) {
            // pause() stores the current position first, so a later play() can seek back to it;
            // the listeners then stay detached until onVideoResume adds them again.
            pause();
            removeAllVideoStatusListener(mPlayer);
            mPlayer.onPause();
            LogUtil.d(() -> "invoke the onVideoPause() method");
        }
    }

    @Override
    public void onVideoStop() {
        if (mPlayer != null) {
            mPlayer.onStop();
            LogUtil.d(() -> "invoke the onVideoStop() method");
        }
    }

    @Override
    public void onVideoDestroy() {
        if (mPlayer != null) {
            mPlayer.onDestroy();
            LogUtil.d(() -> "invoke the onVideoDestroy() method");
        }
    }

    @Override
    public void prepare(ViewGroup container, PlaylistItem playItem) {
        prepare(container, Collections.singletonList(playItem));
    }

    @Override
    public void prepare(ViewGroup container, List<PlaylistItem> playlist) {
        // Nothing is shown or requested when there is no activity to inflate views into or queue
        // the request on.
        PlayerConfig playerConfig = createPlayerConfig(autoStart);
        if (playerConfig == null || mActivity == null) {
            return;
        }
        showLoading(container);

        // Only items whose file URL contains "download" are resolved; for a list of three items
        // with one such URL, the request carries that one URL and the other two items reach the
        // player unchanged.
        List<PlaylistItem> downloadPlaylistItemList = Stream.of(playlist)
                .filter(item -> item.getFile() != null && item.getFile().contains("download"))
                .toList();

        // The callback map holds the resolved URL under the original URL and a cookie under the
        // original URL plus "_cookie". Items with no or an empty resolved URL keep their file, and
        // the cookie becomes a request header only when one is present.
        GetRedirectVideoUrlRequest request = new GetRedirectVideoUrlRequest(
                Stream.of(downloadPlaylistItemList).map(PlaylistItem::getFile).toList(),
                (redirectUrlMap, errorBundle) -> {
                    if (redirectUrlMap != null) {
                        for (PlaylistItem downloadItem : downloadPlaylistItemList) {
                            String originalUrl = downloadItem.getFile();
                            if (!Check.isNullOrEmpty(redirectUrlMap.get(originalUrl))) {
                                // The items are changed in place, and they are the same objects
                                // held in playlist, so the load below sees the new URLs.
                                downloadItem.setFile(redirectUrlMap.get(originalUrl));
                                String cookie = redirectUrlMap.get(originalUrl + "_cookie");
                                if (cookie != null) {
                                    Map<String, String> headerMap = new HashMap<>();
                                    headerMap.put("cookie", cookie);
                                    downloadItem.setHttpHeaders(headerMap);
                                }
                            }
                        }
                    }

                    // Runs even when redirectUrlMap is null, so playback is still tried with the
                    // original URLs, and the loading view is removed only after play() is
                    // requested.
                    prepareJWPlayer(container, playerConfig, playlist);
                    play();
                    hideLoading();
                }, true, true);
        request.addToQueue(mActivity);

        LogUtil.d(() -> "invoke the prepare() method");
    }

    @Override
    public void play() {
        if (mPlayer != null) {

            // After a fresh prepare this is item 0; after a pause it is the item that was playing.
            mPlayer.playlistItem(mCurrentPlayItemIndex);

            // -1 marks that no position is stored, and 0 needs no seek. The seek runs after the
            // item is selected, so the order of these calls matters when a position was saved.
            if (mCurrentPosition > 0) {
                mPlayer.seek(mCurrentPosition);
            }

            mPlayer.play();
            LogUtil.d(() -> "invoke the play() method");
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            // The position is read before pausing so play() can resume from it.
            setCurrentPosition(mPlayer.getPosition());
            mPlayer.pause();
            LogUtil.d(() -> "invoke the pause() method");
        }
    }

    @Override
    public void destroy() {
        if (mPlayer != null) {
            mPlayer.destroySurface();
            LogUtil.d(() -> "invoke the destroy() method");
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            setCurrentPosition(mPlayer.getPosition());
            mPlayer.stop();
            LogUtil.d(() -> "invoke the stop() method");
        }
    }

    @Override
    public boolean isPlaying() {
        // Buffering counts as playing, so addPlayerToParentIfPassed also leaves a buffering player
        // where it is.
        return mPlayer != null
                && (mPlayer.getState() == PlayerState.PLAYING
                || mPlayer.getState() == PlayerState.BUFFERING);
    }

    @Override
    public boolean isStop() {
        return mPlayer != null
                && mPlayer.getState() == PlayerState.IDLE;
    }

    @Override
    public double getDuration() {
        // Reports 0 when there is no player.
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    @Override
    public boolean isFullScreen() {
        return mPlayer != null && mPlayer.getFullscreen();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to leave fullscreen; the close button reuses this path, so it does
        // nothing outside fullscreen.
        if (isFullScreen()) {
            mPlayer.setFullscreen(false, false);
            LogUtil.d(() -> "invoke the onBackPressed() method");
            return true;
        }

        return false;
    }

    @Override
    public int getCurrentPlayItemIndex() {
        return mCurrentPlayItemIndex;
    }

    @Override
    public double getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public Object getPlayTag() {
        return mPlayTag;
    }

    @Override
    public void setPlayTag(Object object) {
        mPlayTag = object;
    }

    @Override
    public void onClick(View clickedView) {
        int id = clickedView.getId();
        // The checkbox toggles its own checked state on click, and isMute is flipped to match.
        // Clicks on the loading view match neither id and are swallowed.
        if (id == R.id.check_box_sound_mute) {
            isMute = !isMute;
            if (mPlayer != null) {
                mPlayer.setMute(isMute);
            }
        } else if (id == R.id.image_view_close_btn) {
            onBackPressed();
        }
    }

    /**
     * These handlers are registered but do nothing here; as public non-final methods they can be
     * overridden.
     */
    @Override
    public void onReady(ReadyEvent readyEvent) {
    }

    @Override
    public void onIdle(IdleEvent idleEvent) {
    }

    @Override
    public void onPlay(PlayEvent playEvent) {
    }

    @Override
    public void onError(ErrorEvent errorEvent) {
    }

    @Override
    public void onPause(PauseEvent pauseEvent) {
    }

    @Override
    public void onComplete(CompleteEvent completeEvent) {
        if (isPlayNextVideoAutomatically) {
            // Advances only when the finished item is not the last: with three items, finishing
            // index 1 moves to 2, while finishing index 2 stops without wrapping to 0.
            if (mPlayer != null
                    && mPlayer.getPlaylistIndex() < (mPlayer.getPlaylist().size() - 1)) {
                mPlayer.next();
                LogUtil.d(() -> "onComplete: " + completeEvent);
            }
        }
    }

    @Override
    public void onControlBarVisibilityChanged(ControlBarVisibilityEvent event) {
        // The mute checkbox shows only when the builder asked for it and the control bar is
        // visible; the close button also needs fullscreen.
        if (mMuteCheckBox != null) {
            mMuteCheckBox.setVisibility(isNeedMuteCheckBox && event.isVisible()
                    ? View.VISIBLE : View.GONE);
        }
        if (mCloseImageView != null) {
            mCloseImageView.setVisibility(event.isVisible()
                    && isFullScreen() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSeeked(SeekedEvent event) {
        // Keeps the seek target so a later play() resumes there.
        setCurrentPosition(event.getPosition());
        LogUtil.d(() -> "invoke the onSeeked() method");
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // The index is stored before the builder's listener is told, so that listener already sees
        // the new value through getCurrentPlayItemIndex.
        setCurrentPlayItemIndex(event.getIndex());
        if (mOnPlaylistItemListener != null) {
            mOnPlaylistItemListener.onPlaylistItem(event);
        }
    }

    public void addPlayerToParentIfPassed(ViewGroup container) {
        // Reattaches only when the container holds the same tag object as the play tag and the
        // player is neither playing nor buffering.
        if (checkIsPlayerContainer(container)) {
            if (!isPlaying()) {
                addToParent(container);
                LogUtil.d(() -> "invoke the addPlayerToParentIfPassed() method");
            }
        }
    }

    public static PlayerManagerBuilder builder(FragmentActivity activity) {
        return new PlayerManagerBuilder(activity);
    }

    public static PlayerManagerBuilder builder(Fragment fragment) {
        return new PlayerManagerBuilder(fragment);
    }

    private void prepareJWPlayer(ViewGroup container, PlayerConfig playerConfig,
                                 List<PlaylistItem> playlist) {
        // Reuse path: the player and its overlays are detached from their old container. stop()
        // saves a position, but the reset below clears it, so a new prepare always starts from the
        // beginning.
        if (mPlayer != null) {
            stop();
            removeAllVideoViews();
        } else {
            // The player and both overlays are created only once, so the config, including
            // autostart, from the first prepare stays in effect for later calls.
            mPlayer = new JWPlayerView(mActivity, playerConfig);
            mPlayer.setId(R.id.edm_video_player);

            LayoutInflater inflater = LayoutInflater.from(mActivity);

            // Inflated with attachToRoot false so the container only supplies layout parameters;
            // the views are added after the player at the end.
            mMuteCheckBox = (CheckBox) inflater.inflate(
                    R.layout.video_sound_mute_checkbox, container, false);
            mMuteCheckBox.setOnClickListener(this);

            mCloseImageView = (ImageView) inflater.inflate(
                    R.layout.video_fullscreen_close_imageview, container, false);
            mCloseImageView.setOnClickListener(this);
        }

        removeAllVideoStatusListener(mPlayer);
        addAllVideoStatusListener(mPlayer);
        setCurrentPlayItemIndex(0);
        setCurrentPosition(-1);

        // Muted only when both the mute state and the checkbox option are set.
        mPlayer.setMute(isMute && isNeedMuteCheckBox);
        mPlayer.load(playlist);
        // The fullscreen handler is replaced on each prepare, built from the activity and this
        // player.
        mPlayer.setFullscreenHandler(getFullscreenHandler(mActivity, container, mPlayer));

        // Both overlays start hidden and appear through onControlBarVisibilityChanged.
        mMuteCheckBox.setChecked(isMute);
        mMuteCheckBox.setVisibility(View.GONE);
        mCloseImageView.setVisibility(View.GONE);
        // The player is added first so the checkbox and close button, as later children, are drawn
        // above it.
        container.addView(mPlayer);
        container.addView(mMuteCheckBox);
        container.addView(mCloseImageView);

        LogUtil.d(() -> "invoke the prepareJWPlayer() method");
    }

    private boolean checkIsPlayerContainer(ViewGroup container) {
        if (container == null || mPlayer == null) {
            return false;
        }
        // A null container, a missing player or a null play tag always gives false.
        return checkIsSamePlayTag(getPlayTag(), container.getTag(R.id.edm_video_play_tag));
    }

    protected static PlayerConfig createPlayerConfig(boolean autoStart) {
        // Uses a texture view and starts playback on load only if autoStart is set.
        return new PlayerConfig.Builder()
                .useTextureView(true)
                .autostart(autoStart)
                .build();
    }

    protected void showLoading(ViewGroup container) {
        if (mActivity == null) {
            return;
        }

        // Inflated once and reused; a reused view is detached from its old parent first, because
        // adding a view that still has a parent throws.
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.video_loading_progressbar, container, false);
            mLoadingView.setOnClickListener(this);
        } else {
            removeFromParent(mLoadingView);
        }
        container.addView(mLoadingView);
        LogUtil.d(() -> "invoke the showLoading() method");
    }

    protected void hideLoading() {
        // Does nothing when the loading view was never created.
        if (mActivity != null && mLoadingView != null) {
            removeFromParent(mLoadingView);
            LogUtil.d(() -> "invoke the hideLoading() method");
        }
    }

    /**
     * Removes the same ten listener types that addAllVideoStatusListener adds, so the two lists
     * must be changed together.
     */
    protected void removeAllVideoStatusListener(JWPlayerView view) {
        if (view != null) {
            view.removeOnReadyListener(this);
            view.removeOnPlayListener(this);
            view.removeOnPauseListener(this);
            view.removeOnIdleListener(this);
            view.removeOnErrorListener(this);
            view.removeOnCompleteListener(this);
            view.removeOnSeekedListener(this);
            view.removeOnControlBarVisibilityListener(this);
            view.removeOnPlaylistItemListener(this);
            view.removeOnFullscreenListener(this);
            LogUtil.d(() -> "invoke the removeAllVideoStatusListener() method");
        }
    }

    protected void addAllVideoStatusListener(JWPlayerView view) {
        if (view != null) {
            view.addOnReadyListener(this);
            view.addOnPlayListener(this);
            view.addOnPauseListener(this);
            view.addOnIdleListener(this);
            view.addOnErrorListener(this);
            view.addOnCompleteListener(this);
            view.addOnSeekedListener(this);
            view.addOnControlBarVisibilityListener(this);
            view.addOnPlaylistItemListener(this);
            view.addOnFullscreenListener(this);
            LogUtil.d(() -> "invoke the addAllVideoStatusListener() method");
        }
    }

    protected FullscreenHandler getFullscreenHandler(Activity activity, ViewGroup container,
                                                     JWPlayerView player) {
        // The default handler ignores container; subclasses can override this to use it.
        return new DefaultFullscreenHandler(activity, player);
    }

    protected void addToParent(ViewGroup container) {
        if (mPlayer != null) {
            // Detaching first lets the same views move between containers without the addView
            // calls throwing.
            removeAllVideoViews();
            container.addView(mPlayer);
            container.addView(mMuteCheckBox);
            container.addView(mCloseImageView);
            LogUtil.d(() -> "invoke the addToParent() method");
        }
    }

    protected void removeAllVideoViews() {
        // Also removes the loading view, so a refresh or re-prepare never leaves the spinner
        // behind.
        removeFromParent(mCloseImageView);
        removeFromParent(mMuteCheckBox);
        removeFromParent(mPlayer);
        hideLoading();
    }

    protected void removeFromParent(View view) {
        // The view must be non-null; callers here pass the player and overlays only after they
        // exist, plus the loading view through hideLoading's null check.
        if (view.getParent() instanceof ViewGroup) {
            LogUtil.d(() -> "invoke the removeFromParent() method");
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    protected void setCurrentPlayItemIndex(int playItemIndex) {
        mCurrentPlayItemIndex = playItemIndex;
    }

    protected void setCurrentPosition(double position) {
        mCurrentPosition = position;
    }

    @Override
    public void onFullscreen(FullscreenEvent event) {
        if (mCloseImageView != null) {
            // The visibility change runs 50 ms after the event through the close button's message
            // queue rather than at once.
            mCloseImageView.postDelayed(() ->
                            mCloseImageView.setVisibility(event.getFullscreen()
                                    ? View.VISIBLE : View.GONE),
                    50);
        }
    }

    protected boolean checkIsSamePlayTag(Object playTag,
                                         Object containerTag) {
        if (playTag != null) {
            // Reference identity, not equals(): two equal but distinct tag objects do not match.
            return playTag == containerTag;
        }
        return false;
    }

    /**
     * These helpers turn play tags and event details into log text.
     */
    private static String describePlayTag(Object playTag) {
        return String.valueOf(playTag);
    }

    private static String describeReady(ReadyEvent readyEvent) {
        return "onReady: " + readyEvent.mSetupTime;
    }

    private static String describeIdle(IdleEvent idleEvent) {
        return "onIdle: " + idleEvent.getOldState().name();
    }

    private static String describePlay(PlayEvent playEvent) {
        return "onPlay: " + playEvent.getOldState().name();
    }

    private static String describeError(ErrorEvent errorEvent) {
        return "onError: " + errorEvent.getMessage();
    }

    private static String describePause(PauseEvent pauseEvent) {
        return "onPause: " + pauseEvent.getOldState().name();
    }

    private static String describeControlBarVisibility(ControlBarVisibilityEvent event) {
        return "invoke the onControlBarVisibilityChanged() method - isVisible:" + event.isVisible();
    }
}
