/*
 * Shows an image cropped to fill the view and draws a rectangular border over it. The border is
 * white when unselected; when selected it is blue, with a translucent green fill inset by the
 * stroke width. The stroke is 12 dp, converted to pixels once in init.
 */
package com.edmodo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.edmodo.util.lang.TypeUtil;
import com.edmodo.widget.SetSizeImageView;

public class LibraryImageView extends SetSizeImageView {
	private static final int STROKE_WIDTH = 12;	
	
	private float mStrokeWidth;
	private Paint mPaintBorder;
	private Paint mPaintSelectedBorder;
	private Paint mPaintOverlay;
	
	public LibraryImageView(Context context) {
		this(context, null);
	}

	public LibraryImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LibraryImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
		
		setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	
	private void init() {
		// Starts unselected, so the first draw uses the white border.
		setSelected(false);
		mStrokeWidth = TypeUtil.dpiToPixels(STROKE_WIDTH,
				this.getContext());
		mPaintBorder = new Paint();
		mPaintBorder.setColor(Color.WHITE);
		mPaintBorder.setStrokeWidth(mStrokeWidth);
		mPaintBorder.setStrokeCap(Paint.Cap.ROUND);
		mPaintBorder.setStyle(Paint.Style.STROKE);
		mPaintSelectedBorder = new Paint();
		mPaintSelectedBorder.setColor(Color.BLUE);
		mPaintSelectedBorder.setStrokeWidth(mStrokeWidth);
		mPaintSelectedBorder.setStrokeCap(Paint.Cap.ROUND);
		mPaintSelectedBorder.setStyle(Paint.Style.STROKE);
		
		mPaintOverlay = new Paint();
		mPaintOverlay.setColor(Color.GREEN);
		// An alpha of 50 out of 255 makes the green overlay about 20% opaque.
		mPaintOverlay.setAlpha(50);
		mPaintOverlay.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The image is drawn first so the overlay and border land on top of it.
		super.onDraw(canvas);
		
		float width = getWidth();
		float height = getHeight();
		
		if (isSelected()) {
			// The overlay is inset by one stroke width on each side. A stroke is centred on the
			// rectangle's edge, so about half of the border's width falls inside the view.
			canvas.drawRect(mStrokeWidth, mStrokeWidth, width-mStrokeWidth, height-mStrokeWidth, mPaintOverlay);
			canvas.drawRect(0, 0, width, height, mPaintSelectedBorder);
		}
		else {
			canvas.drawRect(0, 0, width, height, mPaintBorder);
		}
	}
	
	public interface OnSelectionEnableListener {
		void onSelectionEnable(boolean isEnabled);
	}
}
