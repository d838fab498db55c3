/*
 * Draws a circular progress indicator: a full background ring, a stroked arc whose sweep is
 * progress/max of 360 degrees, and, in determinate mode, a centered percentage label. XML
 * attributes are read once in init through the property setters, which copy each value into its
 * Paint and request a redraw, or a relayout when a stroke width changes. In indeterminate mode a
 * main-looper Handler repeatedly posts a runnable that animates a private progress value toward
 * max and back, moving the arc's start angle with it. Attaching to a window restarts that loop and
 * detaching stops it. onSizeChanged must run before drawing, because it fills the rectangle the
 * arcs are drawn in.
 */
package com.edmodo.library.ui.progressbar

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import com.edmodo.library.ui.R
import com.edmodo.library.ui.util.UiUtil

class EdmCircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * A full circle in degrees, used to turn a progress fraction into an arc sweep.
         */
        private val MAX_DEGREE = 360F

        private val DEFAULT_PROGRESS_TEXT_COLOR = R.color.colorAccent

        private val DEFAULT_PROGRESSBAR_COLOR = R.color.colorPrimaryDark

        private val DEFAULT_PROGRESS_COLOR = R.color.colorPrimary

        private val DEFAULT_MAX = 100F

        private val DEFAULT_PROGRESS_TEXT_SIZE = 11F

        /**
         * In dp; init converts it to pixels.
         */
        private val DEFAULT_PROGRESS_STROKE_WIDTH = 2

        /**
         * Canvas angles run clockwise from 3 o'clock, so -90 starts the arc at 12 o'clock.
         */
        private val DEFAULT_START_ANGLE = -90F

        /**
         * In dp; onMeasure uses it only when both dimensions are AT_MOST.
         */
        private val DEFAULT_DIMENSION = 40

        /**
         * Used both as the animator duration and as the delay before the runnable runs again, so
         * each sweep ends as the next one starts.
         */
        private val DEFAULT_ANIMATION_DURATION = 1500L
    }

    var progressColor = 0
        set(value) {
            field = value
            progressPaint.color = value
            postInvalidate()
        }

    var progressTextColor = 0
        set(value) {
            field = value
            progressTextPaint.color = value
            postInvalidate()
        }

    var progressTextSize = 0F
        set(value) {
            field = value
            progressTextPaint.textSize = value
            postInvalidate()
        }

    var progressBarColor = 0
        set(value) {
            field = value
            progressBarPaint.color = value
            postInvalidate()
        }

    var progressStrokeWidth = 0F
        set(value) {
            field = value
            progressPaint.strokeWidth = value
            // Stroke width feeds into the size onMeasure computes, so a relayout is requested as
            // well as a redraw.
            requestLayout()
            postInvalidate()
        }

    var progressBarStrokeWidth = 0F
        set(value) {
            field = value
            progressBarPaint.strokeWidth = value
            requestLayout()
            postInvalidate()
        }

    var roundBorder = true
        set(value) {
            field = value
            progressPaint.strokeCap = if (roundBorder) Paint.Cap.ROUND else Paint.Cap.BUTT
            postInvalidate()
        }

    /**
     * Divides every sweep and the percentage. With a float max of zero the results are infinite or
     * NaN rather than an exception.
     */
    var max = 100F
        set(value) {
            field = value
            postInvalidate()
        }

    /**
     * Not clamped: with max 100, a progress of 150 gives a 540 degree sweep and a label of "150%".
     */
    var progress = 0F
        set(value) {
            field = value
            postInvalidate()
        }

    /**
     * Switching modes resets the indeterminate state, drops any queued runnable and running
     * animator, and starts the loop again only when the new value is true.
     */
    var indeterminate = true
        set(value) {
            field = value
            indeterminateProgress = 0F
            indeterminateStartAngle = 0F
            // The runnable flips this flag before using it, so the first cycle runs with false and
            // animates toward max.
            isIndeterminateAnimationDirectionToRight = true
            indeterminateAnimationHandler?.removeCallbacks(indeterminateAnimationRunnable)
            progressAnimator?.cancel()
            // A fresh Handler is created only after callbacks are removed from the old one, so no
            // earlier run survives.
            indeterminateAnimationHandler = Handler(Looper.getMainLooper())
            if(indeterminate) {
                indeterminateAnimationHandler?.post(indeterminateAnimationRunnable)
            }
        }

    var startAngle = DEFAULT_START_ANGLE
        set(value) {
            field = value
            postInvalidate()
        }

    private val boundsRectF = RectF()

    private val progressRectF = RectF()

    private val progressTextRect = Rect()

    private val progressTextPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).also {
            it.textAlign = Paint.Align.CENTER
        }
    }

    private val progressPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.STROKE
        }
    }

    private val progressBarPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.STROKE
        }
    }

    private var isIndeterminateAnimationDirectionToRight = false

    private val centerX
        get() = boundsRectF.centerX()

    private val centerY
        get() = boundsRectF.centerY()

    private var indeterminateAnimationHandler: Handler? = null

    private var progressAnimator: ValueAnimator? = null

    private var indeterminateStartAngle = DEFAULT_START_ANGLE

    /**
     * Each animator frame writes here, and the setter turns every frame into a redraw.
     */
    private var indeterminateProgress = 0F
        set(value) {
            field = value
            postInvalidate()
        }

    // Re-schedules itself and flips the sweep direction on every cycle while indeterminate
    private val indeterminateAnimationRunnable = Runnable {
        // Stops the loop without reposting once indeterminate mode has been turned off.
        if(indeterminate) {
            // The next run is queued before this sweep starts, DEFAULT_ANIMATION_DURATION ahead,
            // so the direction alternates: 0 to max, then max to 0, and so on.
            postIndeterminateAnimationHandle()
            isIndeterminateAnimationDirectionToRight = !isIndeterminateAnimationDirectionToRight
            if(isIndeterminateAnimationDirectionToRight) {
                setProgressWithAnimation(0F)
            }
            else {
                setProgressWithAnimation(max)
            }
        }
    }

    init {
        var typedArray = context.obtainStyledAttributes(attrs, R.styleable.EdmCircleProgressBar)
        val progressTextSize = UiUtil.convertSpToPx(context, DEFAULT_PROGRESS_TEXT_SIZE)
        val progressStrokeWidth = UiUtil.convertDpToPx(context, DEFAULT_PROGRESS_STROKE_WIDTH)
        // max is set before progress and before any animation, because the sweep is divided by it.
        max = typedArray.getFloat(
            R.styleable.EdmCircleProgressBar_edm_progress_max,
            DEFAULT_MAX
        )
        progress = typedArray.getFloat(
            R.styleable.EdmCircleProgressBar_edm_progress,
            0F
        )
        progressTextColor = typedArray.getColor(
            R.styleable.EdmCircleProgressBar_edm_progress_text_color,
            ContextCompat.getColor(context, DEFAULT_PROGRESS_TEXT_COLOR)
        )
        // The local progressTextSize shadows the property, so this. is needed to reach the setter.
        this.progressTextSize = typedArray.getDimension(
            R.styleable.EdmCircleProgressBar_edm_progress_text_size,
            progressTextSize.toFloat()
        )
        progressColor = typedArray.getColor(
            R.styleable.EdmCircleProgressBar_edm_progress_color,
            ContextCompat.getColor(context, DEFAULT_PROGRESS_COLOR)
        )
        this.progressStrokeWidth = typedArray.getDimensionPixelSize(
            R.styleable.EdmCircleProgressBar_edm_progress_stroke_width,
            progressStrokeWidth
        ).toFloat()
        progressBarColor = typedArray.getColor(
            R.styleable.EdmCircleProgressBar_edm_progressbar_color,
            ContextCompat.getColor(context, DEFAULT_PROGRESSBAR_COLOR)
        )
        // The bar stroke defaults to the progress stroke width, so it must be read after that
        // value is assigned.
        progressBarStrokeWidth = typedArray
            .getDimensionPixelSize(
                R.styleable.EdmCircleProgressBar_edm_progressbar_stroke_width,
                this.progressStrokeWidth.toInt()
            )
            .toFloat()
        // Its setter posts the first runnable to the main queue, so the animation begins only
        // after construction returns.
        indeterminate = typedArray.getBoolean(
            R.styleable.EdmCircleProgressBar_edm_indeterminate,
            true
        )
        // The field already starts as true, but the setter must run so the progress Paint actually
        // gets the ROUND cap.
        roundBorder = typedArray.getBoolean(
            R.styleable.EdmCircleProgressBar_edm_round_border,
            true
        )
        startAngle = typedArray.getFloat(
            R.styleable.EdmCircleProgressBar_edm_start_angle,
            DEFAULT_START_ANGLE
        )
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // With both dimensions AT_MOST, each side becomes 40 dp plus the widest stroke. At density
        // 2 with a 4 px stroke that is 80 + 4 = 84 px.
        if(widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            val maxStrokeWidth = Math.max(progressBarStrokeWidth, progressStrokeWidth).toInt()
            val exactMeasureSpec = MeasureSpec.makeMeasureSpec(
                DEFAULT_DIMENSION.let { UiUtil.convertDpToPx(context, it) }.plus(maxStrokeWidth),
                MeasureSpec.AT_MOST
            )
            super.onMeasure(exactMeasureSpec, exactMeasureSpec)
        }
        else if(widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.EXACTLY) {
            // A bounded width with an exact height reuses the height spec for both sides, so the
            // view stays square.
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        }
        else if(heightMode == MeasureSpec.AT_MOST && widthMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
        else {
            // Any other pair of modes passes through unchanged, so the view may not be square.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDetachedFromWindow() {
        progressAnimator?.cancel()
        indeterminateAnimationHandler?.removeCallbacks(indeterminateAnimationRunnable)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(indeterminate) {
            // Removing before posting keeps a reattach from running two loops at once.
            indeterminateAnimationHandler?.removeCallbacks(indeterminateAnimationRunnable)
            indeterminateAnimationHandler?.post(indeterminateAnimationRunnable)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        boundsRectF.left = paddingStart.toFloat()
        boundsRectF.top = paddingTop.toFloat()
        boundsRectF.right = w.toFloat() - paddingEnd
        boundsRectF.bottom = h.toFloat() - paddingBottom
        // A stroke is centered on its path, so insetting by half the widest stroke keeps the ring
        // inside the bounds. A 40 px box with a 4 px stroke gives an arc rectangle from 2 to 38.
        val maxSWidth = Math.max(progressBarStrokeWidth, progressStrokeWidth).div(2)
        progressRectF.set(boundsRectF)
        progressRectF.inset(maxSWidth, maxSWidth)
    }

    override fun onDraw(canvas: Canvas?) {
        if(canvas != null) {
            super.onDraw(canvas)
            drawProgress(canvas)
            drawProgressText(canvas)
        }
    }

    private fun drawProgress(canvas: Canvas) {
        // The background ring is always a full circle, drawn under the progress arc.
        canvas.drawArc(progressRectF, 0F, 360F, false, progressBarPaint)
        // The sweep is value * 360 / max: with progress 25 and max 100, the arc covers 90 degrees
        // clockwise from startAngle.
        canvas.drawArc(
            progressRectF,
            if(indeterminate) indeterminateStartAngle else startAngle,
            (if(indeterminate) indeterminateProgress else progress)
                .times(MAX_DEGREE).div(max),
            false,
            progressPaint
        )
    }

    private fun drawProgressText(canvas: Canvas) {
        if(indeterminate) return
        // toInt truncates, so progress 33.9 of 100 shows "33%".
        val percentage = (progress.div(max).times(100).toInt().toString() + "%")
        progressTextPaint.getTextBounds(
            percentage,
            0,
            percentage.length,
            progressTextRect
        )
        // drawText takes the baseline as y. Adding half the measured text height centers the label
        // vertically, and the CENTER alignment centers it horizontally on centerX.
        canvas.drawText(
            percentage,
            0,
            percentage.length,
            centerX,
            centerY + progressTextRect.height().div(2),
            progressTextPaint
        )
    }

    private fun postIndeterminateAnimationHandle() {
        indeterminateAnimationHandler?.postDelayed(
            indeterminateAnimationRunnable,
            DEFAULT_ANIMATION_DURATION
        )
    }

    @JvmOverloads
    fun setProgressWithAnimation(
        progress: Float,
        duration: Long = DEFAULT_ANIMATION_DURATION,
        startDelay: Long = 0,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
    ) {
        // Cancelling first keeps two animators from writing the same value.
        progressAnimator?.cancel()
        // The animation starts from whichever value is currently drawn, so it continues from the
        // arc on screen without a jump.
        progressAnimator = ValueAnimator.ofFloat(
            if(indeterminate) indeterminateProgress else this.progress,
            progress
        ).apply {
            this.duration = duration
            this.startDelay = startDelay
            this.interpolator = interpolator
        }
        progressAnimator?.addUpdateListener {
            (it.animatedValue as? Number)?.also { animatedProgress ->
                if (indeterminate) {
                    indeterminateProgress = animatedProgress.toFloat()
                    // With max 100 and a value of 50, the sweep is 180. Toward max the start is
                    // -90 - 180 = -270, so the arc ends at the top. Toward zero the start is -90 +
                    // 180 = 90.
                    indeterminateStartAngle = DEFAULT_START_ANGLE +
                            animatedProgress.toFloat().times(MAX_DEGREE).div(100)
                        .let { if(isIndeterminateAnimationDirectionToRight) it else -it }
                } else {
                    // Goes through the progress setter, so each frame redraws the arc and the
                    // percentage label.
                    this.progress = animatedProgress.toFloat()
                }
            }
        }
        progressAnimator?.start()
    }
}
