package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.util.EdUtils;

/**
 * Reply-count bubble drawn against the right edge of the view. It shows "+" when there are no
 * replies. The paints and colors are static, so every instance shares them, and the first
 * constructor creates them.
 */
public class BubbleView extends View {
	
	private static final int kReplyBubbleBorderWidth = 9;
	private static final int kReplyBubbleBorderHeight = 4;
	private static final int kReplyBubbleTailHeight = 6;
	private static final int kReplyBubbleSpacing = 8;
	private static final int kTextSize = 18;
	private static final int kTextFlags = Paint.ANTI_ALIAS_FLAG;
	
	private static Paint msPathPaint; 
	private static Paint msTextPaint;
	
	private String mString;
	private boolean mSelected;
	private Post mPost;
	private int mBubbleWidth;
	private int mTextHeight;
	/**
	 * -1 means the color is not loaded yet. Only the first instance to find -1 reads it from
	 * resources.
	 */
	private static int msColorDisabled = -1;
	private static int msColor = -1;
	
	/**
	 * Shared by all instances and overwritten on every draw, so it holds nothing between draws.
	 */
	static final Rect msBubbleRect = new Rect();

	public BubbleView(Context context, AttributeSet attrs) { 
		super(context, attrs);
		setClickable(true);
		
		if (msTextPaint == null) {
			msTextPaint = new Paint(kTextFlags);
			msTextPaint.setTextSize(kTextSize);
		}
		
		if (msPathPaint == null) {
			msPathPaint = new Paint();
			msPathPaint.setStrokeWidth(2);
			msPathPaint.setAntiAlias(true);
		}
		
		if (msColorDisabled == -1) {
			msColorDisabled = getResources().getColor(R.color.bubble_disabled);
		}
		
		if (msColor == -1) {
			msColor = getResources().getColor(R.color.edmodo_blue);
		}
	}
	
	/**
	 * A null post clears the text, and onDraw and onTouchEvent then do nothing. Clearing the
	 * selection keeps a reused view from showing a stale highlight.
	 */
	void setPost(final Post post) {
		mPost = post;
		
		if (mPost != null) {
			int count = mPost.getReplyCount();
			if (count == 0) {
				mString = "+";
			} else {
				mString = Integer.toString(count);
			}
		} else {
			mString = null;
		}
		mSelected = false;
	}
	
	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int width = 0;
		
		if (mPost != null) {
			// text width plus a border on each side
			mBubbleWidth = (int) msTextPaint.measureText(mString) + kReplyBubbleBorderWidth * 2;
			// Example: text 20 px wide gives a bubble of 20 + 9*2 = 38, and a view width of 38 + 8
			// + 6 = 52.
			width = mBubbleWidth + kReplyBubbleSpacing + kReplyBubbleTailHeight;	
			mTextHeight = (int) (-msTextPaint.ascent() + msTextPaint.descent());
		}
		
		// With no post the width is 0, and the height is taken straight from the spec.
		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
	} 
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (mString != null) {
			
			// Drawn only when the user may reply or there are replies to read. Replies without
			// reply rights are drawn in the disabled color.
			if (mPost.getReplyRights() || mPost.getReplyCount() != 0) {
				int bubbleColor = mPost.getReplyRights() ? msColor : msColorDisabled;
				
				msPathPaint.setColor(bubbleColor);
				
				if (mSelected) {
					msTextPaint.setColor(Color.WHITE);
					msPathPaint.setStyle(Paint.Style.FILL_AND_STROKE);  
				} else {
					msTextPaint.setColor(bubbleColor);
					msPathPaint.setStyle(Paint.Style.STROKE);
				}

				int viewWidth = MeasureSpec.getSize(getWidth());
				int viewHeight = MeasureSpec.getSize(getHeight());

				int bubbleHeight = kReplyBubbleBorderHeight * 2 + mTextHeight; // size of bubble
				msBubbleRect.left = viewWidth - mBubbleWidth - 1; // bubble starts at edge of view rectangle
				// Example: view height 50 and text height 22 give a bubble height of 4*2 + 22 = 30
				// and a top of (50 - 30) / 2 = 10.
				msBubbleRect.top = (viewHeight - bubbleHeight) / 2; // position bubble y-wise to center
				msBubbleRect.right = msBubbleRect.left + mBubbleWidth; // right side based on bubble width
				msBubbleRect.bottom = msBubbleRect.top + bubbleHeight; // bubble height does not change for font

				Path path = EdUtils.newPathForReplyBubble(msBubbleRect);	// calling newPathForReplyBubble() builds a new path		
				canvas.drawPath(path, msPathPaint);

				// The text starts one border width in from the left. The baseline sits 3 px above
				// the descent line at the bottom of the bubble.
				canvas.drawText(mString, msBubbleRect.left + kReplyBubbleBorderWidth, msBubbleRect.bottom - msTextPaint.descent() - 3, msTextPaint);
			}
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mString != null) {
			if (mPost.getReplyRights() || mPost.getReplyCount() != 0) {
				// Define parameters for button behavior based on the motion event
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Draw the bubble highlighted
				mSelected = true;
				// Invalidate the view so it is redrawn
				invalidate();
				} 
				else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Draw the bubble normally
				mSelected = false;
				// Invalidate the view so it is redrawn
				invalidate();
				} 
				else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Draw the bubble normally
				mSelected = false;

				// Invalidate the view so it is redrawn
				invalidate();

				performClick();
				}
			}
		}

		// Always consumes the event, even when no bubble is drawn, so touches here never reach the
		// parent. A click fires only on ACTION_UP.
		return true;
		
	}

}
