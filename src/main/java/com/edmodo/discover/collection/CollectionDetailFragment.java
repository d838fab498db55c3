/*
 * Shows one Discover collection as a list of categories. The first load chains two requests: the
 * collection itself, kept in mDiscoverCollection, then its resources. CollectionResourceTransform
 * turns the resources into categories using that stored collection. Paging is off, and the
 * teacher-only more-info menu item shares the loaded collection. Row taps open publisher pages,
 * web views, resource details or a bottom sheet.
 */
package com.edmodo.discover.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.discover.CollectionResource;
import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover.MoreInfoBottomSheetFragment;
import com.edmodo.androidlibrary.discover.collection.CollectionDetailAdapter;
import com.edmodo.androidlibrary.discover.collection.CollectionResourceTransform;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetDiscoverCollectionRequest;
import com.edmodo.androidlibrary.network.get.GetDiscoverCollectionResourcesRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.androidlibrary.util.track.TrackDiscover;
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity;
import com.edmodo.app.page.discover.resource.ResourceDetailActivity;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;
import com.edmodo.util.MessageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionDetailFragment extends
        PagedRequestFragment<DiscoverCategory, CollectionDetailAdapter>
        implements DiscoverResourceViewHolderListener, MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener {

    private static final int LAYOUT_ID = com.edmodo.androidlibrary.R.layout.discover_collection_detail_fragment;

    private long mCollectionId;
    private DiscoverCollection mDiscoverCollection;

    public static CollectionDetailFragment newInstance(long collectionID) {
        Bundle args = new Bundle();
        args.putLong("collection_id", collectionID);
        CollectionDetailFragment fragment = new CollectionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the id stays 0; newInstance always supplies it.
            mCollectionId = getArguments().getLong("collection_id");
        }
        setHasOptionsMenu(true);
    }

    @Override
    protected EdmodoRequest<List<DiscoverCategory>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<DiscoverCategory>> callback, int page) {
        // The final success step after map receives no headers, so the resources response headers
        // are copied here and passed on. The collection request's headers are not kept.
        final Map<String, String> errorHeaders = new HashMap<>();

        return RequestFlow
                .create()
                .request(new GetDiscoverCollectionRequest(mCollectionId, null))
                .onSuccess((result, headers) -> mDiscoverCollection = result)
                .request(new GetDiscoverCollectionResourcesRequest(mCollectionId, null))
                .onSuccess((result, headers) -> errorHeaders.putAll(headers))
                .map((CollectionResource result) ->
                        CollectionResourceTransform.transform(getActivity(), mDiscoverCollection, result))
                .onSuccess(result -> {
                    // special case to ensure headers are preserved
                    callback.onSuccess(result, errorHeaders);
                })
                .onError(callback::onError)
                .onCancel(callback::onCancel)
                .toEdmodoRequest();
    }

    @Override
    protected CollectionDetailAdapter getAdapter() {
        return new CollectionDetailAdapter(this);
    }

    @Override
    protected void onSavedDataRestored(List<DiscoverCategory> savedData) {
        // Restored categories go straight to the adapter without fetching again.
        mAdapter.setList(savedData);
    }

    @Override
    protected void onMoreDataDownloaded(List<DiscoverCategory> data) {
        // Don't currently support paging
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Don't currently need an ItemDecoration
        return null;
    }

    @Override
    protected EdmodoRequest<List<DiscoverCategory>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<DiscoverCategory>> callback, int page) {
        // Returning null pairs with the empty onMoreDataDownloaded, so only the initial request
        // loads data.
        return null;
    }

    @Override
    protected String getNoDataString() {
        return getString(com.seltadex.edmodo.R.string.home_discover_empty);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only teachers get the more-info menu
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            inflater.inflate(com.seltadex.edmodo.R.menu.menu_more_info, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Shares the whole collection through the Object overload. If loading has not finished,
        // mDiscoverCollection is null, matches neither instanceof check and nothing happens.
        if (itemId == com.seltadex.edmodo.R.id.action_more_info) {
            onShareClick((Object) mDiscoverCollection);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onMoreClick(DiscoverSingleResource resource) {
        MoreInfoBottomSheetFragment moreInfoBottomSheetFragment = MoreInfoBottomSheetFragment.newInstance(resource);
        // This fragment is set as the sheet's listener, so the sheet's callbacks are handled by
        // this fragment.
        moreInfoBottomSheetFragment.showOnResume(this);
        moreInfoBottomSheetFragment.setListener(this);
    }

    @Override
    public void onBrandClick(long id) {
        ActivityUtil.startActivity(getContext(), PublisherDetailsActivity.createIntent(id));
    }

    /**
     * Opens the detail page of the given resource.
     */
    @Override
    public void onAppAndGameNameClick(DiscoverSingleResource singleResource) {
        ResourceDetailActivity.openResourceDetailPage(getActivity(), singleResource);
    }

    @Override
    public void onItemClick(DiscoverSingleResource resource) {
        // Expects a non-null resource, since its methods are called directly. The web view is
        // keyed by the resource id.
        if (resource.isApp() || resource.isGame()) {
            // Publisher apps and Games open in a webview
            ActivityUtil.startActivity(getContext(), PublisherWebViewActivity.createIntent(resource.getId()));
        } else {
            ResourceDetailActivity.openResourceDetailPage(getActivity(), resource);
        }
    }

    @Override
    public void onShareClick(Attachable attachable) {
        // The cast to Object selects the private overload, so library attachables and the app
        // collection go through one set of checks.
        onShareClick((Object) attachable);
    }

    /**
     * The collection is the app's model, which is no library Attachable, so the item is taken as
     * an Object here.
     */
    private void onShareClick(Object attachable) {
        if (attachable instanceof DiscoverCollection) {
            DiscoverCollection collection = (DiscoverCollection) attachable;
            MessageUtil.onAttachableShareButtonClick(this, ModelBridge.toLibraryAttachable(collection.getLink())
                    , com.seltadex.edmodo.R.string.collection_share);
            new TrackDiscover.CollectionShareBtnEvent().send(collection.getId());
        } else if (attachable instanceof com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource) {
            com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource singleResource =
                    (com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource) attachable;
            // Videos share an embed that does not autoplay, and other resources share a
            // detail-page link, as on the teacher Discover screen but without tracking.
            Attachable attachableShare = singleResource.isVideo()
                    ? singleResource.createNotAutoPlayEmbed() : singleResource.createDetailPageLink();
            MessageUtil.onAttachableShareButtonClick(this, attachableShare, com.edmodo.androidlibrary.R.string.share);
        }
    }

    @Override
    public void onLearnMoreClick(long publisherId) {
        Intent intent = PublisherDetailsActivity.createIntent(publisherId);
        ActivityUtil.startActivity(this, intent);
    }

    @Override
    public void onShareToClassAndGroup(Attachable attachable) {
        MessageUtil.shareToClassAndGroup(this, attachable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same 806 handling as the Discover fragment: RESULT_OK shows a snackbar for the returned
        // message, and other codes go to the base class.
        if (requestCode == 806) {
            if (resultCode == Activity.RESULT_OK) {
                Message message = data.getParcelableExtra("message");
                MessageUtil.showShareSuccessSnackBar(getActivity(), getView(), message);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
