/*
 * Shows a vertical list of links, one row per link, each with a link icon and a bold title, and
 * lets the user tap a row to pick one. A post or a list loads the links and clears any selection.
 * Rows share one height, computed once in the constructor and kept in static fields used by
 * measuring, drawing and hit testing. A touch highlights the row under the finger; on release that
 * link becomes the selected link and a click is performed, so a click listener can read it through
 * getSelectedLink.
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

import com.edmodo.app.model.datastructure.Link;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.util.EdUtils;

import java.util.List;

public class LinksView extends View
{
    private int mCountLinks;
    private Link[] mLinks;
    /**
     * Index of the row drawn as pressed, or -1 for none; set on ACTION_DOWN and reset by both
     * setters, by cancel and by release.
     */
    private int mSelection = -1;
    /**
     * Set only when a touch is released, then kept until the next setPost or setLinks.
     */
    private Link mSelectedLink;

    /**
     * Shared by every instance and filled only while the first view is constructed, so later views
     * reuse the same sizes.
     */
    private static Bitmap msIcon;
    private static int msImageHeight = -1;
    private static int msLineHeight = -1;  // max of msImageHeight or font height
    private static int msImageWidth = -1;
    
    private static final int INVALID_SIZE = -1;
    private static final int kTextSpacing = 6;
    private static final int kTextSize = 21;
    private static final int kTextFlags = Paint.ANTI_ALIAS_FLAG
            | Paint.FAKE_BOLD_TEXT_FLAG;

    public LinksView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setClickable(true);

        // cache globals if needed
        if (msIcon == null)
        {
            // Decoded first because the width and height checks below read from it.
            msIcon = BitmapFactory.decodeResource(context.getResources(), 
                    R.drawable.icon_link);
        }

        if (msImageHeight == INVALID_SIZE)
        {
            msImageHeight = msIcon.getScaledHeight(getResources()
                    .getDisplayMetrics());
        }

        if (msImageWidth == INVALID_SIZE)
        {
            msImageWidth = msIcon.getScaledWidth(getResources()
                    .getDisplayMetrics());
        }

        if (msLineHeight == INVALID_SIZE)
        {
            Paint paint = new Paint(kTextFlags);
            paint.setTextSize(kTextSize);
            // text height from the top of the ascent to the bottom of the descent
            int baseline = (int) (-paint.ascent() + paint.descent());
            // With a 24 px icon and 28 px of text, rows are 28 px tall; a taller icon would set
            // the height instead.
            msLineHeight = Math.max(msImageHeight, baseline);
        }
    }

    public void setPost(Post post)
    {
        if (post == null || post.getLinks() == null)
        {
            mCountLinks = 0;
            mLinks = null;
        } else
        {
            // The count comes from getCountOfLinks, apart from the array, so onDraw walks the
            // whole array while touch handling clamps to this count.
            mCountLinks = post.getCountOfLinks();
            mLinks = post.getLinks();
        }

        mSelection = -1;
        mSelectedLink = null;
    }
    
    public void setLinks(List<Link> links)
    {
        if (links != null)
        {
            mCountLinks = links.size();
            // Copies the list into an array so rows can be reached by index during touch handling.
            mLinks = new Link[mCountLinks];
            int loc = 0;
            for (Link link : links)
            {
                mLinks[loc++] = link;
            }
        }
        else
        {
            mCountLinks = 0;
            mLinks = null;
        }
        
        mSelection = -1;
        mSelectedLink = null;
    }

    public Link getSelectedLink()
    {
        return mSelectedLink;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int opinionH = 0;

        if (mLinks != null)
        {
            int sizeMode = MeasureSpec.getMode(heightMeasureSpec);

            if (sizeMode == MeasureSpec.EXACTLY)
            {
                opinionH = MeasureSpec.getSize(heightMeasureSpec);
            } else
            {
                if (mCountLinks > 0)
                {
                    // Each row takes its line height plus spacing, so three 30 px rows measure 3 ×
                    // 36 = 108 px.
                    opinionH = mCountLinks * (msLineHeight + kTextSpacing);
                }
            }
        }
        // Passes the size taken from the width spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), opinionH);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (mCountLinks > 0)
        {
            int y = 0;
            int loc = 0;

            Bitmap icon = EdUtils.getImage(getResources(), 
                    R.drawable.icon_link);

            int edmodoBlue = getResources().getColor(R.color.edmodo_blue);

            Paint textPaint = new Paint(kTextFlags);
            // Uses the same kTextSize as the line height computed in the constructor.
            textPaint.setTextSize(kTextSize);
            textPaint.setColor(edmodoBlue);

            for (Link link : mLinks)
            {
                // Centers the icon in the row: a 30 px line with a 20 px icon puts it 5 px below
                // the row top.
                int imageY = y + (msLineHeight - msImageHeight) / 2;
                if (loc == mSelection)
                {
                    // darken the icon of the pressed link
                    Paint iconPaint = new Paint();

                    // Scales each color channel to 0xcc of 0xff, about 80 %, with nothing added,
                    // which darkens the icon.
                    iconPaint.setColorFilter(new LightingColorFilter(0xccCCcc,
                            0));

                    canvas.drawBitmap(icon, 0, imageY + 2, iconPaint);
                } else
                {
                    canvas.drawBitmap(icon, 0, imageY + 2, null);
                }

                int textX = msImageWidth + 2;
                // Puts the baseline halfway between the row height and the ascent: a 30 px line
                // with a 20 px ascent gives y + 25.
                int textY = y + (msLineHeight + (int) -textPaint.ascent()) / 2;

                if (loc == mSelection)
                {
                    textPaint.setColor(Color.BLACK);
                } else
                {
                    textPaint.setColor(edmodoBlue);
                }

                canvas.drawText(link.getTitle(), textX, textY, textPaint);

                y += (msLineHeight + kTextSpacing);
                ++loc;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean retVal = true;

        if (mCountLinks == 0)
        {
            retVal = false;
        } else
        {
            float y = event.getY();

            // Divides by the same row pitch used in drawing; with 36 px rows, y = 80 maps to row
            // 2, and the clamp keeps touches above or below the list on the first or last row.
            int loc = (int) (y / (msLineHeight + kTextSpacing));
            if (loc < 0)
            {
                loc = 0;
            } else if (loc >= mCountLinks)
            {
                loc = mCountLinks - 1;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                mSelection = loc;
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                mSelection = -1;
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // Uses the row under the finger at release, which may differ from the row pressed
                // on ACTION_DOWN.
                mSelectedLink = mLinks[loc];
                mSelection = -1;
                invalidate();
                // Fires the click listener after the selected link is stored.
                performClick();
            }
        }

        // Returning true for ACTION_DOWN keeps later move, up and cancel events coming to this
        // view.
        return retVal;
    }
}
