package com.edmodo.library.ui.uitableview

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.library.ui.R
import com.edmodo.library.ui.uitableview.section.EdmSection
import com.edmodo.library.ui.uitableview.section.EdmUITableViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EdmUITableViewTest {

    /** Rows of two days: Monday has a header and 2 tasks, Tuesday a header, 3 tasks and a footer. */
    private class WeekAdapter : EdmUITableViewAdapter<String>() {
        override fun calculateSectionData() = mutableListOf(EdmSection(2, true), EdmSection(3, true, true))

        override fun getBodyItemViewType(position: Int) = getSectionItemType(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getList()[getBodyIndex(position)]
        }
    }

    @Test
    fun groupedTableKeepsTheHeaderOfTheTopSectionInSight() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val table = EdmUITableView(activity)
        activity.setContentView(table)
        val adapter = WeekAdapter()
        adapter.setList(listOf("Mon", "quiz", "essay", "Tue", "lab", "poll", "trip", "3 tasks"))
        table.layoutManager = LinearLayoutManager(activity)
        table.adapter = adapter
        table.setEdmUITableViewStyle(EdmUITableView.GROUPED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertEquals(8, adapter.itemCount)
        assertEquals(
            listOf("header", "item", "item", "header", "item", "item", "item", "footer"),
            (0 until 8).map {
                when (adapter.getItemViewType(it)) {
                    EdmUITableViewAdapter.EDM_SECTION_TYPE_HEADER -> "header"
                    EdmUITableViewAdapter.EDM_SECTION_TYPE_FOOTER -> "footer"
                    else -> "item"
                }
            })
        val stickyHeader = table.findViewById<FrameLayout>(R.id.edm_sticky_header_layout)
        assertEquals("Mon", (stickyHeader.getChildAt(0) as TextView).text.toString())

        table.scrollPositionToTop(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("Tue", (stickyHeader.getChildAt(0) as TextView).text.toString())
        val rows = table.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("poll", (rows.getChildAt(0) as TextView).text.toString())
    }
}
