/*
 * Shows a swipeable, full-screen preview of one or more attachments. The static createIntent
 * methods put the attachment list, the start position and a type into an Intent. onCreate reads
 * the list and position back, from saved state after recreation or from the Intent on first
 * launch, and loads them into an ImagePreviewPagerAdapter shown by EdmImagePreviewView. A
 * page-change listener keeps the title, the current attachment and mSelectedPosition in step with
 * the visible page. onSaveInstanceState writes the position and list back so recreation reopens on
 * the same page.
 */
package com.edmodo.androidlibrary.image.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.BasePreviewActivity;
import com.edmodo.androidlibrary.ImagePreviewPagerAdapter;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.library.ui.preview.image.EdmImagePreviewView;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePreviewActivity extends BasePreviewActivity {

    private EdmImagePreviewView mImagePreviewView;
    private ImagePreviewPagerAdapter mAdapter;
    private List<Attachable> mAttachments;
    private int mSelectedPosition = 0;

    /**
     * Wraps the single attachment in a one-element list and opens it at position 0, so both entry
     * points share the list path in onCreate.
     */
    public static Intent createIntent(final Context context, final Attachable attachable,
            final int type) {
        return createIntent(context, Collections.singletonList(attachable), 0, type);
    }

    public static Intent createIntent(final Context context,
            final List<? extends Attachable> attachables, final int position, final int type) {
        final Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The attachments are copied into a fresh ArrayList before caching, so the caller's list
        // type does not matter here.
        CacheHelper.putParcelListCache(intent, intent, "attachments", new ArrayList<>(attachables));
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void setStatusBarStyle() {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.true_black));
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);

        mAdapter = new ImagePreviewPagerAdapter(getSupportFragmentManager());

        mImagePreviewView = (EdmImagePreviewView) findViewById(R.id.view_image_preview);
        mImagePreviewView.setPreviewAdapter(mAdapter);
        // Runs on every swipe, so mSelectedPosition always names the page on screen when
        // onSaveInstanceState stores it.
        mImagePreviewView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle(mAdapter.getTitleForItem(position));
                setAttachment(mAdapter.get(position));
                mSelectedPosition = position;
            }
        });

        // Saved state wins over the Intent, so after a rotation the list and page come from the
        // bundle written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mAttachments = CacheHelper.getParcelListCache(savedInstanceState, "attachments");
            mSelectedPosition = savedInstanceState.getInt("position", 0);
        } else {
            final Intent intent = getIntent();
            if (intent != null) {
                mAttachments = CacheHelper.getParcelListCache(intent, "attachments");
                mSelectedPosition = intent.getIntExtra("position", 0);
            }
        }

        final Intent intent = getIntent();
        // With a list, the adapter is filled and then moved to mSelectedPosition. The title and
        // attachment are set by hand here because the listener fires only on page changes, not for
        // the first page.
        if (mAttachments != null) {
            mAdapter.addAll(mAttachments);
            mImagePreviewView.notifyPreviewDataSetChanged();
            // On first launch the intent supplies the position; after recreation the position
            // restored from saved state is kept.
            if (savedInstanceState == null) {
                mSelectedPosition = intent.getIntExtra("position", 0);
            }
            mImagePreviewView.setCurrentPreviewPosition(mSelectedPosition);
            setTitle(mAdapter.getTitleForItem(mSelectedPosition));
            setAttachment(mAdapter.get(mSelectedPosition));
        } else if (mAttachment != null) {
            mAdapter.add(mAttachment);
            mImagePreviewView.notifyPreviewDataSetChanged();

            setTitle(mAttachment.getTitle());
        }
    }

    @LayoutRes
    @Override
    protected int getLayoutResource() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        // Both values are written before super so they use the same keys that onCreate reads on
        // recreation.
        outState.putInt("position", mSelectedPosition);
        CacheHelper.putParcelListCache(outState, this, "attachments", mAttachments);

        super.onSaveInstanceState(outState);
    }

}
