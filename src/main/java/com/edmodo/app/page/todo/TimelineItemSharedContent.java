/*
 * Fills the shared part of a timeline item view from the item's content, which may be an Event, a
 * Quiz or an Assignment: title, creator avatar and name, recipients, start and due dates, and
 * description. The constructor looks up every view once. setTimelineItem then runs a per-type
 * branch that sets the title, dates and description and picks the creator and recipients. It ends
 * by filling the avatar, sender and recipients the same way for every type. setIfShowInstruction
 * must be called before setTimelineItem to change how an assignment's description appears.
 */
package com.edmodo.app.page.todo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.model.datastructure.stream.TimelineContent;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.stream.views.MessageHeaderViewHolderKt;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.MarkwonHelper;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.util.ImageUtil;

public class TimelineItemSharedContent {
    private TextView mTitleTextView;
    private ImageView mProfilePicImageView;
    private TextView mSenderTextView;
    private TextView mRecipientTextView;
    private TextView mStartTextView;
    private TextView mDueTextView;
    private View mDescriptionDivider;
    private TextView mDescriptionTextView;
    private TintableImageView mArrow;
    private LinearLayout mDescriptionContainer;

    /**
     * When false, assignments show a link to the instruction page in place of their description;
     * the constructor sets it to true.
     */
    private boolean mIfShowInstruction;

    public TimelineItemSharedContent(View view) {
        mTitleTextView = (TextView) view.findViewById(R.id.title);
        mProfilePicImageView = (ImageView) view.findViewById(R.id.profile_pic);
        mSenderTextView = (TextView) view.findViewById(R.id.sender);
        mRecipientTextView = (TextView) view.findViewById(R.id.recipient);
        mStartTextView = (TextView) view.findViewById(R.id.start);
        mDueTextView = (TextView) view.findViewById(R.id.due);
        mDescriptionDivider = view.findViewById(R.id.description_divider);
        mDescriptionTextView = (TextView) view.findViewById(R.id.text_view_description);
        mArrow = (TintableImageView) view.findViewById(R.id.image_view_arrow);
        mDescriptionContainer = (LinearLayout) view.findViewById(R.id.description_container);
        mIfShowInstruction = true;
    }

    public void setTimelineItem(final TimelineItem timelineItem) {
        final TimelineContent content = timelineItem.getContent();
        final User creator;
        final RecipientList recipients;
        final boolean showRecipientNames;
        // Each branch only hides the views it does not use and never makes them visible again, so
        // a view hidden for one item stays hidden if these views are bound again.
        if (content instanceof Event) {
            final Event event = (Event) timelineItem.getContent();
            creator = event.getCreator();
            recipients = timelineItem.getRecipients();
            showRecipientNames = false;

            // Events have no title row; their start and end times go into the start and due
            // fields.
            mTitleTextView.setVisibility(View.GONE);
            mStartTextView.setText(Edmodo.getStringById(R.string.todo_timeline_item_start_date,
                    DateUtil.getLocaleDateTimeString(event.getStartsAt())));
            mDueTextView.setText(Edmodo.getStringById(R.string.todo_timeline_item_end_date,
                    DateUtil.getLocaleDateTimeString(event.getEndsAt())));

            setDescription(event.getDescription());
        } else if (content instanceof Quiz) {
            final Quiz quiz = (Quiz) timelineItem.getContent();
            creator = quiz.getCreator();
            // Falls back to the quiz's own recipients when the timeline item carries none.
            recipients = timelineItem.getRecipients() == null ?
                    quiz.getRecipients()
                    : timelineItem.getRecipients();
            showRecipientNames = true;

            // Quiz
            QuizContent quizContent = quiz.getQuizContent();
            // Without quiz content, the title is blanked and the description hidden; with content
            // but an empty description, only the description views are hidden.
            if (quizContent != null) {
                mTitleTextView.setText(quizContent.getTitle());
                if (!Check.isNullOrEmpty(quizContent.getDescription())) {
                    setDescription(quizContent.getDescription());
                } else {
                    mDescriptionDivider.setVisibility(View.GONE);
                    mDescriptionTextView.setVisibility(View.GONE);
                }
            } else {
                mTitleTextView.setText("");
                mDescriptionDivider.setVisibility(View.GONE);
                mDescriptionTextView.setVisibility(View.GONE);
            }

            mStartTextView.setVisibility(View.GONE);
            mDueTextView.setText(Edmodo.getStringById(R.string.todo_timeline_item_due_date,
                    DateUtil.getLocaleDateTimeString(quiz.getDueAt())));
        } else if (content instanceof Assignment) {
            // Assignment
            final Assignment assignment = (Assignment) timelineItem.getContent();
            creator = assignment.getCreator();
            recipients = timelineItem.getRecipients();
            showRecipientNames = true;

            mTitleTextView.setText(assignment.getTitle());

            mStartTextView.setVisibility(View.GONE);
            mDueTextView.setText(Edmodo.getStringById(R.string.todo_timeline_item_due_date,
                    DateUtil.getLocaleDateTimeString(assignment.getDueAt())));
            // Shows a fixed "view instructions" label with an arrow instead of the inline
            // instructions; tapping either the container or the label opens
            // InstructionDetailActivity for this item.
            if (!mIfShowInstruction) {
                mDescriptionTextView.setText(R.string.view_instructions);
                mArrow.setVisibility(View.VISIBLE);
                mDescriptionContainer.setOnClickListener(view -> ActivityUtil.startActivity(view.getContext(),
                        InstructionDetailActivity.createIntent(timelineItem, true)));
                // The label is made non-selectable along with getting its click listener; the else
                // branch turns selection back on for the inline description.
                mDescriptionTextView.setTextIsSelectable(false);
                mDescriptionTextView.setOnClickListener(view -> ActivityUtil.startActivity(view.getContext(),
                        InstructionDetailActivity.createIntent(timelineItem, true)));
            } else {
                mDescriptionTextView.setTextIsSelectable(true);
                setDescription(assignment.getDescription());
            }
        } else {
            // Any other content type leaves creator and recipients null, so the shared steps below
            // show an empty sender and null recipient text.
            creator = null;
            recipients = null;
            showRecipientNames = false;
        }
        setAvatar(creator);
        setSender(creator);
        setRecipients(showRecipientNames, recipients);
    }

    public void setIfShowInstruction(boolean isShow) {
        mIfShowInstruction = isShow;
    }

    /**
     * Uses the large avatar on xhdpi-or-denser screens and the small one otherwise; with no
     * creator, the path stays empty, and default_profile_pic is passed to the load in every case.
     */
    private void setAvatar(User creator) {
        String avatarPath = "";
        if (creator != null) {
            if (DeviceUtil.isDisplayXhdpiOrGreater()) {
                avatarPath = creator.getLargeAvatar();
            } else {
                avatarPath = creator.getSmallAvatar();
            }
        }
        ImageUtil.loadImage(mProfilePicImageView.getContext(),
                avatarPath,
                R.drawable.default_profile_pic,
                ImageView.ScaleType.FIT_CENTER,
                mProfilePicImageView);
    }

    /**
     * Shows the "me" string when the creator's id matches the signed-in user's id, and the
     * creator's formal name otherwise; a null creator gives an empty sender.
     */
    private void setSender(User creator) {
        String senderName = "";
        if (creator != null) {
            final long userIdMe = Session.getCurrentUserId();
            final boolean isMeCreator = creator.getId() == userIdMe;
            senderName = Edmodo.getStringById(R.string.me);
            if (!isMeCreator) {
                senderName = creator.getFormalName();
            }
        }
        mSenderTextView.setText(senderName);
    }

    /**
     * isMessage receives showRecipientNames, which is true for quizzes and assignments. When it is
     * true, students see "you" and other users see the formatted recipient names. When it is
     * false, the list's toString is shown, or null text if there is no list.
     */
    private void setRecipients(boolean isMessage, final RecipientList recipientList) {
        if (isMessage) {
            if (Session.isStudent()) {
                mRecipientTextView.setText(R.string.you);
            } else {
                mRecipientTextView.setText(MessageHeaderViewHolderKt
                        .getTimelineMessageShowingRecipientNames(recipientList, mRecipientTextView.getContext()));
            }
        } else {
            mRecipientTextView.setText(recipientList != null ? recipientList.toString() : null);
        }
    }

    /**
     * Renders the description through MarkwonHelper, and skips the call if the description view
     * was not found in the layout.
     */
    private void setDescription(String description) {
        if (mDescriptionTextView != null) {
            MarkwonHelper.setupMarkwon(mDescriptionTextView, description);
        }
    }
}
