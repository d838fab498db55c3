package com.seltadex.edmodo.attachitems;

/**
 * Called by EmbedItem with the embed code and its title as the description.
 */
public interface OnEmbedClickListener {

	/**
	 * Performs the action of opening the embed
	 * @param code
	 * @param description
	 */
	void onEmbedClick(String code, String description);
	
}
