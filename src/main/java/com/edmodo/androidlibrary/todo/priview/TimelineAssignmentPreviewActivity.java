/*
 * Hosts the assignment preview screen: createIntent packs a timeline item under "timeline_item",
 * and createMainContentFragment reads it back to build a TimelineAssignmentPreviewFragment, with a
 * back button shown.
 */
package com.edmodo.androidlibrary.todo.priview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;

public class TimelineAssignmentPreviewActivity extends BaseActivity {
    public static Intent createIntent(Context context, TimelineItem timeLineItem) {
        Intent intent = new Intent(context, TimelineAssignmentPreviewActivity.class);
        intent.putExtra("timeline_item", timeLineItem);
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
        // The key must match createIntent; a missing extra gives null, which is passed on
        // unchanged.
        TimelineItem timelineItem = intent.getParcelableExtra("timeline_item");
        return TimelineAssignmentPreviewFragment.newInstance(timelineItem);
    }
}
