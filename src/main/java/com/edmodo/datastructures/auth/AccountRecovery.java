/*
 * Carries the state of one account-recovery attempt: an id, the identification given and its type,
 * a status string, the recovery steps offered, and candidate teachers and parents. Each status
 * predicate compares mStatus against fixed strings, so an unknown or null status makes every one
 * of them false. The object travels through a Parcel: writeToParcel writes the fields in a fixed
 * order and the private Parcel constructor reads them back in that same order, so the two must
 * change together.
 */
package com.edmodo.datastructures.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.User;

import java.util.ArrayList;
import java.util.List;

public class AccountRecovery implements Parcelable {


    public static final int RECOVERY_TYPE_EMAIL = 0;
    public static final int RECOVERY_TYPE_TEXT = 1;
    public static final int RECOVERY_TYPE_TEACHER = 2;
    public static final int RECOVERY_TYPE_PARENT = 3;

    public static final String STEP_EMAIL_ME_INSTRUCTION = "email_me_instructions";
    public static final String STEP_TEXT_ME_INSTRUCTIONS = "text_me_instructions";
    public static final String STEP_CONTACT_MY_TEACHER = "contact_my_teacher";
    public static final String STEP_CONTACT_MY_PARENT = "contact_my_parent";

    // Contained fields
    private final long mId;
    private final String mIdentification;
    private final String mIdentificationType;
    private final String mStatus;

    /**
     * The three lists are kept as given, not copied, and the getters return them directly, so a
     * caller's later changes to a list show through here.
     */
    private final List<String> mSteps;
    private final List<User> mTeachers;
    private final List<User> mParents;

    public AccountRecovery(long id,
                           String identification,
                           String identificationType,
                           String status,
                           List<String> steps,
                           List<User> teachers,
                           List<User> parents) {
        super();
        mId = id;
        mIdentification = identification;
        mIdentificationType = identificationType;
        mStatus = status;
        mSteps = steps;
        mTeachers = teachers;
        mParents = parents;

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch shifts every
     * later value.
     */
    private AccountRecovery(Parcel in) {
        mId = in.readLong();
        mIdentification = in.readString();
        mIdentificationType = in.readString();
        mStatus = in.readString();
        // Each list is rebuilt as a new ArrayList and filled in place, so a list that was null
        // when written comes back empty rather than null.
        mSteps = new ArrayList<String>();
        in.readStringList(mSteps);
        mTeachers = new ArrayList<User>();
        // Teachers and parents are rebuilt with User.CREATOR, which pairs with the writeTypedList
        // calls on the write side.
        in.readTypedList(mTeachers,User.CREATOR);
        mParents = new ArrayList<User>();
        in.readTypedList(mParents, User.CREATOR);
    }

    public long getId() {
        return mId;
    }

    /**
     * The literal is put first in each predicate, so a null mStatus gives false instead of a
     * NullPointerException.
     */
    public boolean isMatchedTeacherIdentity() {
        return ("matched_teacher_identity".equals(mStatus));
    }

    public boolean isMatchedStudentIdentity() {
        return ("matched_student_identity".equals(mStatus));
    }

    public boolean isContactSelected() {
        // True for either accepted-contact status; for example, "selected_parent_accepted" and
        // "selected_teacher_accepted" both give true.
        return ("selected_teacher_accepted".equals(mStatus) || "selected_parent_accepted".equals(mStatus));
    }

    public boolean isPasswordEmailedToStudent() {
        // A scheduled email counts here just as much as one already sent.
        return ("password_instructions_emailed_to_student".equals(mStatus) || "email_scheduled".equals(mStatus));
    }

    public boolean isTextSent() {
        return ("text_sent".equals(mStatus));
    }

    public List<String> getSteps() {
        return mSteps;
    }

    public List<User> getTeachers() {
        return mTeachers;
    }

    public List<User> getParents() {
        return mParents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mId);
        parcel.writeString(mIdentification);
        parcel.writeString(mIdentificationType);
        parcel.writeString(mStatus);
        // The order must mirror the Parcel constructor. mIdentification and mIdentificationType
        // have no getters, so after construction they only ever leave the object here.
        parcel.writeStringList(mSteps);
        parcel.writeTypedList(mTeachers);
        parcel.writeTypedList(mParents);
    }

    /**
     * Parcel uses CREATOR to rebuild instances; newArray only allocates an empty array.
     */
    public static final Creator<AccountRecovery> CREATOR = new Creator<AccountRecovery>() {
        @Override
        public AccountRecovery createFromParcel(Parcel in) {
            return new AccountRecovery(in);
        }

        @Override
        public AccountRecovery[] newArray(int size) {
            return new AccountRecovery[size];
        }
    };

}
