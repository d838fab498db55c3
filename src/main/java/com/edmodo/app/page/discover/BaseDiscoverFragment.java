/*
 * Shared base for the discover screen. It first fetches the featured publishers, collects their
 * user ids into a set, and passes that set to the subclass's getDiscoverResources, which batches
 * the per-category requests built here into one BundleRequest. Each request's success callback
 * stores a non-empty result under a fixed key ("apps", "games", "nexxgennews",
 * "recommended_videos"). The matching getApps, getGames, getNexxGenNews and getRecommendedVideos
 * read that same key back from the callback bundle and build one DiscoverCategory, or return null
 * when nothing was stored. The class also routes adapter clicks to detail, list and web-view
 * activities, sends tracking events, and reloads when a screen opened with request code 802
 * returns RESULT_OK.
 */
package com.edmodo.app.page.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.BundleRequest;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetDiscoverResourcesRequest;
import com.edmodo.app.model.network.get.GetPublishersFeaturesRequest;
import com.edmodo.app.model.network.get.GetRecommendedResourcesRequest;
import com.edmodo.app.page.common.PagedRequestFragment;
import com.edmodo.app.page.discover.nexxgen.NexxGenNewsVideoDetailActivity;
import com.edmodo.app.page.discover.nexxgen.NexxGenNewsVideoListActivity;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity;
import com.edmodo.app.page.discover.resource.ResourceDetailActivity;
import com.edmodo.app.page.library.LibraryActivity;
import com.edmodo.app.track.TrackDiscover;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.VideoUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply getDiscoverResources and getMenuRes. The more-data hooks here return null or
 * do nothing, so the list is filled in one pass.
 */
public abstract class BaseDiscoverFragment extends PagedRequestFragment<DiscoverCategory, HomeDiscoverAdapter>
implements DiscoverResourceViewHolderListener, MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener {

    private static final int LAYOUT_ID = com.edmodo.androidlibrary.R.layout.home_discover_fragment;

    /**
     * Stays true from onCreate until the first onResume. On that first showing, onResume skips
     * display tracking because the request callbacks below already send those events.
     */
    private boolean mIsFirstCreate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFirstCreate = true;
        // Enables onCreateOptionsMenu, which inflates the subclass's getMenuRes.
        setHasOptionsMenu(true);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void downloadInitialData() {
        // The full loading view is used only when nothing is listed yet. Otherwise the refresh
        // spinner keeps the current items visible, and the subclass callbacks clear it with
        // setRefreshing(false).
        if (mAdapter.getListSize() == 0) {
            showLoadingView();
        } else {
            setRefreshing(true);
        }

        new GetPublishersFeaturesRequest(
                new NetworkCallbackWithHeaders<List<DiscoverResource.Publisher>>() {
                    @Override
                    public void onSuccess(List<DiscoverResource.Publisher> publishers,
                            Map<String, String> headers) {
                        // A null list shows the empty view and skips every category request. An
                        // empty list instead continues with an empty id set.
                        if (publishers == null) {
                            showNoDataView();
                            return;
                        }

                        // The HashSet drops duplicate ids. The set feeds the app and game
                        // converters and the subclasses' contains check for the constant
                        // 148510519, which the NexxGen requests also use.
                        Set<Long> publisherUserIds = new HashSet<>(
                                Stream.of(publishers)
                                        .map(DiscoverResource.Publisher::getUserId)
                                        .toList());
                        getDiscoverResources(publisherUserIds);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // A failed publisher fetch shows the error view, and no category request
                        // is made.
                        showErrorView();
                    }
                }).addToQueue(this);
    }

    /**
     * Called only after the publisher fetch succeeds with a non-null list. Implementations here
     * batch the request factories below and finish by passing the built categories to
     * modifyInitialData.
     */
    protected abstract void getDiscoverResources(Set<Long> publisherUserIds);

    protected abstract int getMenuRes();

    @Override
    protected HomeDiscoverAdapter getAdapter() {
        return new HomeDiscoverAdapter(this);
    }

    /**
     * Returns no request, because the initial load is started by downloadInitialData above.
     */
    @Override
    protected EdmodoRequest<List<DiscoverCategory>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<DiscoverCategory>> callback, int requestId) {
        return null;
    }

    @Override
    protected EdmodoRequest<List<DiscoverCategory>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<DiscoverCategory>> callback, int requestId) {
        return null;
    }

    @Override
    protected void onInitialDataDownloaded(List<DiscoverCategory> downloadedList) {
        // When Session.isEgyptUser is true, a header item is added with 2101 and no data object
        // before the list is set.
        if (Session.isEgyptUser()) {
            mAdapter.addHeaderItemDirectly(2101, null);
        }
        mAdapter.setList(downloadedList);
    }

    @Override
    protected void onMoreDataDownloaded(List<DiscoverCategory> downloadedList) {

    }

    /**
     * Unlike onInitialDataDownloaded, no header item is added here.
     */
    @Override
    protected void onSavedDataRestored(List<DiscoverCategory> restoredList) {
        mAdapter.setList(restoredList);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.home_discover_empty);
    }

    @Override
    public String getPath() {
        return "discover";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(getMenuRes(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the library action is handled here; every other id falls through to super.
        if (item.getItemId() == com.edmodo.androidlibrary.R.id.action_library) {
            ActivityUtil.startActivity(this, new Intent(getActivity(), LibraryActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewAllClick(DiscoverCategoryTitle discoverCategoryTitle) {
        if (discoverCategoryTitle == null) {
            return;
        }

        // Only the NexxGen category opens a list here, and other types do nothing unless a
        // subclass handles them. Request code 802 makes onActivityResult refresh the data when the
        // list screen returns RESULT_OK.
        if (discoverCategoryTitle.getType() == DiscoverCategoryTitle.NEXXGEN_NEWS) {
            ActivityUtil.startActivityForResult(this,
                    NexxGenNewsVideoListActivity.createIntent(
                            discoverCategoryTitle.getName(),
                            148510519L),
                    802);

            new TrackDiscover.VideoViewAllClick().send(148510519L);
        }
    }

    @Override
    public void onMoreClick(DiscoverSingleResource resource) {
        // The sheet reports back through this fragment's MoreInfoBottomSheetFragmentListener
        // methods.
        MoreInfoBottomSheetFragment fragment = MoreInfoBottomSheetFragment.newInstance(resource);
        fragment.setListener(this);
        fragment.showOnResume(this);
    }

    @Override
    public void onBrandClick(long userId) {
        ActivityUtil.startActivity(getContext(), PublisherDetailsActivity.createIntent(userId));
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

        // A resource for which isApp or isGame is true opens PublisherWebViewActivity by its id.
        // Every other resource opens its detail page.
        if (!(resource.isApp() || resource.isGame())) {
            ResourceDetailActivity.openResourceDetailPage(getActivity(), resource);
        } else {
            ActivityUtil.startActivity(getContext(),
                    PublisherWebViewActivity.createIntent(resource.getId()));
        }
    }

    @Override
    public void onNexxGenNewsVideoItemClick(DiscoverResource.Publisher publisher, Message message) {
        ActivityUtil.startActivityForResult(this,
                NexxGenNewsVideoDetailActivity.createIntent(message.getId()),
                802);

        // A null publisher is tracked with account id 0.
        long nexxgenNewsAccountId = publisher != null ? publisher.getUserId() : 0;
        new TrackDiscover.VideoClick().send(nexxgenNewsAccountId, VideoUtil.getEmbed(message, 0));
    }

    @Override
    public void onLearnMoreClick(long userId) {
        ActivityUtil.startActivity(this, PublisherDetailsActivity.createIntent(userId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 802 is the code used for the NexxGen list and detail screens, and RESULT_OK from
            // either reloads the discover data. All other codes go to super.
            case 802:
                if (resultCode == Activity.RESULT_OK) {
                    refreshData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes, such as returning from another screen, resend one display event for each
        // popular-video or NexxGen category currently in the adapter.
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

    /**
     * Builds the apps request but does not queue it. On success the converter uses the publisher
     * id set, and only a non-empty result is stored under "apps". An error or empty answer leaves
     * the key absent, so getApps returns null.
     */
    EdmodoRequest<List<DiscoverResource>> getAppsRequest(final BundleRequest bundleRequest, final Set<Long> publisherUserIds) {
        return new GetDiscoverResourcesRequest("apps", new NetworkCallbackWithHeaders<List<DiscoverResource>>() {
            @Override
            public void onSuccess(List<DiscoverResource> data, Map<String, String> headers) {
                ArrayList<DiscoverSingleResource> apps = DiscoverResourceConverter.appsConverter(data, publisherUserIds);
                if (apps != null && !apps.isEmpty()) {
                    bundleRequest.addData("apps", apps);
                }
            }

            @Override
            public void onError(NetworkError error) {
            }
        });
    }

    /**
     * Same pattern as getAppsRequest, using the "games" key and gamesConverter.
     */
    EdmodoRequest<List<DiscoverResource>> getGamesRequest(final BundleRequest bundleRequest, final Set<Long> publisherUserIds) {
        return new GetDiscoverResourcesRequest("games", new NetworkCallbackWithHeaders<List<DiscoverResource>>() {
            @Override
            public void onSuccess(List<DiscoverResource> data, Map<String, String> headers) {
                ArrayList<DiscoverSingleResource> games = DiscoverResourceConverter.gamesConverter(data, publisherUserIds);
                if (games != null && !games.isEmpty()) {
                    bundleRequest.addData("games", games);
                }
            }

            @Override
            public void onError(NetworkError error) {
            }
        });
    }

    /**
     * Requests videos for account 148510519 with the arguments 1 and 8. Only the first returned
     * DiscoverResource is stored, under "nexxgennews", and the display event is sent here on the
     * first load.
     */
    EdmodoRequest<List<DiscoverResource>> getNexxgenNewsRequest(final BundleRequest bundleRequest) {
        return new GetDiscoverResourcesRequest(148510519L, 1, 8, "videos",
                new NetworkCallbackWithHeaders<List<DiscoverResource>>() {
            @Override
            public void onSuccess(List<DiscoverResource> data, Map<String, String> headers) {
                if (data != null && !data.isEmpty()) {
                    bundleRequest.addData("nexxgennews", data.get(0));
                    new TrackDiscover.VideoDisplay().send(148510519L);
                }
            }

            @Override
            public void onError(NetworkError error) {
            }
        });
    }

    EdmodoRequest<List<DiscoverSingleResource>> getRecommendedVideosRequest(final BundleRequest bundleRequest) {
        return new GetRecommendedResourcesRequest("video", 1, 8,
                new NetworkCallbackWithHeaders<List<DiscoverSingleResource>>() {
                    @Override
                    public void onSuccess(List<DiscoverSingleResource> data, Map<String, String> headers) {
                        // The instanceof check guarantees the ArrayList cast below succeeds. A
                        // result held in any other List type is not stored, so the popular
                        // category is omitted.
                        if (data instanceof ArrayList && !data.isEmpty()) {
                            bundleRequest.addData("recommended_videos", (ArrayList) data);
                            new TrackDiscover.PopularVideoDisplay().send();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                    }
                });
    }

    /**
     * savedInstanceState must be the non-null bundle given to the BundleRequest callback. A
     * missing or empty "apps" list returns null, so the caller leaves the category out.
     */
    DiscoverCategory getApps(final DiscoverCategoryTitle title, Bundle savedInstanceState) {
        ArrayList<DiscoverSingleResource> apps = savedInstanceState.getParcelableArrayList("apps");
        if (apps == null || apps.isEmpty()) {
            return null;
        }
        return new DiscoverCategory(title, null, null, null, null, apps);
    }

    DiscoverCategory getGames(final DiscoverCategoryTitle title, Bundle savedInstanceState) {
        // Reads the "games" key under the same null-or-empty rule as getApps.
        ArrayList<DiscoverSingleResource> apps = savedInstanceState.getParcelableArrayList("games");
        if (apps == null || apps.isEmpty()) {
            return null;
        }
        return new DiscoverCategory(title, null, null, null, null, apps);
    }

    /**
     * Wraps the single resource stored under "nexxgennews" in a one-element list. A missing value,
     * or one that is not a DiscoverResource, yields null.
     */
    DiscoverCategory getNexxGenNews(final DiscoverCategoryTitle title, Bundle savedInstanceState) {
        ArrayList<DiscoverResource> publishers = new ArrayList<>();
        Parcelable parcelable = savedInstanceState.getParcelable("nexxgennews");
        if (parcelable instanceof DiscoverResource) {
            DiscoverResource resource = (DiscoverResource) parcelable;
            publishers.add(resource);
        }
        if (!publishers.isEmpty()) {
            return new DiscoverCategory(title, publishers);
        }
        return null;
    }

    /**
     * Reads "recommended_videos" under the same null-or-empty rule as getApps.
     */
    DiscoverCategory getRecommendedVideos(final DiscoverCategoryTitle title, Bundle savedInstanceState) {
        ArrayList<DiscoverSingleResource> videos = savedInstanceState.getParcelableArrayList("recommended_videos");
        if (videos == null || videos.isEmpty()) {
            return null;
        }
        return new DiscoverCategory(title, null, null, null, null, videos);
    }
}
