/*
 * Holds an account recovery record read from JSON and passes it between Android components as a
 * Parcelable. The status string drives the boolean getters, nextStepOptions is flattened into
 * steps, and teacher and parent contacts are kept as AccountRecoveryUser lists. writeToParcel and
 * Creator.createFromParcel must handle fields in the same order: four strings, then
 * nextStepOptions, teachers and parents. Each list is written as a presence flag, a size, and a
 * flag before each item.
 */
package com.edmodo.app.model.datastructure.auth

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class AccountRecovery(
    val id: String?,
    val identification: String?,
    val identificationType: String?,
    val status: String?,
    val nextStepOptions: List<NextStepOption?>?,
    val teachers: List<AccountRecoveryUser?>?,
    val parents: List<AccountRecoveryUser?>?
) : Parcelable {
    /**
     * The computed getters are marked JsonIgnore so Jackson leaves them out when serializing.
     */
    @get:JsonIgnore
    val steps: List<String?>
        get() {
            // A null list gives an empty list, and null options stay as null entries: options
            // [text_me_instructions, null] yield ["text_me_instructions", null].
            return nextStepOptions?.map { it?.step } ?: emptyList()
        }

    @get:JsonIgnore
    val isMatchedParentIdentity: Boolean
        get() {
            // Each status getter compares with a literal, so a null status makes every one of them
            // false.
            return status == "matched_parent_identity"
        }

    @get:JsonIgnore
    val isMatchedTeacherIdentity: Boolean
        get() {
            return status == "matched_teacher_identity"
        }

    @get:JsonIgnore
    val isMatchedStudentIdentity: Boolean
        get() {
            return status == "matched_student_identity"
        }

    @get:JsonIgnore
    val isContactSelected: Boolean
        get() {
            // True for either accepted contact, whether a teacher or a parent.
            return status == "selected_teacher_accepted" || status == "selected_parent_accepted"
        }

    @get:JsonIgnore
    val isPasswordEmailedToStudent: Boolean
        get() {
            // Two different statuses both count as the email instructions having gone out.
            return status == "password_instructions_emailed_to_student" || status == "email_scheduled"
        }

    @get:JsonIgnore
    val isTextSent: Boolean
        get() {
            return status == "text_sent"
        }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(identification)
        dest.writeString(identificationType)
        dest.writeString(status)
        // A null list is written as a single 0. Otherwise the writer puts 1 and the size, then for
        // each item either 1 and its fields or a lone 0. For example, teachers [userA, null]
        // writes 1, 2, 1, userA's fields, 0.
        if (nextStepOptions != null) {
            dest.writeInt(1)
            dest.writeInt(nextStepOptions.size)
            for (item in nextStepOptions) {
                if (item != null) {
                    dest.writeInt(1)
                    item.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        if (teachers != null) {
            dest.writeInt(1)
            dest.writeInt(teachers.size)
            for (item in teachers) {
                if (item != null) {
                    dest.writeInt(1)
                    item.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        if (parents != null) {
            dest.writeInt(1)
            dest.writeInt(parents.size)
            for (item in parents) {
                if (item != null) {
                    dest.writeInt(1)
                    item.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<AccountRecovery> {
        override fun createFromParcel(parcel: Parcel): AccountRecovery {
            // Constructor arguments are evaluated left to right, so the reads follow the write
            // order; moving any argument would shift every later field.
            return AccountRecovery(
                parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) {
                    // The array is never filled. It only makes the loop run once per stored size,
                    // and each pass reads one item's presence flag.
                    val list = arrayOfNulls<NextStepOption>(parcel.readInt())
                    val result = ArrayList<NextStepOption?>()
                    for (item in list) {
                        result.add(if (parcel.readInt() != 0) {
                            // This nested read takes exactly the one string that
                            // NextStepOption.writeToParcel wrote.
                            NextStepOption.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        })
                    }
                    result
                } else {
                    null
                }, if (parcel.readInt() != 0) {
                    // Same layout as nextStepOptions; teachers are read second, as they were
                    // written.
                    val list = arrayOfNulls<AccountRecoveryUser>(parcel.readInt())
                    val result = ArrayList<AccountRecoveryUser?>()
                    for (item in list) {
                        result.add(if (parcel.readInt() != 0) {
                                AccountRecoveryUser.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        })
                    }
                    result
                } else {
                    null
                }, if (parcel.readInt() != 0) {
                    val list = arrayOfNulls<AccountRecoveryUser>(parcel.readInt())
                    val result = ArrayList<AccountRecoveryUser?>()
                    for (item in list) {
                        result.add(if (parcel.readInt() != 0) {
                            AccountRecoveryUser.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        })
                    }
                    result
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<AccountRecovery?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Holds one nullable step string, parceled with a single writeString.
     */
    data class NextStepOption(val step: String?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(step)
        }

        class Creator : Parcelable.Creator<NextStepOption> {
            override fun createFromParcel(parcel: Parcel): NextStepOption {
                return NextStepOption(parcel.readString())
            }

            override fun newArray(size: Int): Array<NextStepOption?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Android's parcel reading looks up
             * by name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<NextStepOption> = Creator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountRecovery> = Creator()
        /**
         * Integer codes for four recovery routes, kept apart from the status strings tested above.
         */
        const val RECOVERY_TYPE_EMAIL = 0
        const val RECOVERY_TYPE_TEXT = 1
        const val RECOVERY_TYPE_TEACHER = 2
        const val RECOVERY_TYPE_PARENT = 3
        /**
         * String step identifiers that entries of steps can be compared against.
         */
        const val STEP_EMAIL_ME_INSTRUCTION = "email_me_instructions"
        const val STEP_TEXT_ME_INSTRUCTIONS = "text_me_instructions"
        const val STEP_CONTACT_MY_TEACHER = "contact_my_teacher"
        const val STEP_CONTACT_MY_PARENT = "contact_my_parent"
    }
}
