/*
 * Declares the Realm accessor pairs for a set of attachments grouped by kind: files, links, quiz
 * contents, assignments and embeds, each held in its own RealmList.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.EmbedDB;
import com.edmodo.androidlibrary.datastructure.realm.FileDB;
import com.edmodo.androidlibrary.datastructure.realm.LinkDB;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;

public interface AttachmentsSetDBRealmProxyInterface {
    /**
     * Each kind lives in a separate list, so a caller that wants every attachment of a set must
     * read all five lists.
     */
    public RealmList<FileDB> realmGet$mFileDBs();
    public void realmSet$mFileDBs(RealmList<FileDB> value);
    public RealmList<LinkDB> realmGet$mLinkDBs();
    public void realmSet$mLinkDBs(RealmList<LinkDB> value);
    public RealmList<QuizContentDB> realmGet$mQuizContentDBs();
    public void realmSet$mQuizContentDBs(RealmList<QuizContentDB> value);
    public RealmList<AssignmentDB> realmGet$mAssignmentDBs();
    public void realmSet$mAssignmentDBs(RealmList<AssignmentDB> value);
    public RealmList<EmbedDB> realmGet$mEmbedDBs();
    public void realmSet$mEmbedDBs(RealmList<EmbedDB> value);
}
