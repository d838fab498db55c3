/*
 * Renders one discover home section: a header with icon, name and an optional View all link above
 * a nested card list. The content type fixed at construction sets the list orientation and the
 * item count that enables View all. setItem fills the header and hands the section's resource or
 * collection items to a card adapter that is created once and reused on every bind. Header clicks
 * go to the section listener, and card clicks go to the card listener passed into that adapter.
 */
package com.edmodo.app.page.discover2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeCollection;
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.app.page.discover2.card.OnClickCardListener;
import com.edmodo.app.page.discover2.card.SectionCardAdapter;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

public class SectionViewHolder extends RecyclerView.ViewHolder {

    public interface OnClickSectionHeaderListener {

        void onViewAllClick(DiscoverHome discoverHome);
    }


    protected static final int LAYOUT_ID = R.layout.discover2_list_item_section;

    private OnClickSectionHeaderListener mSectionHeaderListener;

    private ImageView mIvSectionIcon;
    private TextView mTvSectionName;
    private TextView mTvSectionViewAll;
    private RecyclerView mRvSectionCard;

    private SectionCardAdapter<IDiscoverCard> mCardAdapter;

    private OnClickCardListener mCardListener;

    private int mContentType;

    public static SectionViewHolder create(ViewGroup parent, int contentType, OnClickSectionHeaderListener sectionHeaderListener, OnClickCardListener mCardListener) {
        return new SectionViewHolder(ViewUtil.inflateView(LAYOUT_ID, parent), contentType, sectionHeaderListener, mCardListener);
    }

    private SectionViewHolder(View itemView, int contentType, OnClickSectionHeaderListener sectionHeaderListener, OnClickCardListener cardListener) {
        super(itemView);

        mContentType = contentType;

        mSectionHeaderListener = sectionHeaderListener;

        mCardListener = cardListener;

        initView(itemView);
    }

    private void initView(View itemView) {

        mIvSectionIcon = itemView.findViewById(R.id.iv_section_icon);
        mTvSectionName = itemView.findViewById(R.id.tv_section_name);
        mTvSectionViewAll = itemView.findViewById(R.id.tv_section_view_all);
        mRvSectionCard = itemView.findViewById(R.id.rv_section_card);

        // Private discover sections stack cards vertically; all others scroll sideways.
        boolean privateDiscover = DiscoverHomeResource.isPrivateDiscover(mContentType);

        mRvSectionCard.setLayoutManager(new LinearLayoutManager(mRvSectionCard.getContext(), privateDiscover? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));

        // Built once per holder, so rebinding a recycled holder only swaps the list, not the
        // adapter.
        mCardAdapter = new SectionCardAdapter<>(mContentType, mCardListener);
        mCardAdapter.showHeaderPlaceholderDirectly();
        mRvSectionCard.setAdapter(mCardAdapter);
        // Nested scrolling is turned off so the inner list does not dispatch nested scroll to its
        // parent.
        mRvSectionCard.setNestedScrollingEnabled(false);
    }

    /**
     * View all needs a query and at least a full section of items. For example, if
     * getContentSectionItemSize returned 6 for this content type, 5 items would hide the link and
     * 6 would show it. A null list, or a subtype other than resource or collection, also hides it.
     */
    private boolean isEnableViewAllBtn(DiscoverHome discoverHome) {

        if (Check.isNullOrEmpty(discoverHome.getQuery())) {

            return false;
        }


        if (discoverHome instanceof DiscoverHomeResource) {

            DiscoverHomeResource resource = (DiscoverHomeResource)discoverHome;

            return resource.getContent() != null && resource.getContent().size() >= DiscoverHomeResource.getContentSectionItemSize(mContentType);

        } else if (discoverHome instanceof DiscoverHomeCollection) {

            DiscoverHomeCollection collection = (DiscoverHomeCollection)discoverHome;

            // Collections are measured against the same per-content-type size as resources.
            return collection.getContent() != null && collection.getContent().size() >= DiscoverHomeResource.getContentSectionItemSize(mContentType);
        }

        return false;
    }

    public void setItem(final DiscoverHome discoverHome) {

        if (discoverHome == null) {
            return;
        }

        // A remote icon wins. Without one, resource sections fall back to their bundled icon and
        // other subtypes leave the image as it was.
        if (!Check.isNullOrEmpty(discoverHome.getIcon())) {

            ImageUtil.loadDrawable(mIvSectionIcon.getContext(),
                    discoverHome.getIcon(),
                    0,
                    R.drawable.default_image_preview_gray,
                    0,
                    true,
                    mIvSectionIcon);
        } else if (discoverHome instanceof DiscoverHomeResource) {

            DiscoverHomeResource resource = (DiscoverHomeResource)discoverHome;
            mIvSectionIcon.setImageResource(resource.getIconResId());
        }

        boolean isCollection = discoverHome instanceof DiscoverHomeCollection;
        // Collection sections always use the fixed collections label instead of their own title,
        // and the same text becomes the card list's accessibility description.
        if (isCollection) {

            mTvSectionName.setText(R.string.collections);
            mRvSectionCard.setContentDescription(itemView.getResources().getString(R.string.collections));
        } else {

            mTvSectionName.setText(discoverHome.getTitleTranslationFallback());
            mRvSectionCard.setContentDescription(discoverHome.getTitleTranslationFallback());
        }

        if (isEnableViewAllBtn(discoverHome)) {

            mTvSectionViewAll.setVisibility(View.VISIBLE);

            // The listener is replaced on every bind so it captures the current section; a hidden
            // link keeps its old listener but cannot be tapped while gone.
            mTvSectionViewAll.setOnClickListener(v -> {
                if (mSectionHeaderListener != null) {
                    mSectionHeaderListener.onViewAllClick(discoverHome);
                }
            });
        } else {

            mTvSectionViewAll.setVisibility(View.GONE);
        }

        // Only resources and collections feed the card adapter; any other subtype keeps the
        // previous list.
        if (discoverHome instanceof DiscoverHomeResource) {

            DiscoverHomeResource resource = (DiscoverHomeResource)discoverHome;
            mCardAdapter.setList(resource.getContent());
        } else if (isCollection) {

            DiscoverHomeCollection collection = (DiscoverHomeCollection)discoverHome;
            mCardAdapter.setList(collection.getContent());
        }
    }
}
