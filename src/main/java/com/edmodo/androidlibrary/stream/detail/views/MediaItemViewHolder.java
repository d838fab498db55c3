/*
 * Displays one media thumbnail with an action icon and a loading overlay, for either a LocalFile
 * or a remote File. The adding flag given at construction fixes the icon as a blue check or a gray
 * remove. For local files it also decides whether the icon follows showAction and whether tapping
 * it reports removal. Binding sets the preview, then the overlay, then the icon, because the icon
 * is shown only while the overlay is GONE. Taps on the whole item report selection with the
 * current adapter position, and icon taps report removal, both to the listener.
 */
package com.edmodo.androidlibrary.stream.detail.views;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.androidlibrary.util.VideoUtil;
import com.edmodo.app.widget.MediaPreviewImageView;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.core.LogUtil;

public class MediaItemViewHolder extends RecyclerView.ViewHolder {

    // Layout constants
    public static final int LAYOUT_ID_RECT_SMALL = R.layout.media_item_rect_small;
    public static final int LAYOUT_ID_RECT_LARGE = R.layout.media_item_rect_large;
    public static final int LAYOUT_ID_SQUARE = R.layout.media_item_square;

    // Drawable constants
    private static final int DRAWABLE_ADDED = R.drawable.ic_check_circle_white_24dp;
    private static final int DRAWABLE_REMOVE = R.drawable.ic_remove_white_24dp;

    // Tint constants
    private static final int TINT_BLUE = R.color.blue_text_selector;
    private static final int TINT_GRAY = R.color.tint_gray_selector;

    // Views
    private final View mRootView;
    private final MediaPreviewImageView mImageView;
    private final TintableImageView mActionImageView;
    private final View mLoadingContainer;

    // Listener
    private final MediaItemViewHolderListener mListener;

    // Fields
    private final boolean mIsAdding;
    /**
     * The local file last bound; click lambdas read this field when tapped, so they act on the
     * current item after rebinding.
     */
    private LocalFile mLocalFile;

    public MediaItemViewHolder(View itemView, boolean isAdding, MediaItemViewHolderListener listener) {
        super(itemView);

        mRootView = itemView.findViewById(R.id.root_view);
        mImageView = itemView.findViewById(R.id.image_view_media_gallery_item);
        mActionImageView = itemView.findViewById(R.id.image_view_action);
        mLoadingContainer = itemView.findViewById(R.id.loading_container);

        // Drawable and tint are set once here and never changed by binding: a blue check when
        // adding, a gray remove otherwise.
        Context context = mActionImageView.getContext();
        if(isAdding) {
            mActionImageView.setImageResource(DRAWABLE_ADDED);
            mActionImageView.setColorFilter(ContextCompat.getColorStateList(context, TINT_BLUE));
        } else {
            mActionImageView.setImageResource(DRAWABLE_REMOVE);
            mActionImageView.setColorFilter(ContextCompat.getColorStateList(context, TINT_GRAY));
        }

        mIsAdding = isAdding;
        mListener = listener;
    }

    public void setItem(final LocalFile localFile, boolean showAction, boolean showLoading) {
        mLocalFile = localFile;

        // getAdapterPosition() is read at tap time, so it reflects moves since binding.
        mRootView.setOnClickListener(v -> mListener.onMediaItemSelected(getAdapterPosition(), mLocalFile));

        // Set image
        int mediaType = FileUtil.getMediaTypeFromFileExtension(localFile.getOriginalFilename());
        // Only values 3 and 5 produce a preview, from the file's Uri; any other value is only
        // logged and no preview is set.
        switch(mediaType) {
            case 3:
                mImageView.setImagePreview(localFile.getUri());
                break;
            case 5:
                VideoUtil.setOrCreateVideoThumbnail(mImageView, localFile.getUri());
                break;
            default:
                LogUtil.e(() -> "Invalid media type: " + mediaType);
                break;
        }

        // Set loading container
        setLoadingProgressBarVisibility(showLoading);

        // Set deletion image for local file
        if (mIsAdding) {
            // In adding mode showAction decides, and a shown icon still hides while loading. No
            // click listener is set in this branch.
            if (showAction) {
                setActionImageViewVisibility();
            } else {
                mActionImageView.setVisibility(View.GONE);
            }
        } else {
            // Non-adding mode ignores showAction: the remove icon shows unless loading, and
            // tapping it reports removal of whatever mLocalFile holds at tap time.
            setActionImageViewVisibility();
            mActionImageView.setOnClickListener(v -> {
                mListener.onMediaItemRemoved(mLocalFile);
            });
        }
    }

    /**
     * Leaves mLocalFile as it is; the remote File is captured directly by the lambdas.
     */
    public void setItem(File file, boolean fileDeletionAllowed) {
        mRootView.setOnClickListener(v -> mListener.onMediaItemSelected(getAdapterPosition(), file));

        // Set image
        AttachmentsUtil.loadImage(mImageView, ModelBridge.convert(file, com.edmodo.app.model.datastructure.File.class));

        // Remote files never show the loading overlay. It must be GONE before
        // setActionImageViewVisibility runs so the remove icon can appear.
        mLoadingContainer.setVisibility(View.GONE);

        // Deletion is decided per call, whatever the adding flag; when it is not allowed the icon
        // is hidden.
        if(fileDeletionAllowed) {
            setActionImageViewVisibility();
            mActionImageView.setOnClickListener(v -> {
                mListener.onMediaItemRemoved(file);
            });
        } else {
            mActionImageView.setVisibility(View.GONE);
        }
    }

    public void setLoadingProgressBarVisibility(boolean shown) {
        if(shown) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        } else {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    public LocalFile getLocalFile() {
        return mLocalFile;
    }

    /**
     * Any visibility other than GONE, INVISIBLE included, hides the icon, so the overlay and icon
     * never show together.
     */
    private void setActionImageViewVisibility() {
        if (mLoadingContainer.getVisibility() == View.GONE) {
            mActionImageView.setVisibility(View.VISIBLE);
        } else {
            mActionImageView.setVisibility(View.GONE);
        }
    }

    /**
     * MediaAttachmentsAdapter asks isMediaItemUploading when binding local files; the other
     * methods receive item taps and icon taps.
     */
    public interface MediaItemViewHolderListener {
        void onMediaItemSelected(int position, LocalFile localFile);

        void onMediaItemRemoved(LocalFile localFile);

        void onMediaItemSelected(int position, File file);

        void onMediaItemRemoved(File file);

        boolean isMediaItemUploading(LocalFile localFile);
    }
}
