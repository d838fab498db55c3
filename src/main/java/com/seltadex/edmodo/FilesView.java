/*
 * Draws a post's attached files as a vertical list of rows, each an icon picked from the file name
 * followed by that name, and reports the tapped file through a click. setPost or setFiles supplies
 * the files, and onMeasure works out icon size, line height and total height. onDraw and
 * onTouchEvent reuse those per-instance sizes, so they depend on a measure pass having run with at
 * least one file. A press darkens its row until the touch ends; on release that row's file is
 * stored and performClick fires, so a click listener can fetch it with getSelectedFile.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.seltadex.edmodo.datastructures.EdmodoFile;
import com.seltadex.edmodo.datastructures.FileBase;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.util.EdUtils;
import com.seltadex.edmodo.util.LogUtil;

import java.util.List;

public class FilesView extends View
{
	public FilesView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setClickable(true);
	}
	
	public void setPost(Post post)
	{
		if (post == null || post.getFiles() == null)
		{
			mFileCount = 0;
			mFiles = null;
		}
		else
		{
			mFileCount = post.getFiles().length;
			mFiles = post.getFiles();
		}
		mSelection = INVALID_SELECTION;
		mSelectedFile = null;
	}
	
	public void setFiles(List<EdmodoFile> files)
	{
		// An empty list is treated like null, so this path never leaves a zero-length array.
		if (files == null || files.size() <= 0)
		{
			mFileCount = 0;
			mFiles = null;
		}
		else
		{
			mFileCount = files.size();

			mFiles = new FileBase[files.size()];
			int i = 0;
			for (EdmodoFile file : files)
			{
				// Each file is rebuilt as a new EdmodoFile from its id, name, preview URL and URL,
				// so the view holds its own objects, not the list's.
				mFiles[i++] = new EdmodoFile(file.getId(), file.getName(), file.getPreviewUrl(), file.getUrl());
			}			
		}
		mSelection = INVALID_SELECTION;
		mSelectedFile = null;
	}

	public FileBase getSelectedFile()
	{
		return mSelectedFile;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int height = 0;
		
		if (mFiles != null)
		{
			int spec = MeasureSpec.getMode(heightMeasureSpec);
			// Row size comes from the generic icon and the text height; an exact height wins.
			if (mFileCount > 0)
			{
				// Line and image sizes are set here and used by onDraw and touch handling.
				DisplayMetrics metrics = getResources().getDisplayMetrics();

				// The generic icon sets the size for every row, whatever icon onDraw later picks
				// for each file.
				Bitmap b = EdUtils.getImage(getResources(), R.drawable.icon_generic);
				mImageHeight = b.getScaledHeight(metrics);
				mImageWidth = b.getScaledWidth(metrics);

				Paint textPaint = new Paint(kTextFlags);
				textPaint.setTextSize(kTextSize);
				int textHeight = (int)(-textPaint.ascent() + textPaint.descent());
				
				mLineHeight = Math.max(mImageHeight, textHeight);
				// For example, a 40-pixel line and 2 files give (40 + 6) * 2 = 92.
				height = (mLineHeight + kTextSpacing) * mFileCount;
			}
			// Checked after the natural height is worked out, so an exact spec overrides it.
			if (spec == MeasureSpec.EXACTLY)
			{
				// Constrain the size.
				height = MeasureSpec.getSize(heightMeasureSpec);
			}
		}
		
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if (mFiles == null || mFileCount <= 0)
		{
			return;
		}
		
		int color = getResources().getColor(R.color.edmodo_blue);
		
		Paint textPaint = new Paint(kTextFlags);
		textPaint.setTextSize(kTextSize);
		textPaint.setColor(getResources().getColor(R.color.edmodo_blue));
		
		int cumulative = 0;
		int i = 0;
		for (FileBase file : mFiles)
		{
			// The icon is chosen again for each row from the file's name every time the view
			// draws.
			Bitmap image = EdUtils.imageForURL(getResources(), file.getName());
			int imageTop = cumulative + (mLineHeight - mImageHeight) / 2;
			if (i == mSelection)
			{
				Paint p = new Paint();
				p.setColorFilter(new LightingColorFilter(0xCCCCCC, 0));
				canvas.drawBitmap(image, 0, imageTop + 2, p);
			}
			else
			{
				// Only the unpressed draw is wrapped: if that draw throws, the stack trace is
				// printed and the title is still drawn.
				try
				{
					canvas.drawBitmap(image, 0, imageTop + 2, null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			String title = file.getName();
			int textLeft = mImageWidth + 2;
			int textBaseline = cumulative + (mLineHeight + (int)(-textPaint.ascent())) / 2;
			if (i == mSelection)
			{
				textPaint.setColor(Color.BLACK);
			}
			else
			{
				textPaint.setColor(color);
			}
			canvas.drawText(title, textLeft, textBaseline, textPaint);
			cumulative += mLineHeight + kTextSpacing;
			i++;			
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean ret = true;
		// Returning false with no files lets the touch go to other views and keeps the row
		// arithmetic below from running with no rows.
		if (mFiles == null || mFileCount <= 0)
		{
			LogUtil.logWarning(this.getClass(), "mPost == null");
			ret = false;
		}
		else
		{
			float y = event.getY();
			// Uses the pitch worked out in onMeasure; for example, y = 50 with a 46-pixel pitch
			// gives row 1, clamped between 0 and mFileCount - 1.
			int line = (int)(y / (mLineHeight + kTextSpacing));
			if (line < 0)
			{
				line = 0;
			}
			else if (line >= mFileCount)
			{
				line = mFileCount - 1;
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
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// line is already a valid index here, since this branch runs only when mFileCount
				// is positive.
				mSelectedFile = mFiles[line];
				mSelection = INVALID_SELECTION;				
				invalidate();
				
				performClick();
			}
		}

		return ret;
	}
	
	/**
	 * These three sizes are set in onMeasure and stay 0 until a measure pass has run with files.
	 */
	private int mImageWidth;
	
	private int mImageHeight;
	
	private int mLineHeight;

	private int mFileCount;

	private FileBase[] mFiles;
	
	private FileBase mSelectedFile;
	
	private int mSelection = INVALID_SELECTION;
	
	private static final int INVALID_SELECTION = -1;
	
	private static final int kTextSpacing = 6; 
	
	private static final int kTextFlags = 33;

	private static final int kTextSize = 21;
}
