/*
 * A composite input bar made of an attachment button, a comment field, a post button with a
 * loading spinner, an optional gif button and a container that holds at most one attachment
 * preview. The host registers a ComposeResponseViewListener and receives button clicks, the typed
 * text on post, and attachment removals. setAttachment picks a media preview or a generic
 * attachment row, and the remove callbacks from those holders feed back into onAttachmentRemoved.
 * The mHasAttachment flag and the comment text drive the post button state and, in CHAT mode,
 * whether the field or the attachment is visible.
 */
package com.edmodo.androidlibrary.widget;

import com.edmodo.app.widget.tint.TintableTextView;

import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.app.widget.ViewTooltip;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.androidlibrary.util.ViewUtil;

import java.util.Objects;

/**
 * A composite view containing:
 * Attachment Icon
 * EditText
 * Post button
 */
public class ComposeResponseView
        extends LinearLayout
        implements MediaItemViewHolder.MediaItemViewHolderListener, AttachmentViewHolder.AttachmentViewHolderListener {

    private ComposeResponseViewListener mListener;

    private TintableImageView mAttachImageView;

    private ProgressBar mLoadingProgressBar;
    private EditText mCommentEditText;
    private TintableTextView mPostTextView;
    private FrameLayout mAttachmentContainer;
    private MediaItemViewHolder mMediaItemViewHolder;
    private TextView mAddGifAttachment;

    /**
     * True while the container holds an attachment view; set in addAttachmentView and cleared by
     * reset, clearAttachments and onAttachmentRemoved.
     */
    private boolean mHasAttachment;

    /**
     * Not cleared when a new attachment is set, so it can still point at an earlier generic
     * attachment row.
     */
    private AttachmentViewHolder mAttachmentViewHolder;

    /**
     * Only read by toggleAttachmentIcon, which runs only from setAttachmentsAllowed, so until that
     * call the icon keeps its layout visibility.
     */
    private boolean mAttachmentsAllowed = true;

    /**
     * Setting of the view, defines its behavior/layout
     */
    private Type mType = Type.NORMAL;

    /**
     * The behavior for how this widget should behave
     */
    public enum Type {
        /**
         * The comment box and the attachment are shown independently
         */
        NORMAL(0),
        /**
         * While an attachment is shown the comment box is hidden, and the other way round
         */
        CHAT(1);

        private int mKey;

        Type(int key) {
            mKey = key;
        }

        public int getKey() {
            return mKey;
        }

        /**
         * Maps the styled attribute value back to a constant; any unknown key is logged and falls
         * back to CHAT rather than throwing, so a key of 2 yields CHAT.
         */
        public static Type toType(int key) {
            if (key == Type.NORMAL.getKey()) {
                return Type.NORMAL;
            }
            else if (key == Type.CHAT.getKey()) {
                return Type.CHAT;
            }
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid type key: " + key));
            return Type.CHAT;
        }
    }

    /**
     * Listens to events of the comment post view.
     */
    public interface ComposeResponseViewListener {
        void onAttachmentButtonClick();

        void onAttachmentGifButtonClick();

        void onPostInputButtonClick(String comment);

        void onAttachmentRemoved(Attachable attachable);
    }

    public ComposeResponseView(Context context) {
        this(context, null /* attrs */);
    }

    public ComposeResponseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0 /* defStyleAttr */);
    }

    public ComposeResponseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setListener(ComposeResponseViewListener listener) {
        mListener = listener;
    }

    /**
     * Hides the attach icon with GONE when false, so it takes no space in the row.
     */
    public void setAttachmentsAllowed(boolean allowed) {
        mAttachmentsAllowed = allowed;
        toggleAttachmentIcon();
    }

    /**
     * Request focus on the comment view, and make keyboard appear immediately.
     */
    public void showKeyboard() {
        ViewUtil.setFocusAndShowKeyboard(getContext(), mCommentEditText);
        if (getContext() instanceof BaseActivity) {
            // Keep the keyboard from being hidden automatically
            ((BaseActivity) getContext()).requestNotAutoHideKeyboard();
        }
    }

    /**
     * The post button goes INVISIBLE rather than GONE so it keeps its space while the spinner
     * shows.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            mPostTextView.setVisibility(View.INVISIBLE);
            mLoadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            mPostTextView.setVisibility(View.VISIBLE);
            mLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    public void setCommentText(String text) {
        mCommentEditText.setText(text);
    }

    /**
     * The hint is a string resource id. The post button is not disabled here.
     */
    public void setEditingEnabled(boolean editingEnabled, int messageHint) {
        mCommentEditText.setEnabled(editingEnabled);
        mAttachImageView.setEnabled(editingEnabled);
        mCommentEditText.setHint(messageHint);
        mAddGifAttachment.setEnabled(editingEnabled);
    }

    /**
     * A null attachment is ignored and leaves the current one in place. Otherwise any previous
     * preview is dropped before the new one is added, so the container holds a single attachment.
     */
    public void setAttachment(Attachable attachment) {
        if (attachment == null) {
            return;
        }

        mAttachmentContainer.removeAllViews();
        // Cleared so that a generic attachment shown next is not shadowed by an old media holder
        // in setAttachmentUploading.
        mMediaItemViewHolder = null;

        // LocalFile is tested before File, so a value that is both goes through the local path.
        if (attachment instanceof LocalFile) {
            showLocalFile((LocalFile) attachment);
        } else if (attachment instanceof File) {
            showFile((File) attachment);
        } else {
            showOther(attachment);
        }

        // Chat mode and the post button are refreshed only here, not in the show methods, because
        // those only add the view.
        toggleChatViewModes();
        togglePostButton();
    }

    /**
     * Toggles a attachment progressbar for the attachment item with given attachment id.
     *
     * @param attachmentId ID of the attachment file
     */
    public void setAttachmentUploading(String attachmentId, boolean isUploading) {
        boolean showUploadProgressBar = isUploading;
        if (mMediaItemViewHolder != null) {
            LocalFile attachedLocalFile = mMediaItemViewHolder.getLocalFile();
            if (attachedLocalFile != null
                    && Objects.equals(attachedLocalFile.getId(), attachmentId)) {
                mMediaItemViewHolder.setLoadingProgressBarVisibility(showUploadProgressBar);
            }
        } else if (mAttachmentViewHolder != null) {
            Attachable attachment = mAttachmentViewHolder.getAttachment();
            if (attachment instanceof LocalFile
                    && Objects.equals(((LocalFile) attachment).getId(), attachmentId)) {
                mAttachmentViewHolder.setLoadingContainerVisibility(showUploadProgressBar);
            }
        }
    }

    /**
     * Clears the comment text, the attachment and the loading state.
     */
    public void reset() {
        // This fires the text watcher before mHasAttachment is cleared, so chat mode and the post
        // button are refreshed again once the attachment is gone.
        setCommentText("");
        setLoading(false);
        mHasAttachment = false;
        mAttachmentContainer.removeAllViews();
        toggleAttachmentContainerVisibility();
        toggleChatViewModes();
        togglePostButton();
    }

    /**
     * Inflates the layout into this view, wires the click and text listeners, then reads the type
     * attribute, which defaults to the NORMAL key 0.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.compose_response_view, this);

        mLoadingProgressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
        mAttachmentContainer = (FrameLayout) findViewById(R.id.attachment_container);
        mAttachImageView = (TintableImageView) findViewById(R.id.image_view_attach);
        mAttachImageView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onAttachmentButtonClick();
            }
        });

        mCommentEditText = (EditText) findViewById(R.id.edit_text_comment);
        // Every text edit re-evaluates whether the post button is enabled.
        mCommentEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                togglePostButton();
            }
        });
        mPostTextView = (TintableTextView) findViewById(R.id.text_view_post);
        mPostTextView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPostInputButtonClick(mCommentEditText.getText().toString());
            }
        });

        // Setting empty text fires the watcher, so the post button starts disabled while there is
        // no attachment.
        mCommentEditText.setText("");
        mAddGifAttachment = (TextView) findViewById(R.id.attachment_add_gif);

        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.ComposeResponseView, defStyle, 0);
        // The TypedArray must be recycled after use.
        mType = Type.toType(attributes.getInt(R.styleable.ComposeResponseView_type, Type.NORMAL.getKey()));
        attributes.recycle();
    }

    /**
     * Shows the gif attachment button and makes it open the gif picker.
     */
    public void enableGifAttachment() {
        if (mAddGifAttachment != null) {
            mAddGifAttachment.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAttachmentGifButtonClick();
                }
            });
            mAddGifAttachment.setVisibility(View.VISIBLE);
            mCommentEditText.setPaddingRelative(0, 0, getResources().getDimensionPixelOffset(R.dimen.guide_spacing_26), 0);
        }
    }

    /**
     * Hides the gif attachment button.
     */
    public void disableGifAttachment() {
        if (mAddGifAttachment != null) {
            mAddGifAttachment.setVisibility(View.GONE);
        }
    }

    /**
     * Makes a visible gif button active, opening the gif picker on click.
     */
    public void enableGifEntrance() {
        if (mAddGifAttachment != null && mAddGifAttachment.getVisibility() == View.VISIBLE) {
            mAddGifAttachment.setBackgroundResource(R.drawable.ic_gif_gray);
            mAddGifAttachment.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAttachmentGifButtonClick();
                }
            });
        }
    }

    /**
     * Makes a visible gif button look disabled, showing a tooltip on click.
     */
    public void disableGifEntrance() {
        if (mAddGifAttachment != null && mAddGifAttachment.getVisibility() == View.VISIBLE) {
            mAddGifAttachment.setBackgroundResource(R.drawable.ic_gif_disable_gray);
            mAddGifAttachment.setOnClickListener(view -> onDisableGifAttachmentClick(
                    mAddGifAttachment,
                    BaseEdmodoContext.getInstance().getString(R.string.gif_disable_tooltips)));
        }
    }

    /**
     * Shows a 12sp tooltip with a 0.6f max width. It does not auto-hide, closes on an outside
     * touch and fades in 250 ms. Nothing happens if the view, its resources or the text is
     * missing.
     */
    private void onDisableGifAttachmentClick(View view, String tips) {
        if (view != null && view.getResources() != null && !Check.isNullOrEmpty(tips)) {
            Resources resources = view.getResources();
            ViewTooltip
                    .on(view)
                    .canceledOnTouchOutside(true)
                    .adjustPositionAutomatically(true)
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 12)
                    .text(tips)
                    .maxWidth(0.6f)
                    .autoHide(false, 0)
                    .color(resources.getColor(R.color.black))
                    .animation(new ViewTooltip.FadeTooltipAnimation(250L))
                    .show();
        }
    }

    /**
     * Uses the S3 filename when present, otherwise the original name, to find the media type from
     * its extension.
     */
    private void showLocalFile(LocalFile localFile) {
        String filename = !Check.isNullOrEmpty(localFile.getS3Filename())
                ? localFile.getS3Filename()
                : localFile.getOriginalFilename();
        int type = FileUtil.getMediaTypeFromFileExtension(filename);

        // Media types 3 and 5 are shown as a media item, everything else as a plain attachment
        if (type == 3
                || type == 5) {
            View itemView = ViewUtil
                    .inflateView(MediaItemViewHolder.LAYOUT_ID_RECT_SMALL,
                            mAttachmentContainer);
            // The media holder field is cleared in setAttachment before another attachment is
            // shown, so setAttachmentUploading does not look at an old holder.
            mMediaItemViewHolder = new MediaItemViewHolder(itemView, false, this);

            mMediaItemViewHolder.setItem(localFile, false, false);
            addAttachmentView(itemView);
        } else {
            showOther(localFile);
        }
    }

    /**
     * Picks the name for the extension lookup from the file type, then the title, then the
     * download URL. Only type 3 becomes a media preview here, while showLocalFile also accepts 5.
     */
    private void showFile(File file) {
        String filename = file.getFileType() != null
                ? file.getFileType()
                : file.getTitle() != null
                ? file.getTitle() : file.getDownloadUrl();
        int type = FileUtil.getMediaTypeFromFileExtension(filename);

        if (type == 3) {
            View itemView = ViewUtil
                    .inflateView(MediaItemViewHolder.LAYOUT_ID_RECT_SMALL,
                            mAttachmentContainer);
            mMediaItemViewHolder = new MediaItemViewHolder(itemView, false, this);

            mMediaItemViewHolder.setItem(file, false);
            addAttachmentView(itemView);
        } else {
            showOther(file);
        }
    }

    /**
     * The fallback for anything that is not a media preview. It passes this view as the holder
     * listener so its remove button reaches onRemoveAttachment.
     */
    private void showOther(Attachable attachment) {
        View itemView = ViewUtil
                .inflateView(AttachmentViewHolder.ITEM_LAYOUT_ID_SMALL, mAttachmentContainer);

        mAttachmentViewHolder = AttachmentViewHolder
                .newInstanceWithAttachmentViewHolderListener(itemView, this,
                        0 /* inLayoutSize*/);

        mAttachmentViewHolder.setAttachment(attachment);
        addAttachmentView(itemView);
    }

    /**
     * Sets the flag before the visibility toggle, which reads it.
     */
    private void addAttachmentView(View itemView) {
        mHasAttachment = true;
        mAttachmentContainer.addView(itemView);
        toggleAttachmentContainerVisibility();
    }

    /**
     * Unlike onAttachmentRemoved, this does not notify the listener.
     */
    public void clearAttachments() {
        mHasAttachment = false;
        mAttachmentContainer.removeAllViews();
        toggleAttachmentContainerVisibility();
        toggleChatViewModes();
        togglePostButton();
    }

    private void toggleAttachmentIcon() {
        mAttachImageView.setVisibility(mAttachmentsAllowed ? VISIBLE : GONE);
    }

    /**
     * Runs in both modes. In CHAT mode toggleChatViewModes then sets the same container visibility
     * together with the comment field.
     */
    private void toggleAttachmentContainerVisibility() {
        if (mHasAttachment) {
            mAttachmentContainer.setVisibility(VISIBLE);
        } else {
            mAttachmentContainer.setVisibility(GONE);
        }
    }

    //Triggered when users remove media item in the attachment
    @Override
    public void onMediaItemRemoved(LocalFile localFile) {
        onAttachmentRemoved(localFile);
    }

    @Override
    public void onMediaItemSelected(int position, LocalFile localFile) {

    }

    @Override
    public void onMediaItemSelected(int position, File file) {

    }

    @Override
    public void onMediaItemRemoved(File file) {

    }

    @Override
    public boolean isMediaItemUploading(LocalFile localFile) {
        return false;
    }

    /**
     * Triggered when users click the remove button in the attachment
     */
    @Override
    public void onRemoveAttachment(View attachmentView, Attachable attachment) {
        onAttachmentRemoved(attachment);
    }

    /**
     * Clears the preview before notifying the listener, then refreshes the layout and post button
     * after the callback returns.
     */
    private void onAttachmentRemoved(Attachable attachable) {
        mHasAttachment = false;
        mAttachmentContainer.removeAllViews();
        toggleAttachmentContainerVisibility();
        if (mListener != null) {
            mListener.onAttachmentRemoved(attachable);
        }
        toggleChatViewModes();
        togglePostButton();
    }

    @Override
    public void onLaunchSSOActivity(Attachable attachment) {

    }

    /**
     * In NORMAL mode the comment field is never hidden. In CHAT mode the field and the attachment
     * container are shown in turn.
     */
    private void toggleChatViewModes() {
        if (mType == Type.CHAT) {
            if (mHasAttachment) {
                mAttachmentContainer.setVisibility(View.VISIBLE);
                mCommentEditText.setVisibility(View.GONE);
            } else {
                mCommentEditText.setVisibility(View.VISIBLE);
                mAttachmentContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Posting is allowed with either text or an attachment. Whitespace counts as text, so " "
     * (length 1) enables the button, and empty text with no attachment disables it.
     */
    private void togglePostButton() {
        boolean hasComment = mCommentEditText.getText().length() != 0;
        mPostTextView.setEnabled(mHasAttachment || hasComment);
    }
}
