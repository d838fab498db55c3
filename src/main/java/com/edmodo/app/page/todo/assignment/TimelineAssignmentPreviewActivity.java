/*
 * Hosts the assignment preview for one timeline item. createIntent stores the item under
 * "timeline_item", and createMainContentFragment reads it back to build the preview fragment;
 * onCreate only adds the back button.
 */
package com.edmodo.app.page.todo.assignment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.model.datastructure.stream.TimelineItem;

/**
 * Activity showing the assignment preview of a timeline item.
 */
public class TimelineAssignmentPreviewActivity extends BaseActivity {

    public static Intent createIntent(Context context, TimelineItem timelineItem) {
        Intent intent = new Intent(context, TimelineAssignmentPreviewActivity.class);
        intent.putExtra("timeline_item", timelineItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // The key must match the one used in createIntent; if the extra is missing, the fragment
        // receives null.
        TimelineItem timelineItem = getIntent().getParcelableExtra("timeline_item");
        return TimelineAssignmentPreviewFragment.newInstance(timelineItem);
    }

}
