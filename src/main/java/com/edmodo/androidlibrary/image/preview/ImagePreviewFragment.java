/*
 * Renders one attachment as a zoomable image inside the preview pager. newInstance stores the
 * attachment in the arguments; onCreate restores it, from saved state if present. onCreateView
 * builds a MediaPreviewImageView, picks an ImagePreviewModel by the attachment's runtime type and
 * asks it to load the image. The inner ImageLoadingWrapper is handed to each model and reports
 * back: it enables zoom on the shared PhotoViewAttacher once the image is ready, or shows an error
 * toast, and in every case hides the loading indicator.
 */
package com.edmodo.androidlibrary.image.preview;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.VideoPlayerActivity;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Formula;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.androidlibrary.image.preview.model.FilePreviewModel;
import com.edmodo.androidlibrary.image.preview.model.FormulaPreviewModel;
import com.edmodo.androidlibrary.image.preview.model.GooglePreviewModel;
import com.edmodo.androidlibrary.image.preview.model.ImagePreviewModel;
import com.edmodo.androidlibrary.image.preview.model.LibraryPreviewModel;
import com.edmodo.androidlibrary.image.preview.model.LocalFilePreviewModel;
import com.edmodo.androidlibrary.image.preview.model.MultimediaItemModel;
import com.edmodo.androidlibrary.image.preview.model.OneDrivePreviewModel;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.VideoUtil;
import com.edmodo.app.widget.MediaPreviewImageView;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.Objects;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewFragment extends Fragment {
    private Attachable mAttachment;
    /**
     * One listener instance is passed to whichever preview model is built, so load results always
     * come back to this fragment's view and attacher.
     */
    private final ImageLoadingWrapper mImageLoadingListener = new ImageLoadingWrapper();

    /**
     * getContext() is evaluated at click time, not when the field is created, so the click uses
     * the fragment's current context. Only the File and library models receive this listener.
     */
    private final View.OnClickListener mVideoClickListener = view -> ActivityUtil.startActivity(getContext(),
            VideoPlayerActivity.createIntent(getContext(), mAttachment, 6));
    private MediaPreviewImageView mMediaPreviewImageView;
    private PhotoViewAttacher mAttacher;

    public static ImagePreviewFragment newInstance(final Attachable attachment) {
        final ImagePreviewFragment imagePreviewFragment = new ImagePreviewFragment();
        final Bundle args = new Bundle();
        args.putParcelable("attachment", attachment);
        imagePreviewFragment.setArguments(args);
        return imagePreviewFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {

        // The attachment is restored before super.onCreate. A saved-state copy takes precedence
        // over the original arguments.
        if (savedInstanceState != null) {
            // Restore the attachment
            mAttachment = savedInstanceState.getParcelable("attachment");
        } else if (getArguments() != null) {
            mAttachment = getArguments().getParcelable("attachment");
        }

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        mMediaPreviewImageView = new MediaPreviewImageView(getContext());
        mMediaPreviewImageView
                .setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMediaPreviewImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Returns null when the fragment is detached or the attachment type is not recognised; the
        // empty image view is still returned.
        ImagePreviewModel imagePreviewModel = parseImageModel();

        if (getContext() != null && isAdded() && imagePreviewModel != null) {
            // The attacher must exist before loadImage, because onResourceReady only turns zoom on
            // when mAttacher is non-null.
            initAttacher();
            imagePreviewModel.loadImage();
        }

        return mMediaPreviewImageView;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        outState.putParcelable("attachment", mAttachment);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    private ImagePreviewModel parseImageModel() {
        final Context context = getContext();
        if (context == null || !isAdded()) return null;

        // The first matching branch wins, so an object that matches more than one type gets the
        // earliest model. The later MultiMedia test widens to Object so the compiler does not
        // reject the instanceof because of how MultiMedia relates to Attachable.
        if (mAttachment instanceof File) {
            return new FilePreviewModel(mAttachment, context, mMediaPreviewImageView,
                    mImageLoadingListener, mVideoClickListener);

        } else if (mAttachment instanceof EdmodoLibraryItem) {
            return new LibraryPreviewModel(mAttachment, context, mMediaPreviewImageView,
                    mImageLoadingListener, mVideoClickListener);

        } else if (mAttachment instanceof OneDriveLibraryItem) {
            return new OneDrivePreviewModel(mAttachment, context, mMediaPreviewImageView,
                    mImageLoadingListener);

        } else if (mAttachment instanceof GoogleDriveLibraryItem) {
            return new GooglePreviewModel(mAttachment, context, mMediaPreviewImageView,
                    mImageLoadingListener);

        } else if (mAttachment instanceof LocalFile) {
            return new LocalFilePreviewModel(mAttachment, context, mMediaPreviewImageView,
                    mImageLoadingListener);

        } else if (mAttachment instanceof Formula) {
            return new FormulaPreviewModel(mAttachment, context, mMediaPreviewImageView,
                    mImageLoadingListener);

        } else if (((Object) mAttachment) instanceof MultiMedia) {
            return new MultimediaItemModel(mAttachment, context, mMediaPreviewImageView,
                    mImageLoadingListener);

        } else {
            // Unknown types, including a null attachment, are logged rather than thrown, and the
            // view stays blank.
            ExceptionLogUtil
                    .log(new IllegalArgumentException("Invalid attachable type:" + mAttachment));
        }

        return null;
    }

    public void setVideoThumbnail(final String videoUrl) {
        // Only a File whose download URL equals videoUrl takes the thumbnail. Objects.equals makes
        // two null URLs match, and every other fragment ignores the call.
        if (mAttachment instanceof File) {
            final File attachmentFile = (File) mAttachment;
            if (Objects.equals(attachmentFile.getDownloadUrl(), videoUrl)) {
                VideoUtil.setOrCreateVideoThumbnail(mMediaPreviewImageView, videoUrl);
            }
        }
    }

    private void initAttacher() {
        // The attacher is created with zooming off (the false argument). onResourceReady turns
        // zooming on once the image is loaded.
        mAttacher = new PhotoViewAttacher(mMediaPreviewImageView.getImageView(), false);

        mMediaPreviewImageView.hidePlayButton();
        // Clearing the photo-tap listener means taps on the image trigger no attacher callback.
        mAttacher.setOnPhotoTapListener(null);
    }

    /**
     * Non-static so it can reach the fragment's mAttacher and mMediaPreviewImageView, which are
     * set in onCreateView before loading starts.
     */
    public class ImageLoadingWrapper implements ImageUtil.ImageLoadingListener {

        @Override
        public void onResourceReady() {
            if (mAttacher != null) {
                mAttacher.setZoomable(true);
                //This makes sure the image is fit properly when it loads
                mAttacher.update();
            }
            hiddenLoading();
        }

        @Override
        public void onException() {
            ToastUtil.showLong(R.string.error_general);
            hiddenLoading();
        }

        /**
         * Not part of the ImageUtil interface. It gives models a third outcome that behaves like
         * onException.
         */
        public void onUnsupportType() {
            ToastUtil.showLong(R.string.error_general);
            hiddenLoading();
        }

        private void hiddenLoading() {
            // Guarded because a callback could arrive before onCreateView has created the view.
            if (mMediaPreviewImageView != null) {
                mMediaPreviewImageView.hideLoading();
            }
        }
    }
}
