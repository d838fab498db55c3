/*
 * A parcelable holder for the group level and subject choices. Callers fill it with addLevel and
 * addSubject, and getLevelName looks up display names by numeric level id. The lists are parceled
 * levels first, then subjects.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.app.model.datastructure.GroupLevel;
import com.edmodo.app.model.datastructure.GroupSubject;

import java.util.ArrayList;

public class GroupProperties implements Parcelable {

  /**
   * Both lists start empty and are never reassigned, so the getters return the live, modifiable
   * lists.
   */
  private ArrayList<GroupLevel> mLevels = new ArrayList<GroupLevel>();
  private ArrayList<GroupSubject> mSubjects = new ArrayList<GroupSubject>();

  public GroupProperties() {
    // Empty constructor.
  }

  private GroupProperties(Parcel in) {
    readFromParcel(in);
  }

  public void addLevel(GroupLevel level) {
    mLevels.add(level);
  }

  public void addSubject(GroupSubject subject) {
    mSubjects.add(subject);
  }

  public String getLevelName(int levelId) {
    String name = null;

    // A linear scan that returns the first level whose key equals the id as text, or null if none
    // matches. For example, levelId 3 matches key "3".
    for (GroupLevel level : mLevels) {
      // The level's key holds its id as text.
      if (String.valueOf(levelId).equals(level.getKey())) {
        name = level.getName();

        break;
      }
    }

    return name;
  }

  /**
   * Gets the level name but with the first letter in capital.
   */
  public String getLevelNameUpperCase(int levelId) {
    String name = getLevelName(levelId);

    // A null name stays null; otherwise the first character is uppercased, so "kindergarten"
    // becomes "Kindergarten".
    return (name == null) ? null :
        (Character.toUpperCase(name.charAt(0)) + name.substring(1));
  }

  public ArrayList<GroupLevel> getLevels() {
    return mLevels;
  }

  public ArrayList<GroupSubject> getSubjects() {
    return mSubjects;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Levels are written before subjects, and readFromParcel reads them in that order.
    dest.writeTypedList(mLevels);
    dest.writeTypedList(mSubjects);
  }

  private void readFromParcel(Parcel in) {
    // readTypedList fills the already-created lists with elements built by each type's CREATOR.
    in.readTypedList(mLevels, GroupLevel.CREATOR);
    in.readTypedList(mSubjects, GroupSubject.CREATOR);
  }

  public static final Parcelable.Creator<GroupProperties> CREATOR
      = new Parcelable.Creator<GroupProperties>() {

    @Override
    public GroupProperties createFromParcel(Parcel in) {
      return new GroupProperties(in);
    }

    @Override
    public GroupProperties[] newArray(int size) {
      return new GroupProperties[size];
    }
  };
}
