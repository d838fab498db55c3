/*
 * Reads one student's turned-in assignment from a JSON string. The first user_grade element
 * supplies the user, which is saved to the database, its first grade, and an optional
 * user_assignment object with content, links, embeds and files. Sub-parsers are created in the
 * constructor and kept, the getters pull lists out of them on demand, and getTurnedInAssignment
 * bundles everything into a TurnedInAssignment.
 */
package com.seltadex.edmodo.json.parser.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.EdmodoFile;
import com.seltadex.edmodo.datastructures.Embed;
import com.seltadex.edmodo.datastructures.FileBase;
import com.edmodo.app.model.datastructure.Link;
import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.datastructures.grades.TurnedInAssignment;
import com.seltadex.edmodo.json.parser.EmbedsParser;
import com.seltadex.edmodo.json.parser.FilesParser;
import com.seltadex.edmodo.json.parser.JsonParser;
import com.seltadex.edmodo.json.parser.LinksParser;
import com.seltadex.edmodo.json.parser.UserParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TurnedInAssignmentParser extends JsonParser {
	private static final String USER_GRADE = "user_grade";
	private static final String USER_GRADES = "user_grades";
	private static final String GRADES = "grades";
	private static final String USER_ASSIGNMENT = "user_assignment";

	private static final String ASSIGNMENT_ID = "assignment_id";
	private static final String CONTENT = "content";

	private UserParser mUserParser;
	private GradeParser mGradeParser;

	private int mId;
	private String mContent;
	private LinksParser mLinksParser;
	private EmbedsParser mEmbedsParser;
	private FilesParser mFilesParser;

	public TurnedInAssignmentParser(String json, Context context) throws JSONException {
		super(context);
		JSONObject jsonObject = new JSONObject(json);
		JSONArray jsonArray = jsonObject.optJSONArray(USER_GRADES);

		// Every field is set only on this object path. When user_grades is an array, all parsers
		// stay null, so getGrade and getTurnedInAssignment need the object form to have been
		// parsed.
		if (jsonArray == null) {
			jsonArray = jsonObject.getJSONObject(USER_GRADES).getJSONArray(USER_GRADE);
			this.mUserParser = new UserParser(jsonArray.getJSONObject(0), context);
			this.mUserParser.parseToDatabase();
			JSONArray array = jsonArray.getJSONObject(0).getJSONArray(GRADES);
			this.mGradeParser = new GradeParser(array.getJSONObject(0), context);

			// isNull is true both when the key is absent and when it holds JSON null.
			if (!jsonArray.getJSONObject(0).isNull(USER_ASSIGNMENT)) {
				JSONObject object = jsonArray.getJSONObject(0).getJSONObject(USER_ASSIGNMENT);
				this.mId = object.getInt(ASSIGNMENT_ID);
				this.mContent = object.getString(CONTENT);

				// The three sub-parsers read the same user_assignment object and exist only when
				// it does, which the null checks in the getters rely on.
				this.mLinksParser = new LinksParser(object, context);
				this.mEmbedsParser = new EmbedsParser(object, context);
				this.mFilesParser = new FilesParser(object, context);
			}
		}
	}

	/**
	 * Returns 0 when the response had no user_assignment.
	 */
	public int getId() {
		return this.mId;
	}

	/**
	 * Null when user_assignment was absent.
	 */
	public String getContent() {
		return this.mContent;
	}

	public void getLinks(List<Link> list) {
		if (this.mLinksParser != null) {
			this.mLinksParser.getLinks(list);
		}
	}

	public void getEmbeds(List<Embed> list) {
		if (this.mEmbedsParser != null) {
			this.mEmbedsParser.getEmbeds(list);
		}
	}

	public void getFiles(List<EdmodoFile> list) {

		// FilesParser fills a list of FileBase, so files land in a temporary list first and are
		// cast one by one. Any entry that is not an EdmodoFile throws ClassCastException. Results
		// are appended to the caller's list, which is not cleared here.
		List<FileBase> dummy = new ArrayList<FileBase>();
		if (this.mFilesParser != null) {
			this.mFilesParser.getFiles(dummy);
		}
		for (FileBase file : dummy) {
			list.add((EdmodoFile) file);
		}
	}

	public Grade getGrade() {
		return this.mGradeParser.getGrade();
	}

	public TurnedInAssignment getTurnedInAssignment() {
		// Fresh lists are built on each call, so repeated calls return independent lists of the
		// parsed links, embeds and files. The lists are empty when user_assignment was absent.
		ArrayList<Link> links = new ArrayList<Link>();
		if (this.mLinksParser != null) {
			this.mLinksParser.getLinks(links);
		}

		ArrayList<Embed> embeds = new ArrayList<Embed>();
		if (this.mEmbedsParser != null) {
			this.mEmbedsParser.getEmbeds(embeds);
		}

		ArrayList<FileBase> dummy = new ArrayList<FileBase>();
		ArrayList<EdmodoFile> files = new ArrayList<EdmodoFile>();
		if (this.mFilesParser != null) {
			this.mFilesParser.getFiles(dummy);
			for (FileBase file : dummy) {
				files.add((EdmodoFile) file);
			}
		}

		return new TurnedInAssignment(this.mId, this.mContent, this.mGradeParser.getGrade(), links, embeds, files); 
	}

}
