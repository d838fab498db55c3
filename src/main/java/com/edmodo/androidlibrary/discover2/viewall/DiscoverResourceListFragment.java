/*
 * Paged list of discover resources, fetched with a query map and shown as vertical cards. The
 * paged base class asks for the first page through getInitialNetworkRequest and for later pages
 * through getMoreNetworkRequest. Card taps come back through OnClickCardListener and are routed to
 * detail screens, most of them through the discover bridge. The more button opens a card action
 * sheet whose share, publisher and collection callbacks also land here. A result arriving under
 * the share request code shows a success snackbar through the share bridge.
 */
package com.edmodo.androidlibrary.discover2.viewall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.bridge.IDiscoverBridge;
import com.edmodo.androidlibrary.bridge.IShareBridge;
import com.edmodo.androidlibrary.bridge.ModuleBridgeManager;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover2.card.CardMoreActionSheetFragment;
import com.edmodo.androidlibrary.discover2.card.OnClickCardListener;
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetDiscoverSingleResourcesRequest;
import com.edmodo.app.util.ActivityUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Discover resource list page
 */
public class DiscoverResourceListFragment
        extends PagedRequestFragment<DiscoverSingleResource, ResourceListAdapter>
        implements OnClickCardListener,
        CardMoreActionSheetFragment.CardMoreActionListener {
    /**
     * Both request builders ask for this many resources per page.
     */
    private static final int PAGE_SIZE = 8;

    // request code of the "share in a post" screen
    private static final int REQUEST_CODE_SHARE_IN_A_POST = 806;

    /**
     * Null when the argument is missing or is not a HashMap; it is passed to every request as it
     * is.
     */
    private HashMap<String, String> mQuery;

    private IDiscoverBridge mDiscoverBridge;
    private IShareBridge mShareBridge;

    public static DiscoverResourceListFragment newInstance(HashMap<String, String> query) {
        Bundle argument = new Bundle();
        DiscoverResourceListFragment fragment = new DiscoverResourceListFragment();

        argument.putSerializable("query", query);
        fragment.setArguments(argument);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getArguments() != null) {
            try {
                // A value that is not a HashMap makes the cast throw; the trace is printed and
                // mQuery stays null.
                mQuery = (HashMap<String, String>) getArguments().getSerializable("query");
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        // Either bridge may be null; handlers check before use.
        mDiscoverBridge = ModuleBridgeManager.getInstance().getBridge(IDiscoverBridge.class);
        mShareBridge = ModuleBridgeManager.getInstance().getBridge(IShareBridge.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter.showHeaderPlaceholderDirectly();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover2_fragment_resource_list;
    }

    @Override
    protected EdmodoRequest<List<DiscoverSingleResource>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<DiscoverSingleResource>> networkCallback,
            int page) {
        // The initial and load-more requests are built the same way; only the page number supplied
        // by the base class differs.
        return new GetDiscoverSingleResourcesRequest(mQuery,
                page,
                PAGE_SIZE,
                networkCallback);
    }

    @Override
    protected EdmodoRequest<List<DiscoverSingleResource>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<DiscoverSingleResource>> networkCallback,
            int page) {
        return new GetDiscoverSingleResourcesRequest(mQuery,
                page,
                PAGE_SIZE,
                networkCallback);
    }

    @Override
    protected ResourceListAdapter getAdapter() {
        // Passes this fragment as the card listener, so every card tap lands in the handlers
        // below.
        return new ResourceListAdapter(this);
    }

    @Override
    protected void onSavedDataRestored(List<DiscoverSingleResource> discoverItems) {
        // Restored data replaces the adapter list without a new request.
        mAdapter.setList(discoverItems);
    }

    @Override
    protected String getNoDataString() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void onThumbnailClick(DiscoverSingleResource discoverSingleResource) {
        // app or game
        if (mDiscoverBridge != null && (discoverSingleResource.isApp()
                || discoverSingleResource.isGame())) {
            mDiscoverBridge.startPublisherWebViewActivity(getActivity(),
                    discoverSingleResource.getId());
        }
    }

    @Override
    public void onItemClick(IDiscoverCard discoverItem) {
        // Without the discover bridge nothing opens, not even collections, although the collection
        // branch does not use the bridge.
        if (mDiscoverBridge != null) {
            if (discoverItem instanceof DiscoverSingleResource) {
                DiscoverSingleResource resource = (DiscoverSingleResource) discoverItem;
                // This kind of video opens its own detail screen keyed by the source id, not the
                // resource id.
                if (resource.isNexxGenNewsVideo()) {
                    // Nexx Gen News Video
                    mDiscoverBridge.startNexxGenNewsVideoDetailActivity(getActivity(),
                            resource.getSourceId());
                } else {
                    // Discover resource
                    mDiscoverBridge.startResourceDetailActivity(getActivity(), resource);
                }
            } else if (discoverItem instanceof DiscoverCollection) {
                DiscoverCollection collection = (DiscoverCollection) discoverItem;

                // Discover collection
                Intent intent = CollectionDetailListActivity.createIntent(collection.getId(), 0);

                ActivityUtil.startActivity(getActivity(), intent);
            }
        }
    }

    @Override
    public void onMoreClick(IDiscoverCard discoverItem) {
        // more action sheet
        CardMoreActionSheetFragment fragment = CardMoreActionSheetFragment.newInstance(discoverItem);
        fragment.setListener(this);
        fragment.showOnResume(this);
    }

    @Override
    public void onTypeIconClick(DiscoverSingleResource resource) {
        if (mDiscoverBridge != null) {
            // A type icon tap opens the publisher page of the resource's creator.
            mDiscoverBridge.startPublisherDetailsActivity(getActivity(),
                    resource.getCreatorId());
        }
    }

    @Override
    public void onLearnMoreClick(long publisherId) {
        if (mDiscoverBridge != null) {
            mDiscoverBridge.startPublisherDetailsActivity(getActivity(), publisherId);
        }
    }

    @Override
    public void onViewCollection(long collectionId) {
        // Unlike the card tap handler, this opens the collection screen without checking for the
        // discover bridge.
        Intent intent = CollectionDetailListActivity.createIntent(collectionId, 0);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    public void onShareToClassAndGroup(IDiscoverCard discoverItem) {
        // When the share bridge is absent, the share action does nothing.
        if (mShareBridge != null) {
            // share to class and group
            mShareBridge.shareToClassAndGroup(this, (Attachable) discoverItem);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the share result is handled here; every other request code goes to the base class.
        switch (requestCode) {
            case REQUEST_CODE_SHARE_IN_A_POST:
                // share to class and group
                if (resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK result gets here. Its message extra is passed to the
                    // success snackbar, and a cancelled share shows nothing.
                    Message shareMessage = data.getParcelableExtra("message");

                    if (mShareBridge != null) {
                        mShareBridge.showShareSuccessSnackBar(getActivity(),
                                getView(),
                                shareMessage);
                    }
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
