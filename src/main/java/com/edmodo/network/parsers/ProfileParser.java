/*
 * Builds a Profile from the "user" object of a response, choosing a TeacherProfile or a
 * StudentProfile from the user's context string. The fields both kinds share, such as id, names,
 * avatar, image URL and badges, are read first. Optional strings use an isNull check, so a missing
 * key and a JSON null both become Java null. The teacher branch reads school, location, counters,
 * grade range, subjects and about text from flat keys. The student branch reads school details
 * from a nested school_info object, then quote, learning style and career goal through small
 * nested parsers that return null when their object is absent. Any other user type gives a null
 * result.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.Badge;
import com.edmodo.datastructures.Profile;
import com.edmodo.datastructures.StudentProfile;
import com.edmodo.datastructures.StudentProfileCareerGoals;
import com.edmodo.datastructures.StudentProfileLearningStyle;
import com.edmodo.datastructures.StudentProfileQuote;
import com.edmodo.datastructures.TeacherProfile;
import com.edmodo.datastructures.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one profile response; the constants are the JSON keys it reads.
 */
public class ProfileParser extends JSONObjectParser<Profile> {

	private static final String ABOUT = "about";
	private static final String AVATAR_PATH = "avatar";
	private static final String BADGES = "badges";
	private static final String BADGES_COUNT = "badges_count";
	private static final String BLOCK_CONNECTIONS = "block_connections";
	private static final String CAREER_GOAL = "career_goal";
	private static final String CITY = "city";
	private static final String CONNECTION_COUNT = "connections_count";
	private static final String CONNECTION_STATE = "connection_state";
	private static final String CONTEXT = "context";
	private static final String COUNTRY = "country";
	private static final String FORMAL_NAME = "formal_name";
	private static final String GIVEN_NAME = "given_name";
	private static final String GRADE_RANGE = "grade_range";
	private static final String GROUPS_COUNT = "groups_count";
	private static final String ID = "id";
	private static final String IMAGE_URL = "profile_image_url";
	private static final String LEARNING_STYLE = "learning_style";
	private static final String LIBRARY_SCORE = "library_score";
	private static final String POSTS_REPLIES_COUNT = "posts_replies_count";
	private static final String QUOTE = "quote";
	private static final String RANGE = "range";
	private static final String SCHOOL_INFO = "school_info";
	private static final String SCHOOL_NAME = "school_name";
	private static final String SCREEN_NAME = "screen_name";
	private static final String SHARE_SCORE = "share_score";
	private static final String STATE = "state";
	private static final String STUDENT_COUNT = "student_count";
	private static final String SUBJECTS = "subjects";
	private static final String SURNAME = "surname";
	private static final String TITLE = "title";
	private static final String USER = "user";

	@Override
	public Profile parse(JSONObject json) throws JSONException {
		JSONObject userJSON = json.getJSONObject(USER);
		String context = userJSON.getString(CONTEXT);
		// The context string decides which branch below runs.
		User.Type userType = User.Type.getTypeFromShortString(context);

		int id = userJSON.getInt(ID);
		String givenName;
		// A missing key and an explicit JSON null both make the name null instead of throwing; the
		// same pattern repeats for the other optional strings.
		if (userJSON.isNull(GIVEN_NAME)) {
			givenName = null;
		} else {
			givenName = userJSON.getString(GIVEN_NAME);
		}

		String surname;
		if (userJSON.isNull(SURNAME)) {
			surname = null;
		} else {
			surname = userJSON.getString(SURNAME);
		}

		String screenName;
		if (userJSON.isNull(SCREEN_NAME)) {
			screenName = null;
		} else {
			screenName = userJSON.getString(SCREEN_NAME);
		}

		String formalName;
		if (userJSON.isNull(FORMAL_NAME)) {
			formalName = null;
		} else {
			formalName = userJSON.getString(FORMAL_NAME);
		}

		String avatarPath;
		if (userJSON.isNull(AVATAR_PATH)) {
			avatarPath = null;
		} else {
			avatarPath = userJSON.getString(AVATAR_PATH);
		}

		// profile_image_url is required, unlike avatar, and throws when absent.
		String imagePath = userJSON.getString(IMAGE_URL);

		ArrayList<Badge> badges = getBadges(userJSON);
		// badges_count wins when present and numeric; otherwise the number of parsed badges is
		// used, e.g. three badges and no badges_count gives 3.
		int badgeCount = userJSON.optInt(BADGES_COUNT, badges.size());

		// Stays null when the user type is neither teacher nor student.
		Profile result = null;
		if (userType == User.Type.TEACHER) {
			// title and connection_state are required for teachers.
			String title = userJSON.getString(TITLE);
			String connectionState = userJSON.getString(CONNECTION_STATE);
			int connectionStateCode = TeacherProfile.toConnectionType(connectionState);
			String schoolName;
			if (userJSON.isNull(SCHOOL_NAME)) {
				schoolName = null;
			} else {
				schoolName = userJSON.getString(SCHOOL_NAME);
			}

			String city;
			if (userJSON.isNull(CITY)) {
				city = null;
			} else {
				city = userJSON.getString(CITY);
			}

			String state;
			if (userJSON.isNull(STATE)) {
				state = null;
			} else {
				state = userJSON.getString(STATE);
			}

			String country;
			if (userJSON.isNull(COUNTRY)) {
				country = null;
			} else {
				country = userJSON.getString(COUNTRY);
			}

			// Each count defaults to 0 when its key is missing.
			int studentCount = userJSON.optInt(STUDENT_COUNT);
			int connectionCount = userJSON.optInt(CONNECTION_COUNT);
			int libraryItemCount = userJSON.optInt(LIBRARY_SCORE);
			int shareScore = userJSON.optInt(SHARE_SCORE);

			JSONObject gradeRangeJSON = userJSON.optJSONObject(GRADE_RANGE);
			String gradeRangeString;
			if (gradeRangeJSON != null) {
				String range = gradeRangeJSON.optString(RANGE);
				// The placeholder "N/A" and a missing grade_range both give null, while a
				// grade_range with no range key gives the empty string from optString.
				if ("N/A".equals(range)) {
					gradeRangeString = null;
				} else {
					gradeRangeString = range;
				}
			} else {
				gradeRangeString = null;
			}

			String[] subjects = getSubjects(userJSON);

			String about;
			if (userJSON.isNull(ABOUT)) {
				about = null;
			} else {
				about = userJSON.getString(ABOUT);
			}

			// Arguments are positional, so their order must match the TeacherProfile constructor.
			result = new TeacherProfile(id, formalName, givenName, surname, screenName, avatarPath, schoolName, connectionStateCode, city, state, country, studentCount, connectionCount, libraryItemCount, shareScore, gradeRangeString, subjects, about, title, imagePath, badges, badgeCount);

		} else if (userType == User.Type.STUDENT) {
			// Start as null so all three stay null when school_info is absent.
			String schoolName = null;
			String city = null;
			String country = null;
			JSONObject schoolInfoJSON = userJSON.optJSONObject(SCHOOL_INFO);
			if (schoolInfoJSON != null) {
				if (schoolInfoJSON.isNull(SCHOOL_NAME)) {
					schoolName = null;
				} else {
					schoolName = schoolInfoJSON.getString(SCHOOL_NAME);
				}

				if (schoolInfoJSON.isNull(CITY)) {
					city = null;
				} else {
					city = schoolInfoJSON.getString(CITY);
				}

				if (schoolInfoJSON.isNull(COUNTRY)) {
					country = null;
				} else {
					country = schoolInfoJSON.getString(COUNTRY);
				}
			}

			int groupsCount = userJSON.optInt(GROUPS_COUNT);
			int postsRepliesCount = userJSON.optInt(POSTS_REPLIES_COUNT);

			JSONObject quoteJSON = userJSON.optJSONObject(QUOTE);
			// optJSONObject gives null when the key is missing or not an object, and each nested
			// parser turns that into a null result.
			StudentProfileQuote quote = new QuoteParser().parse(quoteJSON);

			JSONObject learningStyleJSON = userJSON.optJSONObject(LEARNING_STYLE);
			StudentProfileLearningStyle learningStyle = new LearningStyleParser().parse(learningStyleJSON);

			JSONObject careerGoalJSON = userJSON.optJSONObject(CAREER_GOAL);
			StudentProfileCareerGoals careerGoal = new CareerGoalParser().parse(careerGoalJSON);

			// Student profiles receive the badge list but not badgeCount.
			result = new StudentProfile(id, formalName, givenName, surname, screenName, avatarPath, imagePath, schoolName, city, country, quote, learningStyle, careerGoal, groupsCount, postsRepliesCount, badges);
		}

		return result;
	}

	/**
	 * Returns null, not an empty array, when subjects is missing or JSON null; otherwise each
	 * element is copied as a string.
	 */
	private static String[] getSubjects(JSONObject json) throws JSONException {
		String[] result = null;

		if (!json.isNull(SUBJECTS)) {
			JSONArray subjectsJSONArray = json.getJSONArray(SUBJECTS);

			result = new String[subjectsJSONArray.length()];
			for (int i = 0; i < subjectsJSONArray.length(); i++) {
				result[i] = subjectsJSONArray.getString(i);
			}
		}

		return result;
	}

	/**
	 * Returns an empty list when badges is missing or JSON null, so parse can call size() on the
	 * result without a null check.
	 */
	private static ArrayList<Badge> getBadges(JSONObject json) throws JSONException {
		ArrayList<Badge> result = new ArrayList<Badge>();

		if (!json.isNull(BADGES)) {
			// One BadgeParser is reused for every badge.
			BadgeParser badgeParser = new BadgeParser();

			JSONArray badgesJSONArray = json.getJSONArray(BADGES);

			int badgesLength = badgesJSONArray.length();
			for (int i = 0; i < badgesLength; i++) {
				JSONObject badgeJSON = badgesJSONArray.getJSONObject(i);

				Badge badge = badgeParser.parse(badgeJSON);

				result.add(badge);
			}
		}

		return result;
	}

	/**
	 * Maps a career_goal object to StudentProfileCareerGoals; when the object is present all four
	 * career_ keys are required.
	 */
	private static class CareerGoalParser {

		private static final String DESCRIPTION = "career_description";
		private static final String ID = "career_id";
		private static final String IMAGE_PATH = "career_image_url";
		private static final String TITLE = "career_title";

		public StudentProfileCareerGoals parse(JSONObject json) throws JSONException {
			StudentProfileCareerGoals careerGoal;

			if (json == null) {
				careerGoal = null;
			} else {
				int id = json.getInt(ID);
				String title = json.getString(TITLE);
				String description = json.getString(DESCRIPTION);
				String imagePath = json.getString(IMAGE_PATH);

				careerGoal = new StudentProfileCareerGoals(id, title, description, imagePath);
			}

			return careerGoal;
		}

	}

	/**
	 * Maps a learning_style object; when present, its id, name, description and image keys are all
	 * required.
	 */
	private static class LearningStyleParser {

		private static final String DESCRIPTION = "learning_style_description";
		private static final String ID = "learning_style_id";
		private static final String IMAGE_PATH = "learning_style_image";
		private static final String STYLE = "learning_style";

		public StudentProfileLearningStyle parse(JSONObject json) throws JSONException {
			StudentProfileLearningStyle learningStyle;

			if (json == null) {
				learningStyle = null;
			} else {
				int id = json.getInt(ID);
				String styleName = json.getString(STYLE);
				String description = json.getString(DESCRIPTION);
				String imagePath = json.getString(IMAGE_PATH);

				learningStyle = new StudentProfileLearningStyle(id, styleName, description, imagePath);
			}

			return learningStyle;
		}
	}

	/**
	 * Maps a quote object; when present, its id, author and content are all required.
	 */
	private static class QuoteParser {

		private static final String AUTHOR = "quote_author";
		private static final String CONTENT = "quote_content";
		private static final String ID = "quote_id";

		public StudentProfileQuote parse(JSONObject json) throws JSONException {
			StudentProfileQuote quote;

			if (json == null) {
				quote = null;
			} else {
				int id = json.getInt(ID);
				String author = json.getString(AUTHOR);
				String content = json.getString(CONTENT);

				quote = new StudentProfileQuote(id, author, content);
			}

			return quote;
		}

	}

}
