/*
 * Shows the discover home screen as a list of sections loaded by one request, and turns taps
 * inside those sections into navigation. As a PagedRequestFragment it supplies the initial
 * GetDiscoverHomeRequest, adapter, layout and empty text, and returns null for the next-page
 * request. The fragment itself is the header, card and more-sheet listener. Each handler that
 * navigates through a bridge looked up in onCreate does nothing when that bridge is absent.
 * Sharing opens another screen whose result returns through onActivityResult.
 */
package com.edmodo.androidlibrary.discover2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.bridge.IDiscoverBridge;
import com.edmodo.androidlibrary.bridge.ILibraryBridge;
import com.edmodo.androidlibrary.bridge.IShareBridge;
import com.edmodo.androidlibrary.bridge.ModuleBridgeManager;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover2.card.CardMoreActionSheetFragment;
import com.edmodo.androidlibrary.discover2.card.OnClickCardListener;
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity;
import com.edmodo.androidlibrary.discover2.viewall.DiscoverResourceListActivity;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetDiscoverHomeRequest;
import com.edmodo.app.util.ActivityUtil;

import java.util.List;

public class DiscoverHomeFragment extends PagedRequestFragment<DiscoverHome, DiscoverHomeAdapter>
        implements OnClickCardListener,
                   SectionViewHolder.OnClickSectionHeaderListener,
                   CardMoreActionSheetFragment.CardMoreActionListener {

    private IDiscoverBridge mDiscoverBridge;
    private IShareBridge mShareBridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu is called and the library menu appears.
        setHasOptionsMenu(true);

        // Both bridges are fetched once here and may be null; every use below checks first.
        mDiscoverBridge = ModuleBridgeManager.getInstance().getBridge(IDiscoverBridge.class);
        mShareBridge = ModuleBridgeManager.getInstance().getBridge(IShareBridge.class);
    }

    @Override
    protected EdmodoRequest<List<DiscoverHome>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<DiscoverHome>> callback, int cachedDataLength) {
        // The whole home list comes from this one request; cachedDataLength is not used.
        return new GetDiscoverHomeRequest(callback);
    }

    @Override
    protected EdmodoRequest<List<DiscoverHome>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<DiscoverHome>> callback, int requestOffset) {
        // No request is built for further pages; all sections arrive with the initial request.
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected DiscoverHomeAdapter getAdapter() {
        return new DiscoverHomeAdapter(this, this);
    }

    @Override
    protected void onSavedDataRestored(List<DiscoverHome> savedData) {
        // Restored data goes straight to the adapter, with no new request from here.
        mAdapter.setList(savedData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover2_home_fragment;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.home_discover_empty);
    }

    @Override
    public String getPath() {
        return "discover";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu resource differs by role; only action_library is handled below, and every other
        // item goes to the base class.
        int menuRes = Session.isTeacher() ? R.menu.menu_library_teacher : R.menu.menu_library_student;
        inflater.inflate(menuRes, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_library) {
            // Fetched at tap time rather than in onCreate; if it is absent, the tap is still
            // consumed by returning true.
            ILibraryBridge libraryBridge = ModuleBridgeManager.getInstance().getBridge(ILibraryBridge.class);

            if(libraryBridge != null) {
                libraryBridge.startLibraryActivity(getActivity());
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewAllClick(DiscoverHome discoverHome) {
        // Opens the full list for one section, passing its fallback-translated title and its
        // query.
        Intent intent = DiscoverResourceListActivity.createIntent(getActivity(), discoverHome.getTitleTranslationFallback(), discoverHome.getQuery());
        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    public void onThumbnailClick(DiscoverSingleResource resource) {
        // Only games and apps launch from thumbnail
        if((resource.isApp() || resource.isGame()) && mDiscoverBridge != null) {
            mDiscoverBridge.startPublisherWebViewActivity(getActivity(), resource.getId());
        }
    }

    @Override
    public void onItemClick(IDiscoverCard card) {
        if(mDiscoverBridge != null) {
            if(card instanceof DiscoverSingleResource) {
                DiscoverSingleResource singleResource = (DiscoverSingleResource) card;

                // NexxGen news videos open by their source id; every other single resource opens
                // its detail screen with the whole object.
                if(singleResource.isNexxGenNewsVideo()) {
                    mDiscoverBridge.startNexxGenNewsVideoDetailActivity(getActivity(), singleResource.getSourceId());

                } else {
                    mDiscoverBridge.startResourceDetailActivity(getActivity(), singleResource);
                }

            } else if(card instanceof DiscoverCollection) {
                DiscoverCollection collection = (DiscoverCollection) card;
                // Uses the same collection-detail intent, with 0 as the second argument, as
                // onViewCollection.
                Intent intent = CollectionDetailListActivity.createIntent(collection.getId(), 0);
                ActivityUtil.startActivity(getActivity(), intent);
            }
        }
    }

    @Override
    public void onMoreClick(IDiscoverCard card) {
        CardMoreActionSheetFragment moreFragment = CardMoreActionSheetFragment.newInstance(card);
        moreFragment.setListener(this);
        // This fragment is set as the sheet's listener, so the action picked there calls back into
        // the handlers below.
        moreFragment.showOnResume(this);
    }

    @Override
    public void onTypeIconClick(DiscoverSingleResource resource) {
        if(mDiscoverBridge != null) {
            // The type icon opens the publisher page of the resource's creator, looked up by
            // creator id.
            mDiscoverBridge.startPublisherDetailsActivity(getActivity(), resource.getCreatorId());
        }
    }

    @Override
    public void onLearnMoreClick(long publisherId) {
        if(mDiscoverBridge != null) {
            mDiscoverBridge.startPublisherDetailsActivity(getActivity(), publisherId);
        }
    }

    @Override
    public void onViewCollection(long collectionId) {
        Intent intent = CollectionDetailListActivity.createIntent(collectionId, 0);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    public void onShareToClassAndGroup(IDiscoverCard card) {
        if(mShareBridge != null) {
            // The card is passed on as an Attachable, and the outcome comes back through
            // onActivityResult.
            mShareBridge.shareToClassAndGroup(this, (Attachable) card);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 806: result of sharing to classes and groups
        if(requestCode == 806) {

            if(resultCode == Activity.RESULT_OK) {
                // The message extra is read only on RESULT_OK and handed to the share bridge for
                // the success snackbar.
                Message result = data.getParcelableExtra("message");

                if(mShareBridge != null) {
                    mShareBridge.showShareSuccessSnackBar(getActivity(), getView(), result);
                }
            }

        } else {
            // Every other request code goes to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
