/*
 * Hosts one hashtag's stream. The hashtag travels in the launching Intent under the "hashtag"
 * extra and is read in onCreate. It then becomes the activity title and is passed to
 * HashtagStreamFragment as the main content.
 */
package com.edmodo.topics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.util.Check;

public class HashtagStreamActivity extends BaseActivity {
    private String mHashtag;

    public static Intent createIntent(Context context, String hashtag) {
        Intent intent = new Intent(context, HashtagStreamActivity.class);
        intent.putExtra("hashtag", hashtag);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Read before super.onCreate, so mHashtag is already set if the base class calls getPath
        // or createMainContentFragment during its own onCreate.
        mHashtag = getIntent().getStringExtra("hashtag");

        super.onCreate(savedInstanceState);

        setTitle(mHashtag);
        ActivityExtension.showBackButton(this);
    }

    @Override
    public String getPath() {
        // For "#math" this returns "hashtag/math"; a null or empty hashtag gives null.
        if (!Check.isNullOrEmpty(mHashtag)) {
            // substring used to remove '#'
            return "hashtag/" + mHashtag.substring(1);
        }
        return null;
    }

    @Override
    protected Fragment createMainContentFragment() {
        return HashtagStreamFragment.newInstance(mHashtag);
    }
}
