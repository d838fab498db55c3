/*
 * Binds a stream message's header row: sender avatar and name, a sender subtitle, a relative date,
 * a recipient sign icon, optional "posted to" recipient text, up to two hashtag chips and a menu
 * icon. setMessage runs the hashtag, avatar, menu, sender, subtitle and date steps in that order.
 * The menu step reads the hashtag container's visibility left by the hashtag step. The date step
 * also rebinds the recipient icon, and that icon's chain of recipient checks matches
 * shouldShowGroupNames. Clicks are forwarded to the shared MessageCallback, read when the click
 * happens. Two static helpers render a sender name or subtitle into any TextView with the same
 * rules.
 */
package com.edmodo.app.page.stream.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.HashtagUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.StringUtil;
import com.edmodo.app.util.UserPermissionUtil;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * A RecyclerView holder whose views are looked up once in the constructor and rebound by
 * setMessage each time the row is reused; getRootView exposes the header's root through
 * OnGetViewHolderRootView.
 */
public class MessageHeaderViewHolder extends RecyclerView.ViewHolder implements OnGetViewHolderRootView {

    /**
     * Layout that must hold every view id looked up in the constructor.
     */
    public static final int LAYOUT_ID = R.layout.lib_message_header;
    public static final String TAG_NONE = "NONE";
    /**
     * Only when the item view's tag equals this value does setSenderText add the "posted to"
     * recipient text.
     */
    public static final String TAG_SHOW_GROUPNAME = "SHOW_GROUP_NAME";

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
    private final TintableImageView mMenuImageView;
    private final TintableImageView mMenuImageView2;
    private final ImageView mRecipientSignImageView;
    /**
     * When true the header sits on a transparent background, hashtags are never shown and sender
     * text is drawn in white instead of black.
     */
    private final boolean mIsPhotoDetailView;
    /**
     * When false the date, the recipient sign icon and the "posted to" recipient text are all
     * suppressed, because setDateText, shouldShowGroupNames and setRecipientIcon each check it
     * first.
     */
    private final boolean mShowDateText;

    // to callback onAvatarClick and onMenuClick
    protected MessageCallback mCallback;

    /**
     * Public constructor; it always shows the date and recipient details.
     */
    public MessageHeaderViewHolder(View itemView, boolean isPhotoView, MessageCallback callback) {
        this(itemView, isPhotoView, callback, /* showDateText= */true);
    }

    /**
     * Package-private, so only same-package code can build a header without the date; isPhotoView
     * and showDateText stay fixed for the life of the holder.
     */
    MessageHeaderViewHolder(View itemView, boolean isPhotoView, MessageCallback callback, boolean showDateText) {
        super(itemView);
        mHashtagsContainer = itemView.findViewById(R.id.hashtags_container);
        mTvTitleHashtags = itemView.findViewById(R.id.tv_title_hashtags);
        mTvHashtags1 = itemView.findViewById(R.id.tv_hashtags_1);
        mTvHashtags2 = itemView.findViewById(R.id.tv_hashtags_2);
        mTvMoreHashtags = itemView.findViewById(R.id.tv_more_hashtags);
        mRootView = itemView.findViewById(R.id.header_root_view);
        mAvatarImageView = itemView.findViewById(R.id.image_view_avatar);
        mSenderTextView = itemView.findViewById(R.id.textview_sender_recipient);
        mSenderPostToTextView = itemView.findViewById(R.id.textview_sender_post_to);
        mSenderRecipientTextView = itemView.findViewById(R.id.textview_sender_recipient_text);
        mSenderTitleTextView = itemView.findViewById(R.id.text_view_sender_title);
        mDateTextView = itemView.findViewById(R.id.textview_date);
        mMenuImageView = itemView.findViewById(R.id.image_view_menu);
        mMenuImageView2 = itemView.findViewById(R.id.image_view_menu_2);
        mRecipientSignImageView = itemView.findViewById(R.id.imageview_recipient_sign);
        mIsPhotoDetailView = isPhotoView;
        mCallback = callback;
        mShowDateText = showDateText;

        if (isPhotoView) {
            // The photo detail view shows the header on a transparent background.
            mRootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    /*
     * hashtags
     */

    private void setHashtags(Message message) {
        // Tags are found in the message's content text; a null message yields null, so the
        // container is hidden.
        List<String> hashTagsList = message != null ? HashtagUtil.findTags(message.getContentText()) : null;
        // The photo detail view never shows hashtags, even when tags were found.
        if (hashTagsList == null || hashTagsList.isEmpty() || mIsPhotoDetailView) {
            mHashtagsContainer.setVisibility(View.GONE);
        } else {
            mHashtagsContainer.setVisibility(View.VISIBLE);
            Context context = itemView.getContext();

            // Set title hashtags
            mTvTitleHashtags.setText(context.getResources().getQuantityText(R.plurals.x_topics, hashTagsList.size()));

            // Set the 1st hashtags
            mTvHashtags1.setText(hashTagsList.get(0));
            // The listener captures this bind's list, so the chip opens the same tag it shows.
            mTvHashtags1.setOnClickListener(v -> Edmodo.getInstance().startHashtagStreamPage(context, hashTagsList.get(0)));

            // Set the 2nd hashtags
            if (hashTagsList.size() == 2) {
                mTvHashtags2.setVisibility(View.VISIBLE);
                mTvHashtags2.setText(hashTagsList.get(1));
                mTvHashtags2.setOnClickListener(v -> Edmodo.getInstance().startHashtagStreamPage(context, hashTagsList.get(1)));
            } else {
                mTvHashtags2.setVisibility(View.GONE);
            }

            // Set the Text View with more hashtags
            if (hashTagsList.size() > 2) {
                mTvMoreHashtags.setVisibility(View.VISIBLE);
                // Counts every tag except the one on the first chip: for five tags the first chip
                // shows one and this text is formatted with 4.
                mTvMoreHashtags.setText(context.getString(R.string.x_more, hashTagsList.size() - 1));
                // The sheet receives the full list, including the tag already shown on the first
                // chip.
                mTvMoreHashtags.setOnClickListener(v -> HashtagUtil.showHashtagsSheet(context, hashTagsList));
            } else {
                mTvMoreHashtags.setVisibility(View.GONE);
            }
        }
    }

    /*
     * avatar
     */

    private void setAvatar(Message message) {
        // Returns before touching the views, so the image and its listener keep their state from
        // the previous bind.
        if (message == null || message.getCreator() == null) {
            return;
        }

        final User creator = message.getCreator();
        // Loads the creator's large avatar into the image view through ImageUtil.
        ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(), creator.getLargeAvatar(), mAvatarImageView);
        // mCallback is checked inside the click, so a callback set after binding is still used.
        mAvatarImageView.setOnClickListener(v -> {
            if (mCallback != null) {
                // Dispatches on the raw user type: type 7 passes the creator itself to
                // onCommunityClick, and type 6 passes the first recipient only when it is a
                // Community. For type 6 with any other recipient the click does nothing; all other
                // types go to onAvatarClick.
                switch (creator.getUserType()) {
                    case 7:
                        mCallback.onCommunityClick(creator);
                        break;
                    case 6:
                        BaseRecipient recipient = message.getFirstRecipient();
                        if (recipient instanceof Community) {
                            mCallback.onCommunityClick((Community) recipient);
                        }
                        break;
                    default:
                        mCallback.onAvatarClick(creator);
                }
            }
        });
    }

    /*
     * entire row
     */

    public void setMessage(Message message, boolean showMenu) {
        // Hashtags are only shown when the user has the hashtag permission.
        if (UserPermissionUtil.hasHashtag()) {
            setHashtags(message);
        }
        setAvatar(message);
        // setMenu must follow setHashtags because it picks a menu icon from the hashtag
        // container's visibility; when the permission check skips setHashtags, the container keeps
        // whatever visibility it already had.
        setMenu(message, showMenu);
        // The subtitle goes through the static helper with the holder's own TextView, so it
        // follows the same rules as other callers of that helper.
        setSenderText(message, mCallback, mIsPhotoDetailView);
        setSenderTitleText(message, mCallback, mSenderTitleTextView);
        // setDateText also calls setRecipientIcon, so the recipient sign icon is rebound here as
        // well.
        setDateText(message);
    }

    /**
     * Writes the sender name into mSenderTextView and, for qualifying rows, fills a "posted to"
     * pair of mSenderPostToTextView and mSenderRecipientTextView. The branch depends on the
     * creator's user type, the viewer's role, the message kind and the item view's tag.
     */
    private void setSenderText(final Message message,
                               final MessageCallback callback,
                               boolean isPhotoView) {
        // The default text and cleared listener remain whenever the switch below breaks out early,
        // such as for a type 7 creator with no first name.
        mSenderTextView.setText(R.string.unknown);
        mSenderTextView.setOnClickListener(null);
        // A null message returns before the "posted to" views are cleared or their visibility is
        // set, so they keep their previous state.
        if (message == null || message.getCreator() == null) {
            return;
        }

        Context context = mSenderTextView.getContext();

        final User creator = message.getCreator();

        // Reset previous text
        mSenderRecipientTextView.setText("");
        mSenderPostToTextView.setText("");

        // Records whether any branch filled the "posted to" pair; it stays false unless one does,
        // and it sets both views' visibility at the end.
        AtomicBoolean showRecipientSpan = new AtomicBoolean(false);

        // Type 7 shows the creator's first name, type 6 shows the first recipient's community name
        // with its icon, and every other type shows the creator's formal name.
        switch (creator.getUserType()) {
            case 7:
                String communityName = creator.getFirstName();
                if (communityName == null) {
                    break;
                }
                mSenderTextView.setText(getStyledSender(communityName, isPhotoView, null));
                mSenderTextView.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.onCommunityClick(creator);
                    }
                });
                break;
            case 6:
                BaseRecipient recipient = message.getFirstRecipient();
                // A type 6 creator whose first recipient is not a Community, or has no name, keeps
                // the "unknown" text with no click listener.
                if (!(recipient instanceof Community)) {
                    break;
                }
                Community mClassCommunity = (Community) recipient;

                if (mClassCommunity.getName() == null) {
                    break;
                }
                mSenderTextView.setText(getCommunityNameSpanned((Community) recipient, context, isPhotoView));
                mSenderTextView.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.onCommunityClick((Community) recipient);
                    }
                });
                break;
            default:
                // The viewer's role comes from the session, not from the message creator.
                boolean isUserTeacher = Session.isTeacher();
                boolean isUserStudent = Session.isStudent();

                String creatorName = creator.getFormalName();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(getStyledSender(creatorName, isPhotoView, null));
                // The representative icon is inserted at the builder's length, right after the
                // styled name.
                StringUtil.insertRepresentativeIcon(builder, context, creator, builder.length());
                mSenderTextView.setText(builder);

                mSenderTextView.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.onAvatarClick(creator);
                    }
                });

                // Recipient text needs both shouldShowGroupNames and the SHOW_GROUP_NAME tag on
                // the item view; otherwise the pair stays empty and invisible.
                if (shouldShowGroupNames(message)) {
                    if (TAG_SHOW_GROUPNAME.equals(itemView.getTag())) {
                        // Assignments and quizzes name their audience: a student viewer sees
                        // "you", a teacher viewer sees names from
                        // getTimelineMessageShowingRecipientNames, and any other role gets no
                        // recipient text.
                        if (message.isAssignment() || message.isQuiz()) {
                            if (isUserStudent) {
                                String postToYouStr = context.getString(R.string.you);
                                // Formatting x_posted_to_y with two empty strings leaves only its
                                // connecting words, which sit before the recipient text shown in
                                // its own view.
                                mSenderPostToTextView.setText(Edmodo.getInstance().getString(R.string.x_posted_to_y, "", ""));
                                mSenderRecipientTextView.setText(getStyledSender(postToYouStr, isPhotoView, null));
                                showRecipientSpan.set(true);
                            } else if (isUserTeacher) {
                                // Check.getOrNull reads the recipients; a null result from the
                                // helper leaves the pair hidden.
                                String contentToDisplay = MessageHeaderViewHolderKt.getTimelineMessageShowingRecipientNames(Check.getOrNull(message, Message::getRecipients), context);
                                if (contentToDisplay != null) {
                                    SpannableStringBuilder recipientInfor = new SpannableStringBuilder();
                                    recipientInfor.append(getStyledSender(contentToDisplay, isPhotoView, null));
                                    mSenderRecipientTextView.setText(recipientInfor);

                                    // Tapping the recipient text sends the recipient description,
                                    // wrapped in shared_with_someone, to onRecipientSignClick
                                    // along with this view.
                                    mSenderRecipientTextView.setOnClickListener(v -> {
                                        if (callback != null) {
                                            callback.onRecipientSignClick(mSenderRecipientTextView, Edmodo.getInstance().getString(R.string.shared_with_someone, contentToDisplay));
                                        }
                                    });

                                    String optionalString = Edmodo.getInstance().getString(R.string.x_posted_to_y, "", "");
                                    mSenderPostToTextView.setText(optionalString);
                                    showRecipientSpan.set(true);
                                }
                            }
                        } else if (isUserTeacher) {
                            final BaseRecipient firstRecipient = message.getFirstRecipient();
                            if (firstRecipient != null && firstRecipient.getRecipientType() == BaseRecipient.GROUP) {
                                RecipientList recipients = message.getRecipients();
                                if (recipients != null) {
                                    SpannableStringBuilder builderRecipient = new SpannableStringBuilder();
                                    List<BaseRecipient> baseRecipientList = recipients.getAllRecipients();
                                    if (baseRecipientList.size() > 0) {
                                        // Joins the names of every group recipient; an empty
                                        // result, for example when every group name is empty,
                                        // leaves the pair hidden.
                                        String groupRecipientStrs = getGroupRecipientStrs(baseRecipientList);
                                        if (groupRecipientStrs != null && groupRecipientStrs.length() > 0) {
                                            builderRecipient.append(getStyledSender(groupRecipientStrs, isPhotoView, null));

                                            //set recipient to recipient view
                                            mSenderRecipientTextView.setText(builderRecipient);
                                            mSenderRecipientTextView.setOnClickListener(view -> {
                                                if (callback != null) {
                                                    callback.onRecipientSignClick(mSenderRecipientTextView, Edmodo.getInstance().getString(R.string.shared_with_someone, groupRecipientStrs));
                                                }
                                            });
                                            String optionalString = Edmodo.getInstance().getString(R.string.x_posted_to_y, "", "");
                                            mSenderPostToTextView.setText(optionalString);
                                            showRecipientSpan.set(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
        //set visibility
        mSenderPostToTextView.setVisibility(showRecipientSpan.get() ? View.VISIBLE : View.INVISIBLE);
        mSenderRecipientTextView.setVisibility(showRecipientSpan.get() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns true only when dates are shown, the message is not public, the creator is not user
     * type 7, and the first recipient exists and is not ALL_CONNECTIONS. Example: a private
     * message whose first recipient is a group returns true; the same message to all connections
     * returns false.
     */
    private boolean shouldShowGroupNames(Message message) {
        if (!mShowDateText || message == null || message.getCreator() == null) {
            return false;
        }
        final User creator = message.getCreator();

        if (message.isPublic()) {
            return false;
        }
        if (creator != null && creator.getUserType() == 7) {
            return false;
        }
        RecipientList recipients = message.getRecipients();
        if (recipients == null) {
            return false;
        }
        List<BaseRecipient> baseRecipientList = recipients.getAllRecipients();
        if (baseRecipientList.isEmpty()) {
            return false;
        }
        BaseRecipient recipient = baseRecipientList.get(0);
        if (recipient == null) {
            return false;
        }
        if (recipient.getRecipientType() != BaseRecipient.ALL_CONNECTIONS) {
            return true;
        }

        return false;
    }

    /**
     * Shows a relative time from the message's creation time when dates are enabled; otherwise the
     * date view is removed from the layout.
     */
    private void setDateText(Message message) {
        if (mShowDateText && message != null) {
            String dateString = DateUtil.getTimeSinceString(message.getCreatedAt(), true);
            mDateTextView.setText(dateString);
            mDateTextView.setVisibility(View.VISIBLE);
        } else {
            mDateTextView.setVisibility(View.GONE);
        }

        // Runs for null messages too, so the recipient icon is hidden rather than left over from
        // the previous bind.
        setRecipientIcon(message);
    }

    // Set's the recipient sign icon's resource ID and binds the click handler.
    // The icon will be hidden if there is no message or mShowDateText is false.
    private void setRecipientIcon(Message message) {
        // Hidden first so that every early return below leaves no icon from a previous bind.
        mRecipientSignImageView.setVisibility(View.GONE);

        if (!mShowDateText || message == null || message.getCreator() == null) {
            return;
        }

        Context context = mRootView.getContext();
        final User creator = message.getCreator();

        // Public messages get the globe icon before any recipient checks.
        if (message.isPublic()) {
            setRecipientIcon(R.drawable.ic_svg_globe_grey, context.getString(R.string.teachers_on_edmodo));
            return;
        }

        // User type 7 creators get no recipient icon.
        if (creator.getUserType() == 7) {
            return;
        }

        RecipientList recipients = message.getRecipients();
        if (recipients == null) {
            return;
        }
        List<BaseRecipient> baseRecipientList = recipients.getAllRecipients();
        if (baseRecipientList.isEmpty()) {
            return;
        }
        BaseRecipient recipient = baseRecipientList.get(0);
        if (recipient == null) {
            return;
        }
        // Only the first recipient's type picks the icon, even when the list mixes types.
        if (recipient.getRecipientType() == BaseRecipient.ALL_CONNECTIONS) {
            String personCreatedCollectionStr = context.getString(R.string.someones_collections, creator.getFormalName());
            setRecipientIcon(R.drawable.ic_svg_collection_grey, personCreatedCollectionStr);
            return;
        }
        // For group posts the description depends on message kind and viewer role, in the same way
        // as setSenderText.
        if (recipient.getRecipientType() == BaseRecipient.GROUP) {
            String recipientNames;
            if (message.isQuiz() || message.isAssignment()) {
                if (Session.isStudent()) {
                    recipientNames = context.getString(R.string.you);
                } else {
                    recipientNames = MessageHeaderViewHolderKt.getTimelineMessageShowingRecipientNames(recipients, context);
                }
            } else {
                // Keeps non-null group recipients with non-empty names in list order; groups named
                // Math and Art give "Math, Art". It matches getGroupRecipientStrs apart from the
                // first-element check, which the code above has already made.
                List<String> groups = Stream.of(baseRecipientList)
                        .filter(baseRecipient -> baseRecipient != null && baseRecipient.getRecipientType() == BaseRecipient.GROUP)
                        .map(BaseRecipient::getName)
                        .filterNot(TextUtils::isEmpty)
                        .toList();

                // An empty list gives an empty description, but the icon is still shown.
                recipientNames = TextUtils.join(", ", groups);
            }
            setRecipientIcon(R.drawable.ic_svg_group_grey, recipientNames);
            return;
        }
        // Requires both the COMMUNITY type and a Community instance; community types not listed
        // below leave the icon hidden because the switch has no default.
        if (recipient.getRecipientType() == BaseRecipient.COMMUNITY && recipient instanceof Community) {
            Community currentCommunity = (Community) recipient;
            // District types get the district icon and school types the school icon; the plain,
            // public and parent variants each pick a string naming a different audience.
            switch (currentCommunity.getType()) {
                case Community.TYPE_DISTRICT:
                    // A null community name becomes an empty string before it is formatted into
                    // the description.
                    String schoolName = recipient.getName() != null ? recipient.getName() : "";
                    setRecipientIcon(R.drawable.ic_svg_district_grey, context.getString(R.string.teachers_at_school_or_district, schoolName));
                    break;
                case Community.TYPE_PUBLIC_DISTRICT:
                    String districtName = recipient.getName() != null ? recipient.getName() : "";
                    setRecipientIcon(R.drawable.ic_svg_district_grey, context.getString(R.string.teachers_students_parents_at_school_or_district, districtName));
                    break;
                case Community.TYPE_PARENT_DISTRICT:
                    String schooName = recipient.getName() != null ? recipient.getName() : "";
                    setRecipientIcon(R.drawable.ic_svg_district_grey, context.getString(R.string.parents_at_school_or_district, schooName));
                    break;
                case Community.TYPE_SCHOOL:
                    String schName = recipient.getName() != null ? recipient.getName() : "";
                    setRecipientIcon(R.drawable.ic_svg_school_grey, context.getString(R.string.teachers_at_school_or_district, schName));
                    break;
                case Community.TYPE_PUBLIC_SCHOOL:
                    String schName2 = recipient.getName() != null ? recipient.getName() : "";
                    setRecipientIcon(R.drawable.ic_svg_school_grey, context.getString(R.string.teachers_students_parents_at_school_or_district, schName2));
                    break;
                case Community.TYPE_PARENT_SCHOOL:
                    String schName3 = recipient.getName() != null ? recipient.getName() : "";
                    setRecipientIcon(R.drawable.ic_svg_school_grey, context.getString(R.string.parents_at_school_or_district, schName3));
                    break;
            }
        }
    }

    // Sets the given image and text resources for the recipient sign's icon and description.
    private void setRecipientIcon(int iconResId, String sendersContent) {
        mRecipientSignImageView.setImageResource(iconResId);
        mRecipientSignImageView.setVisibility(View.VISIBLE);
        // The click wraps the description in shared_with_someone; each call replaces the listener,
        // so the last icon set wins.
        mRecipientSignImageView.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onRecipientSignClick(mRecipientSignImageView, Edmodo.getInstance().getString(R.string.shared_with_someone, sendersContent));
            }
        });
    }

    /**
     * At most one of the two menu icons is shown. Which one depends on whether the hashtag
     * container is visible, so setHashtags must already have run for this message.
     */
    private void setMenu(final Message message, boolean showMenuIcon) {
        if (!showMenuIcon) {
            mMenuImageView.setVisibility(View.GONE);
            mMenuImageView2.setVisibility(View.GONE);
        } else {
            if (mHashtagsContainer.getVisibility() == View.VISIBLE) {
                mMenuImageView.setVisibility(View.VISIBLE);
                mMenuImageView2.setVisibility(View.GONE);
                // Both icons send the message captured at bind time to onMenuClick.
                mMenuImageView.setOnClickListener(v -> {
                    if (mCallback != null) {
                        mCallback.onMenuClick(message);
                    }
                });
            } else {
                mMenuImageView.setVisibility(View.GONE);
                mMenuImageView2.setVisibility(View.VISIBLE);
                mMenuImageView2.setOnClickListener(v -> {
                    if (mCallback != null) {
                        mCallback.onMenuClick(message);
                    }
                });
            }

        }
    }

    /*
     * sender title text
     */

    public static void setSenderTitleText(Message message,
                                          final MessageCallback callback,
                                          final TextView senderTitleText) {
        // Starts hidden with the default text; type 7 creators, and type 6 creators without a
        // community city and state, leave it that way.
        senderTitleText.setText(R.string.unknown);
        senderTitleText.setVisibility(View.GONE);

        if (message == null || message.getCreator() == null) {
            return;
        }

        Context context = senderTitleText.getContext();

        final User creator = message.getCreator();

        // Holds the plain text passed to the click handler, which can differ from the styled text
        // shown: for types 1 and 2 it holds only the school name or location.
        StringBuilder titleBuilder = new StringBuilder();

        // The default case comes first but still only catches types without their own case; it
        // shows the localized name of the user type.
        switch (creator.getUserType()) {
            default:
                titleBuilder.append(User.getUserTypeLocalizedString(creator.getUserType()));
                senderTitleText.setText(User.getUserTypeLocalizedString(creator.getUserType()));
                senderTitleText.setVisibility(View.VISIBLE);
                break;

            case 1:
                // For type 1, a Group first recipient shows the type and school span; any other
                // first recipient shows the type and location span.
                BaseRecipient recipient = message.getFirstRecipient();
                if (recipient instanceof Group) {
                    titleBuilder.append(
                            creator.getSchoolName() != null ? creator.getSchoolName() : "");
                    senderTitleText.setText(StringUtil.getTypeAndSchoolSpan(context, creator));
                } else {
                    titleBuilder.append(
                            creator.getLocation() != null ? creator.getLocation() : "");
                    senderTitleText.setText(StringUtil.getTypeAndLocationSpanned(context, creator));
                }
                senderTitleText.setVisibility(View.VISIBLE);
                break;

            case 6:
                BaseRecipient appCommunity = message.getFirstRecipient();
                if (appCommunity instanceof Community) {
                    // Only a non-empty city and state string makes the subtitle visible.
                    String cityStateString = ((Community) appCommunity).getCityStateString();
                    if (!Check.isNullOrEmpty(cityStateString)) {
                        titleBuilder.append(cityStateString);
                        senderTitleText.setText(cityStateString);
                        senderTitleText.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 7:
                break;

            case 2:
                titleBuilder.append(
                        creator.getSchoolName() != null ? creator.getSchoolName() : "");
                senderTitleText.setText(StringUtil.getTypeAndSchoolSpan(context, creator));
                senderTitleText.setVisibility(View.VISIBLE);
                break;
        }

        // The listener is attached whenever a callback exists, even if the subtitle stayed hidden,
        // and sends the plain builder text.
        if (callback != null) {
            senderTitleText.setOnClickListener(v -> callback.onRecipientSignClick(senderTitleText, titleBuilder.toString()));
        }
    }

    /*
     * sender recipient
     */

    public static void setSenderText(Message message,
                                     MessageCallback callback,
                                     TextView senderRecipientTextView,
                                     boolean isPhotoView) {
        // Uses the same three user-type branches as the instance setSenderText but writes into the
        // given TextView and never builds the "posted to" recipient text.
        senderRecipientTextView.setText(R.string.unknown);
        senderRecipientTextView.setOnClickListener(null);

        if (message == null || message.getCreator() == null) {
            return;
        }

        Context context = senderRecipientTextView.getContext();

        final User creator = message.getCreator();

        switch (creator.getUserType()) {
            case 7:
                String communityName = creator.getFirstName();
                if (communityName == null) {
                    break;
                }
                senderRecipientTextView.setText(getStyledSender(communityName, isPhotoView, null));
                senderRecipientTextView.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.onCommunityClick(creator);
                    }
                });
                break;
            case 6:
                BaseRecipient recipient = message.getFirstRecipient();
                if (!(recipient instanceof Community)) {
                    break;
                }
                Community mClassCommunity = (Community) recipient;

                if (mClassCommunity.getName() == null) {
                    break;
                }
                senderRecipientTextView.setText(getCommunityNameSpanned((Community) recipient, context, isPhotoView));
                senderRecipientTextView.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.onCommunityClick((Community) recipient);
                    }
                });
                break;
            default:
                String creatorName = creator.getFormalName();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(getStyledSender(creatorName, isPhotoView, null));
                StringUtil.insertRepresentativeIcon(builder, context, creator, builder.length());
                senderRecipientTextView.setText(builder);

                senderRecipientTextView.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.onAvatarClick(creator);
                    }
                });
                break;
        }

    }

    /*
     * util
     */

    private static String getGroupRecipientStrs(List<BaseRecipient> baseRecipientList) {
        // Returns an empty string, not null, for a null or empty list or a null first element, so
        // callers can test its length.
        if (baseRecipientList == null || baseRecipientList.isEmpty() || baseRecipientList.get(0) == null) {
            return "";
        }
        // Example: Group "Math", a group with an empty name, a Community and Group "Art" give
        // "Math, Art".
        List<String> groups = Stream.of(baseRecipientList)
                .filter(baseRecipient -> baseRecipient != null && baseRecipient.getRecipientType() == BaseRecipient.GROUP)
                .map(BaseRecipient::getName)
                .filterNot(TextUtils::isEmpty)
                .toList();
        return TextUtils.join(", ", groups);
    }

    private static CharSequence getCommunityNameSpanned(Community community,
                                                        Context context,
                                                        boolean isPhotoView) {
        // -1 marks a community type with no icon.
        int icon;
        switch (community.getType()) {
            case Community.TYPE_SCHOOL:
            case Community.TYPE_PUBLIC_SCHOOL:
            case Community.TYPE_PARENT_SCHOOL:
                icon = R.drawable.ic_school;
                break;

            case Community.TYPE_DISTRICT:
            case Community.TYPE_PUBLIC_DISTRICT:
            case Community.TYPE_PARENT_DISTRICT:
                icon = R.drawable.ic_district;
                break;

            default:
                icon = -1;
                break;
        }

        SpannableStringBuilder communityNameBuilder = new SpannableStringBuilder();
        if (icon != -1) {
            // The icon goes at position 0, ahead of the name.
            StringUtil.insertIcon(communityNameBuilder, context, icon, /* position= */0);
        }

        if (community.getName() != null) {
            // A space separates the name from the icon; it is added even when no icon was
            // inserted.
            communityNameBuilder.append(" ");
            communityNameBuilder.append(getStyledSender(community.getName(), isPhotoView, null));
        }

        // With a null name the result holds only the icon, or nothing at all.
        return communityNameBuilder;
    }

    private static CharSequence getStyledSender(String name,
                                                boolean isPhotoView,
                                                LinkifiedRule.OnTextClickClickListener clickListener) {
        // White text for the transparent photo header, black elsewhere.
        int textColorRes = isPhotoView ? R.color.white : R.color.black;

        // The ".*" rule marks the name as a span in the chosen color; every caller here passes a
        // null click listener, so taps are handled by the TextView's own listener.
        return LinkUtil.linkifyString(name,
                new LinkifiedRule[]{new LinkifiedRule(Pattern.compile(".*"), textColorRes, true, clickListener)});
    }
}
