package com.seltadex.edmodo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Entry of a teacher search: a search field that takes the keyboard at once; the query opens
 * SearchResultsActivity. Its root, a SearchLinearLayout, hands the back key to this screen before
 * the keyboard consumes it, so one back press leaves the search.
 */
public class SearchActivity extends BaseActivity {

	private EditText mEditSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);

		((SearchLinearLayout) findViewById(R.id.layoutSearch)).setSearchActivity(this);

		mEditSearch = (EditText) findViewById(R.id.editSearch);
		mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		mEditSearch.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	public void onSearchClick(View v) {
		search();
	}

	private void search() {
		String query = mEditSearch.getText().toString().trim();
		// An empty query stays here; SearchResultsActivity would only report it as an error.
		if (query.length() == 0) {
			return;
		}
		Intent i = new Intent();
		i.setClass(this, SearchResultsActivity.class);
		i.putExtra(SearchResultsActivity.EXTRA_SEARCH_STRING, query);
		// For a result, so a home request from the results unwinds through this screen too.
		startActivityForResult(i, 0);
	}
}
