/*
 * Holds one suggestion row's text view and remembers the keyword last bound to it, so a click
 * listener given the holder can read that exact keyword back through getKeyword.
 */
package com.edmodo.library.ui.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.library.ui.R;

public class CandidateHolder extends RecyclerView.ViewHolder {

    private TextView mTvKeyword;
    private CharSequence mText;

    public CandidateHolder(View itemView) {
        super(itemView);
        mTvKeyword = itemView.findViewById(R.id.tv_candidate);
    }

    protected void setKeyword(CharSequence keyword) {
        mTvKeyword.setText(keyword);
        mText = keyword;
    }

    public CharSequence getKeyword() {
        return mText;
    }
}
