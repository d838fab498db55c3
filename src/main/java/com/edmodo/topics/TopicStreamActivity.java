/*
 * Shows one topic's stream. The Topic travels as a Parcelable extra under "topic". Its name
 * becomes the title on each resume, and the content fragment is built from the topic's hashtag
 * name.
 */
package com.edmodo.topics;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.recipients.Topic;

public class TopicStreamActivity extends BaseActivity {

    public static Intent createIntent(final Context context, Topic topic) {
        final Intent intent = new Intent(context, TopicStreamActivity.class);
        intent.putExtra("topic", topic);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Topic topic = getIntent().getParcelableExtra("topic");

        // The title uses the topic's name, while the content fragment uses its hashtag name.
        setTitle(topic.getName());
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Topic topic = getIntent().getParcelableExtra("topic");
        // A topic's stream is the app's hashtag stream of the topic's hashtag (the older
        // TopicStreamFragment of this package stays out).
        return com.edmodo.app.page.stream.hashtag.HashtagStreamFragment.Companion.newInstance(
                topic.getHashtagName());
    }
}
