// Stand-in for com.edmodo.rangebar.RangeBar (not served): a two-thumb bar over tickCount ticks, drawn plainly; dragging moves the nearer thumb to the nearest tick.
package com.edmodo.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTickCount = 3;
    private float mTickHeight = 24f;
    private int mLeftIndex = 0;
    private int mRightIndex = mTickCount - 1;
    private boolean mDraggingLeft;
    private OnRangeBarChangeListener mListener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(Color.LTGRAY);
        mBarPaint.setStrokeWidth(4f);
        mLinePaint.setColor(Color.BLUE);
        mLinePaint.setStrokeWidth(4f);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    public int getTickCount() {
        return mTickCount;
    }

    /** Sets the number of ticks (at least 2); the thumbs go back to both ends. */
    public void setTickCount(int tickCount) {
        mTickCount = Math.max(2, tickCount);
        mLeftIndex = 0;
        mRightIndex = mTickCount - 1;
        invalidate();
    }

    /** Places both thumbs; indices outside the ticks or crossing each other are refused. */
    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        if (leftThumbIndex < 0 || rightThumbIndex >= mTickCount || leftThumbIndex > rightThumbIndex) {
            throw new IllegalArgumentException("Thumb index out of bounds: " + leftThumbIndex + ", " + rightThumbIndex);
        }
        mLeftIndex = leftThumbIndex;
        mRightIndex = rightThumbIndex;
        notifyChange();
        invalidate();
    }

    public int getLeftIndex() {
        return mLeftIndex;
    }

    public int getRightIndex() {
        return mRightIndex;
    }

    public void setTickHeight(float tickHeight) {
        mTickHeight = tickHeight;
        invalidate();
    }

    public void setBarColor(int barColorResId) {
        mBarPaint.setColor(resolveColor(barColorResId));
        invalidate();
    }

    public void setBarWeight(float barWeight) {
        mBarPaint.setStrokeWidth(barWeight);
        invalidate();
    }

    public void setConnectingLineColor(int connectingLineColorResId) {
        mLinePaint.setColor(resolveColor(connectingLineColorResId));
        invalidate();
    }

    public void setConnectingLineWeight(float connectingLineWeight) {
        mLinePaint.setStrokeWidth(connectingLineWeight);
        invalidate();
    }

    public void setThumbImageNormal(int thumbImageNormalId) {
    }

    public void setThumbImagePressed(int thumbImagePressedId) {
    }

    private int resolveColor(int colorResId) {
        return getContext().getResources().getColor(colorResId, null);
    }

    private float tickX(int index) {
        float left = getPaddingLeft() + mTickHeight;
        float right = getWidth() - getPaddingRight() - mTickHeight;
        return left + (right - left) * index / (mTickCount - 1);
    }

    private int nearestIndex(float x) {
        int nearest = 0;
        for (int i = 1; i < mTickCount; i++) {
            if (Math.abs(tickX(i) - x) < Math.abs(tickX(nearest) - x)) {
                nearest = i;
            }
        }
        return nearest;
    }

    /** An open height (wrap_content) is a thumb's: the bar is drawn and tapped there. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mTickHeight * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(tickX(0), y, tickX(mTickCount - 1), y, mBarPaint);
        for (int i = 0; i < mTickCount; i++) {
            canvas.drawLine(tickX(i), y - mTickHeight / 2, tickX(i), y + mTickHeight / 2, mBarPaint);
        }
        canvas.drawLine(tickX(mLeftIndex), y, tickX(mRightIndex), y, mLinePaint);
        canvas.drawCircle(tickX(mLeftIndex), y, mTickHeight / 2, mLinePaint);
        canvas.drawCircle(tickX(mRightIndex), y, mTickHeight / 2, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int index = nearestIndex(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDraggingLeft = Math.abs(event.getX() - tickX(mLeftIndex))
                        < Math.abs(event.getX() - tickX(mRightIndex));
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched thumb jumps to the nearest tick
            case MotionEvent.ACTION_MOVE:
                if (mDraggingLeft && index <= mRightIndex && index != mLeftIndex) {
                    mLeftIndex = index;
                    notifyChange();
                    invalidate();
                } else if (!mDraggingLeft && index >= mLeftIndex && index != mRightIndex) {
                    mRightIndex = index;
                    notifyChange();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }

    private void notifyChange() {
        if (mListener != null) {
            mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex);
        }
    }
}
