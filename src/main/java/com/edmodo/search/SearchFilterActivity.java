/*
 * Hosts the search filter screen. createIntent stores the filter list under the "filters" extra,
 * and createMainContentFragment reads it back and hands a fresh ArrayList to SearchFilterFragment.
 * The toolbar gets one close item that finishes with RESULT_CANCELED. An OK result can only come
 * from the fragment.
 */
package com.edmodo.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.datastructure.search.SearchFilter;
import com.edmodo.app.util.Check;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterActivity extends BaseActivity {


    public static Intent createIntent(Context context, List<SearchFilter.Filter> filters) {
        Intent intent = new Intent(context, SearchFilterActivity.class);
        // The cast needs the caller's list to be an ArrayList at runtime; any other List
        // implementation throws ClassCastException here.
        intent.putParcelableArrayListExtra("filters", (ArrayList<? extends Parcelable>) filters);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.edmodo.androidlibrary.R.string.filter_title);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        // Reads the same "filters" key that createIntent writes; this is null when the extra is
        // absent.
        ArrayList<SearchFilter.Filter> filters = intent.getParcelableArrayListExtra("filters");
        // A new ArrayList is built so the fragment receives its own list object rather than the
        // one taken from the intent.
        return SearchFilterFragment.newInstance(new ArrayList<>(Check.orEmpty(filters)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The item uses group 0, id 1 and an empty title; onOptionsItemSelected matches on exactly
        // this group and id.
        MenuItem menuItem = menu.add(0, 1, 0, "");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setIcon(com.seltadex.edmodo.R.drawable.selector_svg_close_black);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the close item is handled here; every other item, including home, falls through to
        // the base class.
        if (item.getGroupId() == 0 && item.getItemId() == 1) {
            setResult(RESULT_CANCELED);
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
