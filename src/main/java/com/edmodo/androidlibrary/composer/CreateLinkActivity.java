/*
 * Hosts CreateLinkFragment. createIntent stores the given text under the "link_url" extra, and
 * createMainContentFragment reads that extra back to build the fragment, so both must use the same
 * key. onCreate adds a back button after the base setup.
 */
package com.edmodo.androidlibrary.composer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

public class CreateLinkActivity extends BaseActivity {
    public static Intent createIntent(Context context, String selectedText) {
        Intent intent = new Intent(context, CreateLinkActivity.class);
        intent.putExtra("link_url", selectedText);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return CreateLinkFragment.newInstance(getIntent().getStringExtra("link_url"));
    }
}
