/*
 * Static helpers that turn an app model (library item, topic, group, community, publisher user or
 * link) into an activity launch through ActivityUtil.startActivity. Link handling is layered.
 * showLinkMore either shares a collection link or delegates to showPublisherDetail. That method
 * maps a publisher deep-link name to a publisher page, or hands the link to showPublisherContent.
 * showPublisherContent in turn relies on DeepLinkUtil's package-private discover parser to build
 * the intent. When no intent can be built, the link helpers return without doing anything.
 */
package com.edmodo.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.PublisherExtend;
import com.edmodo.app.model.datastructure.discover.DiscoverResourceConfig;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.FirebaseRemoteConfigHelper;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.communities.CommunityDetailsActivity;
import com.edmodo.app.page.group.GroupDetailActivity;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;
import com.edmodo.topics.TopicStreamActivity;

public final class AttachmentUtil {

    /**
     * Opens a library item (a file, a link, a folder's item...) as the app's attachments are
     * opened ({@link com.edmodo.app.util.AttachmentsUtil#showAttachment}, on the app's model of it).
     */
    public static void show(Context context, EdmodoLibraryItem item, int identifier) {
        com.edmodo.app.util.AttachmentsUtil.showAttachment(context, ModelBridge.toAppAttachable(item), identifier);
    }

    public static void showTopicDetail(Context context, Topic topic) {
        Intent intent = TopicStreamActivity.createIntent(context, topic);
        ActivityUtil.startActivity(context, intent);
    }

    /**
     * group is dereferenced with no null check, and only its id reaches the detail screen. Topic
     * and community helpers pass the whole object to their createIntent instead.
     */
    public static void showGroupDetail(Context context, Group group) {
        Intent intent = GroupDetailActivity.createIntent(group.getId());
        ActivityUtil.startActivity(context, intent);
    }

    public static void showCommunityDetail(Context context, Community community) {
        Intent intent = CommunityDetailsActivity.createIntent(context, community);
        ActivityUtil.startActivity(context, intent);
    }

    /**
     * A null publisher is silently ignored. The publisher page is opened by user id alone.
     */
    public static void showPublisherCommunityDetail(Context context, User publisher) {
        if (publisher != null) {
            Intent intent = PublisherDetailsActivity.createIntent(publisher.getId());
            ActivityUtil.startActivity(context, intent);
        }
    }

    /**
     * The link URL is parsed as a discover deep link. If the path matches no discover route, the
     * parser returns null and nothing is launched.
     */
    public static void showPublisherContent(Context context, Link link) {
        if (context != null && link != null) {
            Intent intent = DeepLinkUtil.getDiscoverDeepLinkIntent(context, link.getLinkUrl());
            if (intent != null) {
                ActivityUtil.startActivity(context, intent);
            }
        }
    }

    public static void showPublisherDetail(Context context, Link link) {
        if (context != null && link != null) {
            PublisherExtend publisherExtend = link.getPublisherExtend();
            if (publisherExtend != null) {
                // Switching on a null String throws NullPointerException, which is why the name
                // passes through Check.orEmpty. The matching here is case-sensitive.
                switch (Check.orEmpty(publisherExtend.getDeepLinkName())) {
                    // These fixed deep-link names open the publisher page for a fixed publisher
                    // id. They are checked before any remote-config lookup, so remote config
                    // cannot redirect them.
                    case "happynotperfect":
                        ActivityUtil.startActivity(context,
                                PublisherDetailsActivity.createIntent(147746580L));
                        break;
                    case "schulte":
                        ActivityUtil.startActivity(context,
                                PublisherDetailsActivity.createIntent(152582442L));
                        break;
                    case "survivor":
                        ActivityUtil.startActivity(context,
                                PublisherDetailsActivity.createIntent(158287561L));
                        break;
                    case "jumpstart":
                        ActivityUtil.startActivity(context,
                                PublisherDetailsActivity.createIntent(148295765L));
                        break;
                    case "firewords":
                        ActivityUtil.startActivity(context,
                                PublisherDetailsActivity.createIntent(162786880L));
                        break;
                    // A collections link opens the discover content named by its URL rather than a
                    // publisher page.
                    case "collections":
                        AttachmentUtil.showPublisherContent(context, link);
                        break;
                    default:
                        // Any other name, including an empty one, is looked up raw in remote
                        // config, and the config's publisher id is used. With no config entry,
                        // nothing opens.
                        DiscoverResourceConfig resourceConfig = FirebaseRemoteConfigHelper.
                                getDiscoverResourceConfig(publisherExtend.getDeepLinkName());
                        if (resourceConfig != null) {
                            Intent intent = PublisherDetailsActivity.createIntent(resourceConfig.getPublisherId());
                            ActivityUtil.startActivity(context, intent);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sharing only happens for a collections name (compared ignoring case) inside a
     * FragmentActivity. A collections link from any other context falls through to
     * showPublisherDetail, which routes an exact "collections" to showPublisherContent. A
     * differently cased name such as "Collections" reaches the remote-config default there
     * instead.
     */
    public static void showLinkMore(Context context, Link link) {
        if (context != null && link != null) {
            PublisherExtend publisherExtend = link.getPublisherExtend();
            if (publisherExtend != null && "collections".equalsIgnoreCase(
                    publisherExtend.getDeepLinkName()) && context instanceof FragmentActivity) {
                MessageUtil.onCollectionLinkShareButtonClick((FragmentActivity) context, link);
            } else {
                AttachmentUtil.showPublisherDetail(context, link);
            }
        }
    }

}
