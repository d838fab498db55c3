/*
 * Parses app URLs into navigation. A URL's first path segment picks a branch in getDeepLinkIntent,
 * which yields a DeepLinkResult pairing a navigation tab id with an optional "purpose" intent for
 * a specific screen. Per-area helpers build that intent from later path segments, query
 * parameters, permission checks and remote config. External links start the navigation tab
 * activity with the purpose intent stacked above it. Internal links either start the purpose
 * intent or switch tabs in a running NavigationTabActivity. When neither route applies, the entry
 * points fall back to a one-time-token web view or a custom browser tab holding the original URL.
 */
package com.edmodo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.edmodo.androidlibrary.OneTimeTokenWebViewActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.chat.ChatActivity;
import com.edmodo.app.model.datastructure.discover.DiscoverResourceConfig;
import com.edmodo.androidlibrary.rewards.RewardsInviteActivity;
import com.edmodo.androidlibrary.rewards.RewardsMainActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.FirebaseRemoteConfigHelper;
import com.edmodo.app.util.UrlUtil;
import com.edmodo.androidlibrary.util.UserPermissionUtil;
import com.edmodo.app.page.auth.AuthActivity;
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity;
import com.edmodo.discover.collection.CollectionDetailActivity;
import com.edmodo.app.page.discover.resource.ResourceDetailActivity;
import com.edmodo.hashtag.post.RecentHashtagPostActivity;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;
import com.edmodo.stream.detail.MessageDetailActivity;
import com.edmodo.topics.HashtagStreamActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class DeepLinkUtil {

    /**
     * An unrecognised URL (null result) is opened in the one-time-token web view with its full
     * string. A result built with the single-argument constructor carries tab id -1, which is
     * passed to NavigationTabActivity.createIntent unchanged.
     */
    public static void handleExternalDeepLink(Context context, Uri uri) {
        if (context != null && uri != null) {
            DeepLinkResult result = getDeepLinkIntent(context, uri);
            if (result != null) {
                int navigationTabId = result.getNavigationTabId();
                Intent purposeIntent = result.getPurposeIntent();
                Intent navIntent = NavigationTabActivity.createIntent(navigationTabId);
                if (purposeIntent != null) {
                    // The navigation activity is placed under the purpose screen, so going back
                    // from the purpose screen returns to the tab activity rather than leaving the
                    // app.
                    TaskStackBuilder.create(context)
                            .addNextIntent(navIntent)
                            .addNextIntent(purposeIntent)
                            .startActivities();
                } else {
                    context.startActivity(navIntent);
                }
            } else {
                startOneTokenWebViewActivity(context, uri.toString());
            }
        }
    }

    /**
     * If the URL can't be handled in-app, it opens in a custom browser tab instead of a web view.
     */
    public static void startInternalDeepLink(Context context, String urlString) {
        if (!handleInternalDeepLink(context, urlString)) {
            BrowserUtil.launchEdmodoCustomTab(context, urlString);
        }
    }

    public static void startInternalDeepLinkWithOneToken(Context context, String urlString) {
        if (!handleInternalDeepLink(context, urlString)) {
            startOneTokenWebViewActivity(context, urlString);
        }
    }

    public static void startInternalDeepLinkWithOneTokenAndData(Context context, String urlString,
                                                                Intent intent) {
        // The extras from the given intent are copied only when a purpose intent is launched. A
        // plain tab switch ignores them.
        if (!handleInternalDeepLink(context, urlString, intent)) {
            startOneTokenWebViewActivity(context, urlString);
        }
    }

    /**
     * Returns true only when something was started or switched. For example, a "classes" URL
     * inside a NavigationTabActivity switches to tab 102 and returns true. The same URL from any
     * other activity has no purpose intent, so it returns false and the caller falls back. A
     * "posts" URL without a usable id, opened in a NavigationTabActivity, reaches switchTab with
     * -1.
     */
    public static boolean handleInternalDeepLink(Context context, String urlString) {
        if (context != null && urlString != null) {
            DeepLinkResult result = getDeepLinkIntent(context, UrlUtil.parse(urlString));
            if (result != null) {
                Intent purposeIntent = result.getPurposeIntent();
                if (purposeIntent != null) {
                    ActivityUtil.startActivity(context, purposeIntent);
                    return true;
                }
                if (context instanceof NavigationTabActivity) {
                    int navigationTabId = result.getNavigationTabId();
                    ((NavigationTabActivity) context).switchTab(navigationTabId);
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean handleInternalDeepLink(Context context, String urlString, Intent data) {
        if (context != null && urlString != null) {
            DeepLinkResult result = getDeepLinkIntent(context, UrlUtil.parse(urlString));
            if (result != null) {
                Intent purposeIntent = result.getPurposeIntent();
                if (purposeIntent != null) {
                    // The purpose intent is freshly built for each call, so merging the extras
                    // here affects only this launch.
                    purposeIntent.putExtras(data);
                    ActivityUtil.startActivity(context, purposeIntent);
                    return true;
                }
                if (context instanceof NavigationTabActivity) {
                    int navigationTabId = result.getNavigationTabId();
                    ((NavigationTabActivity) context).switchTab(navigationTabId);
                    return true;
                }
            }
        }
        return false;
    }

    private static void startOneTokenWebViewActivity(Context context, String urlString) {
        OneTimeTokenWebViewActivity.IntentBuilder builder =
                new OneTimeTokenWebViewActivity.IntentBuilder(context);
        Intent intent = builder.setCompleteTargetUrl(urlString).build();
        ActivityUtil.startActivity(context, intent);
    }

    /**
     * Returns null for a null context or URL, a missing first segment, or an unknown root; callers
     * treat null as "not an app link". "home", and a signup link opened while signed in, fall out
     * of the switch to the home-tab result below. The tab ids passed here are fixed constants
     * understood by NavigationTabActivity.
     */
    private static DeepLinkResult getDeepLinkIntent(Context context, Uri url) {
        if (context != null && url != null) {
            String rootPath = UrlUtil.getSegmentString(url, 0);
            if (rootPath != null) {
                switch (rootPath) {
                    case "home":
                        break;
                    case "post":
                    // Post links carry no tab, so the tab id is -1. A URL with segment 0 "posts"
                    // and segment 1 "123" gives a MessageDetailActivity intent for message 123.
                    case "posts": {
                        return new DeepLinkResult(getPostDeepLinkIntent(context, url));
                    }
                    case "teacher-signup":
                    case "student-signup": {
                        // A current user id of zero or less is treated as signed out, and only
                        // then is the auth screen built.
                        if (Session.getCurrentUserId() <= 0) {
                            return new DeepLinkResult(getAuthDeepLinkIntent(context, url));
                        }
                        // Already logged in: open the home tab instead.
                        break;
                    }
                    case "classes":
                        return new DeepLinkResult(102, null);
                    case "messages":
                        return new DeepLinkResult(103,
                                getMessagingDeepLinkIntent(context, url));
                    case "notifications":
                        return new DeepLinkResult(104,
                                getNotificationsDeepLinkIntent(context, url));
                    // "messaging" is an alias of "messages": same tab, same conversation parsing.
                    case "messaging":
                        return new DeepLinkResult(103,
                                getMessagingDeepLinkIntent(context, url));
                    case "my_rewards":
                        return new DeepLinkResult(getMyRewardsDeepLinkIntent(context, url));
                    case "referrals":
                        return new DeepLinkResult(getReferralsDeepLinkIntent(context, url));
                    case "discover":
                        return new DeepLinkResult(107,
                                getDiscoverDeepLinkIntent(context, url));
                    case "quiz": {
                        return new DeepLinkResult(getQuizDeepLinkIntent(context, url));
                    }
                    default:
                        return null;
                }
                // Home tab, optionally opening a hashtag stream.
                return new DeepLinkResult(101, getHomeDeepLinkIntent(context, url));
            }
        }
        return null;
    }

    /**
     * A conversation id of 0 (absent or not numeric, as UrlUtil reports it) yields null, leaving
     * the result as a plain switch to tab 103.
     */
    private static Intent getMessagingDeepLinkIntent(Context context, Uri url) {
        if (context != null && url != null) {
            long conversationId = UrlUtil.getSegmentLong(url, 1);
            if (conversationId != 0) {
                return ChatActivity.createIntent(context, conversationId);
            }
        }
        return null;
    }

    /**
     * The hashtag query parameter is only honoured when the user has the hashtag permission.
     * Otherwise the home link just opens the tab.
     */
    private static Intent getHomeDeepLinkIntent(Context context, Uri url) {
        if (context != null && url != null) {
            if (UserPermissionUtil.hasHashtag()) {
                String name = url.getQueryParameter("hashtag");
                if (!Check.isNullOrEmpty(name)) {
                    return HashtagStreamActivity.createIntent(context, name);
                }
            }
        }
        return null;
    }

    private static Intent getPostDeepLinkIntent(Context context, Uri url) {
        if (context != null && url != null) {
            long messageId = UrlUtil.getSegmentLong(url, 1);
            if (messageId != 0) {
                return MessageDetailActivity.createIntent(context, messageId);
            }
        }
        return null;
    }

    private static Intent getAuthDeepLinkIntent(Context context, Uri url) {
        if (context != null && url != null) {
            // The auth screen starts in a cleared new task and receives the whole URL as data,
            // plus a flag marking it as a deep-link launch.
            Intent intent = new Intent(context, AuthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setData(url);
            intent.putExtra("is_deep_link", true);
            return intent;
        }
        return null;
    }

    /**
     * Only the "topics" sub-path is recognised, and it needs the hashtag permission. Segment 2 is
     * split on commas: "math,art" becomes ["math","art"]. String.split drops trailing empty
     * pieces, so "math," gives just ["math"].
     */
    private static Intent getNotificationsDeepLinkIntent(Context context, Uri url) {
        if (context != null && url != null) {
            String rootPath = UrlUtil.getSegmentString(url, 1);
            if (rootPath != null) {
                switch (rootPath) {
                    case "topics": {
                        if (UserPermissionUtil.hasHashtag()) {
                            String topics = UrlUtil.getSegmentString(url, 2);
                            if (topics != null) {
                                String[] topicsArray = topics.split(",");
                                return RecentHashtagPostActivity
                                        .createIntent(context, new ArrayList<>(
                                                Arrays.asList(topicsArray)));
                            }
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * With the rewards permission, a missing sub-path opens the default rewards screen. "rewards"
     * and "activity" pass the fixed selectors 1 and 2, and any other sub-path yields null.
     */
    private static Intent getMyRewardsDeepLinkIntent(Context context, Uri url) {
        if (context != null && url != null) {
            if (UserPermissionUtil.hasMyRewards()) {
                String rootPath = UrlUtil.getSegmentString(url, 1);
                if (rootPath != null) {
                    switch (rootPath) {
                        case "rewards": {
                            return RewardsMainActivity.createIntent(context, 1);
                        }
                        case "activity": {
                            return RewardsMainActivity.createIntent(context, 2);
                        }
                    }
                } else {
                    return RewardsMainActivity.createIntent(context);
                }
            }
        }
        return null;
    }

    private static Intent getReferralsDeepLinkIntent(Context context, Uri url) {
        if (context != null && url != null) {
            if (UserPermissionUtil.hasMyRewards()) {
                return new Intent(context, RewardsInviteActivity.class);
            }
        }
        return null;
    }

    /**
     * Package-private string entry used by AttachmentUtil; the string is parsed with Uri.parse
     * rather than UrlUtil.parse.
     */
    static Intent getDiscoverDeepLinkIntent(Context context, String urlString) {
        return getDiscoverDeepLinkIntent(context, Uri.parse(urlString));
    }

    private static Intent getQuizDeepLinkIntent(Context context, Uri url) {
        if (context != null && url != null) {
            String collid = UrlUtil.getSegmentString(url, 1);
            // Segment 1 is passed through as the id without a null check, so a bare "quiz" URL
            // still builds an intent.
            return TimelineItemDetailActivity.Companion.createIntent(collid, "quiz");
        }
        return null;
    }

    /**
     * Segment 1 picks the discover target. "collections" needs a nonzero numeric id in segment 2;
     * otherwise the break leaves the switch and null is returned. The fixed publisher names map to
     * fixed resource ids, and each resource screen receives the full URL.
     */
    private static Intent getDiscoverDeepLinkIntent(Context context, Uri url) {
        if (context != null && url != null) {
            String resourceCode = UrlUtil.getSegmentString(url, 1);
            if (resourceCode != null) {
                switch (resourceCode) {
                    case "collections": {
                        long collectionId = UrlUtil.getSegmentLong(url, 2);
                        if (collectionId != 0) {
                            return CollectionDetailActivity.createIntent(context, collectionId,
                                    url.toString());
                        }
                        break;
                    }
                    case "resource":
                        return ResourceDetailActivity.createIntent(url.toString());
                    case "schulte":
                        return PublisherWebViewActivity
                                .createIntent(24L, url.toString());
                    case "survivor":
                        return PublisherWebViewActivity
                                .createIntent(35L, url.toString());
                    case "jumpstart":
                        return PublisherWebViewActivity
                                .createIntent(47L, url.toString());
                    case "firewords":
                        return PublisherWebViewActivity
                                .createIntent(53L, url.toString());
                    case "happynotperfect":
                        return PublisherWebViewActivity
                                .createIntent(23L, url.toString());
                    default: {
                        DiscoverResourceConfig resourceConfig = FirebaseRemoteConfigHelper.
                                getDiscoverResourceConfig(url.getPath());
                        if (resourceConfig != null) {
                            return PublisherWebViewActivity
                                    .createIntent(resourceConfig.getResourceId(),
                                            url.toString());
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Holds the result of parsing one URL. A tab id of -1 means the result came from the
     * single-argument constructor, and a null purpose intent means only a tab change is requested.
     */
    public static class DeepLinkResult {

        private int mNavigationTabId;
        private Intent mPurposeIntent;

        DeepLinkResult(Intent purposeIntent) {
            this(-1, purposeIntent);
        }

        DeepLinkResult(int navigationTabId, Intent purposeIntent) {
            mNavigationTabId = navigationTabId;
            mPurposeIntent = purposeIntent;
        }

        int getNavigationTabId() {
            return mNavigationTabId;
        }

        Intent getPurposeIntent() {
            return mPurposeIntent;
        }
    }
}
