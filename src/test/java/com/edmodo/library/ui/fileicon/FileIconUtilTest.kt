package com.edmodo.library.ui.fileicon

import com.edmodo.library.ui.R
import com.edmodo.library.ui.util.FileUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class FileIconUtilTest {

    private fun iconOfFile(name: String) = FileIconUtil.getIconDrawable(FileUtil.getFileCategory(name))

    @Test
    fun fileNamesAndMimeTypesPickTheirIcon() {
        assertEquals(R.drawable.edm_svg_ic_ms_word_source, iconOfFile("Report.DOCX"))
        assertEquals(R.drawable.edm_svg_ic_ms_excel_source, iconOfFile("budget.xlsx"))
        assertEquals(R.drawable.edm_svg_ic_ms_ppt_source, iconOfFile("slides.pptx"))
        assertEquals(R.drawable.edm_svg_ic_pdf_source, iconOfFile("notes.pdf"))
        assertEquals(R.drawable.edm_svg_ic_zip_source, iconOfFile("archive.zip"))
        assertEquals(R.drawable.edm_svg_ic_video_source, iconOfFile("clip.mov"))
        assertEquals(R.drawable.edm_svg_ic_file_source, iconOfFile("README"))
        assertEquals(R.drawable.edm_svg_ic_google_sheets_source,
            FileIconUtil.getIconDrawable(FileUtil.getFileCategoryFromMimeType("application/vnd.google-apps.spreadsheet")))
        assertEquals(R.drawable.edm_svg_ic_file_source,
            FileIconUtil.getIconDrawable(FileUtil.getFileCategoryFromMimeType("application/octet-stream")))
    }

    @Test
    fun styledIconTypesPickTheirIcon() {
        assertEquals(R.drawable.edm_svg_ic_ms_word_source, FileIconUtil.getIconDrawable(FileIconUtil.getFileCategory(6)))
        assertEquals(R.drawable.edm_svg_ic_google_drawing_source, FileIconUtil.getIconDrawable(FileIconUtil.getFileCategory(14)))
        assertEquals(R.drawable.edm_svg_ic_folder_source, FileIconUtil.getIconDrawable(FileIconUtil.getFileCategory(15)))
        assertEquals(R.drawable.edm_svg_ic_file_source, FileIconUtil.getIconDrawable(FileIconUtil.getFileCategory(0)))
    }
}
