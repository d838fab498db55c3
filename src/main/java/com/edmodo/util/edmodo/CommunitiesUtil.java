/*
 * Groups communities by concrete type and sorts each group by display name, ignoring case. It then
 * joins the groups in a fixed order: School, District, Subject, Publisher. The input list is only
 * read, and a new list is returned.
 */
package com.edmodo.util.edmodo;

import com.edmodo.datastructures.communities.Community;
import com.edmodo.datastructures.communities.District;
import com.edmodo.datastructures.communities.Publisher;
import com.edmodo.datastructures.communities.School;
import com.edmodo.datastructures.communities.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A static helper class for an array of Communities.
 */
public class CommunitiesUtil
{
    /**
     * Takes a flat list of communities and returns a list of communities
     * that's ordered by school, district, subject, then publisher.
     * @param communityList Flat list of communities
     * @return Ordered list of communities
     */
    public static List<Community> orderCommunities(List<Community> communityList)
    {
        ArrayList<Community> schoolList = new ArrayList<Community>();
        ArrayList<Community> districtList = new ArrayList<Community>();
        ArrayList<Community> subjectList = new ArrayList<Community>();
        ArrayList<Community> publisherList = new ArrayList<Community>();

        // A community that is none of the four types is left out, so the result can be shorter
        // than the input.
        for (Community community : communityList)
        {
            if (community instanceof School)
            {
                schoolList.add(community);
            }
            else if (community instanceof District)
            {
                districtList.add(community);
            }
            else if (community instanceof Subject)
            {
                subjectList.add(community);
            }
            else if (community instanceof Publisher)
            {
                publisherList.add(community);
            }
        }

        // Compares names ignoring case, so "apple" sorts before "Banana", where plain compareTo
        // would put the upper-case B first. A null display name throws NullPointerException.
        Comparator<Community> communityComparator = new Comparator<Community>()
        {
            @Override
            public int compare(Community lhs, Community rhs)
            {
                return lhs.getDisplayName().compareToIgnoreCase(rhs.getDisplayName());
            }
        };

        // Each bucket is sorted on its own, so the type order survives. Collections.sort is
        // stable, so equal names keep their input order.
        Collections.sort(schoolList, communityComparator);
        Collections.sort(districtList, communityComparator);
        Collections.sort(subjectList, communityComparator);
        Collections.sort(publisherList, communityComparator);

        //Combine them all back together:
        ArrayList<Community> communities = new ArrayList<Community>();

        // The order of these addAll calls is what sets the type order of the result.
        communities.addAll(schoolList);
        communities.addAll(districtList);
        communities.addAll(subjectList);
        communities.addAll(publisherList);

        return communities;
    }
}
