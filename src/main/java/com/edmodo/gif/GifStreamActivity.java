/*
 * Hosts the GIF picker as a sheet whose header can be dragged down to dismiss it. It starts with
 * GifCategoryFragment, and once a category is chosen it swaps in GifStreamFragment with the
 * category id and name plus two tracking strings. Touches on the indicator drive the header's top
 * margin: a press records the start point and measures sizes once, and a move shifts the margin
 * after touch slop. On release, the header animates either to the bottom, which then finishes the
 * activity, or back to its resting margin. The tracking strings come from the intent or saved
 * state and are saved again in onSaveInstanceState.
 */
package com.edmodo.gif;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.StatusBarCompat;
import com.edmodo.androidlibrary.util.track.TrackGiphy;
import com.seltadex.edmodo.R;

public class GifStreamActivity extends BaseActivity implements GifCategoryFragment.OnCategoryOprListener {
    private static final int GIF_STREAM_LAYOUT_ID = R.layout.activity_gif_selector;

    private ViewGroup mLayoutHeader;
    private FrameLayout mContentFrame;
    /**
     * Layout params are mutated in place and reapplied with setLayoutParams on each change.
     */
    private FrameLayout.LayoutParams mHeaderLp;
    private LinearLayout.LayoutParams mContentLp;

    private int mTouchSlop;

    /**
     * Raw screen Y at press, used as the origin for every later drag distance.
     */
    private float indicatorDownY;
    private boolean isSliding = false;
    /**
     * Resting top margin of the header. It is taken from a dimension here, replaced by the actual
     * margin on the first touch, and serves as the lower bound in scrollY.
     */
    private int mHeaderFixedMarginTop;
    /**
     * -1 means not yet measured; the first press stores the header height here.
     */
    private int mRealContentHeight = -1;
    private String mFromPage;
    private String mProductFeature;

    /**
     * Cleared when the drag-dismiss animation ends, so finish skips the slide-out transition for a
     * header that has already been moved down.
     */
    private boolean mFinishWithAnimation = true;

    public static Intent createIntent(Context context, String fromPage, String productFeature) {
        Intent intent = new Intent(context, GifStreamActivity.class);
        intent.putExtra("gif_from_page", fromPage);
        intent.putExtra("gif_product_feature", productFeature);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.hideBackButton(this);

        // Saved state takes precedence over the intent. Restored values default to "", while
        // intent extras may be null.
        if (savedInstanceState != null) {
            mFromPage = savedInstanceState.getString("gif_from_page", "");
            mProductFeature = savedInstanceState.getString("gif_product_feature", "");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                mFromPage = intent.getStringExtra("gif_from_page");
                mProductFeature = intent.getStringExtra("gif_product_feature");
            }
        }

        mLayoutHeader = findViewById(R.id.layout_header);
        mContentFrame = findViewById(getContentFrameId());
        mHeaderLp = (FrameLayout.LayoutParams)mLayoutHeader.getLayoutParams();
        mContentLp = (LinearLayout.LayoutParams) mContentFrame.getLayoutParams();
        mHeaderFixedMarginTop = getResources().getDimensionPixelOffset(R.dimen.moderated_post_header_margin_top);

        ImageButton indicator = (ImageButton)findViewById(R.id.iv_indicator);

        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // The touch listener returns true for every event, consuming the whole gesture, so the
        // indicator never gets a click.
        indicator.setOnClickListener(null);
        indicator.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                recordIndicatorDown(event);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                indicatorMove(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                indicatorUp();
            }

            return true;
        });
    }

    @Override
    protected int getLayoutResource() {
        return GIF_STREAM_LAYOUT_ID;
    }

    @Override
    protected void setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(this,
                getResources().getColor(R.color.black_translucent), false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void recordIndicatorDown(MotionEvent event) {
        indicatorDownY = event.getRawY();
        // Done only on the first press: records the header height and the resting margin, and
        // fixes the content frame's height to its measured pixel value.
        if (mRealContentHeight == -1) {
            mRealContentHeight = mLayoutHeader.getHeight();
            mContentLp.height = mContentFrame.getHeight();
            mContentFrame.setLayoutParams(mContentLp);
            mHeaderFixedMarginTop = mHeaderLp.topMargin;
        }
    }

    private void indicatorMove(MotionEvent event) {
        float currentY = event.getRawY();
        float distanceY = currentY - indicatorDownY;
        // Once the slop is passed, isSliding stays true until release, so small reverse movements
        // still move the header.
        if (Math.abs(distanceY) > mTouchSlop) {
            isSliding = true;
        }

        if (isSliding) {
            scrollY((int) distanceY);
        }
    }

    private void indicatorUp() {
        isSliding = false;
        int scrolledHeight = calculateMarginTopFromSource();
        // Dismiss threshold is a quarter of the header height: for a 1200 px header, a release 300
        // px or more below rest dismisses, and anything less springs back.
        if (scrolledHeight >= mRealContentHeight / 4) {
            scrollBottom();
        } else {
            scrollOrigin();
        }
    }

    /**
     * The distance is relative to the resting margin, not the current one, so each call sets an
     * absolute position. Upward drags are clamped so the header never rises above rest.
     */
    private void scrollY(int distanceY) {
        int topMargin = mHeaderFixedMarginTop;
        topMargin += distanceY;

        if (topMargin < mHeaderFixedMarginTop) {
            topMargin = mHeaderFixedMarginTop;
        }

        mHeaderLp.topMargin = topMargin;
        mLayoutHeader.setLayoutParams(mHeaderLp);
    }

    private void scrollBottom() {
        // Animates the margin from its current value to mRealContentHeight, and scrollY converts
        // each frame back to an offset. With rest 50, header 1000 and margin 450, the offset is
        // 400 and the remaining distance 600, so the duration is 0.6 × mediumAnimTime. A negative
        // result is clamped to 0.
        int scrolledHeight = mRealContentHeight - calculateMarginTopFromSource();
        ValueAnimator marginAnimator = ValueAnimator.ofInt(mHeaderLp.topMargin, Math.abs(mRealContentHeight));
        marginAnimator.addUpdateListener((animation) -> {
            Integer value = (int) animation.getAnimatedValue();
            scrollY(value - mHeaderFixedMarginTop);

            // The last frame of the animator equals the end value, which triggers finish without
            // the slide-out transition.
            if (mRealContentHeight == value) {
                mFinishWithAnimation = false;
                finish();
            }
        });

        long duration = (long)(((float)scrolledHeight / mRealContentHeight)
                * getResources().getInteger(android.R.integer.config_mediumAnimTime));
        marginAnimator.setDuration(duration < 0 ? 0 : duration);
        marginAnimator.setInterpolator(new AccelerateInterpolator());
        marginAnimator.setTarget(mLayoutHeader);
        marginAnimator.start();
    }

    private void scrollOrigin() {
        // Counts value up from 0 to the offset and subtracts it, moving the header back to rest.
        // The duration is three times proportional: an offset of 200 on a 1000 px header takes 0.6
        // × mediumAnimTime.
        int scrolledHeight = calculateMarginTopFromSource();
        ValueAnimator marginAnimator = ValueAnimator.ofInt(0, Math.abs(scrolledHeight));
        marginAnimator.addUpdateListener((animation) -> {
            Integer value = (int) animation.getAnimatedValue();
            scrollY(scrolledHeight - value);
        });
        long duration = (long)(((float)Math.abs(scrolledHeight) / mRealContentHeight)
                * getResources().getInteger(android.R.integer.config_mediumAnimTime) * 3f);
        marginAnimator.setDuration(duration < 0 ? 0 : duration);
        marginAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        marginAnimator.setTarget(mLayoutHeader);
        marginAnimator.start();
    }

    /**
     * How far the header sits below its resting position, 0 at rest.
     */
    private int calculateMarginTopFromSource() {
        return mHeaderLp.topMargin - mHeaderFixedMarginTop;
    }

    @Override
    protected Fragment createMainContentFragment() {
        return GifCategoryFragment.newInstance();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out transition is applied only when the activity was not dismissed by
        // dragging.
        if (mFinishWithAnimation) {
            overridePendingTransition(0, com.edmodo.androidlibrary.R.anim.push_up_out);
        }
    }

    @Override
    public void onCategorySelected(MultiMediaCategory category) {
        // A null category is ignored, and tracking is sent only when both tracking strings are
        // non-empty.
        if (category != null) {
            if (!Check.isNullOrEmpty(mFromPage) && !Check.isNullOrEmpty(mProductFeature)) {
                new TrackGiphy.GiphyCategorySelected().send(mFromPage, mProductFeature);
            }

            replaceMainContentFragment(GifStreamFragment.newInstance(category.getId(), category.getName(), mFromPage, mProductFeature), true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored so onCreate can restore them without the intent.
        outState.putString("gif_from_page", mFromPage);
        outState.putString("gif_product_feature", mProductFeature);
        super.onSaveInstanceState(outState);
    }
}
