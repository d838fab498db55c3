package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Adapter holding a collection of {@link com.edmodo.androidlibrary.datastructure.discover2.IDiscoverCard}s (cards) and creates
 * the needed {@link RecyclerView.ViewHolder} for each item type.
 *
 * Uses getItemViewType to categorize the cards to better understand which ViewHolder to create.
 * {@link DiscoverSingleResource}s will use the CONTENT_TYPE as a secondary category, while {@link DiscoverCollection}s
 * will use their specific TYPE_COLLECTION.
 *
 * The viewHolders are responsible for displaying the cards, while their width is set by this adapter.
 *
 * Passes the click listener on to the created ViewHolders.
 */
public class SectionCardAdapter<T extends IDiscoverCard> extends BaseRecyclerAdapter<T> {

    /**
     * View type constants start at 2002; getItemViewType only refines the base type 2001, so these
     * must stay distinct from each other and from any type the base adapter hands out.
     */
    private static final int TYPE_VIDEO = 2002;
    private static final int TYPE_APP_AND_GAME = 2003;
    private static final int TYPE_WEB_LINK = 2004;
    private static final int TYPE_FILE = 2005;
    private static final int TYPE_QUIZ = 2006;
    /**
     * Protected so subclasses can create or match collection cards with the same view type.
     */
    protected static final int TYPE_COLLECTION = 2007;

    protected OnClickCardListener mOnClickCardListener;

    public SectionCardAdapter(OnClickCardListener onClickCardListener) {
        mOnClickCardListener = onClickCardListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only items the base adapter reports as 2001 are refined here; any other type, such as a
        // header or footer, passes through unchanged.
        int itemType = super.getItemViewType(position);
        if (itemType == TYPE_NORMAL) {
            IDiscoverCard item = getItem(position);
            if (item instanceof DiscoverSingleResource) {
                DiscoverSingleResource singleResource = (DiscoverSingleResource) item;

                // orEmpty keeps a null content type from throwing in the string switch; it then
                // matches no case and leaves typeNum at -1.
                String contentType = Check.orEmpty(singleResource.getContentType());

                // Map the content type to an index first, then the index to a view type.
                int typeNum = -1;
                switch (contentType) {
                    case "video":
                        typeNum = 0;
                        break;
                    case "app":
                        typeNum = 1;
                        break;
                    case "game":
                        typeNum = 2;
                        break;
                    case "weblink":
                        typeNum = 3;
                        break;
                    case "file":
                        typeNum = 4;
                        break;
                    case "quiz":
                        typeNum = 5;
                        break;
                }
                // "app" and "game" share one view type, so both use the app and game card layout.
                if (typeNum == 0) {
                    return TYPE_VIDEO;
                } else if (typeNum == 1 || typeNum == 2) {
                    return TYPE_APP_AND_GAME;
                } else if (typeNum == 3) {
                    return TYPE_WEB_LINK;
                } else if (typeNum == 4) {
                    return TYPE_FILE;
                } else if (typeNum == 5) {
                    return TYPE_QUIZ;
                }
            } else if (item instanceof DiscoverCollection) {
                // Collections are matched by class, not content type, so they get TYPE_COLLECTION
                // whatever their content type says.
                return TYPE_COLLECTION;
            }
        }
        // Unknown content types and any other card class fall back to 2001, which
        // onCreateItemViewHolder logs and shows as an unknown card.
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderPlaceholderViewHolder(ViewGroup viewGroup) {
        // Provide an invisible view of standard padding for placeholder in the recyclerview but takes up essentially no space
        View paddingPlaceholder = new View(viewGroup.getContext());
        // A minimum height of 1 keeps the view measurable while adding almost no height; the width
        // gives the list its leading spacing.
        paddingPlaceholder.setMinimumHeight(1);
        paddingPlaceholder.setMinimumWidth(paddingPlaceholder.getResources().getDimensionPixelSize(R.dimen.guide_spacing_12));
        return new RecyclerView.ViewHolder(paddingPlaceholder) {
        };
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_APP_AND_GAME:
                viewHolder = AppAndGameCardViewHolder.create(parent, mOnClickCardListener);
                break;
            case TYPE_VIDEO:
                viewHolder = VideoCardViewHolder.create(parent, mOnClickCardListener);
                break;
            case TYPE_WEB_LINK:
                viewHolder = WebLinkCardViewHolder.create(parent, mOnClickCardListener);
                break;
            case TYPE_FILE:
                viewHolder = FileCardViewHolder.create(parent, mOnClickCardListener);
                break;
            case TYPE_QUIZ:
                viewHolder = QuizCardViewHolder.create(parent, mOnClickCardListener);
                break;
            case TYPE_COLLECTION:
                viewHolder = CollectionCardViewHolder.create(parent, mOnClickCardListener);
                break;
            default:
                // An unmapped type is logged rather than thrown, so one bad card cannot crash the
                // list.
                ExceptionLogUtil.log(new IllegalArgumentException(getClass().getName() + " Invalid type: " + viewType));
                View invalidView = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent);
                viewHolder = new UnknownTypeViewHolder(invalidView);
                break;
        }

        // Every holder, including the unknown fallback, gets the card width here, so each card
        // type's layout need not set it.
        checkViewHolderSize(viewHolder);

        return viewHolder;
    }

    /**
     * Protected so subclasses can change the width rule, for example a different screen fraction.
     */
    protected void checkViewHolderSize(RecyclerView.ViewHolder viewHolder) {
        // Cards have a defined size requirement. Force cards to abide by the size requirement in their ViewHolders
        CardWidthHelper.setHorizontalCardWidth(viewHolder.itemView, 0.9F);
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on getItemViewType: only DiscoverSingleResource items reach
        // single-resource holders, and only DiscoverCollection items reach collection holders.
        if (viewHolder instanceof ISingleResourceCardViewHolder) {
            ((ISingleResourceCardViewHolder) viewHolder).setItem(((DiscoverSingleResource) getItem(position)));
        } else if (viewHolder instanceof ICollectionCardViewHolder){
            ((ICollectionCardViewHolder) viewHolder).setItem((DiscoverCollection) getItem(position));
        }
    }
}
