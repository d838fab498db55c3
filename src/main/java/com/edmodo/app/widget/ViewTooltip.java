package com.edmodo.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.app.util.ActivityUtil;

/**
 * A tooltip: a rounded bubble with a text (or a custom view) shown next to a view, over the
 * activity's content.
 *
 * <pre>
 * ViewTooltip.on(view).text("Tap here").position(ViewTooltip.Position.BOTTOM).show();
 * </pre>
 */
public class ViewTooltip {

    public enum Position {
        TOP, BOTTOM
    }

    public interface ListenerHide {
        void onHide(View view);
    }

    public interface TooltipAnimation {
        void animateEnter(View view, Animator.AnimatorListener listener);

        void animateExit(View view, Animator.AnimatorListener listener);
    }

    public static class FadeTooltipAnimation implements TooltipAnimation {
        private final long mFadeDuration;

        public FadeTooltipAnimation(long fadeDuration) {
            mFadeDuration = fadeDuration;
        }

        @Override
        public void animateEnter(View view, Animator.AnimatorListener listener) {
            view.setAlpha(0);
            view.animate().alpha(1).setDuration(mFadeDuration).setListener(listener);
        }

        @Override
        public void animateExit(View view, Animator.AnimatorListener listener) {
            view.animate().alpha(0).setDuration(mFadeDuration).setListener(listener);
        }
    }

    private final View mTargetView;
    private final TooltipView mTooltipView;

    private ViewTooltip(View targetView) {
        mTargetView = targetView;
        mTooltipView = new TooltipView(targetView.getContext(), targetView);
    }

    public static ViewTooltip on(@NonNull View targetView) {
        return new ViewTooltip(targetView);
    }

    public ViewTooltip position(Position position) {
        mTooltipView.mPosition = position;
        return this;
    }

    /**
     * Whether the tooltip moves below the view when there is no room above it (and back).
     */
    public ViewTooltip adjustPositionAutomatically(boolean adjust) {
        mTooltipView.mAdjustPosition = adjust;
        return this;
    }

    public ViewTooltip text(CharSequence text) {
        mTooltipView.mTextView.setText(text);
        return this;
    }

    public ViewTooltip textSize(int unit, float size) {
        mTooltipView.mTextView.setTextSize(unit, size);
        return this;
    }

    /**
     * Shows this view in the bubble instead of the text.
     */
    public ViewTooltip customView(View customView) {
        mTooltipView.setContent(customView);
        return this;
    }

    /**
     * Whether touches reach the custom view (else they go to the tooltip itself).
     */
    public ViewTooltip needActiveCustomViewEvent(boolean active) {
        mTooltipView.mCustomViewActive = active;
        return this;
    }

    public ViewTooltip color(@ColorInt int color) {
        mTooltipView.mBubblePaint.setColor(color);
        mTooltipView.invalidate();
        return this;
    }

    /**
     * The colour laid over the rest of the screen while the tooltip shows.
     */
    public ViewTooltip maskColor(@ColorInt int color) {
        mTooltipView.mMaskColor = color;
        return this;
    }

    /**
     * @param fraction the widest the tooltip gets, as a fraction of the screen width.
     */
    public ViewTooltip maxWidth(float fraction) {
        mTooltipView.mMaxWidthFraction = fraction;
        return this;
    }

    public ViewTooltip width(int widthPx) {
        mTooltipView.mWidth = widthPx;
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long durationMillis) {
        mTooltipView.mAutoHide = autoHide;
        mTooltipView.mDuration = durationMillis;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        mTooltipView.mClickToHide = clickToHide;
        return this;
    }

    public ViewTooltip canceledOnTouchOutside(boolean cancel) {
        mTooltipView.mCanceledOnTouchOutside = cancel;
        return this;
    }

    public ViewTooltip animation(TooltipAnimation animation) {
        mTooltipView.mAnimation = animation;
        return this;
    }

    public ViewTooltip onHide(ListenerHide listener) {
        mTooltipView.mListenerHide = listener;
        return this;
    }

    /**
     * Shows the tooltip once the view is laid out; nothing shows if the view is in no activity.
     */
    public TooltipView show() {
        Activity activity = ActivityUtil.getActivity(mTargetView.getContext());
        if (activity != null) {
            ViewGroup root = activity.findViewById(android.R.id.content);
            mTargetView.post(() -> mTooltipView.show(root));
        }
        return mTooltipView;
    }

    /**
     * The bubble. It sits in a full-screen layer over the content, which catches the touches
     * outside it.
     */
    public static class TooltipView extends FrameLayout {
        private static final int CORNER_DP = 4;
        private static final int PADDING_DP = 10;
        private static final int MARGIN_DP = 4;

        private final View mTargetView;
        private final TextView mTextView;
        private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mBubbleRect = new RectF();
        private final float mCornerRadius;
        private final int mMargin;

        private Position mPosition = Position.TOP;
        private boolean mAdjustPosition;
        private boolean mCustomViewActive;
        private int mMaskColor = Color.TRANSPARENT;
        private float mMaxWidthFraction;
        private int mWidth;
        private boolean mAutoHide = true;
        private long mDuration = 4000;
        private boolean mClickToHide = true;
        private boolean mCanceledOnTouchOutside;
        private TooltipAnimation mAnimation = new FadeTooltipAnimation(400);
        @Nullable
        private ListenerHide mListenerHide;
        @Nullable
        private FrameLayout mLayer;

        /** Whether a tap on the tooltip hides it. */
        public boolean isClickToHide() {
            return mClickToHide;
        }

        /** Whether a touch outside the tooltip hides it. */
        public boolean isCanceledOnTouchOutside() {
            return mCanceledOnTouchOutside;
        }

        TooltipView(Context context, View targetView) {
            super(context);
            setWillNotDraw(false);
            mTargetView = targetView;
            float density = context.getResources().getDisplayMetrics().density;
            mCornerRadius = CORNER_DP * density;
            mMargin = (int) (MARGIN_DP * density);
            int padding = (int) (PADDING_DP * density);
            setPadding(padding, padding, padding, padding);
            mBubblePaint.setColor(Color.BLACK);

            mTextView = new TextView(context);
            mTextView.setTextColor(Color.WHITE);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setContent(mTextView);
        }

        private void setContent(View content) {
            removeAllViews();
            addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mBubbleRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mBubbleRect, mCornerRadius, mCornerRadius, mBubblePaint);
            super.onDraw(canvas);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Unless the custom view is to get its own touches, the tooltip takes them.
            return !mCustomViewActive || super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && mClickToHide) {
                remove();
            }
            return true;
        }

        void show(ViewGroup root) {
            FrameLayout layer = new FrameLayout(getContext());
            layer.setBackgroundColor(mMaskColor);
            layer.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mCanceledOnTouchOutside) {
                    remove();
                }
                // Without cancelling, touches outside go through to the content below.
                return mCanceledOnTouchOutside;
            });
            root.addView(layer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLayer = layer;

            int screenWidth = root.getWidth();
            int maxWidth = mMaxWidthFraction > 0 ? (int) (screenWidth * mMaxWidthFraction) : screenWidth;
            int widthSpec = mWidth > 0
                    ? MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
            measure(widthSpec, MeasureSpec.makeMeasureSpec(root.getHeight(), MeasureSpec.AT_MOST));

            Rect target = new Rect();
            mTargetView.getGlobalVisibleRect(target);
            Rect rootRect = new Rect();
            root.getGlobalVisibleRect(rootRect);
            target.offset(-rootRect.left, -rootRect.top);

            Position position = mPosition;
            if (mAdjustPosition) {
                if (position == Position.TOP && target.top - getMeasuredHeight() - mMargin < 0) {
                    position = Position.BOTTOM;
                } else if (position == Position.BOTTOM
                        && target.bottom + getMeasuredHeight() + mMargin > root.getHeight()) {
                    position = Position.TOP;
                }
            }
            int x = target.centerX() - getMeasuredWidth() / 2;
            x = Math.max(mMargin, Math.min(x, screenWidth - getMeasuredWidth() - mMargin));
            int y = position == Position.TOP
                    ? target.top - getMeasuredHeight() - mMargin
                    : target.bottom + mMargin;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    getMeasuredWidth(), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            params.leftMargin = x;
            params.topMargin = Math.max(0, y);
            layer.addView(this, params);

            mAnimation.animateEnter(this, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mAutoHide) {
                        postDelayed(TooltipView.this::remove, mDuration);
                    }
                }
            });
        }

        /**
         * Hides the tooltip (with its exit animation) and tells the hide listener.
         */
        public void remove() {
            final FrameLayout layer = mLayer;
            if (layer == null) {
                return;
            }
            mLayer = null;
            mAnimation.animateExit(this, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewGroup parent = (ViewGroup) layer.getParent();
                    if (parent != null) {
                        parent.removeView(layer);
                    }
                    if (mListenerHide != null) {
                        mListenerHide.onHide(TooltipView.this);
                    }
                }
            });
        }
    }
}
