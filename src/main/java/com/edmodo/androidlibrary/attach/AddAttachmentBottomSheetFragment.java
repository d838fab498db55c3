/*
 * Builds a bottom sheet that lists six ways to add an attachment and passes the user's choice to
 * an AttachOperationCallback. newInstance puts a title and the option list into the fragment
 * arguments under the keys "title" and "option" for the ListSelectionBottomSheetFragment base. The
 * callback comes from setAttachOperationCallback or, if none was set, from the host context in
 * onAttach. Four options call the callback directly. The two media options open a second
 * MediaSelectionBottomSheetFragment that gets the same callback. This sheet dismisses itself after
 * every selection.
 */
package com.edmodo.androidlibrary.attach;

import com.edmodo.app.page.attachment.AttachOperationCallback;

import android.content.Context;
import android.os.Bundle;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SketchTrackingUtil;
import com.edmodo.androidlibrary.datastructure.library.LibraryUserType;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment;

import java.util.ArrayList;

public class AddAttachmentBottomSheetFragment extends ListSelectionBottomSheetFragment {

    /**
     * These ids are stored in each BottomSheetOption and matched in onOptionSelected, so they must
     * stay distinct; the options appear in the order they are added in newInstance, not in id
     * order.
     */
    private static final int SHEET_ID_SELECT_FROM_GALLERY = 0;
    private static final int SHEET_ID_TAKE_NEW_MEDIA = 1;
    private static final int SHEET_ID_FILE_FROM_LIBRARY = 2;
    private static final int SHEET_ID_FILE_FROM_DEVICE = 3;
    private static final int SHEET_ID_LINK = 4;
    private static final int SHEET_ID_DRAW_SKETCH = 5;

    /**
     * Can stay null when no callback was set and the host context does not implement the
     * interface, so every direct call below is guarded.
     */
    private AttachOperationCallback mCallback;

    public static AddAttachmentBottomSheetFragment newInstance(Context context) {
        Bundle args = new Bundle();
        args.putString("title", context.getString(R.string.add_attachment));

        ArrayList<BottomSheetOption> listSelectionBottomSheetOption = new
                ArrayList<>();
        listSelectionBottomSheetOption.add(new BottomSheetOption(SHEET_ID_SELECT_FROM_GALLERY,
                context.getString(R.string.select_from_gallery)));
        listSelectionBottomSheetOption.add(new BottomSheetOption(SHEET_ID_TAKE_NEW_MEDIA, context
                .getString(R.string.take_new_photo_slash_video)));
        listSelectionBottomSheetOption.add(new BottomSheetOption(SHEET_ID_FILE_FROM_LIBRARY,
                context.getString(LibraryUserType.libraryOrBackpackRes(R.string.file_from_library))));
        listSelectionBottomSheetOption.add(new BottomSheetOption(SHEET_ID_FILE_FROM_DEVICE, context
                .getString(R.string.file_from_device)));
        listSelectionBottomSheetOption.add(new BottomSheetOption(SHEET_ID_LINK, context.getString
                (R.string.link)));
        // Only this option passes a third argument, a highlight flag that SketchTrackingUtil
        // decides when the sheet is built.
        listSelectionBottomSheetOption.add(new BottomSheetOption(SHEET_ID_DRAW_SKETCH, context.
                getString(R.string.draw_a_sketch), SketchTrackingUtil.shouldHighlightBottomSheetOption()));

        args.putParcelableArrayList("option", listSelectionBottomSheetOption);
        AddAttachmentBottomSheetFragment fragment = new AddAttachmentBottomSheetFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A callback set through setAttachOperationCallback before attach wins. The context is
        // used only as a fallback, and only when it implements AttachOperationCallback.
        if (mCallback == null && context instanceof AttachOperationCallback) {
            mCallback = (AttachOperationCallback) context;
        }
    }

    @Override
    public void onOptionSelected(BottomSheetOption option) {
        int optionId = option.getId();
        // An unknown id is logged rather than thrown, and the sheet is still dismissed below.
        switch (optionId) {
            case SHEET_ID_DRAW_SKETCH:
                if (mCallback != null){
                    mCallback.onDrawSketchClick();
                }
                break;
            case SHEET_ID_LINK:
                if (mCallback != null) {
                    mCallback.onAddLinkClick();
                }
                break;
            case SHEET_ID_FILE_FROM_DEVICE:
                if (mCallback != null) {
                    mCallback.onAddFileFromDeviceClick();
                }
                break;
            case SHEET_ID_FILE_FROM_LIBRARY:
                if (mCallback != null) {
                    mCallback.onAddFileFromLibraryClick();
                }
                break;
            case SHEET_ID_TAKE_NEW_MEDIA:
                // The media cases do not check mCallback; they hand it, possibly null, to the
                // follow-up sheet.
                showTakeNewMediaSelectionBottomSheet();
                break;
            case SHEET_ID_SELECT_FROM_GALLERY:
                showGallerySelectionBottomSheet();
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid bottom sheet option."));
                break;
        }
        // Runs for every branch, so this sheet closes even when a second media sheet is about to
        // show.
        dismiss();
    }

    private void showTakeNewMediaSelectionBottomSheet() {
        // The follow-up sheet is shown on the activity rather than on this fragment, because this
        // fragment dismisses itself as soon as onOptionSelected returns.
        MediaSelectionBottomSheetFragment.newInstance(getContext(), MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
                .setAttachOperationCallback(mCallback)
                .showOnResume(getActivity());
    }

    private void showGallerySelectionBottomSheet() {
        MediaSelectionBottomSheetFragment.newInstance(getContext(), MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
                .setAttachOperationCallback(mCallback)
                .showOnResume(getActivity());
    }

    /**
     * @param callback The Callback for Attach Operations
     */
    public AddAttachmentBottomSheetFragment setAttachOperationCallback(AttachOperationCallback callback) {
        // Returns this so the call can be chained after newInstance.
        this.mCallback = callback;
        return this;
    }

}
