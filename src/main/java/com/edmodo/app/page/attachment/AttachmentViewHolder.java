/*
 * Binds one non-media attachment to a list row. setAttachment fills the icon, name, description,
 * remove button and switch button from the attachment's concrete type, and installs a row click
 * that the listener may intercept before the item is opened. Clicks on a GoogleDriveLibraryItem
 * first fetch a fresh access token and open the item only in the request's success callback. The
 * listener decides which action buttons show and supplies worksheet text; when it is null, both
 * buttons stay hidden and clicks are never intercepted. Two loading modes exist:
 * setLoadingContainerVisibility overlays progress and disables the row, while
 * startLoading/stopLoading swap the content container for the loading container.
 */
package com.edmodo.app.page.attachment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.ActivityStudio;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.OmniauthResponse;
import com.edmodo.app.model.datastructure.ZoomRecordingFile;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.post.OmniauthRequest;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.EdmodoLibraryItemUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * setAttachment comes from IAttachmentViewHolder; startLoading and stopLoading come from
 * AttachmentLoadingCallback, so one object serves as both the row and the loading target.
 */
public class AttachmentViewHolder extends RecyclerView.ViewHolder implements
        IAttachmentViewHolder, AttachmentLoadingCallback {

    /**
     * Passed unchanged to the listener's intercept hook and to AttachmentsUtil.showAttachment;
     * NonMediaAttachmentsAdapter passes 6 for every row.
     */
    private final int mPreviewAbility;
    /**
     * The adapter uses this layout when isLargeItem is true and the small one otherwise. Both must
     * contain the views looked up in the constructor; the switch button is the only view whose
     * absence is tolerated.
     */
    public final static int ITEM_LAYOUT_ID = R.layout.lib_non_media_attachment_item;

    public final static int ITEM_LAYOUT_ID_SMALL =
            R.layout.lib_non_media_attachment_small_item;

    private View mRootView;
    protected View mAttachmentContainer;
    protected ImageView mIconImageView;
    protected TextView mDescriptionTextView;
    protected TintableImageView mRemoveAttachmentImageView;

    /**
     * May be null; every use is guarded, and a null listener hides both action buttons and yields
     * no worksheet description.
     */
    private final AttachmentViewHolderListener mCallback;
    private EdmCircleProgressBar mCpbProgress;

    private TextView mNameTextView;
    private RelativeLayout mLoadingContainer;
    /**
     * Holds the last non-null attachment; a null bind hides the row but keeps the previous value
     * here, so getAttachment still returns it.
     */
    private Attachable mAttachment;

    private TintableImageView mSwitchAttachmentImageView;

    public AttachmentViewHolder(@NonNull View rootView,
            AttachmentViewHolderListener callback,
            int previewAbility) {
        super(rootView);
        mRootView = rootView;

        mAttachmentContainer = rootView.findViewById(R.id.attachment_container);
        mIconImageView = rootView.findViewById(R.id.imageview_attachment_type);
        mNameTextView = rootView.findViewById(R.id.textview_attachment_name);
        mDescriptionTextView = rootView.findViewById(R.id.textview_attachment_description);
        mRemoveAttachmentImageView = rootView.findViewById(R.id.imageview_remove_attachment);
        mLoadingContainer = rootView.findViewById(R.id.loading_container);
        mCpbProgress = rootView.findViewById(R.id.cpbProgress);

        mSwitchAttachmentImageView = rootView.findViewById(R.id.imageview_switch_attachment);

        mCallback = callback;
        mPreviewAbility = previewAbility;
    }

    @Override
    public void setAttachment(@Nullable Attachable attachment) {
        // Returning early leaves the previous contents and click listener in place, but the row is
        // GONE.
        if (attachment == null) {
            mRootView.setVisibility(View.GONE);
            return;
        }

        mAttachment = attachment;
        mRootView.setVisibility(View.VISIBLE);
        // The lambda captures this call's attachment, so rebinding a recycled holder replaces it.
        // If onInterceptNonMediaItemSelected returns true, the default open is skipped.
        mRootView.setOnClickListener(v -> {
            if (mCallback == null
                    || !mCallback.onInterceptNonMediaItemSelected(attachment, mPreviewAbility)) {
                if (attachment instanceof GoogleDriveLibraryItem) {
                    // need to get the latest access token before opening
                    getTokenAndOpenFile(attachment);
                } else {
                    AttachmentsUtil.showAttachment(mRootView.getContext(), attachment,
                            mPreviewAbility);
                }
            }
        });

        setIcon(attachment);
        setName(attachment);
        setDescription(attachment);
        setRemoveAttachmentButton(attachment);
        setSwitchAttachmentButton(attachment);

        // The adapter calls setLoadingContainerVisibility right after this, which shows the
        // overlay again for files still uploading.
        mLoadingContainer.setVisibility(View.GONE);
    }

    /**
     * Unlike startLoading, this keeps the content container visible and toggles enabled rather
     * than clickable. Showing also forces the root visible, which undoes a hidden null bind.
     */
    public void setLoadingContainerVisibility(boolean isVisible) {
        if (isVisible) {
            mRootView.setVisibility(View.VISIBLE);
            mRootView.setEnabled(false);
            mLoadingContainer.setVisibility(View.VISIBLE);
        } else {
            mRootView.setEnabled(true);
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A negative percentage makes the bar indeterminate; otherwise progress is set one below the
     * percentage, floored at zero: 50 gives 49, while 0 and 1 both give 0. -1 gives indeterminate
     * with progress 0.
     */
    public void setLoadingContainerVisibility(boolean isVisible, int loadingPercentage) {
        if (isVisible) {
            mRootView.setVisibility(View.VISIBLE);
            mRootView.setEnabled(false);
            mLoadingContainer.setVisibility(View.VISIBLE);

            mCpbProgress.setIndeterminate(loadingPercentage < 0);
            loadingPercentage = Math.max(0, loadingPercentage - 1);
            mCpbProgress.setProgress(loadingPercentage);
        } else {
            mRootView.setEnabled(true);
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a token for the "google" provider, stores it on the item, and then opens it. Only
     * onSuccess is overridden here, so the item opens only when that callback runs.
     */
    private void getTokenAndOpenFile(Attachable attachment) {
        NetworkCallback<OmniauthResponse> callback = new NetworkCallback<OmniauthResponse>() {
            @Override
            public void onSuccess(OmniauthResponse response) {
                // The only caller passes Google Drive items, so this guard holds on the current
                // path; it only protects the cast.
                if (attachment instanceof GoogleDriveLibraryItem) {
                    ((GoogleDriveLibraryItem) attachment).setAccessToken(
                            Check.getOrNull(response, OmniauthResponse::getAccessToken));
                }

                // The context is read when the response arrives, possibly after the holder was
                // rebound; the captured attachment is opened, not mAttachment.
                AttachmentsUtil.showAttachment(mRootView.getContext(),
                        attachment, mPreviewAbility);
            }
        };

        new OmniauthRequest("google", callback).addToQueue();
    }

    public View getRootView() {
        return mRootView;
    }

    public Attachable getAttachment() {
        return mAttachment;
    }

    /**
     * Starts from FileUtil's type-based drawable. Local files whose name maps to media type 3 get
     * their URI loaded instead, and every Embed loads its thumbnail URL with the link icon
     * resource.
     */
    protected void setIcon(@NonNull Attachable attachment) {
        Context context = mRootView.getContext();
        Drawable defaultIcon = ContextCompat.getDrawable(
                context, FileUtil.getAttachmentDrawable(attachment, false));

        if (attachment instanceof LocalFile) {
            LocalFile localFile = (LocalFile) attachment;

            // Prefers the S3 filename and falls back to the original filename when that is null or
            // empty; the chosen name's extension selects the media type.
            String fileName = Check.isNullOrEmpty(localFile.getS3Filename())
                    ? localFile.getOriginalFilename() : localFile.getS3Filename();
            int fileType = FileUtil.getMediaTypeFromFileExtension(fileName);

            switch (fileType) {
                // image file
                case 3:
                    ImageUtil.loadImage(
                            mIconImageView.getContext(),
                            localFile.getUri(),
                            FileUtil.getAttachmentDrawable(attachment, false),
                            ScaleType.FIT_CENTER,
                            mIconImageView
                    );
                    break;

                default:
                    mIconImageView.setImageDrawable(defaultIcon);
                    break;
            }
        } else if (attachment instanceof Embed) {
            Embed embed = (Embed) attachment;
            ImageUtil.loadImage(
                    mIconImageView.getContext(),
                    embed.getThumbUrl(),
                    R.drawable.ic_link_active,
                    ScaleType.FIT_CENTER,
                    mIconImageView
            );

        } else {
            mIconImageView.setImageDrawable(defaultIcon);
        }
    }

    /**
     * Activity-studio items show their file subtitle instead of the title; a null or empty name
     * hides the view.
     */
    private void setName(@NonNull Attachable attachment) {
        String name;
        if (isActivityStudio(attachment)) {
            name = attachment.getFileSubtitle();
        } else {
            name = attachment.getTitle();
        }
        int visibility = Check.isNullOrEmpty(name) ? View.GONE : View.VISIBLE;

        mNameTextView.setVisibility(visibility);
        mNameTextView.setText(name);
    }

    private boolean isZoomRecordingFile(@NonNull Attachable attachment) {
        return EdmodoLibraryItemUtil.isZoomRecordingFile(attachment);
    }
    private boolean isActivityStudio(@NonNull Attachable attachment) {
        return EdmodoLibraryItemUtil.isActivityStudio(attachment);
    }

    /**
     * The first matching type wins, in this order: Link URL, Embed originating URL,
     * ZoomRecordingFile duration, ActivityStudio URL, a library item's innermost content (Link,
     * Embed or ZoomRecordingFile only), or listener-supplied worksheet text. Any other type, or an
     * empty result, hides the view.
     */
    protected void setDescription(@NonNull Attachable attachment) {
        String description = null;
        if (attachment instanceof Link) {
            description = ((Link) attachment).getLinkUrl();
        } else if (attachment instanceof Embed) {
            description = ((Embed) attachment).getOriginatingLinkUrl();
        } else if (attachment instanceof ZoomRecordingFile) {
            description = ((ZoomRecordingFile) attachment).getDuration();
        } else if (attachment instanceof ActivityStudio) {
            description = ((ActivityStudio) attachment).getUrl();
        } else if (attachment instanceof EdmodoLibraryItem) {
            Attachable realAttachment = getEdmodoLibraryItemContent((EdmodoLibraryItem) attachment);

            if (realAttachment instanceof Link) {
                description = ((Link) realAttachment).getLinkUrl();
            } else if (realAttachment instanceof Embed) {
                description = ((Embed) realAttachment).getOriginatingLinkUrl();
            }
            else if (realAttachment instanceof ZoomRecordingFile) {
                description = ((ZoomRecordingFile) realAttachment).getDuration();
            }
        } else if (attachment instanceof Worksheet) {
            if (mCallback != null) {
                description = mCallback.getWorksheetDescription((Worksheet) attachment);
            }
        }

        int visibility = Check.isNullOrEmpty(description) ? View.GONE : View.VISIBLE;

        mDescriptionTextView.setVisibility(visibility);
        mDescriptionTextView.setText(description);
    }

    /**
     * Unwraps nested library items recursively until the content is not itself an
     * EdmodoLibraryItem. A null item is returned as null, and then no description branch matches.
     */
    private Attachable getEdmodoLibraryItemContent(EdmodoLibraryItem edmodoLibraryItem) {
        Attachable content = edmodoLibraryItem.getItem();
        if (content instanceof EdmodoLibraryItem) {
            return getEdmodoLibraryItemContent((EdmodoLibraryItem) content);
        }
        return content;
    }

    /**
     * Worksheets use their own flag, which defaults to false. Other types use
     * onNeedShowDeleteIcon, which defaults to true, but zoom recordings and activity-studio items
     * never get the button. A click reports the root view and the bound attachment.
     */
    protected void setRemoveAttachmentButton(final @NonNull Attachable attachment) {
        if (mCallback == null) {
            mRemoveAttachmentImageView.setVisibility(View.GONE);
            return;
        }
        if (attachment instanceof Worksheet) {
            if (mCallback.onNeedShowDeleteIconForWorksheet()) {
                mRemoveAttachmentImageView.setVisibility(View.VISIBLE);
                mRemoveAttachmentImageView.setOnClickListener(
                        v -> mCallback.onRemoveAttachment(mRootView, attachment));
            } else {
                mRemoveAttachmentImageView.setVisibility(View.GONE);
            }
        } else {
            if (mCallback.onNeedShowDeleteIcon()
                    && !isZoomRecordingFile(attachment)
                    && !isActivityStudio(attachment)) {
                mRemoveAttachmentImageView.setVisibility(View.VISIBLE);
                mRemoveAttachmentImageView.setOnClickListener(
                        v -> mCallback.onRemoveAttachment(mRootView, attachment));
            } else {
                mRemoveAttachmentImageView.setVisibility(View.GONE);
            }
        }
    }

    protected void setSwitchAttachmentButton(final @NonNull Attachable attachment) {
        if(mSwitchAttachmentImageView == null){
            return;
        }

        if (mCallback == null) {
            mSwitchAttachmentImageView.setVisibility(View.GONE);
            return;
        }

        if (mCallback.onNeedShowSwitchIcon(attachment)) {
            mSwitchAttachmentImageView.setVisibility(View.VISIBLE);
            mSwitchAttachmentImageView.setOnClickListener(
                    v -> mCallback.onSwitchIconClick(attachment));
        } else {
            mSwitchAttachmentImageView.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the content container's space in the layout while the
     * loading overlay shows.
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
     * Only isMediaItemUploading and onRemoveAttachment must be implemented. The defaults give no
     * worksheet text, a delete icon for non-worksheets only, no click interception and no switch
     * icon.
     */
    public interface AttachmentViewHolderListener {

        boolean isMediaItemUploading(LocalFile attachment);

        void onRemoveAttachment(View view, Attachable attachment);

        default String getWorksheetDescription(Worksheet worksheet) {
            return null;
        }

        default boolean onNeedShowDeleteIcon() {
            return true;
        }

        default boolean onNeedShowDeleteIconForWorksheet() {
            return false;
        }

        /**
         * Return true to consume the row click. from receives the holder's previewAbility.
         */
        default boolean onInterceptNonMediaItemSelected(Attachable item, int from) {
            return false;
        }

        default boolean onNeedShowSwitchIcon(Attachable attachment) {
            return false;
        }

        default void onSwitchIconClick(Attachable attachment) {

        }
    }
}
