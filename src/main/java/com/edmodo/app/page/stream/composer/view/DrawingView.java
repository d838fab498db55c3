package com.edmodo.app.page.stream.composer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.UiUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class is the drawing canvas for Sketchpad that provides methods to control the drawn image.
 */
public class DrawingView extends View {

    //region Member Variables

    private static final int UNDO_LIST_MAX_SIZE = 10;

    /**
     * Capacity is sized from UNDO_LIST_MAX_SIZE, but neither list is trimmed to that size anywhere
     * here.
     */
    private List<DrawStep> mDrawHistory = new ArrayList<>(UNDO_LIST_MAX_SIZE + 1);
    private List<DrawStep> mRedoSteps = new ArrayList<>(UNDO_LIST_MAX_SIZE + 1);
    private DrawStep mCurrentStep;
    private Path mCurrentPath = new Path();
    private float mCurrentX = -1f;
    private float mCurrentY = -1f;
    private Paint mPaint = new Paint();
    private Paint mCanvasPaint = new Paint(Paint.DITHER_FLAG);
    private Xfermode mEraserXferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private Bitmap mCanvasBitmap;

    private DrawingViewListener mListener;

    private boolean mBackgroundSet = false;

    private int mViewWidth;
    private int mViewHeight;

    //endregion

    //region Constructors

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(UiUtil.getDimenInPixels(context, R.dimen.sketchpad_line_thickness_thin));
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // saveDrawingToFile reads the drawing cache, so the cache must stay enabled.
        setDrawingCacheEnabled(true);
    }

    //endregion

    //region View Methods & Listeners

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch starts a new stroke, which makes any undone steps unreachable, so redo
                // history is dropped.
                mListener.onCanvasTouched();
                clearRedoSteps();
                mCurrentX = x;
                mCurrentY = y;
                // DrawStep copies the paint, so later paint changes do not recolour this stroke.
                mCurrentStep = new DrawStep(mCurrentX, mCurrentY, mPaint);
                mCurrentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentX = x;
                mCurrentY = y;
                mCurrentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no move leaves the path empty, and DrawStep then draws a single
                // point.
                mCurrentStep.addPath(mCurrentPath);
                addStepToDrawHistory(mCurrentStep);
                mCurrentStep = null;
                mCurrentPath.reset();
                mCurrentX = -1f;
                mCurrentY = -1f;
                // Returns without calling invalidate; the finished stroke is now drawn from
                // history.
                return true;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // The bitmap is created only if it is missing or recycled, so a size change keeps the
        // current background.
        initCanvas(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mCanvasBitmap, 0, 0, mCanvasPaint);
        // Strokes go into their own layer so the CLEAR eraser wipes strokes only and leaves the
        // background bitmap untouched.
        canvas.saveLayer(0, 0, mViewWidth, mViewHeight, mCanvasPaint);
        for (DrawStep step : mDrawHistory) {
            step.draw(canvas);
        }
        // The stroke in progress is drawn last, above the saved steps.
        canvas.drawPath(mCurrentPath, mPaint);
        canvas.restore();
    }

    private void initCanvas(int width, int height) {
        if (mCanvasBitmap == null || mCanvasBitmap.isRecycled()) {
            mCanvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    //endregion

    //region Helper Methods

    private void addStepToDrawHistory(DrawStep step) {
        mDrawHistory.add(step);
        // The listener is notified only when the history changes between empty and non-empty, the
        // points at which undo availability can change.
        if (mDrawHistory.size() == 1) {
            mListener.updateOptions();
        }
    }

    private void clearDrawHistory() {
        int drawHistorySize = mDrawHistory.size();
        mDrawHistory.clear();
        if (drawHistorySize > 0) {
            mListener.updateOptions();
        }
    }

    private void clearRedoSteps() {
        int redoListSize = mRedoSteps.size();
        mRedoSteps.clear();
        if (redoListSize > 0) {
            mListener.updateOptions();
        }
    }

    private void applyDefaultLayoutParams() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    private String generateSketchFileName() {
        return "Sketchpad" + DateUtil.getFileNameTimestampFromDate(new Date());
    }

    private Bitmap getResizedCopyOfBitmap(Bitmap originalBitmap) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();

        // Assumes the view has a parent; a parent of zero size would make the scale divide by
        // zero.
        View parent = (View) getParent();
        float widthRatio = (float) originalWidth / parent.getWidth();
        float heightRatio = (float) originalHeight / parent.getHeight();

        // Scales by the larger ratio so the image fits both parent dimensions. Example: a
        // 2000x1000 image in a 1000x1000 parent has ratios 2 and 1, giving scale 0.5 and a
        // 1000x500 result.
        float scale = 1.0f / Math.max(widthRatio, heightRatio);

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        Bitmap resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalWidth, originalHeight, matrix, false);

        // createBitmap may return the source itself; copy it so the result survives the recycle below.
        if (resizedBitmap == originalBitmap) {
            resizedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        // The caller's bitmap is recycled here and must not be used afterwards.
        originalBitmap.recycle();

        return resizedBitmap;
    }

    //endregion

    //region Public Options Methods

    /**
     * @return Whether the draw history of the canvas is empty.
     */
    public boolean isDrawHistoryEmpty() {
        return mDrawHistory.isEmpty();
    }

    /**
     * @return whether the redo steps of the canvas is empty.
     */
    public boolean isRedoStepsEmpty() {
        return mRedoSteps.isEmpty();
    }

    /**
     * Saves the current drawing to a PNG file, which is ready to be uploaded as an attachment.
     * @return The file created or null if there was an error.
     */
    public File saveDrawingToFile() {
        // Reads the rendered view, including the background and all strokes, not only the history.
        Bitmap cachedBitmap = getDrawingCache();
        try {
            File tempFile = FileUtil.createTempFile(generateSketchFileName(), ".png");
            FileOutputStream out = new FileOutputStream(tempFile);
            cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return tempFile;
        } catch (IOException e) {
            LogUtil.e(e, () -> "Unable to save drawing to file");
        }
        return null;
    }

    /**
     * Clears the sketch and the background and resets the canvas.
     */
    public void startOver() {
        // Disabling and re-enabling the cache makes the next save render fresh content.
        setDrawingCacheEnabled(false);      // This will clear the drawing cache

        mCurrentPath.reset();
        clearDrawHistory();
        clearRedoSteps();
        // clearBackground already resets the layout and redraws; this branch does the same when
        // there is no background.
        if (!clearBackground()) {
            applyDefaultLayoutParams();
            invalidate();
        }

        setDrawingCacheEnabled(true);
    }

    /**
     * Sets the pen color to draw with.
     */
    public void setPaintColor(int color) {
        modifyPaint(color, mPaint.getAlpha(), mPaint.getStrokeWidth(), mPaint.getXfermode());
    }

    /**
     * Sets the pen's opacity for drawing.
     */
    public void setPaintAlpha(int alpha) {
        modifyPaint(mPaint.getColor(), alpha, mPaint.getStrokeWidth(), mPaint.getXfermode());
    }

    /**
     * Sets the pen's line thickness for drawing.
     */
    public void setLineThickness(int lineThicknessDimenResId) {
        modifyPaint(mPaint.getColor(),
                mPaint.getAlpha(),
                UiUtil.getDimenInPixels(getContext(), lineThicknessDimenResId),
                mPaint.getXfermode()
        );
    }

    /**
     * Sets the pen mode to erase mode or drawing mode.
     */
    public void setPorterDuffXfermode(boolean isEraserActive) {
        modifyPaint(mPaint.getColor(),
                mPaint.getAlpha(),
                mPaint.getStrokeWidth(),
                isEraserActive ? mEraserXferMode : null
        );
    }

    /**
     * Modifies the paint settings of the current line, enabling optional customizations.
     *
     * @param color    Pen color
     * @param alpha    Pen opacity
     * @param stroke   Pen line thickness
     * @param xfermode Optional Porter-Duff mode blending for erase/eraser functionalities
     */
    public void modifyPaint(int color, int alpha, float stroke, Xfermode xfermode) {
        // While a stroke is being drawn, the part already drawn is saved with the old paint. A new
        // step then continues from the last touch point with the new paint.
        if (mCurrentStep != null) {
            mCurrentStep.addPath(mCurrentPath);
            addStepToDrawHistory(mCurrentStep);
            mCurrentPath.reset();

            mPaint.setColor(color);
            mPaint.setAlpha(alpha);
            mPaint.setStrokeWidth(stroke);
            mPaint.setXfermode(xfermode);

            mCurrentStep = new DrawStep(mCurrentX, mCurrentY, mPaint);
            mCurrentPath.moveTo(mCurrentX, mCurrentY);
            invalidate();
        } else {
            mPaint.setColor(color);
            mPaint.setAlpha(alpha);
            mPaint.setStrokeWidth(stroke);
            mPaint.setXfermode(xfermode);
        }
    }

    /**
     * Undo the more recent drawing action.
     */
    public void undo() {
        if (mDrawHistory.isEmpty()) {
            return;
        }
        // Undo moves the latest step onto the redo stack; redo moves it back.
        mRedoSteps.add(mDrawHistory.remove(mDrawHistory.size() - 1));
        invalidate();
        // Notifies only when undo or redo availability flips.
        if (mRedoSteps.size() == 1 || mDrawHistory.isEmpty()) {
            mListener.updateOptions();
        }
    }

    /**
     * Redo the more recent undo action.
     */
    public void redo() {
        if (mRedoSteps.isEmpty()) {
            return;
        }
        mDrawHistory.add(mRedoSteps.remove(mRedoSteps.size() - 1));
        invalidate();
        if (mRedoSteps.isEmpty() || mDrawHistory.size() == 1) {
            mListener.updateOptions();
        }
    }

    //endregion

    //region Public Layout Methods

    /**
     * Sets the background image of the canvas after resizing it to fit the canvas.
     */
    public void setBackgroundImage(Bitmap bitmap) {
        // startOver clears the old background first, which recycles the previous bitmap.
        startOver();
        mCanvasBitmap = getResizedCopyOfBitmap(bitmap);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // The view is shrunk to the bitmap size so strokes stay within the image.
        params.width = mCanvasBitmap.getWidth();
        params.height = mCanvasBitmap.getHeight();
        setLayoutParams(params);

        invalidate();

        mBackgroundSet = true;
    }

    /**
     * Clears the background of the canvas.
     */
    public boolean clearBackground() {
        if (mBackgroundSet) {
            mCanvasBitmap.recycle();
            // Keeps a non-default size while strokes exist, so the drawing is not stretched or
            // moved.
            if (mDrawHistory.isEmpty()) {
                applyDefaultLayoutParams();
            }
            // mCanvasBitmap was just recycled, so initCanvas always allocates a new one at the
            // current view size.
            initCanvas(mViewWidth, mViewHeight);
            invalidate();
            mBackgroundSet = false;
            return true;
        }
        return false;
    }

    /**
     * Clears the sketch and resets the canvas.
     */
    public void clearSketch() {
        clearDrawHistory();
        clearRedoSteps();
        invalidate();
    }

    /**
     * @return Whether a background image has been set.
     */
    public boolean isBackgroundSet() {
        return mBackgroundSet;
    }

    /**
     * @return Whether this canvas' layout params are set to MATCH_PARENT for height and width.
     */
    public boolean areDefaultLayoutParamsSet() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        return params.width == FrameLayout.LayoutParams.MATCH_PARENT && params.height == FrameLayout.LayoutParams.MATCH_PARENT;
    }

    //endregion

    //region Helper Classes

    /**
     * This class represents a single step in the drawing process. It must either be part of a stroke
     * or of an identical colored tap.
     */
    private static class DrawStep {
        private final float mStartX;
        private final float mStartY;

        private final Paint mPaint;

        private Path mPath;

        DrawStep(float startX, float startY, Paint paint) {
            mStartX = startX;
            mStartY = startY;
            mPaint = new Paint(paint);
            mPath = new Path();
        }

        void addPath(Path otherPath) {
            mPath.addPath(otherPath);
        }

        void draw(Canvas canvas) {
            // An empty path means the step was a single tap, drawn as a point at its start.
            if (mPath.isEmpty()) {              // The POINT special case
                canvas.drawPoint(mStartX, mStartY, mPaint);
            } else {                            // The actual path
                canvas.drawPath(mPath, mPaint);
            }
        }
    }

    //endregion

    //region Listener Interface

    public interface DrawingViewListener {
        void updateOptions();

        void onCanvasTouched();
    }

    public void setOptionsListener(DrawingViewListener listener) {
        mListener = listener;
    }

    //endregion
}
