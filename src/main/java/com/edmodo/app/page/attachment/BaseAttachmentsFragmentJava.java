/*
 * Base fragment that keeps attachments split into a media list and a non-media list. Upload and
 * picker work goes to an EdmodoAttachmentManager that each subclass supplies. addAttachments
 * records each item in mAllAttachments and routes it: known content types go to the non-media
 * list, remote files are sorted by extension, and local files not yet uploaded start an upload.
 * Manager callbacks mark a file uploaded or remove it, then call the onAttachmentChange hook. The
 * split lists and the manager state survive instance-state saves; mAllAttachments does not.
 */
package com.edmodo.app.page.attachment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.app.page.stream.composer.SketchTrackingUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.PublisherLinkUtil;
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseAttachmentsFragmentJava extends BaseFragment implements
		AttachmentManager.AttachmentManagerListener, SketchTrackingUtil.SketchInitiator, AttachOperationCallbackAdapter {


	/**
	 * Including original attachments.
	 */
	protected final List<Attachable> mAllAttachments = new ArrayList<>();

	/**
	 * Holds files whose extension maps to media type 3 or 5, saved under the key
	 * media_attachments.
	 */
	protected final List<Attachable> mMediaAttachments = new ArrayList<>();

	/**
	 * Holds everything else that is routed here, saved under the key attachments;
	 * addNonMediaAttachment keeps at most one MultiMedia item here, at index 0.
	 */
	protected final List<Attachable> mNonMediaAttachments = new ArrayList<>();

	/**
	 * Manage uploading attachments and attachment buttons
	 */
	protected EdmodoAttachmentManager mAttachmentManager;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Created before the restore step, because onRestoreInstanceState and every later callback
	    // need the manager to exist.
	    mAttachmentManager = createAttachmentManager();
	    if (savedInstanceState != null) {
	        mAttachmentManager.onRestoreInstanceState(savedInstanceState);
	 		// Restored items are appended to the current lists. mAllAttachments is not saved, so
	 		// after recreation it holds only items passed again to addAttachments.
	 		final ArrayList<Attachable> mediaAttachments = savedInstanceState.getParcelableArrayList("media_attachments");
			final ArrayList<Attachable> nonMediaAttachments = savedInstanceState.getParcelableArrayList("attachments");
			if (mediaAttachments != null) {
				mMediaAttachments.addAll(mediaAttachments);
			}
			if (nonMediaAttachments != null) {
				mNonMediaAttachments.addAll(nonMediaAttachments);
			}
	    }
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    mAttachmentManager.onSaveInstanceState(outState);
		// The casts hold because both fields are final and are created as ArrayList.
		outState.putParcelableArrayList("media_attachments", (ArrayList<Attachable>) mMediaAttachments);
		outState.putParcelableArrayList("attachments", (ArrayList<Attachable>) mNonMediaAttachments);
	    super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // The manager sees every result first; only results it reports as unhandled reach the
	    // superclass.
	    if (!mAttachmentManager.onActivityResult(requestCode, resultCode, data)) {
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	}

	@Override
	public void onS3UploadSuccess(LocalFile file) {
		// addAttachment checks this flag, so an uploaded file is not uploaded again.
		file.setUploaded(true);
		onAttachmentChange();
		// The isAdded and null checks skip the menu rebuild when the fragment was detached while
		// the upload ran.
		if (isAdded() && getActivity() != null) {
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	@Override
	public void onS3UploadFailure(LocalFile file) {
		if (isAdded() && getActivity() != null) {
			getActivity().supportInvalidateOptionsMenu();
		}
		// Entries are matched by id, not by reference, and TextUtils.equals counts two null ids as
		// equal. The first match is removed and the method returns, so the non-media list is
		// searched only when the media list has no match. With no match at all, onAttachmentChange
		// is not called.
		Iterator<Attachable> iterator = mMediaAttachments.iterator();
		while (iterator.hasNext()) {
			Attachable attachable = iterator.next();
			if (attachable instanceof LocalFile) {
				String id = ((LocalFile) attachable).getId();
				if (TextUtils.equals(file.getId(), id)) {
					iterator.remove();
					onAttachmentChange();
					return;
				}
			}
		}

		iterator = mNonMediaAttachments.iterator();
		while (iterator.hasNext()) {
			Attachable attachable = iterator.next();
			if (attachable instanceof LocalFile) {
				LocalFile localFile = (LocalFile) attachable;
				String id = localFile.getId();
				if (TextUtils.equals(file.getId(), id)) {
					iterator.remove();
					onAttachmentChange();
					return;
				}
			}
		}
	}

	@Override
	public void onLocalFileCreated(LocalFile file) {
        // The upload starts before the file is sorted into a list, so the manager already tracks
        // it when onAttachmentChange runs.
        mAttachmentManager.uploadLocalFile(file);
		if (isAdded() && getActivity() != null) {
			getActivity().supportInvalidateOptionsMenu();
		}
		// The media type comes from the extension of the file URI's path; 3 or 5 sends the file to
		// the media list, any other value to the non-media list, the same test addAttachment
		// applies to remote files.
		final int mediaType = FileUtil.getMediaTypeFromFileExtension(Check.getOrNull(file.getUri(), Uri::getPath));
		// 3 and 5 are the media types shown as media attachments
		if (mediaType == 3
				|| mediaType == 5) {
			mMediaAttachments.add(file);
		} else {
			mNonMediaAttachments.add(file);
		}
		onAttachmentChange();
	}

	@Override
	public void onNonMediaAttachmentAdded(Attachable nonMediaAttachment) {
		addNonMediaAttachment(nonMediaAttachment);
		onAttachmentChange();
	}

	/**
	 * Hook method for subclasses to perform actions when attachments change.
	 */
	protected void onAttachmentChange() {}

	/**
	 * A new MultiMedia item replaces every MultiMedia item already in the list and goes to the
	 * front; other items are appended with no duplicate check. For example, [Link A, MultiMedia
	 * M1] plus MultiMedia M2 becomes [M2, Link A].
	 */
	private void addNonMediaAttachment(Attachable nonMediaAttachment) {
		if (nonMediaAttachment instanceof MultiMedia) {
			Iterator<Attachable> iterator = mNonMediaAttachments.iterator();
			while (iterator.hasNext()) {
				final Attachable it = iterator.next();
				if (it instanceof MultiMedia) {
					// Only one MultiMedia attachment is kept
					iterator.remove();
				}
			}
			mNonMediaAttachments.add(0, nonMediaAttachment);
		} else {
			mNonMediaAttachments.add(nonMediaAttachment);
		}
	}

	/**
	 * Routes one item without touching mAllAttachments. The type tests run in order, so an item
	 * matching the first group never reaches the File or LocalFile branches, and an item of any
	 * other type is ignored.
	 */
	public void addAttachment(Attachable attachable) {
		if (attachable instanceof Link || attachable instanceof Embed
				|| attachable instanceof QuizContent || attachable instanceof Assignment
				|| attachable instanceof EdmodoLibraryItem || attachable instanceof OneDriveLibraryItem
				|| attachable instanceof GoogleDriveLibraryItem
				|| attachable instanceof Worksheet || attachable instanceof MultiMedia || attachable instanceof Message || attachable instanceof IDiscoverCard) {
			addNonMediaAttachment(attachable);
		} else if (attachable instanceof File) {
			final File file = (File) attachable;
			// The extension source falls back from file type to title to download URL, taking the
			// first non-null one; if all three are null, null is passed.
			String fileTypeOrName = file.getFileType();
			if (fileTypeOrName == null) {
				fileTypeOrName = file.getTitle();
			}
			if (fileTypeOrName == null) {
				fileTypeOrName = file.getDownloadUrl();
			}

			final int mediaType = FileUtil.getMediaTypeFromFileExtension(fileTypeOrName);
			if (mediaType == 3
					|| mediaType == 5) {
				mMediaAttachments.add(file);
			} else {
				mNonMediaAttachments.add(file);
			}
		} else if (attachable instanceof LocalFile) {
			final LocalFile localFile = (LocalFile) attachable;
			// A LocalFile that is already uploaded, or whose id the manager reports as uploading,
			// goes into neither list; any other goes through onLocalFileCreated, which uploads and
			// sorts it.
			if (!localFile.isUploaded()
					&& !mAttachmentManager.isAttachmentUploading(localFile.getId())) {
				onLocalFileCreated(localFile);
			}
		}
	}

	/**
	 * A null list is ignored. Otherwise every item is recorded in mAllAttachments before routing,
	 * including skipped ones, so mAllAttachments can hold items missing from both split lists.
	 */
	public void addAttachments(List<? extends Attachable> attachments) {
		if (attachments == null) {
			return;
		}
		mAllAttachments.addAll(attachments);

		for (Attachable attachable : attachments) {
			addAttachment(attachable);
		}
	}

	/**
	 * Checks whether any uploading is ongoing.
	 * 
	 * @return true if uploading.
	 */
	public boolean isAttaching() {
		return mAttachmentManager.isUploading();
	}

	/**
	 * Called once, in onCreate, and every callback uses the manager it returns, so it must not
	 * return null.
	 */
	public abstract EdmodoAttachmentManager createAttachmentManager();

	/**
	 * Both bottom sheets register this fragment as their callback, so the user's choice comes back
	 * through the click methods below, each of which only forwards to the manager.
	 */
	public void showTakeNewMediaSelectionBottomSheet() {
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

	/**
	 * @return true if current attachments contains any publisher link.
	 */
	public boolean isPublisherLink() {
		// Checks mAllAttachments, so it sees everything passed to addAttachments but not items
		// that arrived only through onLocalFileCreated or onNonMediaAttachmentAdded.
		return PublisherLinkUtil.isPublisherLink(mAllAttachments);
	}
}
