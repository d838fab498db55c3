/*
 * Shows a paged list of one publisher's videos. Each page, first or later, comes from the same
 * request flow: it asks for 8 "videos" resources at the given offset, saves the response headers,
 * and keeps the publisher of the first resource in `mPublisher`. It then converts that resource's
 * videos to `Message` items and hands them to the paging callback. The stored publisher feeds the
 * "more info" menu sheet. Tapping a video opens its detail page. Saving a video returns it to the
 * host activity as a `RESULT_OK` result.
 */
package com.edmodo.discover.nexxgen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.page.discover.DiscoverResourceConverter;
import com.edmodo.androidlibrary.discover.MoreInfoBottomSheetFragment;
import com.edmodo.androidlibrary.discover.nexxgen.NexxGenNewsVideoListAdapter;
import com.edmodo.androidlibrary.discover.nexxgen.NexxGenNewsVideoListViewHolder;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetDiscoverResourcesRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.androidlibrary.util.VideoUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscoverVideoList;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NexxGenNewsVideoListFragment extends PagedRequestFragment<Message, NexxGenNewsVideoListAdapter>
        implements NexxGenNewsVideoListViewHolder.ViewHolderListener,
        MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener {

    /**
     * Number of videos asked for in each page request; the offset comes from the paging base
     * class.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Read from the arguments in onCreate and left at 0 if there is no arguments bundle; it
     * filters each request and goes with each tracking event.
     */
    private long mPublisherUserId;
    /**
     * Null until a request returns at least one resource, and replaced on each such page; while
     * null, the more-info menu item does nothing.
     */
    private DiscoverResource.Publisher mPublisher;

    /**
     * The "publisher_user_id" key must match the key onCreate reads back.
     */
    public static NexxGenNewsVideoListFragment newInstance(long publisherUserId) {
        Bundle arguments = new Bundle();
        NexxGenNewsVideoListFragment fragment = new NexxGenNewsVideoListFragment();
        arguments.putLong("publisher_user_id", publisherUserId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment never receives onCreateOptionsMenu, so the more-info item
        // would not appear.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mPublisherUserId = getArguments().getLong("publisher_user_id");
        }
    }

    @Override
    protected EdmodoRequest<List<Message>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<Message>> networkCallback, int offset) {
        return getNexxGenNewsVideoRequest(networkCallback, offset);
    }

    /**
     * Shared by the first-page and load-more requests, so both pages parse and report results the
     * same way.
     */
    private EdmodoRequest<List<Message>> getNexxGenNewsVideoRequest(NetworkCallbackWithHeaders<List<Message>> networkCallback, int offset) {
        // Response headers are kept here and handed to the final callback.
        Map<String, String> headerMap = new HashMap<>();
        return RequestFlow.create()
                .request(new GetDiscoverResourcesRequest(mPublisherUserId, offset, PAGE_SIZE, "videos", null))
                .onSuccess((resources, headers) -> {
                    // The headers are captured at this step because the later map and onSuccess
                    // steps receive only the data, not the headers.
                    headerMap.putAll(headers);
                })
                .map(resources -> {
                    // Only the first resource counts: its publisher and videos are used, and any
                    // later resources are ignored; a null or empty list, or a resource with no
                    // content, makes the step return null.
                    if (resources != null && !resources.isEmpty()) {
                        DiscoverResource discoverResource = resources.get(0);
                        mPublisher = discoverResource.getPublisher();
                        DiscoverResource.Content content = discoverResource.getContent();
                        if (content != null) {
                            return ModelBridge.convertList(content.getVideos(), Message.class);
                        }
                    }
                    return null;
                })
                .onSuccess(videos -> {
                    // The converted list goes to the paging callback together with the headers
                    // saved by the first step.
                    networkCallback.onSuccess(videos, headerMap);
                })
                .onError(networkCallback::onError)
                .onCancel(networkCallback::onCancel)
                .toEdmodoRequest();
    }

    @Override
    protected EdmodoRequest<List<Message>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<Message>> networkCallback, int offset) {
        return getNexxGenNewsVideoRequest(networkCallback, offset);
    }

    @Override
    protected NexxGenNewsVideoListAdapter getAdapter() {
        return new NexxGenNewsVideoListAdapter(this);
    }

    @Override
    protected int getLayoutId() {
        return com.edmodo.androidlibrary.R.layout.fragment_nexxgen_news_video;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onInitialDataDownloaded(List<Message> responseList) {
        // The first page replaces the adapter's list, while later pages (onMoreDataDownloaded) are
        // appended to it.
        new TrackDiscoverVideoList.VideoDisplay().send(mPublisherUserId);
        mAdapter.setList(responseList);
    }

    @Override
    protected void onMoreDataDownloaded(List<Message> responseList) {
        new TrackDiscoverVideoList.VideoLoadMore().send(mPublisherUserId);
        mAdapter.add(responseList);
    }

    @Override
    protected void onSavedDataRestored(List<Message> restoredData) {
        mAdapter.setList(restoredData);
    }

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.no_video);
    }

    @Override
    public void onNexxGenNewsVideoItemClick(Message message) {
        NexxGenNewsVideoDetailActivity.launch(getContext(), message.getId());
        // Tracking takes the message's embed at index 0 with the publisher id.
        new TrackDiscoverVideoList.VideoClick().send(mPublisherUserId, VideoUtil.getEmbed(message, 0));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(com.seltadex.edmodo.R.menu.menu_more_info, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The click counts as handled (returns true) even when no publisher has loaded yet, so
        // nothing opens and the event does not reach super.
        if (item.getItemId() == com.seltadex.edmodo.R.id.action_more_info) {
            if (mPublisher != null) {
                MoreInfoBottomSheetFragment f = MoreInfoBottomSheetFragment.newInstance(DiscoverResourceConverter.nexxgenNewsConverter(mPublisher), false);
                f.showOnResume(this);
                // The listener routes the sheet's callbacks, such as onLearnMoreClick, back to
                // this fragment.
                f.setListener(this);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShareToClassAndGroup(Attachable attachable) {
    }

    @Override
    public void onLearnMoreClick(long publisherId) {
        ActivityUtil.startActivity(this, PublisherDetailsActivity.createIntent(publisherId));
    }

    @Override
    public void onSaveClick(Message videoItem) {
        // The video is put under the "message" key of the result intent, with `RESULT_OK`, so the
        // caller gets back the saved item; the save is tracked afterwards.
        Intent intent = new Intent();
        intent.putExtra("message", videoItem);
        FragmentExtension.setResult(this, Activity.RESULT_OK, intent);
        new TrackDiscoverVideoList.VideoSave().send(mPublisherUserId, VideoUtil.getEmbed(videoItem, 0));
    }
}
