/*
 * Binds one discover home section to a row made of an icon, a title, an optional "view all" link
 * and a horizontal RecyclerView of cards. The static factory inflates the section layout and
 * passes both listeners to the constructor, which stores them before it builds the card adapter,
 * so the adapter gets the card listener. setItem loads the icon, picks the title, decides whether
 * the view-all link shows, and hands the section's content list to the nested adapter. Header
 * clicks go to OnClickSectionHeaderListener, while card clicks travel from the nested adapter to
 * OnClickCardListener.
 */
package com.edmodo.androidlibrary.discover2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeCollection;
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.androidlibrary.discover2.card.OnClickCardListener;
import com.edmodo.androidlibrary.discover2.card.SectionCardAdapter;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

public class SectionViewHolder extends RecyclerView.ViewHolder {

    protected static final int LAYOUT_ID = R.layout.discover2_list_item_section;

    private TextView mTvSectionViewAll;
    private TextView mTvSectionName;
    private ImageView mIvSectionIcon;
    private SectionCardAdapter<IDiscoverCard> mCardAdapter;

    /**
     * Either listener may be null; the view-all click checks for null before calling it.
     */
    protected OnClickSectionHeaderListener mSectionHeaderListener;
    protected OnClickCardListener mCardListener;


    public static SectionViewHolder create(@NonNull ViewGroup parent
            , OnClickSectionHeaderListener sectionHeaderListener, OnClickCardListener cardListener) {
        return new SectionViewHolder(ViewUtil.inflateView(LAYOUT_ID, parent)
                , sectionHeaderListener, cardListener);
    }


    /**
     * The listeners must be assigned before initView, because initView passes mCardListener into
     * the new adapter; if the order were swapped, the adapter would receive null.
     */
    SectionViewHolder(@NonNull View itemView, OnClickSectionHeaderListener sectionHeaderListener
            , OnClickCardListener cardListener) {
        super(itemView);

        mSectionHeaderListener = sectionHeaderListener;
        mCardListener = cardListener;

        initView(itemView);
    }


    private void initView(@NonNull View itemView) {
        mIvSectionIcon = itemView.findViewById(R.id.iv_section_icon);
        mTvSectionName = itemView.findViewById(R.id.tv_section_name);
        mTvSectionViewAll = itemView.findViewById(R.id.tv_section_view_all);

        RecyclerView rvSectionCard = itemView.findViewById(R.id.rv_section_card);
        // Cards scroll sideways in normal, non-reversed order.
        rvSectionCard.setLayoutManager(new LinearLayoutManager(
                rvSectionCard.getContext(), RecyclerView.HORIZONTAL, false));

        // One adapter per holder is reused across rebinds, and setItem only swaps its list.
        mCardAdapter = new SectionCardAdapter<>(mCardListener);
        mCardAdapter.showHeaderPlaceholderDirectly();

        rvSectionCard.setAdapter(mCardAdapter);
    }


    /**
     * The link is enabled only when the section has a non-empty query and its content holds at
     * least 8 cards. For example, a resource section with 7 items gives false and one with 8 gives
     * true. Any DiscoverHome subtype other than these two gives false.
     */
    protected boolean isEnableViewAllBtn(DiscoverHome discoverHome) {
        boolean isEnable = false;

        if (!Check.isNullOrEmpty(discoverHome.getQuery())) {
            if (discoverHome instanceof DiscoverHomeResource) {
                DiscoverHomeResource homeResource = (DiscoverHomeResource) discoverHome;
                isEnable = homeResource.getContent() != null
                        && homeResource.getContent().size() >= 8;
            } else if (discoverHome instanceof DiscoverHomeCollection) {
                DiscoverHomeCollection homeCollection = (DiscoverHomeCollection) discoverHome;
                isEnable = homeCollection.getContent() != null
                        && homeCollection.getContent().size() >= 8;
            }
        }

        return isEnable;
    }


    public void setItem(DiscoverHome discoverHome) {
        // With a null item, the previous binding stays on screen unchanged.
        if (discoverHome == null) {
            return;
        }

        ImageUtil.loadDrawable(mIvSectionIcon.getContext(), discoverHome.getIcon()
                , 0, R.drawable.default_image_preview_gray, 0, true
                , mIvSectionIcon);

        boolean isCollectionHome = discoverHome instanceof DiscoverHomeCollection;
        // Collection sections always use the fixed "collections" string instead of the section's
        // own title.
        if (isCollectionHome) {
            mTvSectionName.setText(R.string.collections);
        } else{
            mTvSectionName.setText(discoverHome.getTitleTranslationFallback());
        }

        // set click events
        if (isEnableViewAllBtn(discoverHome)) {
            mTvSectionViewAll.setVisibility(View.VISIBLE);
            // The lambda captures this call's discoverHome, so each rebind replaces the listener
            // with one for the new section.
            mTvSectionViewAll.setOnClickListener(v -> {
                if (mSectionHeaderListener != null) {
                    mSectionHeaderListener.onViewAllClick(discoverHome);
                }
            });
        } else {
            mTvSectionViewAll.setVisibility(View.GONE);
        }

        // set cards data
        if (discoverHome instanceof DiscoverHomeResource) {
            DiscoverHomeResource homeResource = (DiscoverHomeResource) discoverHome;
            mCardAdapter.setList(homeResource.getContent());
        } else if (isCollectionHome) {
            DiscoverHomeCollection homeCollection = (DiscoverHomeCollection) discoverHome;
            mCardAdapter.setList(homeCollection.getContent());
        }

    }



    /**
     * Callback for the header's view-all link. It receives the section that was bound when the
     * link was clicked.
     */
    public interface OnClickSectionHeaderListener {

        void onViewAllClick(DiscoverHome discoverHome);
    }
}
