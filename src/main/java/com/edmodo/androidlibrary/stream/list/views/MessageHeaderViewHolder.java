/*
 * Binds one stream message to a RecyclerView header row: sender name and avatar, a secondary title
 * line, the time since posting, a recipient sign icon, hashtags and an overflow menu. The adapter
 * calls setMessage on each bind. It fills the views in a fixed order, and every step resets its
 * views before filling them, so a recycled row does not keep an earlier message's text or
 * visibility. Clicks on the avatar, names, hashtags, recipient sign and menu go to the
 * MessageCallback passed in at construction, or start hashtag pages directly. The static
 * setSenderText and setSenderTitleText can also fill TextViews owned by other view holders.
 */
package com.edmodo.androidlibrary.stream.list.views;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.HashtagUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.StringUtil;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class MessageHeaderViewHolder extends RecyclerView.ViewHolder implements OnGetViewHolderRootView  {
    @LayoutRes
    public static final int LAYOUT_ID = R.layout.lib_message_header;

    /**
     * Tag values an adapter can put on itemView; only TAG_SHOW_GROUPNAME is compared here, in the
     * instance setSenderText, where it allows the "posted to" group line.
     */
    public static final String TAG_NONE = "NONE";
    public static final String TAG_SHOW_GROUPNAME = "SHOW_GROUP_NAME";

    /**
     * Holds the hashtag title, up to two tag chips and a "more" label; its visibility after
     * setHashtags decides which menu icon setMenu shows.
     */
    private final ViewGroup mHashtagsContainer;
    private final TextView mTvTitleHashtags;
    private final TextView mTvHashtags1;
    private final TextView mTvHashtags2;
    private final TextView mTvMoreHashtags;
    private final View mRootView;
    private final ImageView mAvatarImageView;
    private final TextView mSenderTextView;
    private final TextView mSenderPostToTextView;
    private final TextView mSenderRecipientTextView;
    private final TextView mSenderTitleTextView;
    private final TextView mDateTextView;
    /**
     * Two alternative menu icons; setMenu shows at most one of them, depending on whether the
     * hashtag row is visible.
     */
    private final TintableImageView mMenuImageView;
    private final TintableImageView mMenuImageView2;
    private final ImageView mRecipientSignImageView;


    /**
     * True when the header is shown over a photo: hashtags are hidden, the row background is
     * cleared, and sender text is styled white instead of black.
     */
    private final boolean mIsPhotoDetailView;
    protected MessageCallback mCallback;
    /**
     * When false, the date is hidden and the recipient sign and group-name line are suppressed,
     * because setRecipientIcon and shouldShowGroupNames both return early on it.
     */
    private final boolean mShowDateText;

    /**
     * Public constructor; the date and everything gated on mShowDateText are on by default.
     */
    public MessageHeaderViewHolder(@NonNull View itemView, boolean isPhotoDetailView,
            @NonNull MessageCallback callback) {
        this(itemView, isPhotoDetailView, callback, true);
    }

    /**
     * Package-private variant that lets callers in this package turn off the date, the recipient
     * sign and the group-name line.
     */
    MessageHeaderViewHolder(@NonNull View itemView, boolean isPhotoDetailView,
            @NonNull MessageCallback callback, boolean showDate) {
        super(itemView);

        mHashtagsContainer = (ViewGroup)itemView.findViewById(R.id.hashtags_container);
        mTvTitleHashtags = (TextView)itemView.findViewById(R.id.tv_title_hashtags);
        mTvHashtags1 = (TextView)itemView.findViewById(R.id.tv_hashtags_1);
        mTvHashtags2 = (TextView)itemView.findViewById(R.id.tv_hashtags_2);
        mTvMoreHashtags = (TextView)itemView.findViewById(R.id.tv_more_hashtags);
        mRootView = itemView.findViewById(R.id.header_root_view);
        mAvatarImageView = (ImageView)itemView.findViewById(R.id.image_view_avatar);
        mSenderTextView = (TextView)itemView.findViewById(R.id.textview_sender_recipient);
        mSenderPostToTextView =  (TextView)itemView.findViewById(R.id.textview_sender_post_to);
        mSenderRecipientTextView =  (TextView)itemView.findViewById(R.id.textview_sender_recipient_text);
        mSenderTitleTextView = (TextView)itemView.findViewById(R.id.text_view_sender_title);
        mDateTextView = (TextView)itemView.findViewById(R.id.textview_date);
        mMenuImageView = (TintableImageView)itemView.findViewById(R.id.image_view_menu);
        mMenuImageView2 = (TintableImageView)itemView.findViewById(R.id.image_view_menu_2);
        mRecipientSignImageView = (ImageView)itemView.findViewById(R.id.imageview_recipient_sign);

        mIsPhotoDetailView = isPhotoDetailView;
        mCallback = callback;
        mShowDateText = showDate;

        // Color int 0 is fully transparent, so the row shows whatever is behind it in photo
        // detail.
        if(mIsPhotoDetailView) {
            mRootView.setBackgroundColor(0);
        }
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * Displays header of given message
     */
    public void setMessage(@NonNull Message message, boolean showMenu) {

        // Hashtags are only looked up for teacher sessions; for other users the container keeps
        // its visibility from the layout or a previous bind.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            setHashtags(message);
        }

        // Order matters: setMenu reads mHashtagsContainer's visibility, so setHashtags must run
        // before it.
        setAvatar(message);
        setMenu(message, showMenu);
        setSenderText(message, mCallback, mIsPhotoDetailView);
        setSenderTitleText(message, mCallback, mSenderTitleTextView);
        setDateText(message);
    }

    /**
     * Fills the line under the sender's name according to the creator's user type. A teacher
     * posting to a Group shows school info, any other teacher post shows location, a student shows
     * school, an administrator shows the community's city and state, a publisher shows nothing,
     * and other types show the localized type name. The view starts as "unknown" and GONE, so any
     * branch that sets no text leaves it hidden.
     */
    public static void setSenderTitleText(Message message, MessageCallback callback, TextView senderTitleTextView) {
        senderTitleTextView.setText(R.string.unknown);
        senderTitleTextView.setVisibility(View.GONE);

        if(message != null && message.getCreator() != null) {
            final Context context = senderTitleTextView.getContext();
            final User user = message.getCreator();
            // Plain-text copy of what the line shows; the view itself gets a styled span, and this
            // string is what the click callback receives.
            final StringBuilder senderTitle = new StringBuilder("");

            switch (user.getUserType()) {

                case User.TYPE_TEACHER:
                    // The first recipient decides which teacher variant is used; for example, a
                    // post whose first recipient is a Group gets the school name, and a post to a
                    // Community gets the location.
                    BaseRecipient firstRecipient = message.getFirstRecipient();
                    if (firstRecipient instanceof Group) {
                        // if message recipient is a group show school name
                        senderTitle.append(user.getSchoolName() != null ? user.getSchoolName() : "");
                        senderTitleTextView.setText(StringUtil.getTypeAndSchoolSpan(context, appUser(user)));
                    } else {
                        // otherwise show user location
                        senderTitle.append(user.getLocation() != null ? user.getLocation() : "");
                        senderTitleTextView.setText(StringUtil.getTypeAndLocationSpanned(context, appUser(user)));
                    }
                    senderTitleTextView.setVisibility(View.VISIBLE);
                    break;
                case User.TYPE_STUDENT:
                    senderTitle.append(user.getSchoolName() != null ? user.getSchoolName() : "");
                    senderTitleTextView.setText(StringUtil.getTypeAndSchoolSpan(context, appUser(user)));
                    senderTitleTextView.setVisibility(View.VISIBLE);
                    break;
                // Publishers get no title; the view stays GONE and senderTitle stays empty.
                case User.TYPE_PUBLISHER:
                    break;
                case User.TYPE_ADMINISTRATOR:
                    recipientAndPostedScrolls(message, senderTitleTextView, senderTitle);
                    break;
                default:
                    senderTitle.append(User.getUserTypeLocalizedString(user.getUserType()));
                    senderTitleTextView.setText(User.getUserTypeLocalizedString(user.getUserType()));
                    senderTitleTextView.setVisibility(View.VISIBLE);
                    break;

            }

            // The listener is attached for every creator type, including publishers, whose
            // senderTitle is an empty string; it is read at click time, after the switch has
            // filled it.
            if (callback != null) {
                senderTitleTextView.setOnClickListener( view -> {
                    callback.onRecipientSignClick(senderTitleTextView, senderTitle.toString());
                });
            }
        }


    }

    // Shows the city and state of the community the message was posted to
    private static void recipientAndPostedScrolls(Message message, TextView senderTitleTextView, StringBuilder senderTitle) {
        BaseRecipient firstRecipient = message.getFirstRecipient();
        if (firstRecipient instanceof Community) {
            String location = ((Community) firstRecipient).getCityStateString();
            if (!Check.isNullOrEmpty(location)) {
                senderTitle.append(location);
                senderTitleTextView.setText(location);
                senderTitleTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the message's hashtags: the first tag as a chip, a second chip only when there are
     * exactly two, and a "more" label when there are three or more. Example: tags [a, b, c] shows
     * chip "a" and "2 more" (size 3 minus 1), and tapping "more" opens a sheet with all three;
     * tags [a, b] shows chips "a" and "b" and hides "more".
     */
    private void setHashtags(@Nullable Message message) {
        final List<String> tags = message != null ? HashtagUtil.findTags(message.getContentText()) : null;

        // No tags, or a photo-detail header, hides the whole row, which in turn makes setMenu pick
        // the second menu icon.
        if (tags == null || tags.isEmpty() || mIsPhotoDetailView) {
            mHashtagsContainer.setVisibility(View.GONE);
        } else {
            mHashtagsContainer.setVisibility(View.VISIBLE);

            final Context context = itemView.getContext();

            // The title text is a plural resource chosen by the tag count.
            mTvTitleHashtags.setText(context.getResources().getQuantityText(R.plurals.x_topics, tags.size()));
            mTvHashtags1.setText(tags.get(0));
            // The listener captures this bind's tags list and context, so a later rebind replaces
            // it with new values.
            mTvHashtags1.setOnClickListener(view -> {
                BaseEdmodoContext.getInstance().startHashtagStreamPage(context, tags.get(0));
            });

            if (tags.size() == 2) {
                mTvHashtags2.setVisibility(View.VISIBLE);
                mTvHashtags2.setText(tags.get(1));
                mTvHashtags2.setOnClickListener(view -> {
                    BaseEdmodoContext.getInstance().startHashtagStreamPage(context, tags.get(1));
                });
            } else {
                mTvHashtags2.setVisibility(View.GONE);
            }

            if (tags.size() > 2) {
                mTvMoreHashtags.setVisibility(View.VISIBLE);
                mTvMoreHashtags.setText(context.getString(R.string.x_more, tags.size() - 1));
                mTvMoreHashtags.setOnClickListener(v -> {
                    HashtagUtil.showHashtagsSheet(context, tags);
                });
            } else {
                mTvMoreHashtags.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the creator's large avatar and routes taps by user type: publishers open their own
     * community page, administrators open the first recipient only when it is a Community, and
     * everyone else triggers onAvatarClick. When the creator is null, neither the image nor the
     * listener is updated.
     */
    private void setAvatar(Message message) {
        if(message != null && message.getCreator() != null) {
            final User user = message.getCreator();
            ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(), user.getLargeAvatar(), mAvatarImageView);
            mAvatarImageView.setOnClickListener(
                    view -> {
                        if(mCallback != null) {
                            // The switch runs at tap time, using the user and message captured at
                            // bind.
                            switch (user.getUserType()) {
                                case User.TYPE_PUBLISHER:
                                    mCallback.onCommunityClick(user);
                                    break;
                                case User.TYPE_ADMINISTRATOR:
                                    BaseRecipient firstRecipient = message.getFirstRecipient();
                                    if (firstRecipient instanceof Community) {
                                        mCallback.onCommunityClick((Community) firstRecipient);
                                    }
                                    break;
                                default:
                                    mCallback.onAvatarClick(user);
                                    break;
                            }
                        }
                    }
            );
        }
    }

    /**
     * Sets sender information
     */
    public static void setSenderText(Message message, MessageCallback callback, TextView senderTextView, boolean isInPhotoDetail) {
        // Reset first so a recycled view with a null creator shows "unknown" and does not react to
        // taps.
        senderTextView.setText(R.string.unknown);
        senderTextView.setOnClickListener(null);

        if(message != null  && message.getCreator() != null) {
            final Context context = senderTextView.getContext();
            final User user = message.getCreator();
            switch (user.getUserType()) {
                default:
                    String user_name = user.getFormalName();
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(getStyledSender(user_name, isInPhotoDetail, null));
                    // The representative icon is inserted at the end of the styled name, that is
                    // at builder.length() after the append.
                    StringUtil.insertRepresentativeIcon(builder, context, appUser(user), builder.length());
                    senderTextView.setText(builder);
                    senderTextView.setOnClickListener(view ->{
                        if(callback != null) {
                            callback.onAvatarClick(user);
                        }
                    });
                    break;
                case User.TYPE_PUBLISHER:
                    user_name = user.getFirstName();
                    if (user_name != null) {
                        senderTextView.setText(getStyledSender(user_name, isInPhotoDetail, null));

                        senderTextView.setOnClickListener(view ->{
                            if(callback != null) {
                                callback.onCommunityClick(user);
                            }
                        });
                    }
                    break;
                case User.TYPE_ADMINISTRATOR:
                    BaseRecipient recipient = message.getFirstRecipient();
                    // Administrator posts are shown under the name of the community they were
                    // posted to, not under the administrator's own name.
                    if (recipient instanceof Community && recipient.getName() != null) {
                        senderTextView.setText(getCommunityNameSpanned((Community) recipient, context, isInPhotoDetail));
                        senderTextView.setOnClickListener(view -> {
                            if (callback != null) {
                                callback.onCommunityClick((Community) recipient);
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Sets sender information
     */
    private void setSenderText(Message message, MessageCallback callback, boolean isInPhotoDetail) {
        // Instance form of the sender line. It adds, for teacher sessions, a "posted to" label and
        // the joined group names beside the sender, when the first recipient is a group,
        // shouldShowGroupNames agrees and itemView carries TAG_SHOW_GROUPNAME.
        mSenderTextView.setText(R.string.unknown);
        mSenderTextView.setOnClickListener(null);

        if(message != null  && message.getCreator() != null) {
            final Context context = mSenderTextView.getContext();
            final User user = message.getCreator();

            // Cleared on every bind; they are made visible again at the end only if the group
            // branch sets isVisible.
            mSenderRecipientTextView.setText("");
            mSenderPostToTextView.setText("");
            AtomicBoolean isVisible = new AtomicBoolean(false);

            switch (user.getUserType()) {
                default:
                    String user_name = user.getFormalName();

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(getStyledSender(user_name, isInPhotoDetail, null));
                    StringUtil.insertRepresentativeIcon(builder, context, appUser(user), builder.length());
                    mSenderTextView.setText(builder);

                    mSenderTextView.setOnClickListener(view ->{
                        if(callback != null) {
                            callback.onAvatarClick(user);
                        }
                    });

                    // Checks the session user, not the message creator: only a teacher viewing the
                    // stream gets the group line.
                    if(Session.isTeacher()) {
                        final BaseRecipient recipient = message.getFirstRecipient();
                        if (recipient != null && recipient.getRecipientType() == BaseRecipient.GROUP &&
                                shouldShowGroupNames(message) &&
                                itemView.getTag() != null && TAG_SHOW_GROUPNAME.equals(itemView.getTag())) {
                            // Display header as: by someUser. Posted to: someRecipient. instead of: someUser. someRecipient.
                            final RecipientList recipients = message.getRecipients();
                            if (recipients != null) {
                                SpannableStringBuilder groups = new SpannableStringBuilder();
                                // All recipients are passed on, but getGroupRecipientStrs keeps
                                // only group names, so mixed recipients such as a group plus a
                                // community list only the group.
                                final List<BaseRecipient> groupList = recipients.getAllRecipients();
                                if (groupList.size() > 0) {
                                    final String groupRecipientsText = getGroupRecipientStrs(groupList);
                                    // An empty join, for example when every group name is empty,
                                    // leaves the group line hidden.
                                    if (groupRecipientsText != null && groupRecipientsText.length() > 0) {
                                        groups.append(getStyledSender(groupRecipientsText, isInPhotoDetail, null));
                                        mSenderRecipientTextView.setText(groups);

                                        mSenderRecipientTextView.setOnClickListener(view -> {
                                            if (callback != null) {
                                                callback.onRecipientSignClick(mSenderRecipientTextView,
                                                        BaseEdmodoContext.getInstance().getString(R.string.shared_with_someone, groupRecipientsText));
                                            }
                                        });
                                        // Both format arguments are empty, so only the fixed words
                                        // of the x_posted_to_y resource are shown.
                                        mSenderPostToTextView.setText(BaseEdmodoContext.getInstance().getString(R.string.x_posted_to_y, "", ""));
                                        isVisible.set(true);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case User.TYPE_PUBLISHER:
                    user_name = user.getFirstName();
                    if (user_name != null) {
                        mSenderTextView.setText(getStyledSender(user_name, isInPhotoDetail, null));

                        mSenderTextView.setOnClickListener(view ->{
                            if(callback != null) {
                                callback.onCommunityClick(user);
                            }
                        });
                    }
                    break;
                case User.TYPE_ADMINISTRATOR:
                    BaseRecipient recipient = message.getFirstRecipient();
                    if (recipient instanceof Community && recipient.getName() != null) {
                        mSenderTextView.setText(getCommunityNameSpanned((Community) recipient, context, isInPhotoDetail));
                        mSenderTextView.setOnClickListener(view -> {
                            if (callback != null) {
                                callback.onCommunityClick((Community) recipient);
                            }
                        });
                    }
                    break;
            }
            // INVISIBLE rather than GONE, so the two views keep their layout space even when the
            // group line is not shown.
            mSenderPostToTextView.setVisibility(isVisible.get() ? View.VISIBLE : View.INVISIBLE);
            mSenderRecipientTextView.setVisibility(isVisible.get() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // Whether the group names of the recipients should be shown in the header
    private boolean shouldShowGroupNames(Message message) {
        if(mShowDateText == false) {
            return false;
        }

        if(message == null || message.getCreator() == null) {
            return false;
        }

        // The creator was already null-checked above, so the later creator != null test always
        // passes.
        final User creator = message.getCreator();
        if(message.isPublic()) {
            return false;
        }

        if(creator != null && creator.getUserType() == User.TYPE_PUBLISHER) {
            return false;
        }

        final RecipientList recipientList = message.getRecipients();
        if (recipientList == null) {
            return false;
        }

        final List<BaseRecipient> recipients = recipientList.getAllRecipients();
        if(recipients.isEmpty()) {
            return false;
        }

        BaseRecipient recipient = recipients.get(0);
        if (recipient == null) {
            return false;
        }

        if (recipient.getRecipientType() == 4) {
            return false;
        }

        return true;
    }

    /**
     * Shows the time since creation, for example "2h", only when date display is on and a message
     * is given; otherwise the date view is GONE. The recipient sign is updated on every call,
     * whatever the date outcome.
     */
    private void setDateText(Message message) {
        if(mShowDateText == true && message != null) {
            String timeSinceString = DateUtil.getTimeSinceString(message.getCreatedAt(), true);
            mDateTextView.setText(timeSinceString);
            mDateTextView.setVisibility(View.VISIBLE);
        } else {
            mDateTextView.setVisibility(View.GONE);
        }

        // Display recipient sign
        setRecipientIcon(message);
    }

    /**
     * Picks the recipient sign icon and the text that the callback shows when it is tapped. The
     * icon is hidden first and stays hidden on any early return, so recycled rows lose a previous
     * message's sign. Public messages always get the globe, before the publisher and recipient
     * checks.
     */
    private void setRecipientIcon(@Nullable Message message) {
        mRecipientSignImageView.setVisibility(View.GONE);

        if(mShowDateText == false) {
            return;
        }

        if(message == null || message.getCreator() == null) {
            return;
        }

        final Context context = mRootView.getContext();
        final User creator = message.getCreator();

        // public message
        if (message.isPublic()) {
            String text = context.getString(R.string.teachers_on_edmodo);
            setRecipientIcon(R.drawable.ic_svg_globe_grey, text);
            return;
        }

        if (creator.getUserType() == User.TYPE_PUBLISHER) {
            return;
        }

        final RecipientList recipientList = message.getRecipients();
        if (recipientList == null) {
            return;
        }

        final List<BaseRecipient> recipients = recipientList.getAllRecipients();
        if(recipients.isEmpty()) {
            return;
        }

        BaseRecipient recipient = recipients.get(0);
        if (recipient == null) {
            return;
        }

        // Collection posts show the creator's formal name inside the someones_collections string.
        if (recipient.getRecipientType() == 4) { // collection message
            String text = context.getString(R.string.someones_collections,
                    creator.getFormalName());
            setRecipientIcon(R.drawable.ic_svg_collection_grey, text);

        } else if (recipient.getRecipientType() == BaseRecipient.GROUP) { // group message


            // Joins the names of every group recipient, skipping nulls, non-groups and empty
            // names; for example, Group "Math", Community "X" and Group "Art" give "Math, Art".
            String recipientsJoined = TextUtils.join(", ", Stream.of(recipients)
                    .filter(recipient1 -> recipient1 != null
                            && recipient1.getRecipientType() == BaseRecipient.GROUP)
                    .map(BaseRecipient::getName)
                    .filterNot(TextUtils::isEmpty)
                    .toList());
            setRecipientIcon(R.drawable.ic_svg_group_grey, recipientsJoined);

        } else if (recipient.getRecipientType() == BaseRecipient.COMMUNITY
                && recipient instanceof Community) {

            // A null name becomes "" so the format strings below never receive null.
            String name = recipient.getName() != null ? recipient.getName() : "";

            // Community types 2 to 4 use the district icon and 5 to 7 the school icon, each paired
            // with one of three audience strings; any other type leaves the sign hidden.
            switch (((Community)recipient).getType()) {

                // school or district community
                case 2:
                    setRecipientIcon(R.drawable.ic_svg_district_grey,
                            context.getString(R.string.teachers_at_school_or_district, name));
                    break;

                case 3:
                    setRecipientIcon(R.drawable.ic_svg_district_grey,
                            context.getString(R.string.teachers_students_parents_at_school_or_district, name));
                    break;

                case 4:
                    setRecipientIcon(R.drawable.ic_svg_district_grey,
                            context.getString(R.string.parents_at_school_or_district, name));
                    break;
                case 5:
                    setRecipientIcon(R.drawable.ic_svg_school_grey,
                            context.getString(R.string.teachers_at_school_or_district, name));
                    break;
                case 6:
                    setRecipientIcon(R.drawable.ic_svg_school_grey,
                            context.getString(R.string.teachers_students_parents_at_school_or_district, name));
                    break;
                case 7:
                    setRecipientIcon(R.drawable.ic_svg_school_grey,
                            context.getString(R.string.parents_at_school_or_district, name));
                    break;
            }
        }

    }

    /**
     * Returns "" for a null or empty list or a null first entry; otherwise it joins, with ", ",
     * the non-empty names of the GROUP entries only.
     */
    private static String getGroupRecipientStrs(List<BaseRecipient> recipients) {
        if(recipients == null || recipients.isEmpty() == true || recipients.get(0) == null) {
            return "";
        }
        return TextUtils.join(", ", Stream.of(recipients)
                .filter(recipient -> recipient != null
                        && recipient.getRecipientType() == BaseRecipient.GROUP)
                .map(BaseRecipient::getName)
                .filterNot(TextUtils::isEmpty)
                .toList());
    }

    /**
     * Shows the given drawable and attaches a listener that wraps the text in shared_with_someone
     * before passing it, with the icon view, to the callback.
     */
    private void setRecipientIcon(@DrawableRes int iconId, String text) {
        mRecipientSignImageView.setImageResource(iconId);
        mRecipientSignImageView.setVisibility(View.VISIBLE);

        // The callback is read at tap time, so a null mCallback makes the tap do nothing.
        mRecipientSignImageView.setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onRecipientSignClick(mRecipientSignImageView, BaseEdmodoContext.getInstance()
                        .getString(R.string.shared_with_someone, text));
            }
        });
    }

    /**
     * When show is false, both icons are hidden. When it is true, the first icon is used if the
     * hashtag row is visible and the second icon otherwise, so exactly one menu icon appears,
     * wired to onMenuClick for this message.
     */
    private void setMenu(Message message, boolean show) {
        if(show) {
            if (mHashtagsContainer.getVisibility() == View.VISIBLE) {
                mMenuImageView.setVisibility(View.VISIBLE);
                mMenuImageView2.setVisibility(View.GONE);
                mMenuImageView.setOnClickListener(view -> {
                            if (mCallback != null) {
                                mCallback.onMenuClick(message);
                            }
                        }
                );
            } else {
                mMenuImageView.setVisibility(View.GONE);
                mMenuImageView2.setVisibility(View.VISIBLE);
                mMenuImageView2.setOnClickListener(view -> {
                            if (mCallback != null) {
                                mCallback.onMenuClick(message);
                            }
                        }
                );
            }
        } else {
            mMenuImageView.setVisibility(View.GONE);
            mMenuImageView2.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the administrator sender label: a district or school icon at position 0 when the
     * community type matches one of the six listed types, then a space and the styled name. -1
     * marks "no icon", so other types get only the name, and a null name gives only the icon.
     */
    private static CharSequence getCommunityNameSpanned(Community community, Context context, boolean isInPhotoDetail) {
        int icon = -1;
        switch (community.getType()) {
            case Community.TYPE_DISTRICT:
            case Community.TYPE_PUBLIC_DISTRICT:
            case Community.TYPE_PARENT_DISTRICT:
                icon = R.drawable.ic_district;
                break;
            case Community.TYPE_SCHOOL:
            case Community.TYPE_PUBLIC_SCHOOL:
            case Community.TYPE_PARENT_SCHOOL:
                icon = R.drawable.ic_school;
                break;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (icon != -1) {
            StringUtil.insertIcon(builder, context, icon, 0);
        }
        if (community.getName() != null) {
            builder.append(" ");
            builder.append(getStyledSender(community.getName(), isInPhotoDetail, null));
        }
        return builder;
    }

    /**
     * The ".*" pattern matches the whole label, so the entire text becomes one linkified span,
     * white in photo detail and black elsewhere; every caller here passes a null click listener.
     */
    static private CharSequence getStyledSender(String label, boolean isInPhotoDetail, LinkifiedRule.OnTextClickClickListener onClickListener) {
        @ColorRes int color = isInPhotoDetail ? R.color.white : R.color.black;
        return LinkUtil.linkifyString(label,
                new LinkifiedRule[]{new LinkifiedRule(Pattern.compile(".*"), color, true, onClickListener)});
    }



    /** The app's model of the user, for the app's text helpers. */
    private static com.edmodo.app.model.datastructure.recipients.User appUser(User user) {
        return ModelBridge.convert(user, com.edmodo.app.model.datastructure.recipients.User.class);
    }
}
