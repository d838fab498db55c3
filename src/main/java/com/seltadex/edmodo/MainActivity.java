/*
 * Builds the app's main tabbed screen once a stored session is confirmed, and otherwise sends the
 * user to the login screen. Each of the three tabs pairs an inflated indicator layout with an
 * Intent that launches the activity hosting its content. The spotlight tab's count label is handed
 * to SpotlightActivity before that tab is added. The activity registers itself with EdUtils as the
 * current activity on creation and on every start, and returns the Session singleton across
 * configuration changes.
 */
package com.seltadex.edmodo;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.seltadex.edmodo.util.EdUtils;

public class MainActivity extends TabActivity
{	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Registered before the session check, so it happens on both the login path and the tab
        // path.
        EdUtils.setCurrentActivity(this);
        
        setContentView(R.layout.main_tabs);
        
        // Without a stored session no tabs are added and control passes to the login screen.
        if (!Session.getInstance().isSessionExists(getApplicationContext()))
        {
        	EdUtils.switchToActivity(this, LoginActivity.class);
        }
        else
        {
	        TabHost tabHost = getTabHost(); // The activity TabHost
	        TabHost.TabSpec spec; // Resusable TabSpec for each tab
	        Intent intent; // Reusable Intent for each tab
	        
	        LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View view;
	        
	        // Home Tab
	        view = inflator.inflate(R.layout.home_tab, null);
			intent = new Intent().setClass(this, StreamActivity.class);
			spec = tabHost.newTabSpec("home").setIndicator(view).setContent(intent);
	        tabHost.addTab(spec);
	        
	        // Spotlight Tab
	        view = inflator.inflate(R.layout.spotlight_tab, null);
	        TextView spotlightTabText = (TextView)view.findViewById(R.id.spotlight_tab_count);
	        // The count label lives in this tab's indicator, which this activity inflates, so it
	        // reaches SpotlightActivity through a static setter before the tab exists.
	        SpotlightActivity.setSpotlightDisplayView(spotlightTabText);
			intent = new Intent().setClass(this, SpotlightActivity.class);
	        spec = tabHost.newTabSpec("spotlight").setIndicator(view).setContent(intent);
	        tabHost.addTab(spec);
	        
	        // Groups Tab
	        view = inflator.inflate(R.layout.groups_tab, null);
	        intent = new Intent().setClass(this, GroupsActivity.class);
	        spec = tabHost.newTabSpec("groups").setIndicator(view).setContent(intent);
	        tabHost.addTab(spec);
	
	        // The order of addTab calls fixes the indexes, with home at 0, spotlight at 1 and
	        // groups at 2, and the saved index picks among them.
	        tabHost.setCurrentTab(AppSettings.lastUsedTab(getApplicationContext()));
        }
        
    }
    
    @Override
    public Object onRetainNonConfigurationInstance()
    {
      // Hands the Session singleton to the platform so it is carried over a configuration-driven
      // restart.
      return Session.getInstance();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();

    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    	// Re-registers on each start, so this activity becomes current again when the user returns
    	// to it.
    	EdUtils.setCurrentActivity(this);
    }

}
