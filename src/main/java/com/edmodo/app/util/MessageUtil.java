/*
 * Static helpers that turn taps on stream messages and discover content into navigation: starting
 * detail, profile, composer and publisher screens, some for a result with fixed request codes. The
 * share flows build a bottom sheet of options whose numeric ids are matched by a switch in the
 * sheet's listener. Sharing to a class or group first adds a headless
 * MessageUtilShareToClassFragment under the tag "callback" with commitNow, then starts the
 * recipient picker from it so the result returns there. After a share, a snackbar can open the
 * target group once the current user's membership in that group has been fetched over the network.
 */
package com.edmodo.app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.ShareSelectionReceiver;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.PublisherExtend;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.BaseMessage;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetGroupMembershipRequest;
import com.edmodo.app.page.community.CommunityDetailsActivity;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;
import com.edmodo.app.page.discover.resource.VideoDetailFragment;
import com.edmodo.app.page.discover2.DiscoverHomeFragment;
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListFragment;
import com.edmodo.app.page.discover2.viewall.DiscoverResourceListFragment;
import com.edmodo.app.page.group.GroupAndClassHelperKt;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.app.page.stream.PeopleWhoLikeActivity;
import com.edmodo.app.page.stream.composer.ComposerActivity;
import com.edmodo.app.page.stream.composer.ComposerData;
import com.edmodo.app.page.stream.detail.PhotoDetailActivity;
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity;
import com.edmodo.app.page.stream.recipients.ShareType;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;
import com.edmodo.app.track.TrackDiscoverCollectionDetailsPage;
import com.edmodo.app.track.TrackShare;
import com.edmodo.app.track.TrackingDataKt;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.library.core.LogUtil;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Utility class for {@link Message} domain model.
 */
public class MessageUtil {

    /**
     * Returns a timeline id built from the content type, the message id and the current user id.
     * @param type The message content type.
     * @param id The message id.
     * @return The timeline id in the format type:id:userId
     */
    public static String getTimelineId(String type, long id) {
        // The user id is read from Session at call time, so the same message gives a different id
        // for each signed-in user; e.g. type "post", id 42 and user 15 give "post:42:15".
        return (type + ":" + id + ":" + Session.getCurrentUserId());
    }

    //region General Event Handlers

    /**
     * Handle the event: user click on the author avatar.
     *
     * @param activity The activity hosting the Message.
     * @param user      The author of the Message.
     */
    public static void onAvatarClick(FragmentActivity activity, User user) {
        // Only authors whose user type is not 7 open a profile; for type 7 the tap does nothing.
        if(user.getUserType() != 7) {
            Intent intent = ProfileActivity.createIntent(user.getId());
            ActivityUtil.startActivity(activity, intent);
        }
    }

    /**
     * Handle the event: user click on like count text.
     *
     * @param activity The activity hosting the LikeCountTextView.
     * @param message   The Message associated with theLikeCountTextView.
     */
    public static void onLikeCountTextClick(FragmentActivity activity, Message message) {
        Intent intent = PeopleWhoLikeActivity.createIntent(message);
        ActivityUtil.startActivity(activity, intent);
    }

    /**
     * handle the event: user click on image in MediaPreviewBar.
     *
     * @param fragment The fragment hosting the MediaPreviewBar.
     * @param message The message that has the photos
     *                to be previewed in MediaPreviewBar.
     * @param startPosition The start position showing when click on MediaPreviewBar.
     */
    public static void onMediaPreviewItemClick(Fragment fragment, Message message, int startPosition) {
        Intent intent = PhotoDetailActivity.createIntent(message, startPosition);
        // The fragment is passed so that it can receive the photo screen's result under request
        // code 800.
        ActivityUtil.startActivityForResult(fragment, intent, 800);
    }

    //endregion

    //region Special Event Handlers

    /**
     * Handle the event: user click on action button on event message content view.
     *
     * @param activity The activity hosting the event content view.
     * @param message   The message this action is associated with.
     */
    public static void onEventActionButtonClick(FragmentActivity activity, BaseMessage message) {
        // The message is either a TimelineItem itself or carries one as content; in the second
        // case the cast on getContent throws ClassCastException if the content is some other type.
        Intent intent = TimelineItemDetailActivity.createIntent(
                (message instanceof TimelineItem) ? (TimelineItem) message : (TimelineItem) message.getContent(),
                null,
                "post");
        ActivityUtil.startActivity(activity, intent);
    }

    /**
     * Handle the event: user click on action button on assignment message content view.
     *
     * @param activity The activity hosting the assignment content view.
     * @param message   The message this action is associated with.
     */
    public static void onAssignmentActionButtonClick(FragmentActivity activity, Message message) {
        // The content must be a TimelineItem or null for this cast to succeed.
        TimelineItem timelineItem = (TimelineItem) message.getContent();
        // Both branches build the same intent and differ only in how it starts: with no content or
        // no grading right the screen starts for a result under code 900, while a user who can
        // grade starts it without awaiting a result.
        if (timelineItem == null || !timelineItem.isUserCanGrade()) {
            Intent intent = TimelineItemDetailActivity.createIntent(timelineItem);
            ActivityUtil.startActivityForResult(activity, intent, 900);
        } else {
            Intent intent = TimelineItemDetailActivity.createIntent(timelineItem);
            ActivityUtil.startActivity(activity, intent);
        }
    }

    /**
     * Handle the event: user click on action button on quiz message content view.
     *
     * @param activity The activity hosting the quiz content view.
     * @param message   The message this action is associated with.
     */
    public static void onQuizActionButtonClick(FragmentActivity activity, BaseMessage message) {
        // Same TimelineItem resolution as the event handler, but uses the single-argument
        // createIntent.
        Intent intent = TimelineItemDetailActivity.createIntent(
                (message instanceof TimelineItem) ? (TimelineItem) message : (TimelineItem) message.getContent());
        ActivityUtil.startActivity(activity, intent);
    }

    /**
     * Handle the event: user clicks on share button.
     *
     * @param fragment  The fragment hosting the click action.
     * @param message Message to be shared.
     */
    public static void onShareButtonClick(Fragment fragment, Message message) {

        // Fix Message for Repost.
        while(message.getAttachments() != null
                && message.getAttachments().getMessages() != null
                && message.getAttachments().getMessages().size() > 0) {
            // A repost of a repost is unwrapped step by step through the first attached message;
            // e.g. A attaching B attaching C stops at C, and C is what gets tracked, shared and
            // checked for a share URL.
            message = message.getAttachments().getMessages().get(0);
        }

        // The pattern matches the whole label, so each option's full text is styled with this rule
        // in black.
        final LinkifiedRule rule = new LinkifiedRule(Pattern.compile(".*"),
                R.color.black,
                false,
                null);

        Resources resources = fragment.getResources();
        // Ids 0 and 1 are always offered and id 3 is added only below; the listener's switch keys
        // on these ids, so ids and cases must change together.
        ArrayList<BottomSheetOption> optionList = new ArrayList<>(
                Arrays.asList(
                        new BottomSheetOption(
                                0,
                                R.drawable.ic_svg_globe_black,
                                LinkUtil.linkifyString(
                                        resources.getString(R.string.share_on_edmodo),
                                        rule)),
                        new BottomSheetOption(
                                1,
                                R.drawable.ic_svg_class_black,
                                LinkUtil.linkifyString(
                                        resources.getString(R.string.share_to_a_class_or_group),
                                        rule))
                )
        );

        // The share-via-apps option exists only when the message has a non-empty share URL.
        if (!Check.isNullOrEmpty(message.getShareUrl())) {
            optionList.add(
                    new BottomSheetOption(
                            3,
                            R.drawable.ic_svg_link,
                            LinkUtil.linkifyString(
                                    resources.getString(R.string.share_to),
                                    rule)));
        }

        // Captured by the lambda below, which needs an effectively final variable because message
        // is reassigned in the loop above.
        Message sharedMessage = message;
        ListSelectionBottomSheetFragment sheetFragment =
                ListSelectionBottomSheetFragment.newInstance(resources.getString(R.string.share), optionList);
        // The share click is tracked as soon as the sheet is built, before the user picks any
        // option, using the page name derived from the fragment's context.
        String pageName = TrackingDataKt.getPageName(fragment.getContext());
        TrackShare.SharePostButtonClick track = new TrackShare.SharePostButtonClick();
        track.send(sharedMessage.getId(), pageName);
        sheetFragment.setListener(option -> {
            switch (option.getId()) {
                // Share on Edmodo as a new message.
                case 0:
                    // Opens the composer with the shared message attached and the previous page
                    // recorded; the result returns to the fragment under code 806.
                    ComposerData composerData = new ComposerData()
                            .setAttachment(sharedMessage)
                            .setPreviousPage(pageName);
                    Intent intent = ComposerActivity.createIntent(composerData);
                    ActivityUtil.startActivityForResult(
                            fragment,
                            intent,
                            806);
                    break;

                // Share to class.
                case 1:
                    // The headless fragment is added as a child of the host and committed with
                    // commitNow, so it is attached before startActivityForResult is called on it
                    // below and receives the picker's result; it reaches the host only through a
                    // weak reference.
                    MessageUtilShareToClassFragment shareToClassFragment =
                            new MessageUtilShareToClassFragment();
                    shareToClassFragment.setFragmentWeakReference(new WeakReference<>(fragment));
                    shareToClassFragment.setAttachable(sharedMessage);
                    shareToClassFragment.setPreviousPage(pageName);

                    fragment.getChildFragmentManager()
                            .beginTransaction()
                            .add(shareToClassFragment, "callback")
                            .commitNow();
                    // The picker starts with no preselected recipients.
                    Intent selectRecipientsIntent = SelectRecipientsActivity.createIntent(
                            ShareType.CLASS_AND_GROUP,
                            new ArrayList<>(),
                            false,
                            true);
                    ActivityUtil.startActivityForResult(
                            shareToClassFragment,
                            selectRecipientsIntent,
                            806);
                    break;

                // Share via apps.
                case 3: {
                    // getContext is null when the fragment is detached, and then the option does
                    // nothing.
                    Context context = fragment.getContext();
                    if (context == null) {
                        break;
                    }

                    // The plain-text share carries only the link URL as its text, with the "share"
                    // string as subject.
                    Link shareLink = AttachmentsUtil.getShareLink(sharedMessage);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.share));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink.getLinkUrl());

                    // From API 22 the chooser takes an IntentSender, so ShareSelectionReceiver is
                    // told which app was chosen along with the message id and any hashtags; older
                    // versions show the chooser without that callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent receiverIntent = new Intent(fragment.getContext(), ShareSelectionReceiver.class);
                        receiverIntent.putExtra("message_id", sharedMessage.getId());
                        // Hashtags are extracted only when the message has content and non-empty
                        // text; otherwise the extra is absent.
                        if (sharedMessage.getContent() != null
                                && !Check.isNullOrEmpty(sharedMessage.getContentText())) {
                            ArrayList<String> hashtags = HashtagUtil.findTags(sharedMessage.getContentText());
                            receiverIntent.putStringArrayListExtra("hashtags", hashtags);
                        }
                        // Request code 0 and the same receiver component are reused for every
                        // share, so FLAG_UPDATE_CURRENT replaces the extras of any existing
                        // PendingIntent and the latest message id and hashtags are delivered.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                fragment.getContext(),
                                0,
                                receiverIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        IntentSender sender = pendingIntent.getIntentSender();
                        fragment.startActivity(Intent.createChooser(shareIntent,
                                resources.getString(R.string.share_via),
                                sender));
                    } else {
                        fragment.startActivity(Intent.createChooser(
                                shareIntent,
                                resources.getString(R.string.share_via)));
                    }
                    break;
                }
                default:
                    break;
            }
        });

        sheetFragment.showOnResume(fragment);
    }

    /**
     * Returns at once when activity is null. Option 0 opens the publisher page for publisherId;
     * option 1 starts a class or group share with the given recipients preselected.
     */
    public static void onAttachableShareButtonClick(
            FragmentActivity activity, Link link, long publisherId,
            List<BaseRecipient> initialSelectedRecipients) {
        if (activity == null) {
            return;
        }

        final LinkifiedRule rule = new LinkifiedRule(Pattern.compile(".*"),
                R.color.black,
                false,
                null);

        ArrayList<BottomSheetOption> optionList = new ArrayList<>(
                Arrays.asList(
                        new BottomSheetOption(
                                0,
                                R.drawable.ic_svg_view_page,
                                LinkUtil.linkifyString(
                                        activity.getString(R.string.view_page),
                                        rule)),
                        new BottomSheetOption(
                                1,
                                R.drawable.ic_svg_share_black,
                                LinkUtil.linkifyString(
                                        activity.getString(R.string.share_to_class_or_group),
                                        rule))
                )
        );

        // The sheet is built without a title.
        ListSelectionBottomSheetFragment fragment =
                ListSelectionBottomSheetFragment.newInstance(null, optionList);
        fragment.setListener(option -> {
            switch (option.getId()) {
                case 0:
                    Intent intent = PublisherDetailsActivity.createIntent(publisherId);
                    ActivityUtil.startActivity(activity, intent);
                    break;

                case 1:
                    shareToClassAndGroup(activity, link, initialSelectedRecipients);
                    break;

                default:
                    break;
            }
        });
        fragment.showOnResume(activity);
    }


    /**
     * A single-option sheet titled with the collection share string; its only action shares the
     * link with no preselected recipients.
     */
    public static void onCollectionLinkShareButtonClick(
            FragmentActivity activity, Link link) {
        if (activity == null) {
            return;
        }

        final LinkifiedRule rule = new LinkifiedRule(Pattern.compile(".*"),
                R.color.black,
                false,
                null);

        ArrayList<BottomSheetOption> optionList = new ArrayList<>(
                Collections.singletonList(
                        new BottomSheetOption(
                                0,
                                R.drawable.ic_svg_share_black,
                                LinkUtil.linkifyString(
                                        activity.getString(R.string.share_to_class_or_group),
                                        rule))
                )
        );

        ListSelectionBottomSheetFragment fragment =
                ListSelectionBottomSheetFragment.newInstance(activity.getString(R.string.collection_share), optionList);
        fragment.setListener(option -> {
            switch (option.getId()) {
                case 0:
                    shareToClassAndGroup(activity, link, null);
                    break;

                default:
                    break;
            }
        });
        fragment.showOnResume(activity);
    }

    /**
     * The sheet title comes from the caller's string resource; sharing goes through the fragment
     * overload, so the fragment's concrete type decides which previous page is recorded.
     */
    public static void onAttachableShareButtonClick(
            final Fragment fragment, final Attachable attachable, int titleId) {
        if (fragment == null) {
            return;
        }

        final LinkifiedRule rule = new LinkifiedRule(Pattern.compile(".*"),
                R.color.black,
                false,
                null);

        ArrayList<BottomSheetOption> optionList = new ArrayList<>(
                Collections.singletonList(
                        new BottomSheetOption(
                                0,
                                R.drawable.ic_svg_share_black,
                                LinkUtil.linkifyString(
                                        fragment.getString(R.string.share_to_class_or_group),
                                        rule))
                )
        );

        ListSelectionBottomSheetFragment sheetFragment =
                ListSelectionBottomSheetFragment.newInstance(fragment.getString(titleId), optionList);
        sheetFragment.setListener(option -> {
            switch (option.getId()) {
                case 0:
                    shareToClassAndGroup(fragment, attachable);
                    break;

                default:
                    break;
            }
        });
        sheetFragment.showOnResume(fragment);
    }

    /**
     * Uses the fragment's child fragment manager and passes the fragment itself, so the callback
     * fragment is attached under it and keeps a weak reference to it; no recipients are
     * preselected. getActivity may be null here, which the core method treats as nothing to do.
     */
    public static void shareToClassAndGroup(Fragment fragment, Attachable share) {
        if(fragment == null) return;
        shareToClassAndGroup(fragment.getActivity(),
                fragment.getChildFragmentManager(), share, fragment, null);
    }

    /**
     * Uses the activity's support fragment manager and passes no fragment, so neither a weak
     * reference nor a previous page is set.
     */
    public static void shareToClassAndGroup(FragmentActivity activity,
                                            Attachable share,
                                            List<BaseRecipient> selectedRecipients) {
        if(activity == null) return;
        shareToClassAndGroup(activity,
                activity.getSupportFragmentManager(), share, null, selectedRecipients);
    }

    private static void shareToClassAndGroup(Context context,
                                             FragmentManager fragmentManager,
                                             Attachable attachable,
                                             Fragment fragment,
                                             List<BaseRecipient> selectedRecipients) {

        // Any missing context, manager or attachable ends the share silently.
        if (context == null || fragmentManager == null || attachable == null) {
            return;
        }

        MessageUtilShareToClassFragment shareToClassFragment = new MessageUtilShareToClassFragment();

        if (fragment != null) {
            shareToClassFragment.setFragmentWeakReference(new WeakReference<>(fragment));
        }
        shareToClassFragment.setAttachable(attachable);

        // The previous page is chosen by the caller fragment's concrete type; any other type, or a
        // null fragment, leaves it unset.
        if (fragment instanceof DiscoverHomeFragment) {
            shareToClassFragment.setPreviousPage("discover_page");
        } else if (fragment instanceof CollectionDetailListFragment) {
            shareToClassFragment.setPreviousPage("collection_details_page");
            // Only a DiscoverCollection shared from the collection details list sends a
            // share-click event, with type "COLLECTION" and the collection's id.
            if (attachable instanceof DiscoverCollection) {
                DiscoverCollection collection = (DiscoverCollection) attachable;
                TrackDiscoverCollectionDetailsPage.DiscoverCollectionDetailsShareClick shareTrack = new TrackDiscoverCollectionDetailsPage.DiscoverCollectionDetailsShareClick();
                shareTrack.send(
                        null,
                        null,
                        null,
                        null,
                        "COLLECTION",
                        collection.getId());
            }
        } else if (fragment instanceof DiscoverResourceListFragment) {
            shareToClassFragment.setPreviousPage("discover_see_all_page");
        } else if (fragment instanceof VideoDetailFragment) {
            shareToClassFragment.setPreviousPage("discover_resource_details_page");
        }

        // Committed with commitNow so the callback fragment is attached before it starts the
        // picker for a result.
        fragmentManager.beginTransaction()
                .add(shareToClassFragment, "callback")
                .commitNow();

        // A fresh list is built so that null or empty input yields an empty list and the caller's
        // list is not handed on.
        ArrayList<BaseRecipient> customRecipients = new ArrayList<>();
        if (!Check.isNullOrEmpty(selectedRecipients)) {
            customRecipients.addAll(selectedRecipients);
        }

        Intent intent = SelectRecipientsActivity.createIntent(
                ShareType.CLASS_AND_GROUP,
                customRecipients,
                false,
                true);
        // This path uses request code 0, not the 806 used from the message share sheet.
        ActivityUtil.startActivityForResult(shareToClassFragment, intent, 0);
    }

    public static void showShareSuccessSnackBar(
            Context context, View anchorView, Message message) {

        // Without an anchor view no snackbar is shown at all.
        if (anchorView == null) {
            return;
        }

        Snackbar sb = Snackbar.make(anchorView, R.string.shared, Snackbar.LENGTH_LONG);

        // The snackbar appears whenever the anchor exists, but tapping it navigates only when both
        // context and message are non-null.
        if (context != null && message != null) {
            sb.getView().setOnClickListener(clickedView -> startGroupDetailActivity(context, message));

        }
        sb.show();
    }

    /**
     * Only the first group among the message's recipients is considered; a missing message,
     * recipient list or group list, or an empty one, leaves the tap without effect.
     */
    private static void startGroupDetailActivity(final Context context, Message message) {

        if (message == null) {
            return;
        }

        RecipientList recipientList = message.getRecipients();
        if (recipientList == null) {
            return;
        }

        List<Group> groups = recipientList.getGroups();
        if (groups == null || groups.isEmpty()) {
            return;
        }

        final long newClassGroupId = groups.get(0).getId();



        // Fetches the current user's membership in that group asynchronously; navigation happens
        // in the callback, not when this method returns.
        GetGroupMembershipRequest request = new GetGroupMembershipRequest(
                Session.getCurrentUserId(),
                newClassGroupId,
                new NetworkCallback<List<GroupMembership>>() {

                    @Override
                    public void onSuccess(List<GroupMembership> groupMembers) {
                        GroupMembership groupMemberShip = null;
                        // A null or empty result leaves groupMemberShip null, and then nothing is
                        // opened.
                        if (groupMembers != null && groupMembers.size() > 0) {
                            groupMemberShip = groupMembers.get(0);
                        }

                        if (groupMemberShip != null) {
                            // The first membership decides the main type, which together with the
                            // group id picks the group or class detail screen to open.
                            ActivityUtil.startActivity(
                                    context,
                                    GroupAndClassHelperKt.dispatchGroupClassDetailIntent(
                                            context,
                                            GroupAndClassHelperKt.obtainMainType(groupMemberShip),
                                            newClassGroupId));
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // A failed lookup is only logged; the user sees no further change.
                        LogUtil.e(error, () -> "Failed to retrieve group membership");
                    }
                });
        request.addToQueue();
    }

    public static void showCommunityDetail(Context context, Community communityRecipient) {
        ActivityUtil.startActivity(context, CommunityDetailsActivity.createIntent(communityRecipient));
    }

    public static void showPublisherCommunityDetail(Context context, User user) {
        // A null user does nothing.
        if(user != null) {
            ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(user.getId()));
        }
    }

    public static void showPublisherContent(Context context, Link link) {
        if (context != null && link != null) {
            // The link URL goes to the deep-link handler with the activity resolved from the
            // context.
            DeepLinkUtil.handleLink(ActivityUtil.getActivity(context), link.getLinkUrl());
        }
    }

    public static void showPublisherDetail(Context context, Link link) {
        if (context == null || link == null) {
            return;
        }

        PublisherExtend publisherExtend = link.getPublisherExtend();
        if (publisherExtend == null) {
            return;
        }

        // A switch on a null String throws NullPointerException, so the deep-link name is passed
        // through Check.orEmpty first; matching is exact and case-sensitive.
        switch (Check.orEmpty(publisherExtend.getDeepLinkName())) {
            // Five fixed deep-link names each open the publisher page for a fixed id;
            // "collections" goes to deep-link handling and any other name falls to the default.
            case "happynotperfect":
                ActivityUtil.startActivity(
                        context,
                        PublisherDetailsActivity.createIntent(147746580L));
                break;

            case "survivor":
                ActivityUtil.startActivity(
                        context,
                        PublisherDetailsActivity.createIntent(158287561L));
                break;

            case "schulte":
                ActivityUtil.startActivity(
                        context,
                        PublisherDetailsActivity.createIntent(152582442L));
                break;

            case "jumpstart":
                ActivityUtil.startActivity(
                        context,
                        PublisherDetailsActivity.createIntent(148295765L));
                break;

            case "firewords":
                ActivityUtil.startActivity(
                        context,
                        PublisherDetailsActivity.createIntent(162786880L));
                break;

            case "collections":
                showPublisherContent(context, link);
                break;

            default:
                // Uses the publisher extend's own id and opens the publisher page only when it is
                // positive; an id of 0 does nothing.
                long publisherId =
                        link.getPublisherExtend() != null
                                ? link.getPublisherExtend().getId()
                                : 0L;
                if (publisherId > 0L) {
                    ActivityUtil.startActivity(
                            context,
                            PublisherDetailsActivity.createIntent(publisherId));
                }
                break;
        }
    }

    public static void showLinkMore(Context context, Link link) {
        if (context == null || link == null) {
            return;
        }

        PublisherExtend publisherExtend = link.getPublisherExtend();
        // The "collections" check here ignores case, so "COLLECTIONS" from a FragmentActivity
        // opens the share sheet, while in showPublisherDetail the same name would match no case
        // and fall to the default; contexts that are not a FragmentActivity always go to
        // showPublisherDetail.
        if (publisherExtend != null
                && "collections"
                .equalsIgnoreCase(publisherExtend.getDeepLinkName())
                && context instanceof FragmentActivity) {
            onCollectionLinkShareButtonClick((FragmentActivity) context, link);
        } else {
            showPublisherDetail(context, link);
        }
    }
    //endregion
}
