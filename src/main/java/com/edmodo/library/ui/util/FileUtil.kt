package com.edmodo.library.ui.util

import android.net.Uri
import java.util.Locale

/**
 * Utility methods for handling files.
 */
object FileUtil {

    const val URL_HOST_GOOGLE_DOCS_FILE = "docs.google.com"
    private const val URL_HOST_GOOGLE_DRIVE_FILE = "drive.google.com"

    private const val MIME_TYPE_DOCUMENT = "application/vnd.google-apps.document"
    private const val MIME_TYPE_FOLDER = "application/vnd.google-apps.folder"
    private const val MIME_TYPE_SPREADSHEET = "application/vnd.google-apps.spreadsheet"
    private const val MIME_TYPE_PRESENTATION = "application/vnd.google-apps.presentation"
    private const val MIME_TYPE_DRAWING = "application/vnd.google-apps.drawing"

    /**
     * Obtains the file extension from a given file name.
     * For example "myFile.xls" should return "xls".
     *
     * @param filename our file.
     * @return The file extension of a file without the dot in front ("." character).
     */
    fun getFileExtension(filename: String?): String {

        // Null or empty names give "", which getFileCategoryFromExtension maps to "file".
        if (filename.isNullOrEmpty()) {
            return ""
        }

        // Only the text after the last dot counts, so "archive.tar.gz" gives "gz" and a trailing
        // dot gives "".
        val lastIndex = filename.lastIndexOf(".")

        // If filename does not have an extension, consider it is still a extension
        if ((filename.length == 3 || filename.length == 4) && lastIndex == -1) {
            return filename
        }

        // A name with no dot and a length other than 3 or 4, such as "README", has no extension.
        if (lastIndex == -1) {
            return ""
        }

        return filename.substring(lastIndex + 1)
    }

    /**
     * Obtains the file "category" from a given file name.
     * For example, a file named "myFile.xls" should return "xls".
     *
     * @param filename our file.
     * @return The category of a file to see which icon to use to represent it in the timeline.
     */
    fun getFileCategory(filename: String?): String {
        return getFileCategoryFromExtension(getFileExtension(filename))
    }

    /**
     * Obtains the file "category" from a given file name and an url.
     * For example, a file named "myFile.xls" with the url "docs.google.com/spreadsheets.." should return "spreadsheets".
     * @param linkUrl the url of the link.
     * @param title our file name.
     * @return The category of a file to see which icon to use to represent it in the timeline.
     */
    fun getFileCategory(linkUrl: String?, title: String? = null): String {
        // A null url parses as an empty Uri with no host, so the result is "link".
        return getFileCategory(Uri.parse(linkUrl.orEmpty()), title)
    }

    /**
     * Obtains the file "category" from a given file name and an url.
     * For example, a file named "myFile.xls" with the url "docs.google.com/spreadsheets.." should return "spreadsheets".
     * @param uri the uri of the link.
     * @param title our file name.
     * @return The category of a file to see which icon to use to represent it in the timeline.
     */
    fun getFileCategory(uri: Uri, title: String? = null): String {

        return when (uri.host) {
            URL_HOST_GOOGLE_DOCS_FILE -> getFileCategoryFromUri(uri)
            // Drive links carry no type in the path, so the title's extension decides, and a null
            // title gives "file".
            URL_HOST_GOOGLE_DRIVE_FILE -> getFileCategory(title)
            else -> "link"
        }
    }

    /**
     * Obtains the file category given a mime type.
     */
    fun getFileCategoryFromMimeType(mimeType: String?): String {
        return when (mimeType) {
            MIME_TYPE_DOCUMENT -> "document"
            // These strings equal the path segment names checked in getFileCategoryFromUri, so
            // both routes give the same category.
            MIME_TYPE_SPREADSHEET -> "spreadsheets"
            MIME_TYPE_PRESENTATION -> "presentation"
            MIME_TYPE_DRAWING -> "drawings"
            else -> "file"
        }
    }

    private fun getFileCategoryFromExtension(extension: String?): String {

        // Lowercasing with Locale.ENGLISH keeps "I" mapping to "i" under locales such as Turkish,
        // so matches do not depend on the device locale.
        return when (extension?.toLowerCase(Locale.ENGLISH)) {
            "avi" -> "video"
            "bmp", "bmpf" -> "image"
            "doc", "docx" -> "doc"
            "flv" -> "video"
            "gif" -> "image"
            "jpg", "jpeg" -> "image"
            "mkv" -> "video"
            "mp4", "mpeg", "mpg" -> "video"
            "mov" -> "video"
            "pdf" -> "pdf"
            "ppt", "pptx" -> "ppt"
            "png" -> "image"
            "3gp" -> "video"
            "ogg" -> "video"
            "m4v" -> "video"
            "swf" -> "video"
            "tif", "tiff" -> "image"
            "vob" -> "video"
            "wmv" -> "video"
            "webm" -> "video"
            "xls", "xlsx" -> "xls"
            "zip" -> "zip"
            else -> "file"
        }
    }

    private fun getFileCategoryFromUri(uri: Uri): String {

        fun hasSegment(segment: String): Boolean {
            return uri.pathSegments.contains(segment)
        }

        // The first matching segment wins, and a segment must equal the name exactly, so
        // "/spreadsheets/d/..." gives "spreadsheets".
        return when {
            hasSegment("document") -> "document"
            hasSegment("spreadsheets") -> "spreadsheets"
            hasSegment("presentation") -> "presentation"
            hasSegment("drawings") -> "drawings"
            else -> "link"
        }
    }
}
