/*
 * Hosts the resource list screen. createIntent packs a title and a query map into the intent
 * extras. onCreate applies the title and the back button, and createMainContentFragment passes the
 * query to DiscoverResourceListFragment.
 */
package com.edmodo.androidlibrary.discover2.viewall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;

import java.util.HashMap;

public class DiscoverResourceListActivity extends BaseActivity {
    public static Intent createIntent(Context context,
                                      String title,
                                      HashMap<String, String> query) {
        Intent intent = new Intent(context, DiscoverResourceListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("query", query);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        // Without a title extra, the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }

        ActivityExtension.showBackButton(this, R.drawable.svg_ic_left_arrow_2_black);
    }

    @Override
    protected Fragment createMainContentFragment() {
        HashMap<String, String> query = null;
        // If the extra is not a HashMap, the cast throws, the trace is printed, and the fragment
        // gets a null query; a missing extra also gives null.
        try {
            query = (HashMap<String, String>) getIntent().getSerializableExtra("query");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return DiscoverResourceListFragment.newInstance(query);
    }
}
