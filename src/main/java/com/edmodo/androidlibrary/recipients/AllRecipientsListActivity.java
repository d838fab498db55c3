/*
 * Hosts AllRecipientsListFragment as its main content. createIntent packs the preselected
 * recipients and the single-select flag into intent extras, and createMainContentFragment reads
 * them back under the same key strings to build the fragment. The fragment also gets a fixed role
 * filter. onCreate only adds the back button on top of the base activity setup.
 */
package com.edmodo.androidlibrary.recipients;

import com.edmodo.app.page.stream.recipients.AllRecipientsListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to wrap around {@link AllRecipientsListFragment}.
 *
 * Use {@link com.edmodo.androidlibrary.recipients.AllRecipientsListActivity#createIntent(Context, List, boolean)}
 * to start this Activity.
 */
public class AllRecipientsListActivity extends BaseActivity {

    //==============================================================================================
    // Public Methods
    //==============================================================================================

    public static Intent createIntent(Context context,
                                      List<BaseRecipient> selectedRecipients,
                                      boolean isSingleSelect) {

        Intent intent = new Intent(context, AllRecipientsListActivity.class);
        // The cast needs the caller's list to really be an ArrayList; any other List
        // implementation throws ClassCastException here.
        intent.putParcelableArrayListExtra("recipients",
                (ArrayList<? extends Parcelable>) selectedRecipients);
        // These key strings must stay equal to the ones read in createMainContentFragment, or the
        // fragment gets null recipients or the default flag.
        intent.putExtra("single_select", isSingleSelect);
        return intent;
    }

    //==============================================================================================
    // Override Methods
    //==============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        ArrayList<BaseRecipient> selectedRecipients = intent.getParcelableArrayListExtra("recipients");
        // If the extra is missing, the fragment falls back to multi-select mode.
        boolean isSingleSelect = intent.getBooleanExtra("single_select", false);

        // The fragment sends this comma-separated role filter with each of its group-membership
        // requests.
        return AllRecipientsListFragment.newInstance(selectedRecipients,
                isSingleSelect,
                "read_write_member,owner,co_teacher"
        );
    }
}
