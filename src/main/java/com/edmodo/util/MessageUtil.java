/*
 * Static handlers for taps on stream messages and shared links: they open profile, liker, media,
 * assignment, quiz and snapshot screens, and build share bottom sheets whose option ids select the
 * action. Sharing to a class or group adds a headless ShareToClassCallBackFragment, committed at
 * once, which starts recipient selection. When that returns RESULT_OK, it packs the chosen
 * recipients and the shared item into ComposerData and opens the composer from the original
 * fragment if that is still alive, otherwise from its host activity. Other share paths open the
 * composer directly or a system chooser.
 */
package com.edmodo.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.BaseMessage;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotAppMessage;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.receiver.ShareSelectionReceiver;
import com.edmodo.androidlibrary.recipients.SelectRecipientsActivity;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AttachmentsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.HashtagUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.androidlibrary.util.track.TrackShare;
import com.edmodo.androidlibrary.util.track.TrackingDataKt;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.chat.SharedPostChatActivity;
import com.edmodo.composer.ComposerActivity;
import com.edmodo.app.page.group.GroupDetailActivity;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.progress.detail.StudentTimelineDetailActivity;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;
import com.edmodo.snapshot.SnapshotUtil;
import com.edmodo.snapshot.reports.SnapshotReportsActivity;
import com.edmodo.snapshot.taker.SnapshotTakerStartActivity;
import com.edmodo.stream.PeopleWhoLikeActivity;
import com.edmodo.stream.detail.PhotoDetailActivity;
import com.seltadex.edmodo.R;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class MessageUtil {

    /**
     * Joins type name, content id and current user id with colons; for type "note", content 42 and
     * user 7 the result is "note:42:7".
     */
    public static String getTimelineId(String typeName, long contentId) {
        return typeName + ":" + contentId
                + ":" + Session.getCurrentUserId();
    }

    public static void onAvatarClick(FragmentActivity fragmentActivity, User user) {
        // Publisher avatars open nothing; every other user type opens that user's profile.
        if (user.getUserType() != User.TYPE_PUBLISHER) {
            ActivityUtil.startActivity(
                    fragmentActivity,
                    ProfileActivity.createIntent(user.getId()));
        }
    }

    public static void onLikeCountTextClick(FragmentActivity fragmentActivity, Message message) {
        ActivityUtil.startActivity(
                fragmentActivity,
                PeopleWhoLikeActivity.createIntent(fragmentActivity, message));
    }

    public static void onMediaPreviewItemClick(Fragment fragment, Message message, int startPosition) {
        // The photo viewer is started from the fragment with request code 800 and opens at
        // startPosition in the message's media.
        ActivityUtil.startActivityForResult(
                fragment,
                PhotoDetailActivity.createIntent(fragment.getActivity(), message, startPosition),
                800);
    }

    public static void onAssignmentActionButtonClick(FragmentActivity fragmentActivity,
            Message message) {
        // The content is cast unchecked, so content that is not a TimelineItem throws
        // ClassCastException; null content passes the cast and goes to the else branch.
        TimelineItem timelineItem = (TimelineItem) message.getContent();
        // Users who can grade go to the item detail by id; everyone else gets the student timeline
        // view of this single item at position 0.
        if (timelineItem != null && timelineItem.isUserCanGrade()) {
            ActivityUtil.startActivity(
                    fragmentActivity,
                    TimelineItemDetailActivity.Companion.createIntent(
                        timelineItem != null ? timelineItem.getId() : null));
        } else {
            // The title is the name of the first recipient group, falling back to the generic
            // assignment string when there are no recipients or no groups.
            String toolbarTitle = (message.getRecipients() != null
                    && message.getRecipients().getGroups() != null
                    && message.getRecipients().getGroups().size() > 0)
                    ? message.getRecipients().getGroups().get(0).getName()
                    : fragmentActivity.getString(R.string.assignment);
            ActivityUtil.startActivityForResult(
                    fragmentActivity,
                    StudentTimelineDetailActivity.createIntent(
                            fragmentActivity,
                            Collections.singletonList(timelineItem),
                            0,
                            toolbarTitle),
                    1800);
        }
    }

    public static void onQuizActionButtonClick(FragmentActivity fragmentActivity, BaseMessage message) {
        // A message that is itself a TimelineItem is used directly; otherwise its content is cast,
        // and a null item puts a null id in the intent.
        TimelineItem timelineItem = (message instanceof TimelineItem)
                ? (TimelineItem) message
                : (TimelineItem) message.getContent();
        ActivityUtil.startActivity(
                fragmentActivity,
                TimelineItemDetailActivity.Companion.createIntent(
                        timelineItem != null ? timelineItem.getId() : null));
    }

    public static void onTakeSnapshotButtonClick(FragmentActivity fragmentActivity, SnapshotAppMessage message) {
        // Both snapshot actions do nothing when snapshots are disabled for this context.
        if (SnapshotUtil.isSnapshotEnabled(fragmentActivity)) {
            SnapshotTakerStartActivity.launchForResult(fragmentActivity, message.getQuizId(),
                    400);
        }
    }

    public static void onViewSnapshotDataButtonClick(FragmentActivity fragmentActivity, SnapshotAppMessage message) {
        if (SnapshotUtil.isSnapshotEnabled(fragmentActivity)) {
            ActivityUtil.startActivity(
                    fragmentActivity,
                    SnapshotReportsActivity.createIntent(fragmentActivity,
                            message.getFirstGroupId(), message.getLevel(),
                            message.getSubject()));
        }
    }

    public static void onShareButtonClick(Fragment fragment, Message message) {
        Message shareMessage = message;
        // Follows the first attached message repeatedly until it reaches a message with no
        // attached messages, so a share of a share of a post shares the post; only get(0) is read
        // at each step.
        while (shareMessage.getAttachments() != null
                && shareMessage.getAttachments().getMessages() != null
                && shareMessage.getAttachments().getMessages().size() > 0) {
            //shares of shares and link of shares resolved to original message in all cases
            shareMessage = shareMessage.getAttachments().getMessages().get(0);
        }
        // Effectively final copy so the sheet listener lambda can capture the resolved message.
        final Message currentMessage = shareMessage;

        // The pattern matches the whole label, so each option's text is rendered entirely in black
        // through linkifyString.
        LinkifiedRule rule = new LinkifiedRule(Pattern.compile(".*"), R.color.black, false, null);
        Resources resources = fragment.getResources();
        // Option ids are what the listener switches on: 0 opens the composer and 1 picks classes
        // or groups. Option 3, added only when the resolved message has a share URL, opens the
        // system share chooser.
        ArrayList<BottomSheetOption> listItems = new ArrayList<>(Arrays.asList(
                new BottomSheetOption(
                        0,
                        com.edmodo.androidlibrary.R.drawable.ic_svg_globe_black,
                        LinkUtil.linkifyString(
                                resources.getString(R.string.share_on_edmodo),
                                rule)),
                new BottomSheetOption(
                        1,
                        com.edmodo.androidlibrary.R.drawable.ic_svg_class_black,
                        LinkUtil.linkifyString(
                                resources.getString(R.string.share_to_a_class_or_group),
                                rule))
                ));
        if (!Check.isNullOrEmpty(shareMessage.getShareUrl())) {
            listItems.add(new BottomSheetOption(
                    3,
                    R.drawable.ic_svg_link,
                    LinkUtil.linkifyString(
                            resources.getString(R.string.share_to),
                            rule)));
        }

        ListSelectionBottomSheetFragment shareSheet =
                ListSelectionBottomSheetFragment.newInstance(
                        resources.getString(com.edmodo.androidlibrary.R.string.share),
                        listItems);
        String previousPage = TrackingDataKt.getPageName(fragment.getContext());
        // The share-button tracking event is sent when the sheet is built, before any option is
        // picked.
        new TrackShare.SharePostButtonClick().send(shareMessage.getId(), previousPage);
        shareSheet.setListener(listItem -> {
            switch (listItem.getId()) {
                case 0:
                    // The composer gets the resolved message as its attachment and is started with
                    // request code 806 from the calling fragment.
                    ComposerData data = new ComposerData()
                            .setAttachment(currentMessage)
                            .setPreviousPage(previousPage);

                    ActivityUtil.startActivityForResult(fragment,
                            ComposerActivity.createIntent(fragment.getContext(), data),
                            806);
                    break;
                case 1:
                    // Unlike the private shareToClassAndGroup, this path also hands previousPage
                    // to the callback fragment, so the composer it opens carries it.
                    ShareToClassCallBackFragment shareToClassCallBackFragment = new ShareToClassCallBackFragment();
                    shareToClassCallBackFragment.fragmentWeakReference = new WeakReference<>(fragment);
                    shareToClassCallBackFragment.mAttachable = currentMessage;
                    shareToClassCallBackFragment.previousPage = previousPage;
                    // commitNow attaches the callback fragment synchronously, which is needed
                    // before startActivityForResult is called on it just below.
                    fragment.getChildFragmentManager()
                            .beginTransaction()
                            .add(shareToClassCallBackFragment, "callback")
                            .commitNow();

                    // Recipient selection starts with no preselected recipients; its result
                    // arrives in the callback fragment's onActivityResult.
                    ActivityUtil.startActivityForResult(
                            shareToClassCallBackFragment,
                            SelectRecipientsActivity.createIntent(fragment.getContext(),
                                    ShareType.CLASS_AND_GROUP,
                                    new ArrayList<>(), false, true),
                            806);
                    break;
                case 2:
                    ActivityUtil.startActivity(fragment.getContext(),
                            SharedPostChatActivity.createIntent(fragment.getContext(), currentMessage));
                    break;
                case 3:
                    // The callback intent and chooser need a context; without one the tap is
                    // ignored.
                    if (fragment.getContext() == null) {
                        return;
                    }

                    // The shared text is the URL of the share link derived from the resolved
                    // message, sent as plain text with the share string as subject.
                    Link shareLink = AttachmentsUtil.getShareLink(currentMessage);
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            resources.getString(com.edmodo.androidlibrary.R.string.share));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareLink.getLinkUrl());

                    //Report the chosen share target when running on API 22+
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // The receiver gets the message id and, when the message has content and
                        // non-empty content text, the hashtags found in that text.
                        Intent callbackIntent = new Intent(fragment.getContext(), ShareSelectionReceiver.class);
                        callbackIntent.putExtra("message_id", currentMessage.getId());
                        if (currentMessage.getContent() != null
                                && !Check.isNullOrEmpty(currentMessage.getContentText())) {
                            ArrayList<String> hashtags = HashtagUtil.findTags(currentMessage.getContentText());
                            callbackIntent.putStringArrayListExtra("hashtags", hashtags);
                        }
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
                        // this receiver and replaces its extras each time, so the latest share's
                        // message id and hashtags are the ones delivered.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(fragment.getContext(), 0,
                                callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        fragment.startActivity(Intent.createChooser(shareIntent,
                                resources.getString(R.string.share_via), pendingIntent.getIntentSender()));
                    } else {
                        fragment.startActivity(Intent.createChooser(shareIntent,
                                resources.getString(R.string.share_via)));
                    }
                    break;
            }
        });
        shareSheet.showOnResume(fragment);
    }

    /**
     * Publisher link sheet with two options and no title: 0 opens the publisher's details page by
     * publisherId, and 1 shares the link to a class or group with mandatoryRecipients preselected.
     */
    public static void onAttachableShareButtonClick(FragmentActivity activity, Link link, long publisherId, List<BaseRecipient> mandatoryRecipients) {
        if(activity == null){
            return;
        }
        LinkifiedRule rule = new LinkifiedRule(Pattern.compile(".*"),
                R.color.black, false, null);

        ArrayList<BottomSheetOption> listItems = new ArrayList<>(Arrays.asList(
                new BottomSheetOption(
                        0,
                        com.edmodo.androidlibrary.R.drawable.ic_svg_view_page,
                        LinkUtil.linkifyString(
                                activity.getString(com.edmodo.androidlibrary.R.string.view_page),
                                rule)),
                new BottomSheetOption(
                        1,
                        R.drawable.ic_svg_share_black,
                        LinkUtil.linkifyString(
                                activity.getString(com.edmodo.androidlibrary.R.string.share_to_class_or_group),
                                rule))
                ));
        ListSelectionBottomSheetFragment shareSheet =
                ListSelectionBottomSheetFragment.newInstance(null, listItems);

        shareSheet.setListener(
                listItem -> {
                    switch (listItem.getId()) {
                        case 0:
                            ActivityUtil.startActivity(
                                    activity,
                                    PublisherDetailsActivity.createIntent(publisherId));
                            break;
                        case 1:
                            shareToClassAndGroup(activity, link, mandatoryRecipients);
                            break;
                    }
                });

        shareSheet.showOnResume(activity);
    }

    /**
     * Single-option sheet titled with the collection share string; picking it shares the link with
     * no mandatory recipients.
     */
    public static void onCollectionLinkShareButtonClick(FragmentActivity activity,
            Link link) {
        if (activity == null) {
            return;
        }

        LinkifiedRule rule = new LinkifiedRule(Pattern.compile(".*"), R.color.black, false, null);

        ArrayList<BottomSheetOption> listItems = new ArrayList<>(Collections.singletonList(
                new BottomSheetOption(
                        0,
                        R.drawable.ic_svg_share_black,
                        LinkUtil.linkifyString(
                                activity.getString(com.edmodo.androidlibrary.R.string.share_to_class_or_group), rule))));

        ListSelectionBottomSheetFragment shareSheet = ListSelectionBottomSheetFragment.newInstance(
                activity.getString(R.string.collection_share),
                listItems);

        shareSheet.setListener(listItem -> {
            switch (listItem.getId()) {
                case 0:
                    shareToClassAndGroup(activity, link, null);
                    break;
            }
        });
        shareSheet.showOnResume(activity);
    }

    /**
     * title is a string resource id resolved through the fragment; the only option hands the
     * attachable to the fragment-based shareToClassAndGroup, so the composer is started from this
     * fragment.
     */
    public static void onAttachableShareButtonClick(Fragment fragment, final Attachable attachable, int title) {
        if (fragment == null) {
            return;
        }

        LinkifiedRule rule = new LinkifiedRule(Pattern.compile(".*"), R.color.black, false, null);

        ArrayList<BottomSheetOption> listItems = new ArrayList<>(Collections.singletonList(
                new BottomSheetOption(
                        0,
                        R.drawable.ic_svg_share_black,
                        LinkUtil.linkifyString(
                                fragment.getString(com.edmodo.androidlibrary.R.string.share_to_class_or_group),
                                rule))));

        ListSelectionBottomSheetFragment shareSheet = ListSelectionBottomSheetFragment.newInstance(
                fragment.getString(title),
                listItems);

        shareSheet.setListener(listItem -> {
            switch (listItem.getId()) {
                case 0:
                    shareToClassAndGroup(fragment, attachable);
                    break;
            }
        });
        shareSheet.showOnResume(fragment);
    }

    /**
     * Uses the fragment's child fragment manager and passes the fragment itself, so the composer
     * is later started from it rather than from the activity.
     */
    public static void shareToClassAndGroup(Fragment fragment, final Attachable attachable) {
        if (fragment == null) {
            return;
        }
        shareToClassAndGroup(fragment.getActivity(), fragment.getChildFragmentManager(), attachable, fragment, null);
    }

    /**
     * Uses the activity's support fragment manager and no fragment, so the composer is started
     * from the activity; mandatoryRecipients may be null.
     */
    public static void shareToClassAndGroup(FragmentActivity activity, final Attachable attachable, List<BaseRecipient> mandatoryRecipients) {
        if (activity == null) {
            return;
        }
        shareToClassAndGroup(activity, activity.getSupportFragmentManager(), attachable, null, mandatoryRecipients);
    }

    /**
     * Nothing happens unless context, fragment manager and attachable are all non-null. No
     * previousPage is set here, so the composer opened from this path gets none.
     */
    private static void shareToClassAndGroup(Context context, FragmentManager fragmentManager, final Attachable attachable,
                                             Fragment fragment, List<BaseRecipient> mandatoryRecipients) {
        if (context == null || fragmentManager == null || attachable == null) {
            return;
        }

        ShareToClassCallBackFragment shareToClassCallBackFragment = new ShareToClassCallBackFragment();
        if (fragment != null) {
            shareToClassCallBackFragment.fragmentWeakReference = new WeakReference<>(fragment);
        }
        shareToClassCallBackFragment.mAttachable = attachable;
        fragmentManager
                .beginTransaction()
                .add(shareToClassCallBackFragment, "callback")
                .commitNow();

        // Null or empty mandatory recipients become an empty list, so the selection intent always
        // receives a list.
        ArrayList<BaseRecipient> mandatoryRecipientsList = new ArrayList<>();
        if (!Check.isNullOrEmpty(mandatoryRecipients)) {
            mandatoryRecipientsList.addAll(mandatoryRecipients);
        }

        // Request code 0; the callback fragment ignores the code and reacts only to RESULT_OK.
        ActivityUtil.startActivityForResult(
                shareToClassCallBackFragment,
                SelectRecipientsActivity.createIntent(context, ShareType.CLASS_AND_GROUP,
                        mandatoryRecipientsList, false, true),
                0);
    }

    /**
     * A null view shows nothing; without a context or message the snackbar still shows but has no
     * tap action.
     */
    public static void showShareSuccessSnackBar(Context context, View view, Message message) {
        if (view == null) {
            return;
        }

        Snackbar snackbar = Snackbar.make(view, com.edmodo.androidlibrary.R.string.shared, Snackbar.LENGTH_LONG);
        if (context != null && message != null) {
            snackbar.getView().setOnClickListener(v -> startGroupDetailActivity(context, message));
        }
        snackbar.show();
    }

    /**
     * Opens the first recipient group of the message; a message with no recipients or no groups
     * opens nothing.
     */
    private static void startGroupDetailActivity(Context context, Message message) {
        if (message == null) {
            return;
        }
        RecipientList recipients = message.getRecipients();
        if (recipients == null) {
            return;
        }
        List<com.edmodo.app.model.datastructure.recipients.Group> groups = recipients.getGroups();
        if (groups != null && !groups.isEmpty()) {
            Intent intent = GroupDetailActivity.createIntent(groups.get(0).getId());
            ActivityUtil.startActivity(context, intent);
        }
    }

    /**
     * Headless fragment that exists to receive the recipient-selection result; the share code sets
     * its fields directly before adding it.
     */
    public static class ShareToClassCallBackFragment extends Fragment {

        /**
         * Item placed as the sole composer attachment; when null, the composer gets an empty
         * attachment list.
         */
        private Attachable mAttachable;
        /**
         * Set only by onShareButtonClick; stays null on the shareToClassAndGroup path.
         */
        private String previousPage;
        /**
         * Weak, so the callback fragment does not keep the originating fragment alive; when null
         * or cleared, the composer is launched from the host activity.
         */
        private WeakReference<Fragment> fragmentWeakReference;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled or failed selection ends here with no composer.
            if (resultCode == Activity.RESULT_OK) {
                List<Attachable> attachables = new ArrayList<>();
                if (mAttachable != null) {
                    attachables.add(mAttachable);
                }
                // Missing result data gives null recipients rather than an empty list.
                ArrayList<BaseRecipient> baseRecipients =
                        data == null
                                ? null
                                : data.getParcelableArrayListExtra(
                                        "recipients");
                // A Link also supplies its description as the starting message body; other
                // attachables start with no body.
                ComposerData composerData = new ComposerData()
                        .setShareType(ShareType.CLASS_AND_GROUP, true)
                        .setRecipients(baseRecipients)
                        .setAttachments(attachables)
                        .setMessageBodyText(mAttachable instanceof Link
                                ? ((Link) mAttachable).getDescription()
                                : null);
                if (!Check.isNullOrEmpty(previousPage)) {
                    composerData.setPreviousPage(previousPage);
                }
                Intent composeIntent =
                        ComposerActivity.createIntent(getContext(), composerData);
                Fragment fragment = fragmentWeakReference != null
                        ? fragmentWeakReference.get()
                        : null;
                // If neither the original fragment nor a host activity is available, the composer
                // is not started.
                if (fragment != null) {
                    fragment.startActivityForResult(
                            composeIntent,
                            806);
                } else if (getActivity() != null) {
                    getActivity().startActivityForResult(
                            composeIntent,
                            806);
                }
            }
        }
    }
}
