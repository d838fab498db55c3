/*
 * Wraps a CandidateView in a frame whose layout also holds a clear control, and forwards the
 * provider, keyword and listener calls straight to it. Every constructor runs init, so the inner
 * view exists before any forwarding method is used.
 */
package com.edmodo.library.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.library.ui.R;

public class CandidateWindow extends FrameLayout {

    protected CandidateView mCandidateView;

    public CandidateWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CandidateWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CandidateWindow(@NonNull Context context) {
        super(context);
        init();
    }

    public void setDataProvider(ICandidateDataProvider dataProvider) {
        mCandidateView.setDataProvider(dataProvider);
    }

    protected void init() {
        // Inflating into this frame returns the frame itself, so the lookups below search the
        // inflated children; the layout must contain rv_drop_box and tv_clear.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.edm_candidate_drop_box_layout, this);
        mCandidateView = view.findViewById(R.id.rv_drop_box);
        view.findViewById(R.id.tv_clear)
                .setOnClickListener(v -> {
                    mCandidateView.clear();
                });
    }

    public void addKeyword(String keyword) {
        mCandidateView.addKeyword(keyword);
    }

    public void setOnItemSelectedListener(CandidateView.OnItemSelectedListener onItemSelectedListener) {
        mCandidateView.setOnItemSelectedListener(onItemSelectedListener);
    }
}
