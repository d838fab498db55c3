/*
 * Builds a GET to the timeline API for assignment-center lists, turning each optional filter into
 * a URL parameter only when it is set. The short constructor covers author, review state,
 * submission, item types, groups, paging and sort direction. The long one builds on it, adding a
 * time window and start-date event sorting. getGroupUpcomingTimelineList presets the long
 * constructor for a single group.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GetAssignmentCenterListRequest extends OneAPIRequest<List<TimelineItem>> {
	private static final String API_NAME = "timeline";

	public GetAssignmentCenterListRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback,
			Boolean isAuthor,
			Boolean isArchived,
			Boolean isSubmitted,
			List<String> itemTypes,
			List<Long> groupIds,
			int page,
			int perPage,
			String sortDirection) {
		super(Method.GET, API_NAME, callback);

		if (isAuthor != null) {
			addUrlParam("created", isAuthor);
		}

		// Null sends neither flag, true sends reviewed=true and false sends exclude_reviewed=true,
		// so the two never appear together.
		if (isArchived != null) {
			if (isArchived) {
				addUrlParam("reviewed", true);
			} else {
				addUrlParam("exclude_reviewed", true);
			}
		}

		if (isSubmitted != null) {
			addUrlParam("has_submission", isSubmitted);
		}

		// Types are joined with commas, so ["assignment","quiz"] becomes "assignment,quiz". With
		// no types given, teachers default to that same pair and other users send no types
		// parameter.
		if (itemTypes != null && !itemTypes.isEmpty()) {
			StringBuilder typesBuilder = new StringBuilder();
			typesBuilder.append(itemTypes.get(0));
			for (int i = 1; i < itemTypes.size(); i++) {
				typesBuilder.append(",");
				typesBuilder.append(itemTypes.get(i));
			}
			addUrlParam("types", typesBuilder.toString());
		} else if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
			addUrlParam("types", "assignment,quiz");
		}

		// Group ids are joined the same way, so [12, 34] becomes "12,34".
		if (groupIds != null && !groupIds.isEmpty()) {
			StringBuilder groupIdsBuilder = new StringBuilder();
			groupIdsBuilder.append(groupIds.get(0));
			for (int i = 1; i < groupIds.size(); i++) {
				groupIdsBuilder.append(",");
				groupIdsBuilder.append(groupIds.get(i));
			}
			addUrlParam("group_ids", groupIdsBuilder.toString());
		}

		addUrlParam("active_groups_only", true);
		addUrlParam("page", page);
		addUrlParam("per_page", perPage);

		if (!Check.isNullOrEmpty(sortDirection)) {
			addUrlParam("sort_direction", sortDirection);
		}
	}

	public GetAssignmentCenterListRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback,
			Boolean isAuthor,
			Boolean isArchived,
			Boolean isSubmitted,
			List<String> itemTypes,
			List<Long> groupIds,
			int page,
			int perPage,
			String sortDirection,
			Date minTime,
			Date maxTime) {
		this(callback, isAuthor, isArchived, isSubmitted, itemTypes, groupIds, page, perPage, sortDirection);

		if (minTime != null) {
			addUrlParam("min_time", DateUtil.getUTCFormattedStringWithZone(minTime));
		}
		if (maxTime != null) {
			addUrlParam("max_time", DateUtil.getUTCFormattedStringWithZone(maxTime));
		}

		// event_sort is added only for an exact "descending". Null or "ascending" leaves it out.
		if ("descending".equals(sortDirection)) {
			addUrlParam("event_sort", "start_date");
		}
	}

	public static GetAssignmentCenterListRequest getGroupUpcomingTimelineList(long groupId,
			int page,
			int perPage,
			NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
		// The window runs from offsets of -7 to +2 days around the start of today. Passing false
		// for isArchived sends exclude_reviewed, and the null sort direction adds neither
		// sort_direction nor event_sort.
		Date today = DateUtil.getBeginOfDay();
		Date minDate = DateUtil.addDays(today, -7);
		Date maxDate = DateUtil.addDays(today, 2);

		return new GetAssignmentCenterListRequest(
				callback,
				null,
				false,
				null,
				Arrays.asList("assignment", "quiz"),
				Collections.singletonList(groupId),
				page,
				perPage,
				null,
				minDate,
				maxDate);
	}
}
