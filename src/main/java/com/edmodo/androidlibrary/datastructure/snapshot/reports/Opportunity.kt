/*
 * Holds an id, a statement with its short code and category, and four nullable lists of
 * possibly-null students, and carries both itself and its nested Student type across an Android
 * Parcel. Opportunity.writeToParcel writes the scalar fields first and then each list in turn,
 * handing every present student to Student.writeToParcel. CREATOR.createFromParcel reads
 * everything back in exactly that order, building each flagged entry through Student.CREATOR. Any
 * change to field or list order on one side must be mirrored on the other, or every later read is
 * misaligned.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.reports

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

 data class Opportunity (val id: Int,
                                       val statementCodeShort: String?,
                                       val category: String?,
                                       val statement: String?,
                                       val passing: List<Student?>?,
                                       val borderline: List<Student?>?,
                                       val behind: List<Student?>?,
                                       val incomplete: List<Student?>?): Parcelable {

    /**
     * Kept out of Jackson serialization so this computed count is not treated as a JSON property.
     */
    @JsonIgnore
    fun getBorderlineBehindCount(): Int {
        // A null list counts as 0, and null entries inside a list still count; e.g. borderline
        // with 2 entries and behind null gives 2.
        return (borderline?.size ?: 0) + (behind?.size ?: 0)
    }

    /**
     * Student values are written field by field with no type header, so they can only be read back
     * by Student.CREATOR at the same position they were written.
     */
    data class Student (val id: Int,
                                        val firstName: String?,
                                        val lastName: String?,
                                        val avatar: String?): Parcelable {

        @JsonIgnore
        fun getFullName(): String? {
            // Kotlin string concatenation turns a null name into the text "null", so the result is
            // never actually null; e.g. firstName "X" and lastName null gives "X null".
            return firstName + " " + lastName
        }

        /**
         * Writes id, firstName, lastName, avatar in that order; createFromParcel below must read
         * the same four in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(firstName)
            dest.writeString(lastName)
            dest.writeString(avatar)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Student> = object : Parcelable.Creator<Student> {
                override fun createFromParcel(source: Parcel): Student {
                    // Kotlin evaluates named arguments in the order written, so the reads happen
                    // as id, firstName, lastName, avatar, matching writeToParcel.
                    return Student(
                        id = source.readInt(),
                        firstName = source.readString(),
                        lastName = source.readString(),
                        avatar = source.readString())
                }

                override fun newArray(size: Int): Array<Student?> {
                    // Returns a null-filled array of the requested size for typed array reads.
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Each list uses the same layout: an int 0 for a null list, or 1 followed by the size and, for
     * every entry, a flag 1 plus that student's fields or a flag 0 for a null entry. For example
     * passing = [s, null] writes 1, 2, 1, then s's four fields, then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(statementCodeShort)
        dest.writeString(category)
        dest.writeString(statement)

         // Lists are written in the order passing, borderline, behind, incomplete, which
         // createFromParcel relies on.
         passing?.let{
             dest.writeInt(1)
             dest.writeInt(it.size)
             for(passingElement in it){
                 passingElement?.let {
                     dest.writeInt(1)
                     // The student's fields follow the flag directly with no class name, so the
                     // reader must already know the type.
                     passingElement.writeToParcel(dest, 0)
                 }?: run {
                     // A 0 marks a null entry so its slot is kept and the list length survives the
                     // round trip.
                     dest.writeInt(0)
                 }
             }
         } ?: run {dest.writeInt(0)}

        // Same flag, size and per-entry layout as passing.
        borderline?.let{
            dest.writeInt(1)
            dest.writeInt(it.size)
            for(borderlineElement in it){
                borderlineElement?.let {
                    dest.writeInt(1)
                    borderlineElement.writeToParcel(dest, 0)
                }?: run {
                    dest.writeInt(0)
                }
            }
        } ?: run {dest.writeInt(0)}

        behind?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for(behindElement in it){
                behindElement?.let {
                    dest.writeInt(1)
                    behindElement.writeToParcel(dest, 0)
                }?: run {
                    dest.writeInt(0)
                }
            }
        } ?: run {dest.writeInt(0)}

        // Incomplete is written last; nothing follows it in the parcel.
        incomplete?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for(incompleteElement in it){
                incompleteElement?.let {
                    dest.writeInt(1)
                    incompleteElement.writeToParcel(dest, 0)
                }?: run {
                    dest.writeInt(0)
                }
            }
        } ?: run {dest.writeInt(0)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Opportunity> = object : Parcelable.Creator<Opportunity> {
            override fun createFromParcel(source: Parcel): Opportunity {
                // Named arguments are evaluated left to right, so this argument list itself fixes
                // the read sequence and must match writeToParcel.
                return Opportunity(id = source.readInt(),
                    statementCodeShort = source.readString(),
                    category = source.readString(),
                    statement = source.readString(),
                    passing = if(source.readInt() != 0) {
                        mutableListOf<Student?>().apply {
                            // The until range is built once, so the size int is read a single time
                            // before the loop; each pass then reads one entry flag.
                            for(element in 0 until source.readInt()){
                                val parcelable: Student? = if(source.readInt() != 0){
                                    Student.CREATOR.createFromParcel(source)
                                }else{
                                    null
                                }
                                // Null entries are added too, so positions and the count match the
                                // written list.
                                this.add(parcelable)
                            }
                        }
                    }else {
                        null
                    },
                    borderline =  if (source.readInt() != 0) {
                        mutableListOf<Student?>().apply {
                            for(element in 0 until source.readInt()){
                                val parcelable: Student? = if(source.readInt() != 0){
                                    Student.CREATOR.createFromParcel(source)
                                }else{
                                    null
                                }
                                this.add(parcelable)
                            }
                        }
                    }else{
                        null
                    },
                    behind = if(source.readInt() != 0){
                        mutableListOf<Student?>().apply {
                            for(element in 0 until source.readInt()){
                                val parcelable: Student? = if(source.readInt() != 0){
                                    Student.CREATOR.createFromParcel(source)
                                }else{
                                    null
                                }
                                this.add(parcelable)
                            }
                        }
                    }else{
                        null
                    },
                    incomplete = if(source.readInt() != 0){
                        mutableListOf<Student?>().apply {
                            for(element in 0 until source.readInt()){
                                val parcelable: Student? = if(source.readInt() != 0){
                                    Student.CREATOR.createFromParcel(source)
                                }else{
                                    null
                                }
                                this.add(parcelable)
                            }
                        }
                    }else{
                        null
                    })
            }

            override fun newArray(size: Int): Array<Opportunity?> {
                return arrayOfNulls(size)
            }
        }

    }
}
