/*
 * Bottom sheet that shows device images and/or videos from MediaStore, newest first, in a two-row
 * horizontal grid, and lets the user toggle selections up to a limit. The selected list, result
 * type and limit come from the arguments on first creation and from saved state after recreation.
 * The Uri-to-LocalFile cache and Uri-to-row map are also restored, rebuilt from parallel lists. A
 * CursorLoader feeds the adapter, which calls back here for cached files and selection state.
 * While resumed, a local broadcast receiver refreshes the row of any video whose thumbnail is
 * ready. The take-photo and open-gallery buttons notify the host listener and dismiss, and every
 * dismissal reports the selected list to that listener.
 */
package com.edmodo.androidlibrary.composer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import kotlin.Pair;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.VideoThumbnailService;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.TypeUtil;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment;
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaGalleryBottomSheetFragment extends ShowOnResumeBottomSheetDialogFragment implements MediaItemViewHolder.MediaItemViewHolderListener, MediaGalleryAdapter.MediaGalleryAdapterListener, LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     * Saved state uses this key, while newInstance stores the initial selection under
     * "attachments".
     */
    private static final String KEY_SELECTED_ITEMS = "selected_items";
    private static final String KEY_RESULT_TYPE = "result_types";
    private static final String KEY_RESULT_LIMIT = "result_limit";
    private static final String KEY_LOCAL_FILE_MAP_URIS = "local_file_map_uris";
    private static final String KEY_LOCAL_FILE_MAP_LOCAL_FILES = "local_file_map_local_files";
    private static final String KEY_VIDEO_POSITION_URIS = "video_position_uris";
    private static final String KEY_VIDEO_POSITION_INDEXES = "video_position_indexes";

    public static final int RESULT_TYPE_IMAGE = 1;
    public static final int RESULT_TYPE_VIDEO = 2;
    /**
     * Bitwise union of the two types; any other value falls into the default branches, which
     * behave like this one.
     */
    public static final int RESULT_TYPE_ALL = RESULT_TYPE_IMAGE | RESULT_TYPE_VIDEO; // 3

    private MediaGalleryBottomSheetFragmentListener mListener;
    private MediaGalleryAdapter mAdapter;
    /**
     * Mutated in place by onMediaItemSelected. This same list object is passed to the host in
     * onDismiss.
     */
    private List<Uri> mSelectedItems;
    private int mResultType;
    private int mResultLimit;

    /**
     * Keyed by the file-scheme Uri the adapter builds, so rebinding a row reuses its LocalFile
     * instead of creating it again.
     */
    private Map<Uri, LocalFile> mLocalFileMap = new HashMap<>();
    /**
     * Uri to the cursor position at which it was last bound; onVideoThumbnailCreated uses it to
     * find the row to refresh.
     */
    private Map<Uri, Integer> mVideoPositionMap = new HashMap<>();

    // Receiver for video thumbnail service.
    private BroadcastReceiver mVideoThumbnailReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The broadcast carries the video Uri as a string, which is parsed back to a Uri for
            // the map lookup.
            String videoUri = VideoThumbnailService.getVideoUri(intent);
            onVideoThumbnailCreated(videoUri);
        }
    };

    public static MediaGalleryBottomSheetFragment newInstance(List<Uri> pSelectedItems)
    {
        // Defaults to both media types with a limit no selection count can reach.
        return newInstance(pSelectedItems, RESULT_TYPE_ALL, Integer.MAX_VALUE);
    }

    public static MediaGalleryBottomSheetFragment newInstance(List<Uri> pSelectedItems, int pResultTypes, int pResultLimit)
    {
        Bundle bundle = new Bundle();
        // The cast requires pSelectedItems to be an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("attachments", (ArrayList<Uri>) pSelectedItems);
        bundle.putInt(KEY_RESULT_TYPE, pResultTypes);
        bundle.putInt(KEY_RESULT_LIMIT, pResultLimit);

        MediaGalleryBottomSheetFragment fragment = new MediaGalleryBottomSheetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over arguments, so selection changes made before recreation
        // survive.
        if (savedInstanceState != null)
        {
            mSelectedItems = savedInstanceState.getParcelableArrayList(KEY_SELECTED_ITEMS);
            mResultType = savedInstanceState.getInt(KEY_RESULT_TYPE);
            mResultLimit = savedInstanceState.getInt(KEY_RESULT_LIMIT);

            // Rebuilds both maps from the parallel key and value lists written in
            // onSaveInstanceState, keeping the cache and row positions across recreation.
            mLocalFileMap = TypeUtil.toMap(savedInstanceState.getParcelableArrayList(KEY_LOCAL_FILE_MAP_URIS),
                    savedInstanceState.getParcelableArrayList(KEY_LOCAL_FILE_MAP_LOCAL_FILES));
            mVideoPositionMap = TypeUtil.toMap(savedInstanceState.getParcelableArrayList(KEY_VIDEO_POSITION_URIS),
                    savedInstanceState.getIntegerArrayList(KEY_VIDEO_POSITION_INDEXES));
        }
        else if (getArguments() != null)
        {
            mSelectedItems = getArguments().getParcelableArrayList("attachments");
            mResultType = getArguments().getInt(KEY_RESULT_TYPE);
            mResultLimit = getArguments().getInt(KEY_RESULT_LIMIT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putParcelableArrayList(KEY_SELECTED_ITEMS, (ArrayList<? extends Parcelable>) mSelectedItems);
        outState.putInt(KEY_RESULT_TYPE, mResultType);
        outState.putInt(KEY_RESULT_LIMIT, mResultLimit);

        // Each map is split into a key list and a value list; the casts that follow require these
        // to be ArrayLists.
        Pair<List<Uri>, List<LocalFile>> localFileRawMap = TypeUtil.toPair(mLocalFileMap);
        outState.putParcelableArrayList(KEY_LOCAL_FILE_MAP_URIS, (ArrayList<? extends Parcelable>) localFileRawMap.getFirst());
        outState.putParcelableArrayList(KEY_LOCAL_FILE_MAP_LOCAL_FILES, (ArrayList<? extends Parcelable>) localFileRawMap.getSecond());

        Pair<List<Uri>, List<Integer>> videoPositionRawMap = TypeUtil.toPair(mVideoPositionMap);
        outState.putParcelableArrayList(KEY_VIDEO_POSITION_URIS, (ArrayList<? extends Parcelable>) videoPositionRawMap.getFirst());
        outState.putIntegerArrayList(KEY_VIDEO_POSITION_INDEXES, (ArrayList<Integer>) videoPositionRawMap.getSecond());

        super.onSaveInstanceState(outState);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // The adapter reads only DATA from this projection.
        String[] projection = new String[]{
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE
        };

        final String selection;
        // Example: RESULT_TYPE_IMAGE gives a selection that matches only the image media type.
        // RESULT_TYPE_ALL, or an unknown value such as 0, matches either images or videos.
        switch (mResultType)
        {
            case RESULT_TYPE_IMAGE:
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                break;
            case RESULT_TYPE_VIDEO:
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                break;
            case RESULT_TYPE_ALL:
                // Fall through
            default:
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        + " OR "
                        + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                break;
        }

        // Queries the external files collection with the application context, sorted by DATE_ADDED
        // descending so the newest media come first.
        return new CursorLoader(
                BaseEdmodoContext.getInstance(),
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.media_gallery_bottom_sheet_fragment;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Setup for title depend on what media are allow to pick.
        TextView titleTextView = view.findViewById(R.id.title_text_view);

        switch(mResultType)
        {
            case RESULT_TYPE_IMAGE:
                titleTextView.setText(R.string.tap_to_add_photo);
                break;

            case RESULT_TYPE_VIDEO:
                titleTextView.setText(R.string.tap_to_add_video);
                break;

            case RESULT_TYPE_ALL:
                // Fallthrough
            default:
                titleTextView.setText(R.string.tap_to_add_photo_or_video);
                break;
        }

        // Setup listener for close button to close the fragment.
        view.findViewById(R.id.image_view_close_media_gallery).setOnClickListener(v -> dismiss());

        // Setup listener for take photo button to notify listener to launch take photo action.
        view.findViewById(R.id.image_view_take_photo).setOnClickListener(v -> {
            if (mListener != null)
            {
                mListener.onTakePhotoButtonClick();
            }

            dismiss();
        });

        // Setup listener for open gallery button to notify listener to launch open file explorer action.
        view.findViewById(R.id.image_view_open_gallery).setOnClickListener(v -> {
            if (mListener != null)
            {
                mListener.onOpenGalleryButtonClick();
            }

            dismiss();
        });

        // Setup recycler view with two row to show ALL media files in device's gallery.
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Span count 2 with horizontal orientation gives two rows that scroll sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.recycler_view_item_decoration_spacing)));

        mAdapter = new MediaGalleryAdapter(getContext(), this, this);
        recyclerView.setAdapter(mAdapter);
        // restartLoader, rather than initLoader, runs a fresh query each time the view is created.
        // The result arrives in onLoadFinished.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Start to listen to the broadcast message from VideoThumbnailService
        if (isAdded() && getActivity() != null)
        {
            // Registered only between onResume and onPause, so thumbnails finished while paused do
            // not refresh their rows until they are rebound.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mVideoThumbnailReceiver,
                    VideoThumbnailService.getIntentFilter());
        }
    }

    @Override
    public void onPause()
    {
        // Stop listen to the broadcast message from VideoThumbnailService
        if (isAdded() && getActivity() != null)
        {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mVideoThumbnailReceiver);
        }


        super.onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (mListener != null)
        {
            // Reports the current list, which may be empty, however the sheet is closed, including
            // through the close button.
            mListener.onMediaGalleryClosed(mSelectedItems);
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // If the context does not implement the listener, mListener stays null. The problem is
        // logged, and all button and dismiss callbacks are skipped.
        if (context instanceof MediaGalleryBottomSheetFragmentListener)
        {
            mListener = (MediaGalleryBottomSheetFragmentListener) context;
        }
        else
        {
            // This will allow us to know if we have a context that does not implement the listener interface
            ExceptionLogUtil.log(new ClassCastException(context.toString() + " must implement the MediaGalleryBottomSheetFragmentListener"));
        }
    }

    /**
     * Only LocalFile selection is acted on here; the File overloads and removal callbacks do
     * nothing.
     */
    @Override
    public void onMediaItemRemoved(File pFile)
    {
        // No-op
    }

    @Override
    public void onMediaItemRemoved(LocalFile pLocalFile)
    {
        // No-op
    }

    @Override
    public boolean isMediaItemUploading(LocalFile pLocalFile)
    {
        // Gallery items are local files that are never shown as uploading.
        return false;
    }

    @Override
    public void onMediaItemSelected(int index, File pFile)
    {
        // No-op
    }

    @Override
    public void onMediaItemSelected(int index, LocalFile pLocalFile)
    {
        Uri uri = pLocalFile.getUri();

        // Toggles the selection. Example: with a limit of 3 and three items selected, tapping a
        // new item changes nothing, while tapping a selected item removes it and redraws that row.
        if (mSelectedItems.contains(uri))
        {
            mSelectedItems.remove(uri);
            mAdapter.notifyItemChanged(index);
        }
        else
        {
            if (mSelectedItems.size() < mResultLimit)
            {
                mSelectedItems.add(uri);
                mAdapter.notifyItemChanged(index);
            }
        }

        // Directly dismiss dialog when up to limit.
        if (mResultLimit == 1 && mSelectedItems.size() == 1)
        {
            dismiss();
        }
    }

    @Override
    public LocalFile getCachedLocalFile(Uri pUri)
    {
        return mLocalFileMap.get(pUri);
    }

    /**
     * Cache the local file and position for a given uri in local cache
     */
    @Override
    public void setCachedLocalFile(LocalFile pLocalFile, final int pPosition)
    {
        // A LocalFile without a Uri is not cached, so its row builds a new LocalFile on every
        // bind.
        Uri uri = pLocalFile.getUri();

        if (uri != null)
        {
            mLocalFileMap.put(pLocalFile.getUri(), pLocalFile);
            mVideoPositionMap.put(pLocalFile.getUri(), pPosition);
        }
    }

    /**
     * Check if a uri is already selected
     */
    @Override
    public boolean isSelectedItem(Uri pUri)
    {
        return mSelectedItems.contains(pUri);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        // Hands the new query result to the adapter; onLoaderReset passes null so the adapter
        // stops using the old cursor.
        mAdapter.setCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        mAdapter.setCursor(null);
    }

    /**
     * Find the adapter position of the created video thumbnail and update the adapter
     */
    private void onVideoThumbnailCreated(final String videoUri)
    {
        // The parsed Uri must equal the file-scheme key used when the row was cached; a video not
        // yet bound has no entry and is ignored.
        Integer position = mVideoPositionMap.get(Uri.parse(videoUri));

        if (position != null)
        {
            mAdapter.notifyItemChanged(position);
        }
    }

    public interface MediaGalleryBottomSheetFragmentListener
    {
        void onOpenGalleryButtonClick();

        void onTakePhotoButtonClick();

        void onMediaGalleryClosed(List<Uri> pSelectedItems);
    }
}
