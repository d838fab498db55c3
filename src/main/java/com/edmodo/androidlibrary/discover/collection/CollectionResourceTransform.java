/*
 * Turns a collection and its resources into the ordered category list that CollectionDetailAdapter
 * displays. The order is fixed. First comes a header row for the collection. Then come apps, web
 * links and videos, each only when its list is non-empty. Last comes a reaction row, shown only to
 * teachers and only when the collection carries feedback. Each row is a DiscoverCategory whose
 * title type selects the row kind. The header and reaction rows both wrap the same collection in a
 * one-item list.
 */
package com.edmodo.androidlibrary.discover.collection;

import android.content.Context;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.discover.CollectionResource;
import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;

import java.util.ArrayList;
import java.util.List;

public class CollectionResourceTransform {

    /**
     * Transform the Collection Resource to a DiscoverCategory list for
     * RecyclerView. The first item is the collection info.
     *
     * @param context    context
     * @param collection collection info
     * @param resource   collection resources
     *
     * @return non-nullable list of resources
     */
    public static List<DiscoverCategory> transform(Context context,
                                                   DiscoverCollection collection,
                                                   CollectionResource resource) {
        List<DiscoverCategory> categories = new ArrayList<>();
        // Stays 0 when there is no collection, so the title checks below keep the default link and
        // video titles.
        long collectionId = 0;
        if (collection != null) {
            collectionId = collection.getId();
            // 1st item is the collection info
            DiscoverCategoryTitle categoryTitle = new DiscoverCategoryTitle(DiscoverCategoryTitle.COLLECTION);
            List<DiscoverCollection> collections = new ArrayList<>();
            collections.add(collection);
            // Wrapped in a one-item list because the adapter binds header rows from the first
            // element of getCollections.
            DiscoverCategory category = new DiscoverCategory(categoryTitle, null, collections, null, null);
            categories.add(category);
        }
        // A null resource yields only the header and, when it applies, the reaction row. With both
        // inputs null the result is an empty list, never null.
        if (resource != null) {
            DiscoverCategory category = getApps(context, resource.getApps());
            if (category != null) {
                categories.add(category);
            }
            // Each getter returns null for a null or empty list, so that section is simply skipped
            // and the order of the rest is kept.
            category = getWebLinks(context, collectionId, resource.getWeblinks());
            if (category != null) {
                categories.add(category);
            }
            category = getVideos(context, collectionId, resource.getVideos());
            if (category != null) {
                categories.add(category);
            }
        }
        // Resource reaction is the last item
        if ((Session.getCurrentUserType() == User.TYPE_TEACHER) && (collection != null) && (collection.getFeedback() != null)) {
            // Gated by the current session's user type, so users of any type other than teacher
            // never get this row.
            DiscoverCategoryTitle categoryTitle = new DiscoverCategoryTitle(DiscoverCategoryTitle.RESOURCE_REACTION);
            List<DiscoverCollection> collections = new ArrayList<>();
            collections.add(collection);
            DiscoverCategory category = new DiscoverCategory(categoryTitle, null, collections, null, null);
            categories.add(category);
        }
        return categories;
    }

    /**
     * Apps use the six-argument constructor with the list in last place, unlike links and videos,
     * which use five arguments.
     */
    private static DiscoverCategory getApps(Context context, List<DiscoverSingleResource> apps) {
        if ((apps == null) || apps.isEmpty()) {
            return null;
        }
        // The app section title is always the same string, whatever the collection.
        String categoryName = context.getString(R.string.featured_app_vision_teacher);
        DiscoverCategoryTitle categoryTitle = new DiscoverCategoryTitle(categoryName, null, DiscoverCategoryTitle.APPS);
        return new DiscoverCategory(categoryTitle, null, null, null, null, apps);
    }

    private static DiscoverCategory getWebLinks(Context context, long collectionId, List<DiscoverSingleResource> webLinks) {
        if ((webLinks == null) || webLinks.isEmpty()) {
            return null;
        }
        // The default title is the generic links string, and only the id check below swaps it. For
        // example, collectionId 1 gives collection_weblink_vision, while 42 keeps links.
        int categoryNameRes = R.string.links;
        if (isSocialEmotionalLearningCollection(collectionId)) {
            categoryNameRes = R.string.collection_weblink_vision;
        }
        String categoryName = context.getString(categoryNameRes);
        DiscoverCategoryTitle categoryTitle = new DiscoverCategoryTitle(categoryName, null, DiscoverCategoryTitle.WEB_LINKS);
        return new DiscoverCategory(categoryTitle, null, null, webLinks, null);
    }

    private static DiscoverCategory getVideos(Context context, long collectionId, List<DiscoverSingleResource> videos) {
        if ((videos == null) || videos.isEmpty()) {
            return null;
        }
        // Same title switch as for web links, choosing between the videos string and
        // collection_video_vision.
        int categoryNameRes = R.string.videos;
        if (isSocialEmotionalLearningCollection(collectionId)) {
            categoryNameRes = R.string.collection_video_vision;
        }
        String categoryName = context.getString(categoryNameRes);
        DiscoverCategoryTitle categoryTitle = new DiscoverCategoryTitle(categoryName, null, DiscoverCategoryTitle.VIDEOS);
        return new DiscoverCategory(categoryTitle, null, null, null, videos);
    }

    /**
     * The long argument is boxed to Long and unboxed again for the comparison, so this is a plain
     * numeric test that only id 1 passes.
     */
    private static boolean isSocialEmotionalLearningCollection(Long collectionId) {
        return collectionId == 1L;
    }
}
