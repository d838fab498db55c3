/*
 * Shows a circle tinted with a color resource from the class_color XML attribute, core_blue by
 * default, plus a check mark the owner shows or clears. A tap does nothing unless a listener is
 * set. With one, it calls beforeClassColorSelected, shows the check, then passes the color's name
 * and hex string to afterClassColorSelected. That order lets a listener clear other circles'
 * checks before this one is marked.
 */
package com.edmodo.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.library.ui.util.UiUtil;

public class ClassCircle extends FrameLayout {
    private ImageView mCircleCheckImageView;

    public interface ClassCircleListener {
        void beforeClassColorSelected();
        void afterClassColorSelected(String groupColor, String groupColorHex);
    }

    private ClassCircleListener mListener;

    public ClassCircle(Context context) {
        this(context, null);
    }

    public ClassCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public void setListener(ClassCircleListener listener) {
        mListener = listener;
    }

    /**
     * Hides the check mark; the check changes only through this method, checkCircle and a tap.
     */
    public void removeCheck() {
        if (mCircleCheckImageView != null) {
            mCircleCheckImageView.setVisibility(GONE);
        }
    }

    public void checkCircle() {
        mCircleCheckImageView.setVisibility(VISIBLE);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.class_circle, this);

        ImageView classCircle = (ImageView) findViewById(R.id.image_view_circle);
        mCircleCheckImageView = (ImageView) findViewById(R.id.image_view_circle_check);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClassCircle);
        // Holds a color resource id, not a color value, so it is resolved with ContextCompat below
        // and reused as an id by the tap handler.
        int classColor = typedArray.getResourceId(R.styleable.ClassCircle_class_color, R.color.core_blue);
        classCircle.setColorFilter(ContextCompat.getColor(context,classColor));
        classCircle.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.beforeClassColorSelected();

                mCircleCheckImageView.setVisibility(VISIBLE);

                String colorName = ClassColorUtil.getColorName(classColor);
                String colorHex = UiUtil.getHexColor(context, classColor);

                mListener.afterClassColorSelected(colorName, colorHex);
            }
        });
        // The click handler captured only the int id, so the array can be recycled as soon as init
        // ends.
        typedArray.recycle();
    }
}
