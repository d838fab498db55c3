package com.seltadex.edmodo.grades;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltadex.edmodo.AttachmentsActivity;
import com.seltadex.edmodo.BaseActivity;
import com.seltadex.edmodo.R;
import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.datastructures.NewAssignmentPostContent;
import com.seltadex.edmodo.datastructures.NewPostLink;

import java.io.File;

import org.json.JSONException;

/**
 * A student's turn-in of an assignment: a text plus attached links and files. The draft is kept
 * in the session while the screen is left (the stream asks before discarding it); Turn In hands
 * it to the service, which posts it and reports the outcome in a notification. Started with
 * "read_stored" from that notification, the screen reopens the stored draft.
 */
public class TurninAssignmentActivity extends BaseActivity {

	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_ASSIGNMENT_ID = "assignment_id";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DATE = "date";
	public static final String EXTRA_READ_STORED = "read_stored";

	private static final int REQUEST_ADD_LINK = 1;
	private static final int REQUEST_ADD_FILE = 2;
	private static final int REQUEST_ATTACHMENTS = 3;

	private NewAssignmentPostContent mContent;
	private EditText mEditContent;
	private Button mBtnAttachments;
	/**
	 * Set by Turn In: the draft is then the service's, and leaving does not store it again.
	 */
	private boolean mTurnedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.turnin_assignment_activity);

		Intent intent = getIntent();
		mContent = (NewAssignmentPostContent) getLastNonConfigurationInstance();
		if (mContent == null) {
			NewAssignmentPostContent stored = getStoredDraft();
			if (intent.getBooleanExtra(EXTRA_READ_STORED, false)) {
				if (stored == null) {
					// The draft was already sent or discarded.
					finish();
					return;
				}
				mContent = stored;
			} else {
				int assignmentId = intent.getIntExtra(EXTRA_ASSIGNMENT_ID, 0);
				int userId = intent.getIntExtra(EXTRA_USER_ID, 0);
				mContent = (stored != null && stored.getAssignmentId() == assignmentId)
						? stored : new NewAssignmentPostContent(assignmentId, userId);
			}
		}

		setText(R.id.txt_title, intent.getStringExtra(EXTRA_TITLE));
		setText(R.id.txtDueDate, intent.getStringExtra(EXTRA_DATE));

		mEditContent = (EditText) findViewById(R.id.editContent);
		if (mContent.getContent() != null) {
			mEditContent.setText(mContent.getContent());
		}
		mBtnAttachments = (Button) findViewById(R.id.btnAttachments);
		updateAttachments();
	}

	private void setText(int viewId, String text) {
		TextView view = (TextView) findViewById(viewId);
		view.setText(text);
		view.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * @return the draft kept in the session, or null when there is none.
	 */
	private NewAssignmentPostContent getStoredDraft() {
		try {
			return new NewAssignmentPostContent(Session.getInstance().getTurninAssignment(this));
		} catch (JSONException e) {
			return null;
		}
	}

	private void storeDraft() {
		mContent.setContent(mEditContent.getText().toString());
		try {
			Session.getInstance().setTurninAssignment(mContent.getJson(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		if (mContent != null && !mTurnedIn) {
			storeDraft();
		}
		super.onPause();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		mContent.setContent(mEditContent.getText().toString());
		return mContent;
	}

	private void updateAttachments() {
		mBtnAttachments.setText(getString(R.string.btn_attachments_count, mContent.getAttachmentsCount()));
		mBtnAttachments.setEnabled(mContent.hasAttchments());
	}

	public void onAddLinkClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, AddLinkToAssignmentActivity.class);
		startActivityForResult(intent, REQUEST_ADD_LINK);
	}

	public void onAddFileClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, REQUEST_ADD_FILE);
	}

	public void onAttachmentsClick(View v) {
		mContent.setContent(mEditContent.getText().toString());
		Intent intent = new Intent();
		intent.setClass(this, AttachmentsActivity.class);
		intent.putExtra(AttachmentsActivity.EXTRA_CONTENT, mContent);
		startActivityForResult(intent, REQUEST_ATTACHMENTS);
	}

	public void onTurnInClick(View v) {
		storeDraft();
		// The service posts the stored draft and drops it once the server has it.
		mEdmodoManager.postAssignment();
		Toast.makeText(this, R.string.toast_turn_in_assignment, Toast.LENGTH_SHORT).show();
		mTurnedIn = true;
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ADD_LINK:
			if (resultCode == RESULT_OK && data != null) {
				mContent.addLink(new NewPostLink(
						data.getStringExtra(AddLinkToAssignmentActivity.EXTRA_URL),
						data.getStringExtra(AddLinkToAssignmentActivity.EXTRA_DESCRIPTION)));
				updateAttachments();
			}
			break;
		case REQUEST_ADD_FILE:
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				// The request uploads files from their path on the device.
				Uri uri = data.getData();
				String path = getPath(uri);
				mContent.addFile(path != null ? Uri.fromFile(new File(path)) : uri);
				updateAttachments();
			}
			break;
		case REQUEST_ATTACHMENTS:
			if (resultCode == RESULT_OK && data != null) {
				NewAssignmentPostContent edited = data.getParcelableExtra(AttachmentsActivity.EXTRA_CONTENT);
				if (edited != null) {
					mContent = edited;
					updateAttachments();
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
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
