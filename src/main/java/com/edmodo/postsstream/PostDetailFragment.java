/*
 * Shows one post as a list header with its replies below it, loading the replies through the
 * SingleRequestFragment request cycle. If only an id was passed, the post itself is fetched first:
 * onInitViews finds no Post in the arguments, so displayNormalView shows the loading indicator and
 * calls getPostWithId. That success callback builds the header and reply input and then re-enters
 * displayNormalView. mPost is the shared state: getPostId prefers its id over ARG_POST_ID, and the
 * options menu, header background and reply input all depend on it. Replying, voting and deleting
 * each queue a request whose callback refreshes the replies, refetches the post or pops the back
 * stack.
 */
package com.edmodo.postsstream;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.EventBus;
import com.edmodo.SimpleDialogFragment;
import com.edmodo.SingleRequestFragment;
import com.edmodo.datastructures.postsstream.PollAnswer;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.datastructures.postsstream.Reply;
import com.edmodo.network.EdmodoRequest;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.delete.DeletePostRequest;
import com.edmodo.network.get.PostRequest;
import com.edmodo.network.get.RepliesRequest;
import com.edmodo.network.parsers.PostReplyParser;
import com.edmodo.network.post.PollVoteRequest;
import com.edmodo.network.post.PostReplyRequest;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.android.ViewUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.DeviceUtil;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.json.JSONObject;

/**
 * @description Shows a post and its replies.
 */
public class PostDetailFragment extends SingleRequestFragment<Reply>
        implements SimpleDialogFragment.OnSimpleDialogFragmentClickListener,
        PostReplyInputViewHolder.PostReplyListener {

    /**
     * Tag passed to LogUtil for this fragment's error and debug messages.
     */
    private static final Class CLASS = PostDetailFragment.class;
    private static final int LAYOUT_ID = R.layout.post_detail_fragment;
    private static final int POST_HEADER_LAYOUT_ID = R.layout.post_detail_item;
    /**
     * setHeaderViewBackground chooses between this and WHITE_BG_TOP from the post's reply count.
     */
    private static final int WHITE_BG = R.drawable.background_white;
    private static final int WHITE_BG_TOP = R.drawable.background_white_top;

    private static final int MENU_ID = R.menu.delete_post_menu;

    /**
     * Each factory method sets only one of these two keys; getPostId falls back to ARG_POST_ID,
     * defaulting to -1, while no Post is known.
     */
    private static final String ARG_POST_ID = "arg_post_id";
    private static final String ARG_POST = "arg_post";

    /**
     * Null until it is read from ARG_POST or fetched by getPostWithId, so most methods check it
     * before use.
     */
    private Post mPost;

    /**
     * Created once and reattached by initListView each time the header is rebuilt, so loaded
     * replies survive a post refetch.
     */
    private PostRepliesAdapter mAdapter = new PostRepliesAdapter();

    /**
     * Kept so that initListView can remove the previous header before it adds a new one.
     */
    private View mHeaderView;

    /**
     * Passes the whole post, so onInitViews can build the header and reply input at once without
     * fetching the post.
     */
    public static PostDetailFragment newInstance(Post post) {
        PostDetailFragment fragment = new PostDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_POST, post);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes only the id; the post is fetched when displayNormalView finds mPost null.
     */
    public static PostDetailFragment newInstance(int postId) {
        PostDetailFragment fragment = new PostDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POST_ID, postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The delete entry is offered only on the user's own post; getPostWithId invalidates the
        // menu so that this check runs again once a fetched post arrives.
        if (mPost != null && mPost.getUser().isCurrentUser()) {
            inflater.inflate(MENU_ID, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_delete_post:
                // Confirmation dialog; its positive button reaches onPositiveButtonClicked, which
                // performs the delete.
                DialogFragmentFactory.showConfirmDeletePostDialog(this, mPost);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resizes the window when the soft keyboard opens, so the reply input at the bottom is not
        // covered.
        setWindowSoftInputMode();

        Activity activity = getActivity();
        // The post type spinner is hidden only when the host is a PostsStreamActivity; other hosts
        // are left unchanged.
        if (activity instanceof PostsStreamActivity) {
            PostsStreamActivity postsStreamActivity = (PostsStreamActivity) activity;
            postsStreamActivity.hidePostTypeSpinner();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId id, Bundle extras) {
        // The dialog id is not consulted here, so a positive click from any dialog shown by this
        // fragment runs the delete.
        onDeletePost();
    }

    @Override
    public void onNegativeButtonClicked(DialogFragmentFactory.DialogId id, Bundle extras) {}

    @Override
    public void onNeutralButtonClicked(DialogFragmentFactory.DialogId id, Bundle extras) {}

    @Override
    public void onPostReply(final PostReplyInputViewHolder holder,
                            final Post post, final String msg) {
        // The keyboard is hidden and progress is shown before the request is queued, so the user
        // sees that the reply is being sent.
        DeviceUtil.hideVirtualKeyboard(getActivity(), holder.getReplyEditText());
        holder.showReplyProgressIndicator(true);

        NetworkCallback<PostReplyParser.Status> callback = new NetworkCallback<PostReplyParser.Status>() {
            @Override
            public void onSuccess(PostReplyParser.Status status) {
                // A reply held for moderation cannot be listed yet, so a dialog explains this;
                // otherwise notifyRefreshData reloads the replies so the new one appears.
                if (status == PostReplyParser.Status.PENDING_MODERATION) {
                    DialogFragmentFactory.showDialogWithOkButton(PostDetailFragment.this,
                            R.string.post_moderation_title, R.string.post_moderation_msg);
                } else {
                    notifyRefreshData();
                }
                // The input is cleared only on success; on error the typed text stays so that it
                // can be sent again.
                holder.getReplyEditText().setText("");
                holder.showReplyProgressIndicator(false);
            }

            @Override
            public void onError(VolleyError e) {
                LogUtil.e(CLASS, "Could not reply to post.", e);
                holder.showReplyProgressIndicator(false);
                DialogFragmentFactory.showDialogWithOkButton(PostDetailFragment.this,
                        R.string.error_title, R.string.error_post_reply);
            }
        };

        // Queued without this fragment, unlike PostRequest, which passes this to addToQueue.
        PostReplyRequest request = new PostReplyRequest(post.getId(), msg, callback);
        request.addToQueue();

    }

    @Override
    protected void onPopulateViews(List<Reply> data) {
        mAdapter.setList(data);

        if (mPost != null) {
            // Keeps mPost's reply count in step with the loaded list so the header background
            // matches it; for example, 0 replies gives WHITE_BG and 3 replies gives WHITE_BG_TOP.
            mPost.setReplyCount(data.size());
            setHeaderViewBackground(mHeaderView);
        }
    }

    @Override
    protected EdmodoRequest<List<Reply>> createRequest(NetworkCallback<List<Reply>> callback) {
        // getPostId lets this request work before the post itself is known, by using the
        // ARG_POST_ID argument.
        return new RepliesRequest(getPostId(), callback);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected void onInitViews(LayoutInflater inflater, ViewGroup parent) {
        // Null when the fragment was created with newInstance(int); the list and reply input are
        // then built in getPostWithId's success callback instead.
        mPost = getArguments().getParcelable(ARG_POST);
        if (mPost != null) {
            initListView(parent);
            initReplyInputView(parent);
        }
    }

    /**
     * A post with zero replies still shows its header, so the normal view is used instead of an
     * empty message.
     */
    @Override
    protected void displayNoDataMsg() {
        // Don't display no replies view
        displayNormalView();
    }

    @Override
    protected void displayNormalView() {
        // The normal view cannot show before the post exists, so a fetch starts here; its success
        // sets mPost and calls back into this method, which then takes the super branch.
        if (mPost == null) {
            displayLoadingIndicator();
            getPostWithId(getPostId());
        } else {
            super.displayNormalView();
        }
    }

    /**
     * Reloads the fragment with a new request to get the post.
     */
    public void reloadPost() {
        // Refetches without first showing the loading indicator, unlike the poll vote path.
        getPostWithId(getPostId());
    }

    private void setWindowSoftInputMode() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void getPostWithId(final int postId) {
        PostRequest postRequest = new PostRequest(postId, new NetworkCallback<Post>() {
            @Override
            public void onSuccess(Post result) {
                mPost = result;
                // Uses getView as the parent, because onInitViews skipped these steps while mPost
                // was null.
                initListView(getView());
                initReplyInputView((ViewGroup) getView());
                displayNormalView();
                // Runs onCreateOptionsMenu again now that the post's author is known.
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onError(VolleyError e) {
                LogUtil.e(CLASS, "Could not retrieve post.", e);
                // The retry click repeats the same fetch with the captured postId.
                displayNetworkErrorMsg(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPostWithId(postId);
                    }
                });
            }
        });
        // Queued together with this fragment, unlike the reply, delete and vote requests.
        postRequest.addToQueue(this);
    }

    private int getPostId() {
        // Example: a fragment made with newInstance(42) and not yet fetched returns 42; with
        // neither argument it returns -1.
        return mPost == null ? getArguments().getInt(ARG_POST_ID, -1) : mPost.getId();
    }

    /**
     * Adapter for the replies below the header; each row gets a background chosen by its position,
     * so the rows form one grouped block.
     */
    private static final class PostRepliesAdapter extends ListAdapter<Reply> {

        private static final int ITEM_LAYOUT_ID = R.layout.post_detail_reply_item;
        private static final int BG_REPLY_SINGLE = R.drawable.postdetail_background_comment_single;
        private static final int BG_REPLY_TOP = R.drawable.postdetail_background_comment_top;
        private static final int BG_REPLY_MID = R.drawable.postdetail_background_comment_middle;
        private static final int BG_REPLY_BOTTOM = R.drawable.postdetail_background_comment_bottom;

        @Override
        protected View newView(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ITEM_LAYOUT_ID,
                    parent, false);
            ReplyViewHolder viewHolder = new ReplyViewHolder(view);
            // The holder is stored as the view's tag so bindView can reach it when the row is
            // reused.
            view.setTag(viewHolder);
            return view;
        }

        @Override
        protected void bindView(View view, int position) {
            Reply reply = getItem(position);

            ReplyViewHolder viewHolder = (ReplyViewHolder) view.getTag();
            viewHolder.setReply(reply);

            setBackgroundAndDivider(view, position);
        }

        private void setBackgroundAndDivider(View view, int position) {
            int count = getCount();
            // The first reply hides its gray divider because no reply sits above it.
            if (position == 0) {
                view.findViewById(R.id.gray_divider_view).setVisibility(View.GONE);
            }
            // Example with 4 replies: position 0 gets TOP, positions 1 and 2 get MID, and position
            // 3 gets BOTTOM; a single reply gets SINGLE.
            if (position == 0 && count == 1) {
                ViewUtil.setBackgroundResourceWithRetainedPadding(view, BG_REPLY_SINGLE);
            } else if (position == 0) {
                ViewUtil.setBackgroundResourceWithRetainedPadding(view, BG_REPLY_TOP);
            } else {
                if (position == count - 1) {
                    ViewUtil.setBackgroundResourceWithRetainedPadding(view, BG_REPLY_BOTTOM);
                } else {
                    ViewUtil.setBackgroundResourceWithRetainedPadding(view, BG_REPLY_MID);
                }
            }
        }
    }

    private View createHeaderView(ViewGroup parent) {
        Context context = parent.getContext();
        // Inflated against the ListView for its layout params but not attached; initListView adds
        // it as the header.
        View view = LayoutInflater.from(context).inflate(POST_HEADER_LAYOUT_ID, parent, false);
        setHeaderViewBackground(view);
        return view;
    }

    private void setHeaderViewBackground(View view) {
        // Reads mPost, so callers reach this only after mPost has been set.
        if (mPost.getReplyCount() == 0) {
            ViewUtil.setBackgroundResourceWithRetainedPadding(view, WHITE_BG);
        } else {
            ViewUtil.setBackgroundResourceWithRetainedPadding(view, WHITE_BG_TOP);
        }
    }

    private void initReplyInputView(ViewGroup parent) {
        View replyInputRootView = parent.findViewById(R.id.reply_input_root_view);

        // The reply box is shown only when the post grants reply rights; otherwise its root view
        // is hidden.
        if (mPost != null && mPost.hasReplyRights()) {
            PostReplyInputViewHolder vh = new PostReplyInputViewHolder(replyInputRootView);
            vh.showReplyInput(mPost, false, this);
        } else {
            replyInputRootView.setVisibility(View.GONE);
        }

        // The background colour is set whether the input is shown or hidden.
        replyInputRootView.setBackgroundColor(Edmodo.getColorById(R.color.gray7));

    }

    private void initListView(View view) {
        ListView lv = (ListView) view.findViewById(R.id.replies_list_view);

        // Removing the old header first avoids a second header when the post is refetched after a
        // vote or a reload.
        if (mHeaderView != null) {
            lv.removeHeaderView(mHeaderView);
        }

        mHeaderView = createHeaderView(lv);

        // Detaches the adapter before addHeaderView, because older ListView versions reject adding
        // a header once an adapter is set.
        lv.setAdapter(null);
        lv.addHeaderView(mHeaderView);

        // Binds the header to mPost, with this fragment acting as the reply listener.
        PostDetailItemViewHolder viewHolder = new PostDetailItemViewHolder(mHeaderView);
        if (mPost != null) {
            viewHolder.setPost(mPost, this);
        }

        lv.setAdapter(mAdapter);
    }

    private void onDeletePost() {
        DeletePostRequest request = new DeletePostRequest(mPost.getId(), new NetworkCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Leaves the detail screen, since the post no longer exists.
                getActivity().getSupportFragmentManager().popBackStack();
                ToastUtil.showShort(R.string.success_to_delete_post);
            }

            @Override
            public void onError(VolleyError e) {
                // On failure the screen stays open and only a toast is shown.
                ToastUtil.showShort(R.string.fail_to_delete_post);
            }
        });
        request.addToQueue();
    }

    /**
     * Receives votes that PostDetailPollViewHolder's vote button posts on the EventBus.
     */
    @Subscribe
    public void onPollVoteEvent(PollVoteView.PollVoteEvent e) {
        final PollAnswer answer = e.getAnswer();

        NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.d(CLASS, "Voted to post with poll answer: " + answer.getId());
                // Reports the outcome over the EventBus as a PollVoteCompleteEvent; the error path
                // reports false.
                EventBus.post(new PollVoteView.PollVoteCompleteEvent(true));

                // Refetches the post so that initListView rebuilds the header with the updated
                // poll.
                displayLoadingIndicator();
                getPostWithId(getPostId());
            }

            @Override
            public void onError(VolleyError e) {
                LogUtil.e(CLASS, "Could not vote.", e);
                EventBus.post(new PollVoteView.PollVoteCompleteEvent(false));
            }
        };

        PollVoteRequest request = new PollVoteRequest(mPost, answer, callback);
        request.addToQueue();
    }

}
