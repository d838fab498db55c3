package com.edmodo.app.page.chat

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.DebugSettings
import com.edmodo.app.page.chat.fragment.ChatMembersFragment
import com.edmodo.app.page.chat.fragment.ChatPreviewFragment
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.ChatRoomsFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.drag
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.textViews
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.stubserver.ChatApi
import com.edmodo.stubserver.ChatSocket
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.Store
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class ChatTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var socket: ChatSocket
    private lateinit var teacher: Store.User
    private lateinit var student: Store.User

    @Before
    fun setUp() {
        socket = ChatSocket.start(server.server)
        DebugSettings.INSTANCE!!.pipemanServerPath = "http://127.0.0.1:${socket.port}"
        teacher = server.signIn("teacher")
        student = server.addUser("student")
        val group = GroupApi.createGroup(server.store, teacher, "Math", "student")
        GroupApi.addMembership(server.store, group["id"] as Long, student.id, "read_write_member")
    }

    @After
    fun tearDown() {
        socket.close()
        DebugSettings.clear()
    }

    /** The student sends a message through the server, as their app would. */
    private fun studentSays(roomId: Long, text: String) = studentSends(roomId, """{"text":"$text"}""")

    private fun studentSends(roomId: Long, content: String) {
        val token = synchronized(server.store) { server.store.issueTokens(student)[0] }
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.server.port()}/chat_messages")
            .header("Authorization", "Bearer $token")
            .post("""{"chat_room_id":$roomId,"content":$content}""".toRequestBody("application/json".toMediaType()))
            .build()).execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun chatTabListsRoomsAndAnOpenRoomSendsAndReceivesMessages() {
        val room = synchronized(server.store) {
            ChatApi.createRoom(server.store, student, teacher).also { ChatApi.say(server.store, it, student, "hi teacher") }
        }
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_MESSAGING))
        val rooms = main.fragment<ChatRoomsFragment>()
        waitUntil { rooms.shows("Test Student") }

        rooms.requireView().clickText("Test Student")
        val chat = startNext<ChatActivity>().fragment<ChatFragment>()
        waitUntil { chat.shows("hi teacher") }

        chat.requireView().findViewById<EditText>(R.id.edit_text_comment).setText("hello class")
        chat.requireView().findViewById<View>(R.id.text_view_post).performClick()
        waitUntil { synchronized(server.store) { server.store.table("chat_messages").values.any { it["content"] == mapOf("text" to "hello class") } } }
        // Once its message is sent, the room reloads its messages from the server; the student
        // writes after that reload, not during it.
        var steps = 0
        waitUntil { ++steps >= 200 }

        studentSays(room["id"] as Long, "see you tomorrow")
        waitUntil { chat.shows("see you tomorrow") }
    }

    private fun members(roomId: Any?) = synchronized(server.store) {
        server.store.table("chat_room_members").values.filter { it["chat_room_id"] == roomId }
    }

    @Test
    fun composeANewRoomWithAStudent() {
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_MESSAGING))
        main.fragment<ChatRoomsFragment>()
        shadowOf(main).clickMenuItem(R.id.action_create_chat_room)
        val compose = startNext<ComposeChatRoomActivity>()
        val recipients = compose.fragment<ComposeChatRoomFragment>()
        waitUntil { recipients.shows("Test Student") }
        recipients.requireView().clickText("Test Student")
        val preview = compose.fragment<ChatPreviewFragment>()
        waitUntil { preview.view?.isShown == true }
        assertEquals(compose.getString(R.string.type_a_message), preview.requireView().findViewById<EditText>(R.id.edit_text_comment).hint.toString())
        assertEquals(compose.getString(R.string.send), preview.requireView().findViewById<TextView>(R.id.text_view_post).text.toString())
        preview.requireView().findViewById<EditText>(R.id.edit_text_comment).setText("welcome")
        preview.requireView().findViewById<View>(R.id.text_view_post).performClick()

        val chat = startNext<ChatActivity>()
        val room = synchronized(server.store) { server.store.table("chat_rooms").values.single() }
        assertEquals(setOf(teacher.id, student.id), members(room["id"]).map { it["user_id"] }.toSet())
        waitUntil { chat.fragment<ChatFragment>().shows("welcome") }
    }

    /** Opens the room of [name] from the chat tab and its info panel from the chat's menu. */
    private fun openInfoPanel(name: String): Pair<ChatActivity, ChatInfoPanelActivity> {
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_MESSAGING))
        val rooms = main.fragment<ChatRoomsFragment>()
        waitUntil { rooms.shows(name) }
        rooms.requireView().clickText(name)
        val chat = startNext<ChatActivity>()
        chat.fragment<ChatFragment>()
        shadowOf(chat).clickMenuItem(R.id.mnu_chat_info)
        return chat to startNext()
    }

    /** Taps the panel's settings and the option [text] of its options sheet; returns the options offered. */
    private fun ChatInfoPanelActivity.option(text: String): List<String> {
        findViewById<View>(R.id.imageview_settings).performClick()
        val sheet = fragment<ListSelectionBottomSheetFragment>()
        waitUntil { sheet.shows(text) }
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view).textViews().map { it.text.toString() }.filter { it.isNotEmpty() }
        sheet.requireView().clickText(text)
        return options
    }

    private fun visibility(room: Map<String, Any?>, user: Store.User) = synchronized(server.store) {
        members(room["id"]).single { it["user_id"] == user.id }["visibility"]
    }

    /** Leaves the panel with back, its result going to the chat that opened it. */
    private fun ChatInfoPanelActivity.backTo(chat: ChatActivity) {
        onBackPressed()
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, shadowOf(this).resultCode, shadowOf(this).resultIntent)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun infoPanelListsMembersAndSharedFilesAndHidesTheRoom() {
        val room = synchronized(server.store) { ChatApi.createRoom(server.store, student, teacher) }
        studentSends(room["id"] as Long, """{"attachments":{"links":[{"url":"https://example.com/trip","title":"Trip notes"}]}}""")
        val (_, panel) = openInfoPanel("Test Student")
        waitUntil { panel.shows("Test Teacher") && panel.shows("Test Student") && panel.shows("Trip notes") }
        panel.fragment<ChatMembersFragment>().requireView().clickText("Test Student")
        assertEquals(student.id, nextStarted().getLongExtra("user_id", 0))

        // A direct message offers hiding only: archive and delete are for a group room's creator.
        assertEquals(listOf(panel.getString(R.string.hide)), panel.option(panel.getString(R.string.hide)))
        waitUntil { toast() == panel.getString(R.string.message_conversation_hidden) }
        assertEquals("hidden", visibility(room, teacher))
    }

    @Test
    fun hiddenRoomsListTheHiddenRoomAndUnhidingBringsItBack() {
        val parent = server.signIn("parent")
        val room = synchronized(server.store) {
            ChatApi.createRoom(server.store, teacher, parent).also {
                ChatApi.say(server.store, it, teacher, "about the trip")
                members(it["id"]).single { m -> m["user_id"] == parent.id }["visibility"] = "hidden"
            }
        }
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_MESSAGING))
        val rooms = main.fragment<ChatRoomsFragment>()
        waitUntil { rooms.shows(rooms.resources.getQuantityString(R.plurals.x_hidden_conversations, 1, 1)) }
        assertFalse(rooms.shows("Test Teacher"))

        rooms.requireView().clickText(rooms.resources.getQuantityString(R.plurals.x_hidden_conversations, 1, 1))
        val hidden = startNext<HiddenChatRoomsActivity>().fragment<HiddenChatRoomsFragment>()
        waitUntil { hidden.shows("Test Teacher") }
        hidden.requireView().clickText("Test Teacher")
        val chat = startNext<ChatActivity>()
        chat.fragment<ChatFragment>()
        shadowOf(chat).clickMenuItem(R.id.mnu_chat_info)
        startNext<ChatInfoPanelActivity>().option(main.getString(R.string.unhide))
        waitUntil { toast() == main.getString(R.string.message_conversation_unhidden) }
        assertEquals("visible", visibility(room, parent))
    }

    /** Swipes the row showing [text] toward the start edge, as a finger would. */
    private fun RecyclerView.swipe(text: String) {
        var row = textViews().first { it.text.toString() == text } as View
        while (row.parent != this) row = row.parent as View
        val y = row.top + row.height / 2f
        drag(width - 10f, y, width / 10f - 10f, y)
    }

    @Test
    fun swipingARoomHidesItAndTheHiddenRoomsListShowsIt() {
        val room = synchronized(server.store) {
            ChatApi.createRoom(server.store, teacher, server.addUser("parent"))
            ChatApi.createRoom(server.store, student, teacher)
        }
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_MESSAGING))
        val rooms = main.fragment<ChatRoomsFragment>()
        waitUntil { rooms.shows("Test Student") }
        rooms.requireView().findViewById<RecyclerView>(R.id.recycler_view).swipe("Test Student")
        waitUntil { visibility(room, teacher) == "hidden" && rooms.shows(rooms.resources.getQuantityString(R.plurals.x_hidden_conversations, 1, 1)) }
        assertFalse(rooms.shows("Test Student"))
        assertTrue(rooms.shows("Test Parent"))

        rooms.requireView().clickText(rooms.resources.getQuantityString(R.plurals.x_hidden_conversations, 1, 1))
        val hidden = startNext<HiddenChatRoomsActivity>().fragment<HiddenChatRoomsFragment>()
        waitUntil { hidden.shows("Test Student") }
        assertFalse(hidden.shows("Test Parent"))
    }

    @Test
    fun theCreatorOfAGroupRoomArchivesItAndTheChatClosesToNewMessages() {
        val room = synchronized(server.store) { ChatApi.createRoom(server.store, teacher, student, server.addUser("student")) }
        val (chat, panel) = openInfoPanel("Test Student, Test Student")
        val options = panel.option(panel.getString(R.string.action_archive))
        assertEquals(listOf(R.string.hide, R.string.action_archive, R.string.delete).map { panel.getString(it) }, options)
        waitUntil { toast() == panel.getString(R.string.message_conversation_archived) }
        assertEquals(true, synchronized(server.store) { room["archived"] })

        panel.backTo(chat)
        val view = chat.fragment<ChatFragment>().requireView()
        assertFalse(view.findViewById<View>(R.id.send_message_view).isShown)
        assertTrue(view.shows(panel.getString(R.string.conversation_has_been_archived)))
    }

    @Test
    fun deletingAGroupRoomAfterConfirmingClosesTheChat() {
        val room = synchronized(server.store) { ChatApi.createRoom(server.store, teacher, student, server.addUser("student")) }
        val (chat, panel) = openInfoPanel("Test Student, Test Student")
        panel.option(panel.getString(R.string.delete))
        assertTrue(synchronized(server.store) { server.store.table("chat_rooms").containsKey(room["id"]) })
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { panel.isFinishing }
        assertTrue(synchronized(server.store) { server.store.table("chat_rooms").isEmpty() && members(room["id"]).isEmpty() })

        panel.backTo(chat)
        assertTrue(chat.isFinishing)
    }

    @Test
    fun hidingARoomTheServerNoLongerHasForTheUserShowsItsError() {
        val room = synchronized(server.store) { ChatApi.createRoom(server.store, student, teacher) }
        val (_, panel) = openInfoPanel("Test Student")
        synchronized(server.store) { server.store.table("chat_room_members").values.removeIf { it["user_id"] == teacher.id } }
        panel.option(panel.getString(R.string.hide))
        // The request's error is shown as the server sent it.
        waitUntil { toast()?.startsWith("http status code: 404") == true && toast()!!.contains("Chat room not found") }
        assertEquals("visible", visibility(room, student))
    }
}
