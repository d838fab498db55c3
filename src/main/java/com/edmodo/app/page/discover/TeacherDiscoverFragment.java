/*
 * Teacher discover screen. Alongside apps, games and the optional NexxGen news, it requests
 * collections, plus recommended videos when the AB test flag allows. It orders the categories as
 * popular videos, collections, games, apps, NexxGen news. On top of the base click handling it
 * adds share, save and collection actions, tracking recommended-video and collection events. It
 * shows a share-success snackbar when onActivityResult receives 806 with RESULT_OK.
 */
package com.edmodo.app.page.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.BundleRequest;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetDiscoverCollectionsRequest;
import com.edmodo.app.page.discover.collection.CollectionDetailActivity;
import com.edmodo.app.page.discover.popular.PopularVideoListActivity;
import com.edmodo.app.track.TrackDiscover;
import com.edmodo.app.util.ABTestUtils;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeacherDiscoverFragment extends BaseDiscoverFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Repeats the base class call; the menu is already enabled there.
        setHasOptionsMenu(true);
    }

    @Override
    protected void getDiscoverResources(Set<Long> publisherUserIds) {
        BundleRequest bundleRequest = new BundleRequest((savedInstanceState, error) -> {
            // The result is dropped if the fragment was detached before the batch finished, since
            // getString needs an attached fragment.
            if (!isAdded()) {
                return;
            }

            setRefreshing(false);

            List<DiscoverCategory> categories = new ArrayList<>();

            // This order is the order passed to modifyInitialData. Each getter returns null when
            // its request stored nothing, so that category is skipped without leaving a gap.
            DiscoverCategory recommendedVideos = getRecommendedVideos(new DiscoverCategoryTitle(getString(com.edmodo.androidlibrary.R.string.popular_videos), getString(com.edmodo.androidlibrary.R.string.popular_videos_vision_teacher), DiscoverCategoryTitle.POPULAR_VIDEO), savedInstanceState);
            if (recommendedVideos != null) {
                categories.add(recommendedVideos);
            }

            DiscoverCategory collections = getCollections(new DiscoverCategoryTitle(getString(com.edmodo.androidlibrary.R.string.collection), getString(com.edmodo.androidlibrary.R.string.collection_vision), DiscoverCategoryTitle.COLLECTION), savedInstanceState);
            if (collections != null) {
                categories.add(collections);
            }

            DiscoverCategory games = getGames(new DiscoverCategoryTitle(getString(com.edmodo.androidlibrary.R.string.games), getString(com.edmodo.androidlibrary.R.string.games_vision_teacher), DiscoverCategoryTitle.GAMES), savedInstanceState);
            if (games != null) {
                categories.add(games);
            }

            DiscoverCategory apps = getApps(new DiscoverCategoryTitle(getString(com.edmodo.androidlibrary.R.string.featured_app), getString(com.edmodo.androidlibrary.R.string.featured_app_vision_teacher), DiscoverCategoryTitle.APPS), savedInstanceState);
            if (apps != null) {
                categories.add(apps);
            }

            DiscoverCategory nexxGenNews = getNexxGenNews(new DiscoverCategoryTitle(getString(com.edmodo.androidlibrary.R.string.nexx_gen_news_vision), getString(com.edmodo.androidlibrary.R.string.nexx_gen_news), DiscoverCategoryTitle.NEXXGEN_NEWS), savedInstanceState);
            if (nexxGenNews != null) {
                categories.add(nexxGenNews);
            }

            // Unlike the student screen, no trailing more card is added.
            modifyInitialData(categories, null);
        });

        // Without the flag the "recommended_videos" key is never set, so getRecommendedVideos
        // returns null and the popular section is absent.
        if (ABTestUtils.isDiscoverPopularVideoLandingPageEnabled()) {
            bundleRequest.addRequest(getRecommendedVideosRequest(bundleRequest));
        }
        bundleRequest.addRequest(getCollectionRequest(bundleRequest));
        bundleRequest.addRequest(getAppsRequest(bundleRequest, publisherUserIds));
        bundleRequest.addRequest(getGamesRequest(bundleRequest, publisherUserIds));

        if (publisherUserIds.contains(148510519L)) {
            bundleRequest.addRequest(getNexxgenNewsRequest(bundleRequest));
        }

        bundleRequest.addToQueue(this);
    }

    private DiscoverCategory getCollections(final DiscoverCategoryTitle title, Bundle savedInstanceState) {
        // Reads the list stored by getCollectionRequest under "collection". The collections go in
        // as the third constructor argument, whereas the resource lists go in as the sixth.
        ArrayList<DiscoverCollection> collections = savedInstanceState.getParcelableArrayList("collection");
        if (collections == null || collections.isEmpty()) {
            return null;
        }
        return new DiscoverCategory(title, null, collections, null, null);
    }

    @Override
    public void onViewAllClick(DiscoverCategoryTitle discoverCategoryTitle) {
        if (discoverCategoryTitle == null) {
            return;
        }

        // Popular video opens its own list screen and is tracked. Any other type, including
        // NexxGen news, is handled by the base class.
        if (discoverCategoryTitle.getType() == DiscoverCategoryTitle.POPULAR_VIDEO) {
            ActivityUtil.startActivity(this, PopularVideoListActivity.createIntent());
            new TrackDiscover.PopularVideoViewAllClick().send();
        } else {
            super.onViewAllClick(discoverCategoryTitle);
        }
    }

    @Override
    public void onViewCollectionClick(DiscoverCollection collection) {
        if (collection == null) {
            return;
        }

        // Opens the collection by id and tracks the view with the same id.
        Intent intent = CollectionDetailActivity.createIntent(getActivity(), collection.getId());
        ActivityUtil.startActivity(getActivity(), intent);
        new TrackDiscover.CollectionViewBtnEvent().send(collection.getId());
    }

    @Override
    public void onShareClick(Attachable attachable) {
        // Videos are shared as an embed that does not autoplay, and other resources as a link to
        // their detail page; only recommended videos are tracked. Collections share their link
        // under the collection_share title, and messages use the message share flow. Any other
        // Attachable does nothing.
        if (attachable instanceof DiscoverSingleResource) {
            DiscoverSingleResource resource = (DiscoverSingleResource) attachable;
            MessageUtil.onAttachableShareButtonClick(this,
                    resource.isVideo() ? resource.createNotAutoPlayEmbed() : resource.createDetailPageLink(),
                    com.edmodo.androidlibrary.R.string.share);

            if (resource.isVideo() && resource.isRecommendation()) {
                new TrackDiscover.PopularVideoShare().send(resource);
            }
        } else if (attachable instanceof DiscoverCollection) {
            DiscoverCollection collection = (DiscoverCollection) attachable;
            MessageUtil.onAttachableShareButtonClick(this, collection.getLink(), com.edmodo.androidlibrary.R.string.collection_share);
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
    protected int getMenuRes() {
        return com.edmodo.androidlibrary.R.menu.menu_library_teacher;
    }

    @Override
    public void onItemClick(DiscoverSingleResource resource) {
        // Navigation stays in the base class. The null check is repeated because super returns
        // early on null without signalling it.
        super.onItemClick(resource);

        if (resource != null && resource.isRecommendationVideo()) {
            new TrackDiscover.PopularVideoClick().send(resource);
        }
    }

    @Override
    public void onSaveClick(Attachable attachable) {
        // Only tracks saves of recommended videos; nothing else happens here.
        if (attachable instanceof DiscoverSingleResource) {
            DiscoverSingleResource resource = (DiscoverSingleResource) attachable;
            if (resource.isRecommendationVideo()) {
                new TrackDiscover.PopularVideoSave().send(resource);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 806:
                // On RESULT_OK the returned intent is expected to carry the shared Message under
                // "message".
                if (resultCode == Activity.RESULT_OK) {
                    Message message = (Message) data.getParcelableExtra("message");
                    MessageUtil.showShareSuccessSnackBar(getActivity(), getView(), message);
                }
                break;

            default:
                // Other codes, including 802 from the video screens, go to the base handler.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private EdmodoRequest<List<DiscoverCollection>> getCollectionRequest(final BundleRequest bundleRequest) {
        return new GetDiscoverCollectionsRequest(
                new NetworkCallbackWithHeaders<List<DiscoverCollection>>() {
            @Override
            public void onSuccess(List<DiscoverCollection> data,
                    Map<String, String> headers) {
                // The list is cast to ArrayList for addData. Only non-empty results are stored
                // under "collection", where getCollections reads them.
                if (data != null && !data.isEmpty()) {
                    bundleRequest.addData("collection", (ArrayList<DiscoverCollection>) data);
                }
            }

            @Override
            public void onError(NetworkError error) {
            }
        });
    }
}
