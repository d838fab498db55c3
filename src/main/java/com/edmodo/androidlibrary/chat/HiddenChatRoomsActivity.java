package com.edmodo.androidlibrary.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.ads.AdParams;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.base.BaseActivity;

/**
 * Hosts the list of the user's hidden chat rooms.
 */
public class HiddenChatRoomsActivity extends BaseActivity {

    private static final String KEY_WITH_INVISIBLE = "with_invisible_roles";
    private static final String KEY_AD_PARAMS = "ad_params";

    public static Intent createIntent(Context context, boolean withInvisibleRoles, AdParams adParams) {
        Intent intent = new Intent(context, HiddenChatRoomsActivity.class);
        intent.putExtra(KEY_WITH_INVISIBLE, withInvisibleRoles);
        intent.putExtra(KEY_AD_PARAMS, adParams);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        setTitle(R.string.hidden_messages);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return HiddenChatRoomsFragment.newInstance(getIntent().getBooleanExtra(KEY_WITH_INVISIBLE, false),
                getIntent().getParcelableExtra(KEY_AD_PARAMS));
    }
}
