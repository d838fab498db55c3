/*
 * Shows a bottom sheet with a grid of ten fixed class colors and an optional title, and reports
 * the chosen color. onCreate reads the title and a hex code from saved state or from the
 * arguments, then marks the matching entry before onViewCreated hands the list to
 * CustomizeClassColorAdapter. Taps come back through onColorSelected, which records the color and
 * forwards it to the host taken in onAttach. On dismissal the last recorded color is posted on the
 * event bus.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.guidance.ClassColor
import com.edmodo.app.page.group.view.CustomizeClassColorAdapter
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.UiUtil
import kotlin.jvm.JvmStatic

/**
 * Class color chooser fragment in shape of bottom sheet dialog.
 */
class ClassColorSelectionBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment(),
        CustomizeClassColorAdapter.CustomizeClassColorListener {

    /**
     * Built on first access, which is in onCreate through initSelectedColor; the isSelected flags
     * set there are on these same instances, and the adapter later receives them.
     */
    private val mClassColors: List<ClassColor> by lazy { initClassColorList() }
    private var mAdapter: CustomizeClassColorAdapter? = null
    /**
     * If the context does not implement the listener, this stays null and choices are only
     * recorded locally.
     */
    private var mListener: CustomizeClassColorAdapter.CustomizeClassColorListener? = null
    private var mTitle: String? = null
    private var mSelectedColor: ClassColor? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (mListener == null) {
            if (context is CustomizeClassColorAdapter.CustomizeClassColorListener) {
                mListener = context
            } else {
                LogUtil.e { "$context should implements CustomizeClassColorAdapter.CustomizeClassColorListener" }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.class_color_bottom_sheet_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null or empty title hides the title view rather than showing blank text.
        if (mTitle.isNullOrEmpty()) {
            with(requireView().findViewById<TextView>(R.id.text_view_title)) {
                visibility = View.GONE
            }
        } else {
            with(requireView().findViewById<TextView>(R.id.text_view_title)) {
                text = mTitle
            }
        }

        // Five columns, so the ten colors form two rows of five.
        requireView().findViewById<RecyclerView?>(R.id.recycler_view)?.apply {
            layoutManager = GridLayoutManager(activity, 5)
        }

        // The fragment itself is the adapter's listener, so taps reach onColorSelected before they
        // are forwarded.
        mAdapter = CustomizeClassColorAdapter(mClassColors, this)

        requireView().findViewById<RecyclerView?>(R.id.recycler_view)?.apply {
            adapter = mAdapter
        }
    }

    /**
     * @see CustomizeClassColorAdapter.CustomizeClassColorListener
     */
    override fun onColorSelected(classColor: ClassColor?) {
        mSelectedColor = classColor
        mListener?.onColorSelected(classColor)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Post a event after selected class color has been changed, so we can observe it in any fragment which
        // we use ClassColorSelectionBottomSheetFragment.

        EventBusUtil.post(SubscribeEvent.ClassColorChanged(mSelectedColor))

        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the arguments, so after recreation the last chosen color is
        // restored, not the one given to newInstance; if both are null, mSelectedColor stays null.
        val data = savedInstanceState ?: arguments

        data?.let {
            mTitle = it.getString("title")
            val colorString = it.getString("color")
            // A placeholder that carries only the hex code, since initSelectedColor compares on
            // hexColor alone.
            mSelectedColor = ClassColor(0, "", colorString)
        }

        initSelectedColor()
    }

    /**
     * If selected color has specify an hex color code, that would be finding the item match the given code to be
     * selected.
     * If selected color has not specify an hex color code, find the first item with #isSelected flag.
     */
    private fun initSelectedColor() {
        // With no hex code, the first flagged entry is adopted; in the built-in list only the
        // class_color_21 entry passes a fourth argument, true.
        if (mSelectedColor?.hexColor.isNullOrEmpty()) {
            for (color in mClassColors) {
                if (color.isSelected) {
                    mSelectedColor = color
                    break
                }
            }
        } else {
            // Every flag is rewritten: a hex code equal to the class_color_43 entry's marks only
            // that entry, and a hex code matching none leaves none marked while mSelectedColor
            // keeps the placeholder.
            for (color in mClassColors) {
                color.isSelected = color.hexColor == mSelectedColor?.hexColor
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same keys as newInstance, so onCreate reads either bundle the same way and
        // rebuilds the selection from the hex code alone.
        outState.putString("title", mTitle)
        outState.putString("color", mSelectedColor?.hexColor)

        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String?, hexColor: String?): ClassColorSelectionBottomSheetFragment {
            return ClassColorSelectionBottomSheetFragment().applyArguments {
                putString("title", title)
                putString("color", hexColor)
            }
        }

        /**
         * Each call builds new objects, with the color resource id widened to Long as the id and
         * the hex value resolved through the application instance, so one fragment's flag changes
         * never reach another fragment's list.
         */
        fun initClassColorList(): List<ClassColor> {
            return listOf(
                ClassColor(R.color.class_color_21.toLong(), "color_21",
                        UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_21), true),
                ClassColor(R.color.class_color_41.toLong(), "color_41", UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_41)),
                ClassColor(R.color.class_color_42.toLong(), "color_42", UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_42)),
                ClassColor(R.color.class_color_43.toLong(), "color_43", UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_43)),
                ClassColor(R.color.class_color_44.toLong(), "color_44", UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_44)),
                ClassColor(R.color.class_color_45.toLong(), "color_45", UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_45)),
                ClassColor(R.color.class_color_46.toLong(), "color_46", UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_46)),
                ClassColor(R.color.class_color_47.toLong(), "color_47", UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_47)),
                ClassColor(R.color.class_color_48.toLong(), "color_48", UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_48)),
                ClassColor(R.color.class_color_49.toLong(), "color_49", UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_49))
            )
        }
    }
}
