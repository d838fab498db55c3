/*
 * Hosts a horizontally paged carousel of timeline item details with a zoom-out transformer. The
 * item list comes from a parcel cache on the launching intent, and the starting page comes from
 * the "current_index" extra. TimelineDetailPagerAdapter picks each page's fragment from the item's
 * content type. The pager is narrowed so neighbouring pages show at both edges. Its page margin is
 * derived from that edge width and the transformer's scale.
 */
package com.edmodo.androidlibrary.todo.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.handler.unknown.UnknownDetailFragment;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.StatusBarCompat;
import com.edmodo.app.page.todo.PagerContainer;
import com.edmodo.androidlibrary.widget.RegisteredFragmentStatePagerAdapter;
import com.edmodo.library.ui.util.UiUtil;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.ArrayList;
import java.util.List;

public class TimelineDetailActivity extends BaseActivity {

    // The width of the adjacent page to the margin area.
    public static final int EDGE_WIDTH = 24;
    // The margin area between the detail page.
    public static final int PAGE_MARGIN = 12;

    private static final int LAYOUT_ID = R.layout.activity_timeline_detail_student;

    private TextView mDetailTitleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarStyle(this,
                getResources().getColor(R.color.black_translucent), false);

        Intent intent = getIntent();
        List<?> parcelTimelineItems = CacheHelper.getParcelListCache(intent
                , "timeline_item");
        // A missing cache gives an empty list, so the pager shows no pages. The cast is unchecked,
        // so a wrong element type would only fail when the adapter reads that item.
        List<TimelineItem> timelineItems =
                (parcelTimelineItems == null) ? new ArrayList<TimelineItem>() : (List<TimelineItem>) (List<?>) parcelTimelineItems;
        // Falls back to the first page when the extra is absent.
        int currentIndex = intent.getIntExtra("current_index", 0);

        ImageView closeImageView = (ImageView) findViewById(R.id.image_view_close);
        closeImageView.setOnClickListener(view -> closeActivity());

        String detailTitle = intent.getStringExtra("detail_title");
        mDetailTitleTextView = (TextView) findViewById(R.id.text_view_detail_title);
        mDetailTitleTextView.setText(detailTitle);

        PagerContainer pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        ViewPager viewPager = pagerContainer.getViewPager();
        DisplayMetrics metrics = DeviceUtil.getDisplayMetrics(this);
        // One EDGE_WIDTH is removed on each side. On a 1080 px screen at density 3, 24 dp is 72
        // px, so the pager is 1080 - 144 = 936 px wide.
        int viewPagerWidth = metrics.widthPixels - UiUtil.convertDpToPx(this, EDGE_WIDTH * 2);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The params object is changed in place, and this width is read back below as scaledWidth.
        layoutParams.width = viewPagerWidth;
        // Keeps two pages on each side alive so the visible neighbours are already built.
        viewPager.setOffscreenPageLimit(2);
        PagerAdapter pagerAdapter = getAdapter(timelineItems);
        viewPager.setAdapter(pagerAdapter);

        int scaledWidth = layoutParams.width;
        float diff = 1 - ZoomOutPageTransformer.MIN_SCALE;
        // A shrunk neighbour loses scaledWidth × diff of its width. Subtracting that from the edge
        // width in pixels and halving gives the margin. With the 936 px width above, the margin is
        // (72 - 936 × diff) / 2 and turns negative once 936 × diff exceeds 72. The int cast then
        // truncates it toward zero.
        float pageMarginDp = (UiUtil.convertDpToPx(this, (EDGE_WIDTH)) - (scaledWidth * diff)) / 2;
        viewPager.setPageMargin((int) pageMarginDp);
        // Children are not clipped, so pages can draw outside their bounds while they are scaled
        // and shifted.
        viewPager.setClipChildren(false);

        // Set the current position.
        viewPager.setCurrentItem(currentIndex);

        // Uses the same ZoomOutPageTransformer whose MIN_SCALE drove the margin above, so the
        // scale and the margin must change together.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    /**
     * Protected so subclasses can change what the close button does.
     */
    protected void closeActivity() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return LAYOUT_ID;
    }

    /**
     * Subclasses may return another PagerAdapter. The default builds its pages through the support
     * fragment manager.
     */
    protected PagerAdapter getAdapter(List<TimelineItem> timelineItems) {
        TimelineDetailPagerAdapter pagerAdapter = new TimelineDetailPagerAdapter(
                getSupportFragmentManager(), timelineItems);
        return pagerAdapter;
    }

    /**
     * Get fragment item based on the item type
     */
    public static class TimelineDetailPagerAdapter extends RegisteredFragmentStatePagerAdapter {
        /**
         * Holds a private copy, so later changes to the caller's list do not change the page
         * count.
         */
        protected final List<TimelineItem> mTimelineItems;

        public TimelineDetailPagerAdapter(FragmentManager fragmentManager, List<TimelineItem> timelineItems) {
            super(fragmentManager);

            // A null list gives zero pages instead of failing later in getCount.
            if (timelineItems != null) {
                mTimelineItems = new ArrayList<>(timelineItems);
            } else {
                mTimelineItems = new ArrayList<>();
            }
        }

        @Override
        public Fragment getItem(int position) {
            TimelineItem timelineItem = mTimelineItems.get(position);

            switch (timelineItem.getContentType()) {
                // Event
                case 2:
                    return TimelineEventDetailFragment.newInstance(timelineItem);
                // Task
                case 15:
                    return TimelineTaskDetailFragment.newInstance(timelineItem);
                // Any other content type is logged and shown as an unknown-detail page, so paging
                // past that item still works.
                default:
                    ExceptionLogUtil.log(new RuntimeException("Wrong timeline item type:" +
                            timelineItem.getContentType()));
                    return UnknownDetailFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // The count comes from the same copied list that getItem indexes, so every position
            // from 0 to size - 1 is valid.
            return mTimelineItems.size();
        }
    }
}
