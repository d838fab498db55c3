/*
 * Binds one gallery cell per cursor row. onBindViewHolder turns the row into a media Uri, reuses
 * or creates a LocalFile for it through the listener's cache, and shows it with the selection
 * state the listener reports. On Android 10 and later the Uri is built from the row id and media
 * type; on older versions it comes from the file path column.
 */
package com.edmodo.app.page.stream.composer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.RecyclerViewCursorAdapter;

/**
 * Cursor adapter showing the device's images and videos in the media gallery.
 */
class MediaGalleryAdapter extends RecyclerViewCursorAdapter<MediaItemViewHolder> {
    private final Context mContext;
    private final MediaItemViewHolder.MediaItemViewHolderListener mMediaItemViewHolderListener;
    /**
     * Supplies the LocalFile cache and the selection state; the adapter keeps neither itself.
     */
    private final MediaGalleryAdapterListener mMediaGalleryAdapterListener;

    MediaGalleryAdapter(final Context context,
        final MediaItemViewHolder.MediaItemViewHolderListener mediaItemListener,
        final MediaGalleryAdapterListener mediaAdapterListener) {
        mContext = context;
        mMediaItemViewHolderListener = mediaItemListener;
        mMediaGalleryAdapterListener = mediaAdapterListener;
    }

    @Override
    public MediaItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = ViewUtil.inflateView(MediaItemViewHolder.LAYOUT_ID_SQUARE, parent);
        return new MediaItemViewHolder(view, true, mMediaItemViewHolderListener);
    }

    @Override
    public void onBindViewHolder(final MediaItemViewHolder viewHolder, final Cursor cursor) {
        Uri uri = null;

        // From Android 10 the row id is appended to the images or videos content Uri, chosen by
        // the media type column; a missing column gives -1, which, like any other media type,
        // leaves uri null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int mediaType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);

            switch ((mediaType >= 0) ? cursor.getInt(mediaType) : -1) {
                case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                    uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(id));
                    break;
                case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                    uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(id));
                    break;
            }
        } else {
            final String columnName = MediaStore.Images.Media.DATA;
            // Older versions read the absolute path from the DATA column and turn it into a file
            // Uri.
            uri = FileUtil.addFileScheme(cursor.getString(cursor.getColumnIndex(columnName)));
        }

        // The cache is read by Uri but filled by cursor position, so the listener's implementation
        // must link the two; a new LocalFile is created only when the listener has none for this
        // Uri.
        LocalFile localFile = mMediaGalleryAdapterListener.getCachedLocalFile(uri);

        if (localFile == null) {
            localFile = AttachmentsUtil.createLocalFile(mContext, uri, false);
            mMediaGalleryAdapterListener.setCachedLocalFile(localFile, cursor.getPosition());
        }

        viewHolder.setItem(localFile,
            mMediaGalleryAdapterListener.isSelectedItem(uri), false, false);
    }

    //
    //  Media gallery adapter listener
    //

    interface MediaGalleryAdapterListener {
        boolean isSelectedItem(final Uri uri);

        void setCachedLocalFile(final LocalFile file, final int position);

        LocalFile getCachedLocalFile(final Uri uri);
    }
}
