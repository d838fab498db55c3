/*
 * Maps any attachment model to a drawable resource for its agenda icon. getAttachmentDrawable
 * switches on the concrete type and hands off to a helper that reads that type's own fields:
 * worksheet resource type, link host and path, Drive item type and MIME type, or the file name's
 * extension. For an Edmodo library item it calls itself on the wrapped item. Helpers mark an
 * unknown case with a fallback icon or with 0, and the dispatcher turns 0 into the generic file
 * icon, so null and unknown types still get an icon. The object holds no state.
 */
package com.edmodo.app.page.todo.agenda

import android.net.Uri

import androidx.annotation.DrawableRes

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.util.Check
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.LogUtil

object AgendaAttachmentUtil {

    /**
     * Example: an EdmodoLibraryItem wrapping a Link to docs.google.com with a spreadsheets path
     * calls itself on the Link, goes through getLinkDrawable and then
     * getDrawableResIdForGoogleFileUrl, and returns the Sheets icon.
     */
    fun getAttachmentDrawable(attachment: Attachable?): Int {
        @DrawableRes var fileTypeDrawable: Int = when(attachment) {
            is EdmodoLibraryItem -> getAttachmentDrawable(attachment.item)
            is OneDriveLibraryItem -> getDrawableForFileName(attachment.name)
            is GoogleDriveLibraryItem -> getGoogleDriveDrawable(attachment)
            is Link -> getLinkDrawable(attachment)
            is Embed -> R.drawable.ic_agenda_link
            is File -> getDrawableForFileName(attachment.title)
            is LocalFile -> getDrawableForFileName(attachment.title)
            is Worksheet -> getWorksheetDrawable(attachment)
            else -> R.drawable.ic_agenda_file
        }
        // Among the helpers shown, only getWorksheetDrawable returns 0, and this check replaces
        // that 0 with the generic file icon.
        if (fileTypeDrawable == 0) {
            fileTypeDrawable = R.drawable.ic_agenda_file
        }
        return fileTypeDrawable
    }

    private fun getWorksheetDrawable(worksheet: Worksheet?): Int {
        // Calling toString() on a null worksheet or a null resourceType gives the string "null",
        // which matches no branch, so it is logged and 0 is returned. A "link" worksheet takes its
        // icon from googleDocType, and a "file" worksheet from its title's extension.
        return when (worksheet?.resourceType.toString()) {
            "link" -> when (worksheet?.googleDocType.toString()) {
                "presentation" -> R.drawable.edm_svg_ic_google_slides_source
                "spreadsheet" -> R.drawable.edm_svg_ic_google_sheets_source
                "document" -> R.drawable.edm_svg_ic_google_doc_source
                "drawing" -> R.drawable.edm_svg_ic_google_drawing_source
                else -> {
                    // Unknown values are logged through ExceptionLogUtil, not thrown, so rendering
                    // goes on with the 0 result.
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid google doc type: " + worksheet?.googleDocType))
                    0
                }
            }
            "file" -> getDrawableForFileName(worksheet?.title)
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException("Invalid resource type: " + worksheet?.resourceType))
                0
            }
        }
    }

    private fun getLinkDrawable(link: Link?): Int {
        var drawable = R.drawable.ic_agenda_link
        val linkUrl = link?.linkUrl
        // A URL that is null, has no host, or has some other host keeps the default link icon.
        // docs.google.com links are sorted by path segment, and drive.google.com links by the
        // link's title extension.
        if (linkUrl != null) {
            val uri = Uri.parse(linkUrl)
            if (uri != null && uri.host != null) {
                val domain = uri.host
                if (domain != null) {
                    when (domain) {
                        "docs.google.com" -> drawable = getDrawableResIdForGoogleFileUrl(uri)
                        "drive.google.com" -> drawable = getDrawableForFileName(link?.title)
                    }
                }
            }
        }
        return drawable
    }

    fun getDrawableResIdForGoogleFileUrl(url: Uri): Int {
        val path = url.pathSegments
        @DrawableRes var drawableResId: Int
        if (path.contains("document")) {
            drawableResId = R.drawable.edm_svg_ic_google_doc_source
        } else if (path.contains("spreadsheets")) {
            drawableResId = R.drawable.edm_svg_ic_google_sheets_source
        } else if (path.contains("presentation")) {
            drawableResId = R.drawable.edm_svg_ic_google_slides_source
        } else if (path.contains("drawings")) {
            drawableResId = R.drawable.edm_svg_ic_google_drawing_source
        } else {
            drawableResId = R.drawable.ic_agenda_link
            LogUtil.e({ "Unexpected path: $path" })
        }
        return drawableResId
    }

    private fun getGoogleDriveDrawable(item: GoogleDriveLibraryItem?): Int {
        // A null item or any other type gets the generic file icon.
        return when(item?.type) {
            GoogleDriveLibraryItem.TYPE_GOOGLE_FILE -> getDrawableResIdForMimeType(item)
            GoogleDriveLibraryItem.TYPE_FILE -> getDrawableForFileName(item?.title)
            else -> R.drawable.ic_agenda_file
        }
    }

    private fun getDrawableResIdForMimeType(item: GoogleDriveLibraryItem?): Int {
        return when(Check.orEmpty(item?.mimeType)) {
            "application/vnd.google-apps.document" -> R.drawable.edm_svg_ic_google_doc_source
            "application/vnd.google-apps.spreadsheet" -> R.drawable.edm_svg_ic_google_sheets_source
            "application/vnd.google-apps.presentation" -> R.drawable.edm_svg_ic_google_slides_source
            "application/vnd.google-apps.drawing" -> R.drawable.edm_svg_ic_google_drawing_source
            else -> R.drawable.ic_agenda_file
        }
    }

    /**
     * Codes come from FileUtil.getMediaTypeFromFileExtension. Some pairs share an icon (7 and 14,
     * 8 and 13, 9 and 15), and 1, 4 and any code not listed get the generic file icon.
     */
    private fun getDrawableForFileName(fileName: String?): Int {
        return when(FileUtil.getMediaTypeFromFileExtension(fileName)) {
            1 -> R.drawable.ic_agenda_file
            2 -> R.drawable.ic_agenda_link
            3 -> R.drawable.ic_agenda_photo
            4 -> R.drawable.ic_agenda_file
            5 -> R.drawable.ic_agenda_videomusic
            6 -> R.drawable.edm_svg_ic_pdf_source
            7,
            14 ->
                R.drawable.edm_svg_ic_ms_ppt_source
            8,
            13 -> R.drawable.edm_svg_ic_ms_word_source
            9,
            15 -> R.drawable.edm_svg_ic_ms_excel_source
            else -> R.drawable.ic_agenda_file
        }
    }
}
