/*
 * A RelativeLayout that draws a thin gray line along its bottom edge beneath its children. The
 * paint is built once in init(), which every constructor calls, and is reused on each draw.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AttachmentEntryLayout extends RelativeLayout{

    protected Paint mPaint;

    public AttachmentEntryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    public AttachmentEntryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public AttachmentEntryLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
    }
    
    /**
     * The line is drawn before super.dispatchDraw, so child views paint over it; its 2-pixel
     * stroke is centered on y = measured height.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), mPaint);
        super.dispatchDraw(canvas);
    }

}
