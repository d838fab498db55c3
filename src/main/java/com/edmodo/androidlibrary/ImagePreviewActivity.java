/*
 * Full-screen image preview that pages through one or more attachments. The createIntent factories
 * put either a single attachment or a list plus a start position into the intent. onCreate fills a
 * fragment pager adapter from whichever extra is present, with one ImagePreviewFragment per item.
 * The page indicator's listener keeps the activity title and current attachment in step with the
 * selected page.
 */
package com.edmodo.androidlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.library.ui.pageindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImagePreviewActivity extends BasePreviewActivity {

    /**
     * Show individual image
     */
    public static Intent createIntent(Context context, Attachable item, int previewAbility) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("attachment", item);
        intent.putExtra("type", previewAbility);
        return intent;
    }

    /**
     * Show list of images
     */
    public static Intent createIntent(Context context, List<Attachable> items, int position, int previewAbility) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The cast requires the caller's list to be an ArrayList at runtime; any other List type
        // fails here with ClassCastException.
        intent.putParcelableArrayListExtra("attachments", (ArrayList)items);
        intent.putExtra("position", position);
        intent.putExtra("type", previewAbility);
        return intent;
    }

    private ImagePagerAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.image_preview_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);

        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);

        mAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(mAdapter);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // The listener is set on the indicator, which drives the pager, so each page change
        // updates the title and the attachment passed to setAttachment.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle(mAdapter.getTitleForItem(position));
                setAttachment(mAdapter.getAttachment(position));
            }
        });

        // Check how many images we're previewing
        Intent intent = getIntent();
        // When neither extra is present, the adapter stays empty and the title is left unchanged.
        if (intent.hasExtra("attachment")) {
            // mAttachment is inherited and must already hold the single item once super.onCreate
            // has returned.
            mAdapter.add(mAttachment);

            // Set the title of the preview
            setTitle(mAttachment.getTitle());

        } else if (intent.hasExtra("attachments")) {
            List<Attachable> attachments = intent.getParcelableArrayListExtra("attachments");
            mAdapter.addAll(attachments);

            // Defaults to the first page; a position outside the list, such as 3 for three images,
            // makes getAttachment throw below.
            int selectedPosition = intent.getIntExtra("position", 0);
            // Move adapter to the currently selected position
            pager.setCurrentItem(selectedPosition);
            indicator.setCurrentItem(selectedPosition);

            // Set title and attachment for the selected item
            setTitle(mAdapter.getTitleForItem(selectedPosition));
            setAttachment(mAdapter.getAttachment(selectedPosition));
        }
    }

    /**
     * Holds the attachments in display order and builds each page's fragment on demand; items are
     * only appended, and each add notifies the pager so that it reads getCount again.
     */
    private static class ImagePagerAdapter extends FragmentPagerAdapter {

        private List<Attachable> mItems;

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
            mItems = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return ImagePreviewFragment.newInstance(mItems.get(position));
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        public void add(Attachable item) {
            mItems.add(item);
            notifyDataSetChanged();
        }

        public void addAll(Collection<Attachable> items) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        public Attachable getAttachment(int position) {
            return mItems.get(position);
        }

        public String getTitleForItem(int position) {
            return mItems.get(position).getTitle();
        }
    }

}
