/*
 * A labeled count badge: a text label next to a count whose background drawable level picks a dot
 * color, such as the blue and red constants. Counts above 99 show a capped string, and negative
 * counts are rejected.
 */
package com.edmodo.androidlibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.core.LogUtil;

public class ContentCountView extends LinearLayout{

    /**
     * Levels passed to setCircleDotLevel; the count background drawable maps each level to a dot
     * appearance.
     */
    public static final int CIRCLE_DOT_LEVEL_BLUE = 0;
    public static final int CIRCLE_DOT_LEVEL_RED = 1;

    private View mRootView;
    private TextView mTvContent;
    private TextView mTvCount;

    public ContentCountView(Context context) {
        this(context, null);
    }

    public ContentCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.lib_view_content_count, this);
        mTvContent = (TextView) mRootView.findViewById(R.id.tv_content);
        mTvCount = (TextView) mRootView.findViewById(R.id.tv_count);
    }

    public void setContent(int resId){
        mTvContent.setText(resId);
    }

    /**
     * Takes a color resource id and resolves it to a color before applying it.
     */
    public void setContentColor(int resId){
        mTvContent.setTextColor(getResources().getColor(resId));
    }

    public void setCountColor(int resId){
        mTvCount.setTextColor(getResources().getColor(resId));
    }

    /**
     * Assumes the count view has a background drawable; the level selects its state.
     */
    public void setCircleDotLevel(int level){
        Drawable drawable = mTvCount.getBackground();
        drawable.setLevel(level);
    }

    /**
     * A negative count is logged and ignored, so the old text stays. Counts above 99 show a capped
     * string, so 100 gives that string and 99 gives "99".
     */
    public void setCount(int count){
        if (count < 0){
            LogUtil.e(() -> "count argument must greater than 0");
            return;
        }
        if (count > 99){
            mTvCount.setText(R.string.more_than_99);
        } else {
            mTvCount.setText(String.valueOf(count));
        }

    }

}
