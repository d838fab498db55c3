/*
 * Shows one news video message. When the view is created, it reads the message id from its
 * arguments and fetches the message. On success it stores the message and fills the header, an
 * embedded JW Player child fragment, the title, duration, like and share controls. Likes and
 * library saves are returned to the calling activity as an OK result carrying the message. Key
 * presses go to the player, and playlist item changes update the shown duration. The more button
 * opens a bottom sheet whose callbacks open publisher details or share the resource.
 */
package com.edmodo.discover.nexxgen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.base.OnKeyDownListener;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.app.model.datastructure.JWPlayerList;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover.DiscoverResourceConverter;
import com.edmodo.androidlibrary.discover.MoreInfoBottomSheetFragment;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetMessageRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.FragmentManagerUtil;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.androidlibrary.util.ReactUtil;
import com.edmodo.androidlibrary.util.VideoUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscover;
import com.edmodo.app.page.common.video.EdmodoJWPlayerFragment;
import com.edmodo.androidlibrary.widget.SaveToLibraryView;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;
import com.edmodo.util.MessageUtil;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

import java.util.List;
import java.util.Map;

public class NexxGenNewsVideoDetailFragment extends BaseFragment
    implements OnKeyDownListener, SaveToLibraryView.SaveListener,
    MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener, VideoPlayerEvents.OnPlaylistItemListener {
    private ImageView mIvAppIcon;
    private TextView mTvAppName;
    private TextView mTvAppType;
    private TextView mTvUploadTime;
    private ImageView mTvMore;
    private TextView mTvVideoTitle;
    private TextView mTvVideoDuration;
    private SaveToLibraryView mStlvVideoSaveToLibrary;
    private TextView mTvLike;
    private RelativeLayout mRlShare;
    private TextView mTvShare;

    /**
     * Set by the add factory, or otherwise looked up from the video container; key events are
     * forwarded to it.
     */
    private EdmodoJWPlayerFragment mJWPlayerFragment;

    /**
     * Null until the fetch succeeds; the more button, the save callback and the playlist callback
     * all read it.
     */
    private Message mMessage;

    /**
     * The id goes into the arguments, so it is available again when the fragment is recreated from
     * them.
     */
    public static NexxGenNewsVideoDetailFragment newInstance(final long messageId) {
        Bundle bundle = new Bundle();
        bundle.putLong("message_id", messageId);

        NexxGenNewsVideoDetailFragment fragment = new NexxGenNewsVideoDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Needed for onCreateOptionsMenu to add the close item.
        setHasOptionsMenu(true);

        // Without arguments no request is made, and the loading view is never shown.
        if (getArguments() != null) {
            getMessage(getArguments().getLong("message_id"));
        }
    }

    private void initView(final View view) {
        mIvAppIcon = view.findViewById(com.seltadex.edmodo.R.id.iv_app_icon);
        mTvAppName = view.findViewById(com.edmodo.androidlibrary.R.id.tv_app_name);
        mTvAppType = view.findViewById(com.edmodo.androidlibrary.R.id.tv_app_type);
        mTvUploadTime = view.findViewById(com.edmodo.androidlibrary.R.id.tv_upload_time);
        mTvMore = view.findViewById(com.seltadex.edmodo.R.id.iv_more);
        mTvVideoTitle = view.findViewById(com.seltadex.edmodo.R.id.tv_video_title);
        mTvVideoDuration = view.findViewById(com.seltadex.edmodo.R.id.tv_video_duration);
        mStlvVideoSaveToLibrary = view.findViewById(com.seltadex.edmodo.R.id.stlv_video_save);
        mTvLike = view.findViewById(com.edmodo.androidlibrary.R.id.tv_like);
        mRlShare = view.findViewById(com.edmodo.androidlibrary.R.id.rl_share);
        mTvShare = view.findViewById(com.seltadex.edmodo.R.id.tv_share);
    }

    /**
     * Shows the loading view until the request answers. A null message counts as an error, just
     * like a network failure. The request is queued against this fragment.
     */
    private void getMessage(final long messageId) {
        showLoadingView();
        new GetMessageRequest(messageId, new NetworkCallbackWithHeaders<Message>() {
            @Override
            public void onSuccess(final Message message, final Map<String, String> headers) {
                if (message == null) {
                    showErrorView();
                    return;
                }
                showNormalView();
                // mMessage must be set before setContent, because the click and playlist callbacks
                // set up there read it.
                mMessage = message;
                setContent(message);
            }

            @Override
            public void onError(final NetworkError error) {
                showErrorView();
            }
        }).addToQueue(this);
    }

    private void setContent(final Message message) {
        // Tracks the play with the creator's id, or 0 when there is no creator, and the first
        // embed.
        new TrackDiscover.VideoPlay().send(getPublisherUserId(message), VideoUtil.getEmbed(message, 0));

        setHeader(message);
        setJWPlayerFragment(message);
        setVideoDescription(message);
        // The duration starts with playlist item 0 and is then updated by onPlaylistItem.
        setVideoDuration(message, 0);
        setLikeButton(message);
        setShareButton(message);
    }

    private long getPublisherUserId(final Message message) {
        return message.getCreator() != null ? message.getCreator().getId() : 0;
    }

    private void setHeader(final Message message) {
        final User creator = message.getCreator();

        if (creator != null) {
            ImageUtil.loadCornerImage(mIvAppIcon.getContext(), creator.getAvatarUrl(), mIvAppIcon);

            // The name falls back from the first name to the username, and then to an empty
            // string.
            String firstName = "";
            if (!Check.isNullOrEmpty(creator.getFirstName())) {
                firstName = creator.getFirstName();
            } else if (!Check.isNullOrEmpty(creator.getUsername())) {
                firstName = creator.getUsername();
            }

            mTvAppName.setText(firstName);
            mTvAppType.setText(com.seltadex.edmodo.R.string.publisher);
        }

        // The upload time is set even when the creator is missing.
        mTvUploadTime.setText(DateUtil.getTimeSinceString(message.getCreatedAt(), true));

        mTvMore.setOnClickListener(view -> {
            // Taps before the message loads do nothing. The sheet gets the stored message,
            // converted to a discover resource and then bridged into a DiscoverSingleResource.
            if (mMessage != null) {
                final MoreInfoBottomSheetFragment moreInfoBottomSheetFragment =
                        MoreInfoBottomSheetFragment.newInstance(ModelBridge.convert(
                                DiscoverResourceConverter.nexxgenNewsConverter(mMessage),
                                com.edmodo.app.model.datastructure.discover.DiscoverSingleResource.class));
                moreInfoBottomSheetFragment.setListener(this);
                moreInfoBottomSheetFragment.showOnResume(this);
            }
        });
    }

    private void setJWPlayerFragment(final Message message) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The factory builds the player for this message and registers this fragment for playlist
        // item events.
        FragmentManagerUtil.add(this, com.seltadex.edmodo.R.id.fl_video_container, () -> {
            mJWPlayerFragment = EdmodoJWPlayerFragment.newInstance(message);
            mJWPlayerFragment.setOnPlayListItemListener(this);
            return mJWPlayerFragment;
        });

        // If the factory did not run and so left the field null, the fragment already in the
        // container is used instead.
        if (mJWPlayerFragment == null) {
            mJWPlayerFragment = (EdmodoJWPlayerFragment) fragmentManager.findFragmentById(com.seltadex.edmodo.R.id.fl_video_container);
        }
        // Runs pending transactions now, so the player is attached before the rest of setContent
        // continues.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(com.seltadex.edmodo.R.menu.menu_right_close, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The close item finishes through FragmentExtension and reports the event as handled.
        if (id == com.seltadex.edmodo.R.id.action_right_close) {
            FragmentExtension.finish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The index picks an item in the playlist of the first embed. With a playlist of 3 items,
     * index 2 shows the third item's duration, while index 3 returns and leaves the previous text.
     * A null message, a negative index or a missing playlist also leave the text unchanged.
     */
    private void setVideoDuration(final Message message, final int index) {
        if (message == null || index < 0) {
            return;
        }

        final Embed embed = VideoUtil.getEmbed(message, 0);
        final List<JWPlayerList> jwPlaylistList = embed != null ? embed.getJwPlaylist() : null;
        if (jwPlaylistList == null || jwPlaylistList.size() <= index) {
            return;
        }
        final JWPlayerList jwPlaylist = jwPlaylistList.get(index);
        if (jwPlaylist == null) {
            return;
        }
        mTvVideoDuration.setText(VideoUtil.getDuration(jwPlaylist.getDuration()));
    }

    /**
     * The title and the save-to-library state come from the first embed, and this fragment
     * receives the save callback. With no embed, both views are left unset.
     */
    private void setVideoDescription(final Message message) {
        final Embed embed = VideoUtil.getEmbed(message, 0);
        if (embed == null) {
            return;
        }
        mTvVideoTitle.setText(embed.getTitle());
        mStlvVideoSaveToLibrary.setState(embed, this);
    }

    @Override
    public void onSaveSuccess(final Embed embed) {
        // Marks the embed as saved and returns the current message to the caller as an OK result.
        if (embed != null) {
            embed.setSavedToLibrary(true);
            setUpdatedMessageResult(mMessage);
        }
    }

    private void setLikeButton(final Message message) {
        // A zero count clears the label, so no stale count is shown when likes drop to zero.
        if (message.getNumReactions() > 0) {
            mTvLike.setText(String.valueOf(message.getNumReactions()));
        } else {
            mTvLike.setText("");
        }

        // Without an activity, the count is shown but the colour, icon and click listener are
        // skipped.
        if (getActivity() == null) {
            return;
        }
        if (message.isUserReacted()) {
            mTvLike.setTextColor(ContextCompat.getColorStateList(getActivity(), com.edmodo.androidlibrary.R.color.black_bg_button_selected));
            mTvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(com.seltadex.edmodo.R.drawable.like_button_liked, 0, 0, 0);
        } else {
            mTvLike.setTextColor(ContextCompat.getColorStateList(getActivity(), com.edmodo.androidlibrary.R.color.black_bg_button_normal));
            mTvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(com.edmodo.androidlibrary.R.drawable.like_button_unliked_grey, 0, 0, 0);
        }

        // The listener holds this message instance, and each rebind replaces it with the latest
        // one.
        mTvLike.setOnClickListener(view -> onLikeButtonClick(message));
    }

    private void onLikeButtonClick(final Message message) {
        // Disabled until the react callback re-enables it, so repeated taps cannot start
        // overlapping requests.
        mTvLike.setEnabled(false);

        // Worked out before the request, so tracking records the intended like or unlike.
        final boolean likeAction = !message.isUserReacted();

        // Track
        new TrackDiscover.VideoLike().send(likeAction, message.isPromotedMessage(), message.getId());

        // The callback redraws the button with the returned message and hands that message to the
        // caller as the result.
        ReactUtil.onLikeButtonClick(message, reactable -> {
            setLikeButton((Message) reactable);
            setUpdatedMessageResult((Message) reactable);
            mTvLike.setEnabled(true);
        });
    }

    private void setShareButton(final Message message) {
        // Only user type 1 gets the share button
        if (Session.getCurrentUserType() != User.TYPE_TEACHER) {
            mRlShare.setVisibility(View.GONE);
        } else {
            mRlShare.setVisibility(View.VISIBLE);
            mTvShare.setOnClickListener(view -> MessageUtil.onShareButtonClick(this, message));
        }
    }

    /**
     * The caller reads the updated message from the "message" extra of the OK result.
     */
    private void setUpdatedMessageResult(final Message message) {
        Intent intent = new Intent();
        intent.putExtra("message", message);
        FragmentExtension.setResult(this, Activity.RESULT_OK, intent);
    }

    @Override
    public void onLearnMoreClick(final long publisherUserId) {
        ActivityUtil.startActivity(this, PublisherDetailsActivity.createIntent(publisherUserId));
    }

    @Override
    public void onShareToClassAndGroup(final Attachable attachable) {
        MessageUtil.shareToClassAndGroup(this, attachable);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 806 is handled here. On OK, the message from the result is shown in a
        // share success snackbar; other codes go to the base class.
        switch (requestCode) {
            case 806:
                if (resultCode == Activity.RESULT_OK) {
                    Message updatedMessage = data.getParcelableExtra("message");
                    MessageUtil.showShareSuccessSnackBar(getActivity(), getView(), updatedMessage);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the player's answer when attached with a player, and false otherwise, so the key
        // stays unhandled here.
        if (isAdded()) {
            if (mJWPlayerFragment != null) {
                return mJWPlayerFragment.onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // Ignored while detached, so that setVideoDuration does not run on a fragment that has
        // been removed.
        if (isAdded() && playlistItemEvent != null) {
            setVideoDuration(mMessage, playlistItemEvent.getIndex());
        }
    }

    @Override
    protected int getLayoutId() {
        return com.edmodo.androidlibrary.R.layout.fragment_nexxgen_news_video_detail;
    }
}
