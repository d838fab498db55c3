/*
 * The first sync screen. It shows the institution name and school avatar from Session, with a
 * default drawable as fallback. The user then chooses between linking accounts and the
 * profile-photo path.
 */
package com.edmodo.sync;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

public class SyncStartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //description text
        TextView districtDescription = findViewById(R.id.district_description);
        // The current school name is inserted into the description string.
        districtDescription.setText(getString(R.string.as_part_of_institution, Session.getCurrentUserSchoolName()));

        //load school image
        ImageView schoolImageView = findViewById(R.id.school_image_view);
        String schoolImageUrl = Session.getCurrentUserSchoolAvatarUrl();

        ImageUtil.loadImage(this, schoolImageUrl, R.drawable.default_school_avatar,
                ImageView.ScaleType.FIT_CENTER, schoolImageView);

        //setup buttons
        findViewById(R.id.confirm_button).setOnClickListener(view -> {
            // Each choice finishes this screen so it is not left under the next one; the link
            // screen's back button starts a fresh instance instead.
            startActivity(new Intent(this, SyncLinkAccountsActivity.class));
            finish();
        });

        findViewById(R.id.deny_button).setOnClickListener(view -> {
            startActivity(new Intent(this, SyncProfilePhotoActivity.class));
            finish();
        });
    }

    @Override
    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.activity_sync_start;
    }
}
