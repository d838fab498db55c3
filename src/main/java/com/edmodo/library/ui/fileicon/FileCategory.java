package com.edmodo.library.ui.fileicon;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The file categories a file icon can show, as returned by FileIconUtil.getFileCategory.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({"pdf", "link", "video", "image", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
        "document", "spreadsheets", "presentation", "drawings", "folder", "zip", "file"})
public @interface FileCategory {

}
