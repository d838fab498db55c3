/*
 * Parses a JSON array of notifications, passing each element's string form to NotificationParser
 * and keeping only those whose target and grouped targets pass the check below.
 */
package com.edmodo.network.parsers.notifications;

import android.os.Parcelable;

import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.datastructures.notifications.Notification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationsParser implements Parser<List<Notification>> {

	@Override
	public List<Notification> parse(String input) throws JSONException {
		JSONArray jsonArray = new JSONArray(input);
		
		ArrayList<Notification> notifications = new ArrayList<Notification>();
		NotificationParser parser = new NotificationParser();

		for (int i = 0; i < jsonArray.length(); i++) {
			// A failing element throws and no list is returned, while filtered notifications only
			// shrink the result; for example, a grouped notification with a target but an empty
			// grouped list is left out.
			Notification notification = parser.parse(jsonArray.getString(i));
			List<Parcelable> lastGroupedTargets = notification.getLastGroupedTargets();
			boolean targetExists = notification.getTarget() != null;

			// Notifications without a target are skipped; grouped ones are also
			// skipped when they have no grouped targets left.
			if (targetExists && notification.getType().isGrouped()) {
				if (lastGroupedTargets != null && !lastGroupedTargets.isEmpty()) {
					notifications.add(notification);
				}
			} else if (targetExists) {
				notifications.add(notification);
			}
		}

		return notifications;
	}

}
