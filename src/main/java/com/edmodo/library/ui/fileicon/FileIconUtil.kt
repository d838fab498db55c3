/*
 * Maps file kinds to icon drawables in two steps: getFileCategory turns an integer icon type into
 * a category string, and getIconDrawable turns a category string into a drawable resource id, so a
 * caller holding an integer chains the two calls.
 */
package com.edmodo.library.ui.fileicon

import com.edmodo.library.ui.R

object FileIconUtil {
    const val URL_HOST_GOOGLE_DOCS_FILE = "docs.google.com"
    private const val URL_HOST_GOOGLE_DRIVE_FILE = "drive.google.com"
    private const val MIME_TYPE_DOCUMENT = "application/vnd.google-apps.document"
    private const val MIME_TYPE_SPREADSHEET = "application/vnd.google-apps.spreadsheet"
    private const val MIME_TYPE_PRESENTATION = "application/vnd.google-apps.presentation"
    private const val MIME_TYPE_DRAWING = "application/vnd.google-apps.drawing"
    private const val MIME_TYPE_FOLDER = "application/vnd.google-apps.folder"

    /**
     * Codes 1 to 16 each give one category, and zero, negatives and anything above 16 fall back to
     * "file". The strings match the keys getIconDrawable tests, so 6 gives "docx", which then
     * resolves to the Word icon.
     */
    internal fun getFileCategory(fileIconType: Int): String {
        return when (fileIconType) {
            1 -> "pdf"
            2 -> "link"
            3 -> "video"
            4 -> "image"
            5 -> "doc"
            6 -> "docx"
            7 -> "xls"
            8 -> "xlsx"
            9 -> "ppt"
            10 -> "pptx"
            11 -> "document"
            12 -> "spreadsheets"
            13 -> "presentation"
            14 -> "drawings"
            15 -> "folder"
            16 -> "zip"
            else -> "file"
        }
    }

    /**
     * Null and any unlisted string, including "file" and "image", get the generic file icon. The
     * doc/docx, xls/xlsx and ppt/pptx pairs each share one icon.
     */
    fun getIconDrawable(fileType: String?): Int {
        return when (fileType) {
            "document" -> R.drawable.edm_svg_ic_google_doc_source
            "spreadsheets" -> R.drawable.edm_svg_ic_google_sheets_source
            "presentation" -> R.drawable.edm_svg_ic_google_slides_source
            "drawings" -> R.drawable.edm_svg_ic_google_drawing_source
            "folder" -> R.drawable.edm_svg_ic_folder_source
            "link" -> R.drawable.edm_svg_ic_link_source
            "video" -> R.drawable.edm_svg_ic_video_source
            "pdf" -> R.drawable.edm_svg_ic_pdf_source
            "doc", "docx" -> R.drawable.edm_svg_ic_ms_word_source
            "xls", "xlsx" -> R.drawable.edm_svg_ic_ms_excel_source
            "ppt", "pptx" -> R.drawable.edm_svg_ic_ms_ppt_source
            "zip" -> R.drawable.edm_svg_ic_zip_source
            else -> R.drawable.edm_svg_ic_file_source
        }
    }
}
