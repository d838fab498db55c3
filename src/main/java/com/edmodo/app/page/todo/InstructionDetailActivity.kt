/*
 * Hosts InstructionDetailFragment as its main content, passing it the timeline item and
 * show-instruction flag that createIntent packs into the intent extras.
 */
package com.edmodo.app.page.todo

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.TimelineItem

class InstructionDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    /**
     * The extra keys must match createIntent; a missing flag defaults to true.
     */
    override fun createMainContentFragment(): Fragment {
        return InstructionDetailFragment.newInstance(
            intent.getParcelableExtra<TimelineItem>("timeline_item"),
            intent.getBooleanExtra("if_show_instruction", true)
        )
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title holds after returning from other screens.
        setTitle(R.string.instructions)
    }

    companion object {
        @JvmStatic
        fun createIntent(timelineItem: TimelineItem?, ifShowInstruction: Boolean): Intent {
            // Built from the application instance, so callers need no context of their own.
            val intent = Intent(Edmodo.getInstance(), InstructionDetailActivity::class.java)
            intent.putExtra("timeline_item", timelineItem)
            intent.putExtra("if_show_instruction", ifShowInstruction)
            return intent
        }
    }
}
