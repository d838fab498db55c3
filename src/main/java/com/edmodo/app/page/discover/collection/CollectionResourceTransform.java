/*
 * Turns a fetched collection and its resources into the ordered rows that CollectionDetailAdapter
 * shows: a collection header, then apps, web links and videos, then a reaction row for teachers.
 * Each row is added only when its source is present. A null collection drops the header and
 * reaction rows, a null resource drops all three resource rows, and an empty list drops its own
 * row. For example, with a collection whose feedback is null, 3 apps, no web links and 2 videos,
 * the result is [COLLECTION, APPS, VIDEOS] for any user.
 */
package com.edmodo.app.page.discover.collection;

import android.content.Context;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.discover.CollectionResource;
import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.recipients.User;

import java.util.ArrayList;
import java.util.List;

public class CollectionResourceTransform {

    public static List<DiscoverCategory> transform(
            Context context,
            DiscoverCollection collection,
            CollectionResource resource) {

        List<DiscoverCategory> finalList = new ArrayList<>();
        // Stays 0 when the collection is null. isSocialEmotionalLearningCollection(0) is false, so
        // the web link and video rows then get their plain titles.
        long collectionId = 0;

        if (collection != null) {
            collectionId = collection.getId();

            DiscoverCategoryTitle title = new DiscoverCategoryTitle(DiscoverCategoryTitle.COLLECTION);

            List<DiscoverCollection> collections = new ArrayList<>();
            collections.add(collection);

            // The collection goes in as a one-element list; the adapter binds only element 0.
            DiscoverCategory categoryItem = new DiscoverCategory(
                    title,
                    null,
                    collections,
                    null,
                    null);
            finalList.add(categoryItem);
        }

        if (resource != null) {

            // The apps title does not depend on the collection id, unlike the web link and video
            // titles.
            DiscoverCategory apps = getApps(context, resource.getApps());
            if (apps != null) {
                finalList.add(apps);
            }

            DiscoverCategory webLinks = getWebLinks(
                    context,
                    collectionId,
                    resource.getWeblinks());
            if (webLinks != null) {
                finalList.add(webLinks);
            }

            DiscoverCategory videos = getVideos(
                    context,
                    collectionId,
                    resource.getVideos());
            if (videos != null) {
                finalList.add(videos);
            }
        }

        // Needs a teacher user, a collection and non-null feedback. The reaction row reuses the
        // same collection object as the header row.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER && collection != null) {
            if (collection.getFeedback() != null) {
                DiscoverCategoryTitle title = new DiscoverCategoryTitle(DiscoverCategoryTitle.RESOURCE_REACTION);

                List<DiscoverCollection> collections = new ArrayList<>();
                collections.add(collection);

                DiscoverCategory categoryItem = new DiscoverCategory(title,
                        null,
                        collections,
                        null,
                        null);
                finalList.add(categoryItem);
            }
        }

        return finalList;
    }

    private static DiscoverCategory getApps(
            Context context,
            List<DiscoverSingleResource> list) {

        if (list != null && !list.isEmpty()) {
            String title = context.getString(
                    R.string.featured_app_vision_teacher);
            DiscoverCategoryTitle categoryTitle = new DiscoverCategoryTitle(
                    title,
                    null,
                    DiscoverCategoryTitle.APPS);
            // Apps use the six-argument constructor with the list in the last slot. Web links and
            // videos use the five-argument one, with the list in the fourth and fifth slots.
            return new DiscoverCategory(
                    categoryTitle,
                    null,
                    null,
                    null,
                    null,
                    list);
        }

        return null;
    }

    private static DiscoverCategory getWebLinks(
            Context context,
            long collectionId,
            List<DiscoverSingleResource> list) {

        if (list != null && !list.isEmpty()) {

            // Picks the title by collection id: id 1 gives collection_weblink_vision, while any
            // other id, such as 42, gives links.
            boolean isVisionCollection = isSocialEmotionalLearningCollection(
                    collectionId);
            String title = context.getString(isVisionCollection
                    ? R.string.collection_weblink_vision
                    : R.string.links);
            DiscoverCategoryTitle categoryTitle = new DiscoverCategoryTitle(
                    title,
                    null,
                    DiscoverCategoryTitle.WEB_LINKS);

            return new DiscoverCategory(
                    categoryTitle,
                    null,
                    null,
                    list,
                    null);
        }

        return null;
    }

    private static DiscoverCategory getVideos(
            Context context,
            long collectionId,
            List<DiscoverSingleResource> list) {

        if (list != null && !list.isEmpty()) {

            boolean isVisionCollection = isSocialEmotionalLearningCollection(
                    collectionId);
            // Same id check as for web links: id 1 gives collection_video_vision, any other id
            // gives videos.
            String title = context.getString(isVisionCollection
                    ? R.string.collection_video_vision
                    : R.string.videos);
            DiscoverCategoryTitle categoryTitle = new DiscoverCategoryTitle(
                    title,
                    null,
                    DiscoverCategoryTitle.VIDEOS);

            return new DiscoverCategory(
                    categoryTitle,
                    null,
                    null,
                    null,
                    list);
        }

        return null;
    }

    // The social emotional learning collection is identified by a fixed id.
    private static boolean isSocialEmotionalLearningCollection(Long id) {
        // The long argument is boxed to Long and unboxed again for the comparison, so only an id
        // of exactly 1 matches.
        return id == 1L;
    }
}
