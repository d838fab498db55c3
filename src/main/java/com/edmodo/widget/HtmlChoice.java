/*
 * Shows one selectable choice as a radio button beside HTML rendered in a SnapshotWebView. Because
 * onInterceptTouchEvent claims every touch, taps on the web content or the radio button land on
 * this layout's click listener. That listener reports the choice to the HtmlChoiceGroup given to
 * setParentGroup.
 */
package com.edmodo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.seltadex.edmodo.R;

public class HtmlChoice extends LinearLayout {

    private static final int LAYOUT_ID = R.layout.html_choice;

    private RadioButton mRadioButton;

    public HtmlChoice(Context context) {
        this(context, "");
    }

    public HtmlChoice(Context context, String html) {
        super(context);

        init(context, html);
    }

    public void setParentGroup(HtmlChoiceGroup group) {
        // Until this is called, a tap does nothing, since no click listener is set.
        setOnClickListener(view -> group.onChoiceClick(HtmlChoice.this));
    }

    public void setChecked(boolean isChecked) {
        mRadioButton.setChecked(isChecked);
    }

    public boolean isChecked() {
        return mRadioButton.isChecked();
    }

    private void init(Context context, String html) {
        View view = LayoutInflater.from(context).inflate(LAYOUT_ID, this, true);

        mRadioButton = (RadioButton) view.findViewById(R.id.RadioButton);

        SnapshotWebView webView = (SnapshotWebView) view.findViewById(R.id.WebView);
        webView.loadData(html);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // to prevent touch events being sent to child
        return true;
    }
}
