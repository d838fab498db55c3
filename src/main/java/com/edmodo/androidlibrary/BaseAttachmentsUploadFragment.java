/*
 * Gathers attachments for a post from several sources: Edmodo library, device files, gallery,
 * camera and sketchpad. Each click handler starts an activity under its own request code, and
 * onActivityResult sends each result to its handler by that code. Most handlers end in the
 * inherited addLocalFile; library picks end in the abstract onLibraryItemAdded. Taking a photo is
 * a two-step flow: the camera writes to a path kept in mCameraResultFilePath, which survives
 * instance-state saves, and its result opens a crop screen whose output arrives under code 105.
 * Gallery, file and camera clicks first check the read-storage permission and, if it is missing,
 * register the open action as the permission callback before requesting it.
 */
package com.edmodo.androidlibrary;

import com.edmodo.app.page.stream.composer.CameraResultCropWindowActivity;
import com.edmodo.app.page.stream.composer.SketchpadActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.composer.CreateLinkActivity;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.CameraUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.GalleryUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackSketch;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Common fragment for attachments upload logics.
 */
public abstract class BaseAttachmentsUploadFragment extends S3UploadFragment implements SketchTrackingUtil.SketchInitiator {
	/**
	 * Set just before the camera is started and cleared once the crop screen takes the image, so
	 * it is non-null only while a capture is pending.
	 */
	protected String mCameraResultFilePath;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restores the pending camera path so a photo result can still be handled if the fragment
		// was recreated while the camera app was open.
		if (savedInstanceState != null) {
			mCameraResultFilePath = savedInstanceState.getString("camera_result_file_path");
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		outState.putString("camera_result_file_path", mCameraResultFilePath);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes match those passed when each picker was started; 108 (link) is consumed here
		// without action, and unknown codes go to the parent class.
		switch (requestCode) {
			case 103:
				onSelectFromGalleryResult(resultCode, data);
				break;
			case 804:
				onTakePhotoResult(resultCode, data);
				break;
			case 105:
				onCropImageResult(resultCode, data);
				break;
			case 107:
				onAddDeviceFileResult(resultCode, data);
				break;
			case 106:
				onAddLibraryItemResult(resultCode, data);
				break;
			case 109:
				onDrawSketchResult(resultCode, data);
				break;
			case 108:
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * May receive null when the result carried none of the known library extras.
	 */
	protected abstract void onLibraryItemAdded(Attachable libraryItem);

	@Override
	public void onDestroyView() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Temp upload files are deleted on an IO thread so view teardown does not wait on disk
			// work; the emitted value and any error are ignored.
			Single.create(
					(SingleOnSubscribe<String>) singleEmitter -> {
						FileUtil.deleteTempUploadFiles(activity);
						singleEmitter.onSuccess("");
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							value -> {},
							error -> {});
		}
		super.onDestroyView();
	}

	public void onAddFileFromLibraryClick() {
		// Outside the classroom app this click does nothing.
		if (BaseEdmodoContext.isClassroomApp()) {
			Intent intent = new Intent("com.edmodo.classroom.AttachFromLibrary");
			ActivityUtil.startActivityForResult(this, intent, 106);
		}
	}

	public void onAddFileFromDeviceClick() {
		if (!PermissionsUtil.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
			// If the permission is not granted, after permission is granted, successful permission request
			// callback shall open file picker
			FragmentExtension.setPermissionCallback(this, this::openFilePicker);
			// The callback has to be registered before the request so a grant can resume the right
			// action.
			requestReadExternalStoragePermission();
		} else {
			// If the permission is granted, open the file picker
			openFilePicker();
		}
	}

	public void onDrawSketchClick() {
		Intent intent = SketchpadActivity.createIntent(getPostType());
		ActivityUtil.startActivityForResult(this, intent, 109);
	}

	public void onAddLinkClick() {
		Intent intent = CreateLinkActivity.createIntent(getActivity(), null);
		ActivityUtil.startActivityForResult(this, intent, 108);
	}

	public void onOpenGalleryClick() {
		if (!PermissionsUtil.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
			// If the permission is not granted, after permission is granted, successful permission request
			// callback shall open gallery
			FragmentExtension.setPermissionCallback(this, this::openImageGallery);
			requestReadExternalStoragePermission();
		} else {
			// If the permission is granted, open the gallery
			openImageGallery();
		}
	}

	public void onTakePhotoClick() {
		if (!PermissionsUtil.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
			// If the permission is not granted, after permission is granted, successful permission request
			// callback shall open camera app
			FragmentExtension.setPermissionCallback(this, this::openCameraApp);
			requestReadExternalStoragePermission();
		} else {
			openCameraApp();
		}
	}

	protected void onTakePhotoResult(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			// If the full size camera image can be obtained, start crop window activity.
			Intent intent = CameraResultCropWindowActivity.createIntent(mCameraResultFilePath, null, true);
			ActivityUtil.startActivityForResult(this, intent, 105);
			mCameraResultFilePath = null;  // The crop window activity deals with the camera image from here.
		}
		// Otherwise, nothing happens.
	}

	protected void onSelectFromGalleryResult(int resultCode, Intent result) {
		// Results with no URI are ignored.
		if (resultCode == Activity.RESULT_OK && result != null && result.getData() != null) {
			// Before presenting the selected result to user, need to determine if the image is local or in the
			// cloud (e.g. Google photos). If it is in the cloud, we need to make a local copy in order to crop
			// it and upload it to server.
			Uri uri = result.getData();
			if (FileUtil.isLocalFile(uri)) {
				addLocalFile(uri);
			} else {
				// A copy that is missing or has zero length is treated as no access to the
				// resource, so nothing is attached.
				File writeToTempFile = FileUtil.writeToTempFile(uri);
				if (writeToTempFile == null || !writeToTempFile.exists() || writeToTempFile.length() <= 0) {
					ToastUtil.showLong(R.string.do_not_have_permission_access_resource);
				} else {
					addLocalFile(Uri.fromFile(writeToTempFile));
				}
			}
		}
	}

	protected void onCropImageResult(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK && result != null && result.getData() != null) {
			addLocalFile(result.getData());
		}
	}

	protected void onAddDeviceFileResult(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			addLocalFile(result.getData());
		}
	}

	protected void requestReadExternalStoragePermission() {
		PermissionsUtil.checkAndRequestPermissions(getActivity(), R.string.read_external_storage_permission_message,
				"android.permission.READ_EXTERNAL_STORAGE");
	}

	protected void onAddLibraryItemResult(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			Attachable libraryItem;
			// Extras are checked in order, so if several are present the plain library item wins,
			// then OneDrive, then Google Drive.
			if (result.hasExtra("library_item")) {
				libraryItem = result.getParcelableExtra("library_item");
			} else if (result.hasExtra("onedrive_library_item")) {
				libraryItem = result.getParcelableExtra("onedrive_library_item");
			} else if (result.hasExtra("google_drive_library_item")) {
				libraryItem = result.getParcelableExtra("google_drive_library_item");
			} else {
				libraryItem = null;
				ExceptionLogUtil.log(new IllegalStateException("Library item was not returned."));
			}

			onLibraryItemAdded(libraryItem);
		}
	}

	protected void onDrawSketchResult(int resultCode, Intent result) {
		// Skipped when the fragment is no longer attached, since the activity is needed for the
		// permission grant and file creation.
		if (resultCode == Activity.RESULT_OK && isAdded() && getActivity() != null) {
			Uri resultUri = result.getData();
			FragmentActivity activity = getActivity();
			PermissionsUtil.grantUriPermission(activity, resultUri);

			LocalFile localFile = com.edmodo.androidlibrary.util.AttachmentsUtil.createLocalFile(activity, resultUri, true);

			// A tracking event with the post type is sent before the sketch is attached.
			new TrackSketch.SketchAttached().send(getPostType());

			addLocalFile(localFile);
		}
	}

	private void openCameraApp() {
		// If no file can be created, the camera is not started; the user sees a toast and the
		// failure is logged.
		File imageFile = CameraUtil.createExternalImageFile(getContext());
		if (imageFile != null) {
			mCameraResultFilePath = imageFile.getAbsolutePath();

			Intent intent = CameraUtil.createImageCaptureIntent(getActivity(), imageFile);
			ActivityUtil.startActivityForResult(this, intent, 804);
		} else {
			ToastUtil.showShort(R.string.error_creating_file);
			ExceptionLogUtil.log(new NullPointerException("Error creating camera output image file."));
		}
	}

	private void openImageGallery() {
		ActivityUtil.startActivityForResult(this, GalleryUtil.getPickImageFromGalleryIntent(), 103);
	}

	private void openFilePicker() {
		ActivityUtil.startActivityForResult(this, ActivityUtil.createFilePickerIntent(), 107);
	}
}
