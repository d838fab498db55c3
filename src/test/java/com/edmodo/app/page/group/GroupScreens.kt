package com.edmodo.app.page.group

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.page.group.fragment.BaseGroupsFragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Screen helpers of the group, community and profile tests.

/** The fragment of a type anywhere in an activity's fragment tree, once it is there. */
inline fun <reified F : Fragment> FragmentActivity.find(): F = find(F::class.java)

fun <F : Fragment> FragmentActivity.find(type: Class<F>): F {
    fun search(fragments: List<Fragment>): F? = fragments.filterIsInstance(type).firstOrNull()
        ?: fragments.firstNotNullOfOrNull { search(it.childFragmentManager.fragments) }
    var found: F? = null
    waitUntil { search(supportFragmentManager.fragments).also { found = it } != null }
    return found!!
}

/** The group names a list shows (without its archived-groups link row). */
fun BaseGroupsFragment.names() = adapter.list.filter { it.id > 0 }.map { it.groupName }

/** The view of a row of a list, scrolled into place and laid out. */
fun RecyclerView.row(position: Int): View {
    waitUntil { adapter != null && adapter!!.itemCount > position }
    scrollToPosition(position)
    var view: View? = null
    waitUntil {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)?.itemView.also { view = it } != null
    }
    return view!!
}

/** The first row of a list that shows a text. */
fun RecyclerView.row(text: String): View {
    var found: View? = null
    waitUntil {
        found = (0 until (adapter?.itemCount ?: 0)).map { row(it) }.firstOrNull { it.shows(text) }
        found != null
    }
    return found!!
}

/** Clicks the text of a row (or the first clickable view around it), as a tap on it does. */
fun RecyclerView.click(text: String) {
    var view: View? = row(text).viewShowing(text)
    while (view != null && !view.isClickable) view = view.parent as? View
    view!!.performClick()
}

fun View.shows(text: String): Boolean = viewShowing(text) != null

fun View.viewShowing(text: String): View? = if (this is TextView && this.text.toString() == text) this
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).viewShowing(text) } }

/** Opens a class of the classes tab of the main screen (signed in), as a tap on it does. */
fun openClass(name: String): GroupDetailActivity {
    val main = start<com.edmodo.app.page.launch.NavigationTabActivity>(
        com.edmodo.app.page.launch.NavigationTabActivity.createIntent(102))
    main.find<com.edmodo.app.page.launch.navigation.ClassesFragment>().requireView()
        .findViewById<RecyclerView>(com.edmodo.androidlibrary.R.id.recycler_view).click(name)
    val detail = start<GroupDetailActivity>(nextStarted())
    waitUntil { detail.findViewById<TextView>(com.edmodo.androidlibrary.R.id.text_view_group_name)?.text == name }
    return detail
}

/** Runs the activity that this one started for a result and hands its result back. */
fun <A : Activity> Activity.startForResult(act: (A) -> Unit) {
    val intent = nextStarted()
    val started = start<A>(intent)
    act(started)
    waitUntil { started.isFinishing }
    shadowOf(this).receiveResult(intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
}

/** The dialog shown last, once it shows. */
fun shownDialog(): Dialog {
    var dialog: Dialog? = null
    waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }.also { dialog = it } != null }
    return dialog!!
}

/** Presses a button (DialogInterface.BUTTON_*) of the dialog shown last. */
fun clickDialog(which: Int = DialogInterface.BUTTON_POSITIVE) {
    when (val d = shownDialog()) {
        is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
        is android.app.AlertDialog -> d.getButton(which).performClick()
        else -> throw AssertionError("not an alert dialog: $d")
    }
}
