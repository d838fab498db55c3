/*
 * Hosts the timeline filter screen. creatIntent packs an event flag and an optional filter map
 * into extras, and createMainContentFragment reads them back to build TimelineFilterFragment. A
 * missing "show_event" reads as false, and a missing "filter" gives the fragment null.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.seltadex.edmodo.R;

import java.util.HashMap;

public class TimelineFilterActivity extends BaseActivity {

    public static Intent creatIntent(
            Context context, boolean includeEvent, HashMap<Long, Boolean> filter) {
        Intent intent = new Intent(context, TimelineFilterActivity.class);
        intent.putExtra("show_event", includeEvent);
        if (filter != null) {
            intent.putExtra("filter", filter);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on every resume rather than once in onCreate.
        setTitle(R.string.filter);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        boolean includeEvent = intent.getBooleanExtra("show_event", false);
        // HashMap is Serializable, so the map put by creatIntent comes back through
        // getSerializableExtra; the cast is unchecked.
        HashMap<Long, Boolean> filter =
                (HashMap<Long, Boolean>) intent.getSerializableExtra("filter");
        return TimelineFilterFragment.newInstance(includeEvent, filter);
    }
}
