package com.seltadex.edmodo.datastructures.recipient;

import android.database.Cursor;

/**
 * This abstract class defines a generic Recipient type
 */
public abstract class Recipient {
	// <summary>REST API string for a user's "Connections"</summary>
	private static final String REST_TYPE_CONNECTIONS = "connections";

	// <summary>REST API string indicating a School type</summary>
	private static final String REST_TYPE_SCHOOL = "school";

	// <summary>REST API string for a user's "District"</summary>
	private static final String REST_TYPE_DISTRICT = "district";

	// <summary>REST API string indicating a Community type</summary>
	private static final String REST_TYPE_COMMUNITY = "community";

	// <summary>REST API string indicating a Group type</summary>
	private static final String REST_TYPE_GROUP = "group";

	// <summary>REST API string indicating a User type</summary>
	private static final String REST_TYPE_USER = "user";

	// <summary>REST API string also mapped to the User type</summary>
	private static final String REST_TYPE_ADMIN = "school-vip";

	/**
	 * Int indicating an unkown recipient type
	 */
	public static final int TYPE_UNKOWN = -1;

	/**
	 * Int indicating a community recipient type
	 */
	public static final int TYPE_COMMUNITY = 0;

	/**
	 * Int indicating a group recipient type
	 */
	public static final int TYPE_GROUP = 1;

	/**
	 * Int indicating a user recipient type
	 */
	public static final int TYPE_USER = 2;

	/**
	 * Int indicating an alias recipient type
	 */
	public static final int TYPE_ALIAS = 3;

	/**
	 * Int indicating a connections recipient type
	 */
	public static final int TYPE_CONNECTIONS = 4;

	/**
	 * Int indicating a temporary recipient type
	 */
	public static final int TYPE_TEMP = 5;

	/**
	 * Int indicating a preview recepient type
	 */
	public static final int TYPE_PREVIEW = 6;

	/**
	 * Int indicating a district recipient type
	 */
	public static final int TYPE_DISTRICT = 7;

	/**
	 * Int indicating a school recipient type
	 */
	public static final int TYPE_SCHOOL = 8;

	/**
	 * Name of the recipient.
	 */
	String mName;

	/**
	 * Id of the recipient.
	 */
	int mId;

	/**
	 * Default constructor.
	 */
	protected Recipient() {}

	/**
	 * Constructor. Parses information from a cursor object.
	 * @param cursor
	 */
	protected Recipient(Cursor cursor) {
		// This runs before any subclass field initializers, so subclasses must not give their
		// fields initial values or those would overwrite what was read from the cursor.
		constructRecipient(cursor);
	}

	/**
	 * Constructs the recipient. Called in the Recipient constructor
	 */
	protected abstract void constructRecipient(Cursor cursor);

	/**
	 * Constructor.
	 * @param id
	 * @param name
	 */
	Recipient(int id, String name) {
		// This constructor skips constructRecipient, so subclasses built this way must set their
		// own fields.
		mId = id;
		mName = name;
	}

	/**
	 * Gets the display name of the recipient.
	 * @return {@link String}
	 */
	public abstract String getDisplayName();

	/**
	 * Gets the Id of the recipient.
	 * @return {@link Integer}
	 */
	public int getId() {
		return mId;
	}

	/**
	 * Gets the name of the recipient.
	 * @return {@link String}
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Gets the recipient type.
	 * @return {@link Integer}
	 */
	public abstract int getType();

	/**
	 * Gets the integer recipient type based on a recipient type string.
	 * @param type - {@link String} recipient type
	 * @return {@link Integer}
	 */
	public static int getType(String type) {
		if (type.equals(REST_TYPE_COMMUNITY)) {
			return TYPE_COMMUNITY;
		} else if (type.equals(REST_TYPE_GROUP)) {
			return TYPE_GROUP;
		} else if (type.equals(REST_TYPE_USER) || type.equals(REST_TYPE_ADMIN)) {
			return TYPE_USER;
		} else if (type.equals(REST_TYPE_CONNECTIONS)) {
			return TYPE_CONNECTIONS;
		} else if (type.equals(REST_TYPE_DISTRICT)) {
			return TYPE_DISTRICT;
		} else if (type.equals(REST_TYPE_SCHOOL)) {
			return TYPE_SCHOOL;
		}

		// Matching is exact and case-sensitive; a null type throws NullPointerException rather
		// than returning TYPE_UNKOWN.
		return TYPE_UNKOWN;
	}

	/**
	 * Gets the type of recipient.
	 * @return REST API string for the Recipient type
	 */
	public String getRestType() {
		String result;
		// A subclass can bypass this switch by overriding getRestType, as TempRecipient does.
		switch (this.getType()) {

			case Recipient.TYPE_COMMUNITY :
				result = REST_TYPE_COMMUNITY;
				break;
			case Recipient.TYPE_GROUP :
				result = REST_TYPE_GROUP;
				break;
			case Recipient.TYPE_USER :
				result = REST_TYPE_USER;
				break;
			case Recipient.TYPE_ALIAS :
				// Only AliasRecipient returns TYPE_ALIAS, so this cast holds unless another
				// subclass reports that type.
				AliasRecipient ar = (AliasRecipient) this;
				result = ar.getAliasType();
				break;
			default :
				// Types without a case here, such as connections, district, school, temp and
				// preview, throw rather than returning a string.
				throw new IllegalArgumentException("Unkown Rest Type");
		}

		return result;
	}
}
