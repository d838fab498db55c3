/*
 * A base screen for writing a message, with a text field and a row of attachment views, seeded
 * from either a message or an attachment list in its arguments. The attach menu opens a chooser
 * whose options start file, gallery, camera or library activities; results return through
 * onActivityResult, where files go through addFile to an upload, and library items and links are
 * added directly. mAttachments holds finished attachments, and mUploadingTrackingSet holds upload
 * ids still in flight, which blocks send until it is empty. Subclasses supply the layout, title,
 * hint, send action, feature switches and per-option hooks.
 */
package com.edmodo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.UploadedFile;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.CameraUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.GalleryUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.animation.AnimationUtil;
import com.edmodo.newpost.AddLinkDialog;
import com.edmodo.app.page.library.AttachFromLibraryActivity;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.util.UploadUtil;
import com.seltadex.edmodo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment for Replying to a post/comment or creating a new post.
 */
public abstract class ComposeFragment extends BaseFragment implements AttachmentViewHolder.AttachmentViewHolderListener {

    /**
     * Bundle key that keeps mCameraResultFilePath across recreation while the camera activity is
     * open, so onCameraAttachResult can still find the capture file.
     */
    private static final String KEY_CAMERA_RESULT_FILE_PATH = "camera_result_file_path";

    /**
     * Bundle key for mUploadingTrackingSet, which is stored as an ArrayList of ids because Bundle
     * has no set type.
     */
    private static final String KEY_UPLOAD_TRACKING_SET = "upload_tracking_set";

    private static final int MENU_LAYOUT_ID = R.menu.compose_fragment_menu;

    /**
     * Declaration order matters: the chooser listener compares the clicked row position with
     * ordinal(), so this order must match the rows of the dialog shown by DialogFragmentFactory;
     * reordering would send clicks to the wrong action.
     */
    private enum AddAttachmentDialogChoice {
        ADD_FILE,
        ADD_LINK,
        CHOOSE_FROM_GALLERY,
        USE_CAMERA,
        LIBRARY_ITEM
    }

    /**
     * Path of the file the camera writes the captured image to. It is handed to the
     * CameraResultCropWindowActivity once the camera returns.
     */
    private String mCameraResultFilePath;

    /**
     * When coming from a post/comment and you intend to reply.
     */
    private Message mMessage;

    /**
     * EditText for entering in the message.
     */
    private EditText mMessageEditText;

    /**
     * List of files/links/library items attached to be sent. It holds both previous and new
     * attachments.
     */
    List<Attachable> mAttachments = new ArrayList<>();

    /**
     * Holds one inflated view per attachment, plus loading placeholders while uploads run;
     * onAttachmentsContainerChanged hides it when it has no children.
     */
    private ViewGroup mAttachmentsContainer;

    /**
     * Ids are added by onS3UploadIdGenerated and removed on upload success or failure; send is
     * refused while any id remains.
     */
    private Set<String> mUploadingTrackingSet = new HashSet<>();

    /**
     * Cleared once a pending upload has finished or failed.
     */
    boolean mPendingUploadId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Saved state takes priority over arguments, so attachments added after creation are kept
        // on recreation.
        if (savedInstanceState != null) {
            mMessage = savedInstanceState.getParcelable("message");
            mAttachments = savedInstanceState.getParcelableArrayList("attachments");
            mCameraResultFilePath = savedInstanceState.getString(KEY_CAMERA_RESULT_FILE_PATH);
            // The ids were saved as a list and are poured back into the existing set.
            ArrayList<String> idArrayList = savedInstanceState.getStringArrayList(KEY_UPLOAD_TRACKING_SET);
            if (idArrayList != null) {
                mUploadingTrackingSet.addAll(idArrayList);
            }
        } else {
            // On first creation the arguments bundle must exist, since containsKey is called on
            // it; if neither key is present, the message stays null and the list stays empty.
            Bundle args = getArguments();

            if (args.containsKey("message")) {
                mMessage = getArguments().getParcelable("message");
                if (mMessage != null && mMessage.getAttachments() != null) {
                    // A reply starts with the message's existing attachments, so they are shown
                    // and saved along with new ones.
                    mAttachments = mMessage.getAttachments().getAllAttachments();
                }
                mCameraResultFilePath = null;
            } else if (args.containsKey("attachments")) {
                mMessage = null;
                mAttachments = getArguments().getParcelableArrayList("attachments");
                mCameraResultFilePath = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);

        // initViews must run before onInitViews so subclasses see mMessageEditText already found
        // and hinted.
        initViews(view);

        onInitViews(view, savedInstanceState);

        return view;
    }

    /**
     * Attachment views are rebuilt here after each view creation; the freshly inflated container
     * starts empty, so each entry in mAttachments gets exactly one view.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        for (Attachable attachment : mAttachments) {
            addAttachmentToView(attachment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // isAdded guards the getActivity call used to set the title.
        if (isAdded()) {
            getActivity().setTitle(getTitle());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        DeviceUtil.hideVirtualKeyboard(getActivity(), getView());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MENU_LAYOUT_ID, menu);

        // Subclasses without attachment support lose the attach item entirely.
        if (!supportsAttachments()) {
            menu.removeItem(R.id.mnu_attach);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.mnu_send:
                // With one file still uploading, its id is in the set, so a toast is shown instead
                // of sending.
                if (mUploadingTrackingSet.isEmpty()) {
                    send();
                } else {
                    ToastUtil.showShort(R.string.still_attaching_file);
                }
                break;
            case R.id.mnu_attach:
                showAddAttachmentDialog();
                break;
            default:
                // Items not handled here go to the superclass, and its answer becomes the return
                // value.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("message", mMessage);
        // putParcelableArrayList needs an ArrayList, so mAttachments is cast and must stay one.
        outState.putParcelableArrayList("attachments", (ArrayList) mAttachments);
        outState.putString(KEY_CAMERA_RESULT_FILE_PATH, mCameraResultFilePath);
        outState.putStringArrayList(KEY_UPLOAD_TRACKING_SET, new ArrayList<>(mUploadingTrackingSet));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These codes must match the request codes used in onAddFileClick, onChooseFromGalleryClick,
        // onUseCameraClick, the crop window start and the library chooser.
        if (requestCode == Code.STREAM_ATTACH_FILE) {
            onFileAttachResult(resultCode, data);
        } else if (requestCode == Code.STREAM_ATTACH_GALLERY) {
            onGalleryAttachResult(resultCode, data);
        } else if (requestCode == Code.STREAM_ATTACH_FROM_CAMERA) {
            onCameraAttachResult(resultCode);
        } else if (requestCode == Code.STREAM_CROP_WINDOW) {
            onCropWindowResult(resultCode, data);
        } else if(requestCode == Code.STREAM_ATTACH_LIBRARY_ITEM) {
            onLibraryItemsAttachResult(resultCode, data);
        } else {
            // Request codes not listed above fall through to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLaunchSSOActivity(Attachable attachable) {

    }

    /**
     * The list entry and the row view are removed only in onAnimationEnd, so the row stays on
     * screen while it fades out.
     */
    @Override
    public void onRemoveAttachment(final View rootView, final Attachable attachment) {
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAttachments.remove(attachment);
                mAttachmentsContainer.removeView(rootView);
                // Hides the container once the last row is gone.
                onAttachmentsContainerChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        // Starts the fade with the values 0 and 500 passed to AnimationUtil; removal happens when
        // it ends.
        AnimationUtil.fadeOutView(getActivity(), rootView, 0, 500, animationListener);
   }

    /**
     * True if the text field exists and is non-empty, or if any attachment has finished; uploads
     * still in progress are not in mAttachments and do not count. Example: no message field and
     * one link attached gives true.
     */
    public boolean hasContent() {
        boolean hasMessage = hasMessageField() ? !TextUtils.isEmpty(mMessageEditText.getText().toString()) : false;
        boolean hasAttachment = mAttachments.size() > 0;

        return hasMessage || hasAttachment;
    }

    /**
     * Adds a link both to the list and as a row; note the Link constructor takes the text first
     * and the URL second.
     */
    public void attachLink(String linkUrl, String linkText) {
        Link link = new Link(linkText, linkUrl);
        mAttachments.add(link);

        addAttachmentToView(link);
    }

    /**
     * Null unless the fragment was created with a message in its arguments or restored with one.
     */
    public Message getMessage() {
        return mMessage;
    }

    /**
     * Each Fragment should have a function like this to set the correct layout
     * resource ID.
     */
    @LayoutRes
    protected abstract int getLayoutResourceId();

    /**
     * Should return the title of the fragment.
     */
    @Override
    protected abstract String getTitle();

    /**
     * Returns the hint of the EditText message field.
     */
    @StringRes
    protected abstract int getHint();

    /**
     * Sends the message.
     */
    protected abstract void send();

    protected abstract boolean supportsAttachments();

    /**
     * When false, mMessageEditText is never looked up and stays null, so getMessageEditTextView
     * returns null.
     */
    protected abstract boolean hasMessageField();

    /**
     * Executed when dialog choice of CHOOSE_FROM_GALLERY is clicked.
     */
    protected abstract void onAlbumClick();

    /**
     * Executed when dialog choice of USE_CAMERA is clicked.
     */
    protected abstract void onCameraClick();

    /**
     * Executed when dialog choice of ADD_LINK is clicked.
     */
    protected abstract void onShowAddLinkDialog();

    /**
     * Executed when dialog choice of LIBRARY_ITEM is clicked.
     */
    protected abstract void onStartLibraryChooser();

    /**
     * Prefills the text from the message only on first creation; on recreation the restored view
     * state is left in place.
     */
    protected void onInitViews(View view, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (mMessage != null) {
                if (hasMessageField()) {
                    mMessageEditText.setText(mMessage.getContentText());
                }
            }
        }
    }

    protected EditText getMessageEditTextView() {
        return mMessageEditText;
    }

    /**
     * Returns the live list rather than a copy, so callers' changes affect what is saved and sent.
     */
    protected List<Attachable> getAttachments() {
        return mAttachments;
    }

    /**
     * Counts rows in the container, including loading placeholders, so it can exceed
     * getAttachments().size() during uploads.
     */
    protected int getAttachmentsContainerCount() {
        return mAttachmentsContainer.getChildCount();
    }

    protected void onAttachmentsContainerChanged() {
        if (mAttachmentsContainer.getChildCount() == 0) {
            mAttachmentsContainer.setVisibility(View.GONE);
        } else {
            mAttachmentsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * message_text is looked up only when the subclass has a message field; attachments_container
     * is always required.
     */
    private void initViews(View view) {
        if (hasMessageField()) {
            mMessageEditText = (EditText) view.findViewById(R.id.message_text);
            mMessageEditText.setHint(getHint());
        }

        mAttachmentsContainer = (LinearLayout) view.findViewById(R.id.attachments_container);
    }

    private void attachLibraryItem(Attachable libraryItem) {
        mAttachments.add(libraryItem);
        addAttachmentToView(libraryItem);
    }

    /**
     * Inflates a row without a parent, binds the attachment through an AttachmentViewHolder whose
     * listener is this fragment (so remove taps reach onRemoveAttachment), keeps the holder in the
     * view tag, then appends the row and updates visibility.
     */
    private void addAttachmentToView(Attachable attachment) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View attachmentView = inflater.inflate(R.layout.non_image_attachment_item, null, false);
        AttachmentViewHolder viewHolder = new AttachmentViewHolder(attachmentView, this, 2, getActivity());
        viewHolder.setAttachment(attachment);
        attachmentView.setTag(viewHolder);

        mAttachmentsContainer.addView(attachmentView);
        onAttachmentsContainerChanged();
    }

    /**
     * Builds the same kind of row but with no attachment yet and its loading area shown; the
     * returned holder is later filled by handleS3UploadSuccess or its row removed by
     * handleS3UploadFailure.
     */
    private AttachmentViewHolder addPendingAttachmentToView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View attachmentView = inflater.inflate(R.layout.non_image_attachment_item, null, false);
        AttachmentViewHolder viewHolder = new AttachmentViewHolder(attachmentView, this, 2, getActivity());
        viewHolder.setLoadingContainerVisibility(true);
        attachmentView.setTag(viewHolder);
        mAttachmentsContainer.addView(attachmentView);

        onAttachmentsContainerChanged();

        return viewHolder;
    }

    private void showAddAttachmentDialog() {
        AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == AddAttachmentDialogChoice.ADD_FILE.ordinal()) {
                    if (PermissionsUtil.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
                        onAddFileClick();
                    } else {
                        // The callback is registered before the permission request so that a grant
                        // reruns onAddFileClick; the gallery and camera branches below follow the
                        // same order.
                        setPermissionCallback(new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                onAddFileClick();
                            }
                        });
                        requestReadExternalStoragePermission();
                    }
                } else if (position == AddAttachmentDialogChoice.ADD_LINK.ordinal()) {
                    // Shows the link dialog, then runs the subclass hook.
                    showAddLinkDialog();
                    onShowAddLinkDialog();
                } else if (position == AddAttachmentDialogChoice.CHOOSE_FROM_GALLERY.ordinal()) {
                    if (PermissionsUtil.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
                        onChooseFromGalleryClick();
                    } else {
                        setPermissionCallback(new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                onChooseFromGalleryClick();
                            }
                        });
                        requestReadExternalStoragePermission();
                    }
                } else if (position == AddAttachmentDialogChoice.USE_CAMERA.ordinal()) {
                    // Without a camera a dialog is shown instead; onCameraClick below still runs
                    // in both cases.
                    if (DeviceUtil.hasCamera()) {
                        if (PermissionsUtil.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
                            onUseCameraClick();
                        } else {
                            setPermissionCallback(new PermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    onUseCameraClick();
                                }
                            });
                            requestReadExternalStoragePermission();
                        }
                    } else {
                        DialogFragmentFactory.showCameraNotFoundDialog(getActivity());
                    }

                    onCameraClick();
                } else if (position == AddAttachmentDialogChoice.LIBRARY_ITEM.ordinal()) {
                    // Opens the library chooser with the arguments false and null; its result
                    // returns under STREAM_ATTACH_LIBRARY_ITEM.
                    Intent intent = AttachFromLibraryActivity.createIntent(false, null);
                    ActivityUtil.startActivityForResult(ComposeFragment.this, intent, Code.STREAM_ATTACH_LIBRARY_ITEM);
                    onStartLibraryChooser();
                }
            }
        };

        DialogFragmentFactory.showAddAttachmentToNewPostDialog(getActivity(), onClickListener);
    }

    private void onAddFileClick() {
        Intent intent = ActivityUtil.createFilePickerIntent();
        ActivityUtil.startActivityForResult(this, intent, Code.STREAM_ATTACH_FILE);
    }

    private void onChooseFromGalleryClick() {
        // Asks any app that can pick images, then runs the subclass album hook right after
        // launching.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ActivityUtil.startActivityForResult(this, intent, Code.STREAM_ATTACH_GALLERY);

        onAlbumClick();
    }

    private void onUseCameraClick() {
        String appName = getString(com.edmodo.cropper.R.string.app_name);
        // The output file is created before launching the camera and its path is stored so
        // onCameraAttachResult can pass it to the crop screen.
        File file = CameraUtil.createOutputFile(getActivity(), android.os.Environment.DIRECTORY_PICTURES, ".jpg");

        mCameraResultFilePath = file.getAbsolutePath();

        Intent intent = CameraUtil.createImageCaptureIntent(getActivity(), file);
        ActivityUtil.startActivityForResult(this, intent, Code.STREAM_ATTACH_FROM_CAMERA);
    }

    private void requestReadExternalStoragePermission() {
        PermissionsUtil.checkAndRequestPermissions(getActivity(),
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    private void showAddLinkDialog() {
        // showAllowingStateLoss lets the dialog appear even after the fragment's state has been
        // saved.
        new AddLinkDialog().showAllowingStateLoss(getFragmentManager());
    }

    private void onLibraryItemsAttachResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The first of the three extras present wins; a result with none of them adds nothing.
            if (data.hasExtra("edmodo_library_item")) {
                EdmodoLibraryItem libraryItem = data.getParcelableExtra("edmodo_library_item");
                attachLibraryItem(libraryItem);

            } else if(data.hasExtra("onedrive_library_item")) {
                OneDriveLibraryItem libraryItem = data.getParcelableExtra("onedrive_library_item");
                attachLibraryItem(libraryItem);

            } else if (data.hasExtra("google_drive_library_item")) {
                GoogleDriveLibraryItem libraryItem = data.getParcelableExtra("google_drive_library_item");
                attachLibraryItem(libraryItem);
            }
        }
    }

    private void onCropWindowResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The cropped image's URI goes straight to upload.
            Uri uri = data.getData();
            addFile(uri);
        }
    }

    private void onCameraAttachResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // A successful capture goes to the crop screen, whose result returns as
            // STREAM_CROP_WINDOW.
            Intent intent = CameraResultCropWindowActivity.createIntent(getActivity(), mCameraResultFilePath);
            ActivityUtil.startActivityForResult(this, intent, Code.STREAM_CROP_WINDOW);
        }
        // Cleared on every result, including a cancel, so no stale path is saved.
        mCameraResultFilePath = null;
    }

    private void onGalleryAttachResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();

            // The picked image is copied to a temp file and that file's URI is uploaded; if the
            // copy returns null, nothing is added.
            File file = FileUtil.writeToTempFile(selectedImage);
            if (file != null) {
                Uri uri = Uri.fromFile(file);
                addFile(uri);
            }
        }
    }

    private void onFileAttachResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            addFile(uri);
        }
    }

    private void addFile(Uri uri) {
        // The placeholder row appears before the upload starts, so the user sees progress at once.
        final AttachmentViewHolder viewHolder = addPendingAttachmentToView();

        UploadUtil.uploadToS3(getActivity(), uri, new UploadUtil.S3UploadListener() {
            @Override
            public void onS3UploadIdGenerated(String uploadId) {
                // Tracking starts when the uploader reports an id, which is what blocks send.
                mUploadingTrackingSet.add(uploadId);
            }

            @Override
            public void onS3UploadSuccess(UploadedFile uploadedFile, String fileUrl) {
                int mediaType = FileUtil.getMediaTypeFromFileExtension(uploadedFile.getOriginalFilename());
                // Media type 3 also needs a thumbnail uploaded
                if(mediaType == 3) {
                    uploadThumbnail(uploadedFile, viewHolder);
                } else {
                    handleS3UploadSuccess(uploadedFile, viewHolder);
                }
            }

            @Override
            public void onS3UploadFailure(String uploadId) {
                // A failed upload removes its placeholder row and its tracking id.
                handleS3UploadFailure(uploadId, viewHolder);
            }
        });
    }

    private void uploadThumbnail(UploadedFile uploadedFile, final AttachmentViewHolder viewHolder) {
        // The thumbnail upload's own id is not tracked; its success and failure reuse the same
        // handlers with the original holder.
        UploadUtil.uploadThumbnailToS3(uploadedFile, new UploadUtil.S3UploadListener() {
            @Override
            public void onS3UploadIdGenerated(String uploadId) {}
            @Override
            public void onS3UploadSuccess(UploadedFile uploadedFile, String fileUrl) {
                handleS3UploadSuccess(uploadedFile, viewHolder);
            }
            @Override
            public void onS3UploadFailure(String uploadId) {
                handleS3UploadFailure(uploadId, viewHolder);
            }
        });
    }

    private void handleS3UploadSuccess(UploadedFile uploadedFile, AttachmentViewHolder viewHolder) {
        // Fills the placeholder with the finished file and hides its loading area, then records
        // the file and stops tracking it under uploadedFile.getId().
        viewHolder.setAttachment(uploadedFile);
        viewHolder.setLoadingContainerVisibility(false);
        mAttachments.add(uploadedFile);
        mUploadingTrackingSet.remove(uploadedFile.getId());
    }

    private void handleS3UploadFailure(String uploadId, AttachmentViewHolder viewHolder) {
        // Removes the placeholder row, updates container visibility and drops the id, so send is
        // allowed again.
        mAttachmentsContainer.removeView(viewHolder.getRootView());
        onAttachmentsContainerChanged();
        mUploadingTrackingSet.remove(uploadId);
    }
}
