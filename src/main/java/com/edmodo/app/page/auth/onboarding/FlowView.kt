/*
 * Shows a flow's steps as a scrollable row or column inside a white RecyclerView, with a connector
 * line between neighbouring steps. setFlow turns the flow into an interleaved list of step and
 * line entries in the private adapter, selects the current step and scrolls to it. The holders
 * come from the IStepViewFactory given to bindStepFactory, which is read each time a holder is
 * created, so it must be bound before the first layout or unknown-type holders are used. The
 * entries are written to and read back from the instance state bundle.
 */
package com.edmodo.app.page.auth.onboarding

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.library.core.kotlin.getColor
import kotlinx.android.parcel.Parcelize

class FlowView : FrameLayout {

    companion object {
        const val VERTICAL = LinearLayout.VERTICAL
        const val HORIZONTAL = LinearLayout.HORIZONTAL
    }

    /**
     * Only VERTICAL gives a vertical list; any other value is laid out horizontally.
     */
    private var orientation: Int = 0

    /**
     * Property initializers run before the constructor body, so the container and adapter already
     * exist when the body calls setOrientation.
     */
    private val stepContainer = RecyclerView(context)

    private val stepAdapter = StepViewAdapter()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        if(attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.FlowView).apply {
                // Without a flow_orientation attribute, or without attrs at all, the list is
                // horizontal.
                orientation = getInt(R.styleable.FlowView_flow_orientation, HORIZONTAL)
                setOrientation(orientation)
                recycle()
            }
        }
        else
            setOrientation(HORIZONTAL)

        stepContainer.setBackgroundColor(getColor(R.color.white))
        stepContainer.adapter = stepAdapter
        addView(stepContainer)
    }

    fun bindStepFactory(factory: IStepViewFactory) {
        stepAdapter.stepViewFactory = factory
    }

    fun setFlow(flow: IFlow) {
        // A flow that lacks steps or a current step is ignored, so the previously shown steps
        // stay.
        val steps = flow.steps ?: return
        val curStep = flow.curStep ?: return
        // A current step not found in the list (indexOf gives -1) falls back to the first step;
        // under IStep.Default equality, a blank-named current step never matches.
        val index = steps.indexOf(curStep).takeIf { it >= 0 } ?: 0

        stepAdapter.setSteps(steps)
        // This must come after setSteps, because the setter checks the value against the new
        // entries.
        stepAdapter.selectedIndex = index

        //自动滚动到选中的Step.
        (stepContainer.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(stepAdapter.getListIndex(index), 0)
    }

    /**
     * 保存状态.
     *
     * 需要保存的状态有:
     *  1. steps, curStep: 保存stepAdapter中的wrapper即可, 取出来的时候直接填回wrappers.
     *  2. super: 父类的状态.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return Bundle().apply {
            putParcelable("super_data", superState)
            putParcelableArrayList("steps", ArrayList(stepAdapter.wrappers))
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val stateBundle = state as? Bundle
        // A state that is not a Bundle, including null, goes to the superclass unchanged.
        val superState = if(stateBundle != null) {
            // A missing list restores as empty; selectedIndex is not stored in the bundle, so the
            // adapter keeps its current value.
            val steps = stateBundle.getParcelableArrayList<StepWrapper>("steps") ?: emptyList()
            stepAdapter.wrappers.clear()
            stepAdapter.wrappers.addAll(steps)

            stepAdapter.notifyDataSetChanged()

            stateBundle.getParcelable<Parcelable>("super_data")
        }
        else
            state

        super.onRestoreInstanceState(superState)
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        this.setOrientation(stepContainer, orientation)
    }

    private fun setOrientation(recycler: RecyclerView, orientation: Int) {
        val vertical = orientation == VERTICAL

        // Vertical lists wrap their height and are centred; horizontal lists fill the whole view.
        val params = if(vertical) {
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        else {
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        params.gravity = Gravity.CENTER

        recycler.layoutParams = params
        // reverseLayout is false, so step 0 sits at the start of the list.
        recycler.layoutManager = LinearLayoutManager(recycler.context, if(vertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
    }

    /**
     * One adapter entry: type is TYPE_STEP or TYPE_LINE, and step is null for lines; it is
     * Parcelable so the list can be put in a Bundle.
     */
    @Parcelize
    private data class StepWrapper(val type: Int, val step: IStep?) : Parcelable

    /**
     * Keeps steps and lines in one list: n steps give 2n-1 entries, with step i at position 2i and
     * the line after it at 2i+1.
     */
    private class StepViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            private const val TYPE_LINE = 1
            private const val TYPE_STEP = 2
            private const val TYPE_UNKNOWN = 404
        }

        var stepViewFactory: IStepViewFactory? = null

        val wrappers = mutableListOf<StepWrapper>()

        var selectedIndex: Int = -1
            set(value) {
                // A value is accepted only from 0 to getListIndex(wrappers.size - 1); otherwise
                // the old value stays. Three steps make five entries, so the limit is 8; with no
                // entries the limit is -2 and nothing is accepted.
                if(value >= 0 && value <= getListIndex(wrappers.size - 1)) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        override fun getItemViewType(position: Int): Int {
            // Positions outside the list report TYPE_UNKNOWN.
            return wrappers.getOrNull(position)?.type ?: TYPE_UNKNOWN
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val factory = stepViewFactory

            // Without a factory, or for an unknown view type, an UnknownTypeViewHolder is
            // returned.
            val viewHolder = factory?.run {
                when(viewType) {
                    TYPE_LINE -> createLineViewHolder(parent)
                    TYPE_STEP -> createStepViewHolder(parent)
                    else -> UnknownTypeViewHolder(parent)
                }
            } ?: UnknownTypeViewHolder(parent)

            return viewHolder
        }

        override fun getItemCount(): Int {
            return wrappers.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val step = wrappers[position].step

            // A step and the line after it map to the same step index.
            val stepIndex = getStepIndex(position)
            when(getItemViewType(position)) {
                TYPE_LINE -> (holder as? IStepLineViewHolder)?.run {
                    // A line counts as passed when the step before it precedes the selected step;
                    // with selection 2, the lines at positions 1 and 3 pass.
                    drawLine(stepIndex < selectedIndex)
                }

                TYPE_STEP -> (holder as? IStepViewHolder)?.run{
                    // This return leaves onBindViewHolder itself, not just the run block.
                    if(step == null) return
                    // Steps sit at both ends of the list, so these position checks mark the first
                    // and last steps.
                    bindStep(step, stepIndex, stepIndex == selectedIndex, position == 0, position == wrappers.size - 1)
                }
            }
        }

        private fun getStepIndex(listIndex: Int): Int {
            // For non-negative positions this is floor division: position 3 gives 1.
            return (listIndex / 2.0).toInt()
        }

        fun getListIndex(stepIndex: Int): Int {
            return stepIndex * 2
        }

        fun setSteps(steps: List<IStep>) {
            wrappers.clear()

            if(steps.isNotEmpty()) {
                // A single step gets one entry and no line.
                if(steps.size == 1) {
                    wrappers.add(StepWrapper(TYPE_STEP, steps[0]))
                }
                else {
                    steps.forEachIndexed { i, step ->
                        wrappers.add(StepWrapper(TYPE_STEP, step))
                        // No line follows the last step.
                        if(i < (steps.size - 1))
                            wrappers.add(StepWrapper(TYPE_LINE, null))
                    }
                }
            }

            notifyDataSetChanged()
        }
    }
}
