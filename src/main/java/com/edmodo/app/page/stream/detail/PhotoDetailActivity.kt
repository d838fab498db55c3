/*
 * Shows one image of a message full-screen on a black background. createIntent stores the message
 * and an image index, and createMainContentFragment passes both to PhotoDetailFragment.
 * Bottom-sheet options go to that fragment's onMenuOptionClick.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener

/**
 * @purpose an activity for photo detail view
 */
class PhotoDetailActivity : BaseActivity(), ListSelectionBottomSheetFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton(R.drawable.svg_ic_left_arrow_2_white)
        // The toolbar and status bar are both set to black, matching the white back arrow
        // drawable.
        setToolbarColor(Color.BLACK)
        StatusBarCompat.setStatusBarStyle(this, Color.BLACK, false)
    }

    override fun createMainContentFragment(): Fragment {
        // When the position extra is missing, the index defaults to 0, the first image.
        return PhotoDetailFragment
                .newInstance(intent.getParcelableExtra<Message>(EXTRA_MESSAGES),
                        intent.getIntExtra(EXTRA_POSITION, 0))
    }

    companion object {
        private const val EXTRA_MESSAGES = "message"
        private const val EXTRA_POSITION = "position"

        @JvmStatic
        fun createIntent(message: Message?, imagePosition: Int): Intent {
            val intent = Intent(Edmodo.getInstance(), PhotoDetailActivity::class.java)
            intent.putExtra(EXTRA_MESSAGES, message)
            intent.putExtra(EXTRA_POSITION, imagePosition)
            return intent
        }
    }

    /**
     * The option is ignored unless the content fragment is a PhotoDetailFragment.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        (mainContentFragment as? PhotoDetailFragment)?.onMenuOptionClick(option)
    }
}
