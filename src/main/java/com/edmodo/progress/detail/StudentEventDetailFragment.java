/*
 * Event detail page for students, with a call-to-action that updates the event and closes the
 * page. When the item is missing or not an Event, the loader, shared content and CTA are all
 * hidden. Otherwise the CTA is hidden for teachers and for dismissed or ended events. In the
 * remaining case a tap hides the content, shows the loader and queues an UpdateEventRequest.
 * Success broadcasts the changed item, sets a result code and finishes, while an error restores
 * the views and shows a toast.
 */
package com.edmodo.progress.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.put.UpdateEventRequest;
import com.edmodo.androidlibrary.todo.detail.TimelineEventDetailFragment;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.Date;

public class StudentEventDetailFragment extends TimelineEventDetailFragment {

    /**
     * These views are looked up only in some branches of onViewCreated and may stay null, which is
     * why hideLoadingIndicator checks each one.
     */
    private ProgressBar mProgressBar;
    private LinearLayout mSharedContentContainer;

    private LinearLayout mCtaContainer;

    public static StudentEventDetailFragment newInstance(
            @NonNull final TimelineItem timelineItem) {
        final StudentEventDetailFragment fragment = new StudentEventDetailFragment();

        final Bundle args = new Bundle();
        args.putParcelable("timeline_item", timelineItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content that isn't an Event gets no detail at all: all three areas are hidden and no
        // click handler is set.
        if (mTimelineItem == null || !(mTimelineItem.getContent() instanceof Event)) {
            mProgressBar = view.findViewById(R.id.loading_indicator);
            mSharedContentContainer = view.findViewById(R.id.container_timeline_item_student_shared_content);
            mCtaContainer = view.findViewById(R.id.cta_container);
            mProgressBar.setVisibility(View.GONE);
            mSharedContentContainer.setVisibility(View.GONE);
            mCtaContainer.setVisibility(View.GONE);
            return;
        }

        final Event event = (Event) mTimelineItem.getContent();
        final Date endsAt = event.getEndsAt();

        mCtaContainer = view.findViewById(R.id.cta_container);

        if (Session.isTeacher()) {
            mCtaContainer.setVisibility(View.GONE);
        } else if (event.isDismissed() || (endsAt != null && endsAt.getTime() < System.currentTimeMillis())) {
            mCtaContainer.setVisibility(View.GONE);
        } else {
            final TextView ctaTextView = view.findViewById(R.id.text_view_event_cta);
            mProgressBar = view.findViewById(R.id.loading_indicator);
            mSharedContentContainer = view.findViewById(R.id.container_timeline_item_student_shared_content);
            ctaTextView.setOnClickListener(v -> {
                mProgressBar.setVisibility(View.VISIBLE);
                mSharedContentContainer
                        .setVisibility(View.GONE);
                mCtaContainer.setVisibility(View.GONE);

                // A null item id is sent as an empty string; the request's callback receives the
                // updated item.
                final UpdateEventRequest updateEventRequest = new UpdateEventRequest(
                        Check.orElse(mTimelineItem.getId(), ""),
                        new NetworkCallback<TimelineItem>() {
                            @Override
                            public void onSuccess(final TimelineItem timelineItem) {
                                hideLoadingIndicator();
                                // Subscribers on the event bus get the updated item before this
                                // page closes.
                                EventBusUtil.post(new SubscribeEvent.TimelineItemChanged(timelineItem));
                                FragmentExtension.setResult(StudentEventDetailFragment.this, 1803);
                                FragmentExtension.finish(StudentEventDetailFragment.this);
                            }

                            @Override
                            public void onError(final NetworkError error) {
                                hideLoadingIndicator();
                                LogUtil.e(error);
                                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.error_dismiss_event);
                            }
                        });
                // Inside the lambda, this still refers to the fragment, so the request is queued
                // against the fragment.
                updateEventRequest.addToQueue(this);
            });
        }



    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_event_detail;
    }

    /**
     * Undoes the visibility changes made by the CTA tap; on the error path this brings the CTA
     * back so the student can try again.
     */
    final void hideLoadingIndicator() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mSharedContentContainer != null) {
            mSharedContentContainer.setVisibility(View.VISIBLE);
        }
        if (mCtaContainer != null) {
            mCtaContainer.setVisibility(View.VISIBLE);
        }
    }
}
