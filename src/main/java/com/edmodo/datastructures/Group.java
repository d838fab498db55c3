/*
 * A class group as a Location that can be posted to. It carries descriptive text, a hex color, a
 * join code, school ids and names, level range and role flags. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, after Location's own fields. Derived queries
 * classify the group from the main group id and code: a small group, one the user owns by code, or
 * one merely joined.
 */
package com.edmodo.datastructures;

import android.graphics.Color;
import android.os.Parcel;

import com.edmodo.datastructures.newpost.Location;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.lang.TypeUtil;

public class Group extends Location {

  private static final long serialVersionUID = 4967987857094241980L;

  /**
   * Several of these fields are nullable strings, and the derived checks below treat a null or
   * empty code or school id as absent.
   */
  private final String mDescription;
  private final String mColor;
  private final String mCode;
  private final String mNewSchoolName;
  private final String mNewSchoolId;
  private final String mOldSchoolName;
  private final String mOldSchoolId;

  /**
   * A value of 0 means the group has no main group, and both isSmallGroup and isJoinedGroup rely
   * on it.
   */
  private final int mMainGroupId;
  private final int mStartLevelId;
  private final int mEndLevelId;

  private final boolean mArchived;
  private final boolean mLocked;
  private final boolean mIsCoppaCompliant;
  private final boolean mIsOwner;
  private final boolean mIsCoTeacher;

  /**
   * Creates a new Group object and fill the corresponding required fields.
   *
   * @param id Group id
   * @param title Group title
   * @param description Group description
   * @param mainGroupId Main group id
   * @param color Color code in hex
   * @param code Group code
   * @param newSchoolId New school id
   */
  public Group(
      final int id,
      final String title,
      final String description,
      final int mainGroupId,
      final String color,
      final String code,
      final boolean archived,
      final boolean locked,
      final boolean isCoppaCompliant,
      final String newSchoolName,
      final String newSchoolId,
      final String oldSchoolName,
      final String oldSchoolId,
      final boolean isOwner,
      final boolean isCoTeacher,
      final int startLevelId,
      final int endLevelId) {

    super(id, title);

    mDescription = description;
    mMainGroupId = mainGroupId;
    mColor = color;
    mCode = code;
    mArchived = archived;
    mLocked = locked;
    mIsCoppaCompliant = isCoppaCompliant;
    mNewSchoolName = newSchoolName;
    mNewSchoolId = newSchoolId;
    mOldSchoolName = oldSchoolName;
    mOldSchoolId = oldSchoolId;
    mIsOwner = isOwner;
    mIsCoTeacher = isCoTeacher;
    mStartLevelId = startLevelId;
    mEndLevelId = endLevelId;
  }

  public Group(Parcel in) {
    // Location's fields come first, then this class's fields in the same order writeToParcel uses;
    // any change must be made in both places.
    super(in);
    mDescription = in.readString();
    mMainGroupId = in.readInt();
    mColor = in.readString();
    mCode = in.readString();
    // Booleans travel as ints, written as 1 or 0 and read back through TypeUtil.toBoolean.
    mArchived = TypeUtil.toBoolean(in.readInt());
    mLocked = TypeUtil.toBoolean(in.readInt());
    mIsCoppaCompliant = TypeUtil.toBoolean(in.readInt());
    mNewSchoolName = in.readString();
    mNewSchoolId = in.readString();
    mOldSchoolName = in.readString();
    mOldSchoolId = in.readString();
    mIsOwner = TypeUtil.toBoolean(in.readInt());
    mIsCoTeacher = TypeUtil.toBoolean(in.readInt());
    mStartLevelId = in.readInt();
    mEndLevelId = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    // The super call must come first to match the Parcel constructor.
    super.writeToParcel(dest, flags);
    dest.writeString(mDescription);
    dest.writeInt(mMainGroupId);
    dest.writeString(mColor);
    dest.writeString(mCode);
    dest.writeInt(mArchived ? 1 : 0);
    dest.writeInt(mLocked ? 1 : 0);
    dest.writeInt(mIsCoppaCompliant ? 1 : 0);
    dest.writeString(mNewSchoolName);
    dest.writeString(mNewSchoolId);
    dest.writeString(mOldSchoolName);
    dest.writeString(mOldSchoolId);
    dest.writeInt(mIsOwner ? 1 : 0);
    dest.writeInt(mIsCoTeacher ? 1 : 0);
    dest.writeInt(mStartLevelId);
    dest.writeInt(mEndLevelId);
  }

  @Override
  public String getTypeForPostRequest() {
    // Location subclasses name their kind for post requests, and a group is "group".
    return "group";
  }

  public String getDescription() {
    return mDescription;
  }

  public int getMainGroupId() {
    return mMainGroupId;
  }

  public String getColor() {
    return mColor;
  }

  public int getColorRGB() {
    // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException for
    // text it cannot parse.
    return Color.parseColor(mColor);
  }

  public String getCode() {
    return mCode;
  }

  public boolean isArchived() {
    return mArchived;
  }

  public boolean isLocked(){
    return mLocked;
  }

  public boolean isCoppaCompliant() {
    return mIsCoppaCompliant;
  }

  public boolean isSmallGroup() {
    // Any nonzero main group id makes this a subgroup. For example, main id 12 returns true.
    return mMainGroupId != 0;
  }

  public boolean isMyGroup() {
    // Having any non-empty code counts as the user's own group.
    return !StringUtil.isEmpty(mCode);
  }

  public boolean isJoinedGroup() {
    // A group with no code and no main group is one the user joined. For example, code null and
    // main id 0 give true, while code "" and main id 12 give false.
    return StringUtil.isEmpty(mCode) && mMainGroupId == 0;
  }

  public String getNewSchoolName() {
    return mNewSchoolName;
  }

  public String getNewSchoolId() {
    return mNewSchoolId;
  }

  public String getOldSchoolName() {
    return mOldSchoolName;
  }

  /**
   * Returns whether the new school differs from the old one.
   * @return true/false
   */
  public boolean isSchoolDifferent() {
    // A null new id always gives false. For example, new "5" with old null gives true, and new "5"
    // with old "5" gives false.
    return mNewSchoolId != null && !mNewSchoolId.equals(mOldSchoolId);
  }

  public boolean isOwnerOrCoTeacher() {
    // Either role is enough.
    return mIsOwner || mIsCoTeacher;
  }

  public int getStartLevelId() {
    return mStartLevelId;
  }

  public int getEndLevelId() {
    return mEndLevelId;
  }

}
