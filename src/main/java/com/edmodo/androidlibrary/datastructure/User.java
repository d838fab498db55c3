/*
 * Holds one user's profile and carries it between Android components as a Parcelable, on top of
 * the BaseRecipient part that its parent class reads and writes. Each public constructor fills a
 * different subset of the fields and sets the rest to null, false or 0. The private parcel
 * constructor and writeToParcel copy every field in one fixed order. Most getters return a field
 * as stored; a few derive values, namely the full and formal names, an email that is never null,
 * and a time zone ID resolved through java.util.TimeZone.
 */
package com.edmodo.androidlibrary.datastructure;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.edmodo.app.model.datastructure.profile.CareerGoal;
import com.edmodo.app.model.datastructure.profile.LearningStyle;
import com.edmodo.androidlibrary.datastructure.recipients.BaseRecipient;
import com.edmodo.util.lang.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * All fields are final and set once in a constructor. The id is exposed through LongIdentifiable
 * and is also the source of hashCode.
 */
public class User extends BaseRecipient implements LongIdentifiable {

    /**
     * These codes are stored in mUserType. Constructors that take no type store 0, which matches
     * TYPE_UNKNOWN. Only the teacher, student and parent codes have an is... check below.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TEACHER = 1;
    public static final int TYPE_STUDENT = 2;
    public static final int TYPE_PARENT = 3;
    public static final int TYPE_SCHOOL_ADMIN = 4;
    public static final int TYPE_DISTRICT_ADMIN = 5;

    /**
     * Android uses this creator to rebuild a User from a Parcel. createFromParcel hands the parcel
     * to the private constructor, which reads the fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {

        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            // The new array is only sized; every slot starts as null.
            return new User[size];
        }
    };

    private final long mId;
    private final int mUserType;
    private final String mUsername;
    private final String mUserTitle;
    private final String mTitle;
    private final String mFirstName;
    private final String mLastName;
    private final String mSmallAvatar;
    private final String mLargeAvatar;

    private final String mEmail;
    private final boolean mEmailVerified;
    private final boolean mPremium;
    private final boolean mSyncEnabled;
    private final boolean mSyncMerged;
    private final boolean mPasswordResettable;
    private final boolean mMathPlaygroundEnabled;
    private final String mSchoolName;
    private final String mSchoolAvatarUrl;
    private final String mTimeZone;

    private final String mStartLevel;
    private final String mEndLevel;
    private final String mCreatedAt;
    private final int mSchoolId;
    private final int mDistrictId;
    private final boolean mCoppaVerified;
    /**
     * This list is null for every public constructor except the first. After unparceling it is
     * always a non-null list.
     */
    private final List<String> mSubjectEnums;
    private final String mParentCode;
    private final LearningStyle mLearningStyle;
    private final CareerGoal mCareerGoal;
    private final String mSubject;

    /**
     * Builds the fullest profile, with levels, creation time, school and district ids, COPPA flag,
     * subjects, parent code, learning style and career goal. Password-reset and math-playground
     * flags stay false, and school name, school avatar and subject stay null. Like every public
     * constructor, it passes 0 to BaseRecipient.
     */
    public User(long id, int userType, String username, String userTitle, String title,
                String firstName, String lastName, String smallAvatar, String largeAvatar,
                String email, boolean emailVerified, boolean premium, boolean syncEnabled,
                boolean syncMerged, String timeZome, String startLevel, String endLevel, String
                        createdAt, int schoolId, int districtId, boolean coppa, List<String>
                        subjectEnums, String parentCode, LearningStyle learningStyle, CareerGoal
                        careerGoal) {
        super(0);
        mId = id;
        mUserType = userType;
        mUsername = username;
        mUserTitle = userTitle;
        mTitle = title;
        mFirstName = firstName;
        mLastName = lastName;
        mSmallAvatar = smallAvatar;
        mLargeAvatar = largeAvatar;
        mEmail = email;
        mEmailVerified = emailVerified;
        mPremium = premium;
        mSyncEnabled = syncEnabled;
        mSyncMerged = syncMerged;
        mPasswordResettable = false;
        mMathPlaygroundEnabled = false;
        mSchoolName = null;
        mSchoolAvatarUrl = null;
        // The parameter is stored under its own spelling. getTimeZoneId later resolves it.
        mTimeZone = timeZome;
        mStartLevel = startLevel;
        mEndLevel = endLevel;
        mCreatedAt = createdAt;
        mSchoolId = schoolId;
        mDistrictId = districtId;
        mCoppaVerified = coppa;
        mSubjectEnums = subjectEnums;
        mParentCode = parentCode;
        mLearningStyle = learningStyle;
        mCareerGoal = careerGoal;
        mSubject = null;
    }

    /**
     * Fills the account-setting fields: password reset, math playground, school name, school
     * avatar URL and time zone. Title, sync-merged, levels, creation time, ids, COPPA, subjects,
     * parent code, learning style, career goal and subject stay at null, false or 0.
     */
    public User(long id, int userType, String username, String userTitle,
                String firstName, String lastName, String smallAvatar, String largeAvatar,
                String email, boolean emailVerified, boolean premium, boolean syncEnabled,
                boolean passwordResettable, boolean mathPlaygroundEnabled, String schoolName,
                String schoolAvatarUrl, String timeZone) {
        super(0);
        mId = id;
        mUserType = userType;
        mUsername = username;
        mUserTitle = userTitle;
        mTitle = null;
        mFirstName = firstName;
        mLastName = lastName;
        mSmallAvatar = smallAvatar;
        mLargeAvatar = largeAvatar;
        mEmail = email;
        mEmailVerified = emailVerified;
        mPremium = premium;
        mSyncEnabled = syncEnabled;
        mSyncMerged = false;
        mPasswordResettable = passwordResettable;
        mMathPlaygroundEnabled = mathPlaygroundEnabled;
        mSchoolName = schoolName;
        mSchoolAvatarUrl = schoolAvatarUrl;
        mTimeZone = timeZone;
        mStartLevel = null;
        mEndLevel = null;
        mCreatedAt = null;
        mSchoolId = 0;
        mDistrictId = 0;
        mCoppaVerified = false;
        mSubjectEnums = null;
        mParentCode = null;
        mLearningStyle = null;
        mCareerGoal = null;
        mSubject = null;
    }

    /**
     * Only identity and display fields are set here, including username and title. All account and
     * profile fields stay at null, false or 0.
     */
    public User(long id, int userType, String username, String userTitle,
                String title, String firstName, String lastName, String smallAvatar,
                String largeAvatar) {
        super(0);
        mId = id;
        mUserType = userType;
        mUsername = username;
        mUserTitle = userTitle;
        mTitle = title;
        mFirstName = firstName;
        mLastName = lastName;
        mSmallAvatar = smallAvatar;
        mLargeAvatar = largeAvatar;
        mEmail = null;
        mEmailVerified = false;
        mPremium = false;
        mSyncEnabled = false;
        mSyncMerged = false;
        mPasswordResettable = false;
        mMathPlaygroundEnabled = false;
        mSchoolName = null;
        mSchoolAvatarUrl = null;
        mTimeZone = null;
        mStartLevel = null;
        mEndLevel = null;
        mCreatedAt = null;
        mSchoolId = 0;
        mDistrictId = 0;
        mCoppaVerified = false;
        mSubjectEnums = null;
        mParentCode = null;
        mLearningStyle = null;
        mCareerGoal = null;
        mSubject = null;
    }

    /**
     * Same as the previous constructor, except that there is no username argument, so mUsername is
     * null.
     */
    public User(long id, int userType, String userTitle, String title, String firstName,
                String lastName, String smallAvatar, String largeAvatar) {
        super(0);
        mId = id;
        mUserType = userType;
        mUsername = null;
        mUserTitle = userTitle;
        mTitle = title;
        mFirstName = firstName;
        mLastName = lastName;
        mSmallAvatar = smallAvatar;
        mLargeAvatar = largeAvatar;
        mEmail = null;
        mEmailVerified = false;
        mPremium = false;
        mSyncEnabled = false;
        mSyncMerged = false;
        mPasswordResettable = false;
        mMathPlaygroundEnabled = false;
        mSchoolName = null;
        mSchoolAvatarUrl = null;
        mTimeZone = null;
        mStartLevel = null;
        mEndLevel = null;
        mCreatedAt = null;
        mSchoolId = 0;
        mDistrictId = 0;
        mCoppaVerified = false;
        mSubjectEnums = null;
        mParentCode = null;
        mLearningStyle = null;
        mCareerGoal = null;
        mSubject = null;
    }

    /**
     * Sets only id, names and avatars. mUserType is 0, so isTeacher, isStudent and isParent all
     * return false.
     */
    public User(long id, String firstName, String lastName,
                String smallAvatar, String largeAvatar) {
        super(0);
        mId = id;
        mUserType = 0;
        mUsername = null;
        mUserTitle = null;
        mTitle = null;
        mFirstName = firstName;
        mLastName = lastName;
        mSmallAvatar = smallAvatar;
        mLargeAvatar = largeAvatar;
        mEmail = null;
        mEmailVerified = false;
        mPremium = false;
        mSyncEnabled = false;
        mSyncMerged = false;
        mPasswordResettable = false;
        mMathPlaygroundEnabled = false;
        mSchoolName = null;
        mSchoolAvatarUrl = null;
        mTimeZone = null;
        mStartLevel = null;
        mEndLevel = null;
        mCreatedAt = null;
        mSchoolId = 0;
        mDistrictId = 0;
        mCoppaVerified = false;
        mSubjectEnums = null;
        mParentCode = null;
        mLearningStyle = null;
        mCareerGoal = null;
        mSubject = null;
    }

    /**
     * Takes a single name and a subject, and is the only public constructor that sets mSubject.
     */
    public User(long id, String name, String schoolName, String smallAvatar,
                String largeAvatar, String subject) {
        super(0);
        mId = id;
        mUserType = 0;
        mUsername = null;
        mUserTitle = null;
        mTitle = null;
        // The whole name goes into mFirstName with mLastName null. getFullName therefore returns
        // it unchanged, and getFormalName does the same because there is no title.
        mFirstName = name;
        mLastName = null;
        mSmallAvatar = smallAvatar;
        mLargeAvatar = largeAvatar;
        mEmail = null;
        mEmailVerified = false;
        mPremium = false;
        mSyncEnabled = false;
        mSyncMerged = false;
        mPasswordResettable = false;
        mMathPlaygroundEnabled = false;
        mSchoolName = schoolName;
        mSchoolAvatarUrl = null;
        mTimeZone = null;
        mStartLevel = null;
        mEndLevel = null;
        mCreatedAt = null;
        mSchoolId = 0;
        mDistrictId = 0;
        mCoppaVerified = false;
        mSubjectEnums = null;
        mParentCode = null;
        mLearningStyle = null;
        mCareerGoal = null;
        mSubject = subject;
    }

    @SuppressWarnings("unchecked")
    private User(Parcel source) {
        // The superclass state must be read first, because writeToParcel writes it first. Every
        // read below must then match the write at the same position, or later fields will be read
        // from the wrong bytes.
        super(source);

        mId = source.readLong();
        mUserType = source.readInt();
        mUsername = source.readString();
        mUserTitle = source.readString();
        mTitle = source.readString();
        mFirstName = source.readString();
        mLastName = source.readString();
        mSmallAvatar = source.readString();
        mLargeAvatar = source.readString();
        mEmail = source.readString();
        // Booleans travel as ints. TypeUtil.toInt writes them and TypeUtil.toBoolean turns them
        // back, and each flag keeps its slot in the order.
        mEmailVerified = TypeUtil.toBoolean(source.readInt());
        mPremium = TypeUtil.toBoolean(source.readInt());
        mSyncEnabled = TypeUtil.toBoolean(source.readInt());
        mSyncMerged = TypeUtil.toBoolean(source.readInt());
        mPasswordResettable = TypeUtil.toBoolean(source.readInt());
        mMathPlaygroundEnabled = TypeUtil.toBoolean(source.readInt());
        mSchoolName = source.readString();
        mSchoolAvatarUrl = source.readString();
        mTimeZone = source.readString();
        mStartLevel = source.readString();
        mEndLevel = source.readString();
        mCreatedAt = source.readString();
        mSchoolId = source.readInt();
        mDistrictId = source.readInt();
        mCoppaVerified = TypeUtil.toBoolean(source.readInt());
        // The list is created here because readStringList fills an existing list. As a result the
        // field is never null after unparceling, even when the sender's list was null.
        mSubjectEnums = new ArrayList<>();
        source.readStringList(mSubjectEnums);
        mParentCode = source.readString();
        // Each object is read with its own class's loader so that its creator can be found. The
        // order, learning style before career goal, mirrors writeToParcel.
        mLearningStyle = source.readParcelable(LearningStyle.class.getClassLoader());
        mCareerGoal = source.readParcelable(CareerGoal.class.getClassLoader());
        mSubject = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the BaseRecipient part first, then every field in the order the parcel
        // constructor reads them. A new field must be added at the same position in both methods.
        super.writeToParcel(dest, flags);

        dest.writeLong(mId);
        dest.writeInt(mUserType);
        dest.writeString(mUsername);
        dest.writeString(mUserTitle);
        dest.writeString(mTitle);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mSmallAvatar);
        dest.writeString(mLargeAvatar);
        dest.writeString(mEmail);
        dest.writeInt(TypeUtil.toInt(mEmailVerified));
        dest.writeInt(TypeUtil.toInt(mPremium));
        dest.writeInt(TypeUtil.toInt(mSyncEnabled));
        dest.writeInt(TypeUtil.toInt(mSyncMerged));
        dest.writeInt(TypeUtil.toInt(mPasswordResettable));
        dest.writeInt(TypeUtil.toInt(mMathPlaygroundEnabled));
        dest.writeString(mSchoolName);
        dest.writeString(mSchoolAvatarUrl);
        dest.writeString(mTimeZone);
        dest.writeString(mStartLevel);
        dest.writeString(mEndLevel);
        dest.writeString(mCreatedAt);
        dest.writeInt(mSchoolId);
        dest.writeInt(mDistrictId);
        dest.writeInt(TypeUtil.toInt(mCoppaVerified));
        dest.writeStringList(mSubjectEnums);
        dest.writeString(mParentCode);
        dest.writeParcelable(mLearningStyle, flags);
        dest.writeParcelable(mCareerGoal, flags);
        dest.writeString(mSubject);
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the id. For example, 4294967297 (2^32 + 1) hashes
        // to 1 and 42 hashes to 42, so different ids can share a hash.
        return (int) mId;
    }

    @Override
    public long getId() {
        return mId;
    }

    public int getUserType() {
        return mUserType;
    }

    public String getUserName() {
        return mUsername;
    }

    public String getUserTitle() {
        return mUserTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    /**
     * The space is added only when the last name is non-null. For example, "Ann" and "Lee" give
     * "Ann Lee", and "Ann" with a null last name gives "Ann". An empty last name is not null, so
     * it still adds the space.
     */
    public String getFullName() {
        return mLastName != null ? mFirstName + " " + mLastName : mFirstName;
    }

    @Override
    public String getName() {
        return getFullName();
    }

    public String getSmallAvatar() {
        return mSmallAvatar;
    }

    public String getLargeAvatar() {
        return mLargeAvatar;
    }

    public String getFormalName() {
        // A non-empty title is joined with the last name only, so "Ms." and "Lee" give "Ms. Lee".
        // A null or empty title falls back to getFullName.
        return !TextUtils.isEmpty(mUserTitle) ?
                mUserTitle + " " + mLastName :
                getFullName();
    }

    public String getEmail() {
        // Both null and empty stored values come back as "". Callers never get null from this
        // method.
        return TextUtils.isEmpty(mEmail) ? "" : mEmail;
    }

    public boolean isEmailVerified() {
        return mEmailVerified;
    }

    /**
     * These checks compare mUserType with the constants. The two admin types have no check of
     * their own and must be compared with getUserType.
     */
    public boolean isParent() {
        return mUserType == TYPE_PARENT;
    }

    public boolean isTeacher() {
        return mUserType == TYPE_TEACHER;
    }

    public boolean isStudent() {
        return mUserType == TYPE_STUDENT;
    }

    public boolean isPremium() {
        return mPremium;
    }

    public boolean isSyncEnabled() {
        return mSyncEnabled;
    }

    public boolean isSyncMerged() {
        return  mSyncMerged;
    }

    public boolean isPasswordResettable() {
        return mPasswordResettable;
    }

    public boolean isMathPlaygroundEnabled() {
        return mMathPlaygroundEnabled;
    }

    public String getSchoolName() {
        return mSchoolName;
    }

    public String getSchoolAvatarUrl() {
        return mSchoolAvatarUrl;
    }

    public String getTimeZoneId() {
        // A null zone gives "". Otherwise the ID goes through TimeZone.getTimeZone, which returns
        // GMT for an ID it does not recognize. For example, "America/Chicago" comes back
        // unchanged, while an unknown string comes back as "GMT".
        return mTimeZone == null? "" : TimeZone.getTimeZone(mTimeZone).getID();
    }

    public String getTimeZone() {
        // Returns the stored string unchecked, possibly null, unlike getTimeZoneId.
        return mTimeZone;
    }

    public String getStartLevel() {
        return mStartLevel;
    }

    public String getEndLevel() {
        return mEndLevel;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * This id and the district id are 0 unless the first constructor or a parcel supplied them.
     */
    public int getSchoolId() {
        return mSchoolId;
    }

    public int getDistrictId() {
        return mDistrictId;
    }

    public boolean isCoppaVerified() {
        return mCoppaVerified;
    }

    /**
     * The stored list itself is returned, so changes a caller makes to it are seen by this User.
     * The list may be null for users built by most public constructors.
     */
    public List<String> getSubjectEnums() {
        return mSubjectEnums;
    }

    public String getParentCode() {
        return mParentCode;
    }

    /**
     * This is null unless set by the first constructor or read from a parcel. The same holds for
     * the career goal.
     */
    public LearningStyle getLearningStyle() {
        return mLearningStyle;
    }

    public CareerGoal getCareerGoal() {
        return mCareerGoal;
    }

    /**
     * Only the name-and-subject constructor or a parcel sets this value. Otherwise it is null.
     */
    public String getSubject() {
        return mSubject;
    }
}
