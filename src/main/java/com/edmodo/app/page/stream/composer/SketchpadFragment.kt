/*
 * Runs a sketch screen made of a DrawingView and a bottom-sheet tool panel of pen, thickness,
 * color and background buttons, looking the drawing view up by id each time it is used.
 * onViewCreated attaches this fragment as the drawing view's listener, builds the bottom sheet,
 * binds the buttons into the maps and list, then applies the default pen, medium line and red
 * color, so the binding must come before the defaults. Toolbar items drive save, undo, redo and
 * clear, and undo/redo are re-enabled whenever the drawing view asks for a menu refresh. Home
 * finishes with RESULT_CANCELED, while a successful save finishes with RESULT_OK and the file's
 * intent.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.base.setResult
import com.edmodo.app.base.finish
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.stream.composer.view.DrawingView
import com.edmodo.app.page.stream.composer.view.LineThicknessButton
import com.edmodo.app.page.stream.composer.view.PenTypeButton
import com.edmodo.app.page.stream.composer.view.SketchpadColorButton
import com.edmodo.app.page.stream.composer.view.SketchpadToolPanelButton
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.UiUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Listens to its own DrawingView, which uses updateOptions to ask for a menu refresh and
 * onCanvasTouched to report touches.
 */
class SketchpadFragment : BaseFragment(), DrawingView.DrawingViewListener {

    /**
     * Keyed by the companion constants so the eraser check and the defaults can find a button;
     * each button's isSelected holds the selection.
     */
    private val mPenTypeButtons = mutableMapOf<String, PenTypeButton>()
    private val mLineThicknessButtons = mutableMapOf<String, LineThicknessButton>()
    /**
     * No key is needed because setSelectedColor finds the chosen button by identity.
     */
    private val mColorButtons = mutableListOf<SketchpadColorButton>()

    /**
     * Both stay null until onCreateOptionsMenu runs, and onPrepareOptionsMenu reaches them only
     * through safe calls.
     */
    private var mUndoMenuItem: MenuItem? = null
    private var mRedoMenuItem: MenuItem? = null

    /**
     * Set to the red button in initColorButtons; setSelectedColor returns without change if this
     * is still null.
     */
    private var mDefaultColorButton: SketchpadColorButton? = null

    private var mToolPanelBottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Reports false when no view exists, so a fragment without a view never counts as empty.
     */
    val isDrawingEmpty: Boolean
        get() {
            val drawingView = view?.findViewById<DrawingView>(R.id.drawing_view)
            return drawingView?.isDrawHistoryEmpty ?: false
        }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu run again, which re-reads the undo and redo
     * history.
     */
    override fun updateOptions() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Only an expanded panel is collapsed; dragging or settling states are left alone.
     */
    override fun onCanvasTouched() {
        if (mToolPanelBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            mToolPanelBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_sketchpad

    /**
     * Order matters: the bottom sheet behavior is created first, buttons are bound next and the
     * defaults come last, because the defaults read from the button maps.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<DrawingView>(R.id.drawing_view).setOptionsListener(this)

        initBottomSheetToolPanel()
        initExpandedMenuViews()
        applyDefaultOptions()

        // Leaves the tool panel collapsed when the screen opens.
        mToolPanelBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_draw_sketch_fragment, menu)
        mUndoMenuItem = menu.findItem(R.id.action_undo)
        mRedoMenuItem = menu.findItem(R.id.action_redo)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // An empty history disables undo and dims its icon to alpha 130 of 255; a missing view
        // fails the == true test, leaving undo enabled.
        if (view?.findViewById<DrawingView>(R.id.drawing_view)?.isDrawHistoryEmpty == true) {
            mUndoMenuItem?.isEnabled = false
            mUndoMenuItem?.icon?.alpha = 130
        } else {
            mUndoMenuItem?.isEnabled = true
            mUndoMenuItem?.icon?.alpha = 255
        }

        // Redo is checked separately, so undo can be on while redo is off, for example after new
        // strokes with nothing undone.
        if (view?.findViewById<DrawingView>(R.id.drawing_view)?.isRedoStepsEmpty == true) {
            mRedoMenuItem?.isEnabled = false
            mRedoMenuItem?.icon?.alpha = 130
        } else {
            mRedoMenuItem?.isEnabled = true
            mRedoMenuItem?.icon?.alpha = 255
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                this.setResult(Activity.RESULT_CANCELED)
                this.finish()
                true
            }
            R.id.action_save -> {
                // saveDrawingToFile yields null here on failure or when the view is gone; the
                // screen then shows a toast and stays open.
                val drawingView = view?.findViewById<DrawingView>(R.id.drawing_view)
                val file = drawingView?.saveDrawingToFile()
                if (file != null) {
                    this.setResult(Activity.RESULT_OK,
                            FileUtil.getSafeIntentWithFileUri(context, file))
                    this.finish()
                } else {
                    ToastUtil.showShort(getString(R.string.sketchpad_file_save_error))
                }
                true
            }
            R.id.action_clear -> {
                // Which dialog appears, if any, depends on the drawing and background state.
                showStartOverOptions()
                true
            }
            R.id.action_undo -> {
                view?.findViewById<DrawingView>(R.id.drawing_view)?.undo()
                true
            }
            R.id.action_redo -> {
                view?.findViewById<DrawingView>(R.id.drawing_view)?.redo()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Like the next two methods, this does nothing if the fragment has no view yet.
     */
    fun setBackgroundImage(image: Bitmap?) {
        view?.findViewById<DrawingView>(R.id.drawing_view)?.setBackgroundImage(image)
    }

    fun clearBackground() {
        view?.findViewById<DrawingView>(R.id.drawing_view)?.clearBackground()
    }

    fun startOver() {
        view?.findViewById<DrawingView>(R.id.drawing_view)?.startOver()
    }

    private fun initExpandedMenuViews() {
        initPenTypeButtons()
        initLineThicknessButtons()
        initBackgroundImportButton()
        initColorButtons()
    }

    /**
     * The view!! calls assume onViewCreated has run; the map keys are reused by setSelectedPenType
     * and applyDefaultOptions.
     */
    private fun initPenTypeButtons() {
        mPenTypeButtons[TOOL_PEN] = view!!.findViewById(R.id.button_pen)
        mPenTypeButtons[TOOL_HIGHLIGHTER] = view!!.findViewById(R.id.button_highlighter)
        mPenTypeButtons[TOOL_ERASER] = view!!.findViewById(R.id.button_eraser)

        for (button in mPenTypeButtons.values) {
            button.setOnClickListener { setSelectedPenType(button) }
        }
    }

    private fun initLineThicknessButtons() {
        mLineThicknessButtons[LINE_THIN] = view!!.findViewById(R.id.button_thin_line)
        mLineThicknessButtons[LINE_MEDIUM] = view!!.findViewById(R.id.button_medium_line)
        mLineThicknessButtons[LINE_THICK] = view!!.findViewById(R.id.button_thick_line)

        for (button in mLineThicknessButtons.values) {
            button.setOnClickListener { setSelectedLineThickness(button) }
        }
    }

    /**
     * The option list is built once and captured by the click listener, so changes to it last from
     * one click to the next.
     */
    private fun initBackgroundImportButton() {
        val options = mutableListOf<BottomSheetOption>().apply {
            add(BottomSheetOption(
                    101,
                    getString(R.string.option_take_photo)))
            add(BottomSheetOption(
                    103,
                    getString(R.string.picture_from_camera_roll)))
        }
        val clearBgOption = BottomSheetOption(
                110, getString(R.string.option_clear_background))

        // Adds the clear option when a background is set and drops it when none is; if the drawing
        // view is missing, neither branch runs and the list is unchanged.
        view?.findViewById<SketchpadToolPanelButton>(R.id.button_add_background)?.setOnClickListener {
            // offer "clear background" only while a background is set
            if (view?.findViewById<DrawingView>(R.id.drawing_view)?.isBackgroundSet == true
                    && !options.contains(clearBgOption)) {
                // The contains check stops the same option from being added twice when the button
                // is tapped again.
                options.add(clearBgOption)
            } else if (view?.findViewById<DrawingView>(R.id.drawing_view)?.isBackgroundSet == false) {
                options.remove(clearBgOption)
            }

            ListSelectionBottomSheetFragment.newInstance(
                    getString(R.string.title_set_background), options).showOnResume(this)
            // Collapses the tool panel once the selection sheet has been opened.
            mToolPanelBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun initColorButtons() {
        mColorButtons.apply {
            // The list order here sets the color button order; no selection depends on it.
            add(view!!.findViewById(R.id.yellow))
            add(view!!.findViewById(R.id.blue))
            add(view!!.findViewById(R.id.green))
            add(view!!.findViewById(R.id.red))
            add(view!!.findViewById(R.id.black))
        }

        // findViewById returns the same instance already in mColorButtons, so the identity check
        // in setSelectedColor can match it.
        mDefaultColorButton = view!!.findViewById(R.id.red)

        for (button in mColorButtons) {
            button.setOnClickListener { setSelectedColor(button) }
        }
    }

    /**
     * Opacity comes from the button, and the Porter-Duff mode is switched on only when the button
     * is the one stored under TOOL_ERASER.
     */
    private fun setSelectedPenType(selectedPenButton: PenTypeButton) {
        val drawingView = view?.findViewById<DrawingView>(R.id.drawing_view)
        drawingView?.setPaintAlpha(selectedPenButton.opacity)
        view!!.findViewById<DrawingView>(R.id.drawing_view).setPorterDuffXfermode(
                selectedPenButton == mPenTypeButtons[TOOL_ERASER])

        // Identity comparison marks exactly one pen button as selected and clears the rest.
        mPenTypeButtons.values.forEach { it.isSelected = (selectedPenButton === it) }

        // The collapsed panel shows the chosen pen through this indicator image.
        view?.findViewById<ImageView>(R.id.imageview_selected_pen_type)?.setImageDrawable(
                selectedPenButton.selectedImageDrawable)
    }

    private fun setSelectedLineThickness(selectedThicknessButton: LineThicknessButton) {
        // The drawing view receives a dimen resource id, not a pixel size.
        view?.findViewById<DrawingView>(R.id.drawing_view)
                ?.setLineThickness(selectedThicknessButton.getLineThicknessDimenResId())
        mLineThicknessButtons.values.forEach { it.isSelected = (it === selectedThicknessButton) }
        view?.findViewById<ImageView>(R.id.imageview_selected_line_thickness)?.setImageDrawable(
                selectedThicknessButton.selectedImageDrawable)
    }

    private fun setSelectedColor(selectedColorButton: SketchpadColorButton?) {
        // The color is resolved with the button's own context; a null button ends the call before
        // anything changes.
        val context = selectedColorButton?.context ?: return
        val colorResId = selectedColorButton.colorResId
        view?.findViewById<DrawingView>(R.id.drawing_view)?.setPaintColor(ContextCompat.getColor(context, colorResId))

        mColorButtons.forEach { it.isSelected = (it === selectedColorButton) }

        val color = ContextCompat.getColor(context, colorResId)
        // The color reaches the indicator only when its background is a GradientDrawable; any
        // other drawable is left as it is.
        val colorImage = view?.findViewById<ImageView>(R.id.imageview_selected_color)?.background
        (colorImage as? GradientDrawable)?.setColor(color)
    }

    private fun applyDefaultOptions() {
        // Defaults go through the same setters as user taps, so the drawing view, the selection
        // flags and the indicators all agree.
        mPenTypeButtons[TOOL_PEN]?.let { setSelectedPenType(it) }
        mLineThicknessButtons[LINE_MEDIUM]?.let { setSelectedLineThickness(it) }
        setSelectedColor(mDefaultColorButton)
    }

    private fun initBottomSheetToolPanel() {
        mToolPanelBottomSheetBehavior = BottomSheetBehavior.from(
                view!!.findViewById<FrameLayout>(R.id.bottom_sheet_tool_panel))
        // With hiding disabled, the panel never drops below its peek height.
        mToolPanelBottomSheetBehavior?.isHideable = false
        mToolPanelBottomSheetBehavior?.peekHeight = UiUtil.getDimenInPixels(context,
                R.dimen.sketchpad_collapsed_toolpanel_height)

        mToolPanelBottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Settled states switch the layout; dragging and settling are covered by onSlide.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> showCollapsedToolPanelLayout()
                    BottomSheetBehavior.STATE_EXPANDED -> showExpandedToolPanelLayout()
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The slide offset runs from 0 when collapsed to 1 when expanded, so 0.1 shows the
                // collapsed layout and 0.2 the expanded one while the user drags.
                if (slideOffset < 0.15) {
                    showCollapsedToolPanelLayout()
                } else {
                    showExpandedToolPanelLayout()
                }
            }

            private fun showCollapsedToolPanelLayout() {
                // INVISIBLE keeps each layout's space, so switching views does not resize the
                // panel.
                view?.findViewById<LinearLayout>(R.id.sketchpad_menu_expanded)?.visibility = View.INVISIBLE
                view?.findViewById<LinearLayout>(R.id.sketchpad_menu_collapsed)?.visibility = View.VISIBLE
            }

            private fun showExpandedToolPanelLayout() {
                view?.findViewById<LinearLayout>(R.id.sketchpad_menu_collapsed)?.visibility = View.INVISIBLE
                view?.findViewById<LinearLayout>(R.id.sketchpad_menu_expanded)?.visibility = View.VISIBLE
            }
        })

        // on collapsed / collapse icon click, expand / collapse the panel
        val onClickListener = View.OnClickListener {
            // Taps during dragging or settling fall to the empty branch and are ignored.
            val toolPanelState = mToolPanelBottomSheetBehavior?.state
            when (toolPanelState) {
                BottomSheetBehavior.STATE_COLLAPSED ->
                    mToolPanelBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.STATE_EXPANDED ->
                    mToolPanelBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                else -> {
                }
            }
        }
        // The collapsed menu and the collapse icon share one listener, which toggles between the
        // two settled states.
        view?.findViewById<LinearLayout>(R.id.sketchpad_menu_collapsed)?.setOnClickListener(
                onClickListener)
        view?.findViewById<ImageView>(R.id.imageview_collapse)?.setOnClickListener(onClickListener)
    }

    /**
     * Returns early when there is no drawing view; after that, isDrawingEmpty and the
     * customization check read a live view.
     */
    private fun showStartOverOptions() {
        if (view?.findViewById<DrawingView>(R.id.drawing_view) == null) return
        val drawingEmpty = isDrawingEmpty
        // The drawing counts as customized if a background is set or its layout params differ from
        // the defaults.
        val customized = view?.findViewById<DrawingView>(R.id.drawing_view)?.let {
            it.isBackgroundSet ||
                    !view!!.findViewById<DrawingView>(R.id.drawing_view).areDefaultLayoutParamsSet()
        } ?: false
        // For example, strokes on a plain default canvas give drawingEmpty false and customized
        // false, so the single confirm dialog further down is shown.
        if (!drawingEmpty && customized) {
            BaseAlertDialogFactory.showThreeOptionDialog(
                    activity, R.string.title_confirm_start_over,
                    R.string.message_confirm_start_over_with_options,
                    R.string.option_keep_background, R.string.option_start_over_completely,
                    DialogInterface.OnClickListener { dialogInterface: DialogInterface, which ->
                        when (which) {
                            // Positive starts over fully, negative clears only the sketch through
                            // clearSketch, and neutral just cancels the dialog.
                            DialogInterface.BUTTON_POSITIVE -> startOver()
                            DialogInterface.BUTTON_NEUTRAL -> dialogInterface.cancel()
                            DialogInterface.BUTTON_NEGATIVE -> view!!.findViewById<DrawingView>(
                                    R.id.drawing_view).clearSketch()
                            else -> {
                            }
                        }
                    }
            )
        } else if (drawingEmpty && !customized) {
            // no-op
        } else {
            // This runs when exactly one of empty and customized holds, and its single confirm
            // action starts over fully.
            BaseAlertDialogFactory.showConfirmActionDialog(activity,
                    R.string.title_confirm_start_over, R.string.message_confirm_start_over,
                    R.string.action_start_over,
                    DialogInterface.OnClickListener { _, _ -> startOver() }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, none of the options menu callbacks above would run.
        setHasOptionsMenu(true)

        // The open event is sent only on first creation with arguments, so rebuilding after a
        // configuration change does not send it twice.
        if (savedInstanceState == null && arguments != null) {
            val event = TrackSketch.SketchOnPadOpened()
            event.send(arguments?.getString("type") ?: "")
        }
    }

    companion object {
        private const val TOOL_PEN = "pen"
        private const val TOOL_HIGHLIGHTER = "highlighter"
        private const val TOOL_ERASER = "eraser"
        private const val LINE_THIN = "thin"
        private const val LINE_MEDIUM = "medium"
        private const val LINE_THICK = "thick"

        /**
         * JvmStatic lets Java callers use SketchpadFragment.newInstance, and the nullable postType
         * is stored under "type" for onCreate to read.
         */
        @JvmStatic
        fun newInstance(postType: String?): SketchpadFragment {
            return SketchpadFragment().applyArguments {
                putString("type", postType)
            }
        }
    }
}
