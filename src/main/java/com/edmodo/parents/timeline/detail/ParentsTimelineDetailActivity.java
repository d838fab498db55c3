/*
 * Pages through a list of timeline items for parents and carries the selected parent stream
 * source. createIntent packs the item list through CacheHelper, along with the start index, title
 * and stream source. The stream source is restored in onCreate and written back by both save-state
 * overloads. As a StreamSourceSelector, it lets child fragments read that source through their
 * context. Its adapter sends quiz and assignment items to the parent fragments and everything else
 * to the base adapter.
 */
package com.edmodo.parents.timeline.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.detail.TimelineDetailActivity;
import com.edmodo.library.util.cache.CacheHelper;
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector;

import java.util.List;

public class ParentsTimelineDetailActivity extends TimelineDetailActivity implements StreamSourceSelector {

    /**
     * Null when the launching intent carried no stream source; getSelectedStreamSource hands it
     * out as is.
     */
    ParentStreamSource mStreamSource;

    public static Intent createIntent(Context context, List<TimelineItem> timelineItems,
            int currentIndex, String title, ParentStreamSource streamSource) {
        Intent intent = new Intent(context, ParentsTimelineDetailActivity.class);
        CacheHelper.putParcelListCache(intent, intent, "timeline_item", timelineItems);
        intent.putExtra("current_index", currentIndex);
        intent.putExtra("detail_title", title);
        intent.putExtra("stream_source", streamSource);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null saved state means a fresh launch, so the source comes from the intent; after
        // recreation it comes from the saved Bundle.
        if (savedInstanceState == null) {
            mStreamSource = (ParentStreamSource) getIntent().getParcelableExtra("stream_source");
        } else {
            mStreamSource = (ParentStreamSource) savedInstanceState.getParcelable("stream_source");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the value is in the Bundle the framework saves.
        outState.putParcelable("stream_source", mStreamSource);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The persistable overload writes the same key, so the source survives whichever save path
        // runs.
        outState.putParcelable("stream_source", mStreamSource);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected PagerAdapter getAdapter(List<TimelineItem> items) {
        // Replaces the base adapter so quiz and assignment pages get the parent fragments.
        return new ParentsTimelineDetailPagerAdapter(getSupportFragmentManager(), items);
    }

    @Override
    public ParentStreamSource getSelectedStreamSource() {
        return mStreamSource;
    }

    private static class ParentsTimelineDetailPagerAdapter extends TimelineDetailPagerAdapter {

        ParentsTimelineDetailPagerAdapter(FragmentManager fragmentManager, List<TimelineItem> items) {
            super(fragmentManager, items);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from the item at the same index in the list passed to the
            // adapter.
            TimelineItem timelineItem = mTimelineItems.get(position);
            // Content type 3 is a quiz, 1 is an assignment
            switch (timelineItem.getContentType()) {
                case ApiTypes.QUIZ:
                    return ParentsQuizDetailFragment.newInstance(timelineItem);
                case ApiTypes.ASSIGNMENT:
                    return ParentsAssignmentDetailFragment.newInstance(timelineItem);
                default:
                    // Any other content type keeps the base adapter's fragment.
                    return super.getItem(position);
            }
        }
    }
}
