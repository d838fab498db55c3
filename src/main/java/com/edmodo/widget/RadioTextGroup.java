/*
 * Turns the items of an ArrayAdapter into a horizontal row of text-only radio buttons inside a
 * RadioGroup, labelling each with String.valueOf of its item. A button tap reports the item and
 * its position to OnRadioButtonClickListener. The group is registered as each button's
 * check-change listener and restyles buttons as they are checked or unchecked. Child index doubles
 * as adapter position, which getCheckedItem and getCheckedItemPosition rely on. Every button after
 * the first gets a divider drawable at its start, and the button before it gets extra end padding.
 */
package com.edmodo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.seltadex.edmodo.R;

/**
 * A convenience view that combines a horizontal list of {@link RadioButton}s.
 */
public class RadioTextGroup extends RadioGroup implements CompoundButton.OnCheckedChangeListener {

    private static final int TEXT_SIZE_PX = BaseEdmodoContext.getDimensionPixelSize(R.dimen.font_body_micro);

    private static final int MIN_TARGET_SIZE_PX =
            BaseEdmodoContext.getDimensionPixelSize(com.edmodo.androidlibrary.R.dimen.target_size);

    public interface OnRadioButtonClickListener {
        /**
         * Called when an item is clicked
         *
         * @param item may be null
         * @param pos position of the item in the adapter
         */
        void onClick(Object item, int pos);
    }

    /** May be null; used to retrieve the current item **/
    private ArrayAdapter<?> mAdapter;

    /**
     * Checked buttons use the primary text color and unchecked ones the blue text color.
     */
    private int mBlueTextRGB;
    private int mPrimaryTextRGB;

    private OnRadioButtonClickListener mListener;

    /**
     * Defaults to true when the styled attribute is absent, and stays false only if no typed array
     * is obtained.
     */
    private boolean mBoldSelectedText;

    /**
     * The amount of spacing between radio buttons and the dividers separating them.
     */
    private int mPaddingPx;

    public RadioTextGroup(Context context) {
        this(context, null);
    }

    public RadioTextGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    /** implementation of {@link CompoundButton.OnCheckedChangeListener} **/

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires for both the newly checked and the previously checked button, so the two swap
        // styles together.
        if (isChecked) {
            setCheckedStyle(buttonView);
        } else {
            setUncheckedStyle(buttonView);
        }
    }

    @Override
    public RadioButton getChildAt(int index) {
        // Every child must be a RadioButton; any other view added here would throw a
        // ClassCastException.
        return (RadioButton) super.getChildAt(index);
    }

    /**
     * Buttons are appended to any children already present, so index and adapter position match
     * only when the group starts empty. The adapter is read once here, and later adapter changes
     * do not add or remove buttons.
     */
    public void setAdapter(ArrayAdapter<?> adapter) {
        mAdapter = adapter;

        int count = adapter.getCount();
        for (int i = 0; i < count; ++i) {
            Object item = adapter.getItem(i);

            View.OnClickListener onClickListener = createOnClickListener(item, i);
            RadioButton button = createRadioTextButton(String.valueOf(item), onClickListener);
            addView(button);
        }
    }

    public void checkChildAt(int pos) {
        RadioButton child = getChildAt(pos);
        // ViewGroup.getChildAt gives null for an index out of range, so such a position is
        // ignored.
        if (child != null) {
            // check works by id, which is why every button gets a generated id.
            check(child.getId());
        }
    }

    public Object getCheckedItem() {
        if (mAdapter == null) {
            return null;
        }

        int checkedPos = getCheckedItemPosition();
        // No checked child means no item, rather than an adapter lookup with -1.
        if (checkedPos == -1) {
            return null;
        }

        return mAdapter.getItem(checkedPos);
    }

    public int getCheckedItemPosition() {
        // Without an adapter this reports -1 even if a button is checked.
        if (mAdapter == null) {
            return -1;
        }

        int checkedPos = -1;
        int childCount = getChildCount();
        // Scans in order and returns the first checked child, for example 2 when the third button
        // is checked.
        for (int i = 0; i < childCount; i++) {
            RadioButton button = getChildAt(i);
            if (button != null && button.isChecked()) {
                checkedPos = i;
                break;
            }
        }

        return checkedPos;
    }

    public void setOnRadioButtonClickListener(OnRadioButtonClickListener listener) {
        mListener = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        mBlueTextRGB = resources.getColor(com.edmodo.androidlibrary.R.color.blue_text);
        mPrimaryTextRGB = resources.getColor(com.edmodo.androidlibrary.R.color.text_default);

        // mPaddingPx starts at spacing_xsmall and is replaced only when the styled attribute sets
        // it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadioTextGroup);
        mPaddingPx = resources.getDimensionPixelSize(R.dimen.spacing_xsmall);
        try {
            if (array != null) {
                mPaddingPx = array.getDimensionPixelSize(
                        1, mPaddingPx);
                mBoldSelectedText = array.getBoolean(
                        0, true);
            }
        } finally {
            if (array != null) {
                array.recycle();
            }
        }

        setOrientation(LinearLayout.HORIZONTAL);
    }

    private View.OnClickListener createOnClickListener(final Object item, final int pos) {
        // mListener is read at tap time, so a listener set after setAdapter still receives clicks.
        return view -> {
            if (mListener != null) {
                mListener.onClick(item, pos);
            }
        };
    }

    private RadioButton createRadioTextButton(
            String text, View.OnClickListener onClickListener) {
        RadioButton button = new RadioButton(getContext());
        button.setId(ViewUtil.generateViewId());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_PX);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(MIN_TARGET_SIZE_PX);
        button.setMinHeight(MIN_TARGET_SIZE_PX);
        button.setOnClickListener(onClickListener);
        // The unchecked style below is applied directly because the check-change listener is
        // attached only later and a new button starts unchecked.
        button.setBackgroundResource(R.drawable.transparent_blue_selector);
        // Start with the unchecked style
        setUncheckedStyle(button);

        // Hide the radio button circle
        StateListDrawable buttonDrawable = new StateListDrawable();
        // An empty StateListDrawable has no states to draw, leaving only the label and the
        // selector background.
        button.setButtonDrawable(buttonDrawable);

        button.setOnCheckedChangeListener(this);

        // add padding and a divider
        Button currentLastButton = getCurrentLastButton();
        // Runs before the new button is added, so the last child is the previous button. For a
        // third button, the second gets mPaddingPx more end padding, and the third gets a divider
        // with mPaddingPx between it and the text.
        if (currentLastButton != null) {
            addPaddingRight(currentLastButton, mPaddingPx);
            addDividerCompoundDrawable(button, mPaddingPx);
        }

        return button;
    }

    private Button getCurrentLastButton() {
        int childCount = getChildCount();
        if (childCount > 0) {
            return getChildAt(childCount - 1);
        } else {
            return null;
        }
    }

    private static void addPaddingRight(View view, int paddingPx) {
        // Adds to the existing end padding instead of replacing it, and keeps the other three
        // sides.
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(),
                view.getPaddingEnd() + paddingPx, view.getPaddingBottom());
    }

    /**
     * Sets selected button as bold (if boolean mBoldSelectedText is true) and colored with the primary text color
     * @param view Radio button to check
     */
    private void setCheckedStyle(CompoundButton view) {
        if (mBoldSelectedText) {
            // Set selected button text boldface
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        view.setTextColor(mPrimaryTextRGB);
    }

    /**
     * Sets "unchecked" style the given radio button. Opposite of {@link #setCheckedStyle}.
     * It removes boldface and sets blue text
     * @param view Radio button to uncheck
     */
    private void setUncheckedStyle(CompoundButton view) {
        // Also undoes the bold face that setCheckedStyle may have set.
        view.setTypeface(Typeface.DEFAULT);
        view.setTextColor(mBlueTextRGB);
    }

    private static void addDividerCompoundDrawable(Button button, int paddingPx) {
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.radio_text_group_divider, 0, 0, 0);
        button.setCompoundDrawablePadding(paddingPx);
    }

    private void addLeftMargin(RadioButton view) {
        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        params.setMargins(mPaddingPx, 0, 0, 0);
        view.setLayoutParams(params);
    }
}
