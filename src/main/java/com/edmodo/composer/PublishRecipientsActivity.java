/*
 * Hosts the screen where the user picks who a post is shared with. createIntent carries the
 * current share type as the share_type extra, onCreate reads it back, and
 * createMainContentFragment passes it on to PublishRecipientsFragment, which shows the choices.
 */
package com.edmodo.composer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.recipients.ShareType;

/**
 * Description : 选择分享对象Activity
 */
public class PublishRecipientsActivity extends BaseActivity {


    private ShareType mSelectShareType;

    /**
     * create intent
     */
    public static Intent createIntent(Context context, ShareType shareType) {
        // Returns null without a context, so callers must check the result before starting it.
        if (context == null) {
            return null;
        }

        Intent intent = new Intent(context, PublishRecipientsActivity.class);

        intent.putExtra("share_type", shareType);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set whenever the base class asks
        // createMainContentFragment for the fragment.
        if (getIntent() != null) {
            mSelectShareType = (ShareType) getIntent().getSerializableExtra("share_type");
        }

        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this, com.seltadex.edmodo.R.drawable.svg_ic_left_arrow_2_black);

        setTitle(com.edmodo.androidlibrary.R.string.go_back_to_post);
    }

    @Nullable
    @Override
    protected Fragment createMainContentFragment() {
        return PublishRecipientsFragment.newInstance(mSelectShareType);
    }
}
