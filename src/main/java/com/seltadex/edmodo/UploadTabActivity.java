/*
 * Hosts two tabs, one embedding UploadFileActivity and one embedding UploadLinkActivity, and
 * passes both the same uri and folder id extras from the launching intent. The tab shown first
 * comes from the upload type extra and defaults to the file tab. The home screen button closes the
 * host with a canceled result that carries a home_screen flag.
 */
package com.seltadex.edmodo;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

public class UploadTabActivity extends TabActivity {

	public static final String EXTRA_UPLOAD_TYPE = "upload_type";
	/**
	 * These values are tab indices and match the order in which the tabs are added below: file at
	 * 0, link at 1.
	 */
	public static final int UPLOAD_FILE = 0;
	public static final int UPLOAD_LINK = 1;
	public static final String EXTRA_FOLDER_ID = "folder_id";
	public static final String EXTRA_URI = "uri";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.upload_tab_activity);
		LayoutInflater Inflator = LayoutInflater.from(this);

        TabHost tabHost = getTabHost();
        
        Intent intent;
        TabHost.TabSpec spec;

	    intent = new Intent().setClass(this, UploadFileActivity.class);
	    // getStringExtra returns null when the extra is absent, so each tab then receives null for
	    // that key.
	    intent.putExtra(EXTRA_URI, getIntent().getStringExtra(EXTRA_URI));
	    intent.putExtra(EXTRA_FOLDER_ID, getIntent().getStringExtra(EXTRA_FOLDER_ID));
	    spec = tabHost.newTabSpec(getString(R.string.upload_file_tab_title)).setIndicator(Inflator.inflate(R.layout.upload_tab_file,null)).setContent(intent);
	    tabHost.addTab(spec);
	    intent = new Intent().setClass(this, UploadLinkActivity.class);
	    intent.putExtra(EXTRA_URI, getIntent().getStringExtra(EXTRA_URI));
	    intent.putExtra(EXTRA_FOLDER_ID, getIntent().getStringExtra(EXTRA_FOLDER_ID));
	    spec = tabHost.newTabSpec(getString(R.string.upload_link_tab_title)).setIndicator(Inflator.inflate(R.layout.upload_tab_link,null)).setContent(intent);
	    tabHost.addTab(spec);
	    
	    // For example, launching with UPLOAD_LINK (1) opens the second, link tab.
	    int selectedTab = getIntent().getIntExtra(EXTRA_UPLOAD_TYPE, UPLOAD_FILE);
	    tabHost.setCurrentTab(selectedTab);
	}
	
	public void onHomeScreenClick(View v) {
		Intent i = new Intent();
		i.putExtra("home_screen", true);
		// The caller gets RESULT_CANCELED with home_screen set to true in the result intent.
		setResult(RESULT_CANCELED, i);
		finish();
	}
}
