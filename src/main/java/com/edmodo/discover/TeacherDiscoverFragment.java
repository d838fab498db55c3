/*
 * Builds the teacher Discover screen by sending several network requests together in one
 * BundleRequest. Each request's success callback stores its list in the shared bundle under a key.
 * The bundle's completion callback turns each list it finds into a titled DiscoverCategory, in a
 * fixed order, and hands the result to modifyInitialData. An A/B flag and the preloaded resource
 * ids decide which requests are added. The click and share handlers open list or detail activities
 * and send tracking events, and a RESULT_OK for request code 806 shows a share-success snackbar.
 */
package com.edmodo.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetDiscoverCollectionsRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscover;
import com.edmodo.discover.collection.CollectionDetailActivity;
import com.edmodo.discover.popular.PopularVideoListActivity;
import com.edmodo.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeacherDiscoverFragment extends BaseDiscoverFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts in to options-menu callbacks; the menu resource itself comes from getMenuRes.
        setHasOptionsMenu(true);
    }

    @Override
    protected void getDiscoverResources(Set<Long> preloadedResourceGids) {
        // Completion callback: data holds only what the request callbacks added. For example,
        // getCollectionRequest stores "collection" only for a non-empty result, so an empty or
        // failed fetch leaves the key absent and that section is skipped.
        BundleRequest bundleRequest = new BundleRequest((data, status) -> {
            // The fragment may have been detached while the requests were in flight; getString
            // would then throw, so the result is dropped.
            if (!isAdded()) {
                return;
            }
            setRefreshing(false);
            // Categories are appended in display order: popular videos, collections, games, apps,
            // then the news section. Null categories are skipped, so with only collections and
            // apps present the list has two entries in that order.
            List<DiscoverCategory> discoverCategories = new ArrayList<>();

            DiscoverCategory popularVideo = getRecommendedVideos(
                    new DiscoverCategoryTitle(
                            getString(com.edmodo.androidlibrary.R.string.popular_videos),
                            getString(com.edmodo.androidlibrary.R.string.popular_videos_vision_teacher),
                            DiscoverCategoryTitle.POPULAR_VIDEO), data);
            if (popularVideo != null) {
                discoverCategories.add(popularVideo);
            }

            DiscoverCategory discoverCollection = getCollections(
                    new DiscoverCategoryTitle(
                            getString(com.edmodo.androidlibrary.R.string.collection),
                            getString(com.edmodo.androidlibrary.R.string.collection_vision),
                            DiscoverCategoryTitle.COLLECTION), data);
            if (discoverCollection != null) {
                discoverCategories.add(discoverCollection);
            }

            DiscoverCategory discoverGames = getGames(
                    new DiscoverCategoryTitle(
                            getString(com.seltadex.edmodo.R.string.games),
                            getString(com.edmodo.androidlibrary.R.string.games_vision_teacher),
                            DiscoverCategoryTitle.GAMES), data);
            if (discoverGames != null) {
                discoverCategories.add(discoverGames);
            }

            DiscoverCategory discoverApps = getApps(
                    new DiscoverCategoryTitle(
                            getString(com.edmodo.androidlibrary.R.string.featured_app),
                            getString(com.seltadex.edmodo.R.string.featured_app_vision_teacher),
                            DiscoverCategoryTitle.APPS), data);
            if (discoverApps != null) {
                discoverCategories.add(discoverApps);
            }

            DiscoverCategory discoverNexxTvEdmodoMedia = getNexxGenNews(
                    new DiscoverCategoryTitle(
                            getString(com.edmodo.androidlibrary.R.string.nexx_gen_news_vision),
                            getString(com.edmodo.androidlibrary.R.string.nexx_gen_news),
                            DiscoverCategoryTitle.NEXXGEN_NEWS
                    ), data);
            if (discoverNexxTvEdmodoMedia != null) {
                discoverCategories.add(discoverNexxTvEdmodoMedia);
            }

            // The list is handed over even when it is empty, which happens when every section came
            // back without data.
            modifyInitialData(discoverCategories, null);
        });

        // The popular-video request is added only when the A/B flag is on, so with the flag off
        // this method puts no popular-video data into the bundle.
        if (ABTestUtils.isDiscoverPopularVideoLandingPageEnabled()) {
            bundleRequest.addRequest(getRecommendedVideosRequest(bundleRequest));
        }
        bundleRequest.addRequest(getCollectionRequest(bundleRequest));
        bundleRequest.addRequest(getAppsRequest(bundleRequest, preloadedResourceGids));
        bundleRequest.addRequest(getGamesRequest(bundleRequest, preloadedResourceGids));
        // The news request is added only when the preloaded gids contain this one fixed id.
        if (preloadedResourceGids.contains(148510519L)) {
            bundleRequest.addRequest(getNexxgenNewsRequest(bundleRequest));
        }
        bundleRequest.addToQueue(this);
    }

    /**
     * Reads the list that getCollectionRequest stored under "collection". It returns a category
     * holding only collections, with the other slots null, or null when the key is missing or the
     * list is empty, so the caller leaves the section out.
     */
    private DiscoverCategory getCollections(DiscoverCategoryTitle title, Bundle data) {
        ArrayList<DiscoverCollection> collectionsList = data.getParcelableArrayList("collection");
        if (collectionsList != null && !collectionsList.isEmpty()) {
            return new DiscoverCategory(title
                    , null
                    , collectionsList
                    , null
                    , null);
        }
        return null;
    }

    /**
     * The request writes into the given bundle instead of returning its data, which is how its
     * result reaches the completion callback in getDiscoverResources.
     */
    private EdmodoRequest<List<DiscoverCollection>> getCollectionRequest(BundleRequest bundleRequest) {
        return new GetDiscoverCollectionsRequest(new NetworkCallbackWithHeaders<List<DiscoverCollection>>() {
            @Override
            public void onSuccess(List<DiscoverCollection> result, Map<String, String> headers) {
                if (result != null && !result.isEmpty()) {
                    // The cast requires the delivered list to be an ArrayList, because the bundle
                    // stores parcelable ArrayLists. An empty result is not stored, so
                    // getCollections drops the section.
                    bundleRequest.addData("collection", (ArrayList<DiscoverCollection>) result);
                }
            }

            // Errors are swallowed; the collections section is simply absent from the screen.
            @Override
            public void onError(NetworkError error) {
            }
        });
    }


    @Override
    public void onViewAllClick(DiscoverCategoryTitle title) {
        if (title == null) {
            return;
        }

        // Only popular videos get their own list page here; every other category type goes to the
        // base class handler.
        switch (title.getType()) {
            case DiscoverCategoryTitle.POPULAR_VIDEO:
                ActivityUtil.startActivity(this, PopularVideoListActivity.createIntent(getActivity()));
                new TrackDiscover.PopularVideoViewAllClick().send();
                break;
            default:
                super.onViewAllClick(title);
                break;
        }
    }

    @Override
    public void onViewCollectionClick(DiscoverCollection collection) {
        if (collection == null) {
            return;
        }

        // Uses the overload without a deep-link path, so the detail activity logs a null deep
        // link.
        Intent intent = CollectionDetailActivity.createIntent(getActivity(), collection.getId());
        ActivityUtil.startActivity(getActivity(), intent);
        new TrackDiscover.CollectionViewBtnEvent().send(collection.getId());
    }

    @Override
    public void onShareClick(Attachable attachable) {
        // Handles three kinds of item: a library resource, a collection and a message. Any other
        // attachable is ignored.
        if (attachable instanceof DiscoverSingleResource) {
            DiscoverSingleResource resource = (DiscoverSingleResource) attachable;
            Attachable attachableShare;
            // Videos are shared as an embed that does not autoplay, and only recommended videos
            // are tracked. Other resources share a link to their detail page.
            if (resource.isVideo()) {
                attachableShare = resource.createNotAutoPlayEmbed();
                if (resource.isRecommendation()) {
                    new TrackDiscover.PopularVideoShare().send(resource);
                }
            } else {
                attachableShare = resource.createDetailPageLink();
            }
            MessageUtil.onAttachableShareButtonClick(this, attachableShare, com.edmodo.androidlibrary.R.string.share);
        } else if ((Object) attachable instanceof DiscoverCollection) {
            DiscoverCollection collection = (DiscoverCollection) (Object) attachable;
            MessageUtil.onAttachableShareButtonClick(this, ModelBridge.toLibraryAttachable(collection.getLink())
                    , com.seltadex.edmodo.R.string.collection_share);
            new TrackDiscover.CollectionShareBtnEvent().send(collection.getId());
        } else if (attachable instanceof Message) {
            Message message = (Message) attachable;
            MessageUtil.onShareButtonClick(this, message);
        }
    }

    @Override
    public void onShareToClassAndGroup(Attachable attachable) {
        MessageUtil.shareToClassAndGroup(this, attachable);
    }

    @Override
    public void onItemClick(com.edmodo.app.model.datastructure.discover.DiscoverSingleResource singleResource) {
        // Base handling runs first. The tracking event takes the library resource type, so the app
        // model is converted before sending.
        super.onItemClick(singleResource);
        if (singleResource != null && singleResource.isRecommendationVideo()) {
            new TrackDiscover.PopularVideoClick().send(
                    ModelBridge.convert(singleResource, DiscoverSingleResource.class));
        }
    }

    @Override
    public void onSaveClick(Attachable attachable) {
        // Only records tracking for recommended videos. The base version is not called, so nothing
        // else happens on save here.
        if (attachable instanceof DiscoverSingleResource) {
            DiscoverSingleResource discoverSingleResource = (DiscoverSingleResource) attachable;
            if (discoverSingleResource.isRecommendationVideo()) {
                new TrackDiscover.PopularVideoSave().send(discoverSingleResource);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 806 with RESULT_OK shows a snackbar built from the returned "message"
        // extra. A non-OK result under 806 does nothing, and other codes go to the base class.
        if (requestCode == 806) {
            if (resultCode == Activity.RESULT_OK) {
                Message message = data.getParcelableExtra("message");
                MessageUtil.showShareSuccessSnackBar(getActivity(), getView(), message);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getMenuRes() {
        return com.seltadex.edmodo.R.menu.menu_library_teacher;
    }
}
