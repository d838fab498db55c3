/*
 * Opens the GIF picker for a comment from the message detail screen, passing the fragment as the
 * caller and a request code, then sets the enter animation on the host activity.
 */
package com.edmodo.app.page.stream.detail

import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.util.ActivityUtil

/**
 * An action to be triggered when user clicks the GIF attachment button.
 */
internal class AttachmentGifButtonClickAction(private val fragment: MessageDetailFragment) :
        (FragmentActivity) -> Unit {

    override fun invoke(activity: FragmentActivity) {
        ActivityUtil.startActivityForResult(fragment, GifStreamActivity.createIntent(fragment.mFromPage,
                "comment"), 111)
        // This must follow the start call so the push-up animation applies to the screen just
        // launched; 0 gives no exit animation.
        activity.overridePendingTransition(R.anim.push_up_in, 0)
    }
}
