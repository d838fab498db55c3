/*
 * Turns discover API models (app and game resources, publishers, stream messages) into the
 * library's DiscoverSingleResource. The list converters walk each followed resource and build one
 * item per app or game. Each item takes its creator and following flag from the resource's
 * publisher and its content from the app or game. The two nexxgenNewsConverter overloads build a
 * single video item with a fixed summary string and jw_embed content; they differ only in where
 * the creator and following flag come from. The mapping helpers return null for null input, and
 * isFollowing falls back to false.
 */
package com.edmodo.androidlibrary.discover;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverApp;
import com.edmodo.app.model.datastructure.discover.DiscoverGame;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DiscoverResourceConverter {

    /**
     * Convert list of discover app resources into list of DiscoverSingleResource
     * @param appsResources     discover app resources
     * @param followApps        follow ids
     * @return                  DiscoverSingleResource app list
     */
    public static ArrayList<DiscoverSingleResource> appsConverter(List<DiscoverResource> appsResources, Set<Long> followApps) {
        // Null or empty input gives null, not an empty list; when input is present but nothing
        // passes the filters, an empty list is returned instead.
        if (appsResources == null || appsResources.isEmpty()) return null;

        ArrayList<DiscoverSingleResource> discoverItems = new ArrayList<>();
        for (DiscoverResource resource : appsResources) {
            // Only resources whose user id is in followApps are kept, so followApps must be
            // non-null once the list is non-empty. Example: resources for users 5 and 7,
            // followApps {7}, and user 7 holding three apps yield three items.
            if (!followApps.contains(resource.getUserId())) continue;
            if (resource.getApps() == null) continue;

            // Items are not de-duplicated, so an app listed under two followed resources produces
            // two items. Every constructor argument not taken from the app or publisher is a fixed
            // null, 0, false or the "app" type.
            for (DiscoverApp app : resource.getApps()) {
                discoverItems.add(new DiscoverSingleResource(
                        app.getResourceId(),
                        null,
                        0L,
                        "app",
                        null,
                        null,
                        publisherToCreator(resource.getPublisher()),
                        appToContent(app),
                        isFollowing(resource.getPublisher()),
                        0,
                        false,
                        false,
                        null, null, null, null, null, null));
            }
        }
        // Holds every app from every followed resource, in input order.
        return discoverItems;
    }

    /**
     * Convert list of discover game resources into list of DiscoverSingleResource
     * @param gamesResources    discover game resources
     * @param followGames       follow ids
     * @return                  DiscoverSingleResource game list
     */
    public static ArrayList<DiscoverSingleResource> gamesConverter(List<DiscoverResource> gamesResources, Set<Long> followGames) {
        if (gamesResources == null || gamesResources.isEmpty()) return null;

        ArrayList<DiscoverSingleResource> discoverItems = new ArrayList<>();
        for (DiscoverResource resource : gamesResources) {
            // Same rules as appsConverter: null or empty input gives null, and unfollowed
            // resources and those without games are skipped. Each game becomes one item typed
            // "game".
            if (!followGames.contains(resource.getUserId())) continue;
            if (resource.getGames() == null) continue;

            for (DiscoverGame game : resource.getGames()) {
                discoverItems.add(new DiscoverSingleResource(
                        game.getResourceId(),
                        null,
                        0L,
                        "game",
                        null,
                        null,
                        publisherToCreator(resource.getPublisher()),
                        gameToContent(game),
                        isFollowing(resource.getPublisher()),
                        0,
                        false,
                        false,
                        null, null, null, null, null, null));
            }
        }
        return discoverItems;
    }

    /**
     * Convert Message to the exact DiscoverSingleResource.
     * @param nexxgenNews NexxGen News message
     * @return converted DiscoverSingleResource
     */
    public static DiscoverSingleResource nexxgenNewsConverter(Message nexxgenNews) {
        // Only the creator is read from the message; the id, the "MESSAGE" marker, the summary
        // text and the jw_embed source are the same for every message.
        if (nexxgenNews == null) return null;

        DiscoverSingleResource.Content content =
                new DiscoverSingleResource.Content(
                        0L,
                        null,
                        BaseEdmodoContext.getStringById(R.string.nexx_gen_news_more_info_summary),
                        null, null, null, null, null, false,
                        null,
                        "jw_embed", null);

        // The following flag is passed as false, because this path has no publisher to read it
        // from.
        DiscoverSingleResource discoverItem =
                new DiscoverSingleResource(0L,
                        "MESSAGE",
                        0L,
                        "video",
                        null, null,
                        userToCreator(nexxgenNews.getCreator()),
                        content,
                        false, 0,
                        false, false, null,
                        null, null, null, null, null);
        return discoverItem;
    }

    /**
     * Avatars stay null when the user has none, and the followers count is 0 because a User
     * supplies none here.
     */
    private static DiscoverSingleResource.ResourceCreator userToCreator(User user) {
        if (user == null) {
            return null;
        }
        DiscoverSingleResource.ResourceCreator.Avatars avatars = (user.getAvatars() != null) ?
                new DiscoverSingleResource.ResourceCreator.Avatars(user.getAvatars().getSmall(), user.getAvatars().getLarge()) : null;
        return new DiscoverSingleResource.ResourceCreator(
                user.getId(),
                null,
                user.getFirstName(),
                user.getLastName(),
                user.getUsername(),
                null,
                avatars,
                0L);
    }

    /**
     * Convert a publisher to DiscoverSingleResource
     * @param publisher     publisher of the content
     * @return              converted DiscoverSingleResource
     */
    public static DiscoverSingleResource nexxgenNewsConverter(DiscoverResource.Publisher publisher) {
        // Builds the same video item as the Message overload, but the creator, including its
        // followers count, and the following flag come from the publisher.
        if (publisher == null) return null;

        DiscoverSingleResource.Content content =
                new DiscoverSingleResource.Content(
                        0L,
                        null,
                        BaseEdmodoContext.getStringById(R.string.nexx_gen_news_more_info_summary),
                        null, null, null, null, null, false,
                        null,
                        "jw_embed", null);

        DiscoverSingleResource discoverItem =
                new DiscoverSingleResource(0L,
                        "MESSAGE",
                        0L,
                        "video",
                        null, null,
                        publisherToCreator(publisher),
                        content,
                        isFollowing(publisher), 0,
                        false, false, null,
                        null, null, null, null, null);
        return discoverItem;
    }

    private static DiscoverSingleResource.ResourceCreator publisherToCreator(DiscoverResource.Publisher publisher) {
        if (publisher == null) return null;

        // Small and large avatar URLs are copied only when the publisher has avatars; otherwise
        // the creator gets null avatars.
        DiscoverSingleResource.ResourceCreator.Avatars avatars = (publisher.getAvatars() != null) ? new DiscoverSingleResource.ResourceCreator.Avatars(
                publisher.getAvatars().getSmallAvatarUrl(), publisher.getAvatars().getLargeAvatarUrl()) : null;

        return new DiscoverSingleResource.ResourceCreator(
                publisher.getUserId(),
                null,
                publisher.getFirstName(),
                publisher.getLastName(),
                publisher.getUsername(),
                null,
                avatars,
                publisher.getFollowersCount());
    }

    private static boolean isFollowing(DiscoverResource.Publisher publisher) {
        // A missing publisher counts as not followed rather than failing.
        return (publisher == null) ? false : publisher.isFollowing();
    }

    private static DiscoverSingleResource.Content appToContent(DiscoverApp discoverApp) {
        if (discoverApp == null) return null;
        // Copies id, title, description, url and thumbnail; every other content field is null or
        // false.
        return new DiscoverSingleResource.Content(
                discoverApp.getId(),
                discoverApp.getTitle(),
                discoverApp.getDescription(),
                null,
                discoverApp.getUrl(),
                null, null, null, false, null, null,
                discoverApp.getThumbnailUrl());
    }

    private static DiscoverSingleResource.Content gameToContent(DiscoverGame discoverGame) {
        if (discoverGame == null) return null;
        // Same field mapping as appToContent, taken from the game.
        return new DiscoverSingleResource.Content(
                discoverGame.getId(),
                discoverGame.getTitle(),
                discoverGame.getDescription(),
                null,
                discoverGame.getUrl(),
                null, null, null, false, null, null,
                discoverGame.getThumbnailUrl());
    }

}
