/*
 * Shows one discover collection as a list of category rows, for the collection id passed in its
 * arguments. The initial request first fetches the collection and keeps it in mDiscoverCollection,
 * then fetches the collection's resources. CollectionResourceTransform turns the two results into
 * rows, which go to the paging base class along with the headers from the resources call. The
 * fragment also handles the adapter's click callbacks and the more-info bottom sheet, opening
 * publisher or resource pages and sharing items. The menu share action reuses the collection kept
 * by the initial request.
 */
package com.edmodo.app.page.discover.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.flow.RequestFlow;
import com.edmodo.app.model.network.get.GetDiscoverCollectionRequest;
import com.edmodo.app.model.network.get.GetDiscoverCollectionResourcesRequest;
import com.edmodo.app.page.common.PagedRequestFragment;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover.MoreInfoBottomSheetFragment;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity;
import com.edmodo.app.page.discover.resource.ResourceDetailActivity;
import com.edmodo.app.track.TrackDiscover;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.MessageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionDetailFragment
        extends PagedRequestFragment<DiscoverCategory, CollectionDetailAdapter>
        implements DiscoverResourceViewHolderListener,
        MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener {

    private static final int LAYOUT_ID = R.layout.discover_collection_detail_fragment;

    private long mCollectionId;
    private DiscoverCollection mDiscoverCollection;

    public static CollectionDetailFragment newInstance(long collectionId) {
        Bundle args = new Bundle();
        args.putLong("collection_id", collectionId);

        CollectionDetailFragment fragment = new CollectionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Read here, before any request is built, because both requests in
            // getInitialNetworkRequest use mCollectionId.
            mCollectionId = getArguments().getLong("collection_id");
        }

        setHasOptionsMenu(true);
    }

    @Override
    protected EdmodoRequest<List<DiscoverCategory>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<DiscoverCategory>> callback,
            int requestCode) {

        // Filled by the resources step and read by the final success step, so the callback gets
        // the second call's headers rather than the first's.
        Map<String, String> paginationHeaderMap = new HashMap<>();

        // The order matters: the map step passes mDiscoverCollection, which the first onSuccess
        // sets. If the collection request came second, the transform would see a stale or null
        // collection and leave out the header and reaction rows.
        return RequestFlow.create()
                .request(new GetDiscoverCollectionRequest(mCollectionId, null))
                .onSuccess((discoverCollection, headerMap)
                        -> mDiscoverCollection = discoverCollection)
                .request(
                        new GetDiscoverCollectionResourcesRequest(
                                mCollectionId,
                                null))
                .onSuccess((resource, headerMap)
                        -> paginationHeaderMap.putAll(headerMap))
                .map((resource) -> CollectionResourceTransform.transform(
                        getActivity(),
                        mDiscoverCollection,
                        resource))
                .onSuccess((transforms)
                        -> callback.onSuccess(transforms, paginationHeaderMap))
                .onError(callback::onError)
                .onCancel(callback::onCancel)
                .toEdmodoRequest();
    }

    @Override
    protected EdmodoRequest<List<DiscoverCategory>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<DiscoverCategory>> callback,
            int requestCode) {
        // No request is built for later pages.
        return null;
    }

    @Override
    protected CollectionDetailAdapter getAdapter() {
        return new CollectionDetailAdapter(this);
    }

    @Override
    protected void onMoreDataDownloaded(List<DiscoverCategory> list) {

    }

    @Override
    protected void onSavedDataRestored(List<DiscoverCategory> list) {
        // A restored list goes straight to the adapter without a network request.
        mAdapter.setList(list);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.home_discover_empty);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Only teachers get the more-info item, which matches the teacher-only reaction row built
        // in CollectionResourceTransform.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            inflater.inflate(R.menu.menu_more_info, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_more_info) {
            // mDiscoverCollection is null until the initial request succeeds. Tapping before then
            // fails both instanceof checks in onShareClick, so nothing happens.
            onShareClick(mDiscoverCollection);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMoreClick(DiscoverSingleResource resource) {

        MoreInfoBottomSheetFragment bottomSheetFragment =
                MoreInfoBottomSheetFragment.newInstance(resource);
        // This fragment is set as the sheet's listener, so the sheet's actions come back to the
        // listener methods below.
        bottomSheetFragment.showOnResume(this);
        bottomSheetFragment.setListener(this);
    }

    @Override
    public void onBrandClick(long publisherId) {
        ActivityUtil.startActivity(
                getContext(),
                PublisherDetailsActivity.createIntent(publisherId));
    }

    @Override
    public void onAppAndGameNameClick(DiscoverSingleResource resource) {
        ResourceDetailActivity.openResourceDetailPage(getActivity(), resource);
    }

    @Override
    public void onItemClick(DiscoverSingleResource resource) {
        // Apps and games open a publisher web view keyed by the resource id. Every other resource
        // opens its detail page.
        if (resource.isApp() || resource.isGame()) {
            // App or Game
            ActivityUtil.startActivity(
                    getContext(),
                    PublisherWebViewActivity.createIntent(resource.getId()));
        } else {
            // Other
            ResourceDetailActivity.openResourceDetailPage(getActivity(), resource);
        }
    }

    @Override
    public void onShareClick(Attachable attachable) {

        // Collections share their link with the collection_share text and send a tracking event
        // with the collection id. Single resources share without tracking. Any other Attachable,
        // or null, is ignored.
        if (attachable instanceof DiscoverCollection) {

            DiscoverCollection collection = (DiscoverCollection) attachable;
            MessageUtil.onAttachableShareButtonClick(this, collection.getLink(), R.string.collection_share);

            new TrackDiscover.CollectionShareBtnEvent().send(collection.getId());
        } else if (attachable instanceof DiscoverSingleResource) {

            DiscoverSingleResource resource = (DiscoverSingleResource) attachable;
            // Videos are shared as a non-autoplay embed; other resources are shared as a link to
            // their detail page.
            Attachable link = resource.isVideo()
                    ? (Attachable) resource.createNotAutoPlayEmbed()
                    : resource.createDetailPageLink();

            MessageUtil.onAttachableShareButtonClick(this, link, R.string.share);
        }
    }

    @Override
    public void onLearnMoreClick(long publisherId) {
        Context context = getActivity();
        ActivityUtil.startActivity(
                this,
                PublisherDetailsActivity.createIntent(publisherId));
    }

    @Override
    public void onShareToClassAndGroup(Attachable attachable) {
        MessageUtil.shareToClassAndGroup(this, attachable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 806 is handled here; every other code goes to the superclass.
        switch (requestCode) {
            case 806: {
                // On RESULT_OK the returned intent must carry a "message" parcelable, which is
                // shown in the share-success snackbar.
                if (resultCode == Activity.RESULT_OK) {
                    Message message = data.getParcelableExtra("message");
                    MessageUtil.showShareSuccessSnackBar(getActivity(), getView(), message);
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
