package com.edmodo.app.page.common.image

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import com.edmodo.library.ui.preview.image.EdmImagePreviewView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImagePreviewTest {
    @get:Rule
    val server = ServerRule()

    private fun images() = listOf("board.png", "notes.jpg").mapIndexed { i, name ->
        File(i + 1L, name, "http://127.0.0.1:${server.server.port()}/files/$name", null)
    }

    /** A post's images, as its attachments view opens them (ability 6: save to library and to device). */
    private fun preview(position: Int, ability: Int = 6): ImagePreviewActivity =
        start(ImagePreviewActivity.createIntent(images(), position, ability))

    private fun ImagePreviewActivity.menuTitles(): List<String> {
        val menu = shadowOf(this).optionsMenu
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    @Test
    fun previewOpensOnTheChosenImageAndItsTitleFollowsThePages() {
        server.signIn("teacher")
        val screen = preview(1)
        assertEquals("notes.jpg", screen.supportActionBar!!.title)

        screen.findViewById<EdmImagePreviewView>(R.id.view_image_preview).currentPreviewPosition = 0
        waitUntil { screen.supportActionBar!!.title == "board.png" }
    }

    @Test
    fun menuOffersWhatThePreviewAbilityAndTheUserAllow() {
        server.signIn("teacher")
        assertEquals(listOf("Save to library", "Save to device"), preview(0).menuTitles())
        assertEquals(listOf("Attach"), preview(0, ability = 1).menuTitles())

        server.signIn("student")
        assertEquals(listOf("Save to backpack", "Save to device"), preview(0).menuTitles())

        server.signIn("parent")
        assertEquals(listOf("Save to device"), preview(0).menuTitles())
    }
}
