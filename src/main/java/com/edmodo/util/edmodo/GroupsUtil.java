package com.edmodo.util.edmodo;

import android.util.SparseIntArray;

import com.edmodo.datastructures.Group;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A static helper class for lists of Groups.
 */
public class GroupsUtil
{
    /**
     * Keeps the groups that the user owns. Places the small groups right
     * under their parents in the list.
     * @param allGroups All groups.
     * @return Filtered list of groups.
     */
    public static List<Group> filterOwnedGroupsWithSmallGroups(List<Group> allGroups)
    {
        List<Group> myGroups = new ArrayList<Group>();
        List<Group> smallGroups = new ArrayList<Group>();

        for (Group group : allGroups)
        {
            // Small groups are taken whatever their ownership and then kept only when their parent
            // is in the filtered list.
            if (group.isSmallGroup())
            {
                smallGroups.add(group);
            }
            else if (group.isMyGroup())
            {
                myGroups.add(group);
            }
        }

        // Now put the small group at the position below its parent class:
        for (Group smallGroup : smallGroups)
        {
            // Each insert goes right after the parent, so several small groups of one parent end
            // up in reverse input order.
            insertSmallGroupBelowParentGroup(myGroups, smallGroup);
        }

        return myGroups;
    }

    /**
     * Keeps the groups that the user has joined. Places the small groups right
     * under their parents in the list.
     * @param allGroups All groups.
     * @return Filtered list of groups.
     */
    public static List<Group> filterJoinedGroupsWithSmallGroups(List<Group> allGroups)
    {
        List<Group> joinedGroups = new ArrayList<Group>();
        List<Group> smallGroups = new ArrayList<Group>();

        for (Group group : allGroups)
        {
            if (group.isSmallGroup())
            {
                smallGroups.add(group);
            }
            else if (group.isJoinedGroup())
            {
                joinedGroups.add(group);
            }
        }

        // Now put the small group at the position below its parent class:
        for (Group smallGroup : smallGroups)
        {
            insertSmallGroupBelowParentGroup(joinedGroups, smallGroup);
        }

        return joinedGroups;
    }

    public static List<Group> filterOwnedGroups(List<Group> allGroups)
    {
        ArrayList<Group> result = new ArrayList<Group>();

        for (Group g : allGroups)
        {
            // Unlike the small-group variant, this one leaves out archived groups.
            if (g.isMyGroup() && (!g.isArchived()))
            {
                result.add(g);
            }
        }

        return result;
    }

    public static List<Group> filterOwnerOrCoTeacherGroups(List<Group> allGroups)
    {
        ArrayList<Group> result = new ArrayList<Group>();

        for (Group g : allGroups)
        {
            if (g.isOwnerOrCoTeacher() && (!g.isArchived()))
            {
                result.add(g);
            }
        }

        return result;
    }

    public static List<Group> filterJoinedGroups(List<Group> allGroups)
    {
        ArrayList<Group> result = new ArrayList<Group>();

        for (Group g : allGroups)
        {
            // Keeps only top-level groups, those with main group id 0, that the user doesn't own;
            // archived ones are kept.
            if (!g.isMyGroup() && (g.getMainGroupId() == 0))
            {
                result.add(g);
            }
        }

        return result;
    }

    public static ArrayList<Group> filterActiveGroups(ArrayList<Group> allGroups)
    {
        ArrayList<Group> result = new ArrayList<Group>();

        for (Group group : allGroups)
        {
            if (!group.isArchived())
            {
                result.add(group);
            }
        }

        return result;
    }

    /**
     * Creates a JSON array of the ids of the given groups.
     * @param groups The groups.
     * @return Json array of group ids.
     */
    public static JSONArray groupIdsToJSONArray(List<Group> groups)
    {
        JSONArray result = new JSONArray();

        for (Group g : groups)
        {
            result.put(g.getId());
        }

        return result;
    }

    /**
     * Creates a SparseArray of group ids to main group ids.
     * If the group has no parent group, it simply points to itself.
     * @param groups The groups.
     * @return Map of group ids to main group ids.
     */
    public static SparseIntArray createMainGroupsSparseArray(List<Group> groups)
    {
        SparseIntArray result = new SparseIntArray();

        for (Group g : groups)
        {
            int groupId = g.getId();
            // A main group id of 0 means no parent, so the group maps to itself.
            result.put(groupId, g.getMainGroupId() == 0 ? groupId : g.getMainGroupId());
        }

        return result;
    }

    private static void insertSmallGroupBelowParentGroup(List<Group> myGroups, Group smallGroup)
    {
        // Nothing to attach to, so the small group is dropped.
        if (myGroups == null || myGroups.size() == 0 || smallGroup == null)
        {
            return;
        }

        int myGroupsSize = myGroups.size();
        int parentGroupIndex = -1;

        for (int i = 0; i < myGroupsSize; i++)
        {
            Group currentGroup = myGroups.get(i);

            // Only the first group with a matching id is used; a small group whose parent isn't in
            // the list is dropped.
            if (currentGroup.getId() == smallGroup.getMainGroupId())
            {
                parentGroupIndex = i;
                break;
            }
        }

        if (parentGroupIndex != -1)
        {
            myGroups.add(parentGroupIndex + 1, smallGroup);
        }
    }
}
