/*
 * Models a folder that can be attached and listed like a file, with specialFolderType marking the
 * folders the app treats specially. The is...Folder flags compare that type case-insensitively
 * against the companion constants and feed both isSystemFolder and title. For the two
 * Zoom-recording types, title replaces the stored name with a localized string. encode() sends
 * only the name, and writeToParcel and CREATOR move the four constructor fields in one shared
 * order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.datastructure.Attachable as LibraryAttachable
import com.edmodo.app.Edmodo
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.json.JSONObject

@JsonDeserialize
data class Folder(override val id: Long, val name: String?, val description: String?,
                  val specialFolderType: String?) : Parcelable, Attachable, LongIdentifiable, Encodable,
        LibraryAttachable {

    /**
     * Builds a folder with id 0 and the ordinary type, so only a name equal to
     * ZOOM_REC_FOR_INDIVIDUAL, ignoring case, can make a special-folder flag true.
     */
    constructor(name: String?) : this(0, name, null, TYPE_ORDINARY_FOLDER)

    /**
     * The individual check comes first, so a folder typed ZOOM_REC_FOR_GROUP but named
     * zoom_rec_for_individual shows the individual string.
     */
    override val title: String?
        get() = when {
            isDefaultZoomRecordingsForIndividualFolder ->
                Edmodo.getStringById(R.string.zoom_recordings_for_individual)
            isDefaultZoomRecordingsForGroupFolder ->
                Edmodo.getStringById(R.string.zoom_recordings_for_group)
            else -> name
        }

    /**
     * Only the name is sent; id, description and type are left out, and a null name leaves an
     * empty object because org.json's put drops null values.
     */
    override fun encode() = JSONObject()
            .put("name", name)

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title
    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = description
    @get:JsonIgnore
    val isDefaultMyQuizzesFolder
        get() = TYPE_MY_QUIZ_FOLDER.equals(specialFolderType, true)
    @get:JsonIgnore
    val isDefaultMyAssignmentsFolder
        get() = TYPE_MY_ASSIGNMENT_FOLDER.equals(specialFolderType, true)
    @get:JsonIgnore
    val isDefaultZoomRecordingFolder
        get() = TYPE_MY_ZOOM_RECORDING_FOLDER.equals(specialFolderType, true)
    @get:JsonIgnore
    val isDefaultZoomRecordingsForGroupFolder
        get() = TYPE_ZOOM_RECORDINGS_FOR_GROUP.equals(specialFolderType, true)
    @get:JsonIgnore
    val isDefaultZoomRecordingsForIndividualFolder
        get() = TYPE_ZOOM_RECORDINGS_FOR_INDIVIDUAL.equals(specialFolderType, true) ||
                TYPE_ZOOM_RECORDINGS_FOR_INDIVIDUAL.equals(name, true)
    /**
     * The folders the library creates by itself (quizzes, assignments, Zoom recordings), as
     * opposed to the ones users make.
     */
    @get:JsonIgnore
    val isSystemFolder
        get() = isDefaultMyQuizzesFolder || isDefaultMyAssignmentsFolder || isDefaultZoomRecordingFolder ||
                isDefaultZoomRecordingsForGroupFolder || isDefaultZoomRecordingsForIndividualFolder
    @get:JsonIgnore
    override val fileCategory: String
        get() = "folder"
    /**
     * The older library's models (com.edmodo.androidlibrary) hold a folder as their own Attachable,
     * whose icon is named by fileIconType: the same "folder" as the category.
     */
    @get:JsonIgnore
    override val fileIconType: String
        get() = fileCategory

    override fun describeContents() = 0

    /**
     * The write order (id, name, description, type) must match the constructor arguments read in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(specialFolderType)
    }

    companion object {
        /**
         * The type values differ in case, which does not matter because every flag compares with
         * ignoreCase set to true.
         */
        const val TYPE_ORDINARY_FOLDER = "none"
        const val TYPE_MY_QUIZ_FOLDER = "my_quizzes"
        const val TYPE_MY_ASSIGNMENT_FOLDER = "my_assignments"
        const val TYPE_MY_ZOOM_RECORDING_FOLDER = "zoom_recordings"
        const val TYPE_ZOOM_RECORDINGS_FOR_GROUP = "ZOOM_REC_FOR_GROUP"
        const val TYPE_ZOOM_RECORDINGS_FOR_INDIVIDUAL = "ZOOM_REC_FOR_INDIVIDUAL"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Folder> {
            override fun createFromParcel(parcel: Parcel) =
                    Folder(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<Folder>(size)
        }
    }
}
