/*
 * Loads stream items, groups and communities from the local Realm database on an AsyncTask
 * background thread and hands the results to callbacks in onPostExecute. For groups and
 * communities, cached rows are reported first when there are any. A network request follows, and
 * on success it replaces every stored row of that type in one transaction before calling the same
 * callback again. Communities are fetched page by page through the recursive
 * getCommunitiesRequest, which fills one shared list until a page comes back empty. Each step
 * opens its own Realm instance and closes it before finishing.
 */
package com.edmodo.datastructures;

import android.os.AsyncTask;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.datastructure.CommunityDB;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.GroupDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.StreamItemDB;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.network.get.GetCommunitiesRequest;
import com.edmodo.network.get.GetGroupsRequest;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every method is static and each call builds its own AsyncTask, so calls share nothing except the
 * Realm database.
 */
public class EdmodoRealmStore {

    /**
     * Load stream items for the given user, page and filter type from DB and pass them to
     * the callback
     */
    public static void loadStreamItems(final NetworkCallback<List<StreamItem>> callback,
            final long userID, final int pageNumber, final int filterType) {
        // The Realm query runs in doInBackground, off the main thread, and onPostExecute passes
        // the list to the callback on the main thread. This method never uses the network.
        new AsyncTask<Void, Void, List<StreamItem>>() {

            @Override
            protected List<StreamItem> doInBackground(Void... params) {
                Realm realm = Realm.getDefaultInstance();
                // A row matches only when the user id, page and filter type are all equal. The
                // field names are strings and must match the StreamItemDB field names exactly.
                RealmResults<StreamItemDB> streamItemDBs = realm.where(StreamItemDB.class)
                        .equalTo("mUserId", userID)
                        .equalTo("mPage", pageNumber)
                        .equalTo("mType", filterType)
                        .findAll();

                // The results are converted to plain StreamItem objects before realm.close(),
                // because Realm-managed results cannot be read once their instance is closed.
                List<StreamItem> streamItems = StreamItemDB.toStreamItems(streamItemDBs);

                realm.close();

                return streamItems;
            }

            @Override
            protected void onPostExecute(List<StreamItem> streamItems) {
                // onSuccess is called even when the list is empty, and this method has no error
                // path.
                super.onPostExecute(streamItems);

                // Call the callback
                callback.onSuccess(streamItems);
            }
        }.execute();
    }

    /**
     * Load current user's groups. After loading the items from DB, retrieve the groups from the
     * network, replace the current items in DB and call the callback again with the downloaded
     * groups
     */
    public static void loadCurrentUserGroups(final NetworkCallback<List<Group>> callback) {
        new AsyncTask<Void, Void, List<Group>>() {

            @Override
            protected List<Group> doInBackground(Void... params) {
                Realm realm = Realm.getDefaultInstance();

                RealmResults<GroupDB> groupDBs = realm.where(GroupDB.class).findAll();
                List<Group> groups = new ArrayList<>();
                // Each GroupDB row is copied to a Group while the instance is still open, for the
                // same reason as in loadStreamItems.
                for (GroupDB groupDB : groupDBs) {
                    groups.add(GroupDB.toGroup(groupDB));
                }

                realm.close();

                return groups;
            }

            @Override
            protected void onPostExecute(List<Group> groups) {
                super.onPostExecute(groups);

                // An empty cache skips this first call. The callback therefore gets onSuccess once
                // or twice: the cached groups first if there are any, then the downloaded ones. An
                // onError can still follow a cached onSuccess.
                if(!groups.isEmpty()) {
                    callback.onSuccess(groups);
                }
                // The request is built only after the cached result has been delivered, so cached
                // data reaches the caller before any network result.
                GetGroupsRequest getGroupsRequest = new GetGroupsRequest(
                        new NetworkCallback<List<Group>>() {
                    @Override
                    public void onSuccess(final List<Group> downloadedGroups) {
                        // A null or empty download leaves the stored groups as they were, yet the
                        // callback below still receives that null or empty list.
                        if(downloadedGroups != null && !downloadedGroups.isEmpty()) {
                            // Store groups in RealmDB
                            Realm realmDownload = Realm.getDefaultInstance();
                            // Deleting and reinserting inside one transaction means the stored
                            // groups are replaced all at once on commit.
                            realmDownload.beginTransaction();

                            // Delete the old groups before adding new ones
                            realmDownload.delete(GroupDB.class);

                            for (Group group : downloadedGroups) {
                                realmDownload.copyToRealm(GroupDB.fromGroup(group));
                            }

                            realmDownload.commitTransaction();
                            realmDownload.close();
                        }

                        // Update the callback
                        callback.onSuccess(downloadedGroups);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        callback.onError(error);
                    }
                });
                // Nothing is sent until the request is queued.
                getGroupsRequest.addToQueue();

            }
        }.execute();
    }

    /**
     * Load current user's communities. After loading the items from DB, retrieve all pages of
     * communities from the network, replace the current items in DB and call the callback again
     * with the downloaded communities
     */
    public static void loadCurrentUserCommunities(final NetworkCallbackWithHeaders<List<Community>>
                                                          callback) {
        new AsyncTask<Void, Void, List<Community>>() {

            @Override
            protected List<Community> doInBackground(Void... params) {
                Realm realm = Realm.getDefaultInstance();

                RealmResults<CommunityDB> communityDBs = realm.where(CommunityDB.class).findAll();
                List<Community> communities = new ArrayList<>();
                for(CommunityDB communityDB : communityDBs) {
                    communities.add(CommunityDB.toCommunity(communityDB));
                }

                realm.close();

                return communities;
            }

            @Override
            protected void onPostExecute(List<Community> communities) {
                super.onPostExecute(communities);

                // The same cache-first rule as for groups applies: an empty cache means there is
                // no first onSuccess.
                if(!communities.isEmpty()) {
                    callback.onSuccess(communities, null);
                }

                // Request the pages of communities one after another, collecting them in
                // downloadedCommunities
                final List<Community> downloadedCommunities = new ArrayList<>();
                // The chain starts at page 1. This callback runs once, either after the last page
                // or on the first error.
                getCommunitiesRequest(1, downloadedCommunities,
                        new NetworkCallbackWithHeaders<List<Community>>() {
                            @Override
                            public void onSuccess(List<Community> communities,
                                                  Map<String, String> headers) {
                                // The communities argument here is always null, because
                                // getCommunitiesRequest finishes with onSuccess(null, null). The
                                // collected pages are read from downloadedCommunities instead.
                                // When no page had items, the stored communities are left
                                // untouched.
                                if (!downloadedCommunities.isEmpty()) {
                                    // Store communities in RealmDB
                                    Realm realmDownload = Realm.getDefaultInstance();
                                    realmDownload.beginTransaction();

                                    // Delete the old communities before adding new ones
                                    realmDownload.delete(CommunityDB.class);

                                    for (Community community : downloadedCommunities) {
                                        realmDownload.copyToRealm(CommunityDB.fromCommunity(
                                                community));
                                    }

                                    realmDownload.commitTransaction();
                                    realmDownload.close();
                                }

                                // Callback with the new list
                                callback.onSuccess(downloadedCommunities, null);
                            }

                            @Override
                            public void onError(NetworkError error) {
                                // An error on any page drops the pages collected so far and leaves
                                // the stored communities unchanged.
                                callback.onError(error);
                            }
                        }
                );
            }
        }.execute();
    }

    /**
     * Requests one page of the current user's communities and recurses. A non-empty page is
     * appended to downloadedCommunities, and page + 1 is requested only after that response
     * arrives. An empty page ends the chain. For example, if pages 1 and 2 return 20 and 5 items
     * and page 3 returns none, three requests run in sequence, the list holds 25 items, and
     * callback.onSuccess(null, null) fires once.
     */
    private static void getCommunitiesRequest(final int page,
                                              final List<Community> downloadedCommunities,
                                              final NetworkCallbackWithHeaders<List<Community>>
                                                      callback) {
        GetCommunitiesRequest getCommunitiesRequest = new GetCommunitiesRequest(
                new NetworkCallbackWithHeaders<List<Community>>() {
                    @Override
                    public void onSuccess(List<Community> communities, Map<String, String> headers) {
                        if (!communities.isEmpty()) {
                            downloadedCommunities.addAll(communities);
                            getCommunitiesRequest(page + 1, downloadedCommunities, callback);
                        } else {
                            callback.onSuccess(null, null);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        callback.onError(error);
                    }
                }, Session.getCurrentUserId(), page);
        getCommunitiesRequest.addToQueue();

    }
}
