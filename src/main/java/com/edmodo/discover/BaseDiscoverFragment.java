/*
 * Base screen for discovery pages that list categories of apps, games and videos. Loading bypasses
 * the paging requests: both request getters return null and onMoreDataDownloaded ignores results,
 * so nothing paginates. Instead, downloadInitialData fetches publisher features, collects their
 * user ids into a set and passes it to the subclass's getDiscoverResources. The package-level
 * request builders write non-empty results into a shared BundleRequest under the keys "apps",
 * "games", "nexxgennews" and "recommended_videos". The matching get methods read those keys back
 * from a Bundle, turning each into a DiscoverCategory or null. Row clicks open detail, publisher
 * or video screens. Video screens are started with request code 802, and a RESULT_OK return
 * refreshes the whole list.
 */
package com.edmodo.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.page.discover.DiscoverResourceConverter;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover.HomeDiscoverAdapter;
import com.edmodo.androidlibrary.discover.MoreInfoBottomSheetFragment;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetDiscoverResourcesRequest;
import com.edmodo.androidlibrary.network.get.GetPublishersFeaturesRequest;
import com.edmodo.androidlibrary.network.get.GetRecommendedResourcesRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.VideoUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscover;
import com.edmodo.discover.nexxgen.NexxGenNewsVideoDetailActivity;
import com.edmodo.discover.nexxgen.NexxGenNewsVideoListActivity;
import com.edmodo.app.page.discover.resource.ResourceDetailActivity;
import com.edmodo.app.page.library.LibraryActivity;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseDiscoverFragment
        extends PagedRequestFragment<DiscoverCategory, HomeDiscoverAdapter>
        implements DiscoverResourceViewHolderListener,
        MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener {
    private static final int LAYOUT_ID = R.layout.home_discover_fragment;

    /**
     * Set in onCreate so the first onResume skips display tracking. On first show, display events
     * are sent from the request callbacks when data arrives; later resumes re-send them from the
     * adapter's current list.
     */
    private boolean mIsFirstCreate;

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFirstCreate = true;
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected void downloadInitialData() {
        // A full loading view appears only when nothing is shown yet. Otherwise the refreshing
        // indicator keeps the existing categories visible during reload.
        if (mAdapter.getListSize() == 0) {
            showLoadingView();
        } else {
            setRefreshing(true);
        }

        new GetPublishersFeaturesRequest(new NetworkCallbackWithHeaders<List<DiscoverResource.Publisher>>() {
            @Override
            public void onSuccess(List<DiscoverResource.Publisher> result, Map<String, String> headerMap) {
                // A null list shows the no-data view and skips loading resources. An empty list
                // still continues, with an empty id set.
                if (result == null) {
                    showNoDataView();
                    return;
                }

                // Collecting into a set drops duplicate user ids from the publisher list.
                HashSet<Long> publisherIds = new HashSet<>(Stream.of(result)
                        .map(DiscoverResource.Publisher::getUserId)
                        .toList());
                getDiscoverResources(publisherIds);
            }

            @Override
            public void onError(NetworkError error) {
                BaseDiscoverFragment.this.showErrorView();
            }
        }).addToQueue(this);
    }

    /**
     * Called only after the publisher features request succeeds with a non-null list, receiving
     * the ids gathered there.
     */
    protected abstract void getDiscoverResources(Set<Long> publisherUserIds);

    @Override
    protected HomeDiscoverAdapter getAdapter() {
        return new HomeDiscoverAdapter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onInitialDataDownloaded(List<DiscoverCategory> result) {
        if (Session.isEgyptUser()) {
            // Header view type for Egypt users
            mAdapter.addHeaderItemDirectly(2101, null);
        }
        mAdapter.setList(result);
    }

    @Override
    protected void onMoreDataDownloaded(List<DiscoverCategory> result) {
        //No more data, override these to disable pagination
    }

    @Override
    protected void onSavedDataRestored(List<DiscoverCategory> data) {
        mAdapter.setList(data);
    }

    @Override
    protected EdmodoRequest<List<DiscoverCategory>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<DiscoverCategory>> callback, int page) {
        // Returns null because loading runs through downloadInitialData's own request chain; the
        // same holds for the more-data request below.
        return null;
    }

    @Override
    protected EdmodoRequest<List<DiscoverCategory>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<DiscoverCategory>> callback, int page) {
        return null;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.home_discover_empty);
    }

    protected abstract int getMenuRes();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu resource comes from the subclass. onOptionsItemSelected handles only
        // action_library and passes every other item to the base.
        inflater.inflate(getMenuRes(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_library) {
            ActivityUtil.startActivity(this, new Intent(getActivity(), LibraryActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getPath() {
        return "discover";
    }

    @Override
    public void onViewAllClick(DiscoverCategoryTitle title) {
        if (title == null) {
            return;
        }

        // Only NEXXGEN_NEWS titles react; other types are ignored. Request code 802 is the one
        // onActivityResult matches to trigger a refresh.
        if (title.getType() == DiscoverCategoryTitle.NEXXGEN_NEWS) {
            ActivityUtil.startActivityForResult(
                    this,
                    NexxGenNewsVideoListActivity.createIntent(
                            getActivity(),
                            title.getName(),
                            148510519L),
                    802
            );

            // Tracked with the same fixed id passed to the list activity.
            new TrackDiscover.VideoViewAllClick().send(148510519L);
        }
    }

    @Override
    public void onMoreClick(DiscoverSingleResource resource) {
        MoreInfoBottomSheetFragment fragment = MoreInfoBottomSheetFragment.newInstance(resource);
        // This fragment receives the bottom sheet's callbacks.
        fragment.setListener(this);
        fragment.showOnResume(this);
    }

    @Override
    public void onBrandClick(long publisherUserId) {
        Context context = getContext();
        ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(publisherUserId));
    }

    @Override
    public void onAppAndGameNameClick(DiscoverSingleResource resource) {
        ResourceDetailActivity.openResourceDetailPage(getActivity(), resource);
    }

    @Override
    public void onItemClick(DiscoverSingleResource resource) {
        if (resource == null) {
            return;
        }

        // Apps and games open in the publisher web view by resource id; every other resource, and
        // any resource given to onAppAndGameNameClick, opens the detail page.
        if (resource.isApp() || resource.isGame()) {
            Context context = getContext();
            ActivityUtil.startActivity(context, PublisherWebViewActivity.createIntent(resource.getId()));
        } else {
            ResourceDetailActivity.openResourceDetailPage(getActivity(), resource);
        }
    }

    @Override
    public void onNexxGenNewsVideoItemClick(DiscoverResource.Publisher publisher, Message message) {
        ActivityUtil.startActivityForResult(this,
                NexxGenNewsVideoDetailActivity.createIntent(getActivity(), message.getId()),
                802);

        // With no publisher, the video click is tracked with user id 0.
        long publisherUserId = publisher != null ? publisher.getUserId() : 0;
        new TrackDiscover.VideoClick().send(publisherUserId, VideoUtil.getEmbed(message, 0));
    }

    @Override
    public void onLearnMoreClick(long publisherId) {
        ActivityUtil.startActivity(this, PublisherDetailsActivity.createIntent(publisherId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 802 is used by both the video list and video detail launches. An OK result reloads
        // everything and other results are ignored; other request codes go to the base class.
        if (requestCode == 802) {
            if (resultCode == Activity.RESULT_OK) {
                //Refresh item list.
                refreshData();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes, each category currently in the adapter re-sends its display event:
        // popular video categories one kind and NexxGen news categories the other.
        if (mIsFirstCreate) {
            mIsFirstCreate = false;
        } else {
            for (DiscoverCategory category : mAdapter.getList()) {
                if (category.isPopularVideo()) {
                    new TrackDiscover.PopularVideoDisplay().send();
                } else if (category.isNexxGenNewsVideo()) {
                    new TrackDiscover.VideoDisplay().send(148510519L);
                }
            }
        }
    }

    /*****************************************************************************
     * Network Request
     *****************************************************************************/
    EdmodoRequest<List<DiscoverResource>> getAppsRequest(final BundleRequest bundleRequest,
                                                         final Set<Long> publisherUserIds) {
        return new GetDiscoverResourcesRequest("apps",
                new NetworkCallbackWithHeaders<List<DiscoverResource>>() {
                    @Override
                    public void onSuccess(List<DiscoverResource> resources, Map<String, String> headers) {
                        // The converter receives the publisher ids. The result is stored only when
                        // non-empty, so a missing key makes getApps return null.
                        ArrayList<DiscoverSingleResource> ret =
                                DiscoverResourceConverter.appsConverter(resources, publisherUserIds);
                        if (ret != null && !ret.isEmpty()) {
                            bundleRequest.addData("apps", ret);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                    }
                });
    }

    EdmodoRequest<List<DiscoverResource>> getGamesRequest(final BundleRequest bundleRequest,
                                                          final Set<Long> publisherUserIds) {
        return new GetDiscoverResourcesRequest("games",
                new NetworkCallbackWithHeaders<List<DiscoverResource>>() {
                    @Override
                    public void onSuccess(List<DiscoverResource> resources, Map<String, String> headers) {
                        ArrayList<DiscoverSingleResource> ret =
                                DiscoverResourceConverter.gamesConverter(resources, publisherUserIds);
                        if (ret != null && !ret.isEmpty()) {
                            bundleRequest.addData("games", ret);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                    }
                });
    }

    EdmodoRequest<List<DiscoverResource>> getNexxgenNewsRequest(final BundleRequest bundle) {
        return new GetDiscoverResourcesRequest(
                148510519L,
                1,
                8,
                "videos",
                new NetworkCallbackWithHeaders<List<DiscoverResource>>() {
                    @Override
                    public void onSuccess(List<DiscoverResource> result, Map<String, String> headers) {
                        if (result != null && !result.isEmpty()) {
                            // Only the first resource of the result is stored under "nexxgennews",
                            // and its display event is tracked right away.
                            bundle.addData("nexxgennews", result.get(0));

                            new TrackDiscover.VideoDisplay().send(148510519L);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                    }
                });
    }

    EdmodoRequest<List<DiscoverSingleResource>> getRecommendedVideosRequest(final BundleRequest bundle) {
        String type = "video";
        return new GetRecommendedResourcesRequest(type,
                1,
                8,
                new NetworkCallbackWithHeaders<List<DiscoverSingleResource>>() {
                    @Override
                    public void onSuccess(List<DiscoverSingleResource> result, Map<String, String> headerMap) {
                        // Only an ArrayList is stored, because it is cast to one; a non-empty
                        // result of any other List type is dropped.
                        if (result instanceof ArrayList && !result.isEmpty()) {
                            bundle.addData("recommended_videos", (ArrayList<DiscoverSingleResource>) result);

                            new TrackDiscover.PopularVideoDisplay().send();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                    }
                });
    }


    /*****************************************************************************
     * Data process
     *****************************************************************************/

    DiscoverCategory getApps(DiscoverCategoryTitle title, Bundle bundle) {
        // Returns null when the key is missing or empty, so each category helper here yields
        // either a filled category or null.
        DiscoverCategory resources = null;
        ArrayList<DiscoverSingleResource> apps =
                bundle.getParcelableArrayList("apps");
        if (apps != null && !apps.isEmpty()) {
            resources = new DiscoverCategory(title, null, null, null, null, apps);
        }
        return resources;
    }

    DiscoverCategory getGames(DiscoverCategoryTitle title, Bundle bundle) {
        DiscoverCategory resource = null;
        ArrayList<DiscoverSingleResource> games =
                bundle.getParcelableArrayList("games");
        if (games != null && !games.isEmpty()) {
            resource = new DiscoverCategory(title, null, null, null, null, games);
        }
        return resource;
    }

    DiscoverCategory getNexxGenNews(DiscoverCategoryTitle title, Bundle bundle) {
        DiscoverCategory resource = null;

        ArrayList<DiscoverResource> resources = new ArrayList<>();
        // The news entry is a single parcelable wrapped in a one-element list. Anything that is
        // not a DiscoverResource yields a null category.
        Parcelable parcelable = bundle.getParcelable("nexxgennews");
        if (parcelable instanceof DiscoverResource) {
            resources.add((DiscoverResource) parcelable);
        }

        if (!resources.isEmpty()) {
            resource = new DiscoverCategory(title, resources);
        }
        return resource;
    }

    DiscoverCategory getRecommendedVideos(DiscoverCategoryTitle title, Bundle bundle) {
        DiscoverCategory resource = null;

        ArrayList<DiscoverSingleResource> resources = bundle.getParcelableArrayList(
                "recommended_videos");
        if (resources != null && !resources.isEmpty()) {
            resource = new DiscoverCategory(title, null, null, null, null, resources);
        }
        return resource;
    }
}
