/*
 * Shows one attachment as a zoomable image inside the preview pager. newInstance stores the
 * attachment in the arguments, and onCreate reads it back. onCreateView builds a full-size
 * ImageView with a PhotoViewAttacher, picks a source from the attachment's type and loads it with
 * Picasso. Each load fits the image into the view, refreshes the attacher on success and shows a
 * general error toast on failure.
 */
package com.edmodo.androidlibrary;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.UploadedFile;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.app.util.ToastUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewFragment extends Fragment {

    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;
    private Attachable mAttachment;

    public static ImagePreviewFragment newInstance(Attachable item) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();

        Bundle args = new Bundle();
        args.putParcelable("attachment", item);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A fragment without the attachment argument fails here, at creation, instead of later
        // with a blank page.
        if (!args.containsKey("attachment")) {
            throw new IllegalStateException("Need attachable in arguments.");
        }

        // Get the attachment we're supposed to load
        mAttachment = args.getParcelable("attachment");

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImageView = new ImageView(getActivity());
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The attacher adds pinch zoom and panning to the view; it is kept in a field so each load
        // callback can refresh it.
        mAttacher = new PhotoViewAttacher(mImageView);

        // Source by type: files use their download URL, Edmodo library items wrap a File whose URL
        // is used, OneDrive items use a share link, Google Drive items need an authorised request,
        // and uploaded files load from a local Uri. Any other type throws.
        if (mAttachment instanceof File) {
            File file = (File) mAttachment;
            loadImage(file.getDownloadUrl());
        } else if (mAttachment instanceof EdmodoLibraryItem) {
            EdmodoLibraryItem libraryItem = (EdmodoLibraryItem) mAttachment;
            // The cast assumes the library item wraps a File; any other content throws
            // ClassCastException.
            File file = (File) libraryItem.getItem();
            loadImage(file.getDownloadUrl());
        } else if (mAttachment instanceof OneDriveLibraryItem) {
            OneDriveLibraryItem libraryItem = (OneDriveLibraryItem) mAttachment;
            loadImage(libraryItem.getShareLinkUrl());
        } else if (mAttachment instanceof GoogleDriveLibraryItem) {
            GoogleDriveLibraryItem libraryItem = (GoogleDriveLibraryItem) mAttachment;
            loadImageWithHeaders(libraryItem);
        } else if (mAttachment instanceof UploadedFile) {
            UploadedFile file = (UploadedFile) mAttachment;
            loadImage(file.getUri());
        } else {
            throw new IllegalArgumentException("Invalid attachable type.");
        }

        return mImageView;
    }

    /**
     * fit() waits until the view is measured and sizes the request to it, and centerInside keeps
     * the whole image visible without cropping.
     */
    private void loadImage(String url) {
        Picasso.with(getActivity()).load(url)
                .fit().centerInside()
                .into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Recomputes the zoom state for the newly set drawable; without this the
                        // attacher keeps the bounds of the empty view.
                        mAttacher.update();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showLong(R.string.error_general);
                    }
                });
    }

    /**
     * Same loading steps as the URL overload, used for uploaded files held as a local Uri.
     */
    private void loadImage(Uri uri) {
        Picasso.with(getActivity()).load(uri)
                .fit().centerInside()
                .into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mAttacher.update();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showLong(R.string.error_general);
                    }
                });
    }

    /**
     * Google Drive self links need the item's access token, so the load goes through a Picasso
     * built by ImageUtil that sends it as a Bearer Authorization header.
     */
    private void loadImageWithHeaders(GoogleDriveLibraryItem libraryItem) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + libraryItem.getAccessToken());

        ImageUtil.getPicassoWithHeaders(headers, getActivity()).load(libraryItem.getSelfLink())
                .fit().centerInside()
                .into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mAttacher.update();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showLong(R.string.error_general);
                    }
                });
    }
}
