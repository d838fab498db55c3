/*
 * Stores a topic as a Realm object keyed by its numeric id. Stored lists convert back into Topic
 * objects that carry the same id and name.
 */
package com.edmodo.androidlibrary.datastructure.realm;

import com.edmodo.androidlibrary.datastructure.Topic;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.TopicDBRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class TopicDB extends RealmObject implements TopicDBRealmProxyInterface {

    /**
     * Realm requires primary key values to be unique within this class, so each id maps to a
     * single stored topic.
     */
    @PrimaryKey
    @Index
    private long mId;
    private String mName;

    public TopicDB() {
    }

    public TopicDB(long id, String name) {
        this.mId = id;
        this.mName = name;
    }

    /**
     * Getters and Setters
     */
    public long getId() {
        // Reads through the accessor rather than the field, so any override of realmGet$mId is
        // what callers see.
        return realmGet$mId();
    }

    public void setId(long id) {
        realmSet$mId(id);
    }

    public String getName() {
        return realmGet$mName();
    }

    public void setName(String name) {
        realmSet$mName(name);
    }


    /**
     * Converts RealmList of TopicDB to List of Topic
     */
    public static List<Topic> toTopics(RealmList<TopicDB> topicDBList){
        List<Topic> topicList = new ArrayList<>();

        //convert TopicDB list to Topic list
        for(TopicDB topicDB:topicDBList) {
            // Builds a new Topic for each entry from only the id and name. The result follows the
            // input order and holds no TopicDB instances.
            Topic topic = new Topic(topicDB.getId(), topicDB.getName());
            topicList.add(topic);
        }

        return topicList;
    }

    @Override
    public long realmGet$mId() {
        return mId;
    }

    @Override
    public String realmGet$mName() {
        return mName;
    }

    @Override
    public void realmSet$mId(long mId) {
        this.mId = mId;
    }

    @Override
    public void realmSet$mName(String mName) {
        this.mName = mName;
    }
}
