package com.edmodo;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.edmodo.datastructures.EdmodoItem;
import com.edmodo.network.VolleyManager;
import com.seltadex.edmodo.R;
import com.edmodo.library.ui.pageindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Sub-class this {@link Activity} to load up a list of {@link EdmodoItem}s and display their images for user to view.
 * Config the start activity with the corresponding Extras described in this class. It will then load up the images to
 * display them in a {@link ViewPager} that a user can swipe left/right.
 * 
 */
public abstract class EdmodoItemImagePreviewActivity extends BaseActivity {

    /**
     * EXTRA_ITEM shows one item. EXTRA_ITEMS shows a list, with EXTRA_SELECTED_POSITION as the
     * first page. If both are present, EXTRA_ITEM wins.
     */
    public static final String EXTRA_ITEM = "item";
    public static final String EXTRA_ITEMS = "items";
    public static final String EXTRA_SELECTED_POSITION = "selectedPosition";

    private EdmodoItemImagePagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_activity);
        initViewPagerIndicator();
    }

    private void initViewPagerIndicator() {
        // set up view pager
        final ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        mAdapter = new EdmodoItemImagePagerAdapter(
                getSupportFragmentManager());
        pager.setAdapter(mAdapter);

        // set circle indicator
        final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Keeps the title in step with the page the user swipes to.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                EdmodoItem item = mAdapter.getEdmodoItem(position);
                setTitle(item.getEdmodoItemTitle());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no-op for now
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // no-op for now
            }
        });

        // set up content
        Intent intent = getIntent();
        // With neither extra the pager stays empty and the title is left unchanged.
        if (intent.hasExtra(EXTRA_ITEM)) {
            EdmodoItem item = intent.getParcelableExtra(EXTRA_ITEM);
            mAdapter.add(item);
            setTitle(item);
        } else if (intent.hasExtra(EXTRA_ITEMS)) {
            ArrayList<EdmodoItem> items = intent.getParcelableArrayListExtra(EXTRA_ITEMS);
            // Defaults to 0. The position must index into items, because getEdmodoItem below reads
            // it from the list.
            int selectedPosition = intent.getIntExtra(EXTRA_SELECTED_POSITION, 0);
            // Items go in before setCurrentItem so the pager has pages to move to.
            mAdapter.addAll(items);
            pager.setCurrentItem(selectedPosition);
            indicator.setCurrentItem(selectedPosition);

            EdmodoItem selectedItem = mAdapter.getEdmodoItem(selectedPosition);
            setTitle(selectedItem);
        }
    }

    private void setTitle(EdmodoItem item) {
        setTitle(item.getEdmodoItemTitle());
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has created in the FragmentManager, so getItem
     * runs only for positions that have no fragment yet.
     */
    private static class EdmodoItemImagePagerAdapter extends FragmentPagerAdapter {

        private List<EdmodoItem> mItems = new ArrayList<EdmodoItem>();

        public EdmodoItemImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return EdmodoItemImagePreviewFragment.newInstance(mItems.get(position));
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        /**
         * Add the {@link EdmodoItem} and refresh the UI accordingly.
         * 
         * @param item {@link EdmodoItem} to add.
         */
        public void add(EdmodoItem item) {
            mItems.add(item);
            // ViewPager requires notifyDataSetChanged after every change to the list, or it throws
            // on a count mismatch.
            notifyDataSetChanged();
        }

        /**
         * Add all the {@link EdmodoItem}s from the passed in list to the UI and refresh it accordingly.
         * 
         * @param items {@link EdmodoItem}s to add.
         */
        public void addAll(Collection<EdmodoItem> items) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Find the associated {@link EdmodoItem} at the given position.
         * 
         * @param position
         * @return the {@link EdmodoItem} at the given position.
         */
        public EdmodoItem getEdmodoItem(int position) {
            return mItems.get(position);
        }

    }

    /**
     * Class to display a single {@link EdmodoItem} image onto the {@link ImageView}.
     * 
     * 
     */
    public static class EdmodoItemImagePreviewFragment extends Fragment {

        public static final String ARG_KEY_ITEM = "item";

        /**
         * Creates and initiliazes a {@link EdmodoItemImagePreviewFragment} with the arguments set from the originating
         * item.
         * 
         * @param item
         * @return {@link EdmodoItemImagePreviewFragment}
         */
        public static EdmodoItemImagePreviewFragment newInstance(EdmodoItem item) {
            // The item travels in the arguments bundle, so it is still there when the system
            // recreates the fragment.
            EdmodoItemImagePreviewFragment instance = new EdmodoItemImagePreviewFragment();
            Bundle data = new Bundle();
            data.putParcelable(ARG_KEY_ITEM, item);

            instance.setArguments(data);
            return instance;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            EdmodoItem item = getArguments().getParcelable(ARG_KEY_ITEM);
            final ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


            // The attacher adds zoom and pan. It needs update() whenever the bitmap changes so
            // that it recomputes its matrix.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);

            ImageLoader imgLoader = VolleyManager.getImageLoader();
            // Load errors are ignored, which leaves the page blank.
            imgLoader.get(item.getEdmodoItemUrl(), new ImageLoader.ImageListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer container, boolean immediate) {
                    // Volley can call onResponse first with a null bitmap when the image is not
                    // cached, and again once it has loaded.
                    if (container.getBitmap() != null) {
                        imageView.setImageBitmap(container.getBitmap());
                        attacher.update();
                    }
                }
            });

            return imageView;
        }
    }

}
