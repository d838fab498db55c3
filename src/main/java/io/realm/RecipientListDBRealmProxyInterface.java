/*
 * Declares realmGet$ and realmSet$ pairs for eleven RealmList fields, each a list of linked
 * CommunityDB, GroupDB, TopicDB or UserDB model objects rather than plain values. A caller reaches
 * these lists by casting a model object to this interface, just as RealmLongRealmProxy reaches
 * mValue through its own interface.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.CommunityDB;
import com.edmodo.androidlibrary.datastructure.GroupDB;
import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.TopicDB;

public interface RecipientListDBRealmProxyInterface {
    /**
     * Seven of the lists hold CommunityDB, told apart only by their field names: district, school,
     * publisher community, subject community, parent school, public district and public school.
     */
    public RealmList<CommunityDB> realmGet$mDistrictRealmList();
    public void realmSet$mDistrictRealmList(RealmList<CommunityDB> value);
    public RealmList<CommunityDB> realmGet$mSchoolRealmList();
    public void realmSet$mSchoolRealmList(RealmList<CommunityDB> value);
    public RealmList<CommunityDB> realmGet$mPublisherCommunityRealmList();
    public void realmSet$mPublisherCommunityRealmList(RealmList<CommunityDB> value);
    public RealmList<CommunityDB> realmGet$mSubjectCommunityRealmList();
    public void realmSet$mSubjectCommunityRealmList(RealmList<CommunityDB> value);
    /**
     * Two lists hold GroupDB, for groups and for parent groups, and one each holds TopicDB and
     * UserDB.
     */
    public RealmList<GroupDB> realmGet$mGroupRealmList();
    public void realmSet$mGroupRealmList(RealmList<GroupDB> value);
    public RealmList<CommunityDB> realmGet$mParentSchoolRealmList();
    public void realmSet$mParentSchoolRealmList(RealmList<CommunityDB> value);
    public RealmList<GroupDB> realmGet$mParentGroupRealmList();
    public void realmSet$mParentGroupRealmList(RealmList<GroupDB> value);
    public RealmList<TopicDB> realmGet$mTopicRealmList();
    public void realmSet$mTopicRealmList(RealmList<TopicDB> value);
    public RealmList<CommunityDB> realmGet$mPublicDistrictRealmList();
    public void realmSet$mPublicDistrictRealmList(RealmList<CommunityDB> value);
    public RealmList<CommunityDB> realmGet$mPublicSchoolRealmList();
    public void realmSet$mPublicSchoolRealmList(RealmList<CommunityDB> value);
    public RealmList<UserDB> realmGet$mUserRealmList();
    public void realmSet$mUserRealmList(RealmList<UserDB> value);
}
