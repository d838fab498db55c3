/*
 * Student discover screen. It batches the apps and games requests, and adds the NexxGen news
 * request only when 148510519 is among the publisher ids. When the batch completes, it builds the
 * categories in the fixed order games, apps, NexxGen news, then appends a trailing more card
 * whenever at least one category was filled.
 */
package com.edmodo.app.page.discover;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.network.BundleRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StudentDiscoverFragment extends BaseDiscoverFragment {

    @Override
    protected void getDiscoverResources(Set<Long> publisherUserIds) {
        BundleRequest bundleRequest = new BundleRequest((savedInstanceState, error) -> {
            // The batch can complete after the fragment is detached. getString needs an attached
            // fragment, so the result is dropped in that case.
            if (!isAdded()) {
                return;
            }

            setRefreshing(false);

            List<DiscoverCategory> categories = new ArrayList<>();

            DiscoverCategory games = getGames(new DiscoverCategoryTitle(getString(com.edmodo.androidlibrary.R.string.games), getString(com.edmodo.androidlibrary.R.string.games_vision_student), DiscoverCategoryTitle.GAMES), savedInstanceState);
            if (games != null) {
                categories.add(games);
            }

            DiscoverCategory apps = getApps(new DiscoverCategoryTitle(getString(com.edmodo.androidlibrary.R.string.featured_app), getString(com.edmodo.androidlibrary.R.string.featured_app_vision_student), DiscoverCategoryTitle.APPS), savedInstanceState);
            if (apps != null) {
                categories.add(apps);
            }

            DiscoverCategory nexxGenNews = getNexxGenNews(new DiscoverCategoryTitle(getString(com.edmodo.androidlibrary.R.string.nexx_gen_news_vision), getString(com.edmodo.androidlibrary.R.string.nexx_gen_news), DiscoverCategoryTitle.NEXXGEN_NEWS), savedInstanceState);
            if (nexxGenNews != null) {
                categories.add(nexxGenNews);
            }

            // The more card is added only when some category exists, so an empty result passes an
            // empty list to modifyInitialData.
            if (!categories.isEmpty()) {
                categories.add(getMoreCard());
            }

            modifyInitialData(categories, null);
        });

        bundleRequest.addRequest(getAppsRequest(bundleRequest, publisherUserIds));
        bundleRequest.addRequest(getGamesRequest(bundleRequest, publisherUserIds));

        // Without this id the "nexxgennews" key is never set, and getNexxGenNews returns null.
        if (publisherUserIds.contains(148510519L)) {
            bundleRequest.addRequest(getNexxgenNewsRequest(bundleRequest));
        }

        bundleRequest.addToQueue(this);
    }

    @Override
    public void onShareToClassAndGroup(Attachable attachable) {
        // DO NOTHING
    }

    @Override
    protected int getMenuRes() {
        return com.edmodo.androidlibrary.R.menu.menu_library_student;
    }

    private DiscoverCategory getMoreCard() {
        // A MORE-type title with no name or description, wrapped in a category with no content.
        DiscoverCategoryTitle title = new DiscoverCategoryTitle(null, null, DiscoverCategoryTitle.MORE);
        return new DiscoverCategory(title, null);
    }
}
