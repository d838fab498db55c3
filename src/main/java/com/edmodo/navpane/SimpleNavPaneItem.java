/*
 * The standard nav pane row: text from a string resource or a plain string, an optional left icon
 * from a resource or bitmap, an indent by header or child role, and the expand indicator. getView
 * reuses or inflates the row, then initView runs its steps in a fixed order against the cached
 * holder, so subclasses can override single steps such as the icon. Most steps set their views
 * fully on each call, since a recycled row may still show another item's values.
 */
package com.edmodo.navpane;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class SimpleNavPaneItem extends NavPaneItem {

    // Constants
    private static final int INDICATOR_COLLAPSED_RES_ID = R.drawable.navpane_expandable_list_close;
    private static final int INDICATOR_EXPANDED_RES_ID = R.drawable.navpane_expandable_list_open;

    /**
     * Public so callers can pass them to setIndentDimenResId.
     */
    public static final int INDENT_CHILD_DIMEN_RES_ID = R.dimen.navpane_child_tab;
    public static final int INDENT_SUB_CHILD_DIMEN_RES_ID = R.dimen.navpane_sub_child_tab;

    // Members
    private String mTextMainString;
    private int mTextMainResId = 0;
    /**
     * Holds a color resource id, not a color; 0 means keep the text view's current color.
     */
    private int mCustomTextColor = 0;
    private int mIconLeftResId = 0;
    private int mSelectedIconLeftResId = 0;
    private Bitmap mIconLeftBitmap;
    private boolean mIsHeader = false;
    /**
     * Defaults to 0, a fully transparent background behind the icon.
     */
    private int mIconLeftBgColor;
    /**
     * -1 means no explicit indent, so the header or child default applies.
     */
    private int mIndentDimenResId = -1;

    // Constructors
    public SimpleNavPaneItem(boolean isHeader) {
        mIsHeader = isHeader;
    }

    public SimpleNavPaneItem(boolean isHeader, int textResId) {
        mIsHeader = isHeader;
        mTextMainResId = textResId;
    }

    public SimpleNavPaneItem(boolean isHeader, int textResId, int iconResId, int selectedIconResId) {
        mIsHeader = isHeader;
        mTextMainResId = textResId;
        mIconLeftResId = iconResId;
        mSelectedIconLeftResId = selectedIconResId;
    }

    public SimpleNavPaneItem(boolean isHeader, int textResId, int textColorResId, int iconResId, int selectedIconResId) {
        mIsHeader = isHeader;
        mTextMainResId = textResId;
        mCustomTextColor = textColorResId;
        mIconLeftResId = iconResId;
        mSelectedIconLeftResId = selectedIconResId;
    }

    public SimpleNavPaneItem(boolean isHeader, String text) {
        mIsHeader = isHeader;
        mTextMainString = text;
    }

    public SimpleNavPaneItem(boolean isHeader, String text, int iconResId) {
        mIsHeader = isHeader;
        mTextMainString = text;
        mIconLeftResId = iconResId;
    }

    public SimpleNavPaneItem(boolean isHeader, int textResId, int iconResId) {
        this(isHeader, textResId, iconResId, 0);
    }

    // Methods
    @Override
    public NavPaneItemType getType() {
        return NavPaneItemType.SIMPLE_NAV_PANE_ITEM_TYPE;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View v = convertView;

        // The tag of a reused view must be a NavPaneItemViewHolder, because initView casts it.
        if (v == null) {
            v = NavPaneItemViewHolder.inflate(parent);
            v.setTag(new NavPaneItemViewHolder(v));
        }

        // Initialize the user interface
        initView(v);

        return v;
    }

    @Override
    public String getText() {
        Context context = Edmodo.getInstance();
        // A nonzero resource id wins over the string, so setText only shows when no text id was
        // given; e.g. an item built with a text id shows no change after setText.
        return (mTextMainResId != 0) ? context.getString(mTextMainResId) : mTextMainString;
    }

    public void setIndentDimenResId(int dimenResId) {
        mIndentDimenResId = dimenResId;
    }

    public void setText(String text) {
        mTextMainString = text;
    }

    /**
     * The bitmap and the resource icon clear each other; setting one drops the other.
     */
    public void setIconLeftBitmap(Bitmap bitmap) {
        mIconLeftBitmap = bitmap;
        mIconLeftResId = 0;
    }

    public void setIconLeft(int iconResId) {
        mIconLeftResId = iconResId;
        mIconLeftBitmap = null;
    }

    public void setIconLeftBackgroundColor(int colorRGB) {
        mIconLeftBgColor = colorRGB;
    }

    // Protected Methods
    protected void initView(View view) {

        Context context = view.getContext();
        Resources res = context.getResources();
        NavPaneItemViewHolder holder = (NavPaneItemViewHolder) view.getTag();

        // Use indentation to simulate a "hierarchy" of entries.  Header items will
        // start at the far left-hand side whereas child items will be indented.
        initIndentation(view, res);

        // Setup the text
        initText(holder, context, res);

        // Handle the enabled state
        initEnabledState(view);

        // Handle the selected state
        initSelectedState(view, holder, res);

        // Display the optional left icon
        initIcon(holder);

        // For group headers the adapter updates the indicator mode just before this runs.
        initExpandableIndicator(holder);
    }

    protected void initIndentation(View view, Resources res) {
        int leftPadding = 0;
        // An explicit indent wins; otherwise headers sit flush left and children use the child
        // tab, e.g. a child row with no override gets navpane_child_tab pixels of left padding.
        if (mIndentDimenResId != -1) {
            leftPadding = res.getDimensionPixelSize(mIndentDimenResId);
        } else if (!mIsHeader) {
            leftPadding = res.getDimensionPixelSize(R.dimen.navpane_child_tab);
        }
        view.setPadding(leftPadding, 0, 0, 0);
    }

    protected void initIcon(NavPaneItemViewHolder holder) {
        // Order: resource icon, then bitmap, then a transparent image so a recycled row drops its
        // old icon. A selected row uses the selected icon only when one was given.
        if (mIconLeftResId != 0) {
            int i = (isSelected() && mSelectedIconLeftResId != 0) ? mSelectedIconLeftResId : mIconLeftResId;
            holder.iconLeftImageView.setImageResource(i);
        } else if (mIconLeftBitmap != null) {
            holder.iconLeftImageView.setImageBitmap(mIconLeftBitmap);
        } else {
            holder.iconLeftImageView.setImageResource(android.R.color.transparent);
        }
        // Applied on every bind, so the default 0 clears a recycled row's color.
        holder.iconLeftImageView.setBackgroundColor(mIconLeftBgColor);
    }

    protected void initText(NavPaneItemViewHolder holder, Context context, Resources res) {
        holder.mainTextView.setText(getText());
        holder.mainTextView.setVisibility(View.VISIBLE);

        // The dimension is read in pixels and set with COMPLEX_UNIT_PX so it is not scaled a
        // second time.
        float textSizePixels = (float) res.getDimensionPixelSize(
                mIsHeader ? R.dimen.navpane_header_text : R.dimen.navpane_child_text);

        holder.mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixels);
        // With 0 the color is left alone; on devices before API 11 initSelectedState runs
        // afterwards and sets the text color again in any case.
        if (mCustomTextColor != 0) {
            holder.mainTextView.setTextColor(BaseEdmodoContext.getColorById(mCustomTextColor));
        }
    }

    protected void initEnabledState(View view) {
        view.setEnabled(isEnabled());
    }

    protected void initSelectedState(View view, NavPaneItemViewHolder holder, Resources res) {
        holder.setSelected(isSelected());
    }

    /**
     * Shows the open or closed drawable for the indicator mode and hides the indicator when the
     * mode is GONE.
     */
    protected void initExpandableIndicator(NavPaneItemViewHolder holder) {
        if (isIndicatorExpanded()) {
            holder.iconIndicator.setImageResource(INDICATOR_EXPANDED_RES_ID);
            holder.iconIndicator.setVisibility(View.VISIBLE);
        } else if (isIndicatorCollapsed()) {
            holder.iconIndicator.setImageResource(INDICATOR_COLLAPSED_RES_ID);
            holder.iconIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.iconIndicator.setVisibility(View.GONE);
        }
    }

}
