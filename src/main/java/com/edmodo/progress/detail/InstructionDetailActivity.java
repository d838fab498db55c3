/*
 * Hosts the instruction detail screen for one timeline item. It passes the item and a
 * show-instruction flag from the intent to its fragment, and shows a back button and a fixed
 * instructions title.
 */
package com.edmodo.progress.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.seltadex.edmodo.R;

public class InstructionDetailActivity extends BaseActivity {

    public static Intent createIntent(Context context, TimelineItem timelineItem, boolean ifShowInstruction) {
        Intent intent = new Intent(context, InstructionDetailActivity.class);
        intent.putExtra("timeline_item", timelineItem);
        intent.putExtra("if_show_instruction", ifShowInstruction);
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
        TimelineItem timelineItem = intent.getParcelableExtra("timeline_item");
        // A missing flag defaults to true, so the instructions are shown unless the caller turns
        // them off.
        boolean ifShowInstruction = intent.getBooleanExtra("if_show_instruction", true);
        return InstructionDetailFragment.newInstance(timelineItem, ifShowInstruction);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set in onResume, so the title is applied again each time the screen returns to the
        // foreground.
        setTitle(R.string.instructions);
    }
}
