/*
 * Gathers hundreds of string constants that spell keys, parameter values, tags and identifiers, so
 * code that reads or writes one of these texts can name a field instead of repeating the literal.
 * Each member is a public static final String set from a literal, which makes it a compile-time
 * constant: the compiler copies the text into every class that reads it, so a changed value
 * reaches a caller only after that caller is recompiled. No field holds mutable state or depends
 * on another, so fields can be read in any order and without creating an instance of the class.
 * Most values are lowercase words joined by underscores; the values that break that pattern, and
 * the fields whose texts coincide or nearly coincide, are pointed out where they appear.
 */
package com.edmodo.app.constant;

/**
 * Commonly used key
 *
 */
public class Key {
    /**
     * Because every field here is a constant variable, it may serve as a case label in a switch
     * over a String or as an annotation element value, two places where Java accepts only
     * expressions it can evaluate at compile time; a field whose value was computed at run time
     * would be rejected there. Constants also combine at compile time: USER + "_" + ID is itself a
     * constant equal to "user_id", the same text as USER_ID, and because constant expressions are
     * interned, that expression and USER_ID are even the same String instance.
     */
    public static final String ID = "id";
    public static final String BID = "bid";
    public static final String BUCKET = "bucket";
    /**
     * ORIGINAL_FILE_NAME, FILENAME and FILE_NAME hold three different texts: "original_file_name",
     * "filename" and "file_name". String.equals compares character by character, so
     * "filename".equals("file_name") is false, and a value put into a Map under one of these
     * fields cannot be read back through either of the others.
     */
    public static final String ORIGINAL_FILE_NAME = "original_file_name";
    public static final String TYPE = "type";
    public static final String FILENAME = "filename";
    /**
     * FILESIZE is the single run-together word "filesize", while ORIGINAL_FILE_SIZE separates its
     * words with underscores and SIZE is just "size"; choosing among them by meaning rather than
     * by exact text would look up a different key.
     */
    public static final String FILESIZE = "filesize";
    public static final String NAME = "name";

    /**
     * STUDENT_GROUP, STUDENT and STUDENT_G all begin with "student" but are unequal texts, so a
     * startsWith("student") test matches all three while equals matches exactly one.
     */
    public static final String STUDENT_GROUP = "student_group";
    /**
     * PUBLIC is a legal field name even though "public" is a Java keyword, because identifiers are
     * case-sensitive and the keyword is lowercase; the same holds for CLASS, PRIVATE and TRUE
     * further down. The string content itself is ordinary text and carries no meaning for the
     * language.
     */
    public static final String PUBLIC = "public";
    /**
     * ENABLED and the later DISABLED are two unrelated texts rather than one text with a negating
     * prefix, unlike the NOT_GRADED and UNGRADED style used elsewhere, so code testing for the
     * negative case has to name DISABLED explicitly.
     */
    public static final String ENABLED = "enabled";
    public static final String DELETABLE = "deletable";

    public static final String TOPIC = "topic";
    public static final String TITLE = "title";
    /**
     * EXISTING_MEDIA_ATTACHMENTS ends with the full text of MEDIA_ATTACHMENTS,
     * "media_attachments", so endsWith("media_attachments") is true for both while equals tells
     * them apart.
     */
    public static final String EXISTING_MEDIA_ATTACHMENTS = "existing_media_attachments";
    /**
     * ITEM_TYPES is the plural "item_types"; the singular ITEM_TYPE and the longer
     * TIMELINE_ITEM_TYPES are separate texts, so a plural field cannot stand in for its singular
     * or for a prefixed variant.
     */
    public static final String ITEM_TYPES = "item_types";
    /**
     * LINKS, LINK, LINK_URL and LINK_ID are four distinct texts; the plural differs from LINK only
     * by a final "s", which is enough for equals and for hash-based lookups to treat them as
     * unrelated keys.
     */
    public static final String LINKS = "links";
    public static final String URL = "url";
    /**
     * S3_NAME, S3_KEY and ORIGINAL_FILE_S3_NAME hold three distinct texts; the digit is part of
     * each value, so the texts contain "s3" exactly as the field names show.
     */
    public static final String S3_NAME = "s3_name";
    public static final String ORIGINAL_FILE_SIZE = "original_file_size";
    public static final String MULTIMEDIA_ITEMS = "multimedia_items";
    /**
     * IMAGE_WIDTH is the prefixed form "image_width", while WIDTH and HEIGHT below are bare, and
     * IMAGE_HEIGHT appears only in the alphabetical block further down, so the prefixed pair is
     * split across the class and each bare field differs from its prefixed partner.
     */
    public static final String IMAGE_WIDTH = "image_width";
    public static final String COVER_IMAGE_URL = "cover_image_url";
    /**
     * NUM_MEMBERS, MEMBER_COUNT, MEMBERS and PENDING_MEMBER_COUNT are four separate texts; two of
     * them express a count with different word orders ("num_members" against "member_count"), so
     * neither can replace the other as a key.
     */
    public static final String NUM_MEMBERS = "num_members";
    public static final String GROUP_IMAGE = "group_image";
    public static final String EDMODO = "edmodo";
    public static final String STUDENT = "student";
    public static final String TEACHER = "teacher";
    /**
     * The trailing digits belong to the text, so USER1 and USER2 equal only "user1" and "user2",
     * never USER ("user") or any form with an underscore before the digit.
     */
    public static final String USER1 = "user1";
    public static final String USER2 = "user2";
    public static final String HTML = "html";
    /**
     * THUMB_URL is "thumb_url"; DEFAULT_THUMB, further down, is a different text that lacks the
     * "_url" suffix.
     */
    public static final String THUMB_URL = "thumb_url";
    /**
     * HEIGHT and WIDTH are the bare words; see IMAGE_WIDTH and IMAGE_HEIGHT for the prefixed
     * forms, which are unequal to these.
     */
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";
    public static final String SERVICE_NAME = "service_name";
    public static final String ATTACHMENT = "attachment";
    public static final String VIDEO = "video";
    /**
     * HEX_COLOR, COLOR, COLOR_NAME and CLASS_COLOR are four distinct keys; the shortest, "color",
     * is a prefix of "color_name", so a prefix test on "color" would also match COLOR_NAME.
     */
    public static final String HEX_COLOR = "hex_color";
    public static final String CATEGORY_NAME = "category_name";
    public static final String TYPES = "types";
    /**
     * KEY and the class name Key do not clash because fields and types live in separate namespaces
     * and Java names are case-sensitive; a caller writes Key.KEY to get the text "key".
     */
    public static final String KEY = "key";
    /**
     * VISIBILITY ("visibility") and VISIBLE ("visible") share a stem but not a value, and neither
     * equals the later HIDDEN or VIEWING_ALLOWED.
     */
    public static final String VISIBILITY = "visibility";
    public static final String RATIO = "ratio";
    /**
     * OWNER_ID, OWNER, OWNERS and OWNER_TYPE are distinct; "owner" is a prefix of the other three,
     * so only equals picks out the bare field.
     */
    public static final String OWNER_ID = "owner_id";
    public static final String RESOURCE_ID = "resource_id";
    public static final String IMAGE = "image";
    public static final String PRICE = "price";
    public static final String APPS = "apps";
    public static final String COLOR_NAME = "color_name";
    /**
     * TOPICS and DEEP_LINK_TOPICS hold the same text, "topics". Equal string literals are interned
     * to one instance, so TOPICS == DEEP_LINK_TOPICS is true, a Map treats them as the same key,
     * and a switch cannot list both as case labels without a duplicate-label compile error. TOPIC
     * differs from them by its last letter.
     */
    public static final String TOPICS = "topics";
    public static final String GROUPS = "groups";
    /**
     * IS_FOLLOWING, FOLLOWING, FOLLOWED, USER_FOLLOWED and FOLLOW are all different texts; the
     * tense and the prefix both count, so "followed" never equals "following".
     */
    public static final String IS_FOLLOWING = "is_following";
    public static final String ZOOM_RECORDING = "zoom_recording";

    public static final String UNKNOWN = "unknown";
    public static final String MOBILE = "mobile";
    public static final String STAGING = "staging";
    public static final String MOBILE_APP = "mobile_app";
    /**
     * FOLLOWEES ("followees") and FOLLOWER_COUNT ("follower_count") share only the stem "follow";
     * a startsWith("follower") test matches FOLLOWER_COUNT but not FOLLOWEES.
     */
    public static final String FOLLOWEES = "followees";
    public static final String PARENTS = "parents";
    public static final String CATEGORY_ID = "category_id";
    public static final String NAMES = "names";
    /**
     * USERNAME is the single word "username", while USER_NAME further down is "user_name" and
     * STUDENT_USERNAME adds a prefix; "username".equals("user_name") is false, so these fields are
     * not interchangeable.
     */
    public static final String USERNAME = "username";
    public static final String EMAIL = "email";
    /**
     * DEFAULT_EMAIL and SECONDARY_EMAIL both end in "_email" but differ from EMAIL and from the
     * other email keys (ORG_EMAIL, PARENT_EMAIL, NEW_PERSONAL_EMAIL, VERIFIED_PARENT_EMAIL,
     * IS_PARENT_EMAIL); an endsWith("email") test matches all of them, including EMAIL itself.
     */
    public static final String DEFAULT_EMAIL = "default_email";
    public static final String SECONDARY_EMAIL = "secondary_email";

    public static final String ONE_TIME_TOKEN = "one_time_token";
    /**
     * SUCCESS and TOKEN_EXPIRED are single-word and two-word texts; comparing an incoming value
     * against them with SUCCESS.equals(value) returns false for a null value instead of throwing,
     * because the constant on the left is never null.
     */
    public static final String SUCCESS = "success";
    public static final String TOKEN_EXPIRED = "token_expired";

    public static final String USERS = "users";
    /**
     * DATE_OF_BIRTH ("date_of_birth") and the later SETTINGS_BIRTHDAY and SETTINGS_BIRTHDAY_TITLE
     * hold different texts, so a value stored under one cannot be found through the others.
     */
    public static final String DATE_OF_BIRTH = "date_of_birth";
    public static final String ZIP_CODE = "zip_code";
    public static final String COUNTRY = "country";
    public static final String SCHOOL = "school";

    /**
     * COUNTRY_ID, COUNTRY, COUNTRY_CODE, CK_COUNTRY, PHONE_COUNTRY_CODE and SHOW_COUNTRY_CODE are
     * six separate texts; "country_code" occurs inside both PHONE_COUNTRY_CODE and
     * SHOW_COUNTRY_CODE, so contains("country_code") matches all three of those fields.
     */
    public static final String COUNTRY_ID = "country_id";
    public static final String STATE = "state";
    public static final String SUBJECTS = "subjects";
    public static final String ATTACHMENTS = "attachments";
    /**
     * The plural school keys (PUBLIC_SCHOOLS, PARENT_SCHOOLS, SCHOOLS) and the id-list keys
     * (PUBLIC_SCHOOL_IDS, PARENT_SCHOOL_IDS, SCHOOL_IDS) are distinct texts; the singular
     * SCHOOL_ID also differs from SCHOOL_IDS by one final letter.
     */
    public static final String PUBLIC_SCHOOLS = "public_schools";
    public static final String SUBJECT_COMMUNITIES = "subject_communities";
    public static final String PARENT_SCHOOLS = "parent_schools";

    public static final String SCHOOLS = "schools";
    /**
     * GRADE, GRADES, GRADE_ID, GRADE_SCORE, GRADE_TOTAL and GRADE_DISPLAY_NAME all begin with
     * "grade", so only exact comparison distinguishes the bare "grade" from the rest;
     * STANDALONE_GRADE and AUTO_GRADE merely end with it.
     */
    public static final String GRADE = "grade";
    /**
     * PARENT is a prefix of many texts here (PARENT_GROUP, PARENT_ID, PARENT_ID_STACK,
     * PARENT_REPLY_ID and more), so a prefix test on "parent" will match every one of them.
     */
    public static final String PARENT = "parent";
    public static final String PARENT_GROUP = "parent_group";
    public static final String TEACHER_GROUP = "teacher_group";

    public static final String FIRST_NAME = "first_name";
    public static final String VISIBLE = "visible";

    public static final String BODY = "body";
    /**
     * GROUP_ID ("group_id") and GROUP_IDS ("group_ids") differ only by the final "s"; the same
     * singular and plural pattern repeats with USER_ID and USER_IDS, QUIZ_ID and QUIZ_IDS, and
     * TOPIC_ID and TOPIC_IDS.
     */
    public static final String GROUP_ID = "group_id";
    public static final String CREATOR = "creator";

    public static final String FOLLOWED = "followed";
    public static final String STATUS = "status";

    public static final String PARENT_ID = "parent_id";
    /**
     * PARENT_GROUP_ID is "parent_group_id", not PARENT_ID joined with GROUP_ID: PARENT + "_" +
     * GROUP_ID would give the same text, while PARENT_ID + "_" + GROUP_ID would give
     * "parent_id_group_id".
     */
    public static final String PARENT_GROUP_ID = "parent_group_id";
    public static final String DISTRICT_ID = "district_id";

    public static final String EVENT_ID = "event_id";
    public static final String SUBJECT_ID = "subject_id";

    public static final String SUBJECT_COMMUNITY = "subject_community";
    public static final String IS_PARENT_EMAIL = "is_parent_email";

    /**
     * USER_INFO and the token keys that follow are plain snake_case texts; ACCESS_TOKEN differs
     * from USER_ACCESS_TOKEN, so a value written under one is not readable under the other.
     */
    public static final String USER_INFO = "user_info";
    public static final String ACCESS_TOKEN = "access_token";
    /**
     * REFRESH_TOKEN ("refresh_token") and the later REFRESH ("refresh") are different texts even
     * though one is a prefix of the other, and so are FORCE_REFRESH and NO_REFRESH.
     */
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String FCM_TOKEN = "fcm_token";
    /**
     * EXPIRES_IN and ID_TOKEN, together with ACCESS_TOKEN and REFRESH_TOKEN above, have the same
     * spelling as the standard OAuth 2.0 and OpenID Connect response field names, so their exact
     * text, underscores included, must be kept.
     */
    public static final String EXPIRES_IN = "expires_in";
    public static final String ID_TOKEN = "id_token";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_ID = "device_id";
    /**
     * VERSION is the bare "version"; APP_VERSION, API_VERSION, MIN_VERSION and FORBIDDEN_VERSIONS
     * are distinct longer texts, and the last one is plural.
     */
    public static final String VERSION = "version";
    public static final String LINK_ID = "link_id";
    public static final String COMMUNITY = "community";
    public static final String AGE_VERIFICATION = "age_verification";
    public static final String AGE_OVER = "age_over";
    public static final String CK_COUNTRY = "ck_country";
    public static final String LANGUAGE = "language";

    public static final String ORG_EMAIL = "org_email";

    public static final String HAS_SUBMISSION = "has_submission";
    public static final String GROUP_TYPE = "group_type";
    public static final String MEMBERS = "members";
    /**
     * MEMBER_IDS ("member_ids") is a different text from MEMBERS and from CONTACT_IDS, USER_IDS
     * and RECIPIENT_IDS; each plural id key must be matched exactly.
     */
    public static final String MEMBER_IDS = "member_ids";
    public static final String WEB_PATH = "web_path";
    public static final String GRANTED = "granted";
    public static final String CAREER = "career";
    public static final String EDUCATION = "education";
    public static final String TYPE_NAME = "type_name";
    public static final String EDUCATION_PROFILES = "education_profiles";
    public static final String EDUCATIONAL_INSTITUTION_NAME = "educational_institution_name";
    public static final String YEAR = "year";
    public static final String FIELD_OF_STUDY_NAME = "field_of_study_name";
    public static final String LOCATION = "location";
    public static final String ADDRESS = "address";
    /**
     * PHONE_COUNTRY_CODE is a single three-word text; it is not built from COUNTRY_CODE at run
     * time, so changing COUNTRY_CODE leaves it untouched.
     */
    public static final String PHONE_COUNTRY_CODE = "phone_country_code";
    public static final String PROFILE_ID = "profile_id";
    public static final String OFFICE_LOGIN_AUTH_ID = "office_login_auth_id";

    public static final String COLOR = "color";

    public static final String PARENT_EMAIL = "parent_email";
    public static final String COLLAPSED = "collapsed";
    public static final String FOLLOW = "follow";
    public static final String MESSAGE = "message";
    public static final String STREAM_ITEM = "stream_item";

    public static final String ATTACHMENT_ID = "attachment_id";
    public static final String FETC_USER = "fetc_user";
    public static final String NEW_CONNECTION = "new_connection";
    public static final String BUSINESS_SYSTEM_INFO = "business_system_info";
    public static final String SCENARIO_NAME = "scenario_name";
    public static final String USER_IDS = "user_ids";
    public static final String CHILD_ID = "child_id";
    public static final String IS_CONNECTED = "is_connected";

    /**
     * ACCESS_CODE, CODE, GROUP_CODE, PARENT_CODE and the later SCHOOL_CODE and ONEAPI_CODE all end
     * in "code"; CODE alone is the bare word, and an endsWith("code") test would match every one
     * of them.
     */
    public static final String ACCESS_CODE = "access_code";
    public static final String CODE = "code";
    public static final String SEARCH_TAB = "search_tab";
    /**
     * FORBIDDEN_VERSIONS is plural while MIN_VERSION is singular; both stay distinct from VERSION
     * and APP_VERSION.
     */
    public static final String FORBIDDEN_VERSIONS = "forbidden_versions";
    public static final String MIN_VERSION = "min_version";

    public static final String SHOW_TOTAL_RESULT_NUM = "show_total_result_num";

    public static final String USER = "user";

    /**
     * PER_PAGE ("per_page") and PAGE ("page") are separate keys; "page" also occurs inside
     * FROM_PAGE, DISCOVER_PAGE and GIF_FROM_PAGE, so contains("page") would match several
     * unrelated fields.
     */
    public static final String PER_PAGE = "per_page";
    public static final String CHOICES = "choices";

    public static final String CONNECTIONS = "connections";

    public static final String GROUP_CODE = "group_code";
    public static final String PARENT_CODE = "parent_code";

    public static final String SIZE = "size";

    public static final String ROW_SIZE = "row_size";
    /**
     * CLIENT_ID, CLIENT_SECRET, REDIRECT_URI and GRANT_TYPE are spelled like the OAuth 2.0 request
     * parameter names, and AUTHORIZATION_CODE is spelled like one of that standard's grant_type
     * values; the constants hold only these key texts, not any credential.
     */
    public static final String CLIENT_ID = "client_id";
    public static final String CLIENT_SECRET = "client_secret";
    public static final String REDIRECT_URI = "redirect_uri";
    public static final String GRANT_TYPE = "grant_type";
    public static final String AUTHORIZATION_CODE = "authorization_code";
    public static final String REFRESH = "refresh";

    /**
     * MAX_ID and MIN_ID form a pair, but MIN_ID sits in the alphabetical block further down; both
     * are two-word texts that differ only in their first three letters.
     */
    public static final String MAX_ID = "max_id";
    public static final String POSTS_COUNT = "posts_count";
    /**
     * FOLLOWER_COUNT and POSTS_COUNT put the noun first and "count" last, while NUM_MEMBERS and
     * NUM_VOTES put "num" first; the two patterns produce unrelated texts for similar ideas.
     */
    public static final String FOLLOWER_COUNT = "follower_count";

    public static final String ANNOUNCEMENT = "announcement";

    public static final String ZOOM = "zoom";

    /**
     * ASSIGNMENT and TIMELINE_TYPE_ASSIGNMENT both hold "assignment", so they are equal, interned
     * to one instance, and cannot both be case labels in the same switch.
     */
    public static final String ASSIGNMENT = "assignment";
    /**
     * MESSAGES and NOTIFICATIONS share their texts with RESOURCE_MESSAGES and
     * RESOURCE_NOTIFICATIONS; either field of a pair can be used for a lookup with the same
     * result, because Map lookups compare by equals.
     */
    public static final String MESSAGES = "messages";
    public static final String NOTIFICATIONS = "notifications";

    public static final String GAMES = "games";
    public static final String ERRORS = "errors";
    /**
     * DATE_SET is "date_set"; it does not equal DATE or any of the other date keys such as
     * DATE_CREATED, CREATION_DATE or MODIFIED_DATE.
     */
    public static final String DATE_SET = "date_set";
    public static final String GOOGLE_DOC_TYPE = "google_doc_type";

    public static final String SHARED = "shared";

    public static final String LIBRARY = "library";
    public static final String EMBED = "embed";
    public static final String ENTITY = "entity";
    public static final String ENTITY_ID = "entity_id";

    /**
     * REPLY, REPLIES, REPLY_ID, REPLIES_COUNT, REPLY_EDITABLE, REPLY_DELETABLE and PARENT_REPLY_ID
     * are separate texts; "reply" and "replies" do not share a prefix beyond "repl", so a
     * startsWith("reply") test misses REPLIES and REPLIES_COUNT.
     */
    public static final String REPLY = "reply";
    public static final String AVATAR = "avatar";
    /**
     * CREATE, CREATED and CREATE_TEMPLATE differ; "create" is a prefix of both longer texts, so
     * only exact comparison separates the verb from the past-tense form.
     */
    public static final String CREATE = "create";
    public static final String SHARED_RESOURCE_TYPE = "shared_resource_type";
    public static final String SHARED_ITEM = "shared_item";
    public static final String MODE = "mode";
    public static final String PUBLISHER_ID = "publisher_id";

    public static final String SOURCE = "source";

    public static final String SUBJECT_COMMUNITY_IDS = "subject_community_ids";
    public static final String DISTRICT_IDS = "district_ids";
    public static final String PARENT_DISTRICT_IDS = "parent_district_ids";
    public static final String PUBLIC_SCHOOL_IDS = "public_school_ids";
    public static final String PARENT_SCHOOL_IDS = "parent_school_ids";
    /**
     * DESTROY, UPDATE and CREATE are one-word lowercase verbs; UPDATE is also a prefix of
     * UPDATED_AT and UPDATE_ALL_FAVORITES_RANKING.
     */
    public static final String DESTROY = "destroy";
    public static final String GRADE_ID = "grade_id";
    public static final String SCHEDULE = "schedule";
    public static final String UPDATE = "update";

    public static final String USER_ACCESS_TOKEN = "user_access_token";

    /**
     * EVENT holds "event", the same text as TIMELINE_TYPE_EVENT, while EVENT_ID, EVENT_TYPE and
     * the other prefixed event keys are distinct longer texts.
     */
    public static final String DATE = "date";
    public static final String EVENT = "event";

    public static final String PATH = "path";
    public static final String FILE_TYPE = "file_type";

    /**
     * JSON is the bare word "json", whereas APPLICATION_JSON is the full media type
     * "application/json"; the two are not interchangeable.
     */
    public static final String JSON = "json";

    public static final String UPDATED_AT = "updated_at";
    /**
     * CURRENT_PASSWORD, PASSWORD, STUDENT_PASSWORD and PASSWORD_RESET_REQUIRED hold only key
     * names; none of them contains a password value.
     */
    public static final String CURRENT_PASSWORD = "current_password";
    public static final String COUNTRY_CODE = "country_code";
    public static final String HOST_VIDEO_OFF = "host_video_off";
    public static final String PARTICIPANT_VIDEO_OFF = "participant_video_off";
    public static final String CONTACT_USER_TYPE = "contact_user_type";
    public static final String CLONE = "clone";
    public static final String TASK = "task";
    public static final String CONTENT = "content";
    public static final String CLASS_TYPE = "class_type";
    /**
     * CLASS compiles as a field name for the same reason PUBLIC does: the keyword is lowercase and
     * identifiers are case-sensitive. CLASS_TYPE, TASK_CLASS_TYPE and CLASS_NAME are distinct
     * longer texts.
     */
    public static final String CLASS = "class";
    public static final String CREATOR_ID = "creator_id";
    public static final String TASK_CLASS = "task_class";
    public static final String FOCUS = "focus";

    public static final String PLATFORM = "platform";
    public static final String OS = "os";
    public static final String NOTIFICATION_TITLE = "notification_title";
    public static final String NOTIFICATION_BODY = "notification_body";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String NOTIFICATION_TYPE_ID = "notification_type_id";
    /**
     * USER_ID ("user_id") equals the compile-time expression USER + "_" + ID, and both refer to
     * the same interned instance; USER_IDS differs from it by a final "s".
     */
    public static final String USER_ID = "user_id";
    public static final String PAYLOAD = "payload";
    public static final String REMIND_AT = "remind_at";
    public static final String DELIVERY_ID = "delivery_id";
    public static final String PARENT_ID_STACK = "parent_id_stack";
    /**
     * AUDIO_MP4 and VIDEO_MP4 hold media-type texts of the form type/subtype, with a slash instead
     * of underscores; they are compared like any other string, so "Video/MP4" would not match
     * under equals but would under equalsIgnoreCase.
     */
    public static final String AUDIO_MP4 = "audio/mp4";
    public static final String VIDEO_MP4 = "video/mp4";
    public static final String FILE_NAME = "file_name";
    public static final String HASHTAGS = "hashtags";
    public static final String GROUP_METADATA = "group_metadata";
    public static final String NUM_SMALL_GROUPS = "num_small_groups";
    public static final String DEFAULT_TOTAL = "default_total";
    public static final String FROM_PAGE = "from_page";
    public static final String TRENDING_HASHTAGS = "trending_hashtags";
    public static final String QUESTION = "question";
    public static final String USER_TYPE = "user_type";
    public static final String USER_CREATED = "user_created";
    public static final String GROUP_CREATED = "group_created";
    /**
     * POST_AT is the singular "post_at"; POSTS and RESOURCE_POSTS hold "posts", and none of these
     * equals the others' texts.
     */
    public static final String POST_AT = "post_at";
    public static final String STUDENTS = "students";
    public static final String MEETS = "meets";
    public static final String NOT_MEETS = "not_meets";
    public static final String IF_SHOW_INSTRUCTION = "if_show_instruction";
    public static final String NUM_VOTES = "num_votes";
    public static final String NUM_REPLIES = "num_replies";
    public static final String USER_ACTION = "user_action";
    /**
     * NUM_REACTIONS and REACTION_COUNT both hold "num_reactions", even though REACTION_COUNT's
     * name has a different word order; either field yields the same key, and they cannot both be
     * case labels in one switch.
     */
    public static final String NUM_REACTIONS = "num_reactions";
    public static final String REACTION_TYPE = "reaction_type";
    public static final String REACTION = "reaction";
    public static final String VIBE = "vibe";
    public static final String REACTION_ID = "reaction_id";
    public static final String ASSIGNED = "assigned";
    public static final String BASE_QUIZ_ID = "base_quiz_id";
    public static final String CREATION_DATE = "creation_date";
    public static final String POINTS = "points";
    public static final String POINTS_TOTAL = "points_total";
    public static final String TIMELINE_ITEM_TYPES = "timeline_item_types";
    /**
     * START_DATE and END_DATE are one of several start/end pairs with different texts: START_AT
     * and END_AT, STARTS_AT and ENDS_AT, and STARTED_AT paired with FINISHED_AT. For example
     * "start_at" and "starts_at" are unequal, so using the wrong member of a pair looks up a
     * different key.
     */
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    /**
     * ORIGINATING_LINK_URL ("originating_link_url") and ORIGINAL_LINK_URL ("original_link_url")
     * differ only in the first word's ending, but equals treats them as wholly different keys.
     */
    public static final String ORIGINATING_LINK_URL = "originating_link_url";
    public static final String TOPIC_IDS = "topic_ids";
    public static final String ORIGINAL_LINK_URL = "original_link_url";

    public static final String ANSWER_ID = "answer_id";
    public static final String REPLYABLE = "replyable";
    public static final String LATEST = "latest";
    public static final String DATE_CREATED = "date_created";
    public static final String TOPIC_NAME_LIST = "topic_name_list";
    public static final String CLASS_NAME_LIST = "class_name_list";
    public static final String REPLIES = "replies";
    public static final String REPLIES_COUNT = "replies_count";
    public static final String EMBEDS = "embeds";
    public static final String CREATOR_IDS = "creator_ids";
    public static final String IS_PRIVATE = "is_private";
    public static final String RESOURCE_TYPE = "resource_type";
    public static final String FORMAT = "format";
    /**
     * PAGE is the bare "page"; compare PER_PAGE above and FROM_PAGE, which are separate keys.
     */
    public static final String PAGE = "page";
    public static final String OPEN_CLASS_GROUP_FILTER_MODE = "open_class_group_filter_mode";
    /**
     * FORCE_REFRESH and the later NO_REFRESH and REFRESH are three distinct texts; none is derived
     * from another.
     */
    public static final String FORCE_REFRESH = "force_refresh";
    public static final String SELECTED_CLASS = "selected_class";
    public static final String NUM_GROUPED_COUNT = "num_grouped_count";
    public static final String PARENT_ASSOCIATION = "parent_association";
    public static final String STUDENT_ID = "student_id";
    public static final String CREATED_AT = "created_at";
    public static final String MOBILE_COMPATIBLE = "mobile_compatible";
    public static final String AS_ACTIVITY = "as_activity";
    public static final String AGENDA_MODE = "agenda_mode";
    public static final String CUSTOM_CLASS_LIST = "custom_class_list";
    public static final String TIMELINE_ID = "timeline_id";
    public static final String EVENT_TYPE = "event_type";
    public static final String TIMELINE_ITEM = "timeline_item";
    public static final String TIMELINE = "timeline";
    public static final String TIME_REMAINING = "time_remaining";
    /**
     * The section fields come in header and empty pairs for three subjects (event,
     * assignment_and_quiz and agenda), and SECTION is the bare "section"; each text is distinct,
     * and DUE_EMPTY and UPCOMING_EMPTY below follow a different naming pattern.
     */
    public static final String SECTION_HEADER_EVENT = "section_header_event";
    public static final String SECTION_EMPTY_EVENT = "section_empty_event";
    public static final String SECTION_HEADER_ASSIGNMENT_AND_QUIZ = "section_header_assignment_and_quiz";
    public static final String SECTION_EMPTY_ASSIGNMENT_AND_QUIZ = "section_empty_assignment_and_quiz";
    public static final String SECTION_HEADER_AGENDA = "section_header_agenda";
    public static final String SECTION_EMPTY_AGENDA = "section_empty_agenda";
    public static final String SECTION = "section";
    public static final String ARCHIVED = "archived";

    public static final String ENTITY_TYPE = "entity_type";
    public static final String DUE_AT = "due_at";
    public static final String EXTENDED_SECTIONS = "extended_sections";

    public static final String ASSIGNMENT_ID = "assignment_id";
    public static final String INCLUDE_UNDATED_TASKS = "include_undated_tasks";
    public static final String MODERATE_POSTS_AND_REPLIES = "moderate_posts_and_replies";
    public static final String PARENT_READ_ONLY = "parent_read_only";

    public static final String REFERRAL_URL = "referral_url";
    /**
     * EVENT_RECURRING_DAYS, RECURRING_EVENT, RECURRING_SETTINGS, RECURRING_END_DATE and DAYS are
     * separate texts; the three-letter day values MON to SUN appear individually in the
     * alphabetical block.
     */
    public static final String EVENT_RECURRING_DAYS = "event_recurring_days";
    public static final String DUE_DATE = "due_date";
    public static final String DUE_TIME = "due_time";
    public static final String AGENDA_ID = "agenda_id";
    public static final String INCLUDE_OBSERVED_USER_IDS = "include_observed_user_ids";
    public static final String CALENDAR_DEFAULT_VIEW_MODE = "calendar_default_view_mode";
    public static final String DISCOVER_PAGE = "discover_page";
    /**
     * SORT_BY and SORT_DIRECTION are key names, ASCENDING here and DESCENDING further down are
     * one-word values, and SORT and EVENT_SORT are further distinct texts.
     */
    public static final String SORT_BY = "sort_by";
    public static final String SORT_DIRECTION = "sort_direction";
    public static final String ASCENDING = "ascending";
    public static final String ENDS_AT = "ends_at";
    public static final String CATEGORY = "category";
    public static final String NEW_TOPIC_POST = "new_topic_post";
    public static final String PREVIEW_ABILITY = "preview_ability";
    public static final String COMMUNITY_ID = "community_id";
    public static final String TARGET = "target";
    public static final String REVIEWED = "reviewed";
    public static final String CONTENT_ID = "content_id";
    public static final String ITEM_TYPE = "item_type";
    public static final String ANSWER = "answer";
    public static final String COMMENT = "comment";
    public static final String QUIZ_ASSIGNED = "quiz_assigned";
    public static final String PUBLISHER_USER_ID = "publisher_user_id";
    public static final String PUBLISHER_USER_NAME = "publisher_user_name";
    public static final String NUM_LATEST_SUBMISSIONS = "num_latest_submissions";
    public static final String EVENT_MAX_TIME_FIELD = "event_max_time_field";
    /**
     * STARTS_AT is "starts_at", with an "s", and pairs with ENDS_AT; it is not equal to START_AT
     * or STARTED_AT.
     */
    public static final String STARTS_AT = "starts_at";
    public static final String GROUP_MEMBERSHIP = "group_membership";
    public static final String PENDING_MEMBER = "pending_member";
    public static final String REQUESTS = "requests";
    public static final String SKIPPED = "skipped";
    public static final String CREATED = "created";
    public static final String WORKSHEETS = "worksheets";
    public static final String GROUPED_REPLY = "grouped_reply";
    public static final String PUBLISHER_COMMUNITY = "publisher_community";
    public static final String MESSAGE_ID = "message_id";
    public static final String SHOULD_FINISH_WHEN_RESULT = "should_finish_when_result";
    public static final String SCHOOL_ID = "school_id";
    public static final String ADDITIONAL_INFO = "additional_info";
    public static final String AUDIENCE_TYPE = "audience_type";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String RECIPIENT_ID = "recipient_id";
    public static final String RECIPIENT_IDS = "recipient_ids";
    public static final String SELECTED_TAB = "selected_tab";
    public static final String PREVIOUS_ENV = "previous_env";
    public static final String STEP = "step";
    public static final String SOURCE_ID = "source_id";

    /**
     * MAX_TIME and MIN_TIME pair up, as do MAX_COMPLETION_TIME and MIN_COMPLETION_TIME, whose
     * second half sits in the alphabetical block; EVENT_MAX_TIME_FIELD is yet another text.
     */
    public static final String MAX_TIME = "max_time";
    public static final String MIN_TIME = "min_time";
    public static final String MAX_COMPLETION_TIME = "max_completion_time";
    /**
     * WEB_VIEW_TARGET splits "web_view" into two words, while WEBVIEW_TARGET_URL and
     * ADDITIONAL_WEBVIEW_MENU write "webview" as one, so "web_view_target" is not a prefix of
     * "webview_target_url".
     */
    public static final String WEB_VIEW_TARGET = "web_view_target";
    /**
     * USER_NAME is "user_name" and USERNAME is "username"; they are unequal and map to different
     * keys.
     */
    public static final String USER_NAME = "user_name";
    public static final String DISMISSED = "dismissed";
    public static final String SHARE_TYPE = "share_type";
    public static final String NEW_TOPIC_POST_NUMBER = "new_topic_post_number";
    public static final String SELECTED_INTERESTS = "selected_interests";
    public static final String ANSWERS = "answers";
    public static final String QUESTIONS = "questions";
    public static final String QUIZ_ID = "quiz_id";
    public static final String QUIZ_CONTENT_ID = "quiz_content_id";
    public static final String QUIZ_CREATOR_ID = "quiz_creator_id";
    public static final String EVENT_OPTION_ITEM = "event_option_item";
    public static final String START_LEVEL = "start_level";
    public static final String END_LEVEL = "end_level";
    public static final String PRODUCT_GROUP = "product_group";
    /**
     * UTM_SOURCE, UTM_CAMPAIGN, UTM_MEDIUM, UTM_TERM and UTM_CONTENT are the five conventional
     * utm_ parameter names, spelled exactly as those names appear in URL query strings.
     */
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_CONTENT = "utm_content";
    public static final String FLOW = "flow";
    public static final String RECENT_POINTS = "recent_points";
    public static final String RECORD_MEETING = "record_meeting";
    public static final String IS_CORRECT = "is_correct";
    public static final String GRADE_SCORE = "grade_score";
    public static final String QUIZ_QUESTION_ID = "quiz_question_id";
    public static final String BEHIND = "behind";
    /**
     * URI ("uri") and URL ("url") differ by one letter; equals treats them as unrelated, as it
     * does STORE_URI and DEEP_LINK_URL.
     */
    public static final String URI = "uri";
    public static final String DIRECT_MESSAGE = "direct_message";
    public static final String CAMPAIGN = "campaign";
    public static final String REQUIRE_PASSWORD = "require_password";
    public static final String MATOMO_PATH = "matomo_path";
    public static final String RETURN_TO = "return_to";
    public static final String SHOW_SCORE = "show_score";
    public static final String DUE_COUNT = "due_count";
    public static final String SHOW_EVENT = "show_event";
    public static final String ASSIGNMENT_GROUPS = "assignment_groups";
    public static final String IDENTIFICATION = "identification";
    public static final String IDENTIFICATION_TYPE = "identification_type";
    public static final String REASON_ID = "reason_id";
    public static final String BADGES = "badges";
    public static final String LIFETIME_POINTS = "lifetime_points";
    public static final String SELECTED = "selected";
    public static final String IS_COMPLETE = "is_complete";
    public static final String FILE = "file";
    public static final String PUBLISHER = "publisher";
    public static final String DESCRIPTION = "description";
    public static final String ORIGINAL_RESOURCE = "original_resource";
    public static final String LIKES_COUNT = "likes_count";
    public static final String TOTAL_POINTS = "total_points";
    public static final String RELATIONSHIP = "relationship";
    public static final String CONTENTS = "contents";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String ANSWER_MAP = "answer_map";
    public static final String IS_PREMIUM = "is_premium";
    public static final String ORIGINAL_RESOURCE_ID = "original_resource_id";
    public static final String SAVED_TO_LIBRARY = "saved_to_library";
    public static final String QUIZ_CONTENTS = "quiz_contents";
    public static final String QUIZ_CONTENT = "quiz_content";
    public static final String LARGE_AVATAR_URL = "large_avatar_url";
    public static final String CONFIGURATIONS = "configurations";
    public static final String DETAIL_TITLE = "detail_title";
    public static final String ASSIGNMENT_CONTENT = "assignment_content";
    public static final String ASSIGNMENT_COMMENT = "assignment_comment";
    public static final String MEDIA_ATTACHMENTS = "media_attachments";
    public static final String ASSIGNMENT_RECIPIENT = "assignment_recipient";
    public static final String QUIZ_IDS = "quiz_ids";
    public static final String RECIPIENT = "recipient";
    public static final String DUE_DATE_QUICK_OPTIONS = "due_date_quick_options";
    /**
     * START_AT and END_AT are "start_at" and "end_at", without the "s" of STARTS_AT and ENDS_AT.
     */
    public static final String START_AT = "start_at";
    public static final String END_AT = "end_at";
    /**
     * HASH_TAG is "hash_tag" with an underscore, while HASHTAG further down is "hashtag"; the two
     * are different keys.
     */
    public static final String HASH_TAG = "hash_tag";
    public static final String RECURRING_END_DATE = "recurring_end_date";
    public static final String RECURRING_SETTINGS = "recurring_settings";
    public static final String LIBRARY_ITEM = "library_item";
    /**
     * MARKED_AS_DONE and MARKED_AS_DONE_AT use "marked", while MARK_AS_DONE uses "mark";
     * "mark_as_done".equals("marked_as_done") is false.
     */
    public static final String MARKED_AS_DONE = "marked_as_done";
    public static final String MARKED_AS_DONE_AT = "marked_as_done_at";
    public static final String DAYS = "days";
    public static final String FINISHED_AT = "finished_at";
    public static final String AGENDA_SCHEDULE = "agenda_schedule";
    /**
     * AGENDA_SCHEDULE_AT holds "schedule_at" without the "agenda_" prefix its name suggests, so
     * AGENDA_SCHEDULE + "_at" would give "agenda_schedule_at", a different text from this field.
     */
    public static final String AGENDA_SCHEDULE_AT = "schedule_at";
    public static final String PUBLISHER_COMMUNITIES = "publisher_communities";
    public static final String MODIFIED_DATE = "modified_date";
    public static final String RECURRING_EVENT = "recurring_event";

    public static final String REPLY_ID = "reply_id";
    public static final String INSTRUCTIONS = "instructions";

    public static final String PHONE_NUMBERS = "phone_numbers";
    public static final String GRADED_AT = "graded_at";
    public static final String INCLUDE_FULL_DRIVE_SCOPES = "include_full_drive_scopes";

    public static final String OPTIONS = "options";
    public static final String RELATION = "relation";

    public static final String REMINDER_PARTICIPANTS = "reminder_participants";
    public static final String REMINDER_MIN_BEFORE = "reminder_min_before";
    public static final String RETURN_FULL_MESSAGE = "return_full_message";

    public static final String COMPLETE = "complete";
    public static final String PACK = "pack";
    public static final String RECEIVED = "received";
    public static final String VIEWED = "viewed";
    public static final String SUMMARY = "summary";
    public static final String LEVEL = "level";

    public static final String CREATING_FIRST_GROUP = "creating_first_group";
    public static final String MODIFIED_AT = "modified_at";
    public static final String EDITABLE = "editable";

    public static final String IS_LIVE = "is_live";
    public static final String QUESTION_TYPE = "question_type";

    /**
     * SMS_SENT is written entirely in uppercase, "SMS_SENT", unlike the lowercase keys around it;
     * equals is case-sensitive, so "sms_sent" would not match.
     */
    public static final String SMS_SENT = "SMS_SENT";

    /**
     * GRADED, NOT_GRADED and the later UNGRADED are three distinct texts; "not_graded" and
     * "ungraded" are not equal, so code checking one negative form will not recognize the other.
     */
    public static final String GRADED = "graded";
    public static final String NOT_GRADED = "not_graded";
    public static final String GRADE_TOTAL = "grade_total";
    public static final String SUBMISSION_STATUS = "submission_status";
    public static final String TURNED_IN_COUNT = "turned_in_count";

    public static final String SHOW_RESULTS = "show_results";
    /**
     * QUIZ, TIMELINE_TYPE_QUIZ and RESOURCE_QUIZ all hold "quiz", so all three refer to one
     * interned instance and are interchangeable wherever the text alone matters.
     */
    public static final String QUIZ = "quiz";

    public static final String GROUP_JOIN_APPROVED = "group_join_approved";
    public static final String LAUNCH_NOTIFICATION = "launch_notification";

    public static final String GRADES = "grades";
    public static final String REPLY_EDITABLE = "reply_editable";
    public static final String REPLY_DELETABLE = "reply_deletable";
    public static final String CONNECTION_REQUEST = "connection_request";
    public static final String REQUESTER_ID = "requester_id";
    /**
     * STARTED_AT pairs by name with FINISHED_AT, while FINISHED is the bare word "finished"; the
     * three texts are distinct.
     */
    public static final String STARTED_AT = "started_at";
    public static final String FINISHED = "finished";
    public static final String NUM_QUESTIONS = "num_questions";
    public static final String CHOICES_LIST = "choices_list";
    public static final String TIME_LIMIT = "time_limit";

    public static final String TIME_OF_DAY = "time_of_day";

    public static final String CURRENT_INDEX = "current_index";
    public static final String BETT_USER = "bett_user";

    public static final String SELECTED_CONTACT_ID = "selected_contact_id";

    public static final String SHARE_URL = "share_url";

    public static final String CHAT_ROOM = "chat_room";
    public static final String CHAT_ROOM_TYPE = "chat_room_type";

    public static final String FAVORITES_RANKING = "favorites_ranking";

    public static final String AGENDA_SECTIONS = "agenda_sections";

    public static final String MODERATED = "moderated";
    public static final String MODERATED_MESSAGE = "moderated_message";

    public static final String CALENDAR_SELECT_DATE_TIME = "calendar_select_date_time";

    public static final String QUERY = "query";
    public static final String MULTI_CHOICE = "multi_choice";
    public static final String RICH_TEXT = "rich_text";

    public static final String POLL = "poll";
    /**
     * PARTIALLY_CORRECT, CORRECT and INCORRECT are one-value-each texts; "correct" is a suffix of
     * both others, so endsWith("correct") matches all three and only equals distinguishes them.
     * IS_CORRECT is a separate key.
     */
    public static final String PARTIALLY_CORRECT = "partially_correct";
    public static final String CORRECT = "correct";
    public static final String INCORRECT = "incorrect";

    public static final String IS_SMALL_GROUP = "is_small_group";

    public static final String ONLY_EDMODO_LIBRARY = "only_edmodo_library";
    public static final String MARK_AS_DONE = "mark_as_done";

    public static final String ACTIVE = "active";
    /**
     * OBSERVED_USER_IDS and INCLUDE_OBSERVED_USER_IDS differ by the "include_" prefix, so
     * "observed_user_ids" appears inside the longer text.
     */
    public static final String OBSERVED_USER_IDS = "observed_user_ids";
    public static final String EDMODO_ENV = "edmodo_env";
    public static final String EDMODO_ENV_DETAIL = "edmodo_env_detail";
    public static final String USER_TITLE = "user_title";
    public static final String TEMPLATE = "template";

    public static final String ORIGINAL_FILE_S3_NAME = "original_file_s3_name";
    public static final String AVAILABLE_POINTS = "available_points";

    public static final String PAGE_TITLE = "page_title";
    public static final String PHOTO = "photo";
    public static final String AVATAR_SIZE = "avatar_size";
    public static final String GROUP_USER_TYPE = "group_user_type";
    public static final String REPRESENTATIVE_USER_TYPE = "representative_user_type";
    public static final String MESSAGE_TYPE = "message_type";

    public static final String USER_FOLLOW_REQUEST_LIST = "user_follow_request_list";

    public static final String USE_DOMAIN = "use_domain";

    /**
     * X_TOTAL_COUNT holds the hyphenated lowercase "x-total-count"; Java identifiers cannot
     * contain hyphens, so the field name uses underscores. equals is case-sensitive, so
     * "X-Total-Count" only matches through equalsIgnoreCase.
     */
    public static final String X_TOTAL_COUNT = "x-total-count";

    public static final String IS_GRADER = "is_grader";

    public static final String ACCOUNT_STATUS = "account_status";
    public static final String COPPA_VERIFIED = "coppa_verified";
    public static final String PARENT_CANNOT_VIEW_POSTS = "parent_cannot_view_posts";

    /**
     * From ABOUT down to the end of the class the fields are listed in ascending character order
     * of their names (an underscore sorts after letters, so AVATARS comes before AVATAR_FORMAT);
     * keeping a new field at its sorted place keeps that ordering.
     */
    public static final String ABOUT = "about";
    public static final String ABOVE_13_ADS = "above_13_ads";
    public static final String AB_FLAG_TEST = "ab_flag_test";
    /**
     * ACCEPT is the capitalized "Accept", unlike most keys; "Accept".equals("accept") is false
     * while "Accept".equalsIgnoreCase("accept") is true.
     */
    public static final String ACCEPT = "Accept";
    public static final String ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG = "account_created_with_school_prompt_dialog";
    public static final String ACCOUNT_RECOVERY = "account_recovery";
    public static final String ACTION = "action";
    public static final String ACTIONS = "actions";
    public static final String ACTION_RECEIVE_PUSH_NOTIFICATION = "action_receive_push_notification";
    public static final String ACTION_TYPES = "action_types";
    public static final String ACTIVE_GROUPS_ONLY = "active_groups_only";
    public static final String ACTIVITY_STUDIO = "activity_studio";
    public static final String ADDITIONAL_WEBVIEW_MENU = "additional_webview_menu";
    public static final String ADD_TO_MY_RESOURCES = "add_to_my_resources";
    public static final String ADMIN_RIGHTS = "admin_rights";
    public static final String ADS_ELIGIBLE = "ads_eligible";
    public static final String AD_PARAMS = "ad_params";
    public static final String AD_UNIT_ID = "ad_unit_id";
    public static final String AGENDA = "agenda";
    public static final String AGENDA_RECIPIENTS = "agenda_recipients";
    public static final String AGENDA_SECTION_BLOCK_INDEX = "agenda_section_block_index";
    public static final String AGENDA_SECTION_DATA = "agenda_section_data";
    public static final String AGENDA_SECTION_INDEX = "agenda_section_index";
    public static final String AGENDA_USER_TYPE = "agenda_user_type";
    public static final String ALERT = "alert";
    public static final String ALL = "all";
    /**
     * ALL_AUTH_SCOPE contains a space, "all auth"; if it is placed in a URL query,
     * URLEncoder.encode turns it into "all+auth", and in a URI path a space must be written as
     * "%20".
     */
    public static final String ALL_AUTH_SCOPE = "all auth";
    public static final String ALL_EVENTS = "all_events";
    /**
     * Holds a format pattern with one %s placeholder, as does ANDROID_MARKET_URL; String.format
     * with one argument replaces %s with that argument, a null argument prints "null", extra
     * arguments are ignored, and calling it with no argument throws
     * MissingFormatArgumentException.
     */
    public static final String AMAZON_MARKET_URL = "http://www.amazon.com/gp/mas/dl/android?p=%s";
    public static final String AMBASSADOR = "ambassador";
    public static final String ANDROID = "android";
    /**
     * The android- fields hold hyphenated lowercase texts; for each of them, lowercasing the field
     * name and changing underscores to hyphens gives its value, so ANDROID_STREAM_HEADER becomes
     * "android-stream-header".
     */
    public static final String ANDROID_BADGES_TOP = "android-badges-top";
    public static final String ANDROID_CLASSLIST_HEADER = "android-classlist-header";
    /**
     * Like the pattern above it, this holds a single %s placeholder, so
     * String.format(ANDROID_MARKET_URL, "a.b") returns the pattern with "a.b" in place of %s.
     */
    public static final String ANDROID_MARKET_URL = "market://details?id=%s";
    public static final String ANDROID_MEMBERS_TOP = "android-members-top";
    public static final String ANDROID_MESSAGES_HEADER = "android-messages-header";
    public static final String ANDROID_MORE_HEADER = "android-more-header";
    public static final String ANDROID_NOTIFICATIONS_HEADER = "android-notifications-header";
    public static final String ANDROID_PARENT_DUE = "android-parent-due";
    public static final String ANDROID_PARENT_MESSAGING = "android-parent-messaging";
    public static final String ANDROID_PARENT_STREAM_STUDENT = "android-parent-stream-student";
    public static final String ANDROID_POST_HEADER = "android-post-header";
    public static final String ANDROID_PROFILE_TOP = "android-profile-top";
    public static final String ANDROID_STREAM_HEADER = "android-stream-header";
    public static final String ANDROID_STREAM_INLINE = "android-stream-inline";
    public static final String ANNOUNCEMENT_ID = "announcement_id";
    public static final String API_VERSION = "api_version";
    public static final String APPLICATION = "application";
    /**
     * APPLICATION_JSON holds the media type "application/json", a different text from APPLICATION
     * ("application") and from JSON ("json").
     */
    public static final String APPLICATION_JSON = "application/json";
    public static final String APP_MESSAGE = "app_message";
    public static final String APP_UPGRADE_INFO = "app_upgrade_info";
    public static final String APP_UPGRADE_REQUEST_TIMESTAMP = "app_upgrade_request_timestamp";
    public static final String APP_VERSION = "app_version";
    public static final String ASSESSED = "assessed";
    public static final String ASSIGNMENT_DUE = "assignment_due";
    public static final String ASSIGNMENT_SUBMISSION = "assignment_submission";
    public static final String ASSIGNMENT_SUBMISSION_REPLY = "assignment_submission_reply";
    public static final String ASSIGNMENT_SUBMISSION_REPLY_PARENT_INFO = "assignment_submission_reply_parent_info";
    public static final String ASSIGNMENT_TEMPLATES = "assignment_templates";
    public static final String ASSIGNMENT_TEMPLATE_ID = "assignment_template_id";
    public static final String ATTACHMENT_FETCHED = "attachment_fetched";
    /**
     * AUTHORIZATION is the capitalized "Authorization", while AUTHORIZE_URL and AUTHORIZATION_CODE
     * are lowercase; a case-sensitive equals would fail against "authorization".
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String AUTHORIZE_URL = "authorize_url";
    public static final String AUTH_CODE = "auth_code";
    public static final String AUTH_ID = "auth_id";
    public static final String AUTO_ADD_ACCEPT_LANGUAGE_HEADER = "auto_add_accept_language_header";
    public static final String AUTO_AUTHORIZED_APPS = "auto_authorized_apps";
    /**
     * AUTO_ENROLL holds just "enroll", without the "auto_" of its name, so its value cannot be
     * derived from the field name.
     */
    public static final String AUTO_ENROLL = "enroll";
    public static final String AUTO_FILL_WEBVIEW_TITLE = "auto_fill_webview_title";
    public static final String AUTO_GRADE = "auto_grade";
    public static final String AVATARS = "avatars";
    public static final String AVATAR_FORMAT = "avatar_format";
    public static final String AVATAR_URL = "avatar_url";
    public static final String BLOCKS = "blocks";
    public static final String BORDERLINE = "borderline";
    public static final String BUSINESS_SCENARIO_INFO = "business_scenario_info";
    public static final String CAMERA_RESULT_FILE_PATH = "camera_result_file_path";
    public static final String CANCELLABLE = "cancellable";
    public static final String CHANGED_USERS = "changed_users";
    public static final String CHANNEL = "channel";
    public static final String CHAT_MEMBER = "chat_member";
    public static final String CHAT_MESSAGE = "chat_message";
    public static final String CHAT_MESSAGES = "chat_messages";
    public static final String CHAT_MESSAGE_ID = "chat_message_id";
    public static final String CHAT_MESSAGE_TO_BE_SENT = "chat_message_to_be_sent";
    public static final String CHAT_ROOMS = "chat_rooms";
    public static final String CHAT_ROOM_ID = "chat_room_id";
    public static final String CHAT_ROOM_MEMBER_ID = "chat_room_member_id";
    public static final String CHECK_LOGIN = "check_login";
    public static final String CHECK_POST_AS_ADMIN = "check_post_as_admin";
    public static final String CITY = "city";
    public static final String CLASS_CALENDAR_DAILY_ITEM = "class_calendar_daily_item";
    public static final String CLASS_COLOR = "class_color";
    public static final String CLASS_MAP = "class_map";
    public static final String CLASS_NAME = "class_name";
    public static final String CLASS_SCHEDULES = "class_schedules";
    public static final String COLLECTION_DETAILS_PAGE = "collection_details_page";
    public static final String COLLECTION_ID = "collection_id";
    public static final String COMBINED = "combined";
    public static final String COMMENTS = "comments";
    public static final String COMPACT_RECIPIENTS = "compact_recipients";
    public static final String COMPLETED_AT = "completed_at";
    public static final String COMPLETED_DATE = "completed_date";
    public static final String COMPLETED_IDS = "completed_ids";
    public static final String CONTACT_IDS = "contact_ids";
    public static final String CONTENT_LOADED = "content_loaded";
    public static final String CONTENT_TYPE = "content_type";
    public static final String CONTEXT = "context";
    public static final String COUNTY = "county";
    public static final String CREATE_TEMPLATE = "create_template";
    public static final String CROC_UUID = "croc_uuid";
    public static final String CUE_USER = "cue_user";
    public static final String CURRENT_DATE = "current_date";
    public static final String CUSTOM_CLASS = "custom_class";
    public static final String DATA = "data";
    /**
     * DEEP_LINK_ACTIVITY holds "activity" and DEEP_LINK_ACTIVITY_STUDIO holds "activitystudio"
     * with no separator, whereas ACTIVITY_STUDIO is "activity_studio"; the deep-link values are
     * single lowercase words, some run together, that differ from the similarly named snake_case
     * keys.
     */
    public static final String DEEP_LINK_ACTIVITY = "activity";
    public static final String DEEP_LINK_ACTIVITY_STUDIO = "activitystudio";
    public static final String DEEP_LINK_COLLECTION = "collections";
    public static final String DEEP_LINK_FIREWORDS = "firewords";
    public static final String DEEP_LINK_HASHTAG = "hashtag";
    /**
     * DEEP_LINK_HNP and DISCOVER_USERNAME_HNP hold the same text, so they are equal and interned
     * to one instance.
     */
    public static final String DEEP_LINK_HNP = "happynotperfect";
    public static final String DEEP_LINK_JUMP_START = "jumpstart";
    public static final String DEEP_LINK_RESOURCE = "resource";
    public static final String DEEP_LINK_REWARDS = "rewards";
    public static final String DEEP_LINK_SCHULTE = "schulte";
    public static final String DEEP_LINK_SURVIVOR = "survivor";
    public static final String DEEP_LINK_TOPICS = "topics";
    public static final String DEEP_LINK_URL = "deep_link_url";
    public static final String DEFAULT_MEMBERSHIP_TYPE = "default_membership_type";
    public static final String DEFAULT_THUMB = "default_thumb";
    public static final String DEGREE_NAME = "degree_name";
    /**
     * DESCENDING is the counterpart of ASCENDING, which sits in the unsorted part of the class;
     * both are plain one-word values.
     */
    public static final String DESCENDING = "descending";
    public static final String DETERMINE_LOC = "determine_loc";
    public static final String DEVICE = "device";
    public static final String DFP = "dfp";
    public static final String DIRECTORY = "directory";
    public static final String DISABLED = "disabled";
    public static final String DISCLAIMER = "disclaimer";
    public static final String DISCOVER = "discover";
    public static final String DISCOVER_COLLECTION = "discover_collection";
    public static final String DISCOVER_RESOURCE = "discover_resource";
    public static final String DISCOVER_RESOURCE_DETAILS_PAGE = "discover_resource_details_page";
    public static final String DISCOVER_SEE_ALL_PAGE = "discover_see_all_page";
    public static final String DISCOVER_SINGLE_RESOURCE = "discover_single_resource";
    public static final String DISCOVER_SOMETHING_NEW_PROMPT_DIALOG = "discover_something_new_prompt_dialog";
    /**
     * DISCOVER_USERNAME_COLLECTION is the singular "collection", while DEEP_LINK_COLLECTION is the
     * plural "collections"; they differ by one letter and are unequal.
     */
    public static final String DISCOVER_USERNAME_COLLECTION = "collection";
    public static final String DISCOVER_USERNAME_HNP = "happynotperfect";
    public static final String DISCOVER_USERNAME_NEXX_GEE_NEWS = "nexxgennews";
    public static final String DISTRICT = "district";
    public static final String DISTRICTS = "districts";
    public static final String DISTRICT_COMMUNITY = "district_community";
    public static final String DOC = "doc";
    public static final String DUE_EMPTY = "due_empty";
    public static final String EDITING_ENABLED = "editing_enabled";
    public static final String EDMODO_USER_ID = "edmodo_user_id";
    public static final String EGYPT_ONB_ENABLED = "egypt_onb_enabled";
    public static final String EMAIL_VERIFICATION_PROMPT_DIALOG = "email_verification_prompt_dialog";
    public static final String EMAIL_VERIFIED = "email_verified";
    public static final String EMBEDED_CODE = "embeded_code";
    public static final String EMBED_TYPE = "embed_type";
    public static final String ENABLE_GIF_ATTACHMENT = "enable_gif_attachment";
    public static final String ENGAGEMENT_NOTIFICATION = "engagement_notification";
    public static final String ENTERPRISE_GROUP = "enterprise_group";
    public static final String EVENT_NEW_GENERAL_NOTIFICATION_RECEIVED = "event_new_general_notification_received";
    public static final String EVENT_NEW_MESSAGE_RECEIVED = "event_new_message_received";
    public static final String EVENT_SORT = "event_sort";
    public static final String EXCLUDE_REVIEWED = "exclude_reviewed";
    public static final String EXISTS = "exists";
    public static final String EXTERNAL_APP_ENV = "external_app_env";
    public static final String FAMILY_MEMBER = "family_member";
    public static final String FAVORITE = "favorite";
    public static final String FETCHED_AT = "fetched_at";
    public static final String FILES = "files";
    public static final String FILE_ID = "file_id";
    public static final String FILE_PATH = "file_path";
    public static final String FILE_URL = "file_url";
    public static final String FILL_IN_BLANK = "fill_in_blank";
    public static final String FILTER = "filter";
    public static final String FILTERS = "filters";
    public static final String FILTER_LIST = "filter_list";
    public static final String FLAG_REASON = "flag_reason";
    public static final String FOLDER = "folder";
    public static final String FOLLOWING = "following";
    public static final String FREQUENCY = "frequency";
    /**
     * FRI, MON, SAT, SUN, THU, TUE and WED are three-letter lowercase day texts, scattered by the
     * alphabetical order rather than in weekday order; none of them is the full day name.
     */
    public static final String FRI = "fri";
    public static final String FROM_LIBRARY = "from_library";
    public static final String FROM_LOGIN = "from_login";
    public static final String FROM_NOTIFICATION = "from_notification";
    public static final String FULL_NUMBER = "full_number";
    public static final String GAME = "game";
    public static final String GIF_FROM_PAGE = "gif_from_page";
    public static final String GIF_PRODUCT_FEATURE = "gif_product_feature";
    public static final String GIF_SELECTED = "gif_selected";
    public static final String GIPHY_ATTACHMENT = "giphy_attachment";
    public static final String GIPHY_ENTRANCE = "giphy_entrance";
    public static final String GOOGLE_DRIVE_LIBRARY_ITEM = "google_drive_library_item";
    public static final String GOOGLE_LOGIN_AUTH_ID = "google_login_auth_id";
    public static final String GOOGLE_LOGIN_AVATAR_URL = "google_login_avatar_url";
    public static final String GOOGLE_LOGIN_FLOW = "google_login_flow";
    public static final String GOOGLE_LOGIN_GOOGLE_ACCOUNT = "google_login_google_account";
    public static final String GOOGLE_LOGIN_IS_NEW_USER = "google_login_is_new_user";
    public static final String GOOGLE_LOGIN_LOOP_DCS = "google_login_loop_dcs";
    public static final String GOOGLE_LOGIN_USER_DATA = "google_login_user_data";
    public static final String GOT_AD = "got_ad";
    public static final String GRADER = "grader";
    public static final String GRADE_DISPLAY_NAME = "grade_display_name";
    public static final String GROUP = "group";
    public static final String GROUPED_QUIZ_SUBMITTED = "grouped_quiz_submitted";
    public static final String GROUPED_TURNED_IN = "grouped_turned_in";
    public static final String GROUP_CURRENT_USER_ROLE = "group_current_user_role";
    public static final String GROUP_IDS = "group_ids";
    public static final String GROUP_INVITATION = "group_invitation";
    public static final String GROUP_INVITE_DATA = "group_invite_data";
    public static final String GROUP_JOIN_LINK = "group_join_link";
    public static final String GROUP_JOIN_REQUEST = "group_join_request";
    public static final String GROUP_LOCK = "group_lock";
    public static final String GROUP_MAIN_TYPE = "group_main_type";
    public static final String GROUP_MEMBERSHIP_LIST = "group_membership_list";
    public static final String GROUP_MEMBERSHIP_TYPE = "group_membership_type";
    /**
     * HASHTAG holds "hashtag", the same text as DEEP_LINK_HASHTAG, but not the same as HASH_TAG
     * ("hash_tag").
     */
    public static final String HASHTAG = "hashtag";
    public static final String HASHTAG_CARD_CONFERENCE = "hashtag_card_conference";
    public static final String HERO_IMAGE_URL = "hero_image_url";
    public static final String HIDDEN = "hidden";
    public static final String HNP_SHARE_TYPE = "hnp_share_type";
    public static final String HOURS = "hours";
    public static final String IDENTITY_ID = "identity_id";
    public static final String IMAGE_HEIGHT = "image_height";
    public static final String IMPORTING = "importing";
    public static final String INCLUDES_LECTURE = "includes_lecture";
    public static final String INCLUDE_MEMBERS = "include_members";
    public static final String INCLUDE_PAGINATION_INFO = "include_pagination_info";
    public static final String INCLUDE_STATS = "include_stats";
    public static final String INCLUDE_TRENDING_HASHTAGS = "include_trending_hashtags";
    /**
     * INCOMPLETE ("incomplete"), COMPLETE ("complete") and IS_COMPLETE ("is_complete") are three
     * distinct texts; "complete" is a suffix of the other two.
     */
    public static final String INCOMPLETE = "incomplete";
    public static final String INSTITUTION_ID = "institution_id";
    public static final String INSTITUTION_TYPE = "institution_type";
    public static final String IS_CROP_SAVE_TO_SOURCE_ENABLE = "is_crop_save_to_source_enable";
    public static final String IS_CURRENT_USER = "is_current_user";
    public static final String IS_DEEP_LINK = "is_deep_link";
    public static final String IS_PLANNER_TASK_CREATION = "is_planner_task_creation";
    public static final String IS_PRIMARY = "is_primary";
    public static final String IS_STUDENT = "is_student";
    public static final String ITEM = "item";
    public static final String JOIN_BEFORE_HOST = "join_before_host";
    public static final String JOIN_SCHOOL_BY_CODE = "join_school_by_code";
    public static final String JW_PLAYLIST = "jw_playlist";
    public static final String LABEL = "label";
    public static final String LANDING_PAGE_URL = "landing_page_url";
    public static final String LARGE = "large";
    public static final String LAST_GROUPED_TARGETS = "last_grouped_targets";
    public static final String LAST_NAME = "last_name";
    public static final String LAST_REPLIES = "last_replies";
    public static final String LAST_SEEN_AT = "last_seen_at";
    public static final String LEAK_CANARY_ENABLED = "leak_canary_enabled";
    public static final String LEARNING_STYLE = "learning_style";
    public static final String LEARNING_STYLE_ID = "learning_style_id";
    public static final String LEARNING_STYLE_IMAGE = "learning_style_image";
    public static final String LEVELS = "levels";
    public static final String LIBRARY_ITEM_ID = "library_item_id";
    public static final String LIBRARY_TYPE = "library_type";
    public static final String LIMIT = "limit";
    public static final String LINK = "link";
    public static final String LINK_URL = "link_url";
    public static final String LIST_SHOW_JOINED_GROUP_BTN = "list_show_joined_group_btn";
    public static final String LOCKED = "locked";
    public static final String LOCK_AFTER_DUE = "lock_after_due";
    public static final String LOGIN = "login";
    public static final String MARKETING_NOTIFICATION = "marketing_notification";
    public static final String MATCHING = "matching";
    public static final String MEDITATION = "meditation";
    public static final String MEETING_SETTINGS = "meeting_settings";
    public static final String MEMBERSHIP = "membership";
    public static final String MEMBER_COUNT = "member_count";
    public static final String MESSAGE_CONTENT_TYPES = "message_content_types";
    public static final String METADATA = "metadata";
    public static final String METHOD = "method";
    public static final String MIN_COMPLETION_TIME = "min_completion_time";
    public static final String MIN_ID = "min_id";
    public static final String MON = "mon";
    public static final String MUTE_PARTICIPANTS = "mute_participants";
    public static final String NEW_GROUP_MEMBER = "new_group_member";
    public static final String NEW_PERSONAL_EMAIL = "new_personal_email";
    public static final String NEW_POSTS_PER_CLASS = "new_posts_per_class";
    public static final String NEXT_AVATAR_URL = "next_avatar_url";
    public static final String NEXT_NOTIFICATION_SETTINGS_REPORT_TIME = "next_notification_settings_report_time";
    public static final String NEXT_STEP = "next_step";
    public static final String NEXT_STEP_OPTIONS = "next_step_options";
    public static final String NOTE = "note";
    public static final String NO_AD = "no_ad";
    public static final String NO_REFRESH = "no_refresh";
    public static final String NUM_CORRECT_ANSWERS = "num_correct_answers";
    public static final String NUM_GRADED_QUESTIONS = "num_graded_questions";
    public static final String OAUTH_RESULT = "oauth_result";
    public static final String OAUTH_TYPE = "oauth_type";
    public static final String OAUTH_USER_DATA = "oauth_user_data";
    public static final String OFFICE_LOGIN_AVATAR_URL = "office_login_avatar_url";
    public static final String OFFICE_LOGIN_FLOW = "office_login_flow";
    public static final String OFFICE_LOGIN_IS_NEW_USER = "office_login_is_new_user";
    public static final String OFFICE_LOGIN_OFFICE_ACCOUNT = "office_login_office_account";
    public static final String OFFICE_LOGIN_ROUTING = "office_login_routing";
    public static final String OFFICE_LOGIN_USER_DATA = "office_login_user_data";
    public static final String OFFICIAL_ID = "official_id";
    public static final String OMNIAUTH_USER = "omniauth_user";
    public static final String ONBOARDING_CHECKLISTS = "onboarding_checklists";
    public static final String ONEAPI_CODE = "oneapi_code";
    public static final String ONEDRIVE_LIBRARY_ITEM = "onedrive_library_item";
    public static final String OPPORTUNITIES = "opportunities";
    public static final String OPTION = "option";
    /**
     * The ORG_GROUP_ fields hold texts without their name's prefix: "auto_approved", "join_code",
     * "join_link" and "require_approved". Their values therefore cannot be derived from the field
     * names, and ORG_GROUP_JOIN_LINK's text differs from GROUP_JOIN_LINK ("group_join_link").
     */
    public static final String ORG_GROUP_AUTO_APPROVED = "auto_approved";
    public static final String ORG_GROUP_JOIN_CODE = "join_code";
    public static final String ORG_GROUP_JOIN_LINK = "join_link";
    public static final String ORG_GROUP_REQUIRE_APPROVED = "require_approved";
    public static final String ORG_ONBOARDING = "org_onboarding";
    public static final String OWNER = "owner";
    public static final String OWNERS = "owners";
    public static final String OWNER_TYPE = "owner_type";
    public static final String PARENT_DISTRICTS = "parent_districts";
    public static final String PARENT_GROUPS = "parent_groups";
    public static final String PARENT_INVITATION = "parent_invitation";
    public static final String PARENT_REPLY_ID = "parent_reply_id";
    public static final String PARENT_STREAMS = "parent_streams";
    public static final String PARENT_SUBJECT = "parent_subject";
    public static final String PASSING = "passing";
    public static final String PASSWORD = "password";
    public static final String PASSWORD_RESET_REQUIRED = "password_reset_required";
    public static final String PENDING_MEMBER_CONTROL_ITEM = "pending_member_control_item";
    public static final String PENDING_MEMBER_COUNT = "pending_member_count";
    public static final String PENDING_MEMBER_SELECT_ALL = "pending_member_select_all";
    public static final String PERMISSIONS = "permissions";
    public static final String PLAYER_CONFIG = "player_config";
    public static final String POINTS_DELTA = "points_delta";
    public static final String POLLS = "polls";
    public static final String POLL_ANSWERS = "poll_answers";
    public static final String POLL_ANSWER_ID = "poll_answer_id";
    public static final String POSITION = "position";
    public static final String POSTS = "posts";
    public static final String PREMIUM = "premium";
    public static final String PRIVATE = "private";
    public static final String PROMOTED_MESSAGE = "promoted_message";
    public static final String PROPERTIES = "properties";
    public static final String PROVIDER = "provider";
    public static final String PROVIDER_CONTACT_ID = "provider_contact_id";
    public static final String PROXY_DEEPLINK = "proxy_deeplink";
    public static final String PUBLIC_DISTRICTS = "public_districts";
    public static final String PUBLIC_DISTRICT_IDS = "public_district_ids";
    public static final String PUSH_SUBSCRIPTION = "push_subscription";
    public static final String QUIZ_QUESTION = "quiz_question";
    public static final String QUIZ_SUBMISSION = "quiz_submission";
    public static final String QUIZ_SUBMITTED = "quiz_submitted";
    public static final String QUIZ_TIMER_TICK = "quiz_timer_tick";
    public static final String QUIZ_USER_ANSWER = "quiz_user_answer";
    public static final String RANDOM_ORDER = "random_order";
    public static final String RATING = "rating";
    /**
     * REACTION_COUNT holds "num_reactions", exactly the text of NUM_REACTIONS, so REACTION_COUNT
     * == NUM_REACTIONS is true and the two fields always name the same key.
     */
    public static final String REACTION_COUNT = "num_reactions";
    public static final String REACTION_REQUESTS = "reaction_requests";
    public static final String READ_ONLY = "read_only";
    public static final String RECENT_MESSAGES = "recent_messages";
    public static final String RECIPIENTS = "recipients";
    public static final String RECIPIENTS_OPTION = "recipients_option";
    public static final String RECOMMENDED_VIDEOS = "recommended_videos";
    public static final String REPLY_BUTTON_CLICKED = "reply_button_clicked";
    /**
     * Several RESOURCE_ fields share their text with a shorter field: RESOURCE_DISCOVER with
     * DISCOVER, RESOURCE_MESSAGES with MESSAGES, RESOURCE_NOTIFICATIONS with NOTIFICATIONS,
     * RESOURCE_POSTS with POSTS, RESOURCE_QUIZ with QUIZ and RESOURCE_TIMELINE with TIMELINE.
     * RESOURCE_AGENDAS holds "agendas" and RESOURCE_CLASSES holds "classes", not their names
     * lowercased.
     */
    public static final String RESOURCE_AGENDAS = "agendas";
    public static final String RESOURCE_CLASSES = "classes";
    public static final String RESOURCE_DISCOVER = "discover";
    public static final String RESOURCE_HOME = "home";
    public static final String RESOURCE_MESSAGES = "messages";
    public static final String RESOURCE_MESSAGING = "messaging";
    public static final String RESOURCE_MY_REWARDS = "my_rewards";
    public static final String RESOURCE_NAME = "resource_name";
    public static final String RESOURCE_NOTIFICATIONS = "notifications";
    /**
     * The three signup fields use hyphens ("parent-signup", "student-signup", "teacher-signup"),
     * unlike SIGN_UP ("sign_up"), so "sign_up" never equals any of them.
     */
    public static final String RESOURCE_PARENT_SIGNUP = "parent-signup";
    public static final String RESOURCE_POST = "post";
    public static final String RESOURCE_POSTS = "posts";
    public static final String RESOURCE_QUIZ = "quiz";
    public static final String RESOURCE_REFERRALS = "referrals";
    public static final String RESOURCE_STUDENT_SIGNUP = "student-signup";
    public static final String RESOURCE_TEACHER_SIGNUP = "teacher-signup";
    public static final String RESOURCE_TIMELINE = "timeline";
    public static final String RESULT_LIMIT = "result_limit";
    public static final String RESULT_RECEIVER = "result_receiver";
    public static final String RESULT_TYPES = "result_types";
    public static final String RETURN_TO_URL = "return_to_url";
    public static final String REWARDS_GIFT_ITEM = "rewards_gift_item";
    public static final String ROOT = "root";
    public static final String RUNNING = "running";
    /**
     * S3_KEY is "s3_key", distinct from KEY and from S3_NAME; the digit makes it sort before SAT
     * in this block.
     */
    public static final String S3_KEY = "s3_key";
    public static final String SAT = "sat";
    public static final String SAVE_TO_GRADEBOOK = "save_to_gradebook";
    public static final String SCHEDULE_DATE = "schedule_date";
    public static final String SCHOOL_CODE = "school_code";
    public static final String SCHOOL_COMMUNITY = "school_community";
    public static final String SCHOOL_IDS = "school_ids";
    public static final String SCOPE = "scope";
    public static final String SCORE = "score";
    public static final String SEARCH = "search";
    public static final String SEARCH_FILTER = "search_filter";
    public static final String SEARCH_FILTERS = "search_filters";
    public static final String SEARCH_SELECTS = "search_selects";
    public static final String SEEN = "seen";
    public static final String SELECTED_GROUP_POSITION = "selected_group_position";
    public static final String SELECTED_MESSAGES = "selected_messages";
    public static final String SELECTED_SUBMITTER_POSITION_IN_GROUP = "selected_submitter_position_in_group";
    public static final String SELECT_INTEREST_PROMPT_DIALOG = "select_interest_prompt_dialog";
    public static final String SETTINGS_BIRTHDAY = "settings_birthday";
    public static final String SETTINGS_BIRTHDAY_TITLE = "settings_birthday_title";
    public static final String SETUP_URL = "setup_url";
    public static final String SHARED_LIBRARY_ITEM_ID = "shared_library_item_id";
    public static final String SHAREPOINT_COM = "sharepoint.com";
    public static final String SHORT_ANSWER = "short_answer";
    public static final String SHOWING_EGYPT_SIGN_IN_TIP = "showing_egypt_sign_in_tip";
    public static final String SHOW_COUNTRY_CODE = "show_country_code";
    public static final String SHOW_PUSH_OPTIONS = "show_push_options";
    public static final String SIGN_IN = "sign_in";
    public static final String SIGN_UP = "sign_up";
    public static final String SINGLE_SELECT = "single_select";
    public static final String SKIP_CACHE = "skip_cache";
    public static final String SMALL = "small";
    public static final String SMALL_AVATAR_URL = "small_avatar_url";
    public static final String SMALL_GROUPS = "small_groups";
    public static final String SORT = "sort";
    public static final String SPECIFIC_TYPES = "specific_types";
    public static final String SPONSOR = "sponsor";
    public static final String SSO_ENABLED = "sso_enabled";
    public static final String STAFF = "staff";
    public static final String STANDALONE_GRADE = "standalone_grade";
    public static final String STANDARDS = "standards";
    public static final String STATEMENT = "statement";
    public static final String STATEMENT_CODE_SHORT = "statement_code_short";
    /**
     * STAUTS holds "status", the same text as STATUS, so the two fields are equal and interned to
     * one instance. A switch cannot use both as case labels: the compiler rejects the duplicate
     * label.
     */
    public static final String STAUTS = "status";
    public static final String STICKY = "sticky";
    public static final String STORE_URI = "store_uri";
    public static final String STORY_ID = "story_id";
    public static final String STREAM = "stream";
    public static final String STREAM_ITEMS = "stream_items";
    public static final String STREAM_SOURCE = "stream_source";
    public static final String STUDENT_G = "student_g";
    public static final String STUDENT_PASSWORD = "student_password";
    public static final String STUDENT_USER = "student_user";
    public static final String STUDENT_USERNAME = "student_username";
    public static final String STYLE = "style";
    public static final String SUBDOMAIN = "subdomain";
    public static final String SUBJECT = "subject";
    public static final String SUBJECT_ENUMS = "subject_enums";
    public static final String SUBMISSION = "submission";
    public static final String SUBMITTED_AT = "submitted_at";
    public static final String SUBMITTER = "submitter";
    public static final String SUBMITTER_ID = "submitter_id";
    public static final String SUBMITTER_NAME = "submitter_name";
    public static final String SUB_TAB_ID = "sub_tab_id";
    public static final String SUN = "sun";
    public static final String SYM_LINK = "sym_link";
    public static final String SYNC_ENABLED = "sync_enabled";
    public static final String SYNC_MERGED = "sync_merged";
    public static final String SYSTEM_NAME = "system_name";
    public static final String TAGS = "tags";
    public static final String TAG_LIST = "tag_list";
    public static final String TAKE_PICTURE = "take_picture";
    public static final String TASK_CLASS_ATTRIBUTES = "task_class_attributes";
    public static final String TASK_CLASS_TYPE = "task_class_type";
    public static final String TCEA_USER = "tcea_user";
    public static final String TEACHERS = "teachers";
    public static final String TEACHER_PLANNER_NEW_TIMESTAMP = "teacher_planner_new_timestamp";
    public static final String TEAMS = "teams";
    public static final String TEMPLATE_MESSAGE = "template_message";
    public static final String TEMPLATE_TYPES = "template_types";
    public static final String TEXT = "text";
    public static final String THU = "thu";
    public static final String TIMELINE_ITEMS = "timeline_items";
    /**
     * TIMELINE_TYPE_ASSIGNMENT, TIMELINE_TYPE_EVENT and TIMELINE_TYPE_QUIZ carry no "timeline"
     * text at all; they equal ASSIGNMENT, EVENT and QUIZ, so a value matching one of them also
     * matches the bare field.
     */
    public static final String TIMELINE_TYPE_ASSIGNMENT = "assignment";
    public static final String TIMELINE_TYPE_EVENT = "event";
    public static final String TIMELINE_TYPE_QUIZ = "quiz";
    public static final String TIME_ZONE = "time_zone";
    public static final String TOPIC_ID = "topic_id";
    public static final String TOTAL = "total";
    public static final String TRACKING_ACTION = "tracking_action";
    public static final String TRACK_ANALYTICS = "track_analytics";
    /**
     * TRUE holds the text "true", not a boolean; Boolean.parseBoolean(TRUE) returns true, as it
     * does for "TRUE", because parseBoolean ignores case, while TRUE.equals("TRUE") is false.
     */
    public static final String TRUE = "true";
    /**
     * TRUE_FALSE ("true_false") is a separate text from TRUE; parseBoolean("true_false") returns
     * false because the text is not exactly "true" in some case.
     */
    public static final String TRUE_FALSE = "true_false";
    public static final String TUE = "tue";
    public static final String TURNED_IN = "turned_in";
    /**
     * UNDER_COUNTRY_REQUIRED_AGE is a single key text; like every field here it is compared
     * exactly, so no shorter form such as "under_age" will match it.
     */
    public static final String UNDER_COUNTRY_REQUIRED_AGE = "under_country_required_age";
    public static final String UNFOLLOW = "unfollow";
    public static final String UNFOLLOWED = "unfollowed";
    /**
     * UNGRADED ("ungraded") differs from NOT_GRADED ("not_graded") and from GRADED; each must be
     * matched by its own exact text.
     */
    public static final String UNGRADED = "ungraded";
    public static final String UNMODERATE = "unmoderate";
    public static final String UNREAD_CHAT_MESSAGES = "unread_chat_messages";
    public static final String UNREAD_MESSAGE_COUNT = "unread_message_count";
    public static final String UPCOMING_EMPTY = "upcoming_empty";
    public static final String UPDATE_ALL_FAVORITES_RANKING = "update_all_favorites_ranking";
    public static final String UPLOAD_PAYLOAD = "upload_payload";
    public static final String UPLOAD_TRACKING_SET = "upload_tracking_set";
    public static final String USER_CAN_GRADE = "user_can_grade";
    public static final String USER_FOLLOWED = "user_followed";
    public static final String USER_LOCAL_TIME = "user_local_time";
    public static final String USER_REACTED = "user_reacted";
    public static final String USER_REWARDS = "user_rewards";
    public static final String VALID = "valid";
    public static final String VANITY = "vanity";
    public static final String VERIFIED_INSTITUTION_MEMBER = "verified_institution_member";
    public static final String VERIFIED_PARENT_EMAIL = "verified_parent_email";
    public static final String VIDEOS = "videos";
    public static final String VIEWABLE_IN_GRADEBOOK = "viewable_in_gradebook";
    public static final String VIEWING_ALLOWED = "viewing_allowed";
    public static final String VISUAL_ELEMENT = "visual_element";
    public static final String VOTING_FOR_POLL = "voting_for_poll";
    public static final String WAITING_ROOM = "waiting_room";
    public static final String WANT_TO_GRADE = "want_to_grade";
    public static final String WEBPAGE = "webpage";
    public static final String WEBVIEW_TARGET_URL = "webview_target_url";
    public static final String WED = "wed";
    public static final String WHATS_DUE = "whats_due";
    public static final String WHATS_DUE_WEEKLY_ITEM = "whats_due_weekly_item";
    /**
     * WITH_INVISIBLE_PARENTS and WITH_INVISIBLE_ROLES share the prefix "with_invisible_" and
     * differ only in the last word, so a prefix test on that text matches both.
     */
    public static final String WITH_INVISIBLE_PARENTS = "with_invisible_parents";
    public static final String WITH_INVISIBLE_ROLES = "with_invisible_roles";
}
