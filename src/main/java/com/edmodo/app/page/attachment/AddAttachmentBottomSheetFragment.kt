/*
 * Builds an "add attachment" bottom sheet whose options are chosen by a bit flag, then routes the
 * picked option to an AttachOperationCallback. newInstance masks each option id with the flag and
 * stores the surviving options and a title in the fragment arguments. onOptionSelected dispatches
 * by id: it either opens a second media sheet that shares the same callback or calls the callback
 * directly, and then dismisses. The callback comes from setAttachOperationCallback, or from the
 * host context in onAttach if none was set.
 */
package com.edmodo.app.page.attachment

import android.content.Context

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.applyArguments

class AddAttachmentBottomSheetFragment : ListSelectionBottomSheetFragment() {

    /**
     * When this stays null, the library, device, link and sketch taps do nothing but dismiss.
     */
    private var mCallback: AttachOperationCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A callback set explicitly before attach is kept, because the host context is only used
        // when nothing was set.
        if (mCallback == null && context is AttachOperationCallback) {
            mCallback = context
        }
    }

    override fun onOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            SHEET_ID_SELECT_FROM_GALLERY -> showGallerySelectionBottomSheet()
            SHEET_ID_TAKE_NEW_MEDIA -> showTakeNewMediaSelectionBottomSheet()
            SHEET_ID_FILE_FROM_LIBRARY -> mCallback?.onAddFileFromLibraryClick()
            SHEET_ID_FILE_FROM_DEVICE -> mCallback?.onAddFileFromDeviceClick()
            SHEET_ID_LINK -> mCallback?.onAddLinkClick()
            SHEET_ID_DRAW_SKETCH -> mCallback?.onDrawSketchClick()
            else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid bottom sheet option."))
        }

        // Runs for every id, including the logged invalid one, so the sheet always closes after a
        // tap.
        dismiss()
    }

    private fun showTakeNewMediaSelectionBottomSheet() {
        // The follow-up sheet gets the same callback, so its photo and video choices reach the
        // same receiver.
        MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
            .setAttachOperationCallback(mCallback)
            .showOnResume(activity)
    }

    private fun showGallerySelectionBottomSheet() {
        MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
            .setAttachOperationCallback(mCallback)
            .showOnResume(activity)
    }

    fun setAttachOperationCallback(listener: AttachOperationCallback?): AddAttachmentBottomSheetFragment {
        mCallback = listener
        return this
    }


    companion object {
        /**
         * -1 has every bit set, so masking with it keeps all six options.
         */
        private const val SHEET_ID_ALL = -1

        /**
         * Each id is a distinct single bit, so ids can be combined into one flag and tested with
         * and.
         */
        private const val SHEET_ID_SELECT_FROM_GALLERY = 1 shl 0
        private const val SHEET_ID_TAKE_NEW_MEDIA = 1 shl 1
        private const val SHEET_ID_FILE_FROM_LIBRARY = 1 shl 2
        private const val SHEET_ID_FILE_FROM_DEVICE = 1 shl 3
        private const val SHEET_ID_LINK = 1 shl 4
        private const val SHEET_ID_DRAW_SKETCH = 1 shl 5

        /**
         * Library, device and link only: 4 or 8 or 16 = 28.
         */
        const val SHEET_ID_NEW_COMMENT_COMPONENT =
            SHEET_ID_FILE_FROM_LIBRARY or SHEET_ID_FILE_FROM_DEVICE or SHEET_ID_LINK

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            context: Context?,
            flag: Int = SHEET_ID_ALL,
        ): AddAttachmentBottomSheetFragment = AddAttachmentBottomSheetFragment().applyArguments {
            // With a null context, neither a title nor options are put into the arguments.
            context ?: return@applyArguments

            val list = arrayListOf<BottomSheetOption>()
            // With flag 28, 28 and 1 = 0, so gallery is skipped; 28 and 4 = 4 keeps the library
            // option with id 4, which matches its branch in onOptionSelected.
            list.add(flag and SHEET_ID_SELECT_FROM_GALLERY, context.getString(R.string.select_from_gallery))
            list.add(flag and SHEET_ID_TAKE_NEW_MEDIA, context.getString(R.string.take_new_photo_slash_video))
            list.add(flag and SHEET_ID_FILE_FROM_LIBRARY, context.getString(LibraryUserType.libraryOrBackpackRes(R.string.file_from_library)))
            list.add(flag and SHEET_ID_FILE_FROM_DEVICE, context.getString(R.string.file_from_device))
            list.add(flag and SHEET_ID_LINK, context.getString(R.string.link))
            // Only the sketch option can carry a highlight badge.
            list.add(flag and SHEET_ID_DRAW_SKETCH, context.getString(R.string.draw_a_sketch), showHighlightBadge = SketchTrackingUtil.shouldHighlightBottomSheetOption())

            putString("title", context.getString(R.string.add_attachment))
            putParcelableArrayList("option", list)
        }

        /**
         * Adds an option unless [id] is 0, i.e. unless its bit was masked out of the flag.
         */
        private fun MutableList<BottomSheetOption>.add(
            id: Int,
            text: String,
            showHighlightBadge: Boolean = false
        ) {
            if (id != 0) add(BottomSheetOption(id, text, showHighlightBadge))
        }
    }

}
