package com.seltadex.edmodo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The file tab of UploadTabActivity: uploads one file to the library. The file comes from the
 * EXTRA_URI extra (a path) or is picked here; the upload runs in the service.
 */
public class UploadFileActivity extends UploadBaseActivity {

	private static final int PICK_FILE_REQUEST = 1;

	private TextView mTxtFileName;
	private Button mBtnUpload;
	private String mFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_file_activity);
		mTxtFileName = (TextView) findViewById(R.id.txtFileName);
		mBtnUpload = (Button) findViewById(R.id.btnUploadFileLibrary);

		setFile(getIntent().getStringExtra(UploadTabActivity.EXTRA_URI));
	}

	private void setFile(String path) {
		mFilePath = path;
		if (path != null && path.length() > 0) {
			mTxtFileName.setText(Uri.parse(path).getLastPathSegment());
			mBtnUpload.setEnabled(true);
		} else {
			mTxtFileName.setText(R.string.txt_no_file_chosen);
			mBtnUpload.setEnabled(false);
		}
	}

	public void onChooseFileClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, PICK_FILE_REQUEST);
	}

	public void onUploadFileClick(View v) {
		if (mFilePath == null) {
			return;
		}
		Toast.makeText(this, R.string.uploading_file_wait, Toast.LENGTH_SHORT).show();
		mEdmodoManager.uploadLibraryItem(mFilePath);
		// Like the link tab, the screen stays open for the next upload.
		setFile(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_FILE_REQUEST) {
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				Uri uri = data.getData();
				String path = getPath(uri);
				// Without a media-store path the URI's own path is used.
				setFile(path != null ? path : uri.getPath());
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @return the media-store DATA column of the picked item, or null when it has none.
	 */
	private String getPath(Uri uri) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				return column >= 0 ? cursor.getString(column) : null;
			}
			return null;
		} catch (RuntimeException e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
