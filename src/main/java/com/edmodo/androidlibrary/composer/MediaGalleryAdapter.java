/*
 * Binds rows of a MediaStore cursor to square media item views. For each row it turns the DATA
 * path into a file-scheme Uri and asks the listener for a cached LocalFile. On a miss it builds
 * one and hands it back to the listener together with the cursor position. It then asks the
 * listener whether the Uri is selected, so the host owns both the cache and the selection and the
 * adapter holds only references.
 */
package com.edmodo.androidlibrary.composer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.widget.RecyclerViewCursorAdapter;

class MediaGalleryAdapter extends RecyclerViewCursorAdapter<MediaItemViewHolder>
{
	private final Context mContext;
	private final MediaItemViewHolder.MediaItemViewHolderListener mMediaItemViewHolderListener;
	private final MediaGalleryAdapterListener mMediaGalleryAdapterListener;

	interface MediaGalleryAdapterListener
	{
		LocalFile getCachedLocalFile(final Uri pUri);

		void setCachedLocalFile(final LocalFile pLocalFile, final int pPosition);

		boolean isSelectedItem(final Uri pUri);
    }

	MediaGalleryAdapter(final Context pContext, final MediaItemViewHolder.MediaItemViewHolderListener pMediaItemViewHolderListener, final MediaGalleryAdapterListener pMediaGalleryAdapterListener)
	{
		mContext = pContext;
		mMediaItemViewHolderListener = pMediaItemViewHolderListener;
		mMediaGalleryAdapterListener = pMediaGalleryAdapterListener;
	}

	@Override
	public MediaItemViewHolder onCreateViewHolder(ViewGroup pParent, int pViewType)
	{
		View view = ViewUtil.inflateView(MediaItemViewHolder.LAYOUT_ID_SQUARE, pParent);
		return new MediaItemViewHolder(view, true, mMediaItemViewHolderListener);
	}

	@Override
	public void onBindViewHolder(MediaItemViewHolder pViewHolder, Cursor pCursor)
	{
		// The DATA column must be in the loader's projection; the host's query includes it.
		final String data = pCursor.getString(pCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
		final Uri uri = FileUtil.addFileScheme(data);

		LocalFile localFile = mMediaGalleryAdapterListener.getCachedLocalFile(uri);

		// If the local file is not cached, create a new one and cache it
		if (localFile == null)
		{
			// This is the AttachmentsUtil in androidlibrary.util, not the imported class of the
			// same name.
			localFile = com.edmodo.androidlibrary.util.AttachmentsUtil.createLocalFile(mContext, uri, false);

			// The cursor position is cached with the file so the host can later map a Uri back to
			// its row, for example when a video thumbnail becomes ready.
			mMediaGalleryAdapterListener.setCachedLocalFile(localFile, pCursor.getPosition());
		}

		// Selection state is read from the host on every bind, so notifying the row after a toggle
		// redraws its checked state.
		pViewHolder.setItem(localFile, mMediaGalleryAdapterListener.isSelectedItem(uri), false);
	}
}
