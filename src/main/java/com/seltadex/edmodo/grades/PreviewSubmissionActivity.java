package com.seltadex.edmodo.grades;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltadex.edmodo.BaseActivity;
import com.seltadex.edmodo.R;
import com.seltadex.edmodo.attachitems.EmbedAttachedItems;
import com.seltadex.edmodo.attachitems.FileAttachedItems;
import com.seltadex.edmodo.attachitems.LinkAttachedItems;
import com.seltadex.edmodo.attachitems.OnEmbedClickListener;
import com.seltadex.edmodo.attachitems.OnFileClickListener;
import com.seltadex.edmodo.attachitems.OnLinkClickListener;
import com.seltadex.edmodo.datastructures.EdmodoFile;
import com.seltadex.edmodo.datastructures.FileBase;
import com.seltadex.edmodo.datastructures.grades.TurnedInAssignment;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.DatabaseUtil;

/**
 * A user's turned-in work on an assignment, read-only: the grade (or its state), the text and
 * the attached links, embeds and files, which open as they do in posts.
 */
public class PreviewSubmissionActivity extends BaseActivity {

	public static final String EXTRA_ASSIGNMENT_ID = "assignment_id";
	public static final String EXTRA_POST_ID = "post_id";
	public static final String EXTRA_USER_ID = "user_id";

	private TurnedInAssignment mAssignment;
	private int mUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_submission_activity);

		mUserId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
		int assignmentId = getIntent().getIntExtra(EXTRA_ASSIGNMENT_ID, 0);
		int postId = getIntent().getIntExtra(EXTRA_POST_ID, 0);

		// The assignment's title is the text of its post.
		Post post = DatabaseUtil.getPostFromAllTables(postId, this);
		if (post != null) {
			((TextView) findViewById(R.id.txt_title)).setText(post.getText());
		}
		findViewById(R.id.layoutGrade).setVisibility(View.GONE);

		mAssignment = (TurnedInAssignment) getLastNonConfigurationInstance();
		if (mAssignment == null) {
			showWaitIndicator(true);
			mEdmodoManager.getTurnedinAssignmentForUser(mUserId, assignmentId);
		} else {
			showSubmission();
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return mAssignment;
	}

	@Override
	protected void onCancelWaitDialog() {
		finish();
	}

	@Override
	public void onServiceResponse(boolean success, String action, Bundle data) {
		if (ServiceHelper.ServiceAction.valueOf(action) == ServiceHelper.ServiceAction.ACTION_GET_TURNEDIN_ASSIGNMENT_FOR_USER) {
			hideWaitIndicator();
			// The submission is in the extras only when the call succeeded.
			if (success && data != null && data.containsKey("assignment")) {
				mAssignment = (TurnedInAssignment) data.getParcelable("assignment");
				showSubmission();
			}
		}
		super.onServiceResponse(success, action, data);
	}

	private void showSubmission() {
		View gradeView = findViewById(R.id.layoutGrade);
		GradesForAssignmentListCell cell = new GradesForAssignmentListCell(gradeView, 0, this);
		cell.setGrade(mAssignment.getGrade(), mUserId);
		gradeView.setVisibility(View.VISIBLE);

		TextView txtContent = (TextView) findViewById(R.id.txtContent);
		String content = mAssignment.getContent();
		// The server sends the text "null" for a submission without text.
		if (content != null && content.length() > 0 && !content.equalsIgnoreCase("null")) {
			txtContent.setText(content);
			txtContent.setVisibility(View.VISIBLE);
		} else {
			txtContent.setVisibility(View.GONE);
		}

		LinearLayout linksLayout = (LinearLayout) findViewById(R.id.layout_links);
		linksLayout.removeAllViews();
		if (mAssignment.getLinks().size() > 0) {
			linksLayout.setVisibility(View.VISIBLE);
			new LinkAttachedItems(mAssignment.getLinks(), linksLayout, new OnLinkClickListener() {
				@Override
				public void onLinkClick(String url) {
					PreviewSubmissionActivity.this.onLinkClick(url);
				}
			}, this).populateItems();
		} else {
			linksLayout.setVisibility(View.GONE);
		}

		LinearLayout embedsLayout = (LinearLayout) findViewById(R.id.layout_embeds);
		embedsLayout.removeAllViews();
		if (mAssignment.getEmbeds().size() > 0) {
			embedsLayout.setVisibility(View.VISIBLE);
			new EmbedAttachedItems(mAssignment.getEmbeds(), embedsLayout, new OnEmbedClickListener() {
				@Override
				public void onEmbedClick(String embedCode, String title) {
					PreviewSubmissionActivity.this.onEmbedClick(embedCode, title);
				}
			}, this).populateItems();
		} else {
			embedsLayout.setVisibility(View.GONE);
		}

		LinearLayout filesLayout = (LinearLayout) findViewById(R.id.layout_files);
		filesLayout.removeAllViews();
		if (mAssignment.getFiles().size() > 0) {
			filesLayout.setVisibility(View.VISIBLE);
			new FileAttachedItems(mAssignment.getFiles(), filesLayout, new OnFileClickListener() {
				@Override
				public void onFileClick(FileBase file) {
					EdmodoFile selectedFile = (EdmodoFile) file;
					if (selectedFile.getPreviewUrl().length() > 0) {
						onWebPreviewClick(selectedFile.getPreviewUrl());
					} else {
						// Ampersands are stored escaped as "---AMP---".
						downloadFile(Uri.parse(selectedFile.getUrl().replaceAll("---AMP---", "&")),
								selectedFile.getId());
					}
				}
			}, this).populateItems();
		} else {
			filesLayout.setVisibility(View.GONE);
		}
	}
}
