/*
 * Shows one student's turned-in assignment and lets the grader enter and submit a score and a
 * total. On a fresh start, onCreate requests the assignment from the service and shows a wait
 * indicator. After a configuration change, it restores the assignment from the retained object and
 * fills the screen at once. When the fetch succeeds, onServiceResponse fills the grade header,
 * totals, content and attachment lists; when a grade post succeeds, it closes the screen with
 * RESULT_OK. Every fill method reads mAssignment, so they may only run once it is set.
 */
package com.seltadex.edmodo.grades;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.seltadex.edmodo.download.DownloadManager;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.LogUtil;

public class GradeAssignmentActivity extends BaseActivity {

	public static final String EXTRA_ASSIGNMENT_ID = "assignment_id";
	public static final String EXTRA_GROUP_ID = "group_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_TITLE = "assignment_name";
	
	private TurnedInAssignment mAssignment;
	private int mUserId;
	private int mAssignmentId;
	private int mGroupId;
	private EditText mTxtScore;
	private EditText mTxtTotal;
	private TextWatcher mTextWatcher;
	private Button mBtnGrade;
	
	/**
	 * Both fields share this one instance, so an edit to either field re-evaluates the submit
	 * button.
	 */
	private class GradeTextWatcger implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			checkEnableGradeButton();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Default result, so leaving without a successful post reports cancellation to the caller.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.grade_assignment_activity);	
		mTextWatcher = new GradeTextWatcger();
		
		
		mTxtScore = (EditText) findViewById(R.id.editGrade);
		mTxtTotal = (EditText) findViewById(R.id.editGradeMax);
		
		mTxtScore.addTextChangedListener(mTextWatcher);
		mTxtTotal.addTextChangedListener(mTextWatcher);
		
		// Stays hidden until setGrade has an assignment to show in it.
		findViewById(R.id.layoutGrade).setVisibility(View.GONE); //  Will be visible if fully initialized
		
		// Non-null only when the activity is recreated after a configuration change, carrying what
		// onRetainNonConfigurationInstance returned.
		ConfigurarionObject obj = (ConfigurarionObject)getLastNonConfigurationInstance();
		String assignmentName = getIntent().getStringExtra(EXTRA_TITLE);
		LogUtil.logDebug(this.getClass(), "Assignment Title " + assignmentName);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(assignmentName);
		
		mBtnGrade = (Button)findViewById(R.id.btnSubmitGrade);
		// Starts disabled; checkEnableGradeButton enables it once both fields hold text.
		mBtnGrade.setEnabled(false);
		mBtnGrade.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				postGrade();
			}
		});
		
		// Hides the keyboard now and, through the window mode below, keeps it from opening by
		// itself on start.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(findViewById(R.id.editGrade).getWindowToken(), 0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		

		// A retained object with a null assignment means the earlier fetch never finished, so the
		// assignment is fetched again; ids missing from the intent default to 0.
		if (obj == null || obj.getAssignment() == null) {
			showWaitIndicator();
			mGroupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
			mUserId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
			mAssignmentId = getIntent().getIntExtra(EXTRA_ASSIGNMENT_ID, 0);
			mEdmodoManager.getTurnedinAssignmentForUser(mGroupId, mUserId, mAssignmentId);
		} else {
			mAssignment = obj.getAssignment();
			mUserId = obj.getUserId();
			// Needed by postGrade after a configuration change
			mAssignmentId = getIntent().getIntExtra(EXTRA_ASSIGNMENT_ID, 0);
			// setGrade runs first because it makes layoutGrade visible; the fields are then
			// prefilled and the attachments listed.
			setGrade();
			setDefaultTotal();
			setContent();
			setLinks();
			setEmbeds();
			setFiles();
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// mAssignment may still be null here if the fetch is pending; onCreate handles that by
		// fetching again.
		return new ConfigurarionObject(mAssignment, mUserId);
	}
	
	@Override
	public void onServiceResponse(boolean bStatus, String serviceAction, Bundle data) {

		
		// Enum valueOf throws IllegalArgumentException for an action string that matches no
		// constant.
		switch (ServiceHelper.ServiceAction.valueOf(serviceAction)) {

		case ACTION_GET_TURNEDIN_ASSIGNMENT_FOR_USER:
			hideWaitIndicator();
			// On failure only the wait indicator is hidden, and the screen stays empty.
			if (bStatus) {
				mAssignment = (TurnedInAssignment) data.getParcelable("assignment");

				this.setLinks();
				this.setEmbeds();
				this.setFiles();
				this.setGrade();
				this.setDefaultTotal();
				this.setContent();
			} 
			break;
			
		case  ACTION_POST_GRADE:
			hideWaitIndicator();
			if (bStatus) {
				hideWaitIndicator();
				// Only a successful post closes the screen; on failure the entered values remain,
				// so the user can submit again.
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
		
		// The base class also sees every response after the local handling.
		super.onServiceResponse(bStatus, serviceAction, data);
	}

	/**
	 * Ungraded with a default total prefills only the total; graded prefills both score and total;
	 * ungraded without a default changes nothing. For example, ungraded with default total "100"
	 * shows 100 and an empty score, so the button stays disabled until a score is typed.
	 */
	private void setDefaultTotal() {
		if (!mAssignment.getGrade().isGraded() && mAssignment.getGrade().getDefaultTotal() != null) {
			EditText txtTotal = (EditText)findViewById(R.id.editGradeMax);
			txtTotal.setText(mAssignment.getGrade().getDefaultTotal());
		}	
		else if (mAssignment.getGrade().isGraded()) {
		    EditText txtTotal = (EditText)findViewById(R.id.editGradeMax);
			txtTotal.setText(mAssignment.getGrade().getTotal());
			EditText txtGrade = (EditText)findViewById(R.id.editGrade);
			txtGrade.setText(mAssignment.getGrade().getScore());
		}
		
		// Called explicitly because when neither branch sets text, the watcher never fires.
		checkEnableGradeButton();
	}

	private void setGrade() {
		View v = findViewById(R.id.layoutGrade);
		// Reuses the list-cell binder on the embedded layoutGrade view at position 0, then
		// overrides the name color for this screen.
		GradesForAssignmentListCell cell = new GradesForAssignmentListCell(
				v, 0, this);
		cell.setGrade(mAssignment.getGrade(), mUserId);
		v.setVisibility(View.VISIBLE);
		TextView txtName = (TextView)v.findViewById(R.id.txtName);
		txtName.setTextColor(getResources().getColor(R.color.default_text));

	}

	private void setContent() {
		// Skips content equal to the text "null" in any case; empty content is set but its view's
		// visibility is left unchanged.
		if (!mAssignment.getContent().equalsIgnoreCase("null")) {
			
			 TextView txtContent = (TextView)findViewById(R.id.txtContent);
			 txtContent.setText(mAssignment.getContent());
			 if (mAssignment.getContent().length() > 0) {
				 
				 txtContent.setVisibility(View.VISIBLE);
				 }
			 }
	}

	private void setLinks() {
		LinearLayout linksLayout = (LinearLayout) findViewById(R.id.layout_links);

        // Attachment sections show only when their list is non-empty and are otherwise removed
        // from layout; setEmbeds and setFiles follow the same pattern.
        if (mAssignment.getLinks().size() > 0) {

				linksLayout.setVisibility(View.VISIBLE);

				LinkAttachedItems links = new LinkAttachedItems(
						mAssignment.getLinks(), linksLayout,
						new OnLinkClickListener() {

							@Override
							public void onLinkClick(String url) {
								GradeAssignmentActivity.this.onLinkClick(url);
							}
						}, this);
				links.populateItems();
			} else {
				linksLayout.setVisibility(View.GONE);
			}
	}

	private void setEmbeds() {
		LinearLayout embedsLayout = (LinearLayout) findViewById(R.id.layout_embeds);

        if (mAssignment.getEmbeds().size() > 0) {
				embedsLayout.setVisibility(View.VISIBLE);
				EmbedAttachedItems embeds = new EmbedAttachedItems(
						mAssignment.getEmbeds(), embedsLayout,
						new OnEmbedClickListener() {

							@Override
							public void onEmbedClick(String embedCode, String type) {
								GradeAssignmentActivity.this.onEmbedClick(embedCode, type);
							}
						}, this);
				embeds.populateItems();
			} else {
				embedsLayout.setVisibility(View.GONE);
			}
	}

	private void setFiles() {
		LinearLayout filesLayout = (LinearLayout) findViewById(R.id.layout_files);

		if (mAssignment.getFiles().size() > 0) {
				filesLayout.setVisibility(View.VISIBLE);
				FileAttachedItems files = new FileAttachedItems(
						mAssignment.getFiles(), filesLayout,
						new OnFileClickListener() {

							@Override
							public void onFileClick(FileBase file) {
								// Relies on every entry in the assignment's file list being an
								// EdmodoFile.
								EdmodoFile selectedFile = (EdmodoFile)file;
								// A non-empty preview URL opens the web preview. Otherwise the
								// file is downloaded only if DownloadManager gives a type for the
								// last path segment, for example "report.pdf"; if not, dialog 46
								// is shown.
								if (selectedFile.getPreviewUrl().length() > 0) {
									GradeAssignmentActivity.this.onWebPreviewClick(selectedFile.getPreviewUrl());
								} else {
									Uri uri = Uri.parse(selectedFile.getUrl());
									String fileName = uri.getLastPathSegment();
									String test = DownloadManager.getType(fileName);
									if (test != null) {
										// Ampersands are stored escaped as "---AMP---"
										String decodedUrl = selectedFile.getUrl()
												.replaceAll("---AMP---", "&");
										downloadFile(Uri.parse(decodedUrl),
												selectedFile.getId());
									} else {
										showDialog(46);
									}
								}
							}
						}, this);
				files.populateItems();
			} else {
				filesLayout.setVisibility(View.GONE);
			}
	}
	
	private void postGrade() {
		
		// Score and total are sent as raw text; the button guard only ensures that neither is
		// empty.
		String score = mTxtScore.getText().toString();
		String total = mTxtTotal.getText().toString();
		
		mEdmodoManager.postGrade(mAssignmentId, mUserId, score, total);
		showWaitIndicator();
	}

	/**
	 * Immutable pair kept across configuration changes so the assignment and user need not be
	 * fetched again.
	 */
	private class ConfigurarionObject {
		private final TurnedInAssignment mAssignment;
		private final int mUserId;
		
		public ConfigurarionObject(TurnedInAssignment assignment, int uid) {
			mAssignment = assignment;
			mUserId = uid;
		}
		
		public TurnedInAssignment getAssignment() {
			return mAssignment;
		}
		
		public int getUserId() {
			return mUserId;
		}
	}
	
	/**
	 * Checks only for emptiness, not for numbers: score "8" with total "" disables the button,
	 * while "a" and "b" would enable it.
	 */
	private void checkEnableGradeButton() {
		if (mTxtScore.getText().toString().length() > 0 
			&& mTxtTotal.getText().toString().length() > 0) {
			mBtnGrade.setEnabled(true);
		} else {
			mBtnGrade.setEnabled(false);
		}
	}
	
}
