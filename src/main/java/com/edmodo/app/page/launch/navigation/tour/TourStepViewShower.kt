/*
 * Shows one tour step on an EdmGuideView overlay. It reads the screen rects of the highlighted
 * view and the guide area, decides whether the tip goes above or below the highlight, and picks
 * its horizontal alignment. From that it builds an arrow and an inflated tip card and adds both to
 * the guide view with layout params that carry the placement. Highlight clicks, overlay clicks and
 * the back key are routed to the next/back/cancel callbacks according to the step's flags.
 * createMask and destroyMask bracket a tour by creating a permanent overlay and later clearing and
 * detaching it.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepTip
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.guide.Align
import com.edmodo.library.ui.guide.EdmArrowView
import com.edmodo.library.ui.guide.EdmGuideView
import com.edmodo.library.ui.guide.RelativePosition
import com.edmodo.library.ui.util.UiUtil
import kotlin.math.abs

object TourStepViewShower : TourStepController.IViewShower {
    /**
     * Multipliers for the step's highlight padding when it becomes negative tip padding. With
     * padding.left = padding.right = 4 px, a centered tip gets -12/-12 and a start-aligned LTR tip
     * gets -4/-24.
     */
    private const val BASE_MULTI = 3
    private const val DOUBLE_MULTI = 6

    /**
     * Pixel sizes are converted from dp through the application instance on first use. Arrows are
     * 16 dp along one axis and 8 dp along the other, and are shifted 7 dp by offsetArrow.
     */
    private val arrow16 by lazy { UiUtil.convertDpToPx(Edmodo.getInstance(), 16) }
    private val arrow8 by lazy { UiUtil.convertDpToPx(Edmodo.getInstance(), 8) }
    private val offsetArrow by lazy { UiUtil.convertDpToPx(Edmodo.getInstance(), 7) }
    private val cornerRadius by lazy { UiUtil.convertDpToPx(Edmodo.getInstance(), 6).toFloat() }
    /**
     * Tolerance in px within which the left and right gaps around the highlight count as equal,
     * giving a centered tip.
     */
    private val ALIGN_DP_RANGE by lazy { UiUtil.convertDpToPx(Edmodo.getInstance(), 3).toFloat() }

    override fun showTipView(
            context: Context,
            tourStepTip: TourStepTip,
            next: () -> Unit,
            back: () -> Unit,
            cancel: () -> Unit
    ) {
        val step = tourStepTip.step
        val highlightView = tourStepTip.highlightView
        val guideView = tourStepTip.guideView

        // Global visible rects put the highlight and the guide area in the same screen
        // coordinates, so their edges can be subtracted directly.
        val highlightRect = Rect()
        highlightView.getGlobalVisibleRect(highlightRect)
        val guideViewRect = Rect()
        guideView.getGlobalVisibleRect(guideViewRect)

        // A guide view that has not been laid out yet has zero size, so its parent's rect replaces
        // the measured one. This only happens when the parent is a View.
        if (guideView.width == 0 || guideView.height == 0) {
            (guideView.parent as? View)?.getGlobalVisibleRect(guideViewRect)
        }

        LogUtil.d { "highlight view rect: $highlightRect" }
        LogUtil.d { "guideView view rect: $guideViewRect" }

        val rtl = UiUtil.isRtl(context)
        // The position is computed first because the alignment depends on it. Both values then
        // feed the arrow and the tip layout params.
        val relativePosition = calcRelativePosition(guideViewRect, highlightRect)
        val align = calcViewAlign(guideViewRect, highlightRect, relativePosition, rtl)
        LogUtil.d { "current view align:$align" }
        val arrowView = buildArrowView(context, relativePosition)
        // tipView is null for a TourStep.Empty tip. In that case no arrow or card is added, but
        // the listeners and the highlight below are still set.
        val tipView = buildStepTipView(context, tourStepTip, align, next, back, cancel, rtl)

        // A highlight click advances only when nextOnHighlight is set; otherwise it is ignored.
        guideView.setOnHighlightAreaClickListener(object :
            EdmGuideView.OnHighlightClickListener {
            override fun onHighlightClick(v: EdmGuideView) {
                if (step.nextOnHighlight) {
                    next()
                }
            }
        })
        // nextOnOverlay takes priority over cancelable. If neither flag is set, an overlay click
        // does nothing.
        guideView.setOnOverlayClickListener(object : EdmGuideView.OnOverlayClickListener {
            override fun onOverlayClick(v: EdmGuideView) {
                if (step.nextOnOverlay) {
                    next()
                } else if (step.cancelable) {
                    cancel()
                }
            }
        })

        guideView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // The back key follows the overlay rule but acts only on ACTION_UP, so one press
                // fires once. Both DOWN and UP are consumed, so the back key is handled here even
                // when neither flag is set.
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        if (step.nextOnOverlay) {
                            next()
                        } else if (step.cancelable) {
                            cancel()
                        }
                    }
                    true
                } else {
                    false
                }

            }
        })

        // The same step.padding is later negated and scaled to pad the tip card when the step has
        // no tipPadding.
        guideView.setHighlightPaddingRelative(
            step.padding.left,
            step.padding.top,
            step.padding.right,
            step.padding.bottom
        )
        guideView.cornerRadius = cornerRadius
        guideView.setHighlightArea(highlightView)
        //add tipView
        if (tipView != null) {
            // The arrow is added without params here because createArrowView already attached
            // EdmGuideView.LayoutParams to it.
            guideView.addView(arrowView)
            // The tip was inflated against guideView without attaching, so it already carries
            // layout params; their size is copied into EdmGuideView.LayoutParams.
            val oldLayoutParams = tipView.layoutParams as ViewGroup.LayoutParams
            val layoutParams = createEdmGuideViewLayoutParams(oldLayoutParams, relativePosition, align)
            guideView.addView(tipView, layoutParams)
        }


        // The guide view must hold focus for its key listener to receive the back key.
        guideView.isFocusable = true
        guideView.isFocusableInTouchMode = true
        guideView.requestFocus()
    }

    /**
     * 创建mask
     */
    override fun createMask(activity: Activity?): EdmGuideView? {
        // Returns null when the activity is null or EdmGuideView.create returns null.
        return activity?.let {
            EdmGuideView.create(it)?.apply {
                isPermanentOverlay = true
            }
        }
    }

    override fun destroyMask(activity: Activity?) {
       // Does nothing if the activity is null or has no mask. Otherwise the highlight and key
       // listener are cleared before the view is removed from its parent.
       activity?.let { act ->
           EdmGuideView.find(act)?.also {
               it.cleanHighlightArea()
               it.setOnKeyListener(null)
               (it.parent as? ViewGroup)?.removeView(it)
           }
       }
    }

    /**
     * Inflates and fills the tip card: padding from the alignment or tipPadding, linkified text,
     * Back/Next buttons and a step counter. Returns null only for an Empty tip.
     */
    private fun buildStepTipView(
            context: Context,
            tourStepTip: TourStepTip,
            align: Align,
            next: () -> Unit,
            back: () -> Unit,
            cancel: () -> Unit,
            isRtl: Boolean
    ): View? {
        val layoutInflater = LayoutInflater.from(context)
        val guideView = tourStepTip.guideView
        val step = tourStepTip.step
        val padding = step.padding
        val tipPadding = step.tipPadding
        when (step.tipInfo) {
            is TourStep.Empty -> return null
        }
        // Passing guideView as root without attaching gives the card layout params that
        // showTipView converts.
        val tipView = layoutInflater.inflate(R.layout.layout_tour_tip, guideView, false)
        // Without an explicit tipPadding, the side facing the parent edge keeps -1x padding and
        // the far side gets -6x; a centered tip gets -3x on both sides. RTL swaps which physical
        // side is the start.
        if (tipPadding == null) {
            when (align) {
                Align.PARENT_START -> {
                   if (isRtl) {
                       tipView.setPadding(
                           -padding.left * DOUBLE_MULTI,
                           0,
                           -padding.right,
                           0
                       )
                   } else {
                       tipView.setPadding(
                           -padding.left,
                           0,
                           -padding.right * DOUBLE_MULTI,
                           0
                       )
                   }
                }
                Align.PARENT_END -> {
                    if (isRtl) {
                        tipView.setPadding(
                            -padding.left,
                            0,
                            -padding.right * DOUBLE_MULTI,
                            0
                        )
                    } else {
                        tipView.setPadding(
                            -padding.left * DOUBLE_MULTI,
                            0,
                            -padding.right,
                            0
                        )
                    }

                }
                Align.ANCHOR_CENTER -> {
                    tipView.setPadding(
                            -padding.left * BASE_MULTI,
                            0,
                            -padding.right * BASE_MULTI,
                            0
                    )
                }
                // Tips aligned to an anchor edge keep the layout's own padding.
                Align.ANCHOR_START, Align.ANCHOR_END -> Unit
            }
        } else {
            // An explicit tipPadding is mirrored in RTL by swapping left and right, so that
            // tipPadding.left acts as the start side.
            if (isRtl) {
                tipView.setPadding(
                    tipPadding.right,
                    tipPadding.top,
                    tipPadding.left,
                    tipPadding.bottom
                )
            } else {
                tipView.setPadding(
                    tipPadding.left,
                    tipPadding.top,
                    tipPadding.right,
                    tipPadding.bottom
                )
            }

        }
        val tipInfo = step.tipInfo
        val isShowText = tipInfo is TipText
        // Only a TipText fills tvContent; other tip kinds keep the layout's own text.
        if (isShowText) {
            tipInfo as TipText
            // The text is linkified through LinkUtil, with the bold part passed to LinkifiedText
            // together with the black color.
            val spanableText = LinkUtil.linkifyString(
                    tipInfo.all,
                    LinkifiedText(tipInfo.bold, R.color.black, true, null)
            )
            tipView.findViewById<TextView>(R.id.tvContent).text = spanableText
        }

        val btnNext = tipView.findViewById<Button>(R.id.btnNext)
        val btnBack = tipView.findViewById<Button>(R.id.btnBack)

        btnNext.setOnClickListener(2000L) {
            next()
        }
        btnBack.setOnClickListener(2000L) {
            back()
        }

        // stepIndex is zero-based, and stepNumber is the one-based number shown to the user. Back
        // is hidden on the first step, and Next reads "done" on the last one.
        val stepNumber = tourStepTip.stepIndex.plus(1)
        btnBack.visibility = if (stepNumber != 1) View.VISIBLE else View.GONE
        if (stepNumber == tourStepTip.totalStep) {
            btnNext.setText(R.string.done)
        }
        // The TipText override runs after the done label, so a custom label wins even on the last
        // step. An empty string keeps whichever label is already set.
        if (isShowText) {
            tipInfo as TipText
            // null hides the next button, a non-empty text replaces its label
            if (tipInfo.next == null) {
                btnNext.visibility = View.GONE
            } else if (tipInfo.next.isNotEmpty()) {
                btnNext.text = tipInfo.next
            }
        }


        val tvStep = tipView.findViewById<TextView>(R.id.tvStep)
        // A single-step tour hides the counter. Otherwise stepIndex 2 of 5 is formatted as step 3
        // of 5.
        if (tourStepTip.totalStep == 1) {
            tvStep.visibility = View.GONE
        } else {
            tvStep.text = context.getString(R.string.step_x_of_y, stepNumber, tourStepTip.totalStep)
        }


        return tipView
    }

    /**
     * 计算提示框相对高亮View的位置
     */
    private fun calcRelativePosition(maskRect: Rect, highlightRect: Rect): RelativePosition {
        // Compares the free space above and below the highlight inside the mask. For a mask
        // spanning 0..1000 and a highlight at 600..700, top = 600 and bottom = 300, giving ABOVE.
        // A tie gives BELOW. Only ABOVE or BELOW are returned.
        val topHeight = highlightRect.top - maskRect.top
        val bottomHeight = maskRect.bottom - highlightRect.bottom
        return if (bottomHeight < topHeight) {
            RelativePosition.ABOVE
        } else {
            RelativePosition.BELOW
        }
    }

    /**
     * 得到提示框对与整体包含框的对齐方式
     */
    private fun calcViewAlign(
            maskRect: Rect,
            highlightRect: Rect,
            relativePosition: RelativePosition,
            isRtl: Boolean
    ): Align {
        // Above or below, the tip aligns toward the nearer parent edge. For a mask spanning
        // 0..1080 and a highlight at 100..300, leftGap = 100 and rightGap = 780, giving
        // PARENT_START in LTR and PARENT_END in RTL. Gaps within ALIGN_DP_RANGE center the tip on
        // the anchor.
        val align: Align = when (relativePosition) {
            RelativePosition.ABOVE, RelativePosition.BELOW -> {
                val leftGap = highlightRect.left - maskRect.left //高亮区域左侧和遮罩层左侧的间距
                val rightGap = maskRect.right - highlightRect.right //高亮区域右侧和遮罩层右侧的间距
                if (abs(leftGap - rightGap) <= ALIGN_DP_RANGE) {
                    Align.ANCHOR_CENTER
                } else if(leftGap < rightGap) {
                    if (isRtl) { Align.PARENT_END } else { Align.PARENT_START }
                } else {
                    if (isRtl) { Align.PARENT_START } else { Align.PARENT_END }
                }

            }
            // Side positions always center on the anchor; calcRelativePosition never produces
            // them.
            RelativePosition.LEFT_OF, RelativePosition.START_OF ->
                Align.ANCHOR_CENTER
            RelativePosition.RIGHT_OF,RelativePosition.END_OF ->
                Align.ANCHOR_CENTER
        }
        return align
    }



    /**
     * Copies only the source size into new EdmGuideView params. The offsets default to 0, which is
     * what showTipView uses.
     */
    private fun createEdmGuideViewLayoutParams(
            sourceLayoutParams: ViewGroup.LayoutParams,
            relativePosition: RelativePosition,
            align: Align,
            offsetX: Int = 0,
            offsetY: Int = 0
    ): EdmGuideView.LayoutParams {
        return EdmGuideView.LayoutParams(sourceLayoutParams).apply {
            this.relativePosition = relativePosition
            this.align = align
            this.offsetX = offsetX
            this.offsetY = offsetY
        }
    }

    /**
     * 创建箭头
     */
    private fun buildArrowView(context: Context, position: RelativePosition): EdmArrowView {
        // Vertical positions use a 16 x 8 arrow shifted along y, and side positions an 8 x 16
        // arrow shifted along x. Each position passes its own direction value to EdmArrowView.
        var direction: Int
        var arrowSizeX = arrow8
        var arrowSizeY = arrow16
        var offsetX = 0
        var offsetY = 0
        when (position) {
            RelativePosition.BELOW -> {
                direction = 3
                arrowSizeX = arrow16
                arrowSizeY = arrow8
                offsetY = offsetArrow
            }
            RelativePosition.ABOVE -> {
                direction = 6
                arrowSizeX = arrow16
                arrowSizeY = arrow8
                offsetY = -offsetArrow
            }
            RelativePosition.LEFT_OF -> {
                direction = 4
                arrowSizeX = arrow8
                offsetX = offsetArrow
            }
            RelativePosition.START_OF -> {
                direction = 5
                arrowSizeX = arrow8
                offsetX = offsetArrow
            }
            RelativePosition.RIGHT_OF -> {
                direction = 1
                arrowSizeX = arrow8
                offsetX = -offsetArrow
            }
            RelativePosition.END_OF -> {
                direction = 2
                arrowSizeX = arrow8
                offsetX = -offsetArrow
            }
            else -> {
                direction = 3
            }
        }
        // Each arrow gets a freshly generated id and is always centered on the anchor, whatever
        // the tip's alignment.
        return createArrowView(
                context,
                View.generateViewId(),
                arrowSizeX,
                arrowSizeY,
                direction,
                relativePosition = position,
                align = Align.ANCHOR_CENTER,
                offsetX = offsetX,
                offsetY = offsetY
        )
    }

    /**
     * Builds an arrow view, white by default, with its placement stored directly in
     * EdmGuideView.LayoutParams so it can be added without extra params.
     */
    private fun createArrowView(
            context: Context,
            guideViewId: Int,
            arrowSizeX: Int,
            arrowSizeY: Int,
            direction: Int,
            @ColorInt arrowColor: Int = Color.WHITE,
            relativePosition: RelativePosition,
            align: Align,
        offsetX: Int = 0,
        offsetY: Int = 0
    ): EdmArrowView {
        return EdmArrowView(context).apply {
            id = guideViewId
            this.direction = direction
            this.arrowColor = arrowColor
            layoutParams = EdmGuideView.LayoutParams(arrowSizeX, arrowSizeY).apply {
                this.relativePosition = relativePosition
                this.align = align
                this.offsetX = offsetX
                this.offsetY = offsetY
            }
        }
    }
}
