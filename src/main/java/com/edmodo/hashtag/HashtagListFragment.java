/*
 * Paged list of topics in one of two modes picked by the "type" argument: 0 lists topics the user
 * follows, any other value lists discover topics, with recommended topics put first on page one.
 * PagedRequestFragment calls getInitialNetworkRequest and getMoreNetworkRequest and fills a
 * HashtagListItemAdapter that gets the host as its listener. A TopicFollowerChanged event only
 * marks the list stale; the reload happens later, when the fragment is resumed or becomes visible,
 * through refreshHashtags.
 */
package com.edmodo.hashtag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetFollowedTopicsRequest;
import com.edmodo.androidlibrary.network.get.GetRecommendedTopicsRequest;
import com.edmodo.androidlibrary.network.get.GetTopicsRequest;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment which used to display current user followed topic and Discover topic result.
 */
public class HashtagListFragment extends PagedRequestFragment<Topic, HashtagListItemAdapter> {
    private static final int LAYOUT_ID = com.seltadex.edmodo.R.layout.list_fragment_with_viewstates;
    private Class<HashtagListFragment> CLASS = HashtagListFragment.class;

    /**
     * Set in onAttach and handed to the adapter in getAdapter; null when the host does not
     * implement the interface.
     */
    private HashtagListItemListener mListener;
    /**
     * 0 means followed topics and any other value means discover; it also picks the request and
     * the empty-state texts.
     */
    private int mType = 0;

    /**
     * Set by onReceiveHashtagEvent and cleared by refreshHashtags, so any number of follow changes
     * leads to a single reload.
     */
    private boolean isOperated = false;
    /**
     * Last value from setUserVisibleHint; it starts false, so refreshHashtags does nothing until a
     * true hint arrives.
     */
    private boolean isVisibleToUser = false;

    public interface HashtagListItemListener {
        void onHashtagItemClick(Topic topic);

        void onDiscoverHashtagsClick();

        void onFollowingTopicChange(WeakReference<HashtagListItemViewHolder> holderRef, Topic topic, boolean isFollowing);
    }

    public static HashtagListFragment newInstance(int type) {
        HashtagListFragment fragment = new HashtagListFragment();
        Bundle args = new Bundle();
        // We use it to differentiate it's belong to my followed topic or discover page
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HashtagListItemListener) {
            mListener = (HashtagListItemListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString() + " must implement HashtagListItemListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 0);
        }
        // Registered from onCreate to onDestroy rather than only while resumed, so follow changes
        // made while this page is off screen still mark it stale.
        EventBusUtil.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return to the fragment only if a follow change was seen and the page is
        // visible.
        refreshHashtags();
    }

    @Override
    protected EdmodoRequest<List<Topic>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<Topic>> networkCallbackWithHeaders, int defaultPageSize) {
        return getTopicsRequests(defaultPageSize, networkCallbackWithHeaders);
    }

    @Override
    protected EdmodoRequest<List<Topic>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<Topic>> networkCallbackWithHeaders, int nextPage) {
        return getTopicsRequests(nextPage, networkCallbackWithHeaders);
    }

    /**
     * The first request passes the base class's first page (1) through defaultPageSize, so
     * nextPage is a page number on both paths.
     */
    private EdmodoRequest<List<Topic>> getTopicsRequests(int nextPage, NetworkCallbackWithHeaders<List<Topic>> networkCallbackWithHeaders) {
        if (mType == 0) {
            // Followed topics
            return GetFollowedTopicsRequest.followed(nextPage, networkCallbackWithHeaders);
        } else {
            // Display recommended topics only when in first page of discover
            if (nextPage == 1) {
                // Holds the headers reported in the bundle's onSuccess so the final callback can
                // hand them to the base class with the merged list.
                Map<String, String> map = new ConcurrentHashMap<>();
                return RequestFlow.create()
                        .startBundle()
                        .request(new GetRecommendedTopicsRequest(null))
                        // Discover topics is always the first page
                        .request(GetTopicsRequest.createDiscoverTopicsRequest(nextPage, null))
                        .onSuccess((result, headers) -> map.putAll(headers))
                        .endBundle()
                        .map(result -> {
                            // Recommended topics come first, then discover topics, and a null part
                            // is skipped; for example 2 recommended and 10 discover give 12 items
                            // before the adapter drops duplicate ids and followed topics.
                            List<Topic> list = new ArrayList<>();
                            List<Topic> recommendTopics = result.getResult(GetRecommendedTopicsRequest.class);
                            List<Topic> discoverTopics = result.getResult(GetTopicsRequest.class);
                            if (recommendTopics != null) {
                                list.addAll(recommendTopics);
                            }

                            if (discoverTopics != null) {
                                list.addAll(discoverTopics);
                            }
                            return list;
                        }).onSuccess(result -> networkCallbackWithHeaders.onSuccess(result, map))
                        .onError(networkCallbackWithHeaders::onError)
                        .onCancel(networkCallbackWithHeaders::onCancel)
                        .toEdmodoRequest();
            } else {
                // Later discover pages are a plain request with no recommended topics.
                return GetTopicsRequest.createDiscoverTopicsRequest(nextPage, networkCallbackWithHeaders);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }


    @Override
    protected HashtagListItemAdapter getAdapter() {
        // The adapter gets mType so that in type 1 it drops topics the user already follows.
        return new HashtagListItemAdapter(mListener, mType);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, com.seltadex.edmodo.R.drawable.light_gray_horizontal_divider);
    }

    @Override
    protected void onSavedDataRestored(List<Topic> list) {
        // setList clears the adapter's id set before adding, so restored topics are not filtered
        // out as duplicates of earlier ones.
        mAdapter.setList(list);
    }

    @Override
    protected CharSequence getNoDataString() {
        // In followed mode the empty state has its own text, description and call-to-action title;
        // discover mode uses the base class defaults for the description and the call-to-action
        // title.
        if (mType == 0) {
            return getString(com.edmodo.androidlibrary.R.string.no_activity_here);
        } else {
            return getString(com.edmodo.androidlibrary.R.string.nothing_here_yet);
        }
    }

    @Override
    protected CharSequence getNoDataDescription() {
        if (mType == 0) {
            return getString(com.edmodo.androidlibrary.R.string.no_activity_here_following_tip);
        }

        return super.getNoDataDescription();
    }

    @Override
    protected CharSequence getNoDataCTATitle() {
        if (mType == 0) {
            return getString(com.edmodo.androidlibrary.R.string.following_discover_hashtags);
        }
        return super.getNoDataCTATitle();
    }

    @Override
    protected void onNoDataCtaButtonClick(View button) {
        // The empty-state button asks the host to open the discover hashtags page.
        if (mListener != null) {
            mListener.onDiscoverHashtagsClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHashtagEvent(SubscribeEvent.TopicFollowerChanged topicFollowerChanged) {
        // Only sets the flag; no reload happens here.
        isOperated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may be called before the fragment is added, so only refresh once it is added
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (!isAdded()) {
            // A hint that arrives before the fragment is added only records its visibility
            // value.
            return;
        }
        // Once added, each visibility change checks whether a pending follow change needs a
        // reload.
        refreshHashtags();
    }

    /**
     * Reloads only when both visible and flagged; clearing the flag before refreshData keeps a
     * second call from reloading again.
     */
    private void refreshHashtags() {
        if (isVisibleToUser) {
            if (isOperated) {
                isOperated = false;
                refreshData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
