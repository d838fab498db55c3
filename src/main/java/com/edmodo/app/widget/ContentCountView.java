/*
 * Shows a text label with a count badge beside it, inflated from a layout into this LinearLayout.
 * Callers set the label text and colours, a count displayed up to 99, and the drawable level of
 * the badge's background.
 */
package com.edmodo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.core.LogUtil;

public class ContentCountView extends LinearLayout {

    /**
     * Values meant for setCircleDotLevel, where they are applied as the badge background's
     * drawable level.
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

    private void initView() {
        // With this view as root, the inflater attaches the layout and returns this view, so
        // mRootView is the view itself.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.lib_view_content_count, this);
        mTvContent = mRootView.findViewById(R.id.tv_content);
        mTvCount = mRootView.findViewById(R.id.tv_count);
    }

    public void setContent(@StringRes int contentRes) {
        mTvContent.setText(contentRes);
    }

    public void setContentColor(@ColorRes int colorRes) {
        mTvContent.setTextColor(getResources().getColor(colorRes));
    }


    public void setCountColor(@ColorRes int colorRes) {
        mTvCount.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * Requires the count view to have a background drawable.
     */
    public void setCircleDotLevel(int level) {
        mTvCount.getBackground().setLevel(level);
    }

    /**
     * Negative counts are logged and leave the shown count unchanged. Counts 0 to 99 show as
     * digits, and 100 or more show the more_than_99 string, so 99 gives "99" and 150 gives that
     * string.
     */
    public void setCount(int count) {
        if (count < 0) {
            LogUtil.e(() -> "count argument must greater than 0");
            return ;
        }

        if (count <= 99) {
            mTvCount.setText(String.valueOf(count));
        } else {
            mTvCount.setText(R.string.more_than_99);
        }
    }
}
