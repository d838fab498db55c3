/*
 * Confirms the account link with a message that includes the current user's school name from
 * Session. The confirm button opens the main tab screen.
 */
package com.edmodo.sync;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.seltadex.edmodo.R;

public class SyncLinkConfirmationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //title message
        TextView confirmationText = findViewById(R.id.sync_merge_confirmation_text_view);
        String schoolName = Session.getCurrentUserSchoolName();
        confirmationText.setText(getString(R.string.your_passwords_updated_to_institution_password, schoolName));

        //confirm button
        findViewById(R.id.confirm_button).setOnClickListener(v -> {
            // This screen is not finished here, so it stays on the back stack beneath the main
            // screen.
            startActivity(NavigationTabActivity.createIntent());
        });
    }

    @Override
    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.activity_sync_link_confirmation;
    }
}
