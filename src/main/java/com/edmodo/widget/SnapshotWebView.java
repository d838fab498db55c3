package com.edmodo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that shows a piece of Snapshot HTML (a question, a stimulus, a choice) inside the
 * page, with a transparent background so that it takes the colour of the row it sits in.
 */
public class SnapshotWebView extends WebView {

    private static final String MIME_TYPE = "text/html";
    private static final String ENCODING = "UTF-8";

    public SnapshotWebView(Context context) {
        this(context, null);
    }

    public SnapshotWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Shows the given HTML; null shows an empty page.
     */
    public void loadData(String html) {
        loadDataWithBaseURL(null, html != null ? html : "", MIME_TYPE, ENCODING, null);
    }
}
