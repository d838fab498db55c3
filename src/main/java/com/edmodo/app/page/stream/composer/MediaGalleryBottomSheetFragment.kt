/*
 * Shows the device's images and/or videos, newest first, in a bottom sheet, and lets the user pick
 * some of them up to a limit. The selected list is reported to the listener whenever the sheet is
 * dismissed. onCreate restores the type, limit, selection and two caches from saved state or
 * arguments before onViewCreated starts the MediaStore query. The adapter reads and writes the
 * selection and the LocalFile cache through this fragment's callbacks. Video-thumbnail broadcasts
 * are matched to adapter positions through mVideoPositionMap.
 */
package com.edmodo.app.page.stream.composer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.VideoThumbnailService
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.TypeUtil
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import kotlinx.android.synthetic.main.media_gallery_bottom_sheet_fragment.*
import kotlin.jvm.JvmStatic

class MediaGalleryBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment(),
        MediaItemViewHolder.MediaItemViewHolderListener,
        MediaGalleryAdapter.MediaGalleryAdapterListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    private var mAdapter: MediaGalleryAdapter? = null
    /**
     * May hold null, because onMediaItemSelected adds the uri of a null LocalFile as null. Nulls
     * are dropped when the selection is reported or saved.
     */
    private var mSelectedItems: MutableList<Uri?> = mutableListOf()
    /**
     * Any value other than RESULT_TYPE_IMAGE or RESULT_TYPE_VIDEO is treated as images plus
     * videos, both in the title and in the query.
     */
    private var mResultType: Int = 0
    /**
     * With 0, nothing new can be selected, because the check in onMediaItemSelected is size <
     * limit.
     */
    private var mResultLimit: Int = 0
    private var mListener: MediaGalleryBottomSheetFragmentListener? = null

    /**
     * Filled by the adapter through setCachedLocalFile, so items already resolved can be reused
     * and survive state saving.
     */
    private var mLocalFileMap: MutableMap<Uri, LocalFile> = mutableMapOf()
    /**
     * Maps a video uri to its last bound adapter position, so a finished thumbnail can refresh
     * just that cell.
     */
    private var mVideoPositionMap: MutableMap<Uri, Int> = mutableMapOf()

    override fun getLayoutId() = R.layout.media_gallery_bottom_sheet_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title_text_view.run {
            when (mResultType) {
                RESULT_TYPE_IMAGE -> setText(R.string.tap_to_add_photo)
                RESULT_TYPE_VIDEO -> setText(R.string.tap_to_add_video)
                else -> setText(R.string.tap_to_add_photo_or_video)
            }
        }

        image_view_close_media_gallery.setOnClickListener {
            dismiss()
        }

        image_view_take_photo.setOnClickListener {
            mListener?.run { onTakePhotoButtonClick() }
            dismiss()
        }

        image_view_open_gallery.setOnClickListener {
            mListener?.run { onOpenGalleryButtonClick() }
            dismiss()
        }

        // With a horizontal orientation, the span count of 2 means two rows that scroll sideways.
        val layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        recycler_view.layoutManager = layoutManager
        recycler_view.addItemDecoration(SpacingItemDecoration(resources
                .getDimension(R.dimen.recycler_view_item_decoration_spacing)
                .toInt()))

        mAdapter = MediaGalleryAdapter(context, this, this)
        recycler_view.adapter = mAdapter

        // restartLoader discards any earlier loader with id 0, so every new view runs a fresh
        // query.
        LoaderManager.getInstance(this).restartLoader(0, null, this)
    }

    override fun onResume() {
        super.onResume()

        // Registered only while resumed and removed in onPause. Thumbnails that finish while
        // paused only show up when their cells are rebound.
        activity?.takeIf { isAdded }?.run {
            LocalBroadcastManager
                    .getInstance(this)
                    .registerReceiver(mVideoThumbnailReceiver, VideoThumbnailService.getIntentFilter())
        }
    }

    override fun onPause() {
        activity?.takeIf { isAdded }?.run {
            LocalBroadcastManager
                    .getInstance(this)
                    .unregisterReceiver(mVideoThumbnailReceiver)
        }

        super.onPause()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including the close, camera and gallery buttons. The listener
        // therefore always receives the current non-null selection.
        mListener?.run { onMediaGalleryClosed(mSelectedItems.filterNotNull()) }

        super.onDismiss(dialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host activity that implements the listener replaces any listener set earlier through
        // setMediaGalleryBottomSheetFragmentListener.
        if (context is MediaGalleryBottomSheetFragmentListener) {
            mListener = context
        }
    }

    /**
     * Toggles the item. A selected uri is removed, and an unselected one is added only while under
     * the limit. With limit 3 and three items chosen, a fourth tap changes nothing.
     */
    override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {
        val uri = localFile?.run { this.uri }

        if (mSelectedItems.contains(uri)) {
            mSelectedItems.remove(uri)
            mAdapter?.notifyItemChanged(position)
        } else if (mSelectedItems.size < mResultLimit) {
            mSelectedItems.add(uri)
            mAdapter?.notifyItemChanged(position)
        }

        // Single-pick mode closes as soon as one item is selected. With limit 1 and one attached
        // uri, tapping another item adds nothing but still dismisses.
        if (mResultLimit == 1 && mSelectedItems.size == 1)
            dismiss()
    }

    override fun getCachedLocalFile(uri: Uri?): LocalFile? {
        return mLocalFileMap[uri]
    }

    override fun setCachedLocalFile(localFile: LocalFile?, position: Int) {
        val uri = localFile?.uri

        // Entries with no uri are ignored. Both maps stay keyed by the same uri.
        if (uri != null && localFile != null) {
            mLocalFileMap[uri] = localFile
            mVideoPositionMap[uri] = position
        }
    }

    override fun isSelectedItem(uri: Uri?): Boolean {
        return mSelectedItems.contains(uri)
    }

    /**
     * The selection is built from constants, so no selection arguments are needed. For example,
     * RESULT_TYPE_VIDEO gives MEDIA_TYPE=MEDIA_TYPE_VIDEO, and the default gives both types joined
     * with OR.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return CursorLoader(
                Edmodo.getInstance() as Context,
                MediaStore.Files.getContentUri("external"),
                arrayOf(
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.DATE_ADDED,
                        MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.Files.FileColumns.MIME_TYPE
                ),
                when (mResultType) {
                    RESULT_TYPE_IMAGE -> {
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns
                                .MEDIA_TYPE_IMAGE
                    }
                    RESULT_TYPE_VIDEO -> {
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns
                                .MEDIA_TYPE_VIDEO
                    }
                    else -> {
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                                " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns
                                .MEDIA_TYPE_VIDEO
                    }
                },
                null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // The loader owns the cursor. The adapter only borrows it until onLoaderReset hands it
        // null.
        mAdapter?.setCursor(data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        mAdapter?.setCursor(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.run {
            mSelectedItems = getParcelableArrayList<Uri?>(KEY_SELECTED_ITEMS) ?: mutableListOf()
            mResultType = getInt("result_types")
            mResultLimit = getInt("result_limit")
            // Rebuilt from the separately saved key and value lists. An empty map is used if no
            // map results.
            mLocalFileMap = TypeUtil.toMap(
                    getParcelableArrayList<Uri>(KEY_LOCAL_FILE_MAP_URIS),
                    getParcelableArrayList<LocalFile>(KEY_LOCAL_FILE_MAP_LOCAL_FILES)
            ) ?: mutableMapOf()
            mVideoPositionMap = TypeUtil.toMap(
                    getParcelableArrayList<Uri>(KEY_VIDEO_POSITION_URIS),
                    getIntegerArrayList(KEY_VIDEO_POSITION_INDEXES)
            ) ?: mutableMapOf()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            // Bundles take ArrayList, so the selection is copied with nulls removed.
            putParcelableArrayList(KEY_SELECTED_ITEMS, mSelectedItems.filterNotNullTo(ArrayList()))
            putInt("result_types", mResultType)
            putInt("result_limit", mResultLimit)

            val localFileMapPair = TypeUtil.toPair(mLocalFileMap)
            putParcelableArrayList(KEY_LOCAL_FILE_MAP_URIS, localFileMapPair.first?.filterNotNullTo(ArrayList()))
            putParcelableArrayList(KEY_LOCAL_FILE_MAP_LOCAL_FILES, localFileMapPair.second?.filterNotNullTo(ArrayList()))

            val positionMapPair = TypeUtil.toPair(mVideoPositionMap)
            putParcelableArrayList(KEY_VIDEO_POSITION_URIS, positionMapPair.first?.filterNotNullTo(ArrayList()))
            putIntegerArrayList(KEY_VIDEO_POSITION_INDEXES, positionMapPair.second?.filterNotNullTo(ArrayList()))
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setMediaGalleryBottomSheetFragmentListener(listener: MediaGalleryBottomSheetFragmentListener?)
            : MediaGalleryBottomSheetFragment {
        mListener = listener

        return this
    }

    private fun onVideoThumbnailCreated(videoUri: String) {
        // The broadcast carries the video uri as a string. A uri with no cached position is
        // ignored.
        val uri = Uri.parse(videoUri)
        val position: Int? = mVideoPositionMap[uri]

        if (position != null) {
            mAdapter?.notifyItemChanged(position)
        }
    }

    private val mVideoThumbnailReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onVideoThumbnailCreated(VideoThumbnailService.getVideoUri(intent))
        }
    }

    interface MediaGalleryBottomSheetFragmentListener {
        fun onMediaGalleryClosed(galleryAttachmentUris: List<Uri>?)
        fun onTakePhotoButtonClick()
        fun onOpenGalleryButtonClick()
    }

    /**
     * The File overloads and removal callbacks do nothing here. Gallery items are only toggled
     * through the LocalFile overload.
     */
    override fun onMediaItemSelected(position: Int, file: File?) {
    }

    override fun onMediaItemRemoved(file: File?) {
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
    }

    /**
     * Always reports not uploading, since gallery items are only picked here.
     */
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }

    companion object {
        /**
         * RESULT_TYPE_ALL is also the default passed by newInstance.
         */
        const val RESULT_TYPE_IMAGE = 1
        const val RESULT_TYPE_VIDEO = 2
        const val RESULT_TYPE_ALL = 3

        private const val KEY_SELECTED_ITEMS = "selected_items"
        private const val KEY_LOCAL_FILE_MAP_URIS = "local_file_map_uris"
        private const val KEY_LOCAL_FILE_MAP_LOCAL_FILES = "local_file_map_local_files"
        private const val KEY_VIDEO_POSITION_URIS = "video_position_uris"
        private const val KEY_VIDEO_POSITION_INDEXES = "video_position_indexes"

        @JvmStatic
        @JvmOverloads
        fun newInstance(attachedUris: List<Uri?>?,
                        resultTypes: Int = RESULT_TYPE_ALL,
                        resultLimit: Int = Int.MAX_VALUE
        ): MediaGalleryBottomSheetFragment =
                MediaGalleryBottomSheetFragment().applyArguments {
                    putParcelableArrayList(KEY_SELECTED_ITEMS, attachedUris?.filterNotNullTo(ArrayList()))
                    putInt("result_types", resultTypes)
                    putInt("result_limit", resultLimit)
                }
    }
}
