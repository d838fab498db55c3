/*
 * Groups a post's stored attachments into five Realm lists: files, links, embeds, quiz contents
 * and assignments. The constructor starts every list empty. toAttachmentsSet turns each list into
 * model objects through the matching DB class's converter and gathers them all into one list. It
 * then wraps that list in an AttachmentsSet, returning null when the set itself is null.
 */
package com.edmodo.androidlibrary.datastructure.realm;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class AttachmentsSetDB extends RealmObject {

    /**
     * Each list holds only one attachment kind, so order is kept within a kind, not across kinds.
     */
    private RealmList<FileDB> mFileDBs;
    private RealmList<LinkDB> mLinkDBs;
    private RealmList<EmbedDB> mEmbedDBs;
    private RealmList<QuizContentDB> mQuizContentDBs;
    private RealmList<AssignmentDB> mAssignmentDBs;

    /**
     * Creating all five lists here lets toAttachmentsSet call size() on each of them without a
     * null check, as long as no setter replaces a list with null.
     */
    public AttachmentsSetDB() {
        mFileDBs = new RealmList<FileDB>();
        mLinkDBs = new RealmList<LinkDB>();
        mEmbedDBs = new RealmList<EmbedDB>();
        mQuizContentDBs = new RealmList<QuizContentDB>();
        mAssignmentDBs = new RealmList<AssignmentDB>();
    }

    public RealmList<FileDB> getFileDBs() {
        return mFileDBs;
    }

    public void setFileDBs(RealmList<FileDB> fileDBs) {
        this.mFileDBs = fileDBs;
    }

    public RealmList<LinkDB> getLinkDBs() {
        return mLinkDBs;
    }

    public void setLinkDBs(RealmList<LinkDB> linkDBs) {
        this.mLinkDBs = linkDBs;
    }

    public RealmList<EmbedDB> getEmbedDBs() {
        return mEmbedDBs;
    }

    public void setEmbedDBs(RealmList<EmbedDB> embedDBs) {
        this.mEmbedDBs = embedDBs;
    }

    public RealmList<QuizContentDB> getQuizContentDBs() {
        return mQuizContentDBs;
    }

    public void setQuizContentDBs(RealmList<QuizContentDB> quizContentDBs) {
        this.mQuizContentDBs = quizContentDBs;
    }

    public RealmList<AssignmentDB> getAssignmentDBs() {
        return mAssignmentDBs;
    }

    public void setAssignmentDBs(RealmList<AssignmentDB> assignmentDBs) {
        this.mAssignmentDBs = assignmentDBs;
    }

    /**
     * The combined list holds files first, then links, embeds, quiz contents and assignments; e.g.
     * 2 files and 1 link give indices 0–1 for files and 2 for the link.
     */
    public static AttachmentsSet toAttachmentsSet(AttachmentsSetDB attachmentsSetDB) {
        if (attachmentsSetDB == null) {
            return null;
        } else {
            // The element type is Attachable, so each converter's results are added with addAll as
            // they come back.
            List<Attachable> attachables = new ArrayList<Attachable>();
            List<File> files = FileDB.toFiles(attachmentsSetDB.getFileDBs());
            attachables.addAll(files);

            List<Link> links = LinkDB.toLinks(attachmentsSetDB.getLinkDBs());
            attachables.addAll(links);

            List<Embed> embeds = EmbedDB.toEmbeds(attachmentsSetDB.getEmbedDBs());
            attachables.addAll(embeds);

            // Quiz contents are the app's QuizContent, no Attachable of this library: the list
            // carries them as plain objects (AttachmentsSet sorts them out by their class).
            attachables.addAll((List) QuizContentDB.toQuizContents(
                    attachmentsSetDB.getQuizContentDBs()));

            // Assignments come last; their converter result is added with no cast, unlike the quiz
            // contents.
            attachables.addAll(AssignmentDB.toAssignments(
                    attachmentsSetDB.getAssignmentDBs()));

            // An empty set still produces an AttachmentsSet, built over an empty list.
            return new AttachmentsSet(attachables);
        }
    }
}
