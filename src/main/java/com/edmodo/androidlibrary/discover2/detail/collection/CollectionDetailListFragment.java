package com.edmodo.androidlibrary.discover2.detail.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.bridge.IDiscoverBridge;
import com.edmodo.androidlibrary.bridge.IShareBridge;
import com.edmodo.androidlibrary.bridge.ModuleBridgeManager;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.discover2.DiscoverHome;
import com.edmodo.androidlibrary.datastructure.discover2.IDiscoverCard;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover2.SectionViewHolder;
import com.edmodo.androidlibrary.discover2.card.CardMoreActionSheetFragment;
import com.edmodo.androidlibrary.discover2.card.OnClickCardListener;
import com.edmodo.androidlibrary.discover2.viewall.DiscoverResourceListActivity;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetDiscoverCollectionRequest;
import com.edmodo.androidlibrary.network.get.GetDiscoverCollectionResourcesRequest;
import com.edmodo.androidlibrary.util.ActivityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one collection: a header, one section per resource kind, and a reaction footer. All data
 * comes from a single page.
 */
public class CollectionDetailListFragment extends PagedRequestFragment<DiscoverHome, CollectionDetailListAdapter> implements
        OnClickCardListener, CardMoreActionSheetFragment.CardMoreActionListener, SectionViewHolder.OnClickSectionHeaderListener {

    private long mCollectionId;
    /**
     * Set by the first request and read later by the header, footer and share action; it is null
     * until that request succeeds.
     */
    DiscoverCollection mDiscoverCollection;

    private IDiscoverBridge mDiscoverBridge;
    private IShareBridge mShareBridge;

    public static CollectionDetailListFragment newInstance(long collectionId) {
        Bundle args = new Bundle();
        CollectionDetailListFragment fragment = new CollectionDetailListFragment();
        args.putLong("collection_id", collectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            try {
                // A missing argument leaves the id at 0.
                mCollectionId = getArguments().getLong("collection_id");
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        mDiscoverBridge = ModuleBridgeManager.getInstance().getBridge(IDiscoverBridge.class);
        mShareBridge = ModuleBridgeManager.getInstance().getBridge(IShareBridge.class);
    }

    @Override
    protected EdmodoRequest<List<DiscoverHome>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<DiscoverHome>> cb,
                                                                         final int pageNum) {
        // Keeps the headers of the resources request so the final callback can report them with
        // the transformed list.
        final Map<String, String> responseHeaders = new HashMap<>();
        // Get the collection, then its resources
        return RequestFlow.create()
                .request(new GetDiscoverCollectionRequest(mCollectionId, null))
                .onSuccess((data, headers) -> {
                    mDiscoverCollection = data;
                })
                .request(new GetDiscoverCollectionResourcesRequest(mCollectionId, null))
                .onSuccess((data, headers) -> {
                    responseHeaders.putAll(headers);
                })
                .map(data -> {
                    // getActivity() can be null if the fragment was detached, so transform would
                    // fail when it reads strings.
                    return CollectionDataHelper.transform(getActivity(), data);
                })
                .onSuccess(data -> {
                    cb.onSuccess(data, responseHeaders);
                })
                .onError(cb::onError)
                .onCancel(cb::onCancel)
                .toEdmodoRequest();
    }

    @Nullable
    @Override
    protected String getNoDataString() {
        // A null no-data string leaves the empty-state text to the base fragment.
        return null;
    }

    @Override
    protected CollectionDetailListAdapter getAdapter() {
        return new CollectionDetailListAdapter(this, this);
    }

    @Override
    protected EdmodoRequest<List<DiscoverHome>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<DiscoverHome>> cb,
                                                                      int nextPage) {
        // No multiple page support
        return null;
    }

    @Override
    protected void onInitialDownloadSuccess() {
        super.onInitialDownloadSuccess();

        // Add collection to header after items download
        mAdapter.addHeaderItemDirectly(CollectionDetailListAdapter.HEADER_COLLECTION, mDiscoverCollection);
        // The header and footer are added only after the initial download; a restore through
        // onSavedDataRestored sets only the list and adds neither.
        mAdapter.addFooterItemDirectly(CollectionDetailListAdapter.FOOTER_REACTION, mDiscoverCollection);
    }

    @Override
    protected void onSavedDataRestored(List<DiscoverHome> savedData) {
        mAdapter.setList(savedData);
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover2_collection_detail_list_fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The more-info menu shows only for user type 1.
        if (Session.getCurrentUserType() == 1) {
            inflater.inflate(R.menu.menu_more_info, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_more_info) {
            if (mShareBridge != null) {
                mShareBridge.onAttachableShareButtonClick(this, mDiscoverCollection, R.string.collection_share);
            }
            // The click counts as handled even when no share bridge is present.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewAllClick(DiscoverHome discoverHome) {
        Intent intent = DiscoverResourceListActivity.createIntent(getActivity(), discoverHome.getTitleTranslationFallback(), discoverHome.getQuery());
        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    public void onThumbnailClick(DiscoverSingleResource singleResource) {
        // Only app and game thumbnails open the publisher web view; other types do nothing on a
        // thumbnail tap.
        if ((singleResource.isApp() || singleResource.isGame())) {
            // Unlike the other handlers, this one does not check mDiscoverBridge for null.
            mDiscoverBridge.startPublisherWebViewActivity(getActivity(), singleResource.getId());
        }
    }

    @Override
    public void onViewCollection(long collectionId) {
        // no-op
    }

    @Override
    public void onItemClick(IDiscoverCard discoverCard) {
        if (mDiscoverBridge != null && discoverCard instanceof DiscoverSingleResource) {
            DiscoverSingleResource singleResource = (DiscoverSingleResource) discoverCard;
            // NexxGen news videos open by source id; all other single resources open the general
            // detail screen.
            if (singleResource.isNexxGenNewsVideo()) {
                mDiscoverBridge.startNexxGenNewsVideoDetailActivity(getActivity(), singleResource.getSourceId());
            } else {
                mDiscoverBridge.startResourceDetailActivity(getActivity(), singleResource);
            }
        }
    }

    @Override
    public void onMoreClick(IDiscoverCard discoverCard) {
        CardMoreActionSheetFragment fragment = CardMoreActionSheetFragment.newInstance(discoverCard);
        fragment.setListener(this);
        fragment.showOnResume(this);
    }

    @Override
    public void onTypeIconClick(DiscoverSingleResource singleResource) {
        if (mDiscoverBridge != null) {
            mDiscoverBridge.startPublisherDetailsActivity(getActivity(), singleResource.getCreatorId());
        }
    }

    @Override
    public void onLearnMoreClick(long publisherId) {
        if (mDiscoverBridge != null) {
            mDiscoverBridge.startPublisherDetailsActivity(getActivity(), publisherId);
        }
    }

    @Override
    public void onShareToClassAndGroup(IDiscoverCard byDiscoverCard) {
        if (mShareBridge != null) {
            mShareBridge.shareToClassAndGroup(this, byDiscoverCard);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 806 is the request code handled here for the share result; every other code goes to the
        // base class.
        if (requestCode == 806) {
            if (resultCode == Activity.RESULT_OK) {
                // "message" is the extra read for the share success snackbar.
                Message message = data.getParcelableExtra("message");

                if (mShareBridge != null) {
                    mShareBridge.showShareSuccessSnackBar(getActivity(), getView(), message);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
