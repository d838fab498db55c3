/*
 * Builds the launch intent for the snapshot maker screen and, when the base activity asks for its
 * main content, turns those extras back into a SnapshotMakerFragment. The extra keys written in
 * createIntent must match the keys read in createMainContentFragment, or the value is lost.
 */
package com.edmodo.snapshot.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

public class SnapshotMakerActivity extends BaseActivity {

    public static Intent createIntent(Context context, long groupId,
                                      String level, String subject) {
        Intent intent = new Intent(context, SnapshotMakerActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("level", level);
        intent.putExtra("subject", subject);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        // An intent without "group_id" yields 0 here, and a missing level or subject reaches the
        // fragment as null.
        long groupId = intent.getLongExtra("group_id",
                0L);
        SnapshotMakerFragment snapshotMakerFragment =
                SnapshotMakerFragment.newInstance(groupId, intent.getStringExtra(
                        "level"),
                        intent.getStringExtra("subject"));
        return snapshotMakerFragment;
    }
}
