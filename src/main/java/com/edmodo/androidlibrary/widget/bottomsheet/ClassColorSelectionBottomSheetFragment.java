/*
 * Shows a bottom sheet with an optional title and a five-column grid of ten class colors, and
 * tracks which one is selected. On first creation the list is built from color resources and the
 * hex color passed in the arguments is marked selected. After recreation the title and list come
 * back from saved state. onCreate must run before onViewCreated, because the adapter is built from
 * mClassColors. Taps reach onColorSelected, which updates mSelectedColor and forwards the color to
 * the host listener. Dismissing the sheet posts a ClassColorChanged event carrying mSelectedColor.
 */
package com.edmodo.androidlibrary.widget.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.guidance.ClassColor;
import com.edmodo.androidlibrary.guidance.CustomizeClassColorAdapter;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.UiUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Class color selection page, using a bottom sheet fragment.
 */
public class ClassColorSelectionBottomSheetFragment extends BaseBottomSheetDialogFragment
        implements CustomizeClassColorAdapter.CustomizeClassColorListener {
    /**
     * Bundle key for the color list kept across recreation; the title and color use the literal
     * keys "title" and "color".
     */
    private static final String CLASS_COLOR = "class_color";

    private RecyclerView mRecyclerView;
    private CustomizeClassColorAdapter mAdapter;
    /**
     * Receives each tapped color; it is taken from the host context in onAttach and can stay null.
     */
    private CustomizeClassColorAdapter.CustomizeClassColorListener mListener;
    private ArrayList<ClassColor> mClassColors;
    /**
     * Either the list entry whose selected flag is set, or, on first creation, a placeholder that
     * only carries the requested hex value.
     */
    private ClassColor mSelectedColor;
    private String mTitle;

    /**
     * Both values may be null. The color is a hex string that is compared as text against the hex
     * values of the built list.
     */
    public static ClassColorSelectionBottomSheetFragment newInstance(@Nullable String title, @Nullable String color) {
        ClassColorSelectionBottomSheetFragment fragment = new ClassColorSelectionBottomSheetFragment();

        Bundle arg = new Bundle();
        arg.putString("title", title);
        arg.putString("color", color);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A listener that is already held is kept. Otherwise the host is used if it implements the
        // interface; if not, only an error is logged, and taps are then not forwarded anywhere.
        if (mListener == null) {
            if (context instanceof CustomizeClassColorAdapter.CustomizeClassColorListener) {
                mListener = (CustomizeClassColorAdapter.CustomizeClassColorListener) context;
            } else {
                LogUtil.e(() -> context + " should implements CustomizeClassColorAdapter.CustomizeClassColorListener");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSaveInstanceState writes no "color" entry, so mSelectedColor is null here.
        // initSelectedColor then takes the selection from the restored list's flags. A missing or
        // empty list is rebuilt with the defaults.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title");
            mSelectedColor = savedInstanceState.getParcelable("color");
            mClassColors = savedInstanceState.getParcelableArrayList(CLASS_COLOR);
            if (mClassColors == null || mClassColors.size() == 0) {
                initClassColorList();
            }
        } else if (getArguments() != null) {
            final Bundle args = getArguments();
            mTitle = args.getString("title");
            String colorId = args.getString("color");
            // Placeholder with id 0 and an empty name; only its hex value is used, for the
            // comparison in initSelectedColor.
            mSelectedColor = new ClassColor(0, "", colorId);
            initClassColorList();
        }
        initSelectedColor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.class_color_bottom_sheet_fragment;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textViewTitle = view.findViewById(R.id.text_view_title);
        // A null or empty title hides the title view entirely instead of showing a blank line.
        if (Check.isNullOrEmpty(mTitle)) {
            textViewTitle.setVisibility(View.GONE);
        } else {
            textViewTitle.setText(mTitle);
        }
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Five columns, so the ten built colors fill exactly two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        mRecyclerView.setLayoutManager(layoutManager);
        // The fragment itself is the adapter's listener, so every tap passes through
        // onColorSelected before reaching mListener.
        mAdapter = new CustomizeClassColorAdapter(mClassColors, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putString("title", mTitle);
        outState.putParcelableArrayList(CLASS_COLOR, mClassColors);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onColorSelected(final ClassColor classColor) {
        setSelectedColor();
        if (mListener != null) {
            mListener.onColorSelected(classColor);
        }
    }

    /**
     * Hex values come from color resources through getContext, so this needs an attached context.
     * That holds in onCreate.
     */
    private void initClassColorList() {
        mClassColors = new ArrayList<>();
        mClassColors.add(new ClassColor(R.color.class_color_21, "color_21",
                UiUtil.getHexColor(getContext(), R.color.class_color_21), true));
        mClassColors.add(new ClassColor(R.color.class_color_41, "color_41",
                UiUtil.getHexColor(getContext(), R.color.class_color_41)));
        mClassColors.add(new ClassColor(R.color.class_color_42, "color_42",
                UiUtil.getHexColor(getContext(), R.color.class_color_42)));
        mClassColors.add(new ClassColor(R.color.class_color_43, "color_43",
                UiUtil.getHexColor(getContext(), R.color.class_color_43)));
        mClassColors.add(new ClassColor(R.color.class_color_44, "color_44",
                UiUtil.getHexColor(getContext(), R.color.class_color_44)));
        mClassColors.add(new ClassColor(R.color.class_color_45, "color_45",
                UiUtil.getHexColor(getContext(), R.color.class_color_45)));
        mClassColors.add(new ClassColor(R.color.class_color_46, "color_46",
                UiUtil.getHexColor(getContext(), R.color.class_color_46)));
        mClassColors.add(new ClassColor(R.color.class_color_47, "color_47",
                UiUtil.getHexColor(getContext(), R.color.class_color_47)));
        mClassColors.add(new ClassColor(R.color.class_color_48, "color_48",
                UiUtil.getHexColor(getContext(), R.color.class_color_48)));
        mClassColors.add(new ClassColor(R.color.class_color_49, "color_49",
                UiUtil.getHexColor(getContext(), R.color.class_color_49)));
    }

    private void initSelectedColor() {
        // With no requested hex value, the list's existing flags decide the selection.
        if (mSelectedColor == null || Check.isNullOrEmpty(mSelectedColor.getHexColor())) {
            setSelectedColor();
            return;
        }
        // Exactly the entries whose hex string equals the requested one are flagged, and all
        // others are cleared. For example, requesting color_43's hex clears color_21's flag and
        // sets color_43's. If nothing matches, every flag is cleared and mSelectedColor stays the
        // placeholder.
        for (ClassColor classColor : mClassColors) {
            if (Objects.equals(classColor.getHexColor(), mSelectedColor.getHexColor())) {
                classColor.setSelected(true);
            } else {
                classColor.setSelected(false);
            }
        }
        setSelectedColor();
    }

    private void setSelectedColor() {
        // The first flagged entry wins. If none is flagged, mSelectedColor keeps its previous
        // value, which may be null.
        for (ClassColor classColor : mClassColors) {
            if (classColor.isSelected()) {
                mSelectedColor = classColor;
                break;
            }
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Posted on every dismissal, even when the selection is unchanged. The value may be the
        // placeholder or null.
        EventBusUtil.post(new SubscribeEvent.ClassColorChanged(mSelectedColor));
        super.onDismiss(dialog);
    }


}
