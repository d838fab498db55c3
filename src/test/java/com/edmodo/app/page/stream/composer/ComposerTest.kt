package com.edmodo.app.page.stream.composer

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.stream.composer.gif.GifCategoryFragment
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.page.stream.composer.gif.GifStreamFragment
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.stream.recipients.ClassAndGroupRecipientsListFragment
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.tap
import com.edmodo.app.testing.tapOpen
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.Store
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ComposerTest {
    @get:Rule
    val server = ServerRule()

    private fun posts() = synchronized(server.store) { server.store.table("messages").values.toList() }

    private lateinit var main: NavigationTabActivity
    private lateinit var composerIntent: Intent

    /** From the main stream's "class post" button: the class picked, then the composer opened for it. */
    private fun composeToClass(makeClass: (Store.User) -> Unit = { GroupApi.createGroup(server.store, it, "Math", "student") }): ComposerActivity {
        makeClass(server.signIn("teacher"))
        main = start(NavigationTabActivity.createIntent())
        val stream = main.fragment<MainStreamFragment>().requireView()
        stream.findViewById<FloatingActionMenu>(R.id.fab_menu).tapOpen()
        stream.findViewById<View>(R.id.fab_teacher_class_post).tap()
        val pickIntent: Intent = nextStarted()
        val pick = start<SelectRecipientsActivity>(pickIntent)
        val classes = pick.fragment<ClassAndGroupRecipientsListFragment>()
        waitUntil { classes.shows("Math") }
        classes.requireView().clickText("Math")
        shadowOf(pick).clickMenuItem(R.id.mnu_done)
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        shadowOf(main).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).resultIntent)
        composerIntent = nextStarted()
        return start(composerIntent)
    }

    /** Opens what a composer button starts and hands its result back to the composer. */
    private fun <A : Activity> ComposerActivity.attachFrom(button: Int, use: (A) -> Unit) {
        fragment<ComposerFragment>().requireView().findViewById<View>(button).run { assertTrue(isShown); performClick() }
        val intent = nextStarted()
        val screen = start<A>(intent)
        use(screen)
        shadowOf(this).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Sends the post with a text; the stream it returns to shows it. Returns the stream's copy. */
    private fun ComposerActivity.sendToStream(text: String): Message {
        fragment<ComposerFragment>().requireView().findViewById<EditText>(R.id.edit_text_message_body).setText(text)
        // Send is enabled once the attachments are uploaded.
        waitUntil { shadowOf(this).optionsMenu.findItem(R.id.mnu_send).isEnabled }
        shadowOf(this).clickMenuItem(R.id.mnu_send)
        waitUntil { isFinishing }
        shadowOf(main).receiveResult(composerIntent, shadowOf(this).resultCode, shadowOf(this).resultIntent)
        val stream = main.fragment<MainStreamFragment>()
        var shown: Message? = null
        waitUntil {
            shown = stream.adapter.list.filterIsInstance<StreamMessage>().mapNotNull { it.item }.firstOrNull { it.contentText == text }
            shown != null
        }
        return shown!!
    }

    @Test
    fun anEmptyPostIsRefusedAndAWrittenOneGoesToTheClass() {
        val composer = composeToClass()
        val fragment = composer.fragment<ComposerFragment>()
        shadowOf(composer).clickMenuItem(R.id.mnu_send)
        val refusal = ShadowDialog.getLatestDialog()
        assertEquals(composer.getString(R.string.message_empty_message), refusal.findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(posts().isEmpty())

        fragment.requireView().findViewById<EditText>(R.id.edit_text_message_body).setText("Quiz on Friday")
        shadowOf(composer).clickMenuItem(R.id.mnu_send)
        waitUntil { posts().isNotEmpty() }
        val post = posts().single()
        assertEquals("Quiz on Friday", post["text"])
        assertEquals(listOf("Math"), (post["recipients"] as Map<*, *>)["groups"].let { groups ->
            (groups as List<*>).map { synchronized(server.store) { server.store.table("groups")[((it as Map<*, *>)["id"] as Number).toLong()]!!["title"] } }
        })
        waitUntil { composer.isFinishing }
    }

    @Test
    fun aPollIsPostedWithItsAnswers() {
        val composer = composeToClass()
        composer.fragment<ComposerFragment>().requireView().findViewById<View>(R.id.button_add_poll).performClick()
        val pollIntent = nextStarted()
        val pollActivity = start<CreatePollActivity>(pollIntent)
        val poll = pollActivity.fragment<CreatePollFragment>()
        poll.setQuestionText("Field trip?")
        poll.setInputText(0, "Zoo")
        poll.setInputText(1, "Museum")
        shadowOf(pollActivity).clickMenuItem(R.id.mnu_attach)
        shadowOf(composer).receiveResult(pollIntent, shadowOf(pollActivity).resultCode, shadowOf(pollActivity).resultIntent)
        shadowOf(composer).clickMenuItem(R.id.mnu_send)
        waitUntil { posts().isNotEmpty() }
        val post = posts().single()
        assertEquals("poll", post["content_type"])
        assertEquals(listOf("Zoo", "Museum"), (post["poll_answers"] as List<*>).map { (it as Map<*, *>)["answer"] })
    }

    @Test
    fun anAnswerMovedUpByARemovalTakesWhatIsTypedInIt() {
        val composer = composeToClass()
        composer.fragment<ComposerFragment>().requireView().findViewById<View>(R.id.button_add_poll).performClick()
        val poll = start<CreatePollActivity>(nextStarted()).fragment<CreatePollFragment>()
        val list = poll.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun row(position: Int): View {
            var holder: RecyclerView.ViewHolder? = null
            waitUntil {
                list.measure(0, 0)
                list.layout(0, 0, 1080, 1920)
                holder = list.findViewHolderForAdapterPosition(position)
                !list.isAnimating && holder != null
            }
            return holder!!.itemView
        }
        // Four answers in rows 2 to 5; the third is removed and the fourth moves up into row 4.
        row(4).clickText("Add answer")
        row(5).clickText("Add answer")
        row(4).findViewById<View>(R.id.image_view_remove_option).performClick()
        row(4).findViewById<EditText>(R.id.edit_text).setText("Bus")
        assertEquals(listOf("", "", "Bus"), (0 until poll.getInputTextSize()).map { poll.getInputText(it) })
    }

    @Test
    fun aLinkIsCheckedThenAttachedAndPosted() {
        val composer = composeToClass()
        composer.fragment<ComposerFragment>().requireView().findViewById<View>(R.id.button_add_non_media_attachment).performClick()
        composer.fragment<ListSelectionBottomSheetFragment>().requireView().clickText(composer.getString(R.string.link))
        val linkIntent = nextStarted()
        val linkActivity = start<CreateLinkActivity>(linkIntent)
        val form = linkActivity.fragment<CreateLinkFragment>().requireView()
        form.findViewById<EditText>(R.id.edit_text_title).setText("Fractions")
        form.findViewById<EditText>(R.id.edit_text_url).setText("not a link")
        shadowOf(linkActivity).clickMenuItem(R.id.mnu_attach)
        assertEquals(composer.getString(R.string.invalid_link), form.findViewById<TextInputLayout>(R.id.text_input_layout_url).error)
        assertFalse(linkActivity.isFinishing)

        form.findViewById<EditText>(R.id.edit_text_url).setText("https://example.com/fractions")
        shadowOf(linkActivity).clickMenuItem(R.id.mnu_attach)
        shadowOf(composer).receiveResult(linkIntent, shadowOf(linkActivity).resultCode, shadowOf(linkActivity).resultIntent)

        val link = composer.sendToStream("Read this").attachments!!.allAttachments.single() as Link
        assertEquals("Fractions" to "https://example.com/fractions", link.title to link.linkUrl)
    }

    @Test
    fun aSketchIsDrawnUploadedAndPosted() {
        val composer = composeToClass()
        composer.attachFrom<SketchpadActivity>(R.id.button_add_sketch) { sketchpad ->
            shadowOf(sketchpad).clickMenuItem(R.id.action_save)
        }
        val file = composer.sendToStream("My drawing").attachments!!.allAttachments.single() as File
        assertTrue(file.fileName!!.endsWith(".png"))
    }

    /** The server puts the user in the GIF picker's A/B group (read by the main screen as it starts). */
    private fun enableGifPicker() = synchronized(server.store) {
        server.store.table("ab_tests")[server.store.nextId()] = mutableMapOf<String, Any>("name" to "gif-picker-official", "group" to "enabled")
    }

    @Test
    fun aGifIsPickedFromTheLibraryAndPosted() {
        enableGifPicker()
        val gifUrl = "http://127.0.0.1:${server.server.port()}/gifs/cat.gif"
        synchronized(server.store) {
            server.store.table("multimedia_item_categories")[1L] = mutableMapOf<String, Any>("id" to 1, "name" to "Animals")
            server.store.table("multimedia_items")[7L] = mutableMapOf<String, Any>("id" to 7, "category_id" to 1, "item_type" to "gif",
                "url" to gifUrl, "thumb_url" to gifUrl, "width" to 200, "height" to 100)
        }
        val composer = composeToClass()
        composer.attachFrom<GifStreamActivity>(R.id.button_add_gif) { picker ->
            val categories = picker.fragment<GifCategoryFragment>()
            waitUntil { categories.shows("Animals") }
            categories.requireView().clickText("Animals")
            val gifs = picker.fragment<GifStreamFragment>()
            waitUntil { gifs.requireView().findViewById<RecyclerView>(R.id.recycler_view).childCount == 1 }
            gifs.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        }
        val gif = composer.sendToStream("Happy Friday").attachments!!.allAttachments.single() as MultiMedia
        assertEquals(7L, gif.id)
    }

    @Test
    fun theGifButtonIsHiddenUnlessTheServerEnablesThePicker() {
        assertFalse(composeToClass().findViewById<View>(R.id.button_add_gif).isShown)
    }

    @Test
    fun aClassWithGifsOffKeepsThePickerClosedForATeacherWhoDoesNotTeachIt() {
        enableGifPicker()
        val composer = composeToClass { teacher ->
            val group = GroupApi.createGroup(server.store, server.addUser("teacher"), "Math", "student")
            group["enable_gif_attachment"] = false
            GroupApi.addMembership(server.store, group["id"] as Long, teacher.id, "read_write_member")
        }
        val gifButton = composer.findViewById<View>(R.id.button_add_gif)
        waitUntil { shadowOf(gifButton.background)?.createdFromResId == R.drawable.ic_gif_disable_gray }
        gifButton.performClick()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun theFormattingToolbarShowsTheBackgroundItsLayoutGivesAsAResource() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "@android:color/black").build()
        val toolbar = RichTextIndicator(RuntimeEnvironment.getApplication(), attrs)
        assertEquals(Color.BLACK, (toolbar.background as ColorDrawable).color)
    }
}
