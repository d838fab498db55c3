package com.seltadex.edmodo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * SearchLinearLayout uses its custom event handler dispatchKeyEventPreIme()
 * to pass the back key to the search activity before the input method sees it.
 */

public class SearchLinearLayout extends LinearLayout {

    /**
     * Static, so all instances share one activity reference and the last setSearchActivity call
     * wins.
     */
    private static SearchActivity mActivity = null;

    public SearchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchLinearLayout(Context context) {
        super(context);
    }
    
    public void setSearchActivity(SearchActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        
        // Returning true consumes the event, so the input method never sees it.
        boolean retVal = true;
        
        // Only respond to events for the back key and only respond
        // if we have a reference to the search activity
        
        if (mActivity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            
            if (state != null){
                
                // Start tracking on the first key down and act on the
                // matching key up.
                
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getRepeatCount() == 0) {
                    // Consuming the first down press keeps the input method from handling the back
                    // key; repeated downs fall through to the default dispatch.
                    state.startTracking(event, this);
                    return retVal;
                    
                } else if (event.getAction() == KeyEvent.ACTION_UP 
                        && !event.isCanceled() 
                        && state.isTracking(event)) 
                {
                    // The event has completed so act upon it
                    
                    mActivity.onBackPressed();
                    return retVal;
                }
            }
        }
        
        // Other keys, and back presses with no activity or dispatcher state, get the default
        // handling.
        retVal = super.dispatchKeyEventPreIme(event);
        
        return retVal;
    }
}
