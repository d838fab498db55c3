/*
 * Shows a paged, infinitely scrolling list of posts for a community, a group or the general
 * stream, and lets the user reply to posts and delete their own. The paginated base class drives
 * loading: it asks for an initial or a "more" request, and this fragment builds a community
 * request when mCommunity is set and a posts request otherwise. Results replace or extend the
 * adapter's list, and each later page uses the adapter's last post as its paging cursor. Taps and
 * the new-post menu leave as EventBus events, while replies and deletions go straight to network
 * requests whose results are folded back into the adapter. The community, group and post type
 * filter live in fields and are carried through saved instance state.
 */
package com.edmodo.postsstream;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.EventBus;
import com.edmodo.PaginatedRequestFragment;
import com.edmodo.SimpleDialogFragment;
import com.edmodo.datastructures.Group;
import com.edmodo.datastructures.communities.Community;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.datastructures.postsstream.Reply;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.delete.DeletePostRequest;
import com.edmodo.network.get.CommunityPostsRequest;
import com.edmodo.network.get.PostsRequest;
import com.edmodo.network.get.RepliesRequest;
import com.edmodo.network.parsers.PostReplyParser;
import com.edmodo.network.post.PostReplyRequest;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.DeviceUtil;
import com.edmodo.widget.InfiniteScrollListView;
import com.edmodo.widget.ListAdapter;
import com.edmodo.widget.PopupMenuWindow;
import com.seltadex.edmodo.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PostsStreamFragment extends PaginatedRequestFragment<Post> implements InfiniteScrollListView.OnInfiniteScrollListener,
                            SimpleDialogFragment.OnSimpleDialogFragmentClickListener, PostReplyInputViewHolder.PostReplyListener {
	
	/**
	 * Tag passed to every LogUtil call in this class.
	 */
	private static final Class CLASS = PostsStreamFragment.class;
	private static final int LAYOUT_ID = R.layout.posts_stream_fragment;
	private static final int MENU_ID = R.menu.posts_stream_fragment_menu;
	
	private static final String EXTRA_COMMUNITY = "extra_community";
	private static final String EXTRA_GROUP = "extra_group";	

    public static final String ARGS_DELETE_POST = "args_delete_post";
	
	private static final String STATE_COMMUNITY = "state_community";
	private static final String STATE_FILTER_TYPE = "state_filter_type";
    private static final String STATE_GROUP = "state_group";
	
	/**
	 * Page size, used both as the base class's fetch count and as the limit in every request
	 * builder.
	 */
	private static final int POSTS_PULL_LIMIT = 20;
	/**
	 * Cap on loaded posts: shouldLoadMoreData stops paging once the adapter holds 300, which is 15
	 * full pages of 20.
	 */
	private static final int MAX_POSTS = 300;
	
	private InfiniteScrollListView mListView;
	@NotNull
	private PostStreamAdapter mAdapter = new PostStreamAdapter();
	private Community mCommunity;
	/**
	 * Null means no filter. It is compared by reference in updatePostTypeFilter and saved by
	 * ordinal.
	 */
	private Post.PostType mFilterType;
    private Group mGroup;

    /**
     * Posted from the new-post menu when the stream has neither a community nor a group; carries
     * the menu item's id so a subscriber can anchor a popup to it.
     */
    public static final class NewPostMenuItemClickEvent {
        private int mAnchorViewResId; // The view to act as an anchor to the pop up menu

        public NewPostMenuItemClickEvent(final int anchorViewResId) {
            mAnchorViewResId = anchorViewResId;
        }

        public int getAnchorViewResId() {
            return mAnchorViewResId;
        }

        /**
         * Looks the id up in the activity's views at call time, so it gives null if the view is
         * not currently present.
         */
        public View getAnchorView(final Activity activity) {
            return activity.findViewById(mAnchorViewResId);
        }
    }

    /**
     * Group variant of the new-post event, posted when a group is set and no community is;
     * anchored the same way.
     */
    public static final class GroupNewPostMenuItemClickEvent {
        private final Group mGroup;
        private int mAnchorViewResId; // The view to act as an anchor to the pop up menu

        public GroupNewPostMenuItemClickEvent(final Group group, final int anchorViewResId) {
            mGroup = group;
            mAnchorViewResId = anchorViewResId;
        }

        public Group getGroup() {
            return mGroup;
        }

        public View getAnchorView(final Activity activity) {
            return activity.findViewById(mAnchorViewResId);
        }
    }

	/**
	 * Posted when a list row is tapped, carrying the post bound to that row at tap time.
	 */
	public static final class PostClickEvent {
		
		private Post mPost;
		
		public PostClickEvent(Post post) {
			mPost = post;
		}
		
		public Post getPost() {
			return mPost;
		}
	}
	
	/**
	 * Posted from the new-post menu for a community stream; unlike the other new-post events it
	 * carries no anchor view.
	 */
	public static final class CommunityNewPostMenuItemClickEvent {
		final Community mCommunity;
		
		public CommunityNewPostMenuItemClickEvent(Community community) {
			mCommunity = community;
		}
		
		public Community getCommunity() {
			return mCommunity;
		}
	}
	
	/**
	 * Inflates rows with a view holder stored in the view tag, binds posts, and shows the footer
	 * menu only on the current user's own posts.
	 */
	private class PostStreamAdapter extends ListAdapter<Post> {
		
		private static final int ITEM_LAYOUT_ID = R.layout.posts_stream_list_item;

		public PostStreamAdapter() {}

		@Override
		protected View newView(ViewGroup parent, int position) {
			// attachToRoot is false so the list view, not the inflater, adds the row to the
			// parent.
			View view = LayoutInflater.from(parent.getContext()).inflate(ITEM_LAYOUT_ID, parent, false);
			
			PostsStreamItemViewHolder viewHolder = new PostsStreamItemViewHolder(view);
			// The tag lets bindView and the click listener reach the holder of a recycled row
			// without looking its children up again.
			view.setTag(viewHolder);
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The holder is read from the tag when the row is tapped, so a recycled row
					// reports the post it currently shows rather than the one it was first built
					// for.
					PostsStreamItemViewHolder viewHolder = (PostsStreamItemViewHolder) v.getTag();
                    final Post post = viewHolder.getPost();
					LogUtil.d(CLASS, "Post clicked: " + post.getId());
					
					EventBus.post(new PostClickEvent(post));
				}
			});
			return view;
		}

		@Override
		protected void bindView(View view, int position) {
			final Post post = getItem(position);
            PostsStreamItemViewHolder viewHolder = (PostsStreamItemViewHolder) view.getTag();

            // Passing the fragment as the reply listener routes reply submissions from this row to
            // onPostReply.
            viewHolder.setPost(post, PostsStreamFragment.this);

            View footerMenuView = viewHolder.getFooterMenuView();
            // Rows are recycled, so both branches set the visibility and the listener; clearing it
            // in the else branch keeps a reused row from offering delete on someone else's post.
            if (post.getUser().isCurrentUser()) {
                footerMenuView.setVisibility(View.VISIBLE);
                footerMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeletePostPopupWindow(view, post);
                    }
                });
            } else {
                footerMenuView.setVisibility(View.GONE);
                footerMenuView.setOnClickListener(null);
            }
		}

        private void showDeletePostPopupWindow(View popupWindowAnchorView, final Post post) {

            // Menu entries come from a resource array; only index 0 acts, opening the delete
            // confirmation.
            final String[] deletePostMenu = getResources().getStringArray(R.array.delete_post_menu);

            PopupMenuWindow popupMenuWindow = new PopupMenuWindow(popupWindowAnchorView.getContext(), deletePostMenu, new PopupMenuWindow.OnMenuClickListener() {
                @Override
                public void onMenuClick(int position) {
                    if (position == 0) {
                        // The positive answer comes back through onPositiveButtonClicked, which
                        // reads the post back under ARGS_DELETE_POST.
                        DialogFragmentFactory.showConfirmDeletePostDialog(PostsStreamFragment.this, post);
                    }
                }
            });
            popupMenuWindow.showAsDropDown(popupWindowAnchorView);
        }
	} // end of PostStreamAdapter
	
	/**
	 * Builds a community stream; the argument is read back in onCreate.
	 */
	public static PostsStreamFragment newInstance(Community community) {
		Bundle arguments = new Bundle();
		
		arguments.putParcelable(EXTRA_COMMUNITY, community);
		
		PostsStreamFragment fragment = new PostsStreamFragment();
		fragment.setArguments(arguments);
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		
		// Arguments are read only on first creation; after recreation the fields come from saved
		// state in onCreateView. If the community key is absent, the group key is read, and mGroup
		// stays null when that key is missing too.
		if (savedInstanceState == null) {
			if (getArguments() != null) {
				if (getArguments().containsKey(EXTRA_COMMUNITY)) {
					mCommunity = getArguments().getParcelable(EXTRA_COMMUNITY);
				} else {
					mGroup = getArguments().getParcelable(EXTRA_GROUP);
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets the window's keyboard mode before the base class builds the view.
        setWindowSoftInputMode();

        View view = super.onCreateView(inflater, container, savedInstanceState);
		
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(STATE_FILTER_TYPE)) {
                final int typeOrdinal = savedInstanceState.getInt(STATE_FILTER_TYPE);
				// Turns the saved ordinal back into the enum, matching how onSaveInstanceState
				// stores it.
				mFilterType = Post.PostType.values()[typeOrdinal];
			}
            mGroup = savedInstanceState.getParcelable(STATE_GROUP);
			mCommunity = savedInstanceState.getParcelable(STATE_COMMUNITY);
		}

        Activity activity = getActivity();
        // The post type spinner is shown only outside a community, since community requests take
        // no filter type.
        if (activity instanceof PostsStreamActivity) {
            if (mCommunity == null) {
                ((PostsStreamActivity)activity).showPostTypeSpinner();
            } else {
                ((PostsStreamActivity)activity).hidePostTypeSpinner();
            }
        }

		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MENU_ID, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isItemHandled = false;

		if (item.getItemId() == R.id.mnu_new_post) {
			// Checks the community first, then the group, then falls back to the general event.
			if (mCommunity != null) {
				EventBus.post(new CommunityNewPostMenuItemClickEvent(mCommunity));
			} else if (mGroup != null) {
                EventBus.post(new GroupNewPostMenuItemClickEvent(mGroup, R.id.mnu_new_post));
            } else {
                EventBus.post(new NewPostMenuItemClickEvent(R.id.mnu_new_post)); // The item works as its own anchor view.
            }
			isItemHandled = true;
		} else {
			// Items other than new post go to the base class.
			isItemHandled = super.onOptionsItemSelected(item);
		}
		return isItemHandled;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// The filter is saved only when set, so a missing key on restore leaves mFilterType null.
		if (mFilterType != null) {
			outState.putInt(STATE_FILTER_TYPE, mFilterType.ordinal());
		}
        outState.putParcelable(STATE_GROUP, mGroup);
		outState.putParcelable(STATE_COMMUNITY, mCommunity);
	}

    @Override
    protected boolean isRetained() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected void onInitViews(LayoutInflater inflater, ViewGroup container) {

        // Makes this fragment the infinite-scroll listener, so reaching the list's end calls
        // shouldLoadMoreData.
        mListView = (InfiniteScrollListView)container.findViewById(R.id.posts_list_view);
        mListView.setAdapter(mAdapter);
        mListView.setOnInfiniteScrollListener(this);

        setNoDataMsgStringResId(R.string.no_posts);
    }

    /**
     * Empties the activity's shared set of stale quiz ids once the first page arrives
     * successfully.
     */
    @Override
    protected void onInitialDownloadSuccess() {
        // Clear 'stale' ids, if any
        PostsStreamActivity.COMPLETED_QUIZ_IDS_FOR_STALE_POSTS.clear();
    }

    @Override
    protected void onInitialDataAvailable(List<Post> data, boolean endReached) {
        // A fresh first page replaces the whole list and scrolls back to the top, as after a
        // filter change.
        mAdapter.setList(data);
        mListView.setSelection(0);
        mListView.endHasBeenReached(endReached);
    }

    @Override
    protected void onMoreDataAvailable(List<Post> data, boolean endReached) {
        // Appends the page and tells the list view loading is done so it can ask again at the next
        // end.
        mAdapter.add(data);
        mListView.didLoadMoreData();
        mListView.endHasBeenReached(endReached);
    }

    @Override
    protected int getNumItemsToFetch() {
        return POSTS_PULL_LIMIT;
    }

    @Override
    protected EdmodoRequest<List<Post>> createInitialRequest(NetworkCallback<List<Post>> callback) {
        final EdmodoRequest<List<Post>> request;
        // The same community test picks the request type here and in createMoreRequest, so every
        // page of a stream comes from the same kind of request.
        if (mCommunity == null) {
            request = createPostsRequest(callback);
        } else {
            request = createCommunityPostsRequest(callback);
        }
        return request;
    }

    @Override
    protected EdmodoRequest<List<Post>> createMoreRequest(NetworkCallback<List<Post>> callback) {
        final EdmodoRequest<List<Post>> request;
        if (mCommunity == null) {
            request = createMorePostsRequest(callback);
        } else {
            request = createMoreCommunityPostsRequest(callback);
        }
        return request;
    }

    @Override
    protected List<Post> getData() {
        return mAdapter.getList();
    }

    @Override
	public boolean shouldLoadMoreData() {
		// Only when under MAX_POSTS does it tell the base class the end was reached; at 300 posts
		// it returns false and paging stops.
		boolean shouldFetch = mAdapter.getCount() < MAX_POSTS;
		
		if (shouldFetch) {
			notifyScrollToEnd();
		}
		
		return shouldFetch;
	}

    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId id, Bundle args) {

        // Only the delete-post dialog is acted on; other dialog ids and the other buttons do
        // nothing.
        if (DialogFragmentFactory.DialogId.DELETE_POST == id) {
            final Post post = args.getParcelable(ARGS_DELETE_POST);
            onDeletePost(post);
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogFragmentFactory.DialogId id, Bundle args) {

    }

    @Override
    public void onNeutralButtonClicked(DialogFragmentFactory.DialogId id, Bundle args) {

    }

    public void updatePostTypeFilter(Post.PostType postType) {
		// Picking the filter already in use does nothing, so no data is refetched; a new filter
		// triggers a refresh that rebuilds the first page with it.
		if (mFilterType != postType) {
			mFilterType = postType;
			
			notifyRefreshData();
			displayLoadingIndicator();
		}
	}
	
	@Override
	public void onPostReply(final PostReplyInputViewHolder holder,
			final Post post, String replyBody) {
		
		// Hides the keyboard and shows progress before the request, so the user sees the reply is
		// being sent.
		DeviceUtil.hideVirtualKeyboard(getActivity(), holder.getReplyEditText());
		holder.showReplyProgressIndicator(true);

        NetworkCallback<PostReplyParser.Status> callback = new NetworkCallback<PostReplyParser.Status>() {

            @Override
            public void onSuccess(PostReplyParser.Status status) {
                // A reply pending moderation shows a notice instead of refetching; any other
                // status reloads the post's replies. The input is cleared either way, while on
                // error the typed text is kept for another try.
                if (status == PostReplyParser.Status.PENDING_MODERATION) {
                    DialogFragmentFactory.showDialogWithOkButton(PostsStreamFragment.this, R.string.post_moderation_title, R.string.post_moderation_msg);
                } else {
                    updateRepliesForPost(holder, post);
                }
                holder.getReplyEditText().setText("");
                holder.showReplyProgressIndicator(false);
            }

            @Override
            public void onError(VolleyError error) {

                LogUtil.e(CLASS, "Could not reply to post.", error);
                holder.showReplyProgressIndicator(false);
                DialogFragmentFactory.showDialogWithOkButton(PostsStreamFragment.this, R.string.error_title, R.string.error_post_reply);
            }
        };

		// The reply request answers with the reply itself; its moderated flag is the status.
		PostReplyRequest request = new PostReplyRequest(post.getId(), replyBody, null,
				new com.edmodo.androidlibrary.network.NetworkCallback<com.edmodo.androidlibrary.datastructure.stream.Reply>() {
					@Override
					public void onSuccess(com.edmodo.androidlibrary.datastructure.stream.Reply reply) {
						callback.onSuccess(reply.isModerated()
								? PostReplyParser.Status.PENDING_MODERATION
								: PostReplyParser.Status.SUCCESS);
					}

					@Override
					public void onError(com.edmodo.androidlibrary.network.NetworkError error) {
						callback.onError(new VolleyError(error));
					}
				});
		request.addToQueue();
	}

	/**
	 * Lets callers redraw the rows after changing posts the adapter already holds.
	 */
	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

    private void setWindowSoftInputMode() {

        // Pan the window when the virtual keyboard is shown so the focused input stays visible.
        Activity a = getActivity();
        Window w = a.getWindow();
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

	private EdmodoRequest<List<Post>> createCommunityPostsRequest(NetworkCallback<List<Post>> callback) {
		CommunityPostsRequest request = new CommunityPostsRequest.Builder()
												.setCallback(callback)
												.setCommunity(mCommunity)
												.setLimit(POSTS_PULL_LIMIT)
												.setShouldGetReplies(true)
												.build();
		return request;
	}

	private EdmodoRequest<List<Post>> createMoreCommunityPostsRequest(NetworkCallback<List<Post>> callback) {
		// The adapter's last post is sent as the oldest post id to fetch the following page.
		Post oldestPost = mAdapter.getItem(mAdapter.getCount() - 1);
		CommunityPostsRequest request = new CommunityPostsRequest.Builder()
												.setCallback(callback)
												.setCommunity(mCommunity)
												.setLimit(POSTS_PULL_LIMIT)
												.setShouldGetReplies(true)
												.setOldestPostId(oldestPost.getId())
												.build();
		return request;
	}

	private EdmodoRequest<List<Post>> createPostsRequest(NetworkCallback<List<Post>> callback) {
        // Uses -1 as the group id when mGroup is null.
        final int groupId = mGroup == null ? -1 : mGroup.getId();
		PostsRequest postRequest = new PostsRequest.Builder()
										.setLatestPostId(-1)
										.setCallback(callback)
										.setShouldGetReplies(true)
										.setLimit(POSTS_PULL_LIMIT)
										.setFilterType(mFilterType)
                                        .setGroupId(groupId)
										.build();
		return postRequest;
	}

	private EdmodoRequest<List<Post>> createMorePostsRequest(NetworkCallback<List<Post>> callback) {
        final int groupId = mGroup == null ? -1 : mGroup.getId();
		// The adapter's last post is the paging cursor, with the same group and filter as the
		// first page so pages stay consistent.
		Post oldestPost = mAdapter.getItem(mAdapter.getCount() - 1);
		PostsRequest postRequest = new PostsRequest.Builder()
										.setOldestPostId(oldestPost.getId())
										.setCallback(callback)
										.setLimit(POSTS_PULL_LIMIT)
										.setShouldGetReplies(true)
										.setFilterType(mFilterType)
                                        .setGroupId(groupId)
										.build();
		return postRequest;
	}

	/**
	 * Refetches all replies of one post after a successful reply, writes them into that post and
	 * redraws the list.
	 */
	private void updateRepliesForPost(final PostReplyInputViewHolder holder, final Post post) {
		NetworkCallback<List<Reply>> callback = new NetworkCallback<List<Reply>>() {

			@Override
			public void onSuccess(List<Reply> replies) {
				holder.getReplyEditText().setText("");
				holder.showReplyProgressIndicator(false);

				// Replaces the inline replies with the fetched list and sets the count from its
				// size, so three replies give a count of 3.
				post.setInLineReplies(replies.toArray(new Reply[] {}));
				post.setReplyCount(replies.size());
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(VolleyError error) {

				holder.getReplyEditText().setText("");
				holder.showReplyProgressIndicator(false);

				LogUtil.e(CLASS, "Could not retrieve replies to post.", error);
				showNetworkErrorMessage(error);
			}
		}; // end of new NetworkCallback

		RepliesRequest request = new RepliesRequest(post.getId(), callback);
		// Unlike the reply and delete requests, this one is queued with the fragment passed in.
		request.addToQueue(this);
	}

    private void onDeletePost(final Post post) {

        com.edmodo.androidlibrary.network.NetworkCallback<JSONObject> callback =
                new com.edmodo.androidlibrary.network.NetworkCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                // The post leaves the list only after the server confirms; on error the list is
                // unchanged and only a toast appears.
                mAdapter.remove(post);
                ToastUtil.showShort(R.string.success_to_delete_post);
            }

            @Override
            public void onError(com.edmodo.androidlibrary.network.NetworkError error) {
                ToastUtil.showShort(R.string.fail_to_delete_post);
            }
        };

        DeletePostRequest request = new DeletePostRequest(post.getId(), callback);
        request.addToQueue();
    }
}
