/*
 * Hosts two tabs, one for grades by group and one for grades by assignment. Each tab gets the
 * group id from this activity's own intent. A Home click, or a child result carrying the
 * home_screen flag, sets a canceled result with that flag and finishes. This lets the flag pass up
 * through each activity started for a result until one acts on it.
 */
package com.seltadex.edmodo.grades;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.seltadex.edmodo.R;

/**
 * Activity to display Grades Tabs
 *
 */
public class GradesTabActivity extends TabActivity {

    public static final String EXTRA_GROUP_ID = "group_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        super.setContentView(R.layout.grades_tab_activity);
        // Used to inflate the custom views that serve as tab indicators.
        LayoutInflater Inflator = LayoutInflater.from(this);

        final TabHost tabHost = getTabHost();
        Intent intent = new Intent().setClass(this, GradesByGroupActivity.class);

        // Passes on the caller's group id, or 0 if none was given.
        intent.putExtra(EXTRA_GROUP_ID, getIntent().getIntExtra(EXTRA_GROUP_ID, 0));
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        TabHost.TabSpec spec = tabHost
                .newTabSpec("groups")
                .setIndicator(
                        Inflator.inflate(R.layout.tab_grades_groups, null))
                .setContent(intent);

        tabHost.addTab(spec);

        // The same variable is reused; the first intent has already been attached to the "groups"
        // tab spec.
        intent = new Intent().setClass(this, GradesForAssignmentActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, getIntent().getIntExtra(EXTRA_GROUP_ID, 0));
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        spec = tabHost
                .newTabSpec("assignments")
                .setIndicator(
                        Inflator.inflate(R.layout.tab_grades_assignments, null))
                .setContent(intent);

        tabHost.addTab(spec);
    }

    /**
     * Handles clicks on Home button
     */
    public void onHomeScreenClick(View v) {
        browseToHomeScreen();
    }
    
    private void browseToHomeScreen(){
    	Intent i = new Intent();
    	i.putExtra("home_screen", true);
    	// When this activity runs inside another activity, the result is set on that parent, since
    	// the parent's result is what reaches its own caller.
    	if(getParent() == null){
    		setResult(RESULT_CANCELED, i);
    	}else{
    		getParent().setResult(RESULT_CANCELED, i);
    	}
    	finish();
    	
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a returned intent with home_screen set to true keeps the chain going; a null intent
		// or a missing flag is left to the default handling.
		if(data != null && data.getBooleanExtra("home_screen", false)){
			browseToHomeScreen();
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
    
    
}
