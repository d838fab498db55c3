/*
 * Turns Discover data (publisher resources that hold apps or games, and news posts) into flat
 * DiscoverSingleResource items for cards. The app and game converters walk each publisher
 * resource, keep only publishers whose user id is in the followed set, and emit one item per app
 * or game. The publisher converts to a creator through publisherToCreator and gives its follow
 * flag through isFollowing. The news converters build a fixed video item whose creator comes from
 * either a message's user or a publisher. Private helpers map users, publishers, apps and games
 * into nested creator and content objects, and each returns null for null input.
 */
package com.edmodo.app.page.discover;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.discover.DiscoverApp;
import com.edmodo.app.model.datastructure.discover.DiscoverGame;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DiscoverResourceConverter {


    /**
     * A null or empty input gives null, not an empty list. followingIds must be non-null. For
     * example, two resources, one followed with three apps and one not followed, give three items;
     * if no resource passes the filter, the result is an empty list.
     */
    public static ArrayList<DiscoverSingleResource> appsConverter(List<DiscoverResource> list, Set<Long> followingIds) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        ArrayList<DiscoverSingleResource> result = new ArrayList<>();
        for (DiscoverResource discoverResource : list) {
            // ignore unfollowed apps & there has no app items
            if (!followingIds.contains(discoverResource.getUserId())
                    || discoverResource.getApps() == null) {
                continue;
            }

            // split DiscoverResource item to several DiscoverSingleResource
            // each DiscoverResource.getApps()'s is one DiscoverSingleResource
            for (DiscoverApp app : discoverResource.getApps()) {
                // Only the app's resource id, the "app" tag, the creator, the content and the
                // follow flag come from the input. Every other argument is a fixed null, 0 or
                // false.
                result.add(
                        new DiscoverSingleResource(
                                app.getResourceId(),
                                null,
                                0,
                                "app",
                                null,
                                null,
                                false,
                                publisherToCreator(discoverResource.getPublisher()),
                                appToContent(app),
                                isFollowing(discoverResource.getPublisher()),
                                0,
                                false,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null
                        )
                );
            }
        }

        return result;
    }

    /**
     * Same rules as appsConverter, applied to games: null or empty gives null, and each followed
     * publisher adds one item per game.
     */
    public static ArrayList<DiscoverSingleResource> gamesConverter(List<DiscoverResource> list, Set<Long> followingIds) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        ArrayList<DiscoverSingleResource> result = new ArrayList<>();
        for (DiscoverResource discoverResource : list) {
            // ignore unfollowed games & there has no game items
            if (!followingIds.contains(discoverResource.getUserId())
                    || discoverResource.getGames() == null) {
                continue;
            }

            // split DiscoverResource item to several DiscoverSingleResource
            // each DiscoverResource.getGames()'s is one DiscoverSingleResource
            for (DiscoverGame game : discoverResource.getGames()) {
                // Same layout as the app item, with the "game" tag and content built from the
                // game.
                result.add(
                        new DiscoverSingleResource(
                                game.getResourceId(),
                                null,
                                0,
                                "game",
                                null,
                                null,
                                false,
                                publisherToCreator(discoverResource.getPublisher()),
                                gameToContent(game),
                                isFollowing(discoverResource.getPublisher()),
                                0,
                                false,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null
                        )
                );
            }
        }

        return result;
    }


    /**
     * Only the message's creator is used. Its id and follow flag are always 0 and false, and the
     * content is a fixed summary string with the "jw_embed" tag.
     */
    public static DiscoverSingleResource nexxgenNewsConverter(Message message) {
        if (message == null) {
            return null;
        }

        // The summary text is read from string resources each time this is called.
        DiscoverSingleResource.Content content = new DiscoverSingleResource.Content(
                0,
                null,
                Edmodo.getStringById(R.string.nexx_gen_news_more_info_summary),
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                "jw_embed",
                null
        );

        return new DiscoverSingleResource(
                0,
                "MESSAGE",
                0,
                "video",
                null,
                null,
                false,
                userToCreator(message.getCreator()),
                content,
                false,
                0,
                false,
                false,
                null,
                null,
                null,
                null,
                null,
                null
        );
    }

    /**
     * The avatars are built only when the user has them. The follower count is always 0 because
     * User supplies none here.
     */
    private static DiscoverSingleResource.ResourceCreator userToCreator(User user) {
        if (user == null) {
            return null;
        }

        DiscoverSingleResource.ResourceCreator.Avatars avatars = null;
        if (user.getAvatars() != null) {
            avatars = new DiscoverSingleResource.ResourceCreator.Avatars(
                    user.getAvatars().getSmall(),
                    user.getAvatars().getLarge()
            );
        }
        return new DiscoverSingleResource.ResourceCreator(
                user.getId(),
                null,
                user.getFirstName(),
                user.getLastName(),
                user.getUsername(),
                null,
                avatars,
                0
        );
    }

    /**
     * Same fixed content as the message version, but the creator and follow flag come from the
     * publisher.
     */
    public static DiscoverSingleResource nexxgenNewsConverter(DiscoverResource.Publisher publisher) {
        if (publisher == null) {
            return null;
        }

        DiscoverSingleResource.Content content = new DiscoverSingleResource.Content(
                0,
                null,
                Edmodo.getStringById(R.string.nexx_gen_news_more_info_summary),
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                "jw_embed",
                null
        );

        return new DiscoverSingleResource(
                0,
                "MESSAGE",
                0,
                "video",
                null,
                null,
                false,
                publisherToCreator(publisher),
                content,
                isFollowing(publisher),
                0,
                false,
                false,
                null,
                null,
                null,
                null,
                null,
                null
        );
    }

    /**
     * Same shape as userToCreator, with the publisher's own follower count.
     */
    private static DiscoverSingleResource.ResourceCreator publisherToCreator(DiscoverResource.Publisher publisher) {
        if (publisher == null) {
            return null;
        }

        DiscoverSingleResource.ResourceCreator.Avatars avatars = null;
        if (publisher.getAvatars() != null) {
            avatars = new DiscoverSingleResource.ResourceCreator.Avatars(
                    publisher.getAvatars().getSmallAvatarUrl(),
                    publisher.getAvatars().getLargeAvatarUrl()
            );
        }
        return new DiscoverSingleResource.ResourceCreator(
                publisher.getUserId(),
                null,
                publisher.getFirstName(),
                publisher.getLastName(),
                publisher.getUsername(),
                null,
                avatars,
                publisher.getFollowersCount()
        );
    }

    /**
     * A null publisher counts as not followed.
     */
    private static boolean isFollowing(DiscoverResource.Publisher publisher){
        return publisher != null && publisher.isFollowing();
    }

    /**
     * Copies the id, title, description, url and thumbnail into their positions; every other field
     * is null or false.
     */
    private static DiscoverSingleResource.Content appToContent(DiscoverApp app) {
        if (app == null) {
            return null;
        }
        return new DiscoverSingleResource.Content(
                app.getId(),
                app.getTitle(),
                app.getDescription(),
                null,
                app.getUrl(),
                null,
                null,
                null,
                false,
                null,
                null,
                app.getThumbnailUrl()
        );
    }

    /**
     * Same mapping as appToContent, taking the fields from a game.
     */
    private static DiscoverSingleResource.Content gameToContent(DiscoverGame game) {
        if (game == null) {
            return null;
        }
        return new DiscoverSingleResource.Content(
                game.getId(),
                game.getTitle(),
                game.getDescription(),
                null,
                game.getUrl(),
                null,
                null,
                null,
                false,
                null,
                null,
                game.getThumbnailUrl()
        );
    }
}
