/*
 * Holds a run of AgendaSectionView children, normally each followed by an AgendaSectionLineView
 * divider, and keeps the two in step on add, replace and remove. Sections enter through
 * restoreSection or updateOrAddSectionView, and generateSectionData reads them back as
 * AgendaSection models. Each section view reports removals and edits through
 * OnSectionViewListener, which this class relays to its OnAgendaListener. Indexes going in and out
 * are child positions, so when dividers are present they are counted too.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.agenda.AgendaSection

class AgendaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        LinearLayout(context, attrs, defStyleAttr), AgendaSectionView.OnSectionViewListener {


    private var agendaListener: OnAgendaListener? = null
    /**
     * Copied into each section view as it is created and checked on add and remove;
     * "section_mode_view" turns dividers off, so init must run before any section is added.
     */
    private var mode: String = "section_mode_default"


    fun init(mode: String, agendaListener: OnAgendaListener? = null) {
        this.mode = mode
        this.agendaListener = agendaListener
    }

    /**
     * -1 appends; a value of 0 or more is a child index whose view, and the divider right after
     * it, is replaced in place. Data that is null or has no blocks is not added, so an update with
     * empty data only removes. Other negative values do nothing.
     */
    fun updateOrAddSectionView(sectionIndex: Int, sectionData: AgendaSection?) {
        when {
            sectionIndex == -1 -> {
                // add
                if (!sectionData?.blocks.isNullOrEmpty()) {
                    newSectionAndLineView(sectionData)
                }
            }
            sectionIndex >= 0 -> {
                // update
                removeSectionAndLineView(sectionIndex)
                if (!sectionData?.blocks.isNullOrEmpty()) {
                    newSectionAndLineView(sectionData, sectionIndex)
                }
            }
        }
    }

    fun hasContent(): Boolean {
        return childCount > 0
    }

    fun indexOf(sectionView: View?): Int {
       return indexOfChild(sectionView)
    }

    fun generateSectionData(): List<AgendaSection> {
        val result = mutableListOf<AgendaSection>()

        var sectionIndex = 0
        // The range includes childCount; getChildAt returns null there, which fails the type check
        // below.
        for (index in 0..childCount) {
            val view = getChildAt(index)

            if (view is AgendaSectionView) {
                val data = view.generateData()
                // Positions count only the kept sections: children [section with 2 blocks, line,
                // section with 0 blocks, line, section with 1 block, line] give positions 0 and 1.
                if (!data.blocks.isNullOrEmpty()) {
                    data.position = sectionIndex
                    result.add(data)
                    sectionIndex++
                }
            }
        }

        return result
    }

    private fun removeAllSectionView() {
        removeAllViews()
    }

    private fun removeSectionView(sectionView: AgendaSectionView) {
        val indexOfChild = indexOfChild(sectionView)
        if (indexOfChild != -1) {
            removeSectionAndLineView(indexOfChild)
        }
    }

    override fun onRemoveSectionView(sectionView: AgendaSectionView) {
        removeSectionView(sectionView)
        agendaListener?.onRemoveSection()
    }

    override fun onEditSectionView(sectionView: AgendaSectionView, blockIndex: Int) {
        // The index passed on is the child index, which includes dividers; in default mode the
        // second section sits at index 2.
        agendaListener?.onReEditSection(sectionView.generateData(), indexOf(sectionView), blockIndex)
    }

    override fun onRemoveSectionAttachment(attachment: Attachable?) {
        agendaListener?.onRemoveSectionAttachment(attachment)
    }

    private fun newSectionAndLineView(sectionData: AgendaSection? = null, index: Int = -1) {
        val sectionIndex = newSectionView(sectionData, index)
        if (mode != "section_mode_view") {
            // The divider goes directly after its section, at the section's position plus one.
            newLine(sectionIndex + 1)
        }
    }

    private fun newSectionView(sectionData: AgendaSection? = null, insertSectionIndex: Int = -1): Int {
        val sectionView = AgendaSectionView(context).also {
            it.mode = mode
            it.sectionViewListener = this
            it.restoreData(sectionData)
        }

        val layoutParams = LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        return when {
            insertSectionIndex < 0 -> {
                addView(sectionView, layoutParams)
                // Returns the new child's actual position so the caller can place the divider
                // after it.
                indexOfChild(sectionView)
            }
            insertSectionIndex >= 0 -> {
                addView(sectionView, insertSectionIndex, layoutParams)
                indexOfChild(sectionView)
            }
            else -> 0
        }
    }

    private fun newLine(index: Int = -1) {
        val lineView = AgendaSectionLineView(context)
        val lineHeight = resources.getDimensionPixelOffset(R.dimen.line_width_1)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, lineHeight)
        when {
            index == -1 -> addView(lineView, layoutParams)
            else -> addView(lineView, index, layoutParams)
        }
    }

    private fun removeSectionAndLineView(sectionIndex: Int) {
        removeSectionView(sectionIndex)
        if (mode != "section_mode_view") {
            onRemoveSectionLineView(sectionIndex)
        }
    }

    private fun removeSectionView(index: Int) {
        removeViewAt(index)
    }

    private fun onRemoveSectionLineView(index: Int) {
        val count = childCount
        // Once the section is gone, its divider has shifted into the same index; it is removed
        // only if that slot exists and really holds a divider.
        if (index >= 0 && count > index && getChildAt(index) is AgendaSectionLineView) {
            removeViewAt(index)
        }
    }


    fun restoreSection(sectionData: List<AgendaSection?>?) {
        removeAllSectionView()

        if (!sectionData.isNullOrEmpty()) {
            sectionData.forEach {
                // Entries are appended in order, and updateOrAddSectionView skips null entries and
                // ones without blocks.
                updateOrAddSectionView(-1, it)
            }
        }
    }

    /**
     * Every callback has an empty default, so an implementer overrides only the ones it needs.
     */
    interface OnAgendaListener {
        fun onReEditSection(agendaSection: AgendaSection?, sectionIndex: Int, blockIndex: Int) {}
        fun onRemoveSection() {}
        fun onRemoveSectionAttachment(attachment: Attachable?) {}
    }
}
