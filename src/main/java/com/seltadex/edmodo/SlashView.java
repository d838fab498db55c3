/*
 * A LinearLayout that strokes one diagonal line from near its bottom-left corner to near its
 * top-right corner, then draws its children over that line.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/*
 * Layout that draws a diagonal line behind its children
 */
public class SlashView extends LinearLayout {
	protected Paint mPaint;

	public SlashView(Context context) {
		super(context);
		init();
	}

	public SlashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(8);
		mPaint.setAntiAlias(true);
	}

	public void setInnerPaint(Paint paint) {
		mPaint = paint;
	}

	/**
	 * The mask filter goes onto the current mPaint, so a later setInnerPaint call replaces it with
	 * a paint that has no blur.
	 */
	public void setBlur() {
		BlurMaskFilter f =
			new BlurMaskFilter(360, BlurMaskFilter.Blur.SOLID);
		mPaint.setMaskFilter(f);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// For a 200 by 100 view, the line runs from (0, 90) to (200, 2).
		canvas.drawLine(0,
				this.getMeasuredHeight()-10,
				this.getMeasuredWidth(),
				2, mPaint);

		super.dispatchDraw(canvas);
	}
}
