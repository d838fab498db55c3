/*
 * Base for grade screens: it hides the wait indicator when grade or assignment requests for a
 * group come back, and closes the screen when the loading dialog is cancelled. SetGroupNameTask
 * looks up one group by id off the UI thread, then writes that group's name and color into the
 * txtGroupName view.
 */
package com.seltadex.edmodo.grades;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.widget.TextView;

import com.seltadex.edmodo.BaseActivity;
import com.seltadex.edmodo.R;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Group;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.DatabaseUtil;

public abstract class GradesBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onServiceResponse(boolean isSuccess, String action, Bundle extraValues) {
        // valueOf throws IllegalArgumentException if action is not the exact name of a
        // ServiceAction constant.
        switch(ServiceHelper.ServiceAction.valueOf(action)) {
            case ACTION_GET_GRADES_FOR_GROUP:
            case ACTION_GET_ASSIGNMENTS_FOR_GROUP: {
                hideWaitIndicator();
                break;
            }
            default: {
                break;
            }
        }

        // Runs for every action, after any hiding above.
        super.onServiceResponse(isSuccess, action, extraValues);
    }

    /**
     * Handle the cancel event for loading data dialog.
     */
    @Override
    protected void onCancelWaitDialog() {
        // Cancelling the wait dialog ends this activity before the base class handles the cancel.
        finish();
        super.onCancelWaitDialog();
    }

    /**
     * Set the text in the group name view from the stored group.
     */
    protected class SetGroupNameTask extends AsyncTask<Integer, Void, Group> {
        @Override
        protected Group doInBackground(Integer... params) {
            // Expects one group id as the first argument; calling execute with none throws here.
            int groupId = params[0];
            ContentResolver resolver = getContentResolver();
            Cursor cursor = null;
            try {
                cursor = resolver.query(DataProvider.Groups.CONTENT_URI, DatabaseUtil.Projections.GROUP_PROJECTION, BaseColumns._ID + " = " + groupId, null, null);
                // A null cursor or no matching row yields null, which onPostExecute takes as
                // nothing to show.
                if(cursor == null || !cursor.moveToFirst()) {
                    return null;
                }

                return new Group(cursor);
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        protected void onPostExecute(Group result) {
            if(result == null) {
                return;
            }
            TextView txtGroupName = (TextView) findViewById(R.id.txtGroupName);
            txtGroupName.setText(" " + result.getName());
            // parseColor throws IllegalArgumentException if the stored color string cannot be
            // parsed.
            txtGroupName.setTextColor(Color.parseColor(result.getColor()));

            super.onPostExecute(result);
        }
    }
}
