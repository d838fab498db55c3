/*
 * Shows a stream message's body as rendered, linkified text that can collapse to a few lines.
 * Every constructor ends in init, which registers click rules for plain text, teacher-only
 * hashtags and web links, plus a long-click copy. setMessage then renders the text through
 * MarkwonHelper with those rules, and onMeasure picks the line limit before the first measure. The
 * long-click handler and the plain-text rule share mLongClicking, so a long press is not also
 * reported as a body click.
 */
package com.edmodo.app.page.stream.list.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Patterns;

import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.HashtagUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.MarkwonHelper;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StreamContentTextView extends ExpandableTextView {

    /**
     * onBodyLinkClicked returns true when it has handled the link itself; on false the view opens
     * the link in a custom tab.
     */
    public interface StreamItemBodyTextClickListener {
        void onBodyTextClicked(Message message);
        boolean onBodyLinkClicked(String s);
        /**
         * Without an override, a hashtag tap is treated as a plain body tap.
         */
        default void onHashtagClicked(Message message, String hashtag) {
            onBodyTextClicked(message);
        }
    }

    /**
     * Default line limits used by onMeasure when no limit was set; a message with attachments gets
     * fewer lines.
     */
    private static final int MAX_LINES_TEXT_ONLY = 9;
    private static final int MAX_LINES_HAS_ATTACHMENTS = 3;

    /**
     * Rules are applied in the order added; addBodyTextRule skips any rule equal to one already in
     * the list.
     */
    private final List<LinkifiedRule> linkifiedRules = new ArrayList<>();
    private boolean mCollapseTooLongBodyText;
    private boolean mHasAttachments;
    private Message mMessage;
    private CharSequence mOriginalText;
    @Nullable
    private StreamItemBodyTextClickListener mCallback;
    private boolean mLongClicking = false;

    public StreamContentTextView(Context context, AttributeSet attributeSet, int styleInt) {
        super(context, attributeSet, styleInt);
        init();
    }

    protected void init() {
        // Catch-all rule: .+ matches every non-empty line, so a tap on plain text reaches
        // onBodyTextClicked.
        addBodyTextRule(new LinkifiedRule(Pattern.compile(".+"), 0, false, (view, s) -> {
            if (mLongClicking) {
                // A long click also ends in a click; swallow that one.
                mLongClicking = false;
            } else if (mMessage != null && mCallback != null) {
                mCallback.onBodyTextClicked(mMessage);
            }
        }));
        // The user type is read once here, so hashtags are linked only if the current user was a
        // teacher when the view was built.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            addBodyTextRule(new LinkifiedRule(HashtagUtil.getHashtagPattern(),
                                              R.color.hashtag_color,
                                              false,
                                              (view,
                                               hashTag) -> {
                if (mMessage != null && mCallback != null) {
                    mCallback.onHashtagClicked(mMessage, hashTag);
                }
            }));
        }
        addBodyTextRule(new LinkifiedRule(Patterns.WEB_URL,
                                          R.color.core_blue,
                                          false, true,
                                          (view, s) -> {
            // YouTube links are swapped for their no-cookie form before they reach the callback or
            // the browser.
            if (AttachmentsUtil.isYoutubeUrl(s)) {
                //noinspection AssignmentToMethodParameter
                s = AttachmentsUtil.getNoCookieYoutubeUrl(s);
            }

            if (mCallback == null || !mCallback.onBodyLinkClicked(s)) {
                BrowserUtil.launchEdmodoCustomTab(view.getContext(), s);
            }
        }));
        // Copies the unformatted message text rather than the rendered spans, and returns true to
        // consume the long press.
        setOnLongClickListener(v -> {
            mLongClicking = true;
            DeviceUtil.copyToClipboard(mOriginalText);
            ToastUtil.showLong(R.string.message_copied_to_clipboard);
            return true;
        });
        // Needed so taps on the linkified spans reach the rule handlers.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public StreamContentTextView(Context context) {
        this(context, null);
    }

    public StreamContentTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public void setStreamItemBodyTextClickListener(@Nullable StreamItemBodyTextClickListener callback) {
        mCallback = callback;
    }

    public void setCollapseTooLongBodyText(boolean collapse) {
        mCollapseTooLongBodyText = collapse;
    }

    /**
     * The message's content text is read before any null check, so message must be non-null; null
     * text becomes empty. Any non-null attachments value, even an empty one, counts as having
     * attachments.
     */
    public void setMessage(Message message) {
        mMessage = message;
        mOriginalText = Check.orEmpty(message.getContentText());
        mHasAttachments = mMessage != null && mMessage.getAttachments() != null;
        finallySetText(mOriginalText);
    }

    /**
     * Same as setMessage, but stores maxLine afterwards; 0 leaves the choice to onMeasure's
     * defaults.
     */
    public void setMessage(Message message, int maxLine) {
        mMessage = message;
        mOriginalText = Check.orEmpty(message.getContentText());
        mHasAttachments = mMessage != null && mMessage.getAttachments() != null;
        finallySetText(mOriginalText);
        mMaxLine = maxLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Limits are chosen only before the first measure. Example: collapsing on, no maxLine,
        // attachments present gives 3 lines; with a message and collapsing off, the text expands
        // with no limit unless a maxLine was given.
        if (!mMeasured) {
            if (mMessage != null && !mCollapseTooLongBodyText) {
                mExpand = true;
                if (mMaxLine == 0) {
                    mMaxLine = Integer.MAX_VALUE;
                }
            } else if (mMaxLine == 0) {
                mMaxLine = mHasAttachments ? MAX_LINES_HAS_ATTACHMENTS : MAX_LINES_TEXT_ONLY;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addBodyTextRule(LinkifiedRule rule) {
        if (!linkifiedRules.contains(rule)) {
            linkifiedRules.add(rule);
        }
    }

    private void finallySetText(CharSequence text) {
        // Non-empty text goes through MarkwonHelper and is then linkified with a snapshot of the
        // current rules; null or empty text clears the view.
        if (!Check.isNullOrEmpty(text)) {
            MarkwonHelper.setupMarkwon(this, text.toString(), spannable -> LinkUtil.linkifyString(spannable, linkifiedRules.toArray(new LinkifiedRule[0])));
        } else {
            super.setText("");
        }
    }

    @Override
    protected void onSaveOriginText(@Nullable CharSequence charSequence) {
        // Skips saving when the incoming text is the one already displayed and ends with the
        // non-blank mMore suffix, so that form is not stored as the origin text; any other text
        // goes to the superclass.
        if (TextUtils.equals(charSequence, getText()) &&
                charSequence != null &&
                !Check.isNullOrBlank(mMore) && charSequence.toString()
                                                           .endsWith(mMore)) {
            return;
        }
        super.onSaveOriginText(charSequence);
    }
}
