/*
 * Shows a badge image loaded over the network inside a frame, with a translucent overlay that can
 * gray it out. Every constructor inflates the badge layout into this frame through init, so the
 * image view and overlay fields are set before setImageUrl or setGrayedOut can run.
 * newLinearLayoutInstance builds a badge that is sized, spaced and padded for placement inside a
 * LinearLayout.
 */
package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.network.VolleyManager;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.util.net.UrlUtil;
import com.seltadex.edmodo.R;

public class BadgeView extends FrameLayout
{
    private static final int        LAYOUT_ID               = R.layout.profile_badge;
    
    private NetworkImageView    mNetworkImageView;
    private View                mTranslucentOverlay;

    public BadgeView(Context context)
    {
        super(context);
        init(context);
    }

    public BadgeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setImageUrl(String imageUrl)
    {
        // The URL goes through UrlUtil.fix first, and the NetworkImageView then starts the request
        // with the shared Volley image loader.
        final String badgeImageUrl = UrlUtil.fix(imageUrl);
        mNetworkImageView
            .setImageUrl(badgeImageUrl, VolleyManager.getImageLoader());
    }
    
    public void setGrayedOut(boolean isGrayedOut)
    {
        // GONE rather than INVISIBLE, so a hidden overlay takes no layout space in the frame.
        int visibility = (isGrayedOut) ? View.VISIBLE : View.GONE;
        mTranslucentOverlay.setVisibility(visibility);
    }
    
    public static BadgeView newLinearLayoutInstance(Context context)
    {
        BadgeView badgeView = new BadgeView(context);
        
        // Width and height both use this one dimension, so the badge is square; the value is
        // already in pixels.
        final int size = TypeUtil.getDimensionPixelSize(
                            R.dimen.profile_icon_med);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        
        final int margin = TypeUtil.getDimensionPixelSize(
                            R.dimen.profile_spacing_large);
        layoutParams.setMargins(margin, margin, margin, margin);
        
        badgeView.setLayoutParams(layoutParams);
        
        // Need padding for border
        final int padding = TypeUtil.getDimensionPixelSize(
                             R.dimen.badge_border_pressed);
        badgeView.setPadding(padding, padding, padding, padding);
        
        return badgeView; 
    }

    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because attachToRoot is true, inflate returns this BadgeView itself, so the border
        // background goes on the frame and findViewById searches the freshly inflated children.
        View v = inflater.inflate(LAYOUT_ID, this, true);
        v.setBackgroundResource(R.drawable.profile_badge_border_selector);
        mNetworkImageView = (NetworkImageView) v.findViewById(
                                R.id.NetworkImageView_badge);
        mTranslucentOverlay = v.findViewById(R.id.View_translucentOverlay);
    }
}
