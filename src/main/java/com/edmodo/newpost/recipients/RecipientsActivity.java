package com.edmodo.newpost.recipients;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

/**
 * Base class for the different flows of selecting recipients for a posting.
 */
public abstract class RecipientsActivity extends SingleFragmentActivity {

    /**
     * A list of {@link BaseRecipient}s that were and/or are selected.
     */
    public static final String KEY_SELECTED_RECIPIENTS = "selected_recipients";
    /**
     * Intent extra holding the list of Community objects passed to the activity.
     */
    protected static final String KEY_COMMUNITIES = "communities";
    /**
     * Intent extra with the starting selection; it is only read when there is no saved state.
     */
    protected static final String KEY_INIT_SELECTED_RECIPIENTS = "init_selected_recipients";

    private static final int MENU_ID = R.menu.select_recipients_menu;

    /**
     * Null when the starting intent carried no communities extra.
     */
    private ArrayList<Community> mCommunities;

    /**
     * A list of {@link BaseRecipient}s that have been selected thus far. This is a reference to
     * the actual list, so any changes here will be global.
     */
    private ArrayList<BaseRecipient> mSelectedRecipients = new ArrayList<>();

    /**
     * NOT DEFENSIVE
     */
    public ArrayList<Community> getCommunities() {
        return mCommunities;
    }

    /**
     * Returns the live list, not a copy; adapters read it to decide which rows are checked.
     */
    public ArrayList<BaseRecipient> getSelectedRecipients() {
        return mSelectedRecipients;
    }

    public void addRecipient(BaseRecipient recipient) {
        // Null recipients are ignored, so the list never holds null; duplicates are not filtered.
        if (recipient != null)
            mSelectedRecipients.add(recipient);
    }

    public void removeRecipient(BaseRecipient recipient) {
        if (recipient != null)
            mSelectedRecipients.remove(recipient);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MENU_ID, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.mnu_done:
                Intent data = new Intent();
                // The whole current selection is returned to the caller, empty if nothing was
                // picked.
                data.putParcelableArrayListExtra(KEY_SELECTED_RECIPIENTS, getSelectedRecipients());
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the intent on every create; communities are not put into saved state.
        mCommunities = getIntent().getParcelableArrayListExtra(KEY_COMMUNITIES);
        // Retrieve the saved selected recipients if possible, otherwise, check if there are any
        // initially specified ones from the intent.
        if (savedInstanceState != null) {
            // Replaces the field's initial empty list, so every create path must supply a list
            // here.
            mSelectedRecipients = savedInstanceState.getParcelableArrayList(KEY_SELECTED_RECIPIENTS);
        } else {
            mSelectedRecipients = getIntent().getParcelableArrayListExtra(KEY_INIT_SELECTED_RECIPIENTS);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the current selected recipients so we can restore the selected states when we go
        // back to this activity.
        outState.putParcelableArrayList(KEY_SELECTED_RECIPIENTS, mSelectedRecipients);
    }

    protected void clearSelectedRecipients() {
        mSelectedRecipients.clear();
    }

    /**
     * True as soon as any selected recipient is a Community; false for an empty selection.
     */
    protected boolean hasSelectedCommunityRecipient() {
        boolean hasCommunity = false;
        for (BaseRecipient recipient : mSelectedRecipients) {
            if (recipient instanceof Community) {
                hasCommunity = true;
                break;
            }
        }
        return hasCommunity;
    }

}
