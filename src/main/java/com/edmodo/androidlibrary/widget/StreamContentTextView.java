/*
 * Renders a stream message's body as Markdown through MarkwonHelper, then makes the result
 * clickable with the LinkifiedRule list built in init: a catch-all rule that reports body taps, a
 * hashtag rule added only for teachers, and a web URL rule. setMessage stores the message and its
 * raw text and re-renders. While the inherited mMeasured flag is false, onMeasure chooses whether
 * the expandable logic collapses the body to a line limit or shows it in full. A long click copies
 * the raw text and sets a flag that the next body-tap rule consumes, so a copy is not also
 * reported as a tap.
 */
package com.edmodo.androidlibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Patterns;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.HashtagUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.MarkwonHelper;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.views.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This view is used for rendering the content (body) text of the stream items. It can handle
 * long text (aka 'show more' feature), hashtags and URL detection.
 */
public class StreamContentTextView extends ExpandableTextView {

    public interface StreamItemBodyTextClickListener {
        void onBodyTextClicked(Message message);

        /**
         * Return true when the link was handled; on false, or with no listener set, the view opens
         * the URL in a custom tab itself.
         */
        boolean onBodyLinkClicked(String url);

        /**
         * Hashtag taps fall back to a plain body tap unless an implementation overrides this.
         */
        default void onHashtagClicked(Message message, String hashtag) {
            onBodyTextClicked(message);
        }

    }

    /**
     * Line limits used when collapsing: 3 if the message has attachments, 9 for text only.
     */
    private static final int MAX_LINES_HAS_ATTACHMENTS = 3;
    private static final int MAX_LINES_TEXT_ONLY = 9;

    private StreamItemBodyTextClickListener mCallback;

    private Message mMessage;
    private final List<LinkifiedRule> linkifiedRules = new ArrayList<>();
    /**
     * Raw content text before Markdown rendering; this is what a long click copies.
     */
    private CharSequence mOriginalText;
    private boolean mHasAttachments;
    /**
     * Set by the long-click listener and cleared by the next tap handled by the catch-all body
     * rule.
     */
    private boolean mLongClicking = false;
    /**
     * Defaults to false, so a message is shown fully expanded unless this is turned on.
     */
    private boolean mCollapseTooLongBodyText;
    
    public StreamContentTextView(Context context) {
        this(context, null);
    }

    public StreamContentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StreamContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // Rules are applied in the order added; this first one matches any run of characters on a
        // line, so taps anywhere on plain text reach onBodyTextClicked.
        addBodyTextRule(
                new LinkifiedRule(
                        Pattern.compile(".+"),
                        0,
                        false,
                        (view, s) -> {
                            // A long click also ends in a click; swallow that one.
                            if (mLongClicking) {
                                mLongClicking = false;
                                return;
                            }
                            if (mMessage != null && mCallback != null) {
                                mCallback.onBodyTextClicked(mMessage);
                            }
                        }));

        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            addBodyTextRule(
                    new LinkifiedRule(
                            HashtagUtil.getHashtagPattern(),
                            R.color.hashtag_color,
                            false,
                            (view, s) -> {
                                if (mMessage != null && mCallback != null) {
                                    mCallback.onHashtagClicked(mMessage, s);
                                }
                            }));
        }

        addBodyTextRule(
                new LinkifiedRule(
                        Patterns.WEB_URL,
                        R.color.core_blue,
                        false,
                        true,
                        (view, url) -> {
                            String actualUrl = url;
                            // YouTube links are swapped for their no-cookie form before either the
                            // listener or the browser sees them.
                            if (AttachmentsUtil.isYoutubeUrl(url)) {
                                actualUrl = AttachmentsUtil.getNoCookieYoutubeUrl(url);
                            }

                            if (mCallback == null || !mCallback.onBodyLinkClicked(actualUrl)) {
                                BrowserUtil.launchEdmodoCustomTab(view.getContext(), actualUrl);
                            }
                        }));

        setOnLongClickListener(v -> {
            mLongClicking = true;
            DeviceUtil.copyToClipboard(mOriginalText);
            ToastUtil.showLong(R.string.message_copied_to_clipboard);

            return true;
        });
        // LinkMovementMethod routes taps to the clickable spans the rules create; without it none
        // of the rule handlers fire.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setStreamItemBodyTextClickListener(StreamItemBodyTextClickListener callback) {
        mCallback = callback;
    }
    
    public void setCollapseTooLongBodyText(boolean collapseTooLongBodyText) {
        mCollapseTooLongBodyText = collapseTooLongBodyText;
    }

    public void setMessage(Message message) {
        mMessage = message;
        // message is dereferenced here, so it must not be null; null content becomes an empty
        // string.
        mOriginalText = Check.orEmpty(message.getContentText());
        // Any non-null attachment list, even an empty one, selects the shorter three-line limit.
        mHasAttachments = mMessage != null && mMessage.getAttachments() != null;

        finallySetText(mOriginalText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mMeasured) {
            // Example: collapse on and a message with attachments gives mMaxLine 3; collapse off
            // with a message set sets mExpand and an unbounded limit, so nothing is cut.
            if (mMessage == null || mCollapseTooLongBodyText) {
                mMaxLine = mHasAttachments ? MAX_LINES_HAS_ATTACHMENTS : MAX_LINES_TEXT_ONLY;
            } else {
                mExpand = true;
                mMaxLine = Integer.MAX_VALUE;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addBodyTextRule(LinkifiedRule rule) {
        // contains relies on LinkifiedRule equality, so adding an equal rule twice keeps one copy.
        if (!linkifiedRules.contains(rule)) {
            linkifiedRules.add(rule);
        }
    }

    private void finallySetText(CharSequence text) {
        if (!Check.isNullOrEmpty(text)) {
            // The linkify callback receives the rendered spannable, so rule matching runs on the
            // displayed text rather than on the Markdown source.
            MarkwonHelper.setupMarkwon(
                    this,
                    text.toString(),
                    spannable -> LinkUtil.linkifyString(spannable, linkifiedRules.toArray(new LinkifiedRule[0]))
            );
        } else {
            // Null or empty text skips Markwon and clears the view.
            super.setText("");
        }
    }

    @Override
    protected void onSaveOriginText(CharSequence text) {
        // Don't overwrite the original text with the collapsed text that ends with the "more" label.
        if (TextUtils.equals(text, getText()) &&
                text != null &&
                mMore != null &&
                text.toString().endsWith(mMore)) {
            return;
        }
        super.onSaveOriginText(text);
    }
    
}
