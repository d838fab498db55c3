/*
 * Shows a paged list of recommended video resources, 10 per page, fetched with
 * `GetRecommendedResourcesRequest` at the offset the paging base class supplies. Row actions
 * arrive through `DiscoverResourceViewHolderListener`. Tapping a row opens the resource's detail
 * page and tracks it. Share opens the share flow with an embed that does not autoplay. Save only
 * records a tracking event. When the share screen returns under request code 806, onActivityResult
 * shows a success snackbar for the shared message.
 */
package com.edmodo.discover.popular;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover.popular.PopularVideoListAdapter;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetRecommendedResourcesRequest;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.androidlibrary.util.track.TrackDiscoverVideoList;
import com.edmodo.app.page.discover.resource.ResourceDetailActivity;
import com.edmodo.util.MessageUtil;

import java.util.List;

public class PopularVideoListFragment extends PagedRequestFragment<DiscoverSingleResource, PopularVideoListAdapter>
        implements DiscoverResourceViewHolderListener {

    /**
     * Number of resources asked for in each page request.
     */
    private static final int PAGE_SIZE = 10;

    public static PopularVideoListFragment newInstance() {
        // The bundle stays empty because the request needs no parameters apart from the paging
        // offset.
        Bundle arguments = new Bundle();
        PopularVideoListFragment fragment = new PopularVideoListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected EdmodoRequest<List<DiscoverSingleResource>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<DiscoverSingleResource>> networkCallback, int offset) {
        return getRecommendationRequest(offset, networkCallback);
    }

    /**
     * The first page and later pages use this same request and differ only by offset, for example
     * 0 then 10; the callback is passed straight to the request with no mapping step.
     */
    private EdmodoRequest<List<DiscoverSingleResource>> getRecommendationRequest(int offset, NetworkCallbackWithHeaders<List<DiscoverSingleResource>> networkCallback) {
        return new GetRecommendedResourcesRequest("video", offset, PAGE_SIZE, networkCallback);
    }

    @Override
    protected EdmodoRequest<List<DiscoverSingleResource>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<DiscoverSingleResource>> networkCallback, int offset) {
        return getRecommendationRequest(offset, networkCallback);
    }

    @Override
    protected PopularVideoListAdapter getAdapter() {
        return new PopularVideoListAdapter(this);
    }

    @Override
    protected int getLayoutId() {
        return com.edmodo.androidlibrary.R.layout.fragment_popular_video_list;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onInitialDataDownloaded(List<DiscoverSingleResource> responseList) {
        new TrackDiscoverVideoList.PopularVideoDisplay().send();
        // The first page is added to the adapter's current list, while restored data
        // (onSavedDataRestored) replaces the list outright.
        mAdapter.add(responseList);
    }

    @Override
    protected void onMoreDataDownloaded(List<DiscoverSingleResource> responseList) {
        new TrackDiscoverVideoList.PopularVideoLoadMore().send();
        mAdapter.add(responseList);
    }

    @Override
    protected void onSavedDataRestored(List<DiscoverSingleResource> restoredData) {
        mAdapter.setList(restoredData);
    }

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.no_video);
    }


    @Override
    public void onItemClick(DiscoverSingleResource resource) {
        ResourceDetailActivity.openResourceDetailPage(getActivity(), resource);
        // Tracking runs only for a non-null resource, and it needs that resource converted to the
        // library's own `DiscoverSingleResource` type first.
        if (resource != null) {
            new TrackDiscoverVideoList.PopularVideoClick().send(ModelBridge.convert(resource,
                    com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource.class));
        }
    }

    @Override
    public void onShareClick(Attachable attachable) {
        // Other attachable types are ignored; for a resource, the share flow uses its non-autoplay
        // embed and is then tracked.
        if (attachable instanceof com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource) {
            com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource resource = (com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource)attachable;
            MessageUtil.onAttachableShareButtonClick(this, resource.createNotAutoPlayEmbed(), com.edmodo.androidlibrary.R.string.share);
            new TrackDiscoverVideoList.PopularVideoShare().send(resource);
        }
    }

    @Override
    public void onSaveClick(Attachable attachable) {
        // Saving here records only a tracking event; no result is sent back to the caller.
        if (attachable instanceof com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource) {
            com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource resource = (com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource)attachable;
            new TrackDiscoverVideoList.PopularVideoSave().send(resource);
        }
    }

    @Override
    public void onBrandClick(long publisherId) {
    }

    @Override
    public void onMoreClick(DiscoverSingleResource resource) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of sharing a resource to classes and groups.
            case 806:
                if (resultCode == Activity.RESULT_OK) {
                    // On `RESULT_OK` the result intent is read without a null check, so the share
                    // screen has to return an intent that carries the shared message under
                    // "message".
                    Message message = data.getParcelableExtra("message");
                    MessageUtil.showShareSuccessSnackBar(getActivity(), getView(), message);
                }
                break;
            default:
                // Other request codes go to the base class so that its own results are still
                // handled.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
