/*
 * Abstract fragment base that sorts attachments into media and non-media lists and forwards pick
 * and capture clicks to an EdmodoAttachmentManager that the subclass supplies. The manager reports
 * back through the listener methods. New local files are uploaded; a successful upload marks the
 * file as uploaded, and a failed one removes it from whichever list holds it. Both lists survive
 * recreation through the saved Bundle, but mAllAttachments does not. Subclasses learn about list
 * changes through the onAttachmentChange hook.
 */
package com.edmodo.androidlibrary.attach;

import com.edmodo.app.page.attachment.AttachOperationCallback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.SketchTrackingUtil;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.FileUtil;
import com.edmodo.androidlibrary.util.PublisherLinkUtil;
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the fragment of the activity that the user need to add attachment to.
 */
public abstract class BaseAttachmentsFragment extends BaseFragment implements
        AttachmentManager.AttachmentManagerListener,
        SketchTrackingUtil.SketchInitiator,
        AttachOperationCallbackAdapter {

    /**
     * KEY_ATTACHMENTS holds the non-media list, not the combined one.
     */
    private static final String KEY_ATTACHMENTS = "attachments";
    private static final String KEY_MEDIA_ATTACHMENTS = "media_attachments";

    /**
     * Filled only by addAttachments, in input order and without splitting or de-duplication.
     * isPublisherLink reads it.
     */
    protected final List<Attachable> mAllAttachments = new ArrayList<>();
    protected final List<Attachable> mMediaAttachments = new ArrayList<>();
    /**
     * addNonMediaAttachment keeps at most one MultiMedia here, at index 0.
     */
    protected final List<Attachable> mNonMediaAttachments = new ArrayList<>();
    protected EdmodoAttachmentManager mAttachmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on every onCreate, fresh or restored, and before restoring, so its own state can
        // be read back. The rest of the class uses it without null checks, so the subclass must
        // return a non-null manager.
        mAttachmentManager = createAttachmentManager();

        if (savedInstanceState != null) {
            mAttachmentManager.onRestoreInstanceState(savedInstanceState);

            // A missing key leaves the matching list empty.
            ArrayList<Attachable> mediaAttachables = savedInstanceState.getParcelableArrayList(KEY_MEDIA_ATTACHMENTS);
            if (mediaAttachables != null) {
                mMediaAttachments.addAll(mediaAttachables);
            }
            ArrayList<Attachable> attachments = savedInstanceState.getParcelableArrayList(KEY_ATTACHMENTS);
            if (attachments != null) {
                mNonMediaAttachments.addAll(attachments);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mAttachmentManager.onSaveInstanceState(outState);
        // Both fields are ArrayList instances, so the cast succeeds; the elements are written as
        // Parcelables.
        outState.putParcelableArrayList(KEY_MEDIA_ATTACHMENTS, (ArrayList<? extends Parcelable>)
                mMediaAttachments);
        outState.putParcelableArrayList(KEY_ATTACHMENTS, (ArrayList<? extends Parcelable>)
                mNonMediaAttachments);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager gets the first chance at the result; it returns true when it consumed the
        // result, and only otherwise does the base fragment see it.
        if (!mAttachmentManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public abstract EdmodoAttachmentManager createAttachmentManager();

    @Override
    public void onS3UploadSuccess(LocalFile file) {
        // The file is marked uploaded before the hook runs, so onAttachmentChange already sees the
        // new state.
        file.setUploaded(true);
        onAttachmentChange();
        if (isAdded() && getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onS3UploadFailure(LocalFile file) {
        if (isAdded() && getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }

        // Search the media attachments for the failed attachment first.
        Iterator<Attachable> iterator = mMediaAttachments.iterator();
        // Ids are compared with TextUtils.equals, which also matches two null ids. Returning on
        // the first hit means the non-media list is not searched once a media match is removed.
        while (iterator.hasNext()) {
            Attachable attachable = iterator.next();
            if (attachable instanceof LocalFile) {
                if (TextUtils.equals(file.getId(), ((LocalFile) attachable).getId())) {
                    iterator.remove();
                    onAttachmentChange();
                    return;
                }
            }
        }

        // Only the first matching LocalFile is removed; the loop breaks after removing it.
        Iterator<Attachable> anotherIterator = mNonMediaAttachments.iterator();
        while (anotherIterator.hasNext()) {
            Attachable attachable = anotherIterator.next();
            if (attachable instanceof LocalFile) {
                LocalFile localFile = (LocalFile) attachable;
                if (TextUtils.equals(file.getId(), localFile.getId())) {
                    anotherIterator.remove();
                    onAttachmentChange();
                    break;
                }
            }
        }
    }

    /**
     * A no-op hook. It runs after list changes in the upload, local-file and non-media callbacks,
     * but not from addAttachment.
     */
    protected void onAttachmentChange() {

    }

    @Override
    public void onLocalFileCreated(LocalFile file) {
        // The upload starts before the file is listed, so isAttaching already reports true when
        // the hook runs.
        mAttachmentManager.uploadLocalFile(file);
        if (isAdded() && getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
        // Media types 3 and 5 go to the media list, everything else to the non-media list.
        int media = FileUtil.getMediaTypeFromFileExtension(
                Check.getOrNull(file.getUri(), Uri::getPath));
        if (media == 3 ||
                media == 5) {
            mMediaAttachments.add(file);
        } else {
            mNonMediaAttachments.add(file);
        }
        onAttachmentChange();
    }

    @Override
    public void onNonMediaAttachmentAdded(Attachable attachable) {
        addNonMediaAttachment(attachable);
        onAttachmentChange();
    }

    private void addNonMediaAttachment(Attachable attachable) {
        // Keep a single MultiMedia at the top of the attachment list.
        if (((Object) attachable) instanceof MultiMedia) {
            // Removes every existing MultiMedia before inserting the new one first; for example,
            // [A, M1, B] plus M2 gives [M2, A, B].
            Iterator<Attachable> iterator = mNonMediaAttachments.iterator();
            while (iterator.hasNext()) {
                Attachable next = iterator.next();
                if (((Object) next) instanceof MultiMedia) {
                    iterator.remove();
                }
            }
            mNonMediaAttachments.add(0, attachable);
        } else {
            mNonMediaAttachments.add(attachable);
        }
    }

    /**
     * Will store the attachment for additional use.
     * Use isAttaching to determine whether there are uploading local file.
     */
    public void addAttachment(Attachable attachable) {
        // These kinds go to the non-media list without any extension check. Because this test
        // comes first, a type that also matched File would land here.
        if (attachable instanceof Link
                || attachable instanceof Embed
                || ((Object) attachable) instanceof QuizContent
                || attachable instanceof Assignment
                || attachable instanceof EdmodoLibraryItem
                || attachable instanceof OneDriveLibraryItem
                || attachable instanceof GoogleDriveLibraryItem
                || ((Object) attachable) instanceof Worksheet
                || ((Object) attachable) instanceof MultiMedia
                || attachable instanceof Message
                || attachable instanceof IDiscoverCard) {
            addNonMediaAttachment(attachable);
        } else if (attachable instanceof File) {
            File file = (File) attachable;
            // The extension source falls back from the file type to the title to the download URL;
            // with a null file type and a title of photo.jpg, the title is used.
            int media = FileUtil.getMediaTypeFromFileExtension(
                    file.getFileType() != null ? file.getFileType() :
                            file.getTitle() != null ? file.getTitle() :
                                    file.getDownloadUrl()
            );
            if (media == 3 ||
                    media == 5) {
                mMediaAttachments.add(file);
            } else {
                mNonMediaAttachments.add(file);
            }
        } else if (attachable instanceof LocalFile) {
            LocalFile file = (LocalFile) attachable;
            // A LocalFile that is already uploaded or still uploading is not put in either list.
            // Any Attachable that matches none of these branches is dropped without notice.
            if (!file.isUploaded() && !mAttachmentManager.isAttachmentUploading(file.getId())) {
                onLocalFileCreated(file);
            }
        }
    }

    public void addAttachments(List<? extends Attachable> attachments) {
        // A null list is ignored; an empty list changes nothing.
        if (attachments == null) {
            return;
        }
        mAllAttachments.addAll(attachments);
        for (Attachable attachment : attachments) {
            addAttachment(attachment);
        }
    }

    /**
     * @return Whether there is currently an attaching in progress (a local file is being uploaded).
     */
    public boolean isAttaching() {
        return mAttachmentManager.isUploading();
    }

    public void showTakeNewMediaSelectionBottomSheet() {
        // This fragment is both the host and the callback, so a pick from this sheet reaches the
        // overrides below, which forward it to the manager.
        MediaSelectionBottomSheetFragment.newInstance(getContext(), MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
                .setAttachOperationCallback(this)
                .showOnResume(this);
    }

    public void showGallerySelectionBottomSheet() {
        MediaSelectionBottomSheetFragment.newInstance(getContext(), MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
                .setAttachOperationCallback(this)
                .showOnResume(this);
    }

    @Override
    public void onOpenImageGalleryClick() {
        // Each click override forwards to the manager; the take-photo and take-video manager
        // methods have slightly different names from the callbacks.
        mAttachmentManager.onOpenImageGalleryClick();
    }

    @Override
    public void onOpenVideoGalleryClick() {
        mAttachmentManager.onOpenVideoGalleryClick();
    }

    @Override
    public void onTakeNewPhotoClick() {
        mAttachmentManager.onTakePhotoClick();
    }

    @Override
    public void onTakeNewVideoClick() {
        mAttachmentManager.onTakeVideoClick();
    }

    @Override
    public void onAddFileFromLibraryClick() {
        mAttachmentManager.onAddFileFromLibraryClick();
    }

    @Override
    public void onAddFileFromDeviceClick() {
        mAttachmentManager.onAddFileFromDeviceClick();
    }

    @Override
    public void onAddLinkClick() {
        mAttachmentManager.onAddLinkClick();
    }

    @Override
    public void onDrawSketchClick() {
        mAttachmentManager.onDrawSketchClick();
    }

    public boolean isPublisherLink() {
        // Checks only mAllAttachments, so items added one at a time through addAttachment are not
        // considered.
        return PublisherLinkUtil.isPublisherLink(mAllAttachments);
    }
}
