/*
 * Defines what an attachment must expose to be copied as a draft: a uniqueFlag and an isMakeCopy
 * switch. The companion's isCanMakeCopy decides whether an Attachable qualifies, and toWorksheet
 * builds the matching Worksheet, copying uniqueFlag into it. Both helpers test the concrete type
 * in the same order and act on the first match. toWorksheet does not repeat the filename check, so
 * that rule exists only in isCanMakeCopy.
 */
package com.edmodo.app.model.datastructure

import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.util.FileUtil

//用于声明外部实现类是否可以制作为草稿。
interface MakeCopyable {

    /**
     * Each Worksheet built by toWorksheet receives this value as its last argument, which ties the
     * draft back to its source item.
     */
    val uniqueFlag: String

    /**
     * 使用该属性标记，确认是否制作为草稿。
     */
    var isMakeCopy: Boolean

    companion object{
        /**
         * 根据传入数据返回对应的Worksheet对象，无法转换时返回null。
         *
         * @param attachable 可制作为草稿的项目
         */
        fun toWorksheet(attachable: Attachable): Worksheet?{
            // Three Google Docs mime types map to link worksheets typed document, spreadsheet or
            // presentation. Any other mime type returns null.
            if (attachable is GoogleDriveLibraryItem){
                when(attachable.mimeType){
                    "application/vnd.google-apps.document" ->{
                        return Worksheet(attachable.title,
                                "link",
                                "document",
                                Link(attachable.title,attachable.alternateLink),
                                attachable.uniqueFlag
                                )
                    }
                    "application/vnd.google-apps.spreadsheet" ->{
                        return Worksheet(attachable.title,
                                "link",
                                "spreadsheet",
                                Link(attachable.title,attachable.alternateLink),
                                attachable.uniqueFlag
                        )
                    }
                    "application/vnd.google-apps.presentation" ->{
                        return Worksheet(attachable.title,
                                "link",
                                "presentation",
                                Link(attachable.title,attachable
                                        .alternateLink),
                                attachable.uniqueFlag
                        )
                    }
                    else ->{
                        return null
                    }
                }
            }else if (attachable is EdmodoLibraryItem){
                // Only a library item that wraps a File converts; its s3Name and size are reused.
                // Any other wrapped item gives null.
                if (attachable.item is File) {
                    val file = attachable.item as File
                    return Worksheet(file.title, file.s3Name, file.size,
                            "file", attachable.uniqueFlag)
                }else{
                    return null
                }
            }else if (attachable is LocalFile){
                // s3Filename is passed as is, so a LocalFile built with the four-argument
                // constructor produces a worksheet with a null s3 name.
                return Worksheet(attachable.originalFilename,
                        attachable.s3Filename,
                        attachable.size,
                        "file",
                        attachable.uniqueFlag)
            }else if (attachable is File){
                return Worksheet(attachable.title,
                        attachable.s3Name,
                        attachable.size,
                        "file",
                        attachable.uniqueFlag)
            }else if (attachable is Link){//非Google类型的链接，不转换为草稿。
                // A Link converts only when googleDocType is non-empty; a null or empty value
                // falls through to the final null.
                val googleDoc = attachable.googleDocType
                if (!googleDoc.isNullOrEmpty()) return Worksheet(attachable.title,
                        "link",
                        attachable.googleDocType,
                        Link(attachable.title,
                        attachable.linkUrl),
                        attachable.uniqueFlag)
            }
            // This covers any other Attachable type, plus a Link with no doc type.
            return null
        }


        /**
         * Returns true only when the per-type rule below matches; every other case ends in false.
         */
        fun isCanMakeCopy(attachable: Attachable): Boolean{
            if (attachable is EdmodoLibraryItem){
                // The item must be a file entry and non-null, and its title must pass the filename
                // check.
                if (attachable.typeInt == EdmodoLibraryItem.TYPE_FILE
                        && attachable.item != null
                        && FileUtil.isCanMakeCopy(attachable.item?.title)){
                    return true
                }
            }else if (attachable is GoogleDriveLibraryItem) {
                // Every TYPE_GOOGLE_FILE item passes regardless of mime type, while toWorksheet
                // converts only three mime types and returns null for the rest.
                if (attachable.type == GoogleDriveLibraryItem.TYPE_GOOGLE_FILE) {
                    return true
                }
            } else if (attachable is LocalFile){
                if (FileUtil.isCanMakeCopy(attachable.originalFilename)) return true
            }else if(attachable is File){
                // For File the check uses fileName, whereas toWorksheet titles the worksheet with
                // title.
                if (FileUtil.isCanMakeCopy(attachable.fileName)) return true
            }else if (attachable is Link){//非Google类型的链接，是不支持转换为草稿的。
                // Matches toWorksheet's Link rule: only a non-empty googleDocType qualifies.
                if (!attachable.googleDocType.isNullOrEmpty()) return true
            }
            return false
        }
    }
}
