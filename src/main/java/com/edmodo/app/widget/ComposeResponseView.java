/*
 * Compose bar for writing a reply. It has a text field, an attach button, an optional GIF button,
 * a post button with a loading spinner, and a container that shows one attachment preview. Taps
 * and removals are reported through ComposeResponseViewListener. Attachments enter through
 * setAttachment, which sends each kind to a media preview holder or a generic attachment holder.
 * Every add or removal ends by refreshing three things: container visibility, the CHAT-mode swap
 * between text field and attachment, and whether the post button is enabled. The NORMAL or CHAT
 * type is read once from the view's XML attributes during construction.
 */
package com.edmodo.app.widget;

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

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.app.widget.tint.TintableTextView;

import java.util.Objects;

public class ComposeResponseView extends LinearLayout implements MediaItemViewHolder.MediaItemViewHolderListener,
        AttachmentViewHolder.AttachmentViewHolderListener {

    /**
     * Layout mode taken from the XML type attribute. Only CHAT changes behaviour: it swaps the
     * text field out while an attachment is shown.
     */
    public enum Type {
        NORMAL(0),
        CHAT(1);

        private int mKey;

        Type(int key) {
            mKey = key;
        }

        public int getKey() {
            return mKey;
        }

        /**
         * Maps a stored key back to its constant. An unknown key is logged and treated as CHAT, so
         * toType(1) and toType(7) both give CHAT, the second with a log entry.
         */
        public static Type toType(int key) {
            if (key == NORMAL.getKey()) {
                return NORMAL;
            } else if (key == CHAT.getKey()) {
                return CHAT;
            }
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid type key: " + key));
            return CHAT;
        }
    }
    private ProgressBar mLoadingProgressBar;
    private TextView mAddGifAttachment;
    private FrameLayout mAttachmentContainer;
    private TintableImageView mAttachImageView;
    private EditText mCommentEditText;
    private TintableTextView mPostTextView;
    private MediaItemViewHolder mMediaItemViewHolder;
    private AttachmentViewHolder mAttachmentViewHolder;
    private ComposeResponseViewListener mListener;
    /**
     * Drives only the attach icon's visibility; setAttachment still accepts attachments from code
     * when this is false.
     */
    private boolean mAttachmentsAllowed = true;
    /**
     * True while a preview view sits in the container. The visibility toggles and togglePostButton
     * read it, so it must be set before they run.
     */
    private boolean mHasAttachment;
    private Type mType = Type.NORMAL;

    public ComposeResponseView(Context context) {
        this(context, null);
    }

    public ComposeResponseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComposeResponseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setListener(ComposeResponseViewListener listener) {
        mListener = listener;
    }

    public void setAttachmentsAllowed(boolean attachmentsAllowed) {
        mAttachmentsAllowed = attachmentsAllowed;
        toggleAttachmentIcon();
    }

    /**
     * Focuses the comment field and opens the keyboard. When hosted in a BaseActivity, it also
     * asks that activity not to hide the keyboard automatically.
     */
    public void showKeyboard() {
        ViewUtil.setFocusAndShowKeyboard(getContext(), mCommentEditText);
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).requestNotAutoHideKeyboard();
        }
    }

    /**
     * INVISIBLE keeps the post button's space in the layout so the spinner shows in its place
     * without shifting the row; GONE removes the spinner entirely once loading ends.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            mPostTextView.setVisibility(INVISIBLE);
            mLoadingProgressBar.setVisibility(VISIBLE);
        } else {
            mPostTextView.setVisibility(VISIBLE);
            mLoadingProgressBar.setVisibility(GONE);
        }
    }

    public void setCommentText(String text) {
        mCommentEditText.setText(text);
    }

    /**
     * The hint is replaced even when enabled does not change. The post button is not touched, so
     * its state still follows the text and the attachment.
     */
    public void setEditingEnabled(boolean enabled, int hintId) {
        mCommentEditText.setEnabled(enabled);
        mAttachImageView.setEnabled(enabled);
        mCommentEditText.setHint(hintId);
        mAddGifAttachment.setEnabled(enabled);
    }

    /**
     * A null attachment is ignored and the current preview stays. Otherwise the old preview view
     * is removed, and the instanceof checks route the attachment in order: LocalFile first, then
     * File, then any other Attachable.
     */
    public void setAttachment(Attachable attachment) {
        if (attachment == null) {
            return;
        }
        mAttachmentContainer.removeAllViews();
        mMediaItemViewHolder = null;
        if (attachment instanceof LocalFile) {
            showLocalFile((LocalFile) attachment);
        } else if (attachment instanceof File) {
            showFile((File) attachment);
        } else {
            showOther(attachment);
        }
        // Runs after the preview is added. Every route ends in addAttachmentView, so CHAT mode
        // sees mHasAttachment set and the post button becomes enabled.
        toggleChatViewModes();
        togglePostButton();
    }

    /**
     * Only the media holder is checked while one exists; setAttachment clears it before another
     * attachment is shown. The progress is shown only when its LocalFile id equals taskId.
     */
    public void setAttachmentUploading(String taskId, boolean isUploading) {
        // Check if uploading file is already attached.
        if (mMediaItemViewHolder != null) {
            LocalFile localFile = mMediaItemViewHolder.getLocalFile();
            // Objects.equals accepts a null id or taskId, and two nulls count as a match.
            if (localFile != null && Objects.equals(localFile.getId(), taskId)) {
                mMediaItemViewHolder.setLoadingProgressBarVisibility(
                        isUploading, localFile.getUploadPercentage());
            }
        } else if (mAttachmentViewHolder != null) {
            Attachable attachment = mAttachmentViewHolder.getAttachment();
            // Attachments other than LocalFile are left unchanged.
            if (attachment instanceof LocalFile) {
                LocalFile localFile = (LocalFile) attachment;
                if (Objects.equals(localFile.getId(), taskId)) {
                    mAttachmentViewHolder.setLoadingContainerVisibility(
                            isUploading, localFile.getUploadPercentage());
                }
            }
        }
    }

    /**
     * Chat mode and the post button are refreshed once the attachment is gone.
     */
    public void reset() {
        // Clearing the text also runs the text watcher while the attachment flag may still be set;
        // the togglePostButton call at the end settles the final state.
        setCommentText("");
        setLoading(false);
        mHasAttachment = false;
        mAttachmentContainer.removeAllViews();
        toggleAttachmentContainerVisibility();
        toggleChatViewModes();
        togglePostButton();
    }

    /**
     * Inflates the layout into this view and wires the attach and post buttons to the listener;
     * each tap is dropped while no listener is set. It then reads the type attribute.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.compose_response_view, this);

        mLoadingProgressBar = findViewById(R.id.progress_bar_loading);
        mAttachmentContainer = findViewById(R.id.attachment_container);
        mAttachImageView = findViewById(R.id.image_view_attach);
        mAttachImageView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onAttachmentButtonClick();
            }
        });
        mCommentEditText = findViewById(R.id.edit_text_comment);
        mCommentEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the post button on every edit, including programmatic setText
                // calls.
                togglePostButton();
            }
        });
      
        mPostTextView = findViewById(R.id.text_view_post);
        mPostTextView.setOnClickListener(view -> {
            if (mListener != null) {
                // Sends the raw, untrimmed text, so a draft of only spaces is enabled and posted
                // as it is.
                mListener.onPostInputButtonClick(mCommentEditText.getText().toString());
            }
        });
        // Must come after mPostTextView is assigned, because the text watcher added above reads it
        // in togglePostButton.
        mCommentEditText.setText("");
        mAddGifAttachment = findViewById(R.id.attachment_add_gif);

        TypedArray attr = context.obtainStyledAttributes(attrs,
                R.styleable.ComposeResponseView, defStyleAttr, 0);
        // The type defaults to NORMAL's key when the attribute is absent. recycle hands the
        // TypedArray back for reuse and must follow the last read.
        mType = Type.toType(attr.getInt(R.styleable.ComposeResponseView_type, Type.NORMAL.getKey()));
        attr.recycle();
    }

    /**
     * Shows the GIF button with a listener callback and reserves end padding on the comment field.
     * setPaddingRelative also sets the field's start, top and bottom padding to zero.
     */
    public void enableGifAttachment() {
        if (mAddGifAttachment != null) {
            mAddGifAttachment.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAttachmentGifButtonClick();
                }
            });
            mAddGifAttachment.setVisibility(VISIBLE);
            mCommentEditText.setPaddingRelative(0, 0, getResources().
                    getDimensionPixelOffset(R.dimen.guide_spacing_26), 0);
        }
    }

    /**
     * Only hides the button; its click listener and the field's end padding stay as they were.
     */
    public void disableGifAttachment() {
        if (mAddGifAttachment != null) {
            mAddGifAttachment.setVisibility(GONE);
        }
    }

    /**
     * Acts only while the GIF button is visible, which happens after enableGifAttachment. It
     * restores the normal icon and the listener callback.
     */
    public void enableGifEntrance() {
        if (mAddGifAttachment != null && mAddGifAttachment.getVisibility() == VISIBLE) {
            mAddGifAttachment.setBackgroundResource(R.drawable.ic_gif_gray);
            mAddGifAttachment.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAttachmentGifButtonClick();
                }
            });
        }
    }

    /**
     * Greys the icon and replaces the click handler, so a tap shows a tooltip instead of calling
     * the listener.
     */
    public void disableGifEntrance() {
        if (mAddGifAttachment != null && mAddGifAttachment.getVisibility() == VISIBLE) {
            mAddGifAttachment.setBackgroundResource(R.drawable.ic_gif_disable_gray);
            mAddGifAttachment.setOnClickListener(view -> onDisableGifAttachmentClick(
                    mAddGifAttachment, Edmodo.getInstance().getString(R.string.gif_disable_tooltips)));
        }
    }

    /**
     * Returns with no tooltip when the view, its resources or the message is missing. The tooltip
     * uses 12sp text on black, a max width factor of 0.6, and a 250 ms fade animation. It does not
     * auto-hide and closes on a touch outside.
     */
    private void onDisableGifAttachmentClick(View view, String message) {
        if (view == null || view.getResources() == null) {
            return;
        }

        if (Check.isNullOrEmpty(message)) {
            return;
        }

        Resources res = view.getResources();
        ViewTooltip.on(view)
                .canceledOnTouchOutside(true)
                .adjustPositionAutomatically(true)
                .textSize(TypedValue.COMPLEX_UNIT_SP, 12)
                .text(message)
                .maxWidth(0.6f)
                .autoHide(false, 0L)
                .color(res.getColor(R.color.black))
                .animation(new ViewTooltip.FadeTooltipAnimation(250L))
                .show();
    }

    /**
     * Prefers the S3 filename and falls back to the original filename when that is null or empty.
     * Only the name's extension picks the media type.
     */
    private void showLocalFile(LocalFile localFile) {
        String filename = localFile.getS3Filename();
        if (Check.isNullOrEmpty(filename)) {
            filename = localFile.getOriginalFilename();
        }
        int mediaType = FileUtil.getMediaTypeFromFileExtension(filename);
        // Media types 3 and 5 are shown as media items.
        if (mediaType == 3 || mediaType == 5) {
            View itemView = ViewUtil.inflateView(
                    MediaItemViewHolder.LAYOUT_ID_RECT_SMALL, mAttachmentContainer);
            // Keeping the holder lets setAttachmentUploading route progress for this file to it.
            mMediaItemViewHolder = new MediaItemViewHolder(itemView, false, this);
            mMediaItemViewHolder.setItem(localFile, false, false, true);
            addAttachmentView(itemView);
        } else {
            showOther(localFile);
        }
    }

    /**
     * Uses the first non-null of file type, title and download URL as the name for the extension
     * lookup; an empty but non-null file type is still used. Unlike local files, only media type 3
     * gets a media preview here.
     */
    private void showFile(File file) {
        String filename = file.getFileType();
        if (filename == null) {
            filename = file.getTitle();
            if (filename == null) {
                filename = file.getDownloadUrl();
            }
        }
        int mediaType = FileUtil.getMediaTypeFromFileExtension(filename);
        if (mediaType == 3) {
            View itemView = ViewUtil.inflateView(
                    MediaItemViewHolder.LAYOUT_ID_RECT_SMALL, mAttachmentContainer);
            mMediaItemViewHolder = new MediaItemViewHolder(itemView, false, this);
            mMediaItemViewHolder.setItem(file, false);
            addAttachmentView(itemView);
        } else {
            showOther(file);
        }
    }

    /**
     * Generic preview for any attachment not shown as media. The holder reports removal back
     * through onRemoveAttachment.
     */
    private void showOther(Attachable attachment ) {
        View itemView = ViewUtil.inflateView(
                AttachmentViewHolder.ITEM_LAYOUT_ID_SMALL, mAttachmentContainer);
        mAttachmentViewHolder = new AttachmentViewHolder(itemView, this, 0);
        mAttachmentViewHolder.setAttachment(attachment);
        addAttachmentView(itemView);
    }

    /**
     * Sets the flag before the visibility toggle, which reads it.
     */
    private void addAttachmentView(View view) {
        mHasAttachment = true;
        mAttachmentContainer.addView(view);
        toggleAttachmentContainerVisibility();
    }

    /**
     * Unlike reset, this keeps the comment text and the loading state.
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

    private void toggleAttachmentContainerVisibility() {
        if (mHasAttachment != true) {
            mAttachmentContainer.setVisibility(GONE);
        } else {
            mAttachmentContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the preview and tells the listener which attachment was removed. It then refreshes
     * CHAT mode and the post button, which becomes disabled if the text is empty.
     */
    private void onAttachmentRemoved(Attachable attachment) {
        mHasAttachment = false;
        mAttachmentContainer.removeAllViews();
        toggleAttachmentContainerVisibility();
        mListener.onAttachmentRemoved(attachment);
        toggleChatViewModes();
        togglePostButton();
    }

    /**
     * Toggles between displaying the Comment Edit Text and the Attachment View.
     */
    private void toggleChatViewModes() {
        // NORMAL mode changes nothing here; the container's visibility then comes only from
        // toggleAttachmentContainerVisibility.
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

    private void togglePostButton() {
        // Examples: empty text with no attachment disables posting, while a single space, or an
        // attachment alone, enables it.
        boolean hasText = mCommentEditText.getText().length() != 0;
        mPostTextView.setEnabled(mHasAttachment || hasText);
    }

    /**
     * Implemented by the host to act on taps and removals; this view itself only reports them.
     */
    public interface ComposeResponseViewListener {
        void onAttachmentButtonClick();
        void onAttachmentGifButtonClick();
        void onPostInputButtonClick(String input);
        void onAttachmentRemoved(Attachable attachment);
    }

    /**
     * Selections in the media preview do nothing here.
     */
    @Override
    public void onMediaItemSelected(int containerPosition, File file) {}

    @Override
    public void onMediaItemSelected(int containerPosition, LocalFile file) {}

    /**
     * Only removal of a local media item is forwarded; removal of a remote File preview is
     * ignored.
     */
    @Override
    public void onMediaItemRemoved(LocalFile localFile) {
        onAttachmentRemoved(localFile);
    }

    @Override
    public void onMediaItemRemoved(File file) {}

    /**
     * Always answers false for any local file.
     */
    @Override
    public boolean isMediaItemUploading(LocalFile localFile) {
        return false;
    }

    @Override
    public void onRemoveAttachment(View view, Attachable attachment) {
        onAttachmentRemoved(attachment);
    }
}
