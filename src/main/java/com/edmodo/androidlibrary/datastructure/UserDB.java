/*
 * Holds a stored copy of a user record as a Realm object and converts it to and from the plain
 * `User` model. `fromUser` wraps each subject string in a `RealmString` and hands the
 * learning-style and career-goal parts to the matching converters on `LearningStyleDB` and
 * `CareerGoalDB`. `toUser` reverses this through the getters, and the two list helpers apply the
 * single-item converters element by element. The converters do not carry password-resettable,
 * math-playground, school name or school avatar URL; outside of the setters these stay at the
 * defaults the constructor gives them.
 */
package com.edmodo.androidlibrary.datastructure;

import com.edmodo.androidlibrary.datastructure.profile.CareerGoalDB;
import com.edmodo.androidlibrary.datastructure.profile.LearningStyleDB;
import com.edmodo.androidlibrary.datastructure.realm.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Extending `RealmObject` lets Realm persist instances of this class, and `getId` satisfies
 * `LongIdentifiable` by returning the primary key.
 */
public class UserDB extends RealmObject implements LongIdentifiable {
    /**
     * This is the primary key, so each stored `UserDB` row needs a distinct id; it comes from
     * `User.getId()` when built through `fromUser`.
     */
    @PrimaryKey
    @Index
    private long mId;
    private int mUserType;
    private String mUsername;
    private String mUserTitle;
    private String mTitle;
    private String mFirstName;
    private String mLastName;
    private String mSmallAvatar;
    private String mLargeAvatar;
    private String mEmail;
    private boolean mEmailVerified;
    private boolean mPremium;
    private boolean mSyncEnabled;
    private boolean mSyncMerged;
    private boolean mPasswordResettable;
    private boolean mMathPlaygroundEnabled;
    private String mSchoolName;
    private String mSchoolAvatarUrl;
    private String mTimeZone;
    private String mStartLevel;
    private String mEndLevel;
    private String mCreatedAt;
    private int mSchoolId;
    private int mDistrictId;
    private boolean mCoppaVerified;
    /**
     * Subject values are kept as a list of `RealmString` wrappers rather than plain strings;
     * `fromUser` builds the wrappers and `toUser` unwraps them with `RealmString.toStrings`.
     */
    private RealmList<RealmString> mSubjectEnums;
    private String mParentCode;
    /**
     * Nested Realm objects for the user's learning style and career goal; they are filled from the
     * `User` through their own `from…` converters.
     */
    private LearningStyleDB mLearningStyleDB;
    private CareerGoalDB mCareerGoalDB;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows back;
     * every field then keeps its Java default until a setter runs.
     */
    public UserDB() {}

    /**
     * Full constructor used by `fromUser`; it takes every persisted field except four, which it
     * resets itself.
     */
    public UserDB(long id, int userType, String username, String userTitle, String title, String firstName,
                  String lastName, String smallAvatar, String largeAvatar, String email, boolean emailVerified,
                  boolean premium, boolean syncEnabled, boolean syncMerged, String timeZone,
                  String startLevel, String endLevel, String createdAt, int schoolId, int districtId,
                  boolean isCoppaVerified, RealmList<RealmString> subjectEnums, String parentCode,
                  LearningStyleDB learningStyleDB, CareerGoalDB careerGoalDB) {
        this.mId = id;
        this.mUserType = userType;
        this.mUsername = username;
        this.mUserTitle = userTitle;
        this.mTitle = title;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mSmallAvatar = smallAvatar;
        this.mLargeAvatar = largeAvatar;
        this.mEmail = email;
        this.mEmailVerified = emailVerified;
        this.mPremium = premium;
        this.mSyncEnabled = syncEnabled;
        this.mSyncMerged = syncMerged;
        // Password-resettable, math-playground, school name and school avatar URL are not
        // constructor parameters, so a `UserDB` built here starts with false/false/null/null. Only
        // the matching setters can change them.
        this.mPasswordResettable = false;
        this.mMathPlaygroundEnabled = false;
        this.mSchoolName = null;
        this.mSchoolAvatarUrl = null;
        this.mTimeZone = timeZone;
        this.mStartLevel = startLevel;
        this.mEndLevel = endLevel;
        this.mCreatedAt = createdAt;
        this.mSchoolId = schoolId;
        this.mDistrictId = districtId;
        this.mCoppaVerified = isCoppaVerified;
        this.mSubjectEnums = subjectEnums;
        this.mParentCode = parentCode;
        this.mLearningStyleDB = learningStyleDB;
        this.mCareerGoalDB = careerGoalDB;
    }

    @Override
    public long getId() {
        return mId;
    }

    public int getUserType() {
        return mUserType;
    }

    public String getUsername() {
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

    public String getSmallAvatar() {
        return mSmallAvatar;
    }

    public String getLargeAvatar() {
        return mLargeAvatar;
    }

    public String getEmail() {
        return mEmail;
    }

    public boolean isEmailVerified() {
        return mEmailVerified;
    }

    public boolean isPremium() {
        return mPremium;
    }

    public boolean isSyncEnabled() {
        return mSyncEnabled;
    }

    public boolean isSyncMerged() {
        return mSyncMerged;
    }

    public String getTimeZone() {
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

    public int getSchoolId() {
        return mSchoolId;
    }

    public int getDistrictId() {
        return mDistrictId;
    }

    public boolean isCoppaVerified() {
        return mCoppaVerified;
    }

    public RealmList<RealmString> getSubjectEnums() {
        return mSubjectEnums;
    }

    public String getParentCode() {
        return mParentCode;
    }

    public LearningStyleDB getLearningStyleDB() {
        return mLearningStyleDB;
    }

    public CareerGoalDB getCareerGoalDB() {
        return mCareerGoalDB;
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

    public void setId(long id) {
        mId = id;
    }

    public void setUserType(int userType) {
        mUserType = userType;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public void setUserTitle(String userTitle) {
        mUserTitle = userTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setSmallAvatar(String smallAvatar) {
        mSmallAvatar = smallAvatar;
    }

    public void setLargeAvatar(String largeAvatar) {
        mLargeAvatar = largeAvatar;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setEmailVerified(boolean emailVerified) {
        mEmailVerified = emailVerified;
    }

    public void setPremium(boolean premium) {
        mPremium = premium;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        mSyncEnabled = syncEnabled;
    }

    public void setSyncMerged(boolean syncMerged) {
        mSyncMerged = syncMerged;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public void setStartLevel(String startLevel) {
        mStartLevel = startLevel;
    }

    public void setEndLevel(String endLevel) {
        mEndLevel = endLevel;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setPasswordResettable(boolean passwordResettable) {
        mPasswordResettable = passwordResettable;
    }

    public void setMathPlaygroundEnabled(boolean mathPlaygroundEnabled) {
        mMathPlaygroundEnabled = mathPlaygroundEnabled;
    }

    public void setSchoolName(String schoolName) {
        mSchoolName = schoolName;
    }

    public void setSchoolAvatarUrl(String schoolAvatarUrl) {
        mSchoolAvatarUrl = schoolAvatarUrl;
    }

    public void setSchoolId(int schoolId) {
        mSchoolId = schoolId;
    }

    public void setDistrictId(int districtId) {
        mDistrictId = districtId;
    }

    public void setCoppaVerified(boolean coppaVerified) {
        mCoppaVerified = coppaVerified;
    }

    public void setSubjectEnums(RealmList<RealmString> subjectEnums) {
        mSubjectEnums = subjectEnums;
    }

    public void setParentCode(String parentCode) {
        mParentCode = parentCode;
    }

    public void setLearningStyleDB(LearningStyleDB learningStyleDB) {
        mLearningStyleDB = learningStyleDB;
    }

    public void setCareerGoalDB(CareerGoalDB careerGoalDB) {
        mCareerGoalDB = careerGoalDB;
    }

    /**
     * Builds an unmanaged `UserDB` from a `User`; `user` must be non-null, because its getters are
     * called directly. A null subject list becomes an empty `RealmList`, never null. For example,
     * `["math", "science"]` becomes two `RealmString` entries in the same order.
     */
    public static UserDB fromUser(User user) {
        RealmList<RealmString> subjectEnums = new RealmList<>();

        // Wrapping happens before the constructor call, so the finished list can be passed in as a
        // single argument.
        List<String> subjectsList = user.getSubjectEnums();
        if (subjectsList != null) {
            for (String subject : subjectsList) {
               subjectEnums.add(new RealmString(subject));
            }
        }

        // Arguments are positional and follow the constructor's parameter order exactly, so
        // reordering fields on either side silently swaps values of the same type, such as the
        // title strings or the level strings.
        UserDB userDB = new UserDB(
            user.getId(),
            user.getUserType(),
            user.getUserName(),
            user.getUserTitle(),
            user.getTitle(),
            user.getFirstName(),
            user.getLastName(),
            user.getSmallAvatar(),
            user.getLargeAvatar(),
            user.getEmail(),
            user.isEmailVerified(),
            user.isPremium(),
            user.isSyncEnabled(),
            user.isSyncMerged(),
            user.getTimeZone(),
            user.getStartLevel(),
            user.getEndLevel(),
            user.getCreatedAt(),
            user.getSchoolId(),
            user.getDistrictId(),
            user.isCoppaVerified(),
            subjectEnums,
            user.getParentCode(),
            LearningStyleDB.fromLearningStyle(user.getLearningStyle()),
            CareerGoalDB.fromCareerGoal(user.getCareerGoal())
        );
        // The returned object is not yet stored in any Realm; the caller has to persist it for it
        // to become a row.
        return userDB;
    }

    /**
     * Returns null for a null input, so callers can pass the result of a lookup that may find
     * nothing. Otherwise it rebuilds a `User` from the getters in the same positional order as
     * `fromUser`.
     */
    public static User toUser(UserDB userDB) {
        if (userDB == null) {
            return null;
        }

        // The four fields that `fromUser` leaves at their defaults are not passed to `User` here
        // either, so they do not survive a round trip through `UserDB`.
        return new User(
            userDB.getId(),
            userDB.getUserType(),
            userDB.getUsername(),
            userDB.getUserTitle(),
            userDB.getTitle(),
            userDB.getFirstName(),
            userDB.getLastName(),
            userDB.getSmallAvatar(),
            userDB.getLargeAvatar(),
            userDB.getEmail(),
            userDB.isEmailVerified(),
            userDB.isPremium(),
            userDB.isSyncEnabled(),
            userDB.isSyncMerged(),
            userDB.getTimeZone(),
            userDB.getStartLevel(),
            userDB.getEndLevel(),
            userDB.getCreatedAt(),
            userDB.getSchoolId(),
            userDB.getDistrictId(),
            userDB.isCoppaVerified(),
            RealmString.toStrings(userDB.getSubjectEnums()),
            userDB.getParentCode(),
            LearningStyleDB.toLearningStyle(userDB.getLearningStyleDB()),
            CareerGoalDB.toCareerGoal(userDB.getCareerGoalDB())
        );
    }

    /**
     * Converts each `User` through `fromUser` and keeps the input order. `userList` must be
     * non-null, and so must each element, since `fromUser` dereferences it. An empty list yields
     * an empty `RealmList`.
     */
    public static RealmList<UserDB> fromUserList(List<User> userList) {
        RealmList<UserDB> userDBs = new RealmList<>();

        for (User user : userList) {
            userDBs.add(fromUser(user));
        }

        return userDBs;
    }

    /**
     * Converts each stored entry through `toUser` and keeps the order. The list itself must be
     * non-null. A null entry gives a null `User` at the same index instead of being skipped, so
     * the output size always equals the input size.
     */
    public static List<User> toUserList(RealmList<UserDB> userDBs) {
        List<User> userList = new ArrayList<>();

        for (UserDB userDB : userDBs) {
            userList.add(toUser(userDB));
        }

        return userList;
    }
}
