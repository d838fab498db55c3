/*
 * Fills in a post's snapshot block, or hides the block when the post is not a SNAPSHOT. For a
 * snapshot it sets the title, the due date and the description, which goes into a TextView the
 * caller passes in. It then branches on the current user's role. Students see a warning or
 * new-snapshot status and a take or completed button. Teachers see the turned-in count, the
 * standards and a see-results button. Button clicks show a progress indicator and post an event
 * carrying mSnapshot on EventBus, leaving the rest of the work to whoever subscribes.
 */
package com.edmodo.postsstream;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.EventBus;
import com.edmodo.Session;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.datastructures.postsstream.SnapshotPost;
import com.edmodo.util.ArrayUtil;
import com.edmodo.util.lang.DateUtil;
import com.edmodo.app.util.StringUtil;
import com.edmodo.util.system.DeviceUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

public class PostSnapshotViewHolder {

    /**
     * These colors are looked up once, when the class is first loaded, and are shared by every
     * holder.
     */
    private static final int PRIMARY_TEXT_COLOR = Edmodo.getColorById(R.color.primary_text);
    private static final int LIGHT_BLUE_COLOR = Edmodo.getColorById(R.color.blue3);
    private static final int PINK_COLOR = Edmodo.getColorById(R.color.red2);

    // ------------------
    // - Event classes
    // ------------------

    public static final class SeeReportClickEvent {

        private final SnapshotPost mSnapshot;

        public SeeReportClickEvent(SnapshotPost snapshot) {
            mSnapshot = snapshot;
        }

        public SnapshotPost getSnapshot() {
            return mSnapshot;
        }
    }

    public static final class TakeSnapshotClickEvent {

        private final SnapshotPost mSnapshot;

        public TakeSnapshotClickEvent(SnapshotPost snapshot) {
            mSnapshot = snapshot;
        }

        public SnapshotPost getSnapshot() {
            return mSnapshot;
        }
    }

    /**
     * Holds the snapshot from the latest setSnapshotView call; the click listeners read this field
     * when clicked, so a reused holder sends its current snapshot.
     */
    private SnapshotPost mSnapshot;

    // View references
    private final View mRootView;
    private final TextView mStatusTextView;
    private final ViewGroup mTextContainer;
    private final TextView mTitleTextView;
    private final TextView mStandardsTextView;
    private final TextView mDueDateTextView;
    private final ProgressTextButton mSnapshotButton;

    public PostSnapshotViewHolder(View snapshotView) {
        mRootView = snapshotView;

        mStatusTextView = (TextView)mRootView.findViewById(R.id.snapshot_status_text_view);
        mTextContainer = (ViewGroup)mRootView.findViewById(R.id.snapshot_text_container);
        mTitleTextView = (TextView)mRootView.findViewById(R.id.snapshot_title_text_view);
        mStandardsTextView = (TextView)mRootView.findViewById(R.id.snapshot_standards_text_view);
        mDueDateTextView = (TextView)mRootView.findViewById(R.id.snapshot_due_date_text_view);
        mSnapshotButton = (ProgressTextButton)mRootView.findViewById(R.id.snapshot_post_stream_button);
    }

    /**
     * Called again each time the holder is bound to a post, so every branch resets the state that
     * another post may have left behind.
     */
    public void setSnapshotView(Post post, TextView previewTextView) {
        if (post.getType() != Post.PostType.SNAPSHOT) {
            mRootView.setVisibility(View.GONE);

        } else {
            mRootView.setVisibility(View.VISIBLE);

            // The cast relies on every post typed SNAPSHOT being a SnapshotPost.
            SnapshotPost snapshot = (SnapshotPost)post;
            mSnapshot = snapshot;

            // Title
            String title = snapshot.getTitle();
            // Only the title part of the formatted string is colored with the primary text color;
            // the rest keeps the view's own color.
            SpannableString titleSpanStr = Edmodo.getSpannableStringById(R.string.title_x, title);
            StringUtil.setColorSpan(titleSpanStr, title, PRIMARY_TEXT_COLOR);
            mTitleTextView.setText(titleSpanStr);

            // Due date
            initDueDateTextView(mDueDateTextView, snapshot.getDueDate());

            // Description
            previewTextView.setText(snapshot.getDescription());

            // Student or teacher view
            if (Session.getCurrentUser().isStudent()) {
                initSnapshotViewForStudent(snapshot);
            } else {
                initSnapshotViewForTeacher(snapshot);
            }
        }
    }

    private void initSnapshotViewForStudent(SnapshotPost snapshot) {
        // Status view
        if (snapshot.isWarning()) {
            mStatusTextView.setTextColor(PINK_COLOR);
            mStatusTextView.setText(Edmodo.getHtmlStringById(R.string.dont_miss));
            setCompoundDrawable(mStatusTextView, R.drawable.snapshot_dont_miss);

        } else {
            mStatusTextView.setTextColor(LIGHT_BLUE_COLOR);
            mStatusTextView.setText(Edmodo.getHtmlStringById(R.string.new_snapshot));
            setCompoundDrawable(mStatusTextView, R.drawable.snapshot_new_snapshot);
        }

        // Hide 'Standards' text view if a student
        mTextContainer.removeView(mStandardsTextView);

        // Take snapshot button / snapshot completed button
        mSnapshotButton.showProgressIndicator(false);
        // The progress indicator was cleared just above. In the completed branch the button is
        // disabled but keeps any click listener from an earlier bind, so a disabled state is what
        // stops a second take.
        if (snapshot.hasCurrentStudentTakenSnapshot()) {
            mSnapshotButton.setEnabled(false);
            mSnapshotButton.setText(R.string.snapshot_completed);

        } else {
            mSnapshotButton.setEnabled(true);
            mSnapshotButton.setText(R.string.take_this_snapshot);
            mSnapshotButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner stays on until the holder is bound again, which resets it.
                    mSnapshotButton.showProgressIndicator(true);
                    EventBus.post(new TakeSnapshotClickEvent(mSnapshot));
                }
            });
        }
    }

    private void initSnapshotViewForTeacher(SnapshotPost snapshot) {
        // Status
        String completedCountStr = String.valueOf(snapshot.getCompletedCount());
        // The 2x size span covers the first completedCountStr.length() characters. For a count of
        // 12 that is characters 0 to 2, which is the number only when the formatted text begins
        // with it.
        SpannableString completedTextSpanStr = Edmodo.getHtmlSpannableStringById(
                R.string.x_students_turned_in, completedCountStr);
        RelativeSizeSpan boldRelSizeSpan = new RelativeSizeSpan(2.0f);
        completedTextSpanStr.setSpan(boldRelSizeSpan, 0, completedCountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mStatusTextView.setTextColor(PRIMARY_TEXT_COLOR);
        mStatusTextView.setText(completedTextSpanStr);
        // Clears the status icon the student path may have set on this reused view.
        mStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Standards
        initStandardsTextView(mStandardsTextView, snapshot.getStandards());

        // Take snapshot button / see report button
        mSnapshotButton.showProgressIndicator(false);
        // Re-enabled because the student path disables the button once a snapshot is completed.
        mSnapshotButton.setEnabled(true);
        mSnapshotButton.setText(R.string.see_results);
        mSnapshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSnapshotButton.showProgressIndicator(true);
                EventBus.post(new SeeReportClickEvent(mSnapshot));
            }
        });
    }

    /**
     * On a normal-size screen in portrait the icon goes to the left of the text; in every other
     * case it goes above the text.
     */
    private static void setCompoundDrawable(TextView textView, int id) {
        if (DeviceUtil.isScreenSizeNormal() && DeviceUtil.isOrientationPortrait()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);

        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
        }
    }

    private static void initDueDateTextView(TextView dueDateTextView, Date dueDate) {
        // The formatted date is both inserted into the due_on_x string and used to find the part
        // of that string to color.
        String dueDateString = DateUtil.formatStandard(dueDate);

        // Color the due date text
        SpannableString dueDateSpanStr =
                Edmodo.getSpannableStringById(R.string.due_on_x, dueDateString);
        StringUtil.setColorSpan(dueDateSpanStr, dueDateString, PRIMARY_TEXT_COLOR);

        dueDateTextView.setText(dueDateSpanStr);
    }

    private static void initStandardsTextView(TextView standardsTextView, String[] standards) {
        // The same joined text is inserted into the standards_x string and then located again so
        // that only the list is colored.
        String standardsText = ArrayUtil.toCommaDelimitedStringWithSpace(standards);
        SpannableString standardsSpanStr =
                Edmodo.getSpannableStringById(R.string.standards_x, standardsText);
        StringUtil.setColorSpan(standardsSpanStr, standardsText, PRIMARY_TEXT_COLOR);
        standardsTextView.setText(standardsSpanStr);
    }
}
