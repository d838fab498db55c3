package com.edmodo.app.page.library

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.LibraryItemRequest
import com.edmodo.app.page.group.click
import com.edmodo.app.page.group.find
import com.edmodo.app.page.group.row
import com.edmodo.app.page.group.shows
import com.edmodo.app.page.group.startForResult
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.left.TeacherSlidingMenuFragment
import com.edmodo.app.page.library.data.LibraryMode
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.EdmodoLibraryItemDialog
import com.edmodo.app.page.library.fragment.EdmodoSearchFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.shows as showsOnScreen
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.tap
import com.edmodo.app.testing.tapOpen
import com.edmodo.app.testing.waitUntil
import com.edmodo.library.util.JsonUtil
import com.edmodo.stubserver.LibraryApi
import com.edmodo.stubserver.Store
import com.github.clans.fab.FloatingActionMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @get:Rule
    val server = ServerRule()

    private lateinit var teacher: Store.User
    private lateinit var units: Map<String, Any?>

    /** A signed-in teacher's library: folder Units holding "Fractions video", and "Rubric" at the root. */
    @Before
    fun seed() {
        teacher = server.signIn("teacher")
        emptyLibraries()
        units = add(teacher, "folder", "Units", null)
        add(teacher, "link", "Fractions video", units["id"] as Long)
        add(teacher, "link", "Rubric", null)
    }

    private fun add(user: Store.User, type: String, name: String, parent: Long?) = synchronized(server.store) {
        LibraryApi.addItem(server.store, user, type, name, parent, mutableMapOf<String, Any>("link_url" to "http://a.test/$name"))
    }

    /** Takes out the quiz that each teacher's library starts with (the server's data). */
    private fun emptyLibraries() = synchronized(server.store) { server.store.table("library_items").clear() }

    private fun items(name: String) = synchronized(server.store) { server.store.table("library_items").values.filter { it["name"] == name } }

    private fun parsed(name: String) = JsonUtil.mapper.convertValue(items(name).single(), EdmodoLibraryItem::class.java)

    private fun EdmodoLibraryFragment.list() = requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun EdmodoLibraryFragment.names() = adapter.list.map { it.title }

    private fun library(): EdmodoLibraryFragment = start<LibraryActivity>(LibraryActivity.createIntent()).find<EdmodoLibraryFragment>()
        .also { it.list().row("Rubric") }

    @Test
    fun drawerOpensTheLibraryWithFoldersFirstAndAFolderOpensAndGoesBack() {
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent())
        shadowOf(main).clickMenuItem(android.R.id.home)
        val item = main.find<TeacherSlidingMenuFragment>().requireView().findViewById<View>(R.id.library_text_view)
        waitUntil { item.hasOnClickListeners() }
        item.performClick()
        val fragment = startNext<LibraryActivity>().find<EdmodoLibraryFragment>()
        fragment.list().row("Rubric")
        assertEquals(listOf("Units", "Rubric"), fragment.names())

        fragment.list().click("Units")
        waitUntil { fragment.names() == listOf("Go back", "Fractions video") }
        fragment.list().click("Go back")
        waitUntil { fragment.names() == listOf("Units", "Rubric") }
    }

    @Test
    fun anEmptyLibraryShowsItsEmptyState() {
        server.signIn("teacher")
        emptyLibraries()
        val fragment = start<LibraryActivity>(LibraryActivity.createIntent()).find<EdmodoLibraryFragment>()
        waitUntil { fragment.showsOnScreen(fragment.getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items))) }
    }

    @Test
    fun createFolderRefusesABlankNameAndAnExistingOne() {
        val fragment = library()
        fun dialog(): AlertDialog {
            val before = ShadowDialog.getLatestDialog()
            fragment.requireActivity().findViewById<FloatingActionMenu>(R.id.floating_action_menu).tapOpen()
            fragment.requireActivity().findViewById<View>(R.id.fab_create_folder).tap()
            // a tap's click runs from the main looper, as on a device
            waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before } }
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        val first = dialog()
        val create = first.getButton(DialogInterface.BUTTON_POSITIVE)
        val name = first.findViewById<EditText>(R.id.edit_text_input)!!
        assertFalse(create.isEnabled)
        name.setText("   ")
        assertFalse(create.isEnabled)
        name.setText("Week 1")
        create.performClick()
        waitUntil { fragment.names().contains("Week 1") }
        assertNull(items("Week 1").single()["parent_id"])

        val second = dialog()
        second.findViewById<EditText>(R.id.edit_text_input)!!.setText("week 1")
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Folder already exists" }
        assertTrue(items("week 1").isEmpty())
    }

    @Test
    fun moveAnItemIntoAFolder() {
        val fragment = library()
        fragment.list().row("Rubric").performLongClick()
        fragment.requireActivity().find<EdmodoLibraryItemDialog>().requireView().findViewById<View>(R.id.textview_move).performClick()
        fragment.requireActivity().startForResult<MoveToFolderActivity> { move ->
            val folders = move.find<EdmodoLibraryFragment>()
            folders.list().row("Units")
            assertEquals(listOf("Units"), folders.names())
            folders.list().click("Units")
            waitUntil { folders.names() == listOf("Go back") }
            shadowOf(move).clickMenuItem(R.id.mnu_move)
        }
        assertEquals(units["id"], items("Rubric").single()["parent_id"])
        waitUntil { fragment.names() == listOf("Units") }
    }

    @Test
    fun movingAnotherUsersItemShowsTheServersReason() {
        add(server.addUser("teacher"), "link", "Their link", null)
        val move = start<MoveToFolderActivity>(MoveToFolderActivity.createIntent(parsed("Their link")))
        move.find<EdmodoLibraryFragment>().list().row("Units")
        shadowOf(move).clickMenuItem(R.id.mnu_move)
        waitUntil { ShadowToast.getTextOfLatestToast() == move.getString(R.string.update_library_item_error_1) }
        assertFalse(move.isFinishing)
    }

    @Test
    fun copyAnItemIntoAnotherFolder() {
        val copy = start<CopyItemActivity>(CopyItemActivity.createIntent(parsed("Rubric")))
        val folders = copy.find<EdmodoLibraryFragment>()
        folders.list().row("Units")
        val menuItem = shadowOf(copy).optionsMenu.findItem(R.id.mnuCopy)
        assertFalse(menuItem.isEnabled) // the folder the item is in already
        folders.list().click("Units")
        waitUntil { menuItem.isEnabled }
        shadowOf(copy).clickMenuItem(R.id.mnuCopy)
        waitUntil { copy.isFinishing }
        assertEquals(listOf(null, units["id"]), items("Rubric").map { it["parent_id"] })
    }

    @Test
    fun searchFindsItemsInEveryFolder() {
        val search = start<LibrarySearchActivity>(LibrarySearchActivity.createIntent(0, LibraryMode.MODE_VIEW))
        val fragment = search.find<EdmodoSearchFragment>()
        val query = fragment.requireView().findViewById<SearchView>(R.id.contentSearchView)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        query.setQuery("fraction", true)
        list.row("Fractions video")
        assertFalse(list.shows("Rubric"))

        query.setQuery("nothing like it", true)
        waitUntil { fragment.requireView().shows("No library items found") }
    }

    @Test
    fun attachALibraryItemToAPost() {
        // as the composer's "From my library" starts it (ClassroomAttachmentManager, request 106)
        val attach = start<AttachFromLibraryActivity>(AttachFromLibraryActivity.createIntent(false, null))
        attach.find<EdmodoLibraryFragment>().list().click("Rubric")
        waitUntil { attach.isFinishing }
        val picked = shadowOf(attach).resultIntent.getParcelableExtra<EdmodoLibraryItem>("library_item")!!
        assertEquals(listOf("Rubric", "http://a.test/Rubric"), listOf(picked.title, picked.linkUrl))
    }

    @Test
    fun anItemWhoseIdIsBeyondTheIntRangeIsFetchedByThatId() {
        val bigId = Int.MAX_VALUE + 1L
        synchronized(server.store) {
            val rubric = items("Rubric").single()
            server.store.table("library_items").remove(rubric["id"] as Long)
            rubric["id"] = bigId
            server.store.table("library_items")[bigId] = rubric
        }
        var fetched: EdmodoLibraryItem? = null
        var error: NetworkError? = null
        LibraryItemRequest(bigId, object : NetworkCallback<EdmodoLibraryItem>() {
            override fun onSuccess(response: EdmodoLibraryItem) {
                fetched = response
            }

            override fun onError(e: NetworkError) {
                error = e
            }
        }).addToQueue()
        waitUntil { fetched != null || error != null }
        assertNull(error)
        assertEquals("Rubric", fetched!!.title)
    }
}
