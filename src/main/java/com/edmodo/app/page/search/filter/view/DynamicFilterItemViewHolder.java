/*
 * Binds one facet row. The row is indented by the facet's level, the title is coloured and the
 * checkbox enabled according to availability, and an arrow is shown for folded facets that have
 * children. A checkbox click, or a title or arrow click on a leaf facet, sets the facet and its
 * children to the checkbox state and reports onCheckChange. A title or arrow click on a facet with
 * children toggles its fold flag and reports onFoldChange. Unavailable facets ignore every click.
 */
package com.edmodo.app.page.search.filter.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.search.SearchFilter;
import com.edmodo.app.page.search.fragment.ICheckChangeListener;
import com.edmodo.app.util.Check;

import java.util.List;

public class DynamicFilterItemViewHolder extends RecyclerView.ViewHolder {
    private CheckBox mCheckbox;
    private TextView mTitle;
    private View mSpace;
    private ImageView mIvArrow;
    private SearchFilter.Facets mFacets;
    private ICheckChangeListener mCheckListener;

    public DynamicFilterItemViewHolder(View itemView, ICheckChangeListener listener) {
        super(itemView);
        mSpace = itemView.findViewById(R.id.v_space);
        mCheckbox = itemView.findViewById(R.id.cb_selected);
        mTitle = itemView.findViewById(R.id.tv_title);
        mIvArrow = itemView.findViewById(R.id.iv_arrow);
        this.mCheckListener = listener;
        // The checkbox has already toggled itself when this listener runs, so onCheckClick reads
        // the new state.
        mCheckbox.setOnClickListener(view -> {
            if (mFacets != null && mFacets.getAvailable()) {
                onCheckClick();
            }
        });
        View.OnClickListener clickListener = v -> {
            if (mFacets != null && mFacets.getAvailable()) {
                if (!Check.isNullOrEmpty(mFacets.getFacets())) {  // fold/unFold
                    mFacets.setFold(!mFacets.getFold());
                    mCheckListener.onFoldChange(mFacets);
                } else {
                    // Title and arrow taps on a leaf flip the checkbox by hand, then take the same
                    // path as a direct checkbox tap.
                    boolean isChecked = mCheckbox.isChecked();
                    mCheckbox.setChecked(!isChecked);
                    onCheckClick();
                }
            }

        };

        mIvArrow.setOnClickListener(clickListener);
        mTitle.setOnClickListener(clickListener);
    }

    // callback for check status change
    private void onCheckClick() {
        boolean isChecked = mCheckbox.isChecked();
        mFacets.setActive(isChecked);
        // The children are updated before the listener runs, because the adapter's ancestor check
        // reads their active flags.
        mFacets.setChildrenActive(isChecked);
        mCheckListener.onCheckChange(mFacets, isChecked);

    }

    public void setData(SearchFilter.Facets facets) {
        this.mFacets = facets;
        mTitle.setText(facets.getName());
        int textColor;
        if (facets.getAvailable()) {
            textColor = itemView.getResources().getColor(R.color.black);
            mCheckbox.setEnabled(true);
        } else {
            textColor = itemView.getResources().getColor(R.color.navigation_tab_text_inactive);
            mCheckbox.setEnabled(false);
        }
        mTitle.setTextColor(textColor);

        ViewGroup.LayoutParams params = mSpace.getLayoutParams();
        // Indents by 40 raw pixels per level, so level 2 gives 80. The new width takes effect
        // through setLayoutParams below.
        params.width = facets.getLev() * 40;

        mCheckbox.setChecked(facets.getActive());

        mSpace.setLayoutParams(params);
        List<SearchFilter.Facets> items = facets.getFacets();
        // The arrow shows only while the facet is folded. It disappears once the facet is
        // unfolded, and a tap on the title folds it again.
        if (items != null && items.size() > 0 && facets.getFold()) {
            mIvArrow.setVisibility(View.VISIBLE);
        } else {
            mIvArrow.setVisibility(View.GONE);
        }
    }
}
