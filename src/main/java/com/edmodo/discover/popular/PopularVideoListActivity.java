/*
 * Hosts the popular-video list screen. It sets the title and a back arrow, and supplies
 * `PopularVideoListFragment` as the main content. createIntent needs no extras, because the
 * fragment loads its data without arguments.
 */
package com.edmodo.discover.popular;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

public class PopularVideoListActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, PopularVideoListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.edmodo.androidlibrary.R.string.popular_videos);
        ActivityExtension.showBackButton(this, com.seltadex.edmodo.R.drawable.svg_ic_left_arrow_2_black);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Builds a fragment with no publisher or filter; it requests recommended videos on its
        // own.
        return PopularVideoListFragment.newInstance();
    }

}
