/*
 * Turns a JSON posts response into a list of Post objects. The outer parse finds the posts array,
 * either directly under "posts" or nested as posts.post, and hands each element to one PostParser.
 * PostParser reads the fields every post shares and gathers replies, files, links and embeds. It
 * then picks a builder subclass from the post type, sets the shared fields on it, and adds
 * type-specific data for assignments, polls and snapshots before calling build. Snapshot details
 * are not separate keys: they are a JSON object stored as a string in the post's text field, so
 * that field is parsed a second time.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.User;
import com.edmodo.datastructures.postsstream.AlertPost;
import com.edmodo.datastructures.postsstream.AssignmentPost;
import com.edmodo.datastructures.postsstream.NotePost;
import com.edmodo.datastructures.postsstream.PollAnswer;
import com.edmodo.datastructures.postsstream.PollPost;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.datastructures.postsstream.PostRecipient;
import com.edmodo.datastructures.postsstream.Reply;
import com.edmodo.datastructures.postsstream.SnapshotPost;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.util.lang.TypeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the whole response; returning ArrayList still satisfies the List<Post> type parameter of
 * the base parser.
 */
public class PostsParser extends JSONObjectParser<List<Post>> {

	private static final String POST = "post";
	private static final String POSTS = "posts";
	
	@Override
	public ArrayList<Post> parse(JSONObject json) throws JSONException {
		ArrayList<Post> posts = new ArrayList<Post>();

		JSONArray postsJsonArray = json.optJSONArray(POSTS);

        // Posts may also arrive wrapped in an object holding a "post" array
        if(postsJsonArray == null){
            // getJSONObject and getJSONArray throw JSONException when neither shape is present, so
            // a response with no posts key fails instead of giving an empty list.
            postsJsonArray = json.getJSONObject(POSTS).getJSONArray(POST);
        }

        // One PostParser is reused for every element, since it keeps no per-post state in fields.
        PostParser postParser = new PostParser();

		int postArrayLength = postsJsonArray.length();
		for (int i = 0; i < postArrayLength; i++) {
			// The result keeps the order of the JSON array.
			posts.add(postParser.parse(postsJsonArray.getJSONObject(i)));
		}

		return posts;
	}

	/**
	 * Parses a single post object into the matching Post subclass; the key constants name the
	 * fields it reads.
	 */
	public static class PostParser extends JSONObjectParser<Post> {

		private static final String ASSIGNMENT_ID = "assignment_id";
		private static final String COMMENT_LAST_UPDATED_TS = "comments_last_updated_ts";
		private static final String CREATED_AT = "created_at";
		private static final String DELETE_RIGHTS = "delete_rights";
		private static final String DESCRIPTION = "description";
		private static final String DUE_DATE_TS = "due_date_ts";
		private static final String GRADED_DATE = "graded_date";
		private static final String IS_TEACHER = "is_teacher";
		private static final String IS_TURNED_IN = "turned_in";
		private static final String LAST_GRADED_OR_TURNED_IN_DATE = "last_graded_or_turned_in_ts";
		private static final String POLL_READ_ONLY = "poll_read_only";
		private static final String POST_ID = "post_id";
		private static final String POST_LAST_UPDATED_TS = "last_updated_ts";
		private static final String POST_TIME_AGO = "post_time_ago";
		private static final String POST_TYPE = "post_type";
		private static final String REPLY_COUNT = "reply_count";
		private static final String REPLY_RIGHTS = "reply_rights";
		private static final String SCORE = "score";
		private static final String SUBMIT_RIGHTS = "submit_rights";
		private static final String TEXT = "text";
		private static final String TOTAL = "total";
		private static final String TURNED_IN_COUNT = "turned_in_count";

		@Override
		public Post parse(JSONObject json) throws JSONException {
			// Accepts either a bare post or one wrapped as {"post": {...}}; every read below uses
			// the unwrapped object.
			if(json.has(POST)){
				json = json.getJSONObject(POST);
			}
			
			int postId = json.getInt(POST_ID);
			
			String timeSinceCreationDescription = json.getString(POST_TIME_AGO);
			
			// The same text field is read again by addSnapshotDataToBuilder, which expects it to
			// hold a JSON object string for snapshot posts.
			String text = JsonUtil.getString(json, TEXT);
			
			Post.PostType type = Post.PostType.getPostTypeFromShortString(json.getString(POST_TYPE));
			
			// UserParser is handed the post object itself, so the author's fields are read from
			// the post's own keys.
			User user = new UserParser().parse(json);
			
			// created_at is a date string turned into milliseconds by Date.parse, while the two
			// update times are seconds since the epoch.
			Date createdDate = new Date(Date.parse(json.getString(CREATED_AT)));
			
			Date lastUpdatedPostDate = DateUtil.dateFromSecondsSinceEpoch(json.getLong(POST_LAST_UPDATED_TS));

			Date lastUpdatedCommentDate;
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// gives a null date instead of an exception.
			if (json.isNull(COMMENT_LAST_UPDATED_TS)) {
				lastUpdatedCommentDate = null;
			} else {
				lastUpdatedCommentDate = DateUtil.dateFromSecondsSinceEpoch(json.getLong(COMMENT_LAST_UPDATED_TS));
			}

			boolean hasSubmitRights = TypeUtil.convertFromSqlBoolean(json.getInt(SUBMIT_RIGHTS));
			
			boolean hasDeleteRights = TypeUtil.convertFromSqlBoolean(json.getInt(DELETE_RIGHTS));
			
			boolean hasReplyRights = TypeUtil.convertFromSqlBoolean(json.getInt(REPLY_RIGHTS));
			
			// optInt gives 0 when reply_count is missing or not numeric.
			int replyCount = json.optInt(REPLY_COUNT);

			List<PostRecipient> recipients = new PostRecipientsParser().parse(json);

            List<Reply> replies = new RepliesParser().parse(json);
            // Reversing makes the inline replies run opposite to the JSON order, e.g. JSON [r1,
            // r2, r3] becomes [r3, r2, r1].
            Collections.reverse(replies);
			Reply[]	repliesArray = null;

            // An empty reply list leaves repliesArray null rather than a zero-length array, unlike
            // files, links and embeds below.
            if(replies != null && replies.size() != 0){
                repliesArray = replies.toArray(new Reply[0]);
            }


			List<EdmodoFile> files =	parseFiles(json);
			EdmodoFile[] filesArray;

			// A null list from the sub-parser becomes an empty array, so setFiles is never handed
			// null; links and embeds follow the same rule.
			if (files == null) {
				filesArray = new EdmodoFile[0];
			} else {
				filesArray = files.toArray(new EdmodoFile[0]);
			}


			List<Link> links =			parseLinks(json);
			Link[] linksArray;

			if (links == null) {
				linksArray = new Link[0];
			} else {
				linksArray = links.toArray(new Link[0]);
			}


			List<Embed> embeds =			parseEmbeds(json);
			Embed[] embedsArray;

			if (embeds == null) {
				embedsArray = new Embed[0];
			} else {
				embedsArray = embeds.toArray(new Embed[0]);
			}

			Post.Builder builder;
			// Chooses the concrete builder from the post type; any type not listed falls back to a
			// note builder.
			switch (type) {
				case ASSIGNMENT:
					builder = new AssignmentPost.Builder();
					break;
				case NOTE:
					builder = new NotePost.Builder();
					break;
				case ALERT:
					builder = new AlertPost.Builder();
					break;
				case POLL:
					builder = new PollPost.Builder();
					break;

				case SNAPSHOT:
					builder = new SnapshotPost.Builder();
					break;
				default:
					builder = new NotePost.Builder();
					break;
			}

			// Shared fields go onto the base builder first. The casts below hold only because each
			// branch matches the builder the switch created for that type.
			builder.setId(postId)
				.setTimeSinceCreationDescription(timeSinceCreationDescription)
				.setText(text)
				.setUser(user)
				.setCreatedDate(createdDate)
				.setLastUpdatedPostDate(lastUpdatedPostDate)
				.setLastUpdatedCommentsDate(lastUpdatedCommentDate)
				.setRecipients(recipients)
				.setHasSubmitRights(hasSubmitRights)
				.setHasDeleteRights(hasDeleteRights)
				.setHasReplyRights(hasReplyRights)
				.setReplyCount(replyCount)
				.setFiles(filesArray)
				.setLinks(linksArray)
				.setEmbeds(embedsArray)
                .setInLineReplies(repliesArray);

			if (type == Post.PostType.ASSIGNMENT) {
				addAssignmentDataToBuilder((AssignmentPost.Builder) builder, json);
			} else if (type == Post.PostType.POLL) {
				addPollDataToBuilder((PollPost.Builder) builder, json);
			} else if (type == Post.PostType.SNAPSHOT) {
				addSnapshotDataToBuilder((SnapshotPost.Builder) builder, json);
			}

			return builder.build();
		}

		/**
		 * Re-parses the post's text as a JSON object. quiz_id, due_date and standards are required
		 * and throw when absent, while completed_ids and group_ids become empty arrays when
		 * missing.
		 */
		private void addSnapshotDataToBuilder(SnapshotPost.Builder builder, JSONObject json) throws JSONException {
			JSONObject snapshotJson = new JSONObject(json.getString(TEXT));

			String quizId = snapshotJson.getString("quiz_id");
			String title = JsonUtil.getString(snapshotJson, "title");
			String description = JsonUtil.getString(snapshotJson, "description");
			Date dueDate = DateUtil.dateFromSecondsSinceEpoch(snapshotJson.getLong("due_date"));
			// The index is shared by the three copy loops below.
			int i;

			JSONArray standardsJsonArray = snapshotJson.getJSONArray("standards");
			int standardsLength = standardsJsonArray.length();
			String[] standardsArray = new String[standardsLength];
			for (i = 0; i < standardsLength; i++) {
				standardsArray[i] = standardsJsonArray.getString(i);
			}

			JSONArray completedIdsJsonArray = snapshotJson.optJSONArray("completed_ids");
			int completedIdsLength;
			if (completedIdsJsonArray == null) {
				completedIdsLength = 0;
			} else {
				completedIdsLength = completedIdsJsonArray.length();
			}
			int[] completedIds = new int[completedIdsLength];
			for (i = 0; i < completedIdsLength; i++) {
				completedIds[i] = completedIdsJsonArray.getInt(i);
			}

			String iconType = JsonUtil.getString(snapshotJson, "icon_type");
			// Only the exact string "warning" sets the flag; any other value, or a null one, gives
			// false.
			boolean isWarning = "warning".equals(iconType);

			JSONArray groupIdsJSONArray = snapshotJson.optJSONArray("group_ids");
			int groupIdsLength;
			if (groupIdsJSONArray == null) {
				groupIdsLength = 0;
			} else {
				groupIdsLength = groupIdsJSONArray.length();
			}
			String[] groupIds = new String[groupIdsLength];
			for (i = 0; i < groupIdsLength; i++) {
				groupIds[i] = groupIdsJSONArray.getString(i);
			}

			String level = JsonUtil.getString(snapshotJson, "level");
			String subject = JsonUtil.getString(snapshotJson, "subject");

			builder.setQuizId(quizId)
					.setTitle(title)
					.setDescription(description)
					.setDueDate(dueDate)
					.setIsWarning(isWarning)
					.setStandards(standardsArray)
					.setCompletedIds(completedIds)
					.setGroupIds(groupIds)
					.setLevel(level)
					.setSubject(subject);
		}

		private void addPollDataToBuilder(PollPost.Builder builder, JSONObject json) throws JSONException {
			// poll_read_only is required and must be an int, or getInt throws.
			boolean isPollReadOnly = TypeUtil.convertFromSqlBoolean(json.getInt(POLL_READ_ONLY));

			List<PollAnswer> pollAnswers = parsePollAnswers(json);
			// Sizing the array to the list lets toArray fill and return this same array.
			PollAnswer[] pollAnswersArray = pollAnswers.toArray(new PollAnswer[pollAnswers.size()]);

			builder.setIsReadOnly(isPollReadOnly)
				.setPollAnswers(pollAnswersArray);
		}

		private void addAssignmentDataToBuilder(AssignmentPost.Builder builder, JSONObject json) throws JSONException {
			// assignment_id and turned_in_count default to 0 and score and total to the empty
			// string when absent, while due_date_ts, turned_in and is_teacher are required.
			int assignmentId = json.optInt(ASSIGNMENT_ID);

			String description;
			if (json.isNull(DESCRIPTION)) {
				description = null;
			} else {
				description = json.getString(DESCRIPTION);
			}

			Date dueDate = DateUtil.dateFromSecondsSinceEpoch(json.getLong(DUE_DATE_TS));

			boolean isTurnedIn = TypeUtil.convertFromSqlBoolean(json.getInt(IS_TURNED_IN));

			boolean isTeacher = TypeUtil.convertFromSqlBoolean(json.getInt(IS_TEACHER));

			int turnedInCount = json.optInt(TURNED_IN_COUNT);

			String score = json.optString(SCORE);

			String total = json.optString(TOTAL);

			Date gradedDate;
			if (json.isNull(GRADED_DATE)) {
				gradedDate = null;
			} else {
				gradedDate = DateUtil.dateFromSecondsSinceEpoch(json.getLong(GRADED_DATE));
			}

			Date date;
			// As with graded_date, a missing or JSON-null timestamp becomes a null date.
			if (json.isNull(LAST_GRADED_OR_TURNED_IN_DATE)) {
				date = null;
			} else {
				date = DateUtil.dateFromSecondsSinceEpoch(json.getLong(LAST_GRADED_OR_TURNED_IN_DATE));
			}

			builder.setAssignmentId(assignmentId)
				.setDescription(description)
				.setDueDate(dueDate)
				.setIsTurnedIn(isTurnedIn)
				.setIsTeacher(isTeacher)
				.setTurnedInCount(turnedInCount)
				.setScore(score)
				.setTotal(total)
				.setGradedDate(gradedDate)
				.setLastGradedOrTurnedIn(date);
		}

		/**
		 * Each helper creates a fresh sub-parser per call and gives it the whole post object, not
		 * a nested array.
		 */
		private static List<PollAnswer> parsePollAnswers(JSONObject json) throws JSONException{
			PollAnswersParser pollAnswersParser = new PollAnswersParser();
			return pollAnswersParser.parse(json);
		}

		private static List<EdmodoFile> parseFiles(JSONObject json) throws JSONException {
			FilesParser filesParser = new FilesParser();
			return filesParser.parse(json);
		}

		private static List<Link> parseLinks(JSONObject json) throws JSONException {
			LinksParser linksParser = new LinksParser();
			return linksParser.parse(json);
		}

		private static List<Embed> parseEmbeds(JSONObject json) throws JSONException {
			EmbedsParser embedsParser = new EmbedsParser();
			return embedsParser.parse(json);
		}
	}
}
