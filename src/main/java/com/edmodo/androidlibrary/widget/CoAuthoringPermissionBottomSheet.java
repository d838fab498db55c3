/*
 * Shows a bottom sheet for one attachment: an Edmodo library file, a Google Drive item or a
 * OneDrive item. The sheet shows the attachment's type icon, its title, a description chosen from
 * its file extension or Drive MIME type, and a make-copies switch. The attachment arrives in the
 * fragment arguments under the "attachment" key and is restored from saved state on recreation, so
 * onCreate must run before onViewCreated reads it. Tapping the attach button hands the host
 * activity, which must implement the listener interface, either the raw attachment or a freshly
 * built Worksheet, and then dismisses the sheet.
 */
package com.edmodo.androidlibrary.widget;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment;

import java.util.UUID;

public class CoAuthoringPermissionBottomSheet extends ShowOnResumeBottomSheetDialogFragment {

    /************************************************
     ** Interfaces
     ************************************************/

    public interface CoAuthoringPermissionBottomSheetListener {
        /**
         * Receives either the original attachment or the app's Worksheet built from it, depending
         * on the make-copies switch.
         */
        void onCoAuthAttachFileClick(Object attachable);
    }

    /************************************************
     ** Static Constructor
     ************************************************/

    public static CoAuthoringPermissionBottomSheet newInstance(Attachable attachable) {
        // The attachment travels as a Parcelable argument so the framework can rebuild the
        // fragment with it; onCreate reads it back under the same key.
        Bundle bundle = new Bundle();
        bundle.putParcelable("attachment", attachable);

        CoAuthoringPermissionBottomSheet coAuthoringPermissionBottomSheet = new CoAuthoringPermissionBottomSheet();
        coAuthoringPermissionBottomSheet.setArguments(bundle);
        return coAuthoringPermissionBottomSheet;
    }

    /************************************************
     ** Member Variables
     ************************************************/

    private TextView mDescriptionTextView;
    /**
     * Read only when the attach button is tapped; its checked state decides between passing the
     * attachment through and building a Worksheet.
     */
    private SwitchCompat mMakeCopiesSwitch;

    /**
     * Set in onAttach from the host context; it stays null if the host does not implement the
     * interface.
     */
    private CoAuthoringPermissionBottomSheetListener mListener;

    /**
     * The attachment this sheet describes; it is written in onSaveInstanceState and read again in
     * onCreate.
     */
    private Attachable mAttachment;

    /************************************************
     ** Overridden Callbacks
     ************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments, so after a configuration change the
        // value written by onSaveInstanceState is used. If neither bundle exists, the field stays
        // null.
        if (savedInstanceState != null) {
            mAttachment = savedInstanceState.getParcelable("attachment");
        } else if (getArguments() != null) {
            mAttachment = getArguments().getParcelable("attachment");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.co_auth_permission_bottom_sheet_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imageView = view.findViewById(R.id.image_view_attachment_type);
        Context context = imageView.getContext();
        // The library attachable is converted to the app model type before FileUtil picks the icon
        // resource.
        Drawable drawable = ContextCompat.getDrawable(context, FileUtil.getAttachmentDrawable(ModelBridge.toAppAttachable(mAttachment), false));
        imageView.setImageDrawable(drawable);

        TextView fileNameTextView = view.findViewById(R.id.text_view_attachment_name);
        fileNameTextView.setText(mAttachment.getTitle());

        mDescriptionTextView = view.findViewById(R.id.text_view_attachment_description);
        setAttachmentDescription();

        mMakeCopiesSwitch = view.findViewById(R.id.switch_make_copies);
        // The whole row toggles the switch, so tapping the label works as well as tapping the
        // switch itself.
        view.findViewById(R.id.linear_layout_make_copies)
                .setOnClickListener(v -> mMakeCopiesSwitch.toggle());

        View attachFileButton = view.findViewById(R.id.button_attach_file);
        attachFileButton.setOnClickListener(v -> attachFile());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that is not a listener is only logged, not rethrown, so the sheet still attaches.
        try {
            mListener = (CoAuthoringPermissionBottomSheetListener) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(new ClassCastException(context.toString() + " should implement CoAuthoringPermissionBottomSheetListener."));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before calling super so it lands in the same bundle that onCreate reads on
        // recreation.
        outState.putParcelable("attachment", mAttachment);
        super.onSaveInstanceState(outState);
    }

    /************************************************
     ** Private Methods
     ************************************************/

    private void setAttachmentDescription() {
        // Zero means no description was chosen, and the text view then keeps whatever text the
        // layout gave it.
        int resourceId = 0;

        // Edmodo and OneDrive items are described by the extension of their title, and Google
        // Drive items by their MIME type.
        if (mAttachment instanceof EdmodoLibraryItem) {
            setDescriptionForFilename(mAttachment.getTitle());

        } else if (mAttachment instanceof OneDriveLibraryItem) {
            setDescriptionForFilename(mAttachment.getTitle());

        } else if (mAttachment instanceof GoogleDriveLibraryItem) {
            GoogleDriveLibraryItem attachment = (GoogleDriveLibraryItem) mAttachment;

            // Switching on a null String throws a NullPointerException, so the MIME type passes
            // through Check.orEmpty first.
            String mimeType = Check.orEmpty(attachment.getMimeType());
            // Drawings get a description here, but attachGoogleDriveLibraryItem has no converter
            // for them, so attaching a drawing with make-copies on ends in the error toast.
            switch (mimeType) {
                case "application/vnd.google-apps.document":
                    resourceId = R.string.google_drive_document;
                    break;

                case "application/vnd.google-apps.spreadsheet":
                    resourceId = R.string.google_drive_spreadsheet;
                    break;

                case "application/vnd.google-apps.presentation":
                    resourceId = R.string.google_drive_presentation;
                    break;

                case "application/vnd.google-apps.drawing":
                    resourceId = R.string.google_drive_drawing;
                    break;

                default:
                    // Unknown types are logged and leave the description unchanged.
                    ExceptionLogUtil.log(new IllegalArgumentException("Invalid Google Drive file mime type: " + attachment.getMimeType()));
                    break;
            }
        }

        if (resourceId != 0) {
            mDescriptionTextView.setText(resourceId);
        }
    }

    private void setDescriptionForFilename(String filename) {
        int resourceId = 0;
        int mediaType = FileUtil.getMediaTypeFromFileExtension(filename);
        // Media type codes as returned by FileUtil.getMediaTypeFromFileExtension
        switch (mediaType) {
            case 8:
            case 13:
                resourceId = R.string.microsoft_word_file;
                break;

            case 9:
            case 15:
                resourceId = R.string.microsoft_excel_file;
                break;

            case 7:
            case 14:
                resourceId = R.string.microsoft_powerpoint_file;
                break;

            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid mediaType for file: " + mediaType));
                break;
        }

        if (resourceId != 0) {
            mDescriptionTextView.setText(resourceId);
        }
    }

    private void attachFile() {
        // With the switch off, the attachment goes out unchanged; with it on, a Worksheet is built
        // according to the source type. The sheet is dismissed in both cases, after the listener
        // call.
        if (mMakeCopiesSwitch.isChecked()) {
            if (mAttachment instanceof EdmodoLibraryItem) {
                attachEdmodoLibraryItem();
            } else if (mAttachment instanceof GoogleDriveLibraryItem) {
                attachGoogleDriveLibraryItem();
            } else if (mAttachment instanceof OneDriveLibraryItem) {
                attachOneDriveLibraryItem();
            }
        } else {
            mListener.onCoAuthAttachFileClick(mAttachment);
        }
        dismiss();
    }

    private void attachEdmodoLibraryItem() {
        EdmodoLibraryItem edmodoLibraryItem = (EdmodoLibraryItem) mAttachment;

        // The library item wraps a File whose title and id go into a "file" Worksheet, and a new
        // random UUID string is passed on each attach.
        File file = (File) edmodoLibraryItem.getItem();
        if (file != null) {
            Worksheet worksheet = new Worksheet(0L, file.getTitle(), "file", file.getId(), 0L, null,
                    null, null, null, null, 0L, false, UUID.randomUUID().toString());

            mListener.onCoAuthAttachFileClick(worksheet);
        }
    }

    private void attachGoogleDriveLibraryItem() {
        GoogleDriveLibraryItem googleDriveLibraryItem = (GoogleDriveLibraryItem) mAttachment;

        String mimeType = googleDriveLibraryItem.getMimeType();
        String googleDriveConverter = null;

        // Maps the Drive MIME type to a converter name; unmatched types, drawings included, leave
        // it null.
        switch (Check.orEmpty(mimeType)) {
            case "application/vnd.google-apps.document":
                googleDriveConverter = "document";
                break;

            case "application/vnd.google-apps.spreadsheet":
                googleDriveConverter = "spreadsheet";
                break;

            case "application/vnd.google-apps.presentation":
                googleDriveConverter = "presentation";
                break;

            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid Google Drive mime type: " + mimeType));
                break;
        }

        // The Worksheet wraps a Link to the item's alternate link, converted to the app's Link
        // model. Without a converter the user sees the error toast and nothing reaches the
        // listener.
        if (!Check.isNullOrEmpty(googleDriveConverter)) {
            Link coAuthLink = new Link(googleDriveLibraryItem.getTitle(), googleDriveLibraryItem.getAlternateLink());
            Worksheet worksheet = new Worksheet(googleDriveLibraryItem.getTitle(), "link", googleDriveConverter,
                    ModelBridge.convert(coAuthLink, com.edmodo.app.model.datastructure.Link.class), UUID.randomUUID().toString());

            mListener.onCoAuthAttachFileClick(worksheet);
        } else {
            ToastUtil.showShort(getString(R.string.error_uploading_file));
        }
    }

    private void attachOneDriveLibraryItem() {
        OneDriveLibraryItem oneDriveLibraryItem = (OneDriveLibraryItem) mAttachment;

        // The item's name, not its title, supplies both the extension for the converter and the
        // Link title.
        String filename = oneDriveLibraryItem.getName();
        int mediaType = FileUtil.getMediaTypeFromFileExtension(filename);

        String oneDriveConverter = null;
        // Uses the same code pairs as setDescriptionForFilename; for example, a code of 15 yields
        // "spreadsheet" here and the Excel description there.
        switch (mediaType) {
            case 13:
            case 8:
                oneDriveConverter = "document";
                break;

            case 9:
            case 15:
                oneDriveConverter = "spreadsheet";
                break;

            case 7:
            case 14:
                oneDriveConverter = "presentation";
                break;

            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid mediaType for OneDrive file: " + mediaType));
                break;
        }

        // Works like the Drive path, except the Link points at the OneDrive share link URL.
        if (!Check.isNullOrEmpty(oneDriveConverter)) {
            Link coAuthLink = new Link(filename, oneDriveLibraryItem.getShareLinkUrl());
            Worksheet worksheet = new Worksheet(filename, "link", oneDriveConverter,
                    ModelBridge.convert(coAuthLink, com.edmodo.app.model.datastructure.Link.class), UUID.randomUUID().toString());

            mListener.onCoAuthAttachFileClick(worksheet);
        } else {
            ToastUtil.showShort(getString(R.string.error_uploading_file));
        }
    }

}
