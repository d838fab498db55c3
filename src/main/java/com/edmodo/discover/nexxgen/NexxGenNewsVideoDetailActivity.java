/*
 * Hosts the news video detail screen. launch and createIntent put a message id into the intent,
 * and the content fragment is built from that id. The screen uses a black toolbar and status bar
 * and an empty title.
 */
package com.edmodo.discover.nexxgen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.util.ActivityUtil;

public class NexxGenNewsVideoDetailActivity extends BaseActivity {

    public static void launch(final Context context, final long messageId) {
        ActivityUtil.startActivity(context, createIntent(context, messageId));
    }

    public static Intent createIntent(final Context context, final long messageId) {
        final Intent intent = new Intent(context, NexxGenNewsVideoDetailActivity.class);
        intent.putExtra("message_id", messageId);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarColor(getResources().getColor(com.seltadex.edmodo.R.color.true_black));
        // An empty title keeps the toolbar free of text above the video.
        setTitle("");
    }

    @Override
    protected void setStatusBarStyle() {
        // The status bar colour can only be set from Lollipop on; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(com.seltadex.edmodo.R.color.true_black));
        }
    }

    @Override
    protected Fragment createMainContentFragment() {
        // A missing extra falls back to 0, and that id is still passed to the fragment.
        return NexxGenNewsVideoDetailFragment.newInstance(getIntent().getLongExtra("message_id", 0));
    }

    @Override
    protected int getLayoutResource() {
        return com.edmodo.androidlibrary.R.layout.activity_nexxgen_news_detail;
    }
}
