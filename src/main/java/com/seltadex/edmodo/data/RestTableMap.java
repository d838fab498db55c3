/*
 * A String-to-String HashMap that maps _id, _action_state and _last_action to themselves after
 * every constructor runs. This keeps those identity entries present in every instance.
 */
package com.seltadex.edmodo.data;

import java.util.HashMap;
import java.util.Map;

public class RestTableMap extends HashMap<String, String> {	
	private static final long serialVersionUID = -5597150825944202774L;
	
	public RestTableMap() {
		super();
		addDefaultValues();
	}

	public RestTableMap(int capacity, float loadFactor) {
		super(capacity, loadFactor);
		addDefaultValues();
	}

	public RestTableMap(int capacity) {
		super(capacity);
		addDefaultValues();
	}

	/**
	 * The defaults are put after the given map is copied, so they overwrite any entries that map
	 * holds for the same three keys.
	 */
	public RestTableMap(Map<? extends String, ? extends String> map) {
		super(map);
		addDefaultValues();
	}
	
	
	private void addDefaultValues() {
		this.put(RestBaseColumns._ID, RestBaseColumns._ID);
		this.put(RestBaseColumns._ACTION_STATE, RestBaseColumns._ACTION_STATE);
		this.put(RestBaseColumns._LAST_ACTION, RestBaseColumns._LAST_ACTION);
	}
}
