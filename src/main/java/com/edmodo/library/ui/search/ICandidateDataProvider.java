package com.edmodo.library.ui.search;

import io.reactivex.Observable;

import java.util.List;

/**
 * Source and sink for stored search keywords. Both observables are subscribed on the io scheduler
 * by CandidateView.
 */
public interface ICandidateDataProvider {

    /**
     * @return Observable to get readable data
     */
    Observable<List<String>> getReadObservable();

    /**
     * @param list data to write
     * @return Observable to write data
     */
    Observable<Void> getWriteObservable(List<String> list);
}
