/*
 * Shows one cached assignment: the id comes from the launching intent, and for a positive id the
 * assignment row and then its post are read from the content provider. The post, built through
 * PostFactory, supplies the title, teacher avatar and name, due date and description that fill the
 * layout's views.
 */
package com.seltadex.edmodo.assignments;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.BaseActivity;
import com.seltadex.edmodo.R;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.post.AssignmentPost;
import com.seltadex.edmodo.datastructures.post.PostFactory;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.EdUtils;

public class ReviewAssignmentActivity extends BaseActivity {

	public static final String EXTRA_ASSIGNMENT_ID = "assignment_id";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_assignment_activity);
		
		Intent intent = getIntent();
		// A missing extra gives 0, which the check below treats as no assignment, so the views
		// keep their layout defaults.
		int assignmentId = intent.getIntExtra(EXTRA_ASSIGNMENT_ID, 0);
		
		if (assignmentId > 0) {
			extractAssignmentFromCache(assignmentId);
		}
	}
	
	private void extractAssignmentFromCache(int assignmentId) {
		// Both start null so the finally block closes only the cursors actually queried, including
		// on the early return.
		Cursor assignmentCursor = null, postCursor = null;
		try {
			// Read Assignment data
			assignmentCursor = getContentResolver().query(DataProvider.Assignments.CONTENT_URI,
					DatabaseUtil.Projections.ASSIGNMENT_PROJECTION, "_id = " + assignmentId, null, null);
			// An id with no cached row leaves the screen empty.
			if (!assignmentCursor.moveToFirst()) {
				return;
			}
			// The assignment row only links to its post; every value shown on screen is read from
			// the post row.
			int postId = assignmentCursor.getInt(assignmentCursor.getColumnIndex("post_id"));

			// Read post
			postCursor = getContentResolver().query(DataProvider.Posts.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION,
					"_id = " + postId, null, null);
			postCursor.moveToFirst();
			// The cast requires PostFactory to return an AssignmentPost for a post linked from an
			// assignment row.
			AssignmentPost post = (AssignmentPost) PostFactory.getPost(postCursor, this);
			
			TextView txtTitle = (TextView) findViewById(R.id.txtAssignmentTitle);
			txtTitle.setText(post.getText());
			
			// Set the teacher image
			ImageView imgTecher = (ImageView) findViewById(R.id.imgTeacherAvatar);
			Bitmap userImage = post.getUser(this).getProfileImage();
			// Without a cached profile image, the bundled no_profile_image drawable is shown
			// instead.
			if (userImage != null) {
				imgTecher.setImageBitmap(userImage);
			} else {
				imgTecher.setImageBitmap(EdUtils.getImage(getResources(), R.drawable.no_profile_image));
			}
			
			TextView txtTecherName = (TextView) findViewById(R.id.txtTeacherName);
			txtTecherName.setText(post.getUser(this).getDisplayName());
			
			TextView txtDue = (TextView) findViewById(R.id.txtDue);
			// EdUtils turns the due date into text, which fills the placeholder of the localized
			// due string.
			String dateStr = String.format(getString(R.string.due), EdUtils.stringFromDueDate(post.getDueDate()));
			txtDue.setText(dateStr);
			
			TextView txtDescription = (TextView) findViewById(R.id.txtDescription);
			txtDescription.setText(post.getDescription());
		} finally {
			if (assignmentCursor != null) {
				assignmentCursor.close();
			}
			if (postCursor != null) {
				postCursor.close();
			}
		}
	}
	
}
