/*
 * Builds and edits one agenda section as a vertical stack of rich-text editors, read-only text
 * previews and attachment views, and turns that stack back into an AgendaSection. restoreData
 * builds child views from the section's blocks according to mode, and generateData walks the
 * children in order to rebuild blocks. entityMap ties each attachment view, keyed by its hashCode,
 * to its Attachable, so both directions and the upload-status updates depend on storeViewData
 * being called for every attachment view. currentOprView and currentInputEditor track the editor
 * the user works in; new attachments are placed next to currentOprView and formatting calls go to
 * currentInputEditor. mode should be set before restoreData, since children are built according to
 * the mode in force at that moment.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.AgendaEncoder
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.agenda.AgendaBlock
import com.edmodo.app.model.datastructure.agenda.AgendaBlockText
import com.edmodo.app.model.datastructure.agenda.AgendaSection
import com.edmodo.app.page.attachment.EdmodoAttachmentManager

import java.util.LinkedHashMap

/**
 * Cover the agenda editing area.
 * 包括代理编辑区域中的图片附件，文本编辑栏，添加删除按钮等
 */
class AgendaSectionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AgendaAttachmentView.AgendaAttachmentListener {
    /**
     * Holds every block view in display order; it is created in init and is the FrameLayout's
     * first child. The remove button is added to the FrameLayout itself, so it never shifts the
     * block indexes used here.
     */
    private var sectionContainer: LinearLayout? = null

    /**
     * 记录当前操作的view，例如文本/图片编辑后，如果后续是上传附件，则之后将其作为参考来插入新的附件view
     */
    private var currentOprView: View? = null

    /**
     * 编辑框编辑时，记录操作对象
     */
    private var currentInputEditor: AgendaRichTextEditorView? = null

    /**
     * 用以包装附件view实体和encoder之间的映射关系，由其和hashcode得知编辑框中entity相关信息
     */
    private val entityMap = LinkedHashMap<Int, Attachable?>()

    /**
     * 用以记录区域下对应的数据绑定
     */
    var sectionData: AgendaSection? = null

    /**
     * The wrapper listener reads sectionViewListener only when a callback fires, so a new value
     * takes effect for existing children without rewiring them.
     */
    var sectionViewListener: OnSectionViewListener? = null
        set(value) {
            field = value
            currentInputEditor?.listener = richTextEditorPreviewListener
        }

    /**
     * 各item可能的点击监听
     */
    private var richTextEditorPreviewListener: WrapperOnRichTextListener = WrapperOnRichTextListener()

    /**
     * Accepts "section_mode_edit" (the default), "section_mode_preview" and "section_mode_view".
     * Only preview and view change background and padding, and neither changes children already
     * built, so assign this before restoreData. Assigning the default value in the declaration
     * does not run this setter.
     */
    var mode: String = "section_mode_edit"
        set(value) {
            field = value
            if (value == "section_mode_preview") {
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                val tbPadding = resources.getDimensionPixelSize(R.dimen.guide_spacing_12)
                setPadding(
                        resources.getDimensionPixelSize(R.dimen.guide_spacing_8), tbPadding,
                        0, tbPadding)
            } else if (value == "section_mode_view") {
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                val topPadding = resources.getDimensionPixelSize(R.dimen.guide_spacing_16)
                val sidePadding = resources.getDimensionPixelSize(R.dimen.guide_spacing_16)
                setPadding(sidePadding, topPadding, sidePadding, 0)
            }

            //移除按钮只在预览状态下显示
            canRemove(value == "section_mode_preview")
        }

    /**
     * Property initializers above run before this block, so entityMap and the listener wrapper
     * already exist when the container is added.
     */
    init {
        newSectionContainer()
    }

    /**
     * The container fills the width and wraps its height, so the section grows with its blocks.
     */
    private fun newSectionContainer() {
        sectionContainer = LinearLayout(context)
        sectionContainer?.orientation = LinearLayout.VERTICAL
        val containerParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(sectionContainer, containerParams)
    }

    /**
     * 新增一个编辑框
     *
     * @param insertPosition 新增编辑框的位置，-1表示添加到最后
     */
    private fun newAndAddEditor(isFirstEditor: Boolean = false,
                                insertPosition: Int = -1) {
        // The new editor becomes both the reference view for the next newAttachment and the target
        // of formatting calls.
        val placeHolder = AgendaRichTextEditorView(context)
        currentInputEditor = placeHolder
        placeHolder.listener = richTextEditorPreviewListener
        currentOprView = placeHolder

        val placeHolderParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // Hints are shown only in edit mode; in the other modes the editor is added without a
        // hint.
        if (mode == "section_mode_edit") {
            if (isFirstEditor) {
                setupSectionFirstEditorHint(placeHolder)
            } else {
                setupSectionEditorHint(placeHolder)
            }
        }

        // -1 appends. Any other negative value adds nothing. This path skips insertView, so it
        // never gets the preview end margin.
        if (insertPosition == -1) {
            sectionContainer?.addView(placeHolder, placeHolderParams)
        } else if (insertPosition >= 0) {
            sectionContainer?.addView(placeHolder, insertPosition, placeHolderParams)
        }
    }

    /**
     * Example: children [editor(empty)] with the current view at 0 gives insert position 1, then
     * next position 2 equals childCount 2, so a trailing editor is added: [editor, attachment,
     * editor]. With [A(text), att, B(empty)] and B current at 2, the attachment takes slot 2, B
     * moves to 3, and no editor is added.
     */
    fun newAttachment(attachment: Attachable?) {
        val attachmentView = AgendaAttachmentView(context)
        attachmentView.mCallback = this
        attachmentView.setAttachment(attachment, mode)
        // If currentOprView is null or no longer in the container, nothing is inserted or stored
        // and the new view is dropped. After restoreData this can happen until an editor gains
        // focus or restoreBlock runs.
        val editorPos = sectionContainer?.indexOfChild(currentOprView) ?: -1
        if (editorPos == -1) {
            return
        }
        var nextViewPosition = getAttachmentInsertPosition(editorPos, currentOprView)
        insertView(attachmentView, nextViewPosition)
        // The position now points just past the inserted attachment, which is where a placeholder
        // editor would go.
        nextViewPosition++

        if (shouldAddPlaceHolder(attachmentView, nextViewPosition)) {
            newAndAddEditor(insertPosition = nextViewPosition)
        }

        // Without this entry the attachment would be left out of generateData and of status
        // updates.
        storeViewData(attachmentView, attachment)
    }

    /**
     * Only attachments stored as LocalFile have their uploading indicator switched; other
     * Attachable types are left unchanged.
     */
    fun notifyAttachmentStatusChange(attachmentManager: EdmodoAttachmentManager) {
        val length = sectionContainer?.childCount ?: 0
        for (index in 0 until length) {
            val view = sectionContainer?.getChildAt(index)
            if (view is AgendaAttachmentView) {
                val attachment: Attachable? =
                        entityMap.getOrElse(view.hashCode(), { null })
                if (attachment is LocalFile) {
                    view.switchUploading(
                            attachmentManager.isAttachmentUploading(attachment.id)
                    )
                }
            }
        }
    }

    /**
     * 本地附件处理失败时，移除对应的附件view及其关联数据
     */
    fun notifyAttachmentFailure(localFile: LocalFile?) {
        // Only the first match is removed. The method returns right away, so the loop never runs
        // on indexes shifted by the removal.
        val length = sectionContainer?.childCount ?: 0
        for (index in 0 until length) {
            val view = sectionContainer?.getChildAt(index)
            if (view is AgendaAttachmentView) {
                val attachment: Attachable? =
                        entityMap.getOrElse(view.hashCode(), { null })
                if (attachment is LocalFile && (localFile?.id == attachment.id)) {
                    sectionContainer?.removeViewAt(index)
                    removeViewData(view)
                    return
                }
            }
        }
    }

    /**
     * 通过区域界面view的信息构建AgendaSection数据
     */
    fun generateData(): AgendaSection {
        // Positions are numbered over kept blocks only. For example, [editor "a", empty editor,
        // attachment] gives positions 0 and 1. Attachment views with no entityMap entry are
        // skipped.
        val agendaBlocks = mutableListOf<AgendaBlock?>()
        val length = sectionContainer?.childCount ?: 0
        var orderInd = 0
        if (length > 0) {
            for (index in 0 until length) {
                // 对于AgendaSection中的Block，需要编辑框当前内容不为空才保存
                val view = sectionContainer?.getChildAt(index)
                // Text from both editors and previews is wrapped as AgendaBlockText, and its type
                // comes from AgendaEncoder like attachment types do.
                if (view is AgendaRichTextEditorView && view.hasContent()) {
                    AgendaBlockText(view.generateData()).run {
                        agendaBlocks.add(AgendaBlock(position = orderInd++,
                                type = AgendaEncoder.getAttachmentType(this), content = this))
                    }
                } else if (view is AgendaRichTextPreviewView && view.hasContent()) {
                    AgendaBlockText(view.generateData()).run {
                        agendaBlocks.add(AgendaBlock(position = orderInd++,
                                type = AgendaEncoder.getAttachmentType(this), content = this))
                    }
                } else if (view is AgendaAttachmentView) {
                    val assembleAttachment = entityMap.getOrElse(view.hashCode(), { null })
                    assembleAttachment?.run {
                        agendaBlocks.add(AgendaBlock(position = orderInd++,
                                type = AgendaEncoder.getAttachmentType(assembleAttachment), content = assembleAttachment))
                    }
                }
            }
        }
        return AgendaSection(blocks = agendaBlocks)
    }

    /**
     * 设置当前面板的数据内容，根据不同模式采用不同效果
     */
    fun restoreData(section: AgendaSection?) {
        // Views are appended after any children already present; nothing is cleared first.
        sectionData = section
        val agendaBlocks = sectionData?.blocks
        // With no blocks, a single editor is added, with the first-editor hint when in edit mode.
        if (agendaBlocks.isNullOrEmpty()) {
            newAndAddEditor(true)
            return
        }
        // A text block becomes an editor in edit mode or a preview otherwise; only preview mode
        // wires preview clicks. A mode string outside these three skips text blocks.
        agendaBlocks.forEachIndexed { index, agendaBlock ->
            val content = agendaBlock?.content
            if (content is AgendaBlockText) {
                when (mode) {
                    "section_mode_edit" -> {
                        val textEditor = AgendaRichTextEditorView(context)
                        textEditor.listener = richTextEditorPreviewListener
                        textEditor.setRichText(content.text)
                        setupSectionEditorHint(textEditor)
                        insertView(textEditor)
                    }
                    "section_mode_preview", "section_mode_view" -> {
                        //预览模式下，采用不可编辑框的显示模式
                        val textPreview = AgendaRichTextPreviewView(context)
                        textPreview.setRichText(content.text)
                        if ("section_mode_preview" == mode) {
                            textPreview.listener = richTextEditorPreviewListener
                        }
                        insertView(textPreview)
                    }
                }
            } else {
                // In edit mode, when the first block is not text, an empty editor with the first
                // hint is placed above it. That is why getAttachmentInsertPosition treats position
                // 0 specially.
                if (mode == "section_mode_edit" && index == 0) {
                    val textEditor = AgendaRichTextEditorView(context)
                    textEditor.listener = richTextEditorPreviewListener
                    setupSectionFirstEditorHint(textEditor)
                    insertView(textEditor)
                }
                val attachmentView = AgendaAttachmentView(context)
                attachmentView.mCallback = this
                // Every non-text block, including a null block's null content, gets an attachment
                // view and an entityMap entry.
                attachmentView.setAttachment(agendaBlock?.content, mode)
                storeViewData(attachmentView, agendaBlock?.content)
                insertView(attachmentView)
            }
        }
        if (mode == "section_mode_edit") {
            // In edit mode a trailing editor is added after a final attachment, so there is always
            // a place to type at the end; this one also becomes currentOprView.
            val lastAgendaBlock = agendaBlocks.filterNotNull().last()
            if (lastAgendaBlock.content !is AgendaBlockText) {
                newAndAddEditor(false)
            }
        }
    }

    /**
     * 展示指定的编辑框位置
     */
    fun restoreBlock(targetIndex: Int) {
        // getChildAt returns null for an out-of-range index, so such indexes, like non-editor
        // children, are ignored. Only an editor gains focus and becomes current.
        val view = sectionContainer?.getChildAt(targetIndex)
        if (view is AgendaRichTextEditorView) {
            view.requestRichTextFocusAndSelection()
            currentOprView = view
            currentInputEditor = view
        }
    }

    /**
     * Set the section view can be remove or not
     */
    private fun canRemove(canRemove: Boolean) {
        // A false value adds nothing and does not take away a button added earlier.
        if (canRemove) {
            addRemoveButton()
        }
    }

    /**
     * The button sits at top-end over the container. Clicking it only notifies the listener, which
     * is responsible for removing this section.
     */
    private fun addRemoveButton() {
        val removeButton = ImageView(context)
        val removeButtonWidth = resources.getDimensionPixelSize(R.dimen.agenda_remove_item_button_width)
        val removeButtonHeight = resources.getDimensionPixelSize(R.dimen.agenda_remove_item_button_height)
        val horizontalRemoveSpace = resources.getDimensionPixelSize(R.dimen.guide_spacing_8)
        val bottomRemoveSpace = resources.getDimensionPixelSize(R.dimen.guide_spacing_4)
        removeButton.setPadding(
                horizontalRemoveSpace, 0, horizontalRemoveSpace, bottomRemoveSpace)
        removeButton.setImageResource(R.drawable.ic_close_gray_tiny)
        removeButton.scaleType = ImageView.ScaleType.CENTER
        val removeButtonLayoutParams = LayoutParams(
                removeButtonWidth, removeButtonHeight)
        removeButtonLayoutParams.gravity = Gravity.END or Gravity.TOP
        addView(removeButton, removeButtonLayoutParams)
        removeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                sectionViewListener?.onRemoveSectionView(this@AgendaSectionView)
            }
        })
    }

    /**
     * The whole hint text gets the small label font size through an AbsoluteSizeSpan covering its
     * full length.
     */
    private fun setupSectionFirstEditorHint(editor: AgendaRichTextEditorView?) {
        val richEditorHint = context.resources.getString(R.string.create_agenda_section_content_hint)
        val richEditorHintSpannable = SpannableString(richEditorHint)
        richEditorHintSpannable.setSpan(
                AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.font_label_small)),
                0,
                richEditorHint.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editor?.setRichTextHint(richEditorHintSpannable)
    }

    /**
     * Same as the first-editor hint but with the follow-on editor string.
     */
    private fun setupSectionEditorHint(editor: AgendaRichTextEditorView?) {
        val richEditorHint = context.resources.getString(R.string.create_agenda_section_editor_hint)
        val richEditorHintSpannable = SpannableString("" + richEditorHint)
        richEditorHintSpannable.setSpan(
                AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.font_label_small)),
                0,
                richEditorHint.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editor?.setRichTextHint(richEditorHintSpannable)
    }

    /**
     * Ignored when the current reference view is not an editor, for example when it is null.
     */
    fun setRichText(text: String?) {
        if (currentOprView is AgendaRichTextEditorView) {
            (currentOprView as AgendaRichTextEditorView).setRichText(text)
        }
    }

    /**
     * 记录增加view的同时，记录其关联数据
     */
    private fun storeViewData(attachmentView: View?, attachment: Attachable?) {
        if (attachmentView != null) {
            entityMap.put(attachmentView.hashCode(), attachment)
        }
    }

    private fun removeViewData(attachmentView: View?) {
        if (attachmentView != null) {
            entityMap.remove(attachmentView.hashCode())
        }
    }

    /**
     * Examples: root 0 gives 1, so the leading editor stays on top even when empty. Root 3 with an
     * empty editor gives 3, so the attachment takes that slot and the editor moves down. Root 3
     * with text gives 4.
     */
    private fun getAttachmentInsertPosition(rootPosition: Int, currentView: View?): Int {
        //处于第一个位置时，插在其后
        if (rootPosition == 0) {
            return rootPosition + 1
        }
        //当前编辑框为空时，附件视图插在当前视图之前占用该位置
        if (currentView is AgendaRichTextEditorView && !currentView.hasContent()) {
            return rootPosition
        }
        //返回下一个视图的插入位置
        return rootPosition + 1
    }

    /**
     * In preview mode each block gets an end margin of the 24 spacing dimension.
     */
    private fun insertView(view: View, insertPosition: Int = -1) {
        val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        if (mode == "section_mode_preview") {
            layoutParams.marginEnd = resources.getDimensionPixelOffset(
                    R.dimen.guide_spacing_24)
        }
        if (insertPosition == -1) {
            sectionContainer?.addView(view, layoutParams)
        } else {
            sectionContainer?.addView(view, insertPosition, layoutParams)
        }
    }

    /**
     * A placeholder editor is added only after a non-editor that landed at the very end of the
     * container.
     */
    private fun shouldAddPlaceHolder(toAddView: View, viewPosition: Int): Boolean {
        return toAddView !is AgendaRichTextEditorView && isLastPosition(viewPosition)
    }

    private fun isLastPosition(viewPosition: Int): Boolean {
        // With no container the count becomes -1, which no insert position computed in
        // newAttachment can equal.
        return viewPosition == (sectionContainer?.childCount ?: -1)
    }

    /**
     * Only attachment entries are counted, so a section holding only text still reports empty.
     */
    fun isEmpty(): Boolean {
        return entityMap.isEmpty()
    }

    /**
     * All formatting calls below act on currentInputEditor and do nothing until some editor has
     * become current.
     */
    fun insertHeadText(headLevel: Int) {
        currentInputEditor?.insertHeader(headLevel)
    }

    fun switchNormalText() {
        currentInputEditor?.switchNormalText()
    }

    /**
     * "**" is passed as the bold marker and "*" as the italic marker.
     */
    fun insertBoldText() {
        currentInputEditor?.insertRichTextSyntax("**")
    }

    fun insertItalicText() {
        currentInputEditor?.insertRichTextSyntax("*")
    }

    fun insertNonOrderList() {
        currentInputEditor?.insertNonOrderList()
    }

    fun insertOrderList() {
        currentInputEditor?.insertOrderList()
    }

    /**
     * Only the attachment view and its map entry are removed; neighbouring editors are left as
     * they are, so two editors can end up adjacent.
     */
    override fun onRemoveAttachment(attachmentView: View?, attachment: Attachable?) {
        sectionContainer?.removeView(attachmentView)
        removeViewData(attachmentView)
        sectionViewListener?.onRemoveSectionAttachment(attachment)
    }

    override fun onEditAttachment(attachmentView: View?, attachment: Attachable?) {
        // The search goes upward from the attachment's own index. For [preview0, att1, att2],
        // editing att2 reports 0. If no preview is found, the attachment's own index is reported.
        // If the view is not in the container, 0 is reported.
        var blockIndex = sectionContainer?.indexOfChild(attachmentView) ?: -1
        if (blockIndex >= 0) {
            //向上找最近的文本预览view
            for (index in blockIndex downTo 0) {
                val view = sectionContainer?.getChildAt(index)
                if (view is AgendaRichTextPreviewView) {
                    blockIndex = index
                    break
                }
            }
        } else {
            blockIndex = 0
        }
        sectionViewListener?.onEditSectionView(this, blockIndex)
    }

    /**
     * Attachment views ask this to decide on their delete icon, which therefore shows only in edit
     * mode.
     */
    override fun onNeedShowDeleteIcon(): Boolean {
        return "section_mode_edit" == mode
    }

    /**
     * A single instance is shared by every editor and preview in this section and routes their
     * events back to it.
     */
    inner class WrapperOnRichTextListener : AgendaRichTextEditorView.OnRichTextEditorListener,
            AgendaRichTextPreviewView.OnRichTextPreviewListener {

        /**
         * Losing focus is ignored, so the last focused editor stays current.
         */
        override fun onRichTextFocus(richTextEditorView: AgendaRichTextEditorView, isFocus: Boolean) {
            if (isFocus) {
                currentOprView = richTextEditorView
                currentInputEditor = richTextEditorView
            }
        }

        override fun onRichTextPreviewClick(richTextEditorView: AgendaRichTextPreviewView) {
            // If the preview is not in the container, indexOfChild gives -1 and that is passed on;
            // the fallback 0 applies only when the container is null.
            sectionViewListener?.onEditSectionView(
                    this@AgendaSectionView, sectionContainer?.indexOfChild(richTextEditorView) ?: 0
            )
        }
    }

    /**
     * Every method has an empty default body, so implementers override only the callbacks they
     * need.
     */
    interface OnSectionViewListener {
        /**
         * 预览时，点击编辑区域的回调
         */
        fun onEditSectionView(sectionView: AgendaSectionView, blockIndex: Int) {
        }

        fun onRemoveSectionAttachment(attachment: Attachable?) {
            //Default implement
        }

        fun onRemoveSectionView(sectionView: AgendaSectionView) {
        }
    }
}
