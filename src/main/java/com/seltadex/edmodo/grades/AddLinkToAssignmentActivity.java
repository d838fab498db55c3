/*
 * Lets the user enter a link and a description on the inherited link-entry screen and hands both
 * back to the calling activity as a result. It uses an assignment layout with a relabelled button,
 * and the click handler packs both text fields into an intent, sets RESULT_OK and finishes.
 */
package com.seltadex.edmodo.grades;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.UploadLinkActivity;

public class AddLinkToAssignmentActivity extends UploadLinkActivity{

	/**
	 * Extra keys under which the caller reads the entered link and description.
	 */
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_DESCRIPTION = "description";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DITHER, WindowManager.LayoutParams.FLAG_DITHER);
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.assignment_upload_link_activity);
		((Button)findViewById(R.id.btnUploadLinkLibrary)).setText(R.string.btn_attach_link_assign);
	}
	
	@Override
	public void onUploadLinkClick(View v){
		Intent resultIntent = new Intent();
		resultIntent.putExtra(EXTRA_URL, mInputLink.getText().toString());
		resultIntent.putExtra(EXTRA_DESCRIPTION, mInputLinkDescription.getText().toString());
		setResult(RESULT_OK, resultIntent);
		finish();
	}

}
