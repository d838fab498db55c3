/*
 * Draws a post's embeds as a vertical list of rows, each an embed icon followed by the embed's
 * title, and turns a tap on a row into a click that carries that embed's code and title. setPost
 * or setEmbeds supplies the array. onMeasure sizes the view at one row pitch per embed, onDraw
 * lays the rows out at the same pitch, and onTouchEvent maps a touch's y back to a row index with
 * it. A pressed row is tracked in mSelection and drawn darker until the touch ends; on release the
 * chosen embed's code and title are stored for a click listener to read through the getters. Row
 * and icon sizes are statics, worked out once by the first instance and shared by all later ones.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltadex.edmodo.datastructures.Embed;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.util.EdUtils;

import java.util.List;

public class EmbedsView extends View
{
	public EmbedsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setClickable(true);
		
		// The icon and sizes stay null or INVALID_SIZE until the first instance fills them, and
		// later instances reuse them as they are.
		if (msIcon == null)
		{
			msIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_link);
		}
		
		if (msImageHeight == INVALID_SIZE)
		{
			// Sizes are scaled to the display's density, so the same bitmap gives larger numbers
			// on denser screens.
			msImageHeight = msIcon.getScaledHeight(getResources().getDisplayMetrics());
		}
		
		if (msImageWidth == INVALID_SIZE)
		{
			msImageWidth = msIcon.getScaledWidth(getResources().getDisplayMetrics());
		}
		
		if (msLineHeight == INVALID_SIZE)
		{
			// Row height is the taller of icon and text so neither is clipped; it uses kTextSize,
			// as onDraw does.
			Paint textPaint = new Paint(kTextFlags);
			textPaint.setTextSize(kTextSize);
			// ascent is negative, so negating it and adding descent gives the full text height;
			// for example, ascent -16 and descent 4 give 20.
			int textHeight = (int)(-textPaint.ascent() + textPaint.descent());
			msLineHeight = Math.max(msImageHeight, textHeight);
		}
	}
	
	public void setPost(Post post)
	{
		// A post with no embeds leaves the view empty, and the selection and chosen embed are
		// reset in both cases.
		if (post == null || post.getEmbeds() == null)
		{
			mCountEmbeds = 0;
			mEmbeds = null;
		}
		else
		{
			mCountEmbeds = post.getEmbeds().length;
			mEmbeds = post.getEmbeds();
		}
		mSelection = INVALID_SELECTION;
		mSelectedEmbedCode = null;
		mSelectedEmbedTitle = null;
	}
	
	public void setEmbeds(List<Embed> embeds)
	{
		if (embeds == null)
		{
			mEmbeds = null;
			mCountEmbeds = 0;	
		}
		else
		{
			// The list is copied element by element into a new array so onDraw and onTouchEvent
			// can index it.
			mCountEmbeds = embeds.size();
			mEmbeds = new Embed[mCountEmbeds];

			int i = 0;
			for (Embed embed : embeds)
			{
				mEmbeds[i++] = embed;
			}			
		}
	}

	public String getSelectedEmbedCode()
	{
		return mSelectedEmbedCode;
	}

	public String getSelectedEmbedTitle()
	{
		return mSelectedEmbedTitle;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Height stays 0 with no embeds, whatever the spec asks for.
		int height = 0;
		
		if (mEmbeds != null)
		{
			int spec = MeasureSpec.getMode(heightMeasureSpec);
			if (spec == MeasureSpec.EXACTLY)
			{
				// Constrain the size.
				height = MeasureSpec.getSize(heightMeasureSpec);
			}
			else if (mCountEmbeds > 0)
			{
				// Each row takes msLineHeight plus kTextSpacing; for example, a 40-pixel line and
				// 3 embeds give (40 + 6) * 3 = 138.
				height = (msLineHeight + kTextSpacing) * mCountEmbeds;
			}
		}
		
		// The width is the size given by the width spec.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if (mEmbeds == null || mCountEmbeds <= 0)
		{
			return;
		}
			
		// The drawn bitmap is icon_embed, while the row and text offsets come from the icon_link
		// sizes measured in the constructor.
		Bitmap embedImage = EdUtils.getImage(getResources(), R.drawable.icon_embed);
		
		int color = getResources().getColor(R.color.edmodo_blue);
		
		Paint textPaint = new Paint(kTextFlags);
		textPaint.setTextSize(kTextSize);
		textPaint.setColor(color);

		int cumulative = 0;
		int i = 0;
		for (Embed embed : mEmbeds)
		{
			// Centres the icon vertically in its row, and it is drawn 2 pixels lower; for example,
			// a 40-pixel line and a 32-pixel icon give 4, so the icon is drawn at 6 from the row
			// top.
			int imageTop = cumulative + (msLineHeight - msImageHeight) / 2;
			if (i == mSelection)
			{
				Paint p = new Paint();
				// The filter multiplies each colour channel by 0xCC/0xFF, about 0.8, so the
				// pressed row's icon is drawn darker.
				p.setColorFilter(new LightingColorFilter(0xCCCCCC, 0));
				canvas.drawBitmap(embedImage, 0, imageTop + 2, p);
			}
			else
			{
				canvas.drawBitmap(embedImage, 0, imageTop + 2, null);
			}
			int textLeft = msImageWidth + 2;
			// Centres the ascent in the row; for example, a 40-pixel line and ascent -20 put the
			// baseline at cumulative + 30.
			int textBaseline = cumulative + (msLineHeight + (int)(-textPaint.ascent())) / 2;
			// One paint serves every row, so its colour has to be set again on each pass or the
			// black of a pressed row would carry over to later rows.
			if (i == mSelection)
			{
				textPaint.setColor(Color.BLACK);
			}
			else
			{
				textPaint.setColor(color);
			}
			canvas.drawText(embed.getTitle(), textLeft, textBaseline, textPaint);
			cumulative += msLineHeight + kTextSpacing;
			i++;
		}		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float y = event.getY();
		// Uses the same row pitch as onDraw; for example, y = 100 with a 46-pixel pitch gives row
		// 2, and touches past the last row clamp to it.
		int line = (int)(y / (msLineHeight + kTextSpacing));
		if (line < 0)
		{
			line = 0;
		}
		else if (line >= mCountEmbeds)
		{
			// With no embeds this gives -1, which the ACTION_UP branch checks before it indexes
			// mEmbeds.
			line = mCountEmbeds - 1;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			mSelection = line;
			invalidate();
		}
		else if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			mSelection = INVALID_SELECTION;
			invalidate();			
		}
		else if (event.getAction() == MotionEvent.ACTION_UP && line >= 0)
		{
			// Code and title are stored before performClick so a click listener can read them
			// through the getters.
			mSelectedEmbedCode = mEmbeds[line].getCode();
			mSelectedEmbedTitle = mEmbeds[line].getTitle();
			mSelection = INVALID_SELECTION;
			invalidate();
			
			performClick();
		}

		// Returning true for every event keeps the rest of the gesture coming here, including the
		// UP that makes the pick.
		return true;
	}
	
	private int mCountEmbeds;

	private Embed[] mEmbeds;
	
	private String mSelectedEmbedCode;

	private String mSelectedEmbedTitle;
	
	/**
	 * Index of the row being pressed, or INVALID_SELECTION when none is; only that row is drawn
	 * darker.
	 */
	private int mSelection = INVALID_SELECTION;
	
	private static Bitmap msIcon;

	private static final int INVALID_SIZE = -1;

	private static int msImageWidth = INVALID_SIZE;
	
	private static int msImageHeight = INVALID_SIZE;
	
	private static int msLineHeight = INVALID_SIZE;
	
	private static final int INVALID_SELECTION = -1;
	
	private static final int kTextSpacing = 6; 
	
	/**
	 * Passed unchanged as Paint constructor flags in both the constructor and onDraw.
	 */
	private static final int kTextFlags = 33;

	/**
	 * Text size in pixels for every text paint; the constructor's row height depends on it.
	 */
	private static final int kTextSize = 21;
}
