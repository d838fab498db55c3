/*
 * Renders one poll as a rounded card inside a vertical layout, and rebuilds the card from scratch
 * on each setPoll call. The view type picks the body: radio buttons for voting, percentage bars
 * for results, or plain option rows for the composer. A header and a footer are always added
 * around the body. The footer's look is driven by a status number stored on the Poll itself;
 * picking an option or pressing submit changes that status and re-runs switchPollFooterStatus.
 * Stream and detail screens receive events through MessageCallback, and the composer receives them
 * through PollViewListener.
 */
package com.edmodo.app.page.stream.list.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.app.page.stream.MessageStreamCallback;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.core.kotlin.AntiShakeClickListener;

import java.text.NumberFormat;
import java.util.Locale;

public class PollView extends LinearLayout {

    /**
     * View-type codes passed to setPoll; they decide which body is built and how the footer's
     * action button behaves.
     */
    public static final int VIEW_STREAM_TAKE_POLL = 0;

    public static final int VIEW_STREAM_VIEW_RESULTS = 1;

    public static final int VIEW_DETAIL_VOTE = 2;

    public static final int VIEW_DETAIL_RESULTS = 3;

    public static final int VIEW_COMPOSER = 4;

    /**
     * Status codes written to the Poll with setPollStatus and read back by switchPollFooterStatus;
     * initFooterView treats a status of -1 as unset.
     */
    public static final int STATUS_VOTE_UNSELECTED = 0;

    public static final int STATUS_VOTE_SELECTED = 1;

    public static final int STATUS_VOTE_RESULT = 2;

    public static final int STATUS_VOTE_PROCESSING = 3;

    public static final int STATUS_VOTE_PROCESS_END = 4;

    /**
     * Holds the header, body and footer for the current poll; setPoll empties it first, so only
     * one poll is ever shown.
     */
    LinearLayout mSubContainer;

    private View mFooterView;

    private ProgressBar mActionButtonProgressBar;

    private Button mActionButton;

    private Button mEditButton;

    private TextView mTvVoteNumber;

    private ViewGroup mLayoutPollAction;

    private Poll mPoll;

    private PollAnswer mSelectedAnswer;

    private RadioGroup mRadioGroup;

    /**
     * A color resource id, not a color value; getClassColor resolves it only when the message has
     * no usable group color.
     */
    private int mDefaultClassColor;

    /**
     * Maps answer id (cast to int) to answer, so the checked RadioButton id reported by RadioGroup
     * can be turned back into its PollAnswer.
     */
    private SparseArrayCompat<PollAnswer> mPollAnswerArray = new SparseArrayCompat<>();

    public PollView(Context context) {
        this(context, null);
    }

    public PollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // The outer layout pads only left and right; the inner container below gets the card
        // background and even padding on all four sides.
        int pad = getResources().getDimensionPixelSize(R.dimen.guide_spacing_6);
        setPadding(pad, 0, pad, 0);

        mSubContainer = new LinearLayout(context);
        mSubContainer.setOrientation(LinearLayout.VERTICAL);
        mSubContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_poll));
        pad = getResources().getDimensionPixelSize(R.dimen.guide_spacing_12);
        mSubContainer.setPadding(pad, pad, pad, pad);

        LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mSubContainer, params);
    }

    public void setPoll(Message message, int viewType, MessageCallback callback) {
        setPoll(message, (Poll) message.getContent(), viewType, callback,null);
    }

    public void setPoll(Poll poll, int viewType, PollViewListener listener) {
        setPoll(null, poll, viewType, null, listener);
    }

    /**
     * Resets per-poll state (map, selection, children) before building, so calling it again on a
     * recycled view leaves nothing from the previous poll. mPoll must be set first because the
     * builders and listeners read mPoll rather than the parameter. A view type outside the five
     * codes yields a header with no body or footer.
     */
    private void setPoll(Message message, Poll poll, int viewType, MessageCallback callback,PollViewListener listener) {
        mPoll = poll;
        mDefaultClassColor = R.color.class_color_49;
        mSubContainer.removeAllViews();
        mPollAnswerArray.clear();
        mSelectedAnswer = null;

        initHeaderView(message, poll, callback);

        switch (viewType) {
            case VIEW_STREAM_TAKE_POLL:
            case VIEW_DETAIL_VOTE: {
                initPollTakerView(message, poll, callback);
                initFooterView(message, poll, viewType, callback,listener);
                break;
            }
            case VIEW_STREAM_VIEW_RESULTS:
            case VIEW_DETAIL_RESULTS: {
                initPollResultView(message, poll, callback);
                initFooterView(message, poll, viewType, callback,listener);
                break;
            }
            case VIEW_COMPOSER: {
                initPollOptionView(poll);
                initFooterView(message, poll, viewType, callback,listener);
                break;
            }

        }
    }

    /**
     * Uses the hex color of the first recipient group when one is present and non-empty, for
     * example "#2196F3" becomes 0xFF2196F3. Otherwise, including when message is null in the
     * composer, it falls back to the default class color resource.
     */
    private int getClassColor(Message message) {
        int color = ContextCompat.getColor(getContext(), mDefaultClassColor);

        if (message != null && message.getRecipients() != null
                && !Check.isNullOrEmpty(message.getRecipients().getGroups())) {
            Group group = message.getRecipients().getGroups().get(0);
            if (!Check.isNullOrEmpty(group.getHexColor())) {
                color = Color.parseColor(group.getHexColor());
            }
        }

        return color;
    }

    private void initHeaderView(final Message message, final Poll poll, final MessageCallback callback) {
        View container = LayoutInflater.from(getContext()).inflate(R.layout.poll_header, this, false);
        ImageView ivIcon = (ImageView) container.findViewById(R.id.image_view_thumbnail);
        TextView tvType = (TextView) container.findViewById(R.id.tv_poll_type_name);

        int classColor = getClassColor(message);

        // Any poll type other than "wellness" gets the plain poll label and icon, including an
        // unknown or null type.
        if ("wellness".equals(poll.getPollType())) {
            tvType.setText(R.string.poll_type_wellness);
            ivIcon.setImageResource(R.drawable.ic_poll_wellness);
        } else if ("poll".equals(poll.getPollType())) {
            tvType.setText(R.string.poll_type_poll);
            ivIcon.setImageResource(R.drawable.ic_poll);
        } else {
            tvType.setText(R.string.poll_type_poll);
            ivIcon.setImageResource(R.drawable.ic_poll);
        }

        // The icon's background, not the image, carries the class color.
        ivIcon.setBackgroundColor(classColor);

        TextView tvPollName = (TextView) container.findViewById(R.id.text_view_poll_name);
        wrapTextLink(tvPollName, poll.getContentText(), callback);

        mSubContainer.addView(container);
    }

    /**
     * Web URLs in the text become core-blue clickable spans whose clicks go to onPollWebLinkClick.
     * With a null callback the links still render but do nothing.
     */
    private void wrapTextLink(TextView textView, String content, final MessageCallback callback) {
        CharSequence html = LinkUtil.linkifyString(content, new LinkifiedRule[]{new LinkifiedRule(Patterns.WEB_URL,
                R.color.core_blue,false,true,((view, s) -> {
            if (callback != null) {
                callback.onPollWebLinkClick(view,s);
            }
        }))});

        textView.setText(html);
        // Without LinkMovementMethod the TextView does not pass touches to the clickable spans, so
        // links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds one RadioButton per answer, using the answer id as the button's view id so checkedId
     * and mPollAnswerArray share keys. A null answer list gives an empty group.
     */
    private void initPollTakerView(final Message message, final Poll poll, final MessageCallback callback) {
        mRadioGroup = new RadioGroup(getContext());
        mRadioGroup.setOrientation(RadioGroup.VERTICAL);

        int size = Check.orEmpty(poll.getPollAnswers()).size();
        for (int i = 0; i < size; i++) {
            PollAnswer answer = Check.orEmpty(poll.getPollAnswers()).get(i);
            mPollAnswerArray.put((int) answer.getId(), answer);

            View layoutRadioButton = ViewUtil.inflateView(R.layout.poll_taker_item, mRadioGroup);
            RadioButton radioButton = layoutRadioButton.findViewById(R.id.radio_button_option);

            radioButton.setId((int) answer.getId());
            radioButton.setTag(answer);
            radioButton.setText(answer.getText());
            radioButton.setClickable(true);

            LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the last option has no bottom margin; with three answers, options 0 and 1 get
            // the spacing and option 2 does not.
            if (i < size - 1) {
                params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.guide_spacing_8);
            }
            // Restores a selection the user made earlier but has not yet submitted, kept on the
            // Poll as the user-selected answer id.
            if (answer.getId() == mPoll.getUserSelectedPollAnswerId()) {
                mSelectedAnswer = mPollAnswerArray.get((int)answer.getId());
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            mRadioGroup.addView(radioButton, params);
        }

        // The listener is registered after the loop, so the setChecked calls above do not fire it
        // or change the poll status. Each later pick stores the choice on the Poll, marks it
        // selected, and enables the submit button through switchPollFooterStatus.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            mSelectedAnswer = mPollAnswerArray.get(checkedId);
            mPoll.setUserSelectedPollAnswerId(checkedId);
            mPoll.setPollStatus(STATUS_VOTE_SELECTED);
            switchPollFooterStatus(message,poll,callback);
        });
        mRadioGroup.setClickable(true);

        mSubContainer.addView(mRadioGroup);
    }

    /**
     * Builds one result row per answer, with vote count, percentage and a tinted bar whose width
     * is the answer's share of all votes. The answer the user already voted for gets the check
     * icon.
     */
    private void initPollResultView(final Message message, final Poll poll, final MessageCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        int size = Check.orEmpty(poll.getPollAnswers()).size();
        for (int i = 0; i < size; i++) {
            PollAnswer answer = Check.orEmpty(poll.getPollAnswers()).get(i);

            View container = inflater.inflate(R.layout.poll_result_item, this, false);
            View viewMask = container.findViewById(R.id.view_mask);
            ImageView correctIcon = (ImageView) container.findViewById(R.id.iv_correct);
            TextView textViewOption = (TextView) container.findViewById(R.id.text_view_option);
            textViewOption.setText(answer.getText());

            // Percent format with no fraction digits, so a share of 0.256 is shown as "26%" under
            // an English locale.
            NumberFormat percentFormat = NumberFormat.getPercentInstance(Locale.getDefault());
            percentFormat.setMaximumFractionDigits(0);

            if (answer.getId() == poll.getUserPollAnswerId()) {
                correctIcon.setVisibility(VISIBLE);
            } else {
                correctIcon.setVisibility(GONE);
            }

            int votes = answer.getVoteCount();
            // Example: 3 votes out of 12 gives 0.25, which shows as 25% and fills a quarter of the
            // bar. With no votes at all, 0/0 is NaN and is reset to 0, so the row shows 0% and an
            // empty bar.
            double percentage = (double) votes / poll.getTotalVoteCount();
            if (Double.isNaN(percentage)) {
                percentage = 0f;
            }

            String resultsText = getResources().getQuantityString(
                    R.plurals.num_votes_plural_without_points, votes, votes);
            String resultsPercentText = getContext().getString(
                    R.string.n_percentage, percentFormat.format(percentage));

            LinearLayout votesStatsContainer = (LinearLayout) container.findViewById(R.id.layout_vote_stats);
            TextView textViewResult = (TextView) container.findViewById(R.id.text_view_results);
            TextView textViewResultPercent = (TextView) container.findViewById(R.id.text_view_results_percent);
            textViewResult.setText(resultsText);
            textViewResultPercent.setText(resultsPercentText);
            // if the current user is the poll creator
            // and this poll is a wellness report
            if (needEmphasize(message, poll)) {
                textViewResult.setTextColor(ContextCompat.getColor(getContext(), R.color.core_blue));
                textViewResultPercent.setTextColor(ContextCompat.getColor(getContext(), R.color.core_blue));
                votesStatsContainer.setClickable(true);
                // Copied into a local so the click lambda can capture the row index it reports to
                // onPollStatResultClick.
                int position = i;
                votesStatsContainer.setOnClickListener(new AntiShakeClickListener(2000,view -> {
                    if (callback != null) {
                        callback.onPollStatResultClick(message,  poll, position);
                    }
                    return null;
                }));
            } else {
                textViewResult.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_content_text));
                textViewResultPercent.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_content_text));
                votesStatsContainer.setOnClickListener(null);
                votesStatsContainer.setClickable(false);
            }
            // The mask's width is a percent of its constraint width, so this fraction, between 0
            // and 1 for normal counts, sets the bar length directly.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewMask.getLayoutParams();
            params.matchConstraintPercentWidth = (float) percentage;
            int classColor = getClassColor(message);
            int resultItemColor = getResultItemColor(classColor);
            GradientDrawable bgShape = new GradientDrawable();
            bgShape.setColor(resultItemColor);
            bgShape.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.poll_item_bg_corner_size));
            viewMask.setBackground(bgShape);

            LayoutParams params2 = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (i < size - 1) {
                params2.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.guide_spacing_8);
            }

            mSubContainer.addView(container, params2);
        }
    }

    /**
     * True only when the current user created the message and the poll is a wellness poll. It
     * dereferences message, so it can only be reached for result views, which always come with a
     * message.
     */
    private boolean needEmphasize(Message message, Poll poll) {
        return message.getCreator() != null
                && message.getCreator().getId() == Session.getCurrentUserId()
                && "wellness".equals(poll.getPollType());
    }

    /**
     * Composer preview: reuses the result row layout but fills in only the option text, leaving
     * the vote figures and bar as the layout defines them.
     */
    private void initPollOptionView(final Poll poll) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        int size = Check.orEmpty(poll.getPollAnswers()).size();
        for (int i = 0; i < size; i++) {
            PollAnswer answer = Check.orEmpty(poll.getPollAnswers()).get(i);

            View container = inflater.inflate(R.layout.poll_result_item, this, false);

            TextView textViewOption = (TextView) container.findViewById(R.id.text_view_option);
            textViewOption.setText(answer.getText());

            LayoutParams params2 = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (i < size - 1) {
                params2.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.guide_spacing_8);
            }

            mSubContainer.addView(container, params2);
        }
    }

    /**
     * Creates a new footer on every rebuild and keeps its widgets in fields so
     * switchPollFooterStatus can toggle them later. The edit button appears only in the composer
     * and calls the listener with the poll.
     */
    private void initFooterView(final Message message, final Poll poll, int viewType, final MessageCallback callback,final PollViewListener listener) {
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.poll_footer, mSubContainer, false);

        mEditButton = mFooterView.findViewById(R.id.button_edit_poll);
        mLayoutPollAction = mFooterView.findViewById(R.id.layout_poll_action);
        mTvVoteNumber = mFooterView.findViewById(R.id.tv_vote_number);

        if (viewType == VIEW_COMPOSER) {
            mEditButton.setVisibility(VISIBLE);
            mEditButton.setOnClickListener(new AntiShakeClickListener(2000,view -> {
                listener.onEditPollButtonClick(poll);
                return null;
            }));
        } else {
            mEditButton.setVisibility(GONE);
        }

        mActionButton = mFooterView.findViewById(R.id.button_poll_action);
        // viewType is captured, so one click handler serves every mode. Voting needs a selected
        // answer, otherwise a toast asks for one. The composer's button deletes, and the two
        // result types go to the stream callback.
        mActionButton.setOnClickListener(new AntiShakeClickListener(2000,view -> {
            switch (viewType) {
                case VIEW_STREAM_TAKE_POLL:
                case VIEW_DETAIL_VOTE: {
                    // The status is set to processing and the footer is redrawn before the vote
                    // callback runs. The spinner then replaces the button and the options are
                    // disabled while the vote is handled.
                    if (mSelectedAnswer != null) {
                        mPoll.setPollStatus(STATUS_VOTE_PROCESSING);
                        switchPollFooterStatus(message, mPoll, callback);
                        callback.onPollVoteButtonClick(message, mSelectedAnswer);
                    } else {
                        ToastUtil.showShort(R.string.select_your_vote);
                    }
                    break;
                }
                case VIEW_COMPOSER: {
                    listener.onDeletePollButtonClick();
                    break;
                }
                default: {
                    ((MessageStreamCallback) callback).onPollActionButtonClick(message);
                }
            }
            return null;
        }));

        mActionButtonProgressBar = mFooterView.findViewById(R.id.progress_bar_action_button);

        // Assign a dummy status, if the current status is invalid, in order to switch UI.
        switch (viewType) {
            case VIEW_DETAIL_VOTE:
            case VIEW_STREAM_TAKE_POLL: {
                // -1 means no status was stored yet. It becomes unselected only when the user has
                // neither voted nor picked an option; for example, a poll already voted on
                // (nonzero user answer id) starts as selected, with submit enabled.
                if (mPoll.getPollStatus() == -1) {
                    if (mPoll.getUserPollAnswerId() == 0
                            && mPoll.getUserSelectedPollAnswerId() == 0) {
                        mPoll.setPollStatus(STATUS_VOTE_UNSELECTED);
                    } else {
                        mPoll.setPollStatus(STATUS_VOTE_SELECTED);
                    }
                }
                switchPollFooterStatus(message, mPoll, callback);
                break;
            }
            // Result views always overwrite the stored status with the result status, whatever it
            // was before.
            case VIEW_STREAM_VIEW_RESULTS:
            case VIEW_DETAIL_RESULTS: {
                mPoll.setPollStatus(STATUS_VOTE_RESULT);
                switchPollFooterStatus(message, mPoll, callback);
                break;
            }
            // The composer skips switchPollFooterStatus and just shows the action button
            // relabelled Delete.
            case VIEW_COMPOSER: {
                mActionButton.setText(R.string.delete);
                mLayoutPollAction.setVisibility(VISIBLE);
                mActionButton.setVisibility(VISIBLE);
                break;
            }

            default:
                break;
        }
        LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.guide_spacing_12);

        mSubContainer.addView(mFooterView, params);
    }

    /**
     * Applies the footer layout for the poll's current status. Each widget is null-checked because
     * some are absent in some modes; mRadioGroup, for example, is only created by the taker view.
     * An unknown status leaves the footer unchanged.
     */
    private void switchPollFooterStatus(Message message, Poll poll,MessageCallback callback) {
        switch (poll.getPollStatus()) {
            case STATUS_VOTE_UNSELECTED: {
                if (mFooterView != null) {
                    mFooterView.setBackground(ContextCompat.getDrawable(
                            getContext(), R.drawable.bg_poll_submit_disable));
                }

                // No answer picked yet: the submit button is shown but disabled, over the disabled
                // background.
                setFooterWidgetVisible(mLayoutPollAction, true);
                setFooterWidgetVisible(mActionButton, true);
                setFooterWidgetVisible(mActionButtonProgressBar, false);
                setFooterWidgetVisible(mEditButton, false);
                setFooterWidgetVisible(mTvVoteNumber, false);

                setPollOptionsEnable(mRadioGroup, true);
                setActionButton(false, R.string.submit_vote);

                break;
            }

            case STATUS_VOTE_SELECTED: {
                setFooterWidgetVisible(mLayoutPollAction, true);
                setFooterWidgetVisible(mActionButton, true);
                setFooterWidgetVisible(mActionButtonProgressBar, false);
                setFooterWidgetVisible(mEditButton, false);
                setFooterWidgetVisible(mTvVoteNumber, false);

                setPollOptionsEnable(mRadioGroup, true);
                // Same widgets as the unselected case, but submit is enabled; the footer
                // background is left unchanged.
                setActionButton(true, R.string.submit_vote);

                break;
            }

            case STATUS_VOTE_RESULT: {
                if (mFooterView != null) {
                    mFooterView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                }
                setFooterWidgetVisible(mLayoutPollAction, false);
                setFooterWidgetVisible(mActionButton, false);
                setFooterWidgetVisible(mActionButtonProgressBar, false);
                setFooterWidgetVisible(mEditButton, false);

                setFooterWidgetVisible(mTvVoteNumber, true);
                setPollOptionsEnable(mRadioGroup, true);

                // Shows the total vote count in place of the action row. For the creator of a
                // wellness poll it turns blue and opens the stats at index 0; otherwise it is
                // greyed and not clickable.
                int totalVoteCount = poll.getTotalVoteCount();
                mTvVoteNumber.setText(getResources().getQuantityString(R.plurals.num_votes_plural_without_points, totalVoteCount,
                        totalVoteCount));
                if (needEmphasize(message, poll)) {
                    mTvVoteNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.core_blue));
                    mTvVoteNumber.setClickable(true);
                    mTvVoteNumber.setOnClickListener(new AntiShakeClickListener(2000,view -> {
                        if (callback != null) {
                            callback.onPollStatResultClick(message,  poll, 0);
                        }
                        return null;
                    }));
                } else {
                    mTvVoteNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.button_text_disabled));
                    mTvVoteNumber.setOnClickListener(null);
                    mTvVoteNumber.setClickable(false);
                }

                break;
            }

            // While a vote is being handled the spinner replaces the button and every option is
            // disabled, so the choice cannot change mid-submit.
            case STATUS_VOTE_PROCESSING: {
                if (mFooterView != null) {
                    mFooterView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_poll_submit_disable));
                }
                setFooterWidgetVisible(mLayoutPollAction, true);
                setFooterWidgetVisible(mActionButtonProgressBar, true);
                setFooterWidgetVisible(mActionButton, false);
                setFooterWidgetVisible(mEditButton, false);
                setFooterWidgetVisible(mTvVoteNumber, false);

                setPollOptionsEnable(mRadioGroup, false);

                break;
            }


            // Shows the same footer as the unselected case: options enabled again and submit shown
            // but disabled.
            case STATUS_VOTE_PROCESS_END: {
                if (mFooterView != null) {
                    mFooterView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_poll_submit_disable));
                }
                setFooterWidgetVisible(mLayoutPollAction, true);
                setFooterWidgetVisible(mActionButton, true);
                setFooterWidgetVisible(mActionButtonProgressBar, false);
                setFooterWidgetVisible(mEditButton, false);
                setFooterWidgetVisible(mTvVoteNumber, false);

                setPollOptionsEnable(mRadioGroup, true);
                setActionButton(false, R.string.submit_vote);

                break;
            }

            default: {
                break;
            }
        }
    }

    private void setFooterWidgetVisible(View layout, boolean isVisible) {
        if (layout != null) {
            layout.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Enables or disables each child, which are the answer RadioButtons; a null group, as in
     * results or composer mode, is ignored.
     */
    private void setPollOptionsEnable(RadioGroup radioGroup, boolean enable) {
        if (radioGroup != null) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(enable);
            }
        }
    }

    /**
     * Sets the enabled state and the label together; both are skipped if the footer has not been
     * inflated yet.
     */
    private void setActionButton(boolean isEnable, int resId) {
        if (mActionButton != null) {
            mActionButton.setEnabled(isEnable);
            mActionButton.setText(resId);
        }
    }

    /**
     * & binds before |, so the RGB bits are kept and the alpha becomes 0x33, about 20% opaque. For
     * example, 0xFF2196F3 becomes 0x332196F3, giving a faint tint of the class color for the
     * result bar.
     */
    private int getResultItemColor(int color) {
        return color & 0x00FFFFFF | 0x33000000;
    }

    /**
     * Composer-only events: the edit button passes the poll back, and the Delete action button
     * calls onDeletePollButtonClick.
     */
    public interface PollViewListener {

        void onEditPollButtonClick(Poll poll);
        void onDeletePollButtonClick();
    }
}
