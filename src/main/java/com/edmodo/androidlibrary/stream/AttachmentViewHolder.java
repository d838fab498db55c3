/*
 * Binds one non-media attachment to a list row. setAttachment shows or hides the row, fills the
 * icon, name and description through steps subclasses can override, and wires the row click and an
 * optional remove icon. A click opens the attachment through AttachmentsUtil. Google Drive library
 * items first fetch a Google access token through an OmniauthRequest and store it on the item. An
 * optional listener decides whether the remove icon shows, receives removals and is told when SSO
 * launch fails; startLoading and stopLoading swap the content for a loading overlay, which
 * setAttachment hides again.
 */
package com.edmodo.androidlibrary.stream;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.OmniauthResponse;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.OmniauthRequest;
import com.edmodo.androidlibrary.util.AttachmentsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * Subclasses can replace the icon and description steps, while name, click and remove handling
 * stay here.
 */
public class AttachmentViewHolder extends RecyclerView.ViewHolder
        implements IAttachmentViewHolder, AttachmentLoadingCallback {
    /**
     * Layouts a caller can inflate for the root view; the constructor looks up the same view ids
     * in whichever one it receives.
     */
    public static final int ITEM_LAYOUT_ID = R.layout.lib_non_media_attachment_item;
    public static final int ITEM_LAYOUT_ID_SMALL = R.layout.lib_non_media_attachment_small_item;

    private View mRootView;
    protected ImageView mIconImageView;
    private TextView mNameTextView;
    protected TextView mDescriptionTextView;
    /**
     * Package-visible; startLoading makes it invisible and stopLoading shows it again.
     */
    View mAttachmentContainer;
    private TintableImageView mRemoveAttachmentImageView;
    private RelativeLayout mLoadingContainer;

    /**
     * Last non-null attachment bound; onSSOLaunchFail reports this one, and a null bind leaves it
     * unchanged.
     */
    private Attachable mAttachment;

    /**
     * Null when built through newInstance; then the remove icon stays hidden and SSO failures are
     * dropped.
     */
    private final AttachmentViewHolderListener mCallback;
    /**
     * Passed unchanged to AttachmentsUtil.showAttachment each time an attachment is opened.
     */
    private final int mPreviewAbility;

    public static AttachmentViewHolder newInstance(View rootView, int previewAbility) {
        return new AttachmentViewHolder(rootView, null, previewAbility, null);
    }

    public static AttachmentViewHolder newInstanceWithAttachmentViewHolderListener(View rootView,
                                                                                   AttachmentViewHolderListener listener,
                                                                                   int previewAbility) {
        return new AttachmentViewHolder(rootView, listener, previewAbility, null);
    }

    /**
     * Views are found once here and reused by every later bind of this holder.
     */
    public AttachmentViewHolder(View rootView, AttachmentViewHolderListener listener,
                                int previewAbility, Activity activity) {
        super(rootView);
        mRootView = rootView;
        mAttachmentContainer = rootView.findViewById(R.id.attachment_container);
        mIconImageView = rootView.findViewById(R.id.imageview_attachment_type);
        mNameTextView = rootView.findViewById(R.id.textview_attachment_name);
        mDescriptionTextView = rootView.findViewById(R.id.textview_attachment_description);
        mRemoveAttachmentImageView = rootView.findViewById(R.id.imageview_remove_attachment);
        mLoadingContainer = rootView.findViewById(R.id.loading_container);

        mCallback = listener;
        mPreviewAbility = previewAbility;
    }

    /**
     * A null attachment only hides the row; listeners, texts and icon from the previous bind stay
     * as they were.
     */
    @Override
    public void setAttachment(Attachable attachment) {
        if (attachment == null) {
            mRootView.setVisibility(View.GONE);
            return;
        } else {
            mAttachment = attachment;
            mRootView.setVisibility(View.VISIBLE);
        }

        // The listener captures this bind's attachment, so rebinding replaces it; Google Drive
        // items need a token before they can be opened.
        mRootView.setOnClickListener(view -> {
            if (attachment instanceof GoogleDriveLibraryItem) {
                getTokenAndOpenFile(attachment, this);
            } else {
                AttachmentsUtil.showAttachment(mRootView.getContext(), attachment, mPreviewAbility);
            }
        });

        // The remove icon needs a listener whose onNeedShowDeleteIcon returns true, which is the
        // interface default.
        if (mCallback != null && mCallback.onNeedShowDeleteIcon()) {
            mRemoveAttachmentImageView.setVisibility(View.VISIBLE);
            mRemoveAttachmentImageView.setOnClickListener(view -> {
                mCallback.onRemoveAttachment(mRootView, attachment);
            });
        } else {
            mRemoveAttachmentImageView.setVisibility(View.GONE);
        }

        setIcon(attachment);
        setName(attachment);
        setDescription(attachment);
        // Hidden on every bind so that a recycled holder which was loading does not keep the
        // overlay.
        mLoadingContainer.setVisibility(View.GONE);
    }

    /**
     * Show loading Item
     */
    public void setLoadingContainerVisibility(boolean isLoading) {
        if (isLoading) {
            mRootView.setVisibility(View.VISIBLE);
            mRootView.setEnabled(false);
            mLoadingContainer.setVisibility(View.VISIBLE);
        } else {
            mRootView.setEnabled(true);
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    public View getRootView() {
        return mRootView;
    }

    public Attachable getAttachment() {
        return mAttachment;
    }

    /**
     * The default icon comes from FileUtil for every type and is used unless a preview is loaded.
     * For a LocalFile the S3 filename is preferred, and the original name is used only when that
     * is null or empty, so an empty S3 name and an original photo.jpg give photo.jpg; its
     * extension picks the media type. An Embed loads its thumbnail with the link icon as
     * placeholder.
     */
    protected void setIcon(Attachable attachment) {
        Drawable defaultIcon = ContextCompat.getDrawable(mRootView.getContext(),
                FileUtil.getAttachmentDrawable(ModelBridge.toAppAttachable(attachment), false));
        if (attachment instanceof LocalFile) {
            LocalFile localFile = (LocalFile) attachment;
            String filename = Check.isNullOrEmpty(localFile.getS3Filename()) ?
                    localFile.getOriginalFilename() : localFile.getS3Filename();
            int mediaType = FileUtil.getMediaTypeFromFileExtension(filename);
            // Media type 3 is loaded as an image preview
            if (mediaType == 3) {
                int drawableResId = FileUtil.getAttachmentDrawable(ModelBridge.toAppAttachable(attachment), false);
                ImageUtil.loadImage(mIconImageView.getContext(), localFile.getUri(),
                        drawableResId, ImageView.ScaleType.FIT_CENTER, mIconImageView);
            } else {
                mIconImageView.setImageDrawable(defaultIcon);
            }
        } else if (attachment instanceof Embed) {
            Embed embed = (Embed) attachment;
            int drawableResId = R.drawable.ic_link_active;
            ImageUtil.loadImage(mIconImageView.getContext(), embed.getThumbUrl(), drawableResId,
                    ImageView.ScaleType.FIT_CENTER, mIconImageView);
        } else {
            mIconImageView.setImageDrawable(defaultIcon);
        }
    }

    /**
     * The view is hidden when the title is null or empty, but the text is still set.
     */
    private void setName(Attachable attachment) {
        String name = attachment.getTitle();
        mNameTextView.setVisibility(Check.isNullOrEmpty(name) ? View.GONE : View.VISIBLE);
        mNameTextView.setText(name);
    }

    /**
     * Only links, embeds and library items that wrap them get a description: the link URL or the
     * embed's originating URL. Every other type leaves it null, which hides the view.
     */
    protected void setDescription(Attachable attachment) {
        String description = null;
        if (attachment instanceof Link) {
            description = ((Link) attachment).getLinkUrl();
        } else if (attachment instanceof Embed) {
            description = ((Embed) attachment).getOriginatingLinkUrl();
        } else if (attachment instanceof EdmodoLibraryItem) {
            Attachable embeddedItem = getEdmodoLibraryItemContent((EdmodoLibraryItem) attachment);
            if (embeddedItem instanceof Link) {
                description = ((Link) embeddedItem).getLinkUrl();
            } else if (embeddedItem instanceof Embed) {
                description = ((Embed) embeddedItem).getOriginatingLinkUrl();
            }
        }
        mDescriptionTextView.setVisibility(Check.isNullOrEmpty(description) ? View.GONE : View.VISIBLE);
        mDescriptionTextView.setText(description);
    }

    /**
     * Unwraps nested library items recursively until the content is not a library item; an item
     * wrapping an item wrapping a Link returns that Link. A null getItem result comes back as
     * null.
     */
    private Attachable getEdmodoLibraryItemContent(EdmodoLibraryItem edoLibItem) {
        Attachable embeddedItem = edoLibItem.getItem();
        if (embeddedItem instanceof EdmodoLibraryItem) {
            embeddedItem = getEdmodoLibraryItemContent((EdmodoLibraryItem) embeddedItem);
        }
        return embeddedItem;
    }

    /**
     * INVISIBLE rather than GONE keeps the container's space, so the row keeps its size while the
     * overlay shows; the row stops taking clicks until stopLoading.
     */
    @Override
    public void startLoading() {
        mAttachmentContainer.setVisibility(View.INVISIBLE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mRootView.setClickable(false);
    }

    @Override
    public void stopLoading() {
        mAttachmentContainer.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
        mRootView.setClickable(true);
    }

    /**
     * Forwards the last bound attachment to the listener, if there is one.
     */
    @Override
    public void onSSOLaunchFail() {
        if (mCallback == null) {
            return;
        }

        mCallback.onLaunchSSOActivity(mAttachment);
    }

    /**
     * Requests a Google access token. On success the token is stored on the Drive item and the
     * item is opened; on error the failure is logged and a general error toast is shown.
     */
    private void getTokenAndOpenFile(Attachable attachable,
            AttachmentLoadingCallback loadingCallback) {
        NetworkCallback<OmniauthResponse> callback = new NetworkCallback<OmniauthResponse>() {
            @Override
            public void onSuccess(OmniauthResponse response) {
                if (attachable instanceof GoogleDriveLibraryItem) {
                    ((GoogleDriveLibraryItem) attachable).setAccessToken(response.getAccessToken());
                }
                AttachmentsUtil.showAttachment(mRootView.getContext(), attachable, mPreviewAbility);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error,
                        () -> "Error getting Google Drive access token.");
                ToastUtil.showShort(R.string.error_general);
            }
        };
        OmniauthRequest request = new OmniauthRequest("google", callback);
        request.addToQueue();
    }

    /**
     * Implemented by the owner of the rows; onNeedShowDeleteIcon is checked on each bind and
     * defaults to true.
     */
    public interface AttachmentViewHolderListener {
        void onRemoveAttachment(View view, Attachable attachable);

        void onLaunchSSOActivity(Attachable attachable);

        default boolean onNeedShowDeleteIcon() {
            return true;
        }
    }
}
