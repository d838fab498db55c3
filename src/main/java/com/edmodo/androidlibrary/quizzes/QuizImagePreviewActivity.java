/*
 * Shows quiz image attachments in a full-screen pager with an "x of y" counter. createIntent
 * stores the list through CacheHelper under "attachments" and the starting page under "position".
 * onCreate reads both back, preferring saved state over the intent, and onSaveInstanceState writes
 * the list and page under the same keys, so a recreated activity reopens on the page last shown.
 * The page-change listener keeps mSelectedPosition and the counter in step with swipes.
 */
package com.edmodo.androidlibrary.quizzes;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.ImagePreviewPagerAdapter;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.library.ui.preview.image.EdmImagePreviewView;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizImagePreviewActivity extends BaseActivity {
    private List<Attachable> mAttachments;
    private ImagePreviewPagerAdapter mAdapter;

    private int mSelectedPosition = 0;

    public static Intent createIntent(@NonNull final Context context, @NonNull final Attachable attachment) {
        // A single attachment opens as a one-item list starting on page 0.
        return createIntent(context, Collections.singletonList(attachment), 0);
    }

    public static Intent createIntent(
            @NonNull final Context context,
            final List<? extends Attachable> attachables,
            int selectedPosition) {

        final Intent intent = new Intent(context, QuizImagePreviewActivity.class);
        // The wildcard list is copied into a new ArrayList, so attachables must not be null.
        CacheHelper.putParcelListCache(intent, intent, "attachments", new ArrayList<>(attachables));
        intent.putExtra("position", selectedPosition);
        return intent;
    }

    @Override
    protected void setStatusBarStyle() {
        // The status bar color can only be set from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this, R.drawable.svg_ic_close_black);
        setTitle("");

        // A recreated activity restores from its own saved state rather than the launching intent,
        // so the page swiped to is kept.
        if (savedInstanceState != null) {
            mAttachments = CacheHelper.getParcelListCache(savedInstanceState, "attachments");
            mSelectedPosition = savedInstanceState.getInt("position", 0);
        } else {
            final Intent intent = getIntent();
            mAttachments = CacheHelper.getParcelListCache(intent, "attachments");
            mSelectedPosition = intent.getIntExtra("position", 0);
        }

        final TextView tvIndicator = (TextView) findViewById(R.id.tv_indicator);

        mAdapter = new ImagePreviewPagerAdapter(getSupportFragmentManager());
        final EdmImagePreviewView imagePreviewView = (EdmImagePreviewView) findViewById(R.id.view_image_preview);
        imagePreviewView.hideIndicator();
        imagePreviewView.setPreviewAdapter(mAdapter);
        imagePreviewView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndicator.setText(getString(R.string.x_of_x,
                        position + 1, mAdapter.getCount()));
                mSelectedPosition = position;
            }
        });

        // The adapter is filled before jumping to mSelectedPosition, so that page exists when it
        // is selected.
        if (mAttachments != null) {
            mAdapter.addAll(mAttachments);
            mAdapter.notifyDataSetChanged();
            imagePreviewView.setCurrentPreviewPosition(mSelectedPosition);
        }

        // Set here as well, so the counter is filled even when no page-change callback runs, such
        // as when the start page is 0. For example, position 2 of 5 images reads as 3 of 5.
        tvIndicator.setText(getString(R.string.x_of_x,
                mSelectedPosition + 1, mAdapter.getCount()));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quiz_image_preview_activity;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as createIntent, so onCreate reads either source with one code path;
        // it is written before super saves the rest of the state.
        CacheHelper.putParcelListCache(outState, this, "attachments", mAttachments);
        outState.putInt("position", mSelectedPosition);

        super.onSaveInstanceState(outState);
    }
}
