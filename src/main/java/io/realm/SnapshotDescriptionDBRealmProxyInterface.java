/*
 * Declares realmGet$ and realmSet$ pairs for ten fields: String id, title, subject and level, a
 * linked TaskItemDB, application id and completed count as ints, and three lists of one-value
 * wrappers.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.RealmLong;
import com.edmodo.androidlibrary.datastructure.realm.RealmString;
import com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB;

public interface SnapshotDescriptionDBRealmProxyInterface {
    public String realmGet$mId();
    public void realmSet$mId(String value);
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
    public RealmList<RealmString> realmGet$mGroupIdDBs();
    public void realmSet$mGroupIdDBs(RealmList<RealmString> value);
    public String realmGet$mSubject();
    public void realmSet$mSubject(String value);
    public String realmGet$mLevel();
    public void realmSet$mLevel(String value);
    public TaskItemDB realmGet$mTaskItemDB();
    public void realmSet$mTaskItemDB(TaskItemDB value);
    public int realmGet$mApplicationId();
    public void realmSet$mApplicationId(int value);
    public int realmGet$mCompletedCount();
    public void realmSet$mCompletedCount(int value);
    /**
     * mCompletedIdDBs holds RealmLong objects, the one-value wrapper whose proxy appears above,
     * because a RealmList here holds model objects; mGroupIdDBs and mStandardDBs use RealmString
     * the same way.
     */
    public RealmList<RealmLong> realmGet$mCompletedIdDBs();
    public void realmSet$mCompletedIdDBs(RealmList<RealmLong> value);
    public RealmList<RealmString> realmGet$mStandardDBs();
    public void realmSet$mStandardDBs(RealmList<RealmString> value);
}
