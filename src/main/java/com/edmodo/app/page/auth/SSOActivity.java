/*
 * Hosts the Google single sign-on screen. createIntent packs an attachment and a preview-ability
 * int into the launch intent, onCreate reads them back into fields, and createMainContentFragment
 * passes them on to SSOFragment.
 */
package com.edmodo.app.page.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.base.BaseLoginActivity;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.util.ExceptionLogUtil;

public class SSOActivity extends BaseLoginActivity {

    private Attachable mAttachment;
    private int mPreviewAbility;

    /**
     * Builds the launch intent. Each call also constructs and logs an IllegalAccessException
     * through ExceptionLogUtil to record the call; nothing is thrown.
     */
    public static Intent createIntent(Context context, Attachable attachment, int previewAbility) {
        ExceptionLogUtil.log(new IllegalAccessException("Track calling SSOActivity"));
        Intent intent = new Intent(context, SSOActivity.class);

        intent.putExtra("attachment", attachment);
        intent.putExtra("preview_ability", previewAbility);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extract arguments.
        Intent intent = getIntent();
        // A missing extra leaves mAttachment null and mPreviewAbility 0. Both are read before
        // super.onCreate, so they are already set when base-class setup runs.
        mAttachment = intent.getParcelableExtra("attachment");
        mPreviewAbility = intent.getIntExtra("preview_ability", 0);

        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Hands the values read in onCreate to the fragment, which keeps its own copies in its
        // arguments bundle.
        return SSOFragment.newInstance(mAttachment, mPreviewAbility);
    }
}
