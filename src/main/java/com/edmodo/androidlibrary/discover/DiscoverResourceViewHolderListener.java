/*
 * Callbacks that discover cards and rows send to their host screen for taps on an item, its more
 * menu, a brand, save, share, view-all and similar actions. Only onItemClick, onMoreClick and
 * onBrandClick must be implemented. Every other method has an empty default body, so a host
 * overrides just the events its screen uses.
 */
package com.edmodo.androidlibrary.discover;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.datastructure.stream.Message;

public interface DiscoverResourceViewHolderListener {

    default void onNexxGenNewsVideoItemClick(DiscoverResource.Publisher publisher, Message message) {};

    void onItemClick(DiscoverSingleResource item);

    default void onViewCollectionClick(DiscoverCollection collection) {};

    void onMoreClick(DiscoverSingleResource item);

    void onBrandClick(long userId);

    default void onViewAllClick(DiscoverCategoryTitle discoverCategoryTitle) {};

    default void onCategoryTitleClick(DiscoverCategoryTitle discoverCategoryTitle) {};

    /**
     * Save and share take an Attachable, so they serve both stream messages and converted discover
     * resources.
     */
    default void onSaveClick(Attachable item) {};

    default void onShareClick(Attachable item) {};

    default void onShareToClassAndGroup(DiscoverSingleResource item) {};

    default void onShareToExternal(DiscoverSingleResource item) {};

    default void onAppAndGameNameClick(DiscoverSingleResource discoverItem) {};

    default void onPreviewQuizClick(QuizContent discoverSingleResourceContent) {};

}
