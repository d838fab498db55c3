package com.edmodo.app.page.stream.detail.views;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.VideoUtil;
import com.edmodo.app.widget.MediaPreviewImageView;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

import java.util.List;

/**
 * Shows one media item as a thumbnail with an optional upload progress bar and an action icon,
 * bound either to a LocalFile or to a File.
 */
public class MediaItemViewHolder extends RecyclerView.ViewHolder {

    ////
    // Constants
    ////

    public static final int LAYOUT_ID_RECT_SMALL = R.layout.media_item_rect_small;
    public static final int LAYOUT_ID_RECT_LARGE = R.layout.media_item_rect_large;
    public static final int LAYOUT_ID_SQUARE = R.layout.media_item_square;

    private static final int DRAWABLE_ADDED = R.drawable.ic_check_circle_white_24dp;
    private static final int DRAWABLE_REMOVE = R.drawable.ic_remove_white_24dp;

    private static final int TINT_BLUE = R.color.blue_text_selector;
    private static final int TINT_GRAY = R.color.tint_gray_selector;


    ////
    // Fields
    ////

    private final View mRootView;
    private final MediaPreviewImageView mImageView;
    private final TintableImageView mActionImageView;
    private final View mLoadingContainer;
    private final EdmCircleProgressBar mCpbProgress;

    private final boolean mIsAdding;
    private final MediaItemViewHolderListener mListener;
    private LocalFile mLocalFile;


    ////
    // Constructor
    ////

    /**
     *
     * @param isAdding Whether the item from this ViewHolder can be added to the gallery.
     */
    public MediaItemViewHolder(@NonNull View itemView, boolean isAdding,
                               @NonNull MediaItemViewHolderListener listener) {
        super(itemView);
        this.mRootView = itemView.findViewById(R.id.root_view);
        this.mImageView = itemView.findViewById(R.id.image_view_media_gallery_item);
        this.mActionImageView = itemView.findViewById(R.id.image_view_action);
        this.mLoadingContainer = itemView.findViewById(R.id.loading_container);
        this.mCpbProgress = itemView.findViewById(R.id.cpbProgress);

        // The action icon and its tint are fixed once here from isAdding; setItem only toggles its
        // visibility, so a holder cannot switch between add and remove modes.
        Context context = this.mActionImageView.getContext();
        if (isAdding) {
            this.mActionImageView.setImageResource(DRAWABLE_ADDED);
            this.mActionImageView.setColorFilter(ContextCompat.getColorStateList(context, TINT_BLUE));
        } else {
            this.mActionImageView.setImageResource(DRAWABLE_REMOVE);
            this.mActionImageView.setColorFilter(ContextCompat.getColorStateList(context, TINT_GRAY));
        }

        this.mIsAdding = isAdding;
        this.mListener = listener;
    }


    ////
    // Public methods
    ////


    /**
     * Sets the {@link LocalFile} to be displayed on this {@link RecyclerView.ViewHolder}.
     *
     * @param localFile        The {@link LocalFile} to be displayed.
     * @param isBeingAttached  If the {@link LocalFile} is attempting to be added to the current
     *                         {@link com.edmodo.app.widget.MediaGallery}.
     * @param awsUploading     If the {@link LocalFile} should display an upload loading bar.
     * @param hasRemoveOption  If the {@link LocalFile} should display a remove option.
     */
    public void setItem(final @NonNull LocalFile localFile, boolean isBeingAttached,
                        boolean awsUploading, boolean hasRemoveOption) {
        this.mLocalFile = localFile;

        // The listener reads mLocalFile and getAdapterPosition() at click time, so a rebound
        // holder reports its current item and position, not those from when it was set.
        mRootView.setOnClickListener(view
                -> mListener.onMediaItemSelected(getAdapterPosition(), mLocalFile));

        final int mediaType = FileUtil.getMediaTypeFromFileExtension(
                this.mLocalFile.getOriginalFilename());

        switch (mediaType) {
            // Only media types 3 and 5 from FileUtil get a preview; any other type is logged and
            // the image view keeps whatever the recycled holder showed before.
            case 3:
                this.mImageView.setImagePreview(mLocalFile.getUri());
                break;

            case 5:
                VideoUtil.setOrCreateVideoThumbnail(this.mImageView, mLocalFile.getUri());
                break;

            default:
                LogUtil.e(() -> "Invalid media type: " + mediaType);
                break;
        }

        // This must run before the action icon is decided below, because
        // setActionImageViewVisibility reads the loading container's visibility.
        setLoadingProgressBarVisibility(awsUploading, mLocalFile.getUploadPercentage());

        // In adding mode no click listener is set on the action icon; it only marks an item being
        // attached.
        if (mIsAdding) {
            if (isBeingAttached) {
                setActionImageViewVisibility();
            } else {
                mActionImageView.setVisibility(View.GONE);
            }
        } else {
            // Only set the click listener if the item should be removable
            if (hasRemoveOption) {
                setActionImageViewVisibility();
                mActionImageView
                        .setOnClickListener(view -> mListener.onMediaItemRemoved(mLocalFile));
            } else {
                mActionImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the {@link File} to be displayed on this {@link RecyclerView.ViewHolder}.
     *
     * @param file              The {@link File} to be displayed.
     * @param isBeingAttached   If the {@link File} is attempting to be added to the current
     *                          {@link com.edmodo.app.widget.MediaGallery}.
     */
    public void setItem(final @NonNull File file, boolean isBeingAttached) {
        mRootView.setOnClickListener(view
                -> mListener.onMediaItemSelected(getAdapterPosition(), file));

        AttachmentsUtil.loadImage(mImageView, file);
        // File items never show upload progress, so the action icon below depends only on
        // isBeingAttached.
        mLoadingContainer.setVisibility(View.GONE);

        if (isBeingAttached) {
            setActionImageViewVisibility();
            // This listener is only set when the icon is shown; a recycled holder keeps any
            // earlier listener on the hidden icon.
            mActionImageView.setOnClickListener(view -> mListener.onMediaItemRemoved(file));
        } else {
            mActionImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the visibility of the upload loading bar.
     *
     * @param visible     If the upload loading bar should be shown.
     * @param percentage  The current percentage uploaded. If &lt;0, the loading bar becomes
     *                    indeterminate. If 0, no progress color will be shown.
     */
    public void setLoadingProgressBarVisibility(boolean visible, int percentage) {
        if (visible) {
            mLoadingContainer.setVisibility(View.VISIBLE);
            mCpbProgress.setIndeterminate(percentage < 0);
            // The bar receives one less than the reported percentage, floored at zero: -1 becomes
            // 0, 0 stays 0, 1 becomes 0 and 50 becomes 49.
            mCpbProgress.setProgress(Math.max(0, percentage-1));
        } else {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Null until setItem is called with a LocalFile; binding a File does not change it.
     */
    public LocalFile getLocalFile() {
        return mLocalFile;
    }

    ////
    // Private Methods
    ////

    private void setActionImageViewVisibility() {
        // Only the loading container's visibility decides this, so setLoadingProgressBarVisibility
        // must run first; an item still uploading never shows its action icon.
        if (mLoadingContainer.getVisibility() == View.GONE) {
            mActionImageView.setVisibility(View.VISIBLE);
        } else {
            mActionImageView.setVisibility(View.GONE);
        }
    }


    ////
    // Listeners
    ////

    public interface MediaItemViewHolderListener {

        /**
         * If the given {@link LocalFile} is currently being uploaded to the page.
         *
         * @param localFile The {@link LocalFile} to check for.
         *
         * @return If the given {@link LocalFile} is currently being uploaded to the page.
         */
        boolean isMediaItemUploading(final LocalFile localFile);


        /**
         * Listener for when a media item is selected.
         *
         * @param position  The position of the selected item's {@link RecyclerView.ViewHolder} in
         *                  the {@link androidx.recyclerview.widget.RecyclerView.Adapter}.
         * @param allMedia  The list of all items in the current filtered media gallery.
         */
        default boolean onInterceptMediaItemSelected(final int position,
                                        final List<Attachable> allMedia) { return false;}


        /**
         * Listener for when a media item is selected.
         *
         * @param position  The position of the selected item's {@link RecyclerView.ViewHolder} in
         *                  the {@link androidx.recyclerview.widget.RecyclerView.Adapter}.
         * @param image     The {@link File} that was selected.
         */
        default void onMediaItemSelected(final int position, final File image) {}

        /**
         * Listener for when a media item is selected.
         *
         * @param position   The position of the selected item's {@link RecyclerView.ViewHolder} in
         *                   the {@link androidx.recyclerview.widget.RecyclerView.Adapter}.
         * @param localFile  The {@link LocalFile} that was selected.
         */
        default void onMediaItemSelected(final int position, final LocalFile localFile) {}

        /**
         * Listener for when a media item is removed.
         *
         * @param localFile  The {@link LocalFile} to remove.
         */
        void onMediaItemRemoved(final LocalFile localFile);

        /**
         * Listener for when a media item is removed.
         *
         * @param image  The {@link File} to remove.
         */
        void onMediaItemRemoved(final File image);
    }
}
