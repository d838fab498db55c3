/*
 * Base screen for a stream of posts: it loads pages of StreamItem through the inherited paging
 * flow, shows them in a StreamAdapter made in the constructor, and handles every row event the
 * adapter forwards. When rows are already shown, refreshes and failures use the adapter's header
 * and footer statuses instead of replacing the list. Opening a post or reply starts the detail
 * screen for a result, which the host passes back through onStreamResult to remove or replace that
 * post. Likes toggle by creating or deleting a reaction over the network and updating the message
 * on success. Subclasses supply the layout, the floating action menu setup and new-post launching.
 */
package com.edmodo.stream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.edmodo.Code;
import com.edmodo.PagedRequestFragment;
import com.edmodo.Session;
import com.edmodo.analytics.MixpanelManager;
import com.edmodo.androidlibrary.ImagePreviewActivity;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotDescription;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.datastructures.oneapi.Reaction;
import com.edmodo.network.delete.DeleteReactionsRequest;
import com.edmodo.network.post.CreateReactionRequest;
import com.edmodo.snapshot.SnapshotUtil;
import com.edmodo.stream.detail.MessageDetailActivity;
import com.edmodo.util.StreamUtil;
import com.seltadex.edmodo.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class StreamFragment extends PagedRequestFragment<StreamItem> implements
        StreamAdapter.StreamAdapterListener, StreamContainable {
    public static final String KEY_POST = "post";

    /**
     * Created once per fragment instance with this fragment as its listener.
     */
    protected StreamAdapter mAdapter;

    /**
     * Found in onCreateView and null before that, which the show*View methods allow for.
     */
    protected FloatingActionMenu mFloatingActionMenu;
    protected FloatingActionButton mNewSnapshotFloatingActionButton;
    protected FloatingActionButton mNewNoteFloatingActionButton;
    protected FloatingActionButton mNewPollFloatingActionButton;
    protected FloatingActionButton mNewAssignmentFloatingActionButton;

    public StreamFragment() {
        // The adapter exists before any view, so getAdapter never returns null.
        mAdapter = new StreamAdapter(this);
    }

    /*
     * Override methods to override base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout from getLayoutId must contain floating_action_menu, since the result is used
        // without a null check.
        mFloatingActionMenu = (FloatingActionMenu) view.findViewById(R.id.floating_action_menu);
        mFloatingActionMenu.setClosedOnTouchOutside(true);
        // Runs after mFloatingActionMenu is assigned, so subclass setup can use that field.
        initFloatingActionMenu(view);
        return view;
    }

    @Override
    protected abstract int getLayoutId();

    protected abstract void initFloatingActionMenu(View view);

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected boolean isRetained() {
        return false;
    }

    @Override
    protected void downloadInitialData() {
        // With rows already shown, the refresh spinner is used and header status 0 drops the
        // header row (getItemViewType adds one only for a nonzero status), so the old list stays
        // visible during the reload.
        if (mAdapter.getItemCount() > 0) {
            setRefreshing(true);
            mAdapter.setHeaderStatus(0);
        }
        super.downloadInitialData();
    }

    @Override
    protected void onInitialDataDownloaded(List<StreamItem> data) {
        // Header status 0 clears a retry header left by a failed refresh before the list is
        // replaced wholesale.
        showNormalView();
        if (mAdapter.getItemCount() > 0) {
            mAdapter.setHeaderStatus(0);
        }
        mAdapter.setList(data);
    }

    @Override
    protected void onInitialDownloadFail() {
        // With rows present, header status 2 adds a header row above the old data instead of the
        // base failure view; its retry tap comes back through onErrorHeaderRetryClicked.
        if (mAdapter.getItemCount() > 0) {
            mAdapter.setHeaderStatus(2);
        } else {
            super.onInitialDownloadFail();
        }
    }

    @Override
    protected void downloadMoreData() {
        // Footer status 1 is set only when rows exist, and onMoreDataDownloaded resets it to 0.
        if (mAdapter.getItemCount() > 0) {
            mAdapter.setFooterStatus(1);
        }
        super.downloadMoreData();
    }

    @Override
    protected void onMoreDataDownloaded(List<StreamItem> data) {
        if (mAdapter.getItemCount() > 0) {
            mAdapter.setFooterStatus(0);
        }
        // Pages are appended, unlike the initial download, which replaces the list.
        mAdapter.add(data);

        // Log Posts load more action.
        if (getActivity() instanceof MainStreamActivity) {
            // Tracked only when the host is MainStreamActivity.
            MixpanelManager.track("home", "stream", "load-more-posts", null);
        }
    }

    @Override
    protected void onSavedDataRestored(List<StreamItem> allData) {
        // Restored data is the whole list, so it replaces rather than appends.
        mAdapter.setList(allData);
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_posts;
    }

    /*
     * Override methods from StreamAdapterListener.
     */
    @Override
    public void onPostClick(Message message) {
        Intent intent = MessageDetailActivity.createIntent(getActivity(), message, false);
        // The result is expected to come back through onStreamResult from the
        // host activity.
        ActivityUtil.startActivityForResult(getActivity(), intent, Code.STREAM_VIEW);
    }

    @Override
    public void onImageAttachmentClick(List<Attachable> attachables, int position) {
        Activity activity = getActivity();
        Intent intent = ImagePreviewActivity.createIntent(activity, attachables, position, 2);
        ActivityUtil.startActivity(activity, intent);
    }

    @Override
    public void onReplyButtonClick(Message message) {
        Intent intent = MessageDetailActivity.createIntent(getActivity(), message, true);
        ActivityUtil.startActivityForResult(getActivity(), intent, Code.STREAM_VIEW);
    }

    @Override
    public void onLikeButtonClick(Message message) {
        // A non-null reaction id means the user already reacted, so a tap removes it; otherwise it
        // adds one. Example: id null and count 4 leads to a create, and on success the id is set
        // and count becomes 5; a second tap deletes that id and count returns to 4.
        if (message.getMetaData().getReactionId() != null) {
            deleteReaction(message);
        } else {
            createReaction(message);
        }
    }

    @Override
    public void onAvatarClick(User user) {
        StreamUtil.onAvatarClick(getActivity(), user);
    }

    @Override
    public void onAssignmentTurnInButtonClick(Message message) {
        StreamUtil.onAssignmentActionButtonClick(getActivity(), message);
    }

    @Override
    public void onQuizActionButtonClick(Message message) {
        StreamUtil.onQuizActionButtonClick(getActivity(), message);
    }

    @Override
    public void onPollVoted(PollAnswer pollAnswer) {
        // Do nothing.
    }

    @Override
    public void onViewDataButtonClick(SnapshotDescription data) {
        StreamUtil.onViewSnapshotDataButtonClick(getActivity(), data);
    }

    @Override
    public void onTakeSnapshotButtonClick(SnapshotDescription data) {
        StreamUtil.onTakeSnapshotButtonClick(getActivity(), data);
    }

    @Override
    public void onErrorHeaderRetryClicked() {
        // Reloads from the first page; because rows exist, downloadInitialData sets header status
        // 0, which removes the retry header.
        downloadInitialData();
    }

    /*
     * Override methods from StreamContainable.
     */
    @Override
    public void onStreamResult(int resultCode, Intent data) {
        switch (resultCode) {
            // STREAM_DELETE removes the post and STREAM_UPDATED replaces it. Other codes are ignored.
            case Code.STREAM_DELETE: {
                // For these two codes, data must be non-null and carry the message under
                // "message".
                Message message = data.getParcelableExtra("message");
                removePost(message);
                break;
            }
            case Code.STREAM_UPDATED: {
                Message message = data.getParcelableExtra("message");
                updatePost(message);
                break;
            }
        }
    }

    @Override
    protected void showNormalView() {
        super.showNormalView();
        // The menu shows with content or the empty state and hides while loading or on a
        // full-screen error; the null check covers calls before onCreateView.
        if (mFloatingActionMenu != null) {
            mFloatingActionMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showNoDataView() {
        super.showNoDataView();
        if (mFloatingActionMenu != null) {
            mFloatingActionMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showErrorView() {
        super.showErrorView();
        if (mFloatingActionMenu != null) {
            mFloatingActionMenu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        if (mFloatingActionMenu != null) {
            mFloatingActionMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the screen for creating a new post of the given type.
     */
    protected abstract void launchNewPostActivity(int postType);

    protected boolean canCreateSnapshotPost() {
        // Only teachers may create snapshot posts.
        return Session.getCurrentUserType() == User.TYPE_TEACHER;
    }

    /**
     * Both delegate to the adapter, which matches the row by message id.
     */
    public void removePost(Message message) {
        mAdapter.remove(message);
    }

    public void updatePost(Message message) {
        mAdapter.update(message);
    }

    /**
     * Lets callers refresh rows after changing messages held by the adapter.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Launches the snapshot maker activity if snapshots are enabled.
     */
    public void launchSnapshotMakerDialogActivity(long groupId, String level, String subject) {
        // Does nothing when snapshots are disabled; the activity is handed on only through a
        // WeakReference.
        if (SnapshotUtil.isSnapshotEnabled(getActivity())) {
            SnapshotUtil.launchSnapshotMakerActivity(new WeakReference<Activity>(getActivity()), groupId,
                    level, subject);
        }
    }

    /*
     * Private methods.
     */
    private void createReaction(final Message message) {
        NetworkCallback<Reaction> callback = new NetworkCallback<Reaction>() {
            @Override
            public void onSuccess(Reaction response) {
                // The server's reaction id is stored so the next like tap deletes this reaction;
                // the message changes only on success, and the rows re-bind after
                // notifyDataSetChanged.
                message.setReactionId(response.getReactionId());
                message.setUserReacted(true);
                message.setReactionCount(message.getReactionCount() + 1);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(NetworkError error) {
                // On failure the message is left as it was, so the shown like state does not
                // change.
                LogUtil.e(StreamFragment.class, "Error creating reaction.", error);
                ToastUtil.showShort(R.string.error_general);
            }
        };

        // The request runs later; the callback keeps the same message object and updates it when
        // the response arrives.
        new CreateReactionRequest(callback, message.getId()).addToQueue();
    }

    private void deleteReaction(final Message message) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(Object response) {
                // Clearing the id makes the next tap create a reaction again, and the count drops
                // by one.
                message.setReactionId(null);
                message.setUserReacted(false);
                message.setReactionCount(message.getReactionCount() - 1);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(StreamFragment.class, "Error deleting reaction.", error);
                ToastUtil.showShort(R.string.error_general);
            }
        };

        // The reaction id read here is the one stored by createReaction's success handler or
        // already on the message.
        new DeleteReactionsRequest(callback, message.getReactionId()).addToQueue();
    }
}
