package com.edmodo.app.page.profile

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AvatarTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun theCroppedPictureIsUploadedInTwoSizesAndBecomesTheAvatar() {
        val teacher = server.signIn("teacher")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val crop = start<AvatarCropWindowActivity>(AvatarCropWindowActivity.createIntent(photo.path))
        crop.findViewById<android.view.View>(R.id.usePicture).performClick()
        waitUntil { crop.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val url = shadowOf(crop).resultIntent.getStringExtra("avatar_url")
        assertEquals(url, (teacher.extra["avatars"] as Map<*, *>)["large"])
        assertEquals(url, Session.getCurrentUserAvatarLargeImageUrl())
        assertEquals(listOf(true, true), server.store.table("uploads").values.map { it["uploaded"] })
    }
}
