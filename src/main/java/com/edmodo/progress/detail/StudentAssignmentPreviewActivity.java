/*
 * Hosts StudentAssignmentPreviewFragment for one timeline item: createIntent stores the item as a
 * parcelable extra, createMainContentFragment reads it back under the same key to build the
 * fragment, and onCreate shows a back button.
 */
package com.edmodo.progress.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;

public class StudentAssignmentPreviewActivity extends BaseActivity {

    public static Intent createIntent(final Context context,
                                      final TimelineItem item) {
        final Intent intent = new Intent(context, StudentAssignmentPreviewActivity.class);
        intent.putExtra("timeline_item", item);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // The key must match the one used in createIntent; a missing extra gives null, which is
        // passed straight to the fragment.
        final TimelineItem timelineItem = getIntent().getParcelableExtra("timeline_item");
        return StudentAssignmentPreviewFragment.newInstance(timelineItem);
    }
}
