/*
 * Collects a link URL and a description, enables the upload button only while both fields hold
 * text, and passes the pair to mEdmodoManager.addLinkToLibrary. When started with shared text in
 * Intent.EXTRA_TEXT, it prefills the link, shows the header and focuses the description, then
 * closes after one upload. Otherwise it clears the fields so another link can be entered. An
 * upload starts from onUploadLinkClick or from the Done key on the description field.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.seltadex.edmodo.service.ServiceHelper;

public class UploadLinkActivity extends UploadBaseActivity {
	private Button mBtnUploadLink;
	protected EditText mInputLink;
	protected EditText mInputLinkDescription;
	/**
	 * Set only when the activity starts with shared text, and it chooses between finishing and
	 * clearing after an upload.
	 */
	private boolean mFinishAfterUpload = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls below, or they would find no views.
		setContentView();
		mBtnUploadLink = (Button) findViewById(R.id.btnUploadLinkLibrary);
		mInputLink = (EditText) findViewById(R.id.inputLink);
		mInputLinkDescription = (EditText) findViewById(R.id.inputLinkDescription);
		
		// Both fields share one watcher, so editing either one rechecks whether both are filled.
		mInputLink.addTextChangedListener(mTextWatcher);
		mInputLinkDescription.addTextChangedListener(mTextWatcher);
		mInputLinkDescription.setOnEditorActionListener(mEditorListener);
		
		CharSequence intentLink = getIntent().getCharSequenceExtra(Intent.EXTRA_TEXT);
		if (intentLink != null) {
			findViewById(R.id.layoutHeader).setVisibility(View.VISIBLE);
			mInputLink.setText(intentLink.toString());
			mInputLinkDescription.requestFocus();
			mFinishAfterUpload = true;
		}
		// Sets the first state, since the watcher runs only on later edits; with no shared text
		// both fields are empty, so the button starts disabled.
		mBtnUploadLink.setEnabled(enableAddButton());
	}

	/**
	 * Protected so a subclass can supply another layout, which must still contain the same view
	 * ids.
	 */
	protected void setContentView() {
		setContentView(R.layout.upload_link_activity);
	}

	@Override
	public void onResume() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
		super.onResume();
	}

	@Override
	protected void onPause() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mInputLink.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mInputLinkDescription.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		super.onPause();
	}
	
	public void onUploadLinkClick(View v) {
		uploadLink();
	}
	
	/**
	 * The request reads the fields before they are cleared; clearing first would send two empty
	 * strings.
	 */
	protected void uploadLink() {
		showUploadToast();
		callUploadLink();
		
		if (mFinishAfterUpload) {
			finish();
		}
		else {
			// Emptying the fields fires the watcher, which disables the button again.
			clearInputFields();
		}
	}
	
	private void callUploadLink() {
		mEdmodoManager.addLinkToLibrary(mInputLink.getText().toString(), mInputLinkDescription.getText().toString());
	}
	
	private void showUploadToast() {
		Toast.makeText(this, R.string.toast_upload_link, Toast.LENGTH_SHORT).show();		
	}
	
	private void clearInputFields() {
		mInputLink.setText("");
		mInputLinkDescription.setText("");
	}
	
	private OnEditorActionListener mEditorListener = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch(actionId) {
			// Applies the same both-fields-filled rule as the button, so Done with an empty field
			// does nothing; returning false leaves the key to default handling.
			case EditorInfo.IME_ACTION_DONE:
				if (enableAddButton()) {
					uploadLink();
				}
				break;
			}
			return false;		
		}
    	
    };
    
    private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			//Enable or disable the upload button based on whether both fields are filled in
			mBtnUploadLink.setEnabled(enableAddButton());
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
    	
    };
    
    boolean enableAddButton()
    {
    	// Only length is checked, so a field holding just spaces counts as filled.
    	return mInputLink.getText().toString().length() > 0 && mInputLinkDescription.getText().toString().length() > 0;
    }
    
    @Override
	public void onServiceResponse(boolean isSuccess, String serviceAction,
			Bundle extraValues) {
		// No action is handled here, so each response goes on to the base class handler below.
		switch(ServiceHelper.ServiceAction.valueOf(serviceAction)) {
			
		}
		super.onServiceResponse(isSuccess, serviceAction, extraValues);
	}
}
