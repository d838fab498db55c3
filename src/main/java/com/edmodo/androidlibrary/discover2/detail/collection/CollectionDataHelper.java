/*
 * Turns a collection's per-kind resource lists into titled sections for the collection detail
 * list. transform checks apps, games, videos and web links in that fixed order. It adds one
 * resource section for each list that is not empty, titled with the matching localized string and
 * tagged with the type string RESOURCE.
 */
package com.edmodo.androidlibrary.discover2.detail.collection;

import android.content.Context;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.CollectionResource;
import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource;
import com.edmodo.app.util.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper used to transform a {@link CollectionResource} into a list of {@link DiscoverHome}s
 */
class CollectionDataHelper {
    public static List<DiscoverHome> transform(Context context, CollectionResource collectionResource) {
        List<DiscoverHome> list = new ArrayList<DiscoverHome>();
        // A null collection yields an empty list rather than null.
        if (collectionResource != null) {
            if (!Check.isNullOrEmpty(collectionResource.getApps())) {
                // A collection holding only games and web links gives two sections, titled from
                // R.string.games and then R.string.websites; null and empty lists are both
                // skipped.
                list.add(new DiscoverHomeResource(collectionResource.getApps(), null, context.getString(R.string.apps), null, null, "RESOURCE", null,null));
            }
            if (!Check.isNullOrEmpty(collectionResource.getGames())) {
                list.add(new DiscoverHomeResource(collectionResource.getGames(), null, context.getString(R.string.games), null, null, "RESOURCE", null,null));
            }
            if (!Check.isNullOrEmpty(collectionResource.getVideos())) {
                list.add(new DiscoverHomeResource(collectionResource.getVideos(), null, context.getString(R.string.videos), null, null, "RESOURCE", null,null));
            }
            if (!Check.isNullOrEmpty(collectionResource.getWeblinks())) {
                list.add(new DiscoverHomeResource(collectionResource.getWeblinks(), null, context.getString(R.string.websites), null, null, "RESOURCE", null,null));
            }
        }
        return list;
    }
}
