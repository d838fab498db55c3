/*
 * A RelativeLayout that underlines itself with a blue line drawn beneath its children, using a
 * 3-pixel stroke. Every constructor calls init(), so the paint exists before the first draw.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AttachmentTitleLayout extends RelativeLayout{

    protected Paint mPaint;

    public AttachmentTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    public AttachmentTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public AttachmentTitleLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
    }
    
    /**
     * Drawing before super.dispatchDraw keeps children on top; the square cap extends the line
     * past both ends by half the stroke width.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), mPaint);
        super.dispatchDraw(canvas);
    }

}
