/*
 * Filters discover home sections down to the ones the collection detail list can show. It returns
 * a new list in input order and does not modify the list passed in.
 */
package com.edmodo.app.page.discover2.detail.collection;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource;

import java.util.ArrayList;
import java.util.List;

class CollectionDataHelper {

    /**
     * Keeps only resource sections that have a titleTranslationKey and contain at least one
     * video, file, app, game, quiz or web link.
     */
    public static List<DiscoverHome> removeUnknownData(List<DiscoverHome> data) {
        List<DiscoverHome> result = new ArrayList<>();
        for (DiscoverHome discoverHome : data) {
            if (discoverHome.getTitleTranslationKey() == null) {
                continue;
            }
            // Sections of any other DiscoverHome subtype are dropped even when they have a title
            // key, because only resource sections can reach the add below.
            if (discoverHome instanceof DiscoverHomeResource) {
                List<DiscoverSingleResource> content = ((DiscoverHomeResource) discoverHome).getContent();
                if (content != null) {
                    for (DiscoverSingleResource singleResource : content) {
                        if (singleResource.isVideo()
                                || singleResource.isFile()
                                || singleResource.isApp()
                                || singleResource.isGame()
                                || singleResource.isQuiz()
                                || singleResource.isWebLink()) {
                            // The break ends the scan at the first qualifying resource, so each
                            // section is added at most once; a section holding a quiz and two
                            // videos is kept once.
                            result.add(discoverHome);
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }
}
