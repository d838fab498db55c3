/*
 * Maps discover cards to per-type card holders for a RecyclerView. getItemViewType turns each
 * item's class and content-type string into a view type. onCreateItemViewHolder builds the
 * matching holder with the shared click listener and sizes it. onBindItemViewHolder then pushes
 * the item in through the holder's interface, and the pairing between these three methods is what
 * keeps the binding casts valid. The content type given at construction decides whether cards get
 * vertical or horizontal widths.
 */
package com.edmodo.app.page.discover2.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class SectionCardAdapter<T extends IDiscoverCard> extends BaseRecyclerAdapter<T> {
    /**
     * View type codes; each must differ from the others and from the base adapter's types. Only
     * the collection code is visible outside this class.
     */
    static final int TYPE_COLLECTION = 2007;
    private static final int TYPE_VIDEO = 2002;
    private static final int TYPE_APP_AND_GAME = 2003;
    private static final int TYPE_WEB_LINK = 2004;
    private static final int TYPE_FILE = 2005;
    private static final int TYPE_QUIZ = 2006;

    /**
     * Only consulted when choosing the card width.
     */
    private int mContentType;
    protected OnClickCardListener mOnClickCardListener;

    public SectionCardAdapter(int contentType,
                              OnClickCardListener listener) {
        mContentType = contentType;
        mOnClickCardListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only base TYPE_NORMAL rows are refined here; any other base type is returned as is.
        int superViewType = super.getItemViewType(position);
        if (superViewType == TYPE_NORMAL) {
            IDiscoverCard item = (IDiscoverCard) getItem(position);
            if (item instanceof DiscoverSingleResource) {
                DiscoverSingleResource singleResource = (DiscoverSingleResource) item;
                // Example: content type "game" returns TYPE_APP_AND_GAME, the same holder as
                // "app"; "poll" skips logging but still ends as TYPE_UNKNOWN.
                switch (Check.orEmpty(singleResource.getContentType())) {
                    case "video":
                        return TYPE_VIDEO;
                    case "app":
                    case "game":
                        return TYPE_APP_AND_GAME;
                    case "weblink":
                        return TYPE_WEB_LINK;
                    case "file":
                        return TYPE_FILE;
                    case "quiz":
                        return TYPE_QUIZ;
                    case "poll":
                        break;
                    default:
                        // Unrecognised types are logged as exceptions rather than thrown, so the
                        // list still renders.
                        ExceptionLogUtil.log(new IllegalArgumentException(
                                getClass().getName() + " Invalid type: " + singleResource.getContentType()));
                        break;
                }
                // Unsupported content types are shown with the unknown type view holder.
                return TYPE_UNKNOWN;
            } else if (item instanceof DiscoverCollection) {
                return TYPE_COLLECTION;
            }
        }

        // Also reached for a normal row whose item is neither a single resource nor a collection.
        return superViewType;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderPlaceholderViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // Blank spacer with a 1px minimum height and a minimum width taken from the
        // guide_spacing_12 dimension.
        final View placeHolder = new View(context);
        placeHolder.setMinimumHeight(1);
        placeHolder.setMinimumWidth(placeHolder.getResources().getDimensionPixelSize(R.dimen.guide_spacing_12));

        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(placeHolder) {
        };
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_VIDEO:
                holder = VideoCardViewHolder.create(parent, mOnClickCardListener);
                break;
            case TYPE_APP_AND_GAME:
                holder = AppAndGameCardViewHolder.create(parent, mOnClickCardListener);
                break;
            case TYPE_WEB_LINK:
                holder = WebLinkCardViewHolder.create(parent, mOnClickCardListener);
                break;
            case TYPE_FILE:
                holder = FileCardViewHolder.create(parent, mOnClickCardListener);
                break;
            case TYPE_QUIZ:
                holder = QuizCardViewHolder.create(parent, mOnClickCardListener);
                break;
            case TYPE_COLLECTION:
                holder = CollectionCardViewHolder.create(parent, mOnClickCardListener);
                break;
            // Any other type, including TYPE_UNKNOWN and a plain TYPE_NORMAL, gets the generic
            // unknown holder.
            default:
                holder = new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
        // Every created holder, the unknown one included, is sized here before it is returned.
        checkViewHolderSize(holder);
        return holder;
    }

    /**
     * Protected so subclasses can change sizing; the card's width is set on the holder's itemView.
     */
    protected void checkViewHolderSize(RecyclerView.ViewHolder viewHolder) {
        // Private discover content gets the vertical card width; any other content type gets the
        // horizontal width with factor 0.9f.
        if (DiscoverHomeResource.isPrivateDiscover(mContentType)) {
            CardWidthHelper.setVerticalCardWidth(viewHolder.itemView);
        } else {
            CardWidthHelper.setHorizontalCardWidth(viewHolder.itemView, 0.9f);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ISingleResourceCardViewHolder) {
            // This cast relies on getItemViewType, because single-resource holders are created
            // only for DiscoverSingleResource rows and collection holders only for
            // DiscoverCollection rows. A holder matching neither interface gets nothing bound
            // here.
            DiscoverSingleResource item = (DiscoverSingleResource) getItem(position);
            ((ISingleResourceCardViewHolder) holder).setItem(item);
        } else if (holder instanceof ICollectionCardViewHolder) {
            DiscoverCollection item = (DiscoverCollection) getItem(position);
            ((ICollectionCardViewHolder) holder).setItem(item);
        }
    }
}
