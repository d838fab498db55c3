/*
 * Declares the callbacks that Discover rows and cards use to report user taps back to their host.
 * Implementers must handle brand, item and "more" taps. Every other callback defaults to doing
 * nothing, so a host overrides only the ones its screen uses.
 */
package com.edmodo.app.page.discover;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.stream.Message;

public interface DiscoverResourceViewHolderListener {

    /**
     * One of three abstract callbacks; every implementer must handle brand, item and "more" taps,
     * receiving only the category id for a brand tap.
     */
    void onBrandClick(long categoryId);

    void onItemClick(DiscoverSingleResource item);

    void onMoreClick(DiscoverSingleResource item);

    /**
     * From here down, every callback has an empty default body, so a tap that the host does not
     * override is silently ignored.
     */
    default void onAppAndGameNameClick(DiscoverSingleResource item) {
    }

    default void onShareClick(Attachable attachable) {
    }

    default void onSaveClick(Attachable attachable) {
    }

    default void onViewCollectionClick(DiscoverCollection item) {
    }

    default void onNexxGenNewsVideoItemClick(DiscoverResource.Publisher publisher, Message item) {
    }

    default void onViewAllClick(DiscoverCategoryTitle discoverCategoryTitle) {
    }

    default void onCategoryTitleClick(DiscoverCategoryTitle discoverCategoryTitle) {
    }

    default void onShareToExternal(DiscoverSingleResource discoverSingleResource) {
    }

    default void onShareToClassAndGroup(DiscoverSingleResource discoverSingleResource) {
    }

    default void onPreviewQuizClick(QuizContent quizContent) {
    }
}
