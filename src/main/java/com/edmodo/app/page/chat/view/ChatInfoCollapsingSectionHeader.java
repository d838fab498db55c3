/*
 * A header row that inflates its own layout, shows an uppercased title and a badge count, and
 * flips a collapsed flag each time it is tapped. The click listener set in init calls
 * toggleCollapsedState, which passes the negated flag to setCollapsed; setCollapsed then stores
 * the flag, swaps the chevron image and reports the new state to the listener, if one is set.
 */
package com.edmodo.app.page.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;

import java.util.Locale;

public class ChatInfoCollapsingSectionHeader extends LinearLayout {

    private static final int LAYOUT_ID = R.layout.chat_info_collapsing_section_header;

    private ChatInfoListener mChatListener;

    private TextView mTitleView;
    private TextView mBadgeView;
    private ImageView mCollapseIcon;

    private boolean mCollapsed = false;

    public ChatInfoCollapsingSectionHeader(Context context) {
        super(context);
        init(context);
    }

    public ChatInfoCollapsingSectionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInfoCollapsingSectionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(ChatInfoListener listener) {
        mChatListener = listener;
    }

    public void setTitle(String title) {
        // Uppercasing with Locale.US keeps the result independent of the device locale, where
        // rules such as Turkish dotted i would give other letters; a null title throws
        // NullPointerException.
        mTitleView.setText(title.toUpperCase(Locale.US));
    }

    public void setBadgeCount(int badgeCount) {
        mBadgeView.setText(String.valueOf(badgeCount));
    }

    public void setCollapsed(boolean collapsed) {
        mCollapsed = collapsed;

        mCollapseIcon.setImageResource(mCollapsed ? R.drawable.chevrondown_default : R.drawable.chevron_default);

        // The listener fires on every call, including direct calls and calls that keep the same
        // value, so it must handle repeated states.
        if (mChatListener != null) {
            mChatListener.onCollapseToggled(mCollapsed);
        }
    }

    private void toggleCollapsedState() {
        setCollapsed(!mCollapsed);
    }

    private void init(Context context) {
        // Attaching to root puts the layout's views under this LinearLayout, so the findViewById
        // calls below can find them; each constructor runs init before any setter can be used.
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true);

        mTitleView = findViewById(R.id.textview_section_title);
        mBadgeView = findViewById(R.id.textview_section_badge);
        mCollapseIcon = findViewById(R.id.imageview_collapse);

        setOnClickListener(v -> toggleCollapsedState());
    }

    public interface ChatInfoListener {
        void onCollapseToggled(boolean isCollapsed);
    }
}
