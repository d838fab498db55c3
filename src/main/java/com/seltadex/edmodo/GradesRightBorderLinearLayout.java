/*
 * A LinearLayout that draws a vertical divider down its right edge before its children, so
 * children paint over it wherever they overlap it. init builds the paint from a colour resource as
 * a 3-pixel, square-capped, anti-aliased stroke. setInnerPaint swaps that paint out and setBlur
 * adds a blur to whichever paint is current.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GradesRightBorderLinearLayout extends LinearLayout
{
	protected Paint mPaint;
	
	public GradesRightBorderLinearLayout(Context context)
	{
		super(context);
		init();
	}
	
	public GradesRightBorderLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	private void init()
	{
		mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.grades_table_vertical_divider));
		mPaint.setStyle(Style.STROKE);
		mPaint.setStrokeCap(Cap.SQUARE);
		mPaint.setStrokeWidth(3.0f);
		mPaint.setAntiAlias(true);      
	}

	public void setInnerPaint(Paint innerPaint)
	{
		mPaint = innerPaint;
	}
	
	/**
	 * Alters the current paint, so after setInnerPaint it blurs the new paint; SOLID keeps the
	 * line solid inside and blurs only outward, over a radius of 360.
	 */
	public void setBlur()
	{
	    BlurMaskFilter blumaskfilter = new BlurMaskFilter(360, Blur.SOLID);
	    mPaint.setMaskFilter(blumaskfilter);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// x equals the measured width, so the stroke is centred on the right boundary and half its
		// width lies past it.
		canvas.drawLine(getMeasuredWidth(), 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
		super.dispatchDraw(canvas);
	}
	
}
