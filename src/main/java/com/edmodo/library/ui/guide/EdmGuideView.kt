/*
 * Dims the screen with a tinted overlay, cuts a rounded, padded hole over a target rectangle, and
 * lays out tip views around that hole. Callers first set the highlight area from a view, from a
 * parent plus a size, or from a raw Rect; doing so removes all children. Only then do they add
 * tips whose LayoutParams give a RelativePosition, an Align and offsets. onMeasure turns these
 * into RelativeLayout rules and margins, stacking successive tips on the same side by view id.
 * dispatchDraw paints the overlay and hole in an offscreen layer, and onTouchEvent routes down
 * events to the highlight or overlay listeners.
 */
package com.edmodo.library.ui.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.core.view.forEach
import com.edmodo.library.ui.R
import com.edmodo.library.ui.util.UiUtil
import kotlin.math.roundToInt

/** Returns the coordinates of this view inside window as an [Rect], offset by [offsetX] and [offsetY]. */
fun View.toRect(offsetX: Int = 0, offsetY: Int = 0): Rect {
    // Uses the window location and the measured size, so a view not yet measured yields an empty
    // Rect at its position. Subtracting the offsets rebases it: a view at window (100, 300) with
    // offsets (0, 80) gives left 100, top 220.
    val ints = IntArray(2)
    getLocationInWindow(ints)
    val rect = Rect(ints[0], ints[1], ints[0] + measuredWidth, ints[1] + measuredHeight)
    rect.offset(-offsetX, -offsetY)
    return rect
}

/**
 * A View which supports to highlight an area specified by developers with dynamic layout support.
 * The given area is determined by [Rect] which can be specified via [.setHighlightArea].
 *
 * To add tips for the highlight area, please use [.addView]
 * with a proper [.LayoutParams] specified the relative position and other configurations.
 */
class EdmGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Padding applied outward around highlightArea, both when drawing the hole and when placing
     * tips. actualHighlightArea maps start and end to physical sides.
     */
    private var highlightPaddingStart: Int = 0
    private var highlightPaddingTop: Int = 0
    private var highlightPaddingEnd: Int = 0
    private var highlightPaddingBottom: Int = 0

    /**
     * Changing the radius repaints only while a highlight exists; otherwise the new value applies
     * at the next draw.
     */
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            if (!highlightArea.isEmpty) {
                postInvalidate()
            }
        }

    /**
     * Read at each draw. Setting it does not schedule a repaint by itself.
     */
    var overlayColor: Int = DEFAULT_OVERLAY_COLOR

    /**
     * When true, the overlay is drawn and down events are handled even while no highlight area is
     * set.
     */
    var isPermanentOverlay: Boolean = false

    /**
     * When true, down events outside the highlight fall through to RelativeLayout instead of being
     * consumed and reported as overlay clicks.
     */
    var outsideClickable: Boolean = false

    private var onHighlightClickListener: OnHighlightClickListener? = null
    private var onOverlayClickListener: OnOverlayClickListener? = null
    private var onHighlightVisibilityChangedListener: OnHighlightVisibilityChangedListener? = null

    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }

    /**
     * DST_OUT clears the destination wherever the source paints, so an opaque shape drawn through
     * it erases the overlay and leaves a see-through hole.
     */
    private val highlightXfermode: PorterDuffXfermode by lazy {
        PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * The area seen by the previous dispatchDraw. It is compared with highlightArea to decide when
     * to notify the visibility listener.
     */
    private var lastHighlightArea: Rect = Rect()
    private val highlightArea: Rect = Rect()
    private val overlayArea: Rect = Rect()

    /**
     * Id of the last tip placed on each side during the current measure pass. -1 means no tip yet,
     * so the next tip on that side is anchored to the highlight itself. View.NO_ID is also -1, so
     * a tip without an id never becomes an anchor for the next one.
     */
    private var lastLeftOfViewId = -1
    private var lastRightOfViewId = -1
    private var lastAboveViewId = -1
    private var lastBelowViewId = -1

    /**
     * Grows highlightArea by the paddings, swapping start and end in RTL. For area
     * (100,200,300,260) with start 8, top 4, end 12 and bottom 4, LTR gives (92,196,312,264) and
     * RTL gives (88,196,308,264).
     */
    private val actualHighlightArea: Rect
        get() {
            val backupHighlightArea = Rect(highlightArea)
            val isRtl = isRtl
            backupHighlightArea.left -= if (isRtl) highlightPaddingEnd else highlightPaddingStart
            backupHighlightArea.top -= highlightPaddingTop
            backupHighlightArea.right += if (isRtl) highlightPaddingStart else highlightPaddingEnd
            backupHighlightArea.bottom += highlightPaddingBottom
            return backupHighlightArea
        }

    /**
     * Window location of the parent, or (0, 0) when the parent is not a ViewGroup. Used to express
     * target rects in the parent's coordinates.
     */
    private val parentOffset: IntArray
        get() {
            val parentOffset = IntArray(2)
            (parent as? ViewGroup)?.getLocationInWindow(parentOffset)
            return parentOffset
        }

    /**
     * Window location of this view. Used to turn child rects into the same local coordinates as
     * touch events.
     */
    private val mOffsets: IntArray
        get() {
            val mOffsets = IntArray(2)
            getLocationInWindow(mOffsets)
            return mOffsets
        }

    val isHighlightVisible: Boolean
        get() = !highlightArea.isEmpty

    /**
     * Each side's padding falls back to the shared highlightPadding attribute, and dimensions are
     * rounded to whole pixels. The typed array is recycled at the end, which the lint suppression
     * covers.
     */
    init {
        @SuppressLint("Recycle")
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.EdmGuideView, defStyle, 0)

        val highlightPadding: Float = attributes.getDimension(R.styleable.EdmGuideView_highlightPadding, 0f)

        highlightPaddingStart = attributes.getDimension(
            R.styleable.EdmGuideView_highlightPaddingStart,
            highlightPadding
        ).roundToInt()

        highlightPaddingTop = attributes.getDimension(
            R.styleable.EdmGuideView_highlightPaddingTop,
            highlightPadding
        ).roundToInt()

        highlightPaddingEnd = attributes.getDimension(
            R.styleable.EdmGuideView_highlightPaddingEnd,
            highlightPadding
        ).roundToInt()

        highlightPaddingBottom = attributes.getDimension(
            R.styleable.EdmGuideView_highlightPaddingBottom,
            highlightPadding
        ).roundToInt()

        cornerRadius = attributes.getDimension(R.styleable.EdmGuideView_highlightCornerRadius, 0f)

        overlayColor = attributes.getColor(R.styleable.EdmGuideView_overlayColor, DEFAULT_OVERLAY_COLOR)

        outsideClickable = attributes.getBoolean(R.styleable.EdmGuideView_outsideClickable, false)

        attributes.recycle()
    }

    private val isRtl: Boolean
        get() = UiUtil.isRtl()

    /**
     * Start and end accessors map to right and left in RTL, so the layout code can stay
     * direction-neutral.
     */
    private fun Rect.getStart(): Int =
            if (isRtl) right else left

    private fun Rect.setStart(value: Int) {
        if (isRtl) {
            right = value
        } else {
            left = value
        }
    }

    private fun Rect.getEnd(): Int =
            if (isRtl) left else right

    private fun Rect.setEnd(value: Int) {
        if (isRtl) {
            left = value
        } else {
            right = value
        }
    }

    /**
     * Rounds the float touch point to whole pixels before testing. Rect.contains includes left and
     * top but excludes right and bottom.
     */
    private fun Rect.isHit(x: Float, y: Float): Boolean =
            this.contains(x.roundToInt(), y.roundToInt())

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // The chains restart on every pass, so the first tip on each side is anchored to the
        // highlight again rather than to a tip from an earlier pass.
        initializeVariables()

        overlayArea.set(0, 0, width, height)

        val isRtl = isRtl
        val actualHighlightArea = actualHighlightArea

        // Only children carrying this class's LayoutParams are positioned; other children keep
        // whatever rules they have. Inside run, width and height are this view's measure-spec
        // sizes, because the local values shadow the LayoutParams fields.
        forEach { view ->
            (view?.layoutParams as? LayoutParams)?.run {
                when (relativePosition) {
                    RelativePosition.ABOVE -> {
                        // The first tip above sits on the parent's bottom edge, with a margin that
                        // puts its bottom at the highlight top plus offsetY. Height 1000, top 400
                        // and offsetY 10 give bottomMargin 590, so the tip ends at y 410. Later
                        // tips stack above the previous one.
                        if (lastAboveViewId == -1) {
                            addRule(ALIGN_PARENT_BOTTOM)
                            bottomMargin = height - actualHighlightArea.top - offsetY
                        } else {
                            addRule(ABOVE, lastAboveViewId)
                            bottomMargin = -offsetY
                        }
                        lastAboveViewId = view.id

                        measureChildHorizontalAlign(this, width, actualHighlightArea)
                    }
                    RelativePosition.BELOW -> {
                        // The first tip below has its top at the highlight bottom plus offsetY.
                        // Later tips stack below the previous one, with offsetY as the gap.
                        if (lastBelowViewId == -1) {
                            addRule(ALIGN_PARENT_TOP)
                            topMargin = actualHighlightArea.bottom + offsetY
                        } else {
                            addRule(BELOW, lastBelowViewId)
                            topMargin = offsetY
                        }
                        lastBelowViewId = view.id

                        measureChildHorizontalAlign(this, width, actualHighlightArea)
                    }
                    RelativePosition.LEFT_OF -> {
                        // The margin puts the tip's right edge at the highlight's left plus
                        // offsetX. Width 800, left 300 and offsetX 0 give rightMargin 500.
                        if (lastLeftOfViewId == -1) {
                            addRule(ALIGN_PARENT_RIGHT)
                            rightMargin = width - actualHighlightArea.left - offsetX
                        } else {
                            addRule(LEFT_OF, lastLeftOfViewId)
                            rightMargin = -offsetX
                        }
                        lastLeftOfViewId = view.id

                        measureChildVerticalAlign(this, height, actualHighlightArea)
                    }
                    RelativePosition.RIGHT_OF -> {
                        // The first tip to the right starts at the highlight's right edge plus
                        // offsetX. Later tips chain to the right of the previous one.
                        if (lastRightOfViewId == -1) {
                            addRule(ALIGN_PARENT_LEFT)
                            leftMargin = actualHighlightArea.right + offsetX
                        } else {
                            addRule(RIGHT_OF, lastRightOfViewId)
                            leftMargin = offsetX
                        }
                        lastRightOfViewId = view.id

                        measureChildVerticalAlign(this, height, actualHighlightArea)
                    }
                    RelativePosition.START_OF -> {
                        // Start and end tips share the physical left/right chains. START_OF
                        // continues a LEFT_OF stack in LTR and a RIGHT_OF stack in RTL.
                        val lastStartOfViewId: Int
                        if (!isRtl) {
                            lastStartOfViewId = lastLeftOfViewId
                            lastLeftOfViewId = view.id
                        } else {
                            lastStartOfViewId = lastRightOfViewId
                            lastRightOfViewId = view.id
                        }

                        // In LTR the tip's end edge meets the highlight's left edge. In RTL the
                        // parent's end is its left side, so marginEnd equals the highlight's right
                        // edge and the tip sits to the right of the highlight.
                        if (lastStartOfViewId == -1) {
                            addRule(ALIGN_PARENT_END)
                            marginEnd = (if (!isRtl) {
                                width - actualHighlightArea.getStart()
                            } else {
                                actualHighlightArea.getStart()
                            }) - offsetX
                        } else {
                            addRule(START_OF, lastStartOfViewId)
                            marginEnd = -offsetX
                        }

                        measureChildVerticalAlign(this, height, actualHighlightArea)
                    }
                    RelativePosition.END_OF -> {
                        val lastEndOfViewId: Int
                        if (!isRtl) {
                            lastEndOfViewId = lastRightOfViewId
                            lastRightOfViewId = view.id
                        } else {
                            lastEndOfViewId = lastLeftOfViewId
                            lastLeftOfViewId = view.id
                        }

                        // In LTR, marginStart is the highlight's right edge, so the tip begins
                        // there. In RTL it is measured from the right side as width minus the
                        // highlight's left, which places the tip left of the highlight.
                        if (lastEndOfViewId == -1) {
                            addRule(ALIGN_PARENT_START)
                            marginStart = (if (!isRtl) {
                                actualHighlightArea.getEnd()
                            } else {
                                width - actualHighlightArea.getEnd()
                            }) + offsetX
                        } else {
                            addRule(END_OF, lastEndOfViewId)
                            marginStart = offsetX
                        }

                        measureChildVerticalAlign(this, height, actualHighlightArea)
                    }
                    else -> {
                        // Do nothing
                    }
                }

                // Below API 23, the params' start/end rules and margins are resolved explicitly
                // against the current direction: 1 is the RTL layout direction and 0 is LTR.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    resolveLayoutDirection(if (isRtl) 1 else 0)
                }
            }
        }

        // The superclass then measures the children using the rules just written.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Sets the horizontal placement of a tip above or below the highlight. Inside run, width is
     * the tip's own LayoutParams width. It is positive only for a fixed pixel size, since
     * MATCH_PARENT and WRAP_CONTENT are negative.
     */
    private fun measureChildHorizontalAlign(
        layoutParams: LayoutParams,
        realWidth: Int,
        actualHighlightArea: Rect
    ) {
        val isRtl = isRtl

        layoutParams.run {
            when (align) {
                // Adds no rule of its own and sets only marginStart, the distance from the
                // parent's start side to the highlight start. In LTR, start 120 with offsetX 8
                // gives 128.
                Align.ANCHOR_START -> {
                    marginStart = (if (!isRtl) {
                        actualHighlightArea.getStart()
                    } else {
                        realWidth - actualHighlightArea.getStart()
                    }) + offsetX
                }
                Align.ANCHOR_END -> {
                    addRule(ALIGN_PARENT_END)
                    marginEnd = (if (!isRtl) {
                        realWidth - actualHighlightArea.getEnd()
                    } else {
                        actualHighlightArea.getEnd()
                    }) - offsetX
                }
                Align.ANCHOR_CENTER -> {
                    val centerX = actualHighlightArea.centerX()

                    // A tip with a known width is centered on the highlight: centerX 200 and width
                    // 120 give a margin of 140 before offsetX. In RTL the same value becomes the
                    // end margin, measured from the left.
                    if (width > 0) {
                        if (!isRtl) {
                            addRule(ALIGN_PARENT_START)
                            marginStart = centerX - (width shr 1) + offsetX
                        } else {
                            addRule(ALIGN_PARENT_END)
                            marginEnd = centerX - (width shr 1) - offsetX
                        }
                    } else {
                        // Without a fixed width the tip cannot be centered, so it lines up with
                        // the highlight edge on the side away from the overlay's middle. A
                        // highlight left of center aligns the left edges, and one right of center
                        // aligns the right edges. An exactly centered highlight gets
                        // CENTER_HORIZONTAL.
                        val overlayCenterX = overlayArea.centerX()

                        when {
                            centerX < overlayCenterX -> {
                                if (!isRtl) {
                                    addRule(ALIGN_PARENT_START)
                                    marginStart = actualHighlightArea.getStart() + offsetX
                                } else {
                                    addRule(ALIGN_PARENT_END)
                                    marginEnd = actualHighlightArea.getEnd() - offsetX
                                }
                            }
                            centerX > overlayCenterX -> {
                                if (!isRtl) {
                                    addRule(ALIGN_PARENT_END)
                                    marginEnd = realWidth - actualHighlightArea.getEnd() - offsetX
                                } else {
                                    addRule(ALIGN_PARENT_START)
                                    marginStart = realWidth - actualHighlightArea.getStart() + offsetX
                                }
                            }
                            else -> {
                                addRule(CENTER_HORIZONTAL)
                            }
                        }
                    }
                }
                Align.PARENT_START -> {
                    addRule(ALIGN_PARENT_START)
                    marginStart = offsetX
                }
                Align.PARENT_END -> {
                    addRule(ALIGN_PARENT_END)
                    marginEnd = -offsetX
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Uses the same scheme along the vertical axis for tips beside the highlight, with top as
     * start and bottom as end in both directions. Here height is the tip's LayoutParams height.
     */
    private fun measureChildVerticalAlign(
        layoutParams: LayoutParams,
        realHeight: Int,
        actualHighlightArea: Rect
    ) {
        layoutParams.run {
            when (align) {
                Align.ANCHOR_START -> {
                    addRule(ALIGN_PARENT_TOP)

                    topMargin = actualHighlightArea.top + offsetY
                }
                Align.ANCHOR_END -> {
                    addRule(ALIGN_PARENT_BOTTOM)
                    bottomMargin = realHeight - actualHighlightArea.bottom - offsetY
                }
                Align.ANCHOR_CENTER -> {
                    val centerY = actualHighlightArea.centerY()

                    // A fixed-height tip is centered on the highlight: centerY 500, height 80 and
                    // offsetY 0 give topMargin 460.
                    if (height > 0) {
                        addRule(ALIGN_PARENT_TOP)
                        topMargin = centerY - (height shr 1) + offsetY
                    } else {
                        val overlayCenterY = overlayArea.centerY()

                        when {
                            centerY < overlayCenterY -> {
                                addRule(ALIGN_PARENT_TOP)
                                topMargin = actualHighlightArea.top + offsetY
                            }
                            centerY > overlayCenterY -> {
                                addRule(ALIGN_PARENT_BOTTOM)
                                bottomMargin = realHeight - actualHighlightArea.bottom - offsetY
                            }
                            else -> {
                                addRule(CENTER_VERTICAL)
                            }
                        }
                    }
                }
                Align.PARENT_START -> {
                    addRule(ALIGN_PARENT_TOP)
                    topMargin = offsetY
                }
                Align.PARENT_END -> {
                    addRule(ALIGN_PARENT_BOTTOM)
                    bottomMargin = -offsetY
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        if (canvas == null) return

        // Fires on any change of the rectangle seen at draw time and reports whether it is now
        // non-empty. Moving a visible highlight therefore reports true again.
        if (lastHighlightArea != highlightArea) {
            lastHighlightArea.set(highlightArea)
            onHighlightVisibilityChangedListener?.onHighlightVisibilityChanged(!highlightArea.isEmpty)
        }

        // Nothing is drawn unless there is a highlight area or the overlay is permanent
        if (!highlightArea.isEmpty || isPermanentOverlay) {
            // The offscreen layer confines the DST_OUT erase to the overlay. Without it, the hole
            // would clear whatever the window had already drawn beneath this view.
            val saveLayer = canvas.saveLayer(
                RectF(
                    overlayArea
                ), null
            )

            drawOverlay(canvas)
            if (!highlightArea.isEmpty) {
                drawHighlightLayer(canvas)
            }

            canvas.restoreToCount(saveLayer)

            // Children are drawn after the layer is restored, so tips appear above the overlay.
            // When nothing is drawn, the tips are hidden too.
            super.dispatchDraw(canvas)
        }
    }

    private fun drawOverlay(canvas: Canvas) {
        // Clears the xfermode left behind by drawHighlightLayer, since both methods share one
        // Paint.
        paint.xfermode = null
        paint.color = overlayColor

        canvas.drawRect(overlayArea, paint)
    }

    private fun drawHighlightLayer(canvas: Canvas) {
        // Under DST_OUT only the color's alpha matters, so an opaque color fully clears the
        // overlay inside the rounded, padded rect.
        paint.color = Color.WHITE
        paint.xfermode = highlightXfermode

        canvas.drawRoundRect(RectF(
                actualHighlightArea
        ), cornerRadius, cornerRadius, paint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event?.x ?: 0f
        val y = event?.y ?: 0f

        // Only ACTION_DOWN is handled here, and only while a highlight or permanent overlay is
        // showing. Every other case is left to RelativeLayout.
        return if (event == null || event.action != MotionEvent.ACTION_DOWN || (highlightArea.isEmpty && !isPermanentOverlay)) {
            super.onTouchEvent(event)
        } else if (highlightArea.isHit(x, y)) {
            onHighlightClickListener?.onHighlightClick(this)

            true
        } else if (!outsideClickable) {
            val touchTarget = mOffsets.let { mOffsets ->
                children.firstOrNull {
                    it.toRect(mOffsets[0], mOffsets[1]).isHit(x, y)
                }
            }

            if (touchTarget == null) {
                onOverlayClickListener?.onOverlayClick(this)
            }

            true
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Repaints the hole at once if a highlight exists. Tip positions follow the new paddings only
     * on a later measure pass.
     */
    fun setHighlightPaddingRelative(
        start: Int,
        top: Int,
        end: Int,
        bottom: Int,
    ) {
        highlightPaddingStart = start
        highlightPaddingTop = top
        highlightPaddingEnd = end
        highlightPaddingBottom = bottom

        if (!highlightArea.isEmpty) {
            postInvalidate()
        }
    }

    /**
     * Uses only the top-left corner of targetParentView, rebased by the parent offsets, and builds
     * a targetWidth by targetHeight rect there. It then shifts the rect by offsetX and offsetY.
     */
    @JvmOverloads
    fun setHighlightArea(
        targetParentView: ViewGroup,
        targetWidth: Int,
        targetHeight: Int,
        parentOffsetX: Int = 0,
        parentOffsetY: Int = 0,
        offsetX: Int = 0,
        offsetY: Int = 0,
    ) {
        targetParentView.toRect(parentOffsetX, parentOffsetY).run {
            setHighlightArea(
                Rect(
                    left, top, left + targetWidth, top + targetHeight
                ).apply { offset(offsetX, offsetY) }
            )
        }
    }

    /**
     * Expresses target's bounds in the coordinates of this view's parent, shifted by the offsets.
     * A target at window x 100, a parent at x 20 and offsetX 5 give left 85.
     */
    @JvmOverloads
    fun setHighlightArea(target: View, offsetX: Int = 0, offsetY: Int = 0) =
            parentOffset.let { setHighlightArea(target.toRect(it[0] - offsetX, it[1] - offsetY)) }

    /**
     * Every area setter ends here, so setting an area always removes existing tips. Tips must be
     * added afterwards.
     */
    fun setHighlightArea(area: Rect) =
            cleanAndResetHighlightArea(area)

    /**
     * An empty Rect removes the hole and, unless the overlay is permanent, stops all drawing,
     * including the children.
     */
    fun cleanHighlightArea() =
            cleanAndResetHighlightArea(Rect())

    fun setOnHighlightAreaClickListener(onHighlightClickListener: OnHighlightClickListener) {
        this.onHighlightClickListener = onHighlightClickListener
    }

    fun setOnOverlayClickListener(onOverlayClickListener: OnOverlayClickListener) {
        this.onOverlayClickListener = onOverlayClickListener
    }

    fun setOnHighlightVisibilityChangedListener(onHighlightVisibilityChangedListener: OnHighlightVisibilityChangedListener) {
        this.onHighlightVisibilityChangedListener = onHighlightVisibilityChangedListener
    }

    /**
     * Resets the side chains, replaces the area, drops every child and schedules a repaint.
     */
    private fun cleanAndResetHighlightArea(area: Rect) {
        initializeVariables()

        highlightArea.set(area)

        removeAllViews()

        postInvalidate()
    }

    private fun initializeVariables() {
        lastLeftOfViewId = -1
        lastAboveViewId = -1
        lastRightOfViewId = -1
        lastBelowViewId = -1
    }

    /**
     * Defaults place a tip below the highlight, centered on it, with no offset. The
     * ViewGroup.LayoutParams constructor leaves these fields at their defaults instead of copying
     * them.
     */
    class LayoutParams: RelativeLayout.LayoutParams {
        var offsetX: Int = 0
        var offsetY: Int = 0

        var relativePosition: RelativePosition = RelativePosition.BELOW

        var align: Align = Align.ANCHOR_CENTER

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams): super(source)
    }

    /**
     * Interface definition for a callback to be invoked when the Highlight Area has been clicked
     * on by users.
     */
    interface OnHighlightClickListener {
        /**
         * Called when the Highlight Area has been clicked on.
         *
         * @param v [EdmGuideView]
         */
        fun onHighlightClick(v: EdmGuideView)
    }

    /**
     * Interface definition for a callback to be invoked when the non-Highlight Area has been
     * clicked on by users.
     */
    interface OnOverlayClickListener {
        /**
         * Called when the non-Highlight Area has been clicked on.
         *
         * @param v [EdmGuideView]
         */
        fun onOverlayClick(v: EdmGuideView)
    }

    /**
     * Interface definition for a callback to be invoked when the Highlight Area has been appeared
     * or disappeared.
     */
    interface OnHighlightVisibilityChangedListener {
        /**
         * Called when the visibility of the Highlight Area been changed.
         *
         * @param visible `true` if the Highlight Area is visible, `false` otherwise
         */
        fun onHighlightVisibilityChanged(visible: Boolean)
    }

    companion object {
        private const val DEFAULT_OVERLAY_COLOR = 0x7F1C1E27

        /**
         * Searches parentView, or the activity's content view when none is given, for the guide
         * view by its fixed id. Returns null when the view is absent or there is no content view.
         */
        @JvmStatic
        @JvmOverloads
        fun find(
                activity: Activity,
                parentView: ViewGroup? = null
        ): EdmGuideView? =
                (parentView ?: activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content))
                        ?.findViewById(R.id.edm_guide_view)

        /**
         * Reuses an existing guide view under the chosen parent, or creates a MATCH_PARENT one and
         * adds it. Repeated calls therefore yield one instance per parent.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
                activity: Activity,
                parentView: ViewGroup? = null
        ): EdmGuideView? =
                (parentView ?: activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content))?.run {
                    val edmGuideView: EdmGuideView = findViewById(R.id.edm_guide_view) ?: EdmGuideView(
                            activity.applicationContext
                    ).apply {
                        id = R.id.edm_guide_view
                        this@run.addView(
                                this,
                                FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                )
                        )
                    }
                    edmGuideView
                }
    }
}
