/*
 * Shows the detail page for a discover quiz in two network steps: first the single resource is
 * fetched into mResource, then its edmodo resource id is parsed and the quiz content is fetched.
 * showContent wraps both in a DiscoverQuizResourceWrapper, adds the header items and sets the save
 * button state. The save button saves the resource's detail-page link to the library; it switches
 * to the saved state before the request and back again on failure. Unlike the base flow,
 * onInitialDownloadSuccess is never called, and the title comes from getTitle.
 */
package com.edmodo.discover.resource;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.model.datastructure.discover.DiscoverQuizResourceWrapper;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.discover2.detail.resource.QuizDetailAdapter;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetDiscoverSingleResourceRequest;
import com.edmodo.androidlibrary.network.get.GetQuizContentRequest;
import com.edmodo.androidlibrary.network.post.CreateLibraryItemRequest;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class QuizDetailFragment extends BaseResourceDetailFragment<
        DiscoverQuizResourceWrapper, QuizDetailAdapter> {
    private Button mBtnSaveQuiz;

    public static QuizDetailFragment newInstance(long resourceId, String deepLinkUrl) {
        Bundle bundle = new Bundle();
        bundle.putLong("resource_id", resourceId);
        bundle.putString("deep_link_url", deepLinkUrl);

        QuizDetailFragment fragment = new QuizDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.edmodo.androidlibrary.R.layout.fragment_discover_resource_detail;
    }

    @Override
    protected QuizDetailAdapter getAdapter() {
        return new QuizDetailAdapter(this);
    }

    @Override
    protected String getTitle() {
        return getString(com.edmodo.androidlibrary.R.string.quiz_details);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBtnSaveQuiz = view.findViewById(com.seltadex.edmodo.R.id.btn_content_action);

        // On first creation mResource is still null, so the button starts unsaved; showContent
        // later sets the loaded resource's real state.
        boolean isSaved = false;

        if (mResource != null) {
            isSaved = mResource.getSavedToLibrary();
        }

        setSaveState(isSaved);
    }

    @Override
    protected ArrayList<Integer> getActionTypeList() {
        // Students get an empty list, and the report action also requires a teacher, so the base
        // class hides the more button for them.
        ArrayList<Integer> actionTypeList = new ArrayList<>();
        if (Session.isTeacher()) {
            actionTypeList.add(2);
            actionTypeList.add(3);
        }
        return actionTypeList;
    }

    /**
     * Each switch to unsaved attaches a fresh click listener, while in the saved state the button
     * is disabled.
     */
    private void setSaveState(boolean isSave) {
        if (isSave) {
            mBtnSaveQuiz.setText(com.seltadex.edmodo.R.string.saved);
            mBtnSaveQuiz.setEnabled(false);
        } else {
            mBtnSaveQuiz.setText(com.edmodo.androidlibrary.R.string.save_quiz);

            mBtnSaveQuiz.setEnabled(true);

            mBtnSaveQuiz.setOnClickListener(view -> {
                if (mResource != null) {
                    saveToLibrary(mResource.createDetailPageLink());
                }
            });
        }
    }

    private void saveToLibrary(Link link) {
        // The button switches to saved before the request, so repeated taps cannot send a second
        // save; onError switches it back and shows a general error toast.
        setSaveState(true);

        new CreateLibraryItemRequest(link, new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem response) {
                trackDetailPageSave();
            }

            @Override
            public void onError(NetworkError error) {
                setSaveState(false);

                error.printStackTrace();

                ToastUtil.showShort(com.seltadex.edmodo.R.string.error_general);
            }
        }).addToQueue();
    }

    @Override
    protected void downloadInitialData() {
        if (mAdapter.getItemCount() == 0) {
            showLoadingView();
        } else {
            setRefreshing(true);
        }

        new GetDiscoverSingleResourceRequest(mResourceId,
                new NetworkCallbackWithHeaders<DiscoverSingleResource>() {
                    @Override
                    public void onSuccess(DiscoverSingleResource response, Map<String, String> headers) {
                        setRefreshing(false);

                        if (response == null) {
                            // Unlike the base class, a null resource here shows the error view
                            // rather than the no-data view.
                            showErrorView();

                            return;
                        }

                        mResource = response;

                        // The normal view is shown only once the quiz content has also arrived, in
                        // showContent; a failure in this second request shows the error view.
                        getPublishQuizContent(response);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        setRefreshing(false);

                        showErrorView();
                    }
                }).addToQueue(this);
    }

    private void getPublishQuizContent(DiscoverSingleResource response) {
        if (response == null) {
            return;
        }

        // If the id is missing or not a number, the parse failure is logged and the quiz request
        // is still sent with id 0; a value of "123" becomes 123L.
        long edmodoResourceId = 0;

        try {
            if (response.getEdmodoResourceId() != null) {
                edmodoResourceId = Long.parseLong(response.getEdmodoResourceId());
            }
        } catch (NumberFormatException e) {
            ExceptionLogUtil.log(e);
        }

        new GetQuizContentRequest(edmodoResourceId, new NetworkCallback<QuizContent>() {
            @Override
            public void onSuccess(QuizContent response) {
                showContent(response);
            }

            @Override
            public void onError(NetworkError error) {
                showErrorView();
            }
        }).addToQueue(this);
    }

    private void showContent(QuizContent quiz) {
        setRefreshing(false);

        showNormalView();

        // The resource is converted to the app model's DiscoverSingleResource class, which is the
        // type the wrapper takes.
        final DiscoverQuizResourceWrapper quizWrapper = new DiscoverQuizResourceWrapper(
                ModelBridge.convert(mResource, com.edmodo.app.model.datastructure.discover.DiscoverSingleResource.class),
                quiz);

        addFlagBannerHeaderItem(mResource);

        // The save button state comes from the loaded resource here, replacing the unsaved default
        // set in onViewCreated.
        setSaveState(mResource.getSavedToLibrary());

        mAdapter.addHeaderItem(2003, quizWrapper);

        trackDetailPageDisplay();
    }

    @Override
    public void onPreviewQuizClick(QuizContent selectedQuiz) {
        AttachmentsUtil.showAttachment(getActivity(), selectedQuiz, 1);
    }
}
