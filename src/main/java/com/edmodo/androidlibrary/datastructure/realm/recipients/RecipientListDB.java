/*
 * Stores a set of recipients as a Realm record and converts that record into a RecipientList
 * model. The record holds eleven separate lists covering users, groups, parent groups, several
 * kinds of communities and topics. The constructor copies each non-null argument into a new
 * RealmList, while the setters keep the list they receive. toRecipientList converts every list
 * with the matching DB class helper and passes all eleven to AppRecipientLists.toAppRecipientList,
 * in the same order the constructor takes them.
 */
package com.edmodo.androidlibrary.datastructure.realm.recipients;

import com.edmodo.androidlibrary.datastructure.AppRecipientLists;
import com.edmodo.androidlibrary.datastructure.CommunityDB;
import com.edmodo.androidlibrary.datastructure.GroupDB;
import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.TopicDB;
import com.edmodo.app.model.datastructure.recipients.RecipientList;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Declares no primary key, so unlike the quiz records there is no id by which Realm can find or
 * replace an existing recipient list.
 */
public class RecipientListDB extends RealmObject {
    private RealmList<UserDB> mUserRealmList;
    private RealmList<GroupDB> mGroupRealmList;
    private RealmList<GroupDB> mParentGroupRealmList;
    /**
     * Schools, districts, subject and publisher communities and parent schools all use
     * CommunityDB. In this class, only the field a community sits in tells its kind apart.
     */
    private RealmList<CommunityDB> mSchoolRealmList;
    private RealmList<CommunityDB> mPublicSchoolRealmList;
    private RealmList<CommunityDB> mDistrictRealmList;
    private RealmList<CommunityDB> mPublicDistrictRealmList;
    private RealmList<CommunityDB> mSubjectCommunityRealmList;
    private RealmList<CommunityDB> mPublisherCommunityRealmList;
    private RealmList<TopicDB> mTopicRealmList;

    private RealmList<CommunityDB> mParentSchoolRealmList;

    /**
     * Realm needs this public no-argument constructor. An instance made with it has every list
     * null, not empty.
     */
    public RecipientListDB() {

    }

    /**
     * The parameter order matches the argument order of AppRecipientLists.toAppRecipientList in
     * toRecipientList, with parent schools last. Keep the two in step when adding a list.
     */
    public RecipientListDB(
            RealmList<UserDB> pUserList,
            RealmList<GroupDB> pGroupList,
            RealmList<GroupDB> pParentGroups,
            RealmList<CommunityDB> pSchoolList,
            RealmList<CommunityDB> pPublicSchoolList,
            RealmList<CommunityDB> pDistrictList,
            RealmList<CommunityDB> pPublicDistrictList,
            RealmList<CommunityDB> pSubjectCommunityList,
            RealmList<CommunityDB> pPublisherCommunityList,
            RealmList<TopicDB> pTopicList,
            RealmList<CommunityDB> pParentSchools
    ) {
        // Each non-null argument is copied into a fresh RealmList, so the caller's list object is
        // not kept, though the elements are the same objects. A null argument leaves its field
        // null. For example, passing two users and null for everything else gives an
        // mUserRealmList of size 2 and ten null fields.
        if (pUserList != null) {
            mUserRealmList = new RealmList<>();
            mUserRealmList.addAll(pUserList);
        }
        if (pGroupList != null) {
            mGroupRealmList = new RealmList<>();
            mGroupRealmList.addAll(pGroupList);
        }
        if (pParentGroups != null) {
            mParentGroupRealmList = new RealmList<>();
            mParentGroupRealmList.addAll(pParentGroups);
        }
        if (pSchoolList != null) {
            mSchoolRealmList = new RealmList<>();
            mSchoolRealmList.addAll(pSchoolList);
        }
        if (pPublicSchoolList != null) {
            mPublicSchoolRealmList = new RealmList<>();
            mPublicSchoolRealmList.addAll(pPublicSchoolList);
        }
        if (pDistrictList != null) {
            mDistrictRealmList = new RealmList<>();
            mDistrictRealmList.addAll(pDistrictList);
        }
        if (pPublicDistrictList != null) {
            mPublicDistrictRealmList = new RealmList<>();
            mPublicDistrictRealmList.addAll(pPublicDistrictList);
        }
        if (pSubjectCommunityList != null) {
            mSubjectCommunityRealmList = new RealmList<>();
            mSubjectCommunityRealmList.addAll(pSubjectCommunityList);
        }
        if (pPublisherCommunityList != null) {
            mPublisherCommunityRealmList = new RealmList<>();
            mPublisherCommunityRealmList.addAll(pPublisherCommunityList);
        }
        if (pTopicList != null) {
            mTopicRealmList = new RealmList<>();
            mTopicRealmList.addAll(pTopicList);
        }
        if (pParentSchools != null) {
            mParentSchoolRealmList = new RealmList<>();
            mParentSchoolRealmList.addAll(pParentSchools);
        }
    }

    public RealmList<UserDB> getUserRealmList() {
        return mUserRealmList;
    }

    /**
     * Unlike the constructor, the setters store the given list itself, so later changes to that
     * list are visible through this record.
     */
    public void setUserRealmList(RealmList<UserDB> pUserRealmList) {
        mUserRealmList = pUserRealmList;
    }

    public RealmList<GroupDB> getGroupRealmList() {
        return mGroupRealmList;
    }

    public void setGroupRealmList(RealmList<GroupDB> pGroupRealmList) {
        mGroupRealmList = pGroupRealmList;
    }

    public RealmList<GroupDB> getParentGroupRealmList() {
        return mParentGroupRealmList;
    }

    public void setParentGroupRealmList(RealmList<GroupDB> pParentGroupRealmList) {
        mParentGroupRealmList = pParentGroupRealmList;
    }

    public RealmList<CommunityDB> getSchoolRealmList() {
        return mSchoolRealmList;
    }

    public void setSchoolRealmList(RealmList<CommunityDB> pSchoolRealmList) {
        mSchoolRealmList = pSchoolRealmList;
    }

    public RealmList<CommunityDB> getPublicSchoolRealmList() {
        return mPublicSchoolRealmList;
    }

    public void setPublicSchoolRealmList(RealmList<CommunityDB> pPublicSchoolRealmList) {
        mPublicSchoolRealmList = pPublicSchoolRealmList;
    }

    public RealmList<CommunityDB> getDistrictRealmList() {
        return mDistrictRealmList;
    }

    public void setDistrictRealmList(RealmList<CommunityDB> pDistrictRealmList) {
        mDistrictRealmList = pDistrictRealmList;
    }

    public RealmList<CommunityDB> getPublicDistrictRealmList() {
        return mPublicDistrictRealmList;
    }

    public void setPublicDistrictRealmList(RealmList<CommunityDB> pPublicDistrictRealmList) {
        mPublicDistrictRealmList = pPublicDistrictRealmList;
    }

    public RealmList<CommunityDB> getSubjectCommunityRealmList() {
        return mSubjectCommunityRealmList;
    }

    public void setSubjectCommunityRealmList(RealmList<CommunityDB> pSubjectCommunityRealmList) {
        mSubjectCommunityRealmList = pSubjectCommunityRealmList;
    }

    public RealmList<CommunityDB> getPublisherCommunityRealmList() {
        return mPublisherCommunityRealmList;
    }

    public void setPublisherCommunityRealmList(RealmList<CommunityDB> pPublisherCommunityRealmList) {
        mPublisherCommunityRealmList = pPublisherCommunityRealmList;
    }

    public RealmList<TopicDB> getTopicRealmList() {
        return mTopicRealmList;
    }

    public void setTopicRealmList(RealmList<TopicDB> pTopicRealmList) {
        mTopicRealmList = pTopicRealmList;
    }

    public RealmList<CommunityDB> getParentSchoolRealmList() {
        return mParentSchoolRealmList;
    }

    public void setParentSchoolRealmList(RealmList<CommunityDB> pParentSchoolRealmList) {
        mParentSchoolRealmList = pParentSchoolRealmList;
    }

    /**
     * A null record gives null. Every stored list, including a null one, goes through its
     * converter: users through UserDB.toUserList, both group lists through GroupDB.toGroups, all
     * seven community lists through CommunityDB.toCommunities, and topics through
     * TopicDB.toTopics. Only argument position ties each converted list to its role, so swapping
     * two community lines would still compile but would mix up the kinds.
     */
    public static RecipientList toRecipientList(RecipientListDB pRecipientListDB) {
        RecipientList recipientList;

        if (pRecipientListDB == null) {
            recipientList = null;
        } else {
            recipientList = AppRecipientLists.toAppRecipientList(UserDB.toUserList(pRecipientListDB.getUserRealmList()),
                    GroupDB.toGroups(pRecipientListDB.getGroupRealmList()),
                    GroupDB.toGroups(pRecipientListDB.getParentGroupRealmList()),
                    CommunityDB.toCommunities(pRecipientListDB.getSchoolRealmList()),
                    CommunityDB.toCommunities(pRecipientListDB.getPublicSchoolRealmList()),
                    CommunityDB.toCommunities(pRecipientListDB.getDistrictRealmList()),
                    CommunityDB.toCommunities(pRecipientListDB.getPublicDistrictRealmList()),
                    CommunityDB.toCommunities(pRecipientListDB.getSubjectCommunityRealmList()),
                    CommunityDB.toCommunities(pRecipientListDB.getPublisherCommunityRealmList()),
                    TopicDB.toTopics(pRecipientListDB.getTopicRealmList()),
                    CommunityDB.toCommunities(pRecipientListDB.getParentSchoolRealmList())
            );
        }

        return recipientList;
    }
}
