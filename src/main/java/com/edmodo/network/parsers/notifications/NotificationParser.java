/*
 * Parses one notification from JSON text: the story id picks a NotificationType, and that type
 * then supplies the parsers for the target and for the grouped targets, so the shape of a
 * notification's payload depends on its story id. encodeToMap goes the other way for only the id,
 * story id and seen flag.
 */
package com.edmodo.network.parsers.notifications;

import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.notifications.NotificationType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationParser implements Parser<Notification> {

	@Override
	public Notification parse(String input) throws JSONException {
		JSONObject json = new JSONObject(input);
		// getString throws JSONException for a missing id, story_id or creator, so these three
		// keys are required.
		String id = json.getString("id");
		String storyId = json.getString("story_id");
		String creatorString = json.getString("creator");
		
		if (creatorString == null) {
			throw new JSONException("Error parsing notification with no creator : " + input);
		}
		
		NotificationType type = NotificationType.toType(storyId);

		Date creationDate = DateUtil.getDateFromUTCString(JsonUtil.getString(json, "created_at"));

		User creator = new UserParser().parse(creatorString);

		boolean seen = json.getBoolean("seen");

		Parser<List<Parcelable>> groupedTargetsParser = type.getGroupedTargetsParser();
		String targetString = JsonUtil.getString(json, "target");
		String lastGroupedTargetsString = JsonUtil.getString(json, "last_grouped_targets");

		// Target and grouped targets stay null when absent; the grouped list also stays null when
		// the type gives no grouped parser, and NotificationsParser then leaves out a grouped
		// notification.
		Parcelable target = null;
		if (targetString != null) {
			target = (Parcelable) type.getTargetParser().parse(targetString);
		}
		
		List<Parcelable> lastGroupedTargets = null;
		if (groupedTargetsParser != null && lastGroupedTargetsString != null) {
			lastGroupedTargets = groupedTargetsParser.parse(lastGroupedTargetsString);
		}
		
		return new Notification(id, type, creationDate, creator, seen, target, lastGroupedTargets);
	}
	
	public static Map<String, Object> encodeToMap(Notification notification) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", notification.getId());
		map.put("story_id", notification.getStoryId());
		map.put("seen", notification.isSeen());
		return map;
	}

}
