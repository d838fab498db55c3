/*
 * Shows saved search keywords as a vertical list and keeps them in step with an
 * ICandidateDataProvider. Reads run on the io scheduler and replace the whole adapter list on the
 * main thread. Adding or clearing changes the adapter at once and writes the list back in the
 * background without waiting. A provider must be set before addKeyword or clear, which call it
 * directly.
 */
package com.edmodo.library.ui.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CandidateView extends RecyclerView {

    protected CandidateAdapter mAdapter;
    protected ICandidateDataProvider mDataProvider;
    protected Disposable mReadDataDisposable;

    public CandidateView(Context context) {
        super(context);
        init(context);
    }

    public CandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void setDataProvider(ICandidateDataProvider iCandidateDataProvider) {
        mDataProvider = iCandidateDataProvider;
        readData();
    }

    public void updateData() {
        readData();
    }

    public void clear() {
        // The empty list is written on the io scheduler with its result and error ignored, while
        // the adapter is emptied right away.
        mDataProvider
            .getWriteObservable(new ArrayList<>())
            .subscribeOn(Schedulers.io())
            .subscribe(ignored -> { }, throwable -> { });
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    protected void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CandidateAdapter(context, new ArrayList<>());
        setAdapter(mAdapter);
    }

    private void readData() {
        if (mDataProvider != null) {
            // Only the latest read subscription is kept here for disposal on detach; read errors
            // are dropped and the list stays as it was.
            mReadDataDisposable = mDataProvider.getReadObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(keyWords -> {
                        mAdapter.setList(keyWords);
                        mAdapter.notifyDataSetChanged();
                    }, throwable -> { });
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener selectedListener) {
        mAdapter.setOnItemSelectedListener(selectedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mReadDataDisposable != null && !mReadDataDisposable.isDisposed()) {
            mReadDataDisposable.dispose();
        }
    }

    protected void addKeyword(String s) {
        mAdapter.addkeyword(s);
        // Writes the full updated list, not just the new keyword, so the store gets the adapter's
        // capped, deduplicated order.
        mDataProvider.getWriteObservable(mAdapter.getList())
            .subscribeOn(Schedulers.io())
            .subscribe();
        mAdapter.notifyDataSetChanged();
    }

    public interface OnItemSelectedListener {

        void onItemSelected(CandidateHolder s);
    }

}
