package com.edmodo.app.page.chat

import android.view.View
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.DebugSettings
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.chat.fragment.ChatPreviewFragment
import com.edmodo.app.page.launch.navigation.ChatRoomsFragment
import org.robolectric.Shadows.shadowOf
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
    private fun studentSays(roomId: Long, text: String) {
        val token = synchronized(server.store) { server.store.issueTokens(student)[0] }
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.server.port()}/chat_messages")
            .header("Authorization", "Bearer $token")
            .post("""{"chat_room_id":$roomId,"content":{"text":"$text"}}""".toRequestBody("application/json".toMediaType()))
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
        preview.requireView().findViewById<EditText>(R.id.edit_text_comment).setText("welcome")
        preview.requireView().findViewById<View>(R.id.text_view_post).performClick()

        val chat = startNext<ChatActivity>()
        val room = synchronized(server.store) { server.store.table("chat_rooms").values.single() }
        assertEquals(setOf(teacher.id, student.id), members(room["id"]).map { it["user_id"] }.toSet())
        waitUntil { chat.fragment<ChatFragment>().shows("welcome") }
    }
}
