/*
 * Static helpers open detail screens for groups, communities and publishers, or send a publisher
 * link to the deep-link handler. showLinkMore chooses between the collection share action and
 * showPublisherDetail. showPublisherDetail may in turn call showPublisherContent for collection
 * links. Each screen launch goes through ActivityUtil.startActivity with an intent built by the
 * target activity.
 */
package com.edmodo.app.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.PublisherExtend;
import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.community.CommunityDetailsActivity;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;
import com.edmodo.app.page.group.GroupDetailActivity;

/**
 * A utility class to handle group, community and link.
 */
public final class AttachmentUtil {

    /**
     * Only the group id goes into the intent, and a null group throws here because it is
     * dereferenced without a check.
     */
    public static void showGroupDetail(Context context, Group group) {
        ActivityUtil.startActivity(context, GroupDetailActivity.createIntent(group.getId()));
    }

    public static void showCommunityDetail(Context context, Community community) {
        // Unlike the group case, the whole community object is passed to the intent builder.
        ActivityUtil.startActivity(context, CommunityDetailsActivity.createIntent(community));
    }

    public static void showPublisherCommunityDetail(Context context, User user) {
        // A null user is ignored, so nothing opens.
        if (user != null) {
            ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(user.getId()));
        }
    }

    public static void showPublisherContent(Context context, Link link) {
        if (context != null && link != null) {
            // The context is resolved to a FragmentActivity because the deep-link handler is given
            // that type.
            FragmentActivity activity = ActivityUtil.getActivity(context);
            DeepLinkUtil.handleLink(activity, link.getLinkUrl());
        }
    }

    /**
     * Show publisher detail page to user.
     */
    public static void showPublisherDetail(Context context, Link link) {
        if (context == null || link == null) {
            return;
        }

        PublisherExtend publisherExtend = link.getPublisherExtend();
        if (publisherExtend == null) {
            return;
        }

        // Built-in deep link names open fixed publisher pages
        String deepLinkName = Check.orEmpty(publisherExtend.getDeepLinkName());
        // The string switch is case-sensitive. Each listed name opens a hard-coded publisher id
        // and returns. Any other name falls through to the id lookup after the switch.
        switch (deepLinkName) {
            case "happynotperfect":
                ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(
                        147746580L));
                return;

            case "schulte":
                ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(
                        152582442L));
                return;

            case "survivor":
                ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(
                        158287561L));
                return;

            case "jumpstart":
                ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(
                        148295765L));
                return;

            case "firewords":
                ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(
                        162786880L));
                return;

            // For this name the link URL goes to the deep-link handler instead of a publisher
            // page.
            case "collections":
                showPublisherContent(context, link);
                return;

            // There is no return here, so control leaves the switch and continues to the id
            // lookup.
            default:
        }

        long publisherId = link.getPublisherExtend() != null ? link.getPublisherExtend().getId() : 0L;
        // A zero or negative id opens nothing. For example, an extension with id 0 leaves the user
        // on the current screen.
        if (publisherId > 0) {
            ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(publisherId));
        }
    }

    public static void showLinkMore(Context context, Link link) {
        if (context != null && link != null) {
            PublisherExtend publisherExtend = link.getPublisherExtend();
            // equalsIgnoreCase accepts any casing and returns false for a null name. The share
            // action runs only when the context itself is a FragmentActivity. Otherwise, and for
            // every other name, the link goes to showPublisherDetail.
            if (publisherExtend != null && "collections".equalsIgnoreCase(publisherExtend.getDeepLinkName())
                    && context instanceof FragmentActivity) {
                MessageUtil.onCollectionLinkShareButtonClick((FragmentActivity) context, link);
            } else {
                showPublisherDetail(context, link);
            }
        }
    }

}
