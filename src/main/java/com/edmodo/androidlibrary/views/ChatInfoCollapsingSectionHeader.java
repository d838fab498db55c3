/*
 * A header for a collapsible section. It inflates its own layout, shows an uppercased title and a
 * badge count, and flips a collapsed flag on each tap. Every constructor starts in the expanded
 * state and calls init, which inflates the layout and wires the tap to toggle. setCollapsed swaps
 * the chevron icon and notifies the listener, whether a tap or other code calls it. A listener set
 * later is not told the current state.
 */
package com.edmodo.androidlibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;

public class ChatInfoCollapsingSectionHeader extends LinearLayout {
    private static final int LAYOUT_ID = R.layout.chat_info_collapsing_section_header;

    private TextView mTitleView;
    private TextView mBadgeView;
    private ImageView mCollapseIcon;
    private boolean mCollapsed;
    private ChatInfoListener mChatListener;

    public interface ChatInfoListener {
        public void onCollapseToggled(boolean collapsed);
    }

    public ChatInfoCollapsingSectionHeader(Context context) {
        super(context);
        mCollapsed = false;
        init(context);
    }

    public ChatInfoCollapsingSectionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCollapsed = false;
        init(context);
    }

    public ChatInfoCollapsingSectionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCollapsed = false;
        init(context);
    }

    public void setListener(ChatInfoListener listener) {
        mChatListener = listener;
    }

    public void setTitle(String title) {
        // The title must be non-null, since toUpperCase is called on it directly. Uppercasing uses
        // the default locale.
        mTitleView.setText(title.toUpperCase());
    }

    public void setBadgeCount(int count) {
        mBadgeView.setText(String.valueOf(count));
    }

    public void setCollapsed(boolean collapsed) {
        mCollapsed = collapsed;
        // The collapsed state shows the down chevron, and the expanded state shows the default
        // chevron.
        int icon = (mCollapsed ? R.drawable.chevrondown_default : R.drawable.chevron_default);
        mCollapseIcon.setImageResource(icon);
        // The listener is optional. It fires on every setCollapsed call, including calls from
        // code, not only on taps.
        if(mChatListener != null) {
            mChatListener.onCollapseToggled(mCollapsed);
        }
    }

    private void toggleCollapsedState() {
        setCollapsed(!mCollapsed);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true);
        mTitleView = findViewById(R.id.textview_section_title);
        mBadgeView = findViewById(R.id.textview_section_badge);
        mCollapseIcon = findViewById(R.id.imageview_collapse);
        setOnClickListener(view -> toggleCollapsedState());
    }
}
