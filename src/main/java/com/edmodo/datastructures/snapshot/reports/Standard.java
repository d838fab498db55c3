/*
 * A standard with its id, category, section, statement code and HTML statement, plus two fixed
 * flags, a settable suggested flag and an optional StandardPerformance attached after
 * construction. Equality and hashing use the id alone, so standards with the same id are
 * interchangeable in sets and maps. It is parcelled field by field. The nested comparator orders
 * standards by the share of students counted as meeting in their attached performance.
 */
package com.edmodo.datastructures.snapshot.reports;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import com.edmodo.app.util.StringUtil;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.datastructures.IDable;
import com.edmodo.datastructures.snapshot.maker.StandardPerformance;

import java.util.Comparator;

public class Standard implements Parcelable, IDable {

    public static final Creator<Standard> CREATOR = new Creator<Standard>() {

        @Override
        public Standard createFromParcel(Parcel in) {
            return new Standard(in);
        }

        @Override
        public Standard[] newArray(int size) {
            return new Standard[size];
        }
    };

    private final int mId;
    private final String mCategory;
    private final String mSection;
    private final String mStatementCode;
    private final String mStatementHtml;
    private final boolean mHasComponents;
    private final boolean mHasEnoughQuestions;

    /**
     * No constructor sets this field. It stays null until setPerformance is called, and the
     * comparator treats null as a share of 0.0.
     */
    private StandardPerformance mPerformance;
    private boolean mIsSuggested;

    /**
     * Delegates with suggested set to false.
     */
    public Standard(int id, String category, String section, String statementCode, String statementHtml,
                    boolean hasComponents, boolean hasEnoughQuestions) {

        this(id, category, section, statementCode, statementHtml, hasComponents, hasEnoughQuestions, false);
    }

    public Standard(int id, String category, String section, String statementCode, String statementHtml,
                    boolean hasComponents, boolean hasEnoughQuestions, boolean isSuggested) {

        mId = id;
        mCategory = category;
        mSection = section;
        mStatementCode = statementCode;
        mStatementHtml = statementHtml;
        mHasComponents = hasComponents;
        mHasEnoughQuestions = hasEnoughQuestions;

        mIsSuggested = isSuggested;
    }

    /**
     * Booleans travel as ints through TypeUtil, and the performance sits between the two flag
     * groups, so the read order here must match writeToParcel item for item. The
     * StandardPerformance class loader is passed so that readParcelable can find that class.
     */
    private Standard(Parcel in) {
        mId = in.readInt();
        mCategory = in.readString();
        mSection = in.readString();
        mStatementCode = in.readString();
        mStatementHtml = in.readString();
        mHasComponents = TypeUtil.toBoolean(in.readInt());
        mHasEnoughQuestions = TypeUtil.toBoolean(in.readInt());
        mPerformance = in.readParcelable(StandardPerformance.class.getClassLoader());

        mIsSuggested = TypeUtil.toBoolean(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mCategory);
        out.writeString(mSection);
        out.writeString(mStatementCode);
        out.writeString(mStatementHtml);
        out.writeInt(TypeUtil.toInt(mHasComponents));
        out.writeInt(TypeUtil.toInt(mHasEnoughQuestions));
        out.writeParcelable(mPerformance, flags);

        out.writeInt(TypeUtil.toInt(mIsSuggested));
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Compares ids only and ignores every other field. hashCode returns the same id, so the two
     * methods stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof Standard) && (((Standard) o).getId() == mId);
    }

    @Override
    public int hashCode() {
        return mId;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getSection() {
        return mSection;
    }

    public String getStatementCode() {
        return mStatementCode;
    }

    /**
     * Converts the stored HTML on every call; this object caches nothing.
     */
    public Spanned getStatementHtml() {
        return StringUtil.fromHtml(mStatementHtml);
    }

    public boolean hasComponents() {
        return mHasComponents;
    }

    public boolean hasEnoughQuestions() {
        return mHasEnoughQuestions;
    }

    public void setSuggested(boolean isSuggested) {
        mIsSuggested = isSuggested;
    }

    public boolean isSuggested() {
        return mIsSuggested;
    }

    public void setPerformance(StandardPerformance performance) {
        mPerformance = performance;
    }

    public StandardPerformance getPerformance() {
        return mPerformance;
    }

    /**
     * Searches the raw statement code and the raw HTML source, so markup text inside the HTML can
     * also produce a match.
     */
    public boolean containsTerm(String s) {
        return StringUtil.containsIgnoreCase(mStatementCode, s) ||
                StringUtil.containsIgnoreCase(mStatementHtml, s);

    }

    /**
     * Orders standards by ascending meets ratio, taken from their performance.
     */
    public static class StandardComparator implements Comparator<Standard> {

        @Override
        public int compare(Standard standard1, Standard standard2) {
            StandardPerformance performance1 = standard1.getPerformance();
            int performance1Total = (performance1 == null) ? 0 : performance1.getTotalCount();
            // A missing performance or a total of zero gives 0.0 before any division, which avoids
            // dividing by zero. For example, 3 meets out of 4 gives 0.75 and 1 out of 2 gives 0.5.
            // Comparing the first standard to the second then returns 1, so the second sorts
            // first.
            double  performance1MeetsPercent = (performance1Total == 0) ? 0.0 : (performance1.getMeetsCount() * 1.0 / performance1Total);

            StandardPerformance performance2 = standard2.getPerformance();
            int performance2Total = (performance2 == null) ? 0 : performance2.getTotalCount();
            double  performance2MeetsPercent = (performance2Total == 0) ? 0.0 : (performance2.getMeetsCount() * 1.0 / performance2Total);

            return (performance1MeetsPercent < performance2MeetsPercent) ? -1 :
                    (performance1MeetsPercent > performance2MeetsPercent) ? 1 : 0;
        }
    }
}
