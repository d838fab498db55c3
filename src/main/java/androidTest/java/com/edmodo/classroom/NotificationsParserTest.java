/*
 * Checks that the notifications JSON parser turns one recorded server payload per story type into
 * the right model objects. Each test parses a one-element JSON array, takes element 0, casts its
 * target to the class that story type is expected to produce, and then asserts the notification's
 * id, type string, creation day, seen flag, creator id and creator user type, followed by the
 * target's own fields. setUp builds a fresh parser and a default-zone GregorianCalendar before
 * every test, and each test converts its parsed Date into year, month and day through that
 * calendar. A JSONException is turned into a test failure that carries the parser's message; a
 * wrong cast or an empty list ends the test with a runtime error instead.
 */
package androidTest.java.com.edmodo.classroom;

import android.test.AndroidTestCase;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.network.parsers.notifications.NotificationsParser;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * As a JUnit 3 style AndroidTestCase, the runner finds each public void method whose name starts
 * with test and calls setUp before each one, so no annotations are needed and the test methods run
 * independently of each other.
 */
public class NotificationsParserTest extends AndroidTestCase {

    /**
     * Rebuilt in setUp before every test, so parse results or internal state from one test never
     * reach another; each test calls parse exactly once.
     */
    private NotificationsParser mParser;

    /**
     * Breaks each parsed Date into year, month and day. Its zone is the device default unless a
     * test changes it, and that zone decides which calendar day a UTC timestamp falls on.
     */
    private GregorianCalendar mCalendar;

    @Override
    protected void setUp() throws Exception {
        // The base class's own per-test setup runs before this class's fields are replaced.
        super.setUp();
        mParser = new NotificationsParser();
        // new GregorianCalendar() starts with the current time and the default time zone; each
        // test overwrites the time with setTime before reading, but the zone stays and governs
        // every day assertion.
        mCalendar = new GregorianCalendar();
    }

    /**
     * grouped_turned_in story: the target is a message whose timeline content wraps an assignment,
     * and last_grouped_targets is an array holding one assignment submission, so this test covers
     * both the target mapping and the grouped list mapping.
     */
    public void testGroupedAssignmentSubmissionNotification() {
        try {
            // Besides the asserted fields, the payload carries recipients, three last_replies,
            // reaction counts and nested creators that repeat the same teacher several times; the
            // test passes only if parse accepts all of them without throwing JSONException.
            String json = "[{\"url\":\"https://api.qa.example/notifications/grouped_turned_in:20737562:524534207\",\"id\":\"grouped_turned_in:20737562:524534207\",\"story_id\":\"grouped_turned_in\",\"user_id\":20737562,\"target_id\":\"524534207\",\"creator_id\":30642320,\"created_at\":\"2016-10-20T18:40:25.000Z\",\"read_at\":null,\"seen\":true,\"num_grouped_count\":1,\"target\":{\"url\":\"https://api.qa.example/messages/524534207\",\"id\":524534207,\"created_at\":\"2016-10-14T16:35:10.000Z\",\"last_activity_at\":\"2016-10-14T17:04:58.000Z\",\"public\":false,\"creator\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"},\"content_type\":\"timeline_item\",\"content\":{\"url\":\"https://api.qa.example/timeline/assignment:29278567:\",\"id\":\"assignment:29278567:\",\"type\":\"assignment\",\"item\":{\"url\":\"https://api.qa.example/assignments/29278567\",\"id\":29278567,\"title\":\"Just trying to stay dry\",\"description\":\"It's raining, what are your tips for staying dry\",\"created_at\":\"2016-10-14T16:35:10.000Z\",\"due_at\":\"2016-10-16T06:45:00.000Z\",\"message_id\":524534207,\"lock_after_due\":false,\"prevent_late_submissions\":false,\"creator\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"},\"attachments\":{}},\"num_latest_submissions\":1,\"num_late_submissions\":1,\"user_can_grade\":false},\"recipients\":{\"groups\":[{\"url\":\"https://api.qa.example/groups/13070211\",\"id\":13070211,\"title\":\"boom the beach\",\"description\":\"<EDGroup: 0x15dfac810>\",\"num_members\":15,\"num_small_groups\":null,\"parent_group_id\":null,\"archived\":false,\"parent_read_only\":false,\"parent_cannot_view_posts\":false,\"group_user_type\":\"student\"}]},\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"num_replies\":6,\"last_replies\":[{\"url\":\"https://api.qa.example/replies/507168879\",\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"moderated\":false,\"id\":507168879,\"created_at\":\"2016-10-14T17:04:52.000Z\",\"updated_at\":null,\"creation_date\":\"2016-10-14T17:04:52.000Z\",\"modified_date\":null,\"message_id\":524534207,\"text\":\"how many appear?\",\"parent_reply_id\":0,\"creator\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"},\"num_replies\":0,\"last_replies\":[],\"mentions\":[]},{\"url\":\"https://api.qa.example/replies/507168881\",\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"moderated\":false,\"id\":507168881,\"created_at\":\"2016-10-14T17:04:58.000Z\",\"updated_at\":null,\"creation_date\":\"2016-10-14T17:04:58.000Z\",\"modified_date\":null,\"message_id\":524534207,\"text\":\"17?\",\"parent_reply_id\":0,\"creator\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"},\"num_replies\":0,\"last_replies\":[],\"mentions\":[]},{\"url\":\"https://api.qa.example/replies/507168883\",\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"moderated\":false,\"id\":507168883,\"created_at\":\"2016-10-14T17:05:26.000Z\",\"updated_at\":null,\"creation_date\":\"2016-10-14T17:05:26.000Z\",\"modified_date\":null,\"message_id\":524534207,\"text\":\"reply to my replyy\",\"parent_reply_id\":507168873,\"creator\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"},\"num_replies\":0,\"last_replies\":[],\"mentions\":[]}],\"user_followed\":null,\"post_at\":null,\"moderated\":false,\"urgent\":false},\"creator\":{\"url\":\"https://api.qa.example/users/30642320\",\"id\":30642320,\"type\":\"student\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"growling\",\"last_name\":\"tiger\",\"username\":\"growlingtiger\",\"avatars\":{\"small\":\"https://api.qa.example/users/30642320/avatar?type=small&u=ca6fraowuckf8geh4l6qbwdes\",\"large\":\"https://api.qa.example/users/30642320/avatar?type=large&u=ca6fraowuckf8geh4l6qbwdes\"}},\"last_grouped_targets\":[{\"url\":\"https://api.qa.example/assignment_submissions/353489095\",\"id\":353489095,\"submitted_at\":\"2016-10-20T18:40:13.000Z\",\"assignment_id\":29278567,\"content\":\"test\",\"num_replies\":1,\"attachments\":{},\"creator\":{\"url\":\"https://api.qa.example/users/30642320\",\"id\":30642320,\"type\":\"student\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"growling\",\"last_name\":\"tiger\",\"username\":\"growlingtiger\",\"avatars\":{\"small\":\"https://api.qa.example/users/30642320/avatar?type=small&u=ca6fraowuckf8geh4l6qbwdes\",\"large\":\"https://api.qa.example/users/30642320/avatar?type=large&u=ca6fraowuckf8geh4l6qbwdes\"}}}]}]";
            // A JSONException raised while parsing skips the assertions and reaches the catch at
            // the end, which reports it as a failure with the parser's message.
            List<Notification> notifications = mParser.parse(json);
            // get(0) assumes the parser returned at least one notification; an empty list throws
            // IndexOutOfBoundsException, which JUnit reports as an error rather than an assertion
            // failure.
            Notification notification = notifications.get(0);
            // The cast ties the story type to the target class: if the parser built a different
            // class for this message target, ClassCastException ends the test before any assertion
            // runs.
            Message message = (Message) notification.getTarget();
            // The JSON's last_grouped_targets array holds one submission, id 353489095 with
            // content "test", and the cast expects the parser to build an AssignmentSubmission for
            // it.
            AssignmentSubmission assignmentSubmission =
                    (AssignmentSubmission) notification.getLastGroupedTargets().get(0);
            // This is the notification's top-level creator, the student who turned work in (id
            // 30642320), not the message's creator, who is a different user in the payload.
            User creator = notification.getCreator();

            // created_at is 18:40:25 UTC on the 20th. The calendar reads it in the default zone,
            // so the day stays 20 only for offsets below about +5:20; at +5:30 the local time is
            // 00:10 on the 21st and the day assertion fails.
            Date date = notification.getCreatedDate();
            mCalendar.setTime(date);

            // The id is compared as a whole string, colons included, so the parser must keep it
            // verbatim instead of splitting it into its numeric parts.
            assertEquals(notification.getId(), "grouped_turned_in:20737562:524534207");
            // getType returns a type object whose string value must round-trip to the JSON's
            // story_id text exactly.
            assertEquals(notification.getType().getStringValue(), "grouped_turned_in");
            assertEquals(mCalendar.get(Calendar.DATE), 20);
            // Calendar.MONTH counts from zero, so 9 here is October, the tenth month in
            // created_at.
            assertEquals(mCalendar.get(Calendar.MONTH), 9);
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            // Taken from the JSON's "seen": true; read_at is null in this payload, so the two
            // fields are independent here.
            assertEquals(notification.isSeen(), true);
            assertEquals(creator.getId(), 30642320L);
            // The creator's JSON type is "student" and the assertion expects the parser to store
            // it as 2; other tests expect 1 for "teacher" and 3 for "parent".
            assertEquals(creator.getUserType(), 2);
            assertEquals(message.getId(), 524534207L);
            // The message has no note text of its own; its content is the assignment item, and the
            // assertion expects getContentText to return that assignment's description.
            assertEquals(message.getContentText(),
                    "It's raining, what are your tips for staying dry");
            // Size 1 matches both the one-element last_grouped_targets array and num_grouped_count
            // of 1 in the JSON.
            assertNotNull(notification.getLastGroupedTargets());
            assertEquals(notification.getLastGroupedTargets().size(), 1);
            // The submission's id is a JSON number and is compared as a long, hence the L suffix;
            // an int literal would select a different assertEquals overload.
            assertEquals(assignmentSubmission.getId(), 353489095L);
            assertEquals(assignmentSubmission.getContent(), "test");
        } catch (JSONException e) {
            // Only JSONException is caught; any other exception, such as a ClassCastException from
            // a cast above, propagates and is reported as a test error.
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * assigned story: the target is a message whose timeline content is an assignment with one
     * attached file, and last_grouped_targets arrives as an empty object {} rather than an array,
     * which parse must accept for the test to pass.
     */
    public void testAssignedNotification() {
        try {
            // read_at is set and seen is true here; only seen is asserted. The reply inside
            // last_replies also carries a file attachment that the parser has to get through.
            String json = "[{\"url\":\"https://api.qa.example/notifications/assigned:20737562:29277113:524523985\",\"id\":\"assigned:20737562:29277113:524523985\",\"story_id\":\"assigned\",\"user_id\":20737562,\"target_id\":\"524523985\",\"creator_id\":54862989,\"created_at\":\"2016-07-22T18:51:28.000Z\",\"read_at\":\"2016-07-26T16:46:06.000Z\",\"seen\":true,\"num_grouped_count\":0,\"target\":{\"url\":\"https://api.qa.example/messages/524523985\",\"id\":524523985,\"created_at\":\"2016-07-22T18:51:27.000Z\",\"last_activity_at\":\"2016-07-29T22:56:48.000Z\",\"public\":false,\"creator\":{\"url\":\"https://api.qa.example/users/54862989\",\"id\":54862989,\"type\":\"teacher\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Alex\",\"last_name\":\"Morgan\",\"username\":\"amorgan8355\",\"avatars\":{\"small\":\"https://api.qa.example/users/54862989/avatar?type=small&u=44g5y09p7bgfbvkdvys25yvp1\",\"large\":\"https://api.qa.example/users/54862989/avatar?type=large&u=44g5y09p7bgfbvkdvys25yvp1\"}},\"content_type\":\"timeline_item\",\"content\":{\"url\":\"https://api.qa.example/timeline/assignment:29277113:\",\"id\":\"assignment:29277113:\",\"type\":\"assignment\",\"item\":{\"url\":\"https://api.qa.example/assignments/29277113\",\"id\":29277113,\"title\":\"test\",\"description\":\"attachment from library set to view\",\"created_at\":\"2016-07-22T18:51:27.000Z\",\"due_at\":\"2016-07-28T06:45:00.000Z\",\"message_id\":524523985,\"lock_after_due\":false,\"prevent_late_submissions\":false,\"creator\":{\"url\":\"https://api.qa.example/users/54862989\",\"id\":54862989,\"type\":\"teacher\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Alex\",\"last_name\":\"Morgan\",\"username\":\"amorgan8355\",\"avatars\":{\"small\":\"https://api.qa.example/users/54862989/avatar?type=small&u=44g5y09p7bgfbvkdvys25yvp1\",\"large\":\"https://api.qa.example/users/54862989/avatar?type=large&u=44g5y09p7bgfbvkdvys25yvp1\"}},\"attachments\":{\"files\":[{\"id\":360631803,\"file_name\":\"kmlkm123123.docx\",\"s3_name\":null,\"size\":14781,\"download_url\":\"https://api.qa.example/files/360631803/download?f=3eb9fgfgx0e1md0np86ghkibh\",\"file_type\":\"docx\",\"croc_uuid\":null,\"fingerprint\":\"dc529f8f4f543d37d91165ea98713869\",\"thumb_url\":\"https://assets.qa.example/images_v2/icons/large/doc.jpg\",\"permissible\":true,\"view_url\":\"https://www.qa.example/file/view-office-online?id=dc529f8f4f543d37d91165ea98713869\",\"edit_url\":\"https://www.qa.example/file/view-office-online?wopi_action=edit&id=dc529f8f4f543d37d91165ea98713869\"}]}},\"user_can_grade\":false},\"recipients\":{\"groups\":[{\"url\":\"https://api.qa.example/groups/582529\",\"id\":582529,\"title\":\"Staff Team\",\"description\":\"Join URL: https://join.qa.example/j/754ljp\",\"num_members\":98,\"num_small_groups\":3,\"parent_group_id\":null,\"archived\":false,\"parent_read_only\":false,\"parent_cannot_view_posts\":false,\"group_user_type\":\"teacher\"}]},\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"num_replies\":1,\"last_replies\":[{\"url\":\"https://api.qa.example/replies/507168425\",\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"moderated\":false,\"id\":507168425,\"created_at\":\"2016-07-29T22:56:48.000Z\",\"updated_at\":null,\"creation_date\":\"2016-07-29T22:56:48.000Z\",\"modified_date\":null,\"message_id\":524523985,\"text\":\"test reply\",\"parent_reply_id\":0,\"creator\":{\"url\":\"https://api.qa.example/users/27268275\",\"id\":27268275,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Jamie\",\"last_name\":\"Park\",\"username\":\"jpark5\",\"avatars\":{\"small\":\"https://api.qa.example/users/27268275/avatar?type=small&u=3hhrnh4zmbmjab71z4m4yri1h\",\"large\":\"https://api.qa.example/users/27268275/avatar?type=large&u=3hhrnh4zmbmjab71z4m4yri1h\"},\"representative_user_type\":\"staff\"},\"num_replies\":0,\"last_replies\":[],\"mentions\":[],\"attachments\":{\"files\":[{\"id\":413803195,\"file_name\":\"PRESS_RELEASE_R3_tech_maangement_team_11_19_15_.pdf\",\"s3_name\":null,\"size\":141918,\"download_url\":\"https://api.qa.example/files/413803195/download?f=4u6fhbzis5d8gsozv44obz081\",\"file_type\":\"pdf\",\"croc_uuid\":null,\"fingerprint\":\"34fd7bb147ce4105ff52193d7893f3a9\",\"thumb_url\":\"https://assets.qa.example/images_v2/icons/large/pdf.jpg\",\"permissible\":true,\"view_url\":\"https://www.qa.example/file/view-office-online?id=34fd7bb147ce4105ff52193d7893f3a9\"}]}}],\"user_followed\":null,\"post_at\":null,\"moderated\":false},\"creator\":{\"url\":\"https://api.qa.example/users/54862989\",\"id\":54862989,\"type\":\"teacher\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Alex\",\"last_name\":\"Morgan\",\"username\":\"amorgan8355\",\"avatars\":{\"small\":\"https://api.qa.example/users/54862989/avatar?type=small&u=44g5y09p7bgfbvkdvys25yvp1\",\"large\":\"https://api.qa.example/users/54862989/avatar?type=large&u=44g5y09p7bgfbvkdvys25yvp1\"}},\"last_grouped_targets\":{}}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            // For an assigned notification the target is the posted message, not the assignment
            // itself; the assignment is reached through the message's content.
            Message message = (Message) notification.getTarget();
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 18:51:28 UTC on the 22nd, so the day assertion holds for device
            // offsets below about +5:08.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "assigned:20737562:29277113:524523985");
            assertEquals(notification.getType().getStringValue(), "assigned");
            assertEquals(mCalendar.get(Calendar.DATE), 22);
            // Zero-based month 6 is July.
            assertEquals(mCalendar.get(Calendar.MONTH), 6);
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            assertEquals(notification.isSeen(), true);
            assertEquals(creator.getId(), 54862989L);
            // This creator's JSON type is "teacher", expected as 1.
            assertEquals(creator.getUserType(), 1);
            // The message's own nested creator and the notification's top-level creator are the
            // same user here (54862989), so both come from separate JSON copies of that user and
            // must agree.
            assertEquals(message.getCreator().getId(), 54862989L);
            assertEquals(message.getId(), 524523985L);
            // As in the grouped-turned-in test, getContentText yields the wrapped assignment's
            // description for a timeline_item message.
            assertEquals(message.getContentText(),
                    "attachment from library set to view");
        } catch (JSONException e) {
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * reply story: the target is a single reply object, not a message. This payload has no
     * num_grouped_count and no last_grouped_targets keys at all, so parse must cope with those
     * keys being absent.
     */
    public void testReplyNotification() {
        try {
            // The creator has type "parent" and null time_zone and utc_offset, so this payload
            // also exercises null user fields.
            String json = "[{\"url\":\"https://api.qa.example/notifications/reply:20737562:524522325:507168421\",\"id\":\"reply:20737562:524522325:507168421\",\"story_id\":\"reply\",\"user_id\":20737562,\"target_id\":\"507168421\",\"creator_id\":61535779,\"created_at\":\"2016-07-28T21:13:39.000Z\",\"read_at\":\"2016-08-01T18:23:22.000Z\",\"seen\":true,\"target\":{\"url\":\"https://api.qa.example/replies/507168421\",\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"moderated\":false,\"id\":507168421,\"created_at\":\"2016-07-28T21:13:39.000Z\",\"updated_at\":null,\"creation_date\":\"2016-07-28T21:13:39.000Z\",\"modified_date\":null,\"message_id\":524522325,\"text\":\"This is a threaded reply\",\"parent_reply_id\":507168419,\"creator\":{\"url\":\"https://api.qa.example/users/61535779\",\"id\":61535779,\"type\":\"parent\",\"user_title\":null,\"time_zone\":null,\"utc_offset\":null,\"locale\":\"en\",\"first_name\":\"growling Test\",\"last_name\":\"cub\",\"username\":\"gcub355\",\"avatars\":{\"small\":\"https://photos.qa.example/default-avatars/1_42.jpg\",\"large\":\"https://photos.qa.example/default-avatars/1_140.jpg\"}},\"num_replies\":0,\"last_replies\":[],\"mentions\":[]},\"creator\":{\"url\":\"https://api.qa.example/users/61535779\",\"id\":61535779,\"type\":\"parent\",\"user_title\":null,\"time_zone\":null,\"utc_offset\":null,\"locale\":\"en\",\"first_name\":\"growling Test\",\"last_name\":\"cub\",\"username\":\"gcub355\",\"avatars\":{\"small\":\"https://photos.qa.example/default-avatars/1_42.jpg\",\"large\":\"https://photos.qa.example/default-avatars/1_140.jpg\"}}}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            // The cast expects the parser to choose Reply for a reply story's target.
            Reply reply = (Reply) notification.getTarget();
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 21:13:39 UTC on the 28th, the latest time of day among these tests. A
            // device at UTC+3 sees 00:13 on the 29th, so this day check holds only for offsets
            // below about +2:47.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "reply:20737562:524522325:507168421");
            assertEquals(notification.getType().getStringValue(), "reply");
            assertEquals(mCalendar.get(Calendar.DATE), 28);
            // Zero-based month 6 is July.
            assertEquals(mCalendar.get(Calendar.MONTH), 6);
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            assertEquals(notification.isSeen(), true);
            assertEquals(creator.getId(), 61535779L);
            // "parent" is expected as user type 3.
            assertEquals(creator.getUserType(), 3);
            // The reply's nested creator and the notification's creator are the same user in the
            // JSON, id 61535779.
            assertEquals(reply.getCreator().getId(), 61535779L);
            assertEquals(reply.getId(), 507168421L);
            // getText reads the reply's "text" field. parent_reply_id is nonzero in this payload
            // but is not asserted.
            assertEquals(reply.getText(), "This is a threaded reply");
        } catch (JSONException e) {
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * grouped_reply story: the target is a message with content_type "note" and plain text, and
     * last_grouped_targets holds one reply that also appears as the last entry of the message's
     * last_replies.
     */
    public void testGroupedRepliesNotification() {
        try {
            // The message's creator (74221699) differs from the notification's creator (30642320),
            // who wrote the grouped reply; the test asserts only the latter.
            String json = "[{\"url\":\"https://api.qa.example/notifications/grouped_reply:20737562:524532665\",\"id\":\"grouped_reply:20737562:524532665\",\"story_id\":\"grouped_reply\",\"user_id\":20737562,\"target_id\":\"524532665\",\"creator_id\":30642320,\"created_at\":\"2016-09-29T16:52:10.000Z\",\"read_at\":null,\"seen\":true,\"num_grouped_count\":1,\"target\":{\"url\":\"https://api.qa.example/messages/524532665\",\"id\":524532665,\"created_at\":\"2016-09-23T00:15:48.000Z\",\"last_activity_at\":\"2016-09-29T16:52:10.000Z\",\"public\":false,\"creator\":{\"url\":\"https://api.qa.example/users/74221699\",\"id\":74221699,\"type\":\"teacher\",\"user_title\":null,\"time_zone\":\"UTC\",\"utc_offset\":0,\"locale\":\"en\",\"first_name\":\"Robin\",\"last_name\":\"Hale\",\"username\":\"rhale124\",\"avatars\":{\"small\":\"https://photos.qa.example/c5a1/74221699_8_42.png\",\"large\":\"https://photos.qa.example/c5a1/74221699_8_140.png\"}},\"content_type\":\"note\",\"content\":{\"id\":524532665,\"text\":\"this thing on web looks broke\"},\"recipients\":{\"groups\":[{\"url\":\"https://api.qa.example/groups/13070211\",\"id\":13070211,\"title\":\"boom the beach\",\"description\":\"<EDGroup: 0x15dfac810>\",\"num_members\":15,\"num_small_groups\":null,\"parent_group_id\":null,\"archived\":false,\"parent_read_only\":false,\"parent_cannot_view_posts\":false}]},\"num_reactions\":1,\"user_reacted\":null,\"reaction_id\":null,\"num_replies\":2,\"last_replies\":[{\"url\":\"https://api.qa.example/replies/507168839\",\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"moderated\":false,\"id\":507168839,\"created_at\":\"2016-09-23T00:19:30.000Z\",\"updated_at\":null,\"creation_date\":\"2016-09-23T00:19:30.000Z\",\"modified_date\":null,\"message_id\":524532665,\"text\":\"YEA!\",\"parent_reply_id\":0,\"creator\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://photos.qa.example/62d9/20737562_1_42.png\",\"large\":\"https://photos.qa.example/62d9/20737562_1_140.png\"},\"representative_user_type\":\"staff\"},\"num_replies\":0,\"last_replies\":[],\"mentions\":[]},{\"url\":\"https://api.qa.example/replies/507168845\",\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"moderated\":false,\"id\":507168845,\"created_at\":\"2016-09-29T16:52:10.000Z\",\"updated_at\":null,\"creation_date\":\"2016-09-29T16:52:10.000Z\",\"modified_date\":null,\"message_id\":524532665,\"text\":\"oh nose\",\"parent_reply_id\":0,\"creator\":{\"url\":\"https://api.qa.example/users/30642320\",\"id\":30642320,\"type\":\"student\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"growling\",\"last_name\":\"tiger\",\"username\":\"growlingtiger\",\"avatars\":{\"small\":\"https://photos.qa.example/cbca/30642320_4_42.png\",\"large\":\"https://photos.qa.example/cbca/30642320_4_140.png\"}},\"num_replies\":0,\"last_replies\":[],\"mentions\":[]}],\"user_followed\":null,\"post_at\":null,\"moderated\":false},\"creator\":{\"url\":\"https://api.qa.example/users/30642320\",\"id\":30642320,\"type\":\"student\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"growling\",\"last_name\":\"tiger\",\"username\":\"growlingtiger\",\"avatars\":{\"small\":\"https://photos.qa.example/cbca/30642320_4_42.png\",\"large\":\"https://photos.qa.example/cbca/30642320_4_140.png\"}},\"last_grouped_targets\":[{\"url\":\"https://api.qa.example/replies/507168845\",\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"moderated\":false,\"id\":507168845,\"created_at\":\"2016-09-29T16:52:10.000Z\",\"updated_at\":null,\"creation_date\":\"2016-09-29T16:52:10.000Z\",\"modified_date\":null,\"message_id\":524532665,\"text\":\"oh nose\",\"parent_reply_id\":0,\"creator\":{\"url\":\"https://api.qa.example/users/30642320\",\"id\":30642320,\"type\":\"student\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"growling\",\"last_name\":\"tiger\",\"username\":\"growlingtiger\",\"avatars\":{\"small\":\"https://photos.qa.example/cbca/30642320_4_42.png\",\"large\":\"https://photos.qa.example/cbca/30642320_4_140.png\"}},\"num_replies\":0,\"last_replies\":[],\"mentions\":[]}]}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            // A note-type message is still expected to parse as Message, the same class used for
            // the timeline_item targets above.
            Message message = (Message) notification.getTarget();
            // The same getLastGroupedTargets list yields an AssignmentSubmission in the
            // grouped-turned-in test and a Reply here, so its element class depends on the story.
            Reply reply = (Reply) notification.getLastGroupedTargets().get(0);
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 16:52:10 UTC on the 29th, so the day check holds for offsets below
            // about +7:07.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "grouped_reply:20737562:524532665");
            assertEquals(notification.getType().getStringValue(), "grouped_reply");
            assertEquals(mCalendar.get(Calendar.DATE), 29);
            // Zero-based month 8 is September.
            assertEquals(mCalendar.get(Calendar.MONTH), 8);
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            assertEquals(notification.isSeen(), true);
            assertEquals(creator.getId(), 30642320L);
            assertEquals(creator.getUserType(), 2);
            assertEquals(message.getId(), 524532665L);
            // For note content, getContentText is expected to return the note's text directly, not
            // an item description.
            assertEquals(message.getContentText(), "this thing on web looks broke");
            assertNotNull(notification.getLastGroupedTargets());
            // One grouped target, matching num_grouped_count of 1 in the JSON.
            assertEquals(notification.getLastGroupedTargets().size(), 1);
            // getMessageId links the grouped reply back to its message: both ids are 524532665.
            assertEquals(reply.getMessageId(), 524532665L);
            assertEquals(reply.getId(), 507168845L);
            assertEquals(reply.getText(), "oh nose");
        } catch (JSONException e) {
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * grade story: the target is a grade whose id is the string "assignment:187193505" rather than
     * a number, with a grader, a submitter and a nested assignment.
     */
    public void testGradeNotification() {
        try {
            // grade_score and grade_total are JSON strings, not numbers, and target_id repeats the
            // grade's string id.
            String json = "[{\"url\":\"https://api.qa.example/notifications/grade:30642320:187193505:524523997\",\"id\":\"grade:30642320:187193505:524523997\",\"story_id\":\"grade\",\"user_id\":30642320,\"target_id\":\"assignment:187193505\",\"creator_id\":20737562,\"created_at\":\"2016-07-22T19:37:33.000Z\",\"read_at\":\"2016-08-02T17:52:44.000Z\",\"seen\":true,\"target\":{\"url\":\"https://api.qa.example/grades/assignment:187193505\",\"id\":\"assignment:187193505\",\"graded_at\":\"2016-07-22T19:37:28.000Z\",\"grade_score\":\"9\",\"grade_total\":\"10\",\"grader\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"},\"submitter\":{\"url\":\"https://api.qa.example/users/30642320\",\"id\":30642320,\"type\":\"student\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"growling\",\"last_name\":\"tiger\",\"username\":\"growlingtiger\",\"avatars\":{\"small\":\"https://api.qa.example/users/30642320/avatar?type=small&u=ca6fraowuckf8geh4l6qbwdes\",\"large\":\"https://api.qa.example/users/30642320/avatar?type=large&u=ca6fraowuckf8geh4l6qbwdes\"}},\"assignment\":{\"url\":\"https://api.qa.example/assignments/29277123\",\"id\":29277123,\"title\":\"Easy to Search Name\",\"description\":\"testing assignment comments\",\"created_at\":\"2016-07-22T19:19:56.000Z\",\"due_at\":\"2016-07-30T06:45:00.000Z\",\"message_id\":524523997,\"lock_after_due\":false,\"creator\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"},\"attachments\":{}}},\"creator\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"}}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            // The cast expects the parser to build Grade for a grade story's target.
            Grade grade = (Grade) notification.getTarget();
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 19:37:33 UTC on the 22nd, so the day check holds for offsets below
            // about +4:22.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "grade:30642320:187193505:524523997");
            assertEquals(notification.getType().getStringValue(), "grade");
            assertEquals(mCalendar.get(Calendar.DATE), 22);
            assertEquals(mCalendar.get(Calendar.MONTH), 6);
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            assertEquals(notification.isSeen(), true);
            assertEquals(creator.getId(), 20737562L);
            // Here the creator is the grading teacher, type "teacher", expected as 1.
            assertEquals(creator.getUserType(), 1);
            // assertEquals on strings uses equals, so the score and total must stay the exact text
            // "9" and "10"; a numeric conversion that rendered "9.0" would fail.
            assertEquals("9", grade.getScore());
            assertEquals("10", grade.getTotal());
            // getTaskItem is expected to return the nested assignment object; the cast to
            // Assignment and its title "Easy to Search Name" confirm which JSON object it was
            // built from.
            assertEquals("Easy to Search Name", ((Assignment) grade.getTaskItem()).getTitle());
        } catch (JSONException e) {
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * standalone_grade story: a grade with no assignment. grader is null, a standalone_grade
     * object stands in the assignment's place, and seen is false.
     */
    public void testStandAloneGradeNotification() {
        try {
            // The null grader is part of the payload, so the test passes only if parse accepts a
            // grade without one.
            String json = "[{\"url\":\"https://api.qa.example/notifications/standalone_grade:30642320:1546349:30642320\",\"id\":\"standalone_grade:30642320:1546349:30642320\",\"story_id\":\"standalone_grade\",\"user_id\":30642320,\"target_id\":\"standalone:1546349:30642320\",\"creator_id\":20737562,\"created_at\":\"2016-08-11T15:55:42.000Z\",\"read_at\":\"2016-08-11T15:55:48.000Z\",\"seen\":false,\"target\":{\"url\":\"https://api.qa.example/grades/standalone:1546349:30642320\",\"id\":\"standalone:1546349:30642320\",\"graded_at\":\"2016-08-11T15:55:35.000Z\",\"grade_score\":\"100\",\"grade_total\":\"123\",\"grader\":null,\"submitter\":{\"url\":\"https://api.qa.example/users/30642320\",\"id\":30642320,\"type\":\"student\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"growling\",\"last_name\":\"tiger\",\"username\":\"growlingtiger\",\"avatars\":{\"small\":\"https://api.qa.example/users/30642320/avatar?type=small&u=ca6fraowuckf8geh4l6qbwdes\",\"large\":\"https://api.qa.example/users/30642320/avatar?type=large&u=ca6fraowuckf8geh4l6qbwdes\"}},\"standalone_grade\":{\"id\":1546349,\"title\":\"test 123\",\"group_id\":13070211,\"default_total\":\"123\",\"creation_date\":\"2016-08-10T21:55:53.000Z\"}},\"creator\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"}}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            // The same Grade class is expected for both assignment grades and standalone grades.
            Grade grade = (Grade) notification.getTarget();
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 15:55:42 UTC on the 11th, so the day check holds for offsets below
            // about +8:04. The year, month and day checks are independent, so their order does not
            // matter.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "standalone_grade:30642320:1546349:30642320");
            assertEquals(notification.getType().getStringValue(), "standalone_grade");
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            // Zero-based month 7 is August.
            assertEquals(mCalendar.get(Calendar.MONTH), 7);
            assertEquals(mCalendar.get(Calendar.DATE), 11);
            // seen is false while read_at is set in the JSON, so the expected false shows isSeen
            // follows the seen field, not whether read_at is present.
            assertEquals(notification.isSeen(), false);
            assertEquals(creator.getId(), 20737562L);
            assertEquals(creator.getUserType(), 1);
            assertEquals("100", grade.getScore());
            // grade_total "123" also equals the standalone grade's default_total; only the grade's
            // own total is asserted.
            assertEquals("123", grade.getTotal());
            // getStandaloneGrade is expected to carry the nested standalone_grade object; its
            // title is "test 123".
            assertEquals("test 123", grade.getStandaloneGrade().getTitle());
        } catch (JSONException e) {
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * direct_post story: the target is a note message whose recipients list users instead of
     * groups.
     */
    public void testDirectMessage() {
        try {
            // recipients holds a "users" array with one teacher and no "groups" key, the reverse
            // of the group-addressed messages in the other tests.
            String json = "[{\"url\":\"https://api.qa.example/notifications/direct_post:20737562:524521597\",\"id\":\"direct_post:20737562:524521597\",\"story_id\":\"direct_post\",\"user_id\":20737562,\"target_id\":\"524521597\",\"creator_id\":30642320,\"created_at\":\"2016-06-16T17:09:04.000Z\",\"read_at\":\"2016-06-17T18:24:57.000Z\",\"seen\":true,\"target\":{\"url\":\"https://api.qa.example/messages/524521597\",\"id\":524521597,\"created_at\":\"2016-06-16T17:09:04.000Z\",\"last_activity_at\":\"2016-06-16T17:09:02.000Z\",\"public\":false,\"creator\":{\"url\":\"https://api.qa.example/users/30642320\",\"id\":30642320,\"type\":\"student\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"growling\",\"last_name\":\"tiger\",\"username\":\"growlingtiger\",\"avatars\":{\"small\":\"https://photos.qa.example/cbca/30642320_4_42.png\",\"large\":\"https://photos.qa.example/cbca/30642320_4_140.png\"}},\"content_type\":\"note\",\"content\":{\"id\":524521597,\"text\":\"just trying to test something else\"},\"recipients\":{\"users\":[{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://photos.qa.example/62d9/20737562_1_42.png\",\"large\":\"https://photos.qa.example/62d9/20737562_1_140.png\"},\"representative_user_type\":\"staff\"}]},\"num_reactions\":0,\"user_reacted\":null,\"reaction_id\":null,\"num_replies\":0,\"last_replies\":[],\"user_followed\":null,\"post_at\":null},\"creator\":{\"url\":\"https://api.qa.example/users/30642320\",\"id\":30642320,\"type\":\"student\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"growling\",\"last_name\":\"tiger\",\"username\":\"growlingtiger\",\"avatars\":{\"small\":\"https://photos.qa.example/cbca/30642320_4_42.png\",\"large\":\"https://photos.qa.example/cbca/30642320_4_140.png\"}}}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            Message message = (Message) notification.getTarget();
            // Recipient users come from a separate User class in another package; the fully
            // qualified name avoids a clash with the imported User used for creators.
            List<com.edmodo.app.model.datastructure.recipients.User> users = message.getRecipients().getUsers();
            // Element 0 is the only recipient in the JSON array.
            com.edmodo.app.model.datastructure.recipients.User usersRecipient = users.get(0);
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 17:09:04 UTC on the 16th, so the day check holds for offsets below
            // about +6:50.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "direct_post:20737562:524521597");
            assertEquals(notification.getType().getStringValue(), "direct_post");
            assertEquals(mCalendar.get(Calendar.DATE), 16);
            // Zero-based month 5 is June.
            assertEquals(mCalendar.get(Calendar.MONTH), 5);
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            assertEquals(notification.isSeen(), true);
            assertEquals(creator.getId(), 30642320L);
            assertEquals(creator.getUserType(), 2);
            // Sender and notification creator are the same student, id 30642320.
            assertEquals(message.getCreator().getId(), 30642320L);
            assertEquals(message.getId(), 524521597L);
            // Reads the text through the message's content object instead of the
            // Message.getContentText shortcut used in the other tests.
            assertEquals(message.getContent().getContentText(),
                    "just trying to test something else");
            // Exactly one recipient, as in the JSON users array.
            assertEquals(users.size(), 1);
            assertEquals(usersRecipient.getId(), 20737562L);
            // The recipient's JSON type is "teacher", and the recipients User class is also
            // expected to map it to 1.
            assertEquals(usersRecipient.getUserType(), 1);
        } catch (JSONException e) {
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * new_connection story: the target is a connection with the string id "61528689-20737562"
     * joining two users, status "active"; last_grouped_targets is again an empty object.
     */
    public void testNewConnectionNotification() {
        try {
            String json = "[{\"url\":\"https://api.qa.example/notifications/new_connection:61528689-20737562\",\"id\":\"new_connection:61528689-20737562\",\"story_id\":\"new_connection\",\"user_id\":20737562,\"target_id\":\"61528689-20737562\",\"creator_id\":61528689,\"created_at\":\"2016-10-12T18:38:39.000Z\",\"read_at\":\"2016-10-12T19:43:37.000Z\",\"seen\":true,\"num_grouped_count\":0,\"target\":{\"url\":\"https://api.qa.example/connections/61528689-20737562\",\"id\":\"61528689-20737562\",\"status\":\"active\",\"user1\":{\"url\":\"https://api.qa.example/users/61528689\",\"id\":61528689,\"type\":\"teacher\",\"user_title\":null,\"time_zone\":\"UTC\",\"utc_offset\":0,\"locale\":\"en\",\"first_name\":\"Casey\",\"last_name\":\"Brook\",\"username\":\"cbrook796\",\"avatars\":{\"small\":\"https://api.qa.example/users/61528689/avatar?type=small&u=d3gd9uxq2x2ow2myhqer8f6zi\",\"large\":\"https://api.qa.example/users/61528689/avatar?type=large&u=d3gd9uxq2x2ow2myhqer8f6zi\"}},\"user2\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"}},\"creator\":{\"url\":\"https://api.qa.example/users/61528689\",\"id\":61528689,\"type\":\"teacher\",\"user_title\":null,\"time_zone\":\"UTC\",\"utc_offset\":0,\"locale\":\"en\",\"first_name\":\"Casey\",\"last_name\":\"Brook\",\"username\":\"cbrook796\",\"avatars\":{\"small\":\"https://api.qa.example/users/61528689/avatar?type=small&u=d3gd9uxq2x2ow2myhqer8f6zi\",\"large\":\"https://api.qa.example/users/61528689/avatar?type=large&u=d3gd9uxq2x2ow2myhqer8f6zi\"}},\"last_grouped_targets\":{}}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            // Connection comes from the profile model package; the cast expects the parser to
            // choose it for this story.
            Connection connection = (Connection) notification.getTarget();
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 18:38:39 UTC on the 12th, so the day check holds for offsets below
            // about +5:21.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "new_connection:61528689-20737562");
            assertEquals(notification.getType().getStringValue(), "new_connection");
            assertEquals(mCalendar.get(Calendar.DATE), 12);
            // Zero-based month 9 is October.
            assertEquals(mCalendar.get(Calendar.MONTH), 9);
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            assertEquals(notification.isSeen(), true);
            assertEquals(creator.getId(), 61528689L);
            assertEquals(creator.getUserType(), 1);
            // The connection id stays a string, hyphen included, and is compared with equals.
            assertEquals(connection.getId(), "61528689-20737562");
            // The JSON status is the text "active"; the assertion expects the parser to store it
            // as the number 0.
            assertEquals(connection.getStatus(), 0);
            // user1 is the notification's creator (61528689), and user2's id equals the
            // notification's user_id (20737562).
            assertEquals(connection.getUser1().getId(), 61528689L);
            assertEquals(connection.getUser2().getId(), 20737562L);
        } catch (JSONException e) {
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * group_join_request story: the target is a group, and the requesting creator is a student
     * with null time_zone and utc_offset.
     */
    public void testGroupJoinRequestNotification() {
        try {
            // num_small_groups and parent_group_id are null in the group JSON.
            String json = "[{\"url\":\"https://api.qa.example/notifications/group_join_request:20737562:19051003:93795081\",\"id\":\"group_join_request:20737562:19051003:93795081\",\"story_id\":\"group_join_request\",\"user_id\":20737562,\"target_id\":\"19051003\",\"creator_id\":93795081,\"created_at\":\"2016-06-17T19:04:40.000Z\",\"read_at\":\"2016-06-17T22:42:29.000Z\",\"seen\":true,\"target\":{\"url\":\"https://api.qa.example/groups/19051003\",\"id\":19051003,\"title\":\"lock this thing up\",\"description\":\"<EDGroup: 0x7f9e7a787560>\",\"num_members\":3,\"num_small_groups\":null,\"parent_group_id\":null,\"archived\":false,\"parent_read_only\":false,\"parent_cannot_view_posts\":false},\"creator\":{\"url\":\"https://api.qa.example/users/93795081\",\"id\":93795081,\"type\":\"student\",\"user_title\":null,\"time_zone\":null,\"utc_offset\":null,\"locale\":\"en\",\"first_name\":\"TwoStudents\",\"last_name\":\"Banana\",\"username\":\"twostudents\",\"avatars\":{\"small\":\"https://photos.qa.example/default-avatars/1_42.jpg\",\"large\":\"https://photos.qa.example/default-avatars/1_140.jpg\"}}}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            // The cast expects the parser to build Group for a group target.
            Group group = (Group) notification.getTarget();
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 19:04:40 UTC on the 17th, so the day check holds for offsets below
            // about +4:55.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "group_join_request:20737562:19051003:93795081");
            assertEquals(notification.getType().getStringValue(), "group_join_request");
            assertEquals(mCalendar.get(Calendar.DATE), 17);
            // Zero-based month 5 is June.
            assertEquals(mCalendar.get(Calendar.MONTH), 5);
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            assertEquals(notification.isSeen(), true);
            assertEquals(creator.getId(), 93795081L);
            // The requester's type "student" is expected as 2.
            assertEquals(creator.getUserType(), 2);
            assertEquals(group.getId(), 19051003L);
            // getName is expected to return the group's JSON "title".
            assertEquals(group.getName(), "lock this thing up");
            assertEquals(group.getNumOfMembers(), 3);
            // num_small_groups is null in the JSON but expected as 0, so a null count must come
            // out as zero.
            assertEquals(group.getNumOfSmallGroups(), 0);
        } catch (JSONException e) {
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * connection_request story: same target shape as new_connection, a connection with a string
     * id, status "active", two users and an empty-object last_grouped_targets.
     */
    public void testConnectionRequestNotification() {
        try {
            String json = "[{\"url\":\"https://api.qa.example/notifications/connection_request:95119749-20737562\",\"id\":\"connection_request:95119749-20737562\",\"story_id\":\"connection_request\",\"user_id\":20737562,\"target_id\":\"95119749-20737562\",\"creator_id\":95119749,\"created_at\":\"2016-08-02T18:47:08.000Z\",\"read_at\":\"2016-08-02T18:53:24.000Z\",\"seen\":true,\"num_grouped_count\":0,\"target\":{\"url\":\"https://api.qa.example/connections/95119749-20737562\",\"id\":\"95119749-20737562\",\"status\":\"active\",\"user1\":{\"url\":\"https://api.qa.example/users/95119749\",\"id\":95119749,\"type\":\"teacher\",\"user_title\":null,\"time_zone\":\"UTC\",\"utc_offset\":0,\"locale\":\"en\",\"first_name\":\"Tester\",\"last_name\":\"Test1Android\",\"username\":\"ttest1android187\",\"avatars\":{\"small\":\"https://api.qa.example/users/95119749/avatar?type=small&u=emnyo7drwn0n0htrlq4ikymii\",\"large\":\"https://api.qa.example/users/95119749/avatar?type=large&u=emnyo7drwn0n0htrlq4ikymii\"}},\"user2\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"}},\"creator\":{\"url\":\"https://api.qa.example/users/95119749\",\"id\":95119749,\"type\":\"teacher\",\"user_title\":null,\"time_zone\":\"UTC\",\"utc_offset\":0,\"locale\":\"en\",\"first_name\":\"Tester\",\"last_name\":\"Test1Android\",\"username\":\"ttest1android187\",\"avatars\":{\"small\":\"https://api.qa.example/users/95119749/avatar?type=small&u=emnyo7drwn0n0htrlq4ikymii\",\"large\":\"https://api.qa.example/users/95119749/avatar?type=large&u=emnyo7drwn0n0htrlq4ikymii\"}},\"last_grouped_targets\":{}}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            // Both connection stories are expected to produce the same Connection class.
            Connection connection = (Connection) notification.getTarget();
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 18:47:08 UTC on the 2nd, so the day check holds for offsets below
            // about +5:12.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "connection_request:95119749-20737562");
            assertEquals(notification.getType().getStringValue(), "connection_request");
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            // Zero-based month 7 is August.
            assertEquals(mCalendar.get(Calendar.MONTH), 7);
            assertEquals(mCalendar.get(Calendar.DATE), 2);
            assertEquals(notification.isSeen(), true);
            assertEquals(creator.getId(), 95119749L);
            assertEquals(creator.getUserType(), 1);
            assertEquals(connection.getId(), "95119749-20737562");
            // "active" again maps to 0, as in the new_connection test.
            assertEquals(connection.getStatus(), 0);
            // user1 is the requester and notification creator (95119749); user2 matches the
            // user_id (20737562).
            assertEquals(connection.getUser1().getId(), 95119749L);
            assertEquals(connection.getUser2().getId(), 20737562L);
        } catch (JSONException e) {
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * turned_in story: the target is the assignment itself, not the submission, and the test also
     * reads the assignment's due date in UTC.
     */
    public void testTurnedInNotification() {
        try {
            // The assignment carries null turned_in_count, scheduled_message_id and post_at plus a
            // group recipient; parse must accept these nulls for the casts and assertions to run.
            String json = "[{\"url\":\"https://api.qa.example/notifications/turned_in:20737562:353488657:29277273:524524985\",\"id\":\"turned_in:20737562:353488657:29277273:524524985\",\"story_id\":\"turned_in\",\"user_id\":20737562,\"target_id\":\"29277273\",\"creator_id\":30642320,\"created_at\":\"2016-08-02T17:49:43.000Z\",\"read_at\":\"2016-08-02T18:53:24.000Z\",\"seen\":true,\"target\":{\"url\":\"https://api.qa.example/assignments/29277273\",\"id\":29277273,\"title\":\"Test\",\"description\":\"Test\\n\",\"created_at\":\"2016-08-02T17:48:04.000Z\",\"due_at\":\"2020-08-01T00:00:00.000Z\",\"turned_in_count\":null,\"message_id\":524524985,\"scheduled_message_id\":null,\"post_at\":null,\"lock_after_due\":false,\"creator\":{\"url\":\"https://api.qa.example/users/20737562\",\"id\":20737562,\"type\":\"teacher\",\"user_title\":\"Mr\",\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"username\":\"srivers7\",\"avatars\":{\"small\":\"https://api.qa.example/users/20737562/avatar?type=small&u=tndbw9ozdi7zzsiz2lz22lw5\",\"large\":\"https://api.qa.example/users/20737562/avatar?type=large&u=tndbw9ozdi7zzsiz2lz22lw5\"},\"representative_user_type\":\"staff\"},\"attachments\":{},\"recipients\":{\"groups\":[{\"url\":\"https://api.qa.example/groups/5954116\",\"id\":5954116,\"title\":\"not only my first group\",\"description\":\"<EDGroup: 0x1611aff30>\",\"num_members\":52,\"num_small_groups\":5,\"parent_group_id\":null,\"archived\":false,\"parent_read_only\":false,\"parent_cannot_view_posts\":false}]}},\"creator\":{\"url\":\"https://api.qa.example/users/30642320\",\"id\":30642320,\"type\":\"student\",\"user_title\":null,\"time_zone\":\"America/Los_Angeles\",\"utc_offset\":-28800,\"locale\":\"en\",\"first_name\":\"growling\",\"last_name\":\"tiger\",\"username\":\"growlingtiger\",\"avatars\":{\"small\":\"https://api.qa.example/users/30642320/avatar?type=small&u=ca6fraowuckf8geh4l6qbwdes\",\"large\":\"https://api.qa.example/users/30642320/avatar?type=large&u=ca6fraowuckf8geh4l6qbwdes\"}}}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            // The cast expects the parser to choose Assignment for a turned_in target, unlike the
            // Message target of the assigned and grouped-turned-in stories.
            Assignment assignment = (Assignment) notification.getTarget();
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 17:49:43 UTC on the 2nd, read in the default zone, so the day check
            // holds for offsets below about +6:10.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "turned_in:20737562:353488657:29277273:524524985");
            assertEquals(notification.getType().getStringValue(), "turned_in");
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            // Zero-based month 7 is August.
            assertEquals(mCalendar.get(Calendar.MONTH), 7);
            assertEquals(mCalendar.get(Calendar.DATE), 2);
            assertEquals(notification.isSeen(), true);
            assertEquals(creator.getId(), 30642320L);
            assertEquals(creator.getUserType(), 2);
            // The date variable is reused; from here on it holds the assignment's due_at instead
            // of the notification's created_at.
            date = assignment.getDueAt();
            // The switch to UTC affects only this test, because setUp creates a new calendar for
            // the next one; the created-date checks above were already read in the default zone.
            mCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            mCalendar.setTime(date);
            assertEquals(assignment.getId(), 29277273L);
            // getTitle reads the assignment's "title"; getContentText on the next line reads its
            // "description".
            assertEquals(assignment.getTitle(), "Test");
            // The Java literal holds the JSON escape \n inside the description, which JSON
            // decoding turns into a real newline, so the expected string ends with a newline
            // character.
            assertEquals(assignment.getContentText(), "Test\n");
            // due_at is "2020-08-01T00:00:00.000Z", midnight UTC. The calendar is read in UTC
            // here, so 2020, month 7 (August), day 1 hold whatever the device zone is.
            assertEquals(mCalendar.get(Calendar.YEAR), 2020);
            assertEquals(mCalendar.get(Calendar.MONTH), 7);
            assertEquals(mCalendar.get(Calendar.DATE), 1);
        } catch (JSONException e) {
            fail("Parser failed: " + e.getMessage());
        }
    }

    /**
     * group_invitation story: the target is a group with a null description and one member, and
     * seen is false.
     */
    public void testGroupInvitationNotification() {
        try {
            // The group's description and num_small_groups are both null here, and the creator is
            // a teacher in the UTC zone.
            String json = "[{\"url\":\"https://api.qa.example/notifications/group_invitation:20737562:19055387:106000421\",\"id\":\"group_invitation:20737562:19055387:106000421\",\"story_id\":\"group_invitation\",\"user_id\":20737562,\"target_id\":\"19055387\",\"creator_id\":106000421,\"created_at\":\"2016-08-03T18:44:44.000Z\",\"read_at\":\"2016-08-03T18:44:50.000Z\",\"seen\":false,\"target\":{\"url\":\"https://api.qa.example/groups/19055387\",\"id\":19055387,\"title\":\"Test 1\",\"description\":null,\"num_members\":1,\"num_small_groups\":null,\"parent_group_id\":null,\"archived\":false,\"parent_read_only\":false,\"parent_cannot_view_posts\":false},\"creator\":{\"url\":\"https://api.qa.example/users/106000421\",\"id\":106000421,\"type\":\"teacher\",\"user_title\":\"Ms\",\"time_zone\":\"UTC\",\"utc_offset\":0,\"locale\":\"en\",\"first_name\":\"Test2Android\",\"last_name\":\"Test2Android\",\"username\":\"ttest2android\",\"avatars\":{\"small\":\"https://api.qa.example/users/106000421/avatar?type=small&u=8nkiuoop78xx74s9rs6ck2vvx\",\"large\":\"https://api.qa.example/users/106000421/avatar?type=large&u=8nkiuoop78xx74s9rs6ck2vvx\"}}}]";
            List<Notification> notifications = mParser.parse(json);
            Notification notification = notifications.get(0);
            // Group targets are expected for both join requests and invitations.
            Group group = (Group) notification.getTarget();
            User creator = notification.getCreator();

            Date date = notification.getCreatedDate();
            // created_at is 18:44:44 UTC on the 3rd, so the day check holds for offsets below
            // about +5:15.
            mCalendar.setTime(date);

            assertEquals(notification.getId(), "group_invitation:20737562:19055387:106000421");
            assertEquals(notification.getType().getStringValue(), "group_invitation");
            assertEquals(mCalendar.get(Calendar.YEAR), 2016);
            // Zero-based month 7 is August.
            assertEquals(mCalendar.get(Calendar.MONTH), 7);
            assertEquals(mCalendar.get(Calendar.DATE), 3);
            // seen is false while read_at is set, matching the standalone grade case: isSeen
            // follows the seen field.
            assertEquals(notification.isSeen(), false);
            assertEquals(creator.getId(), 106000421L);
            // The inviting teacher's type is expected as 1.
            assertEquals(creator.getUserType(), 1);
            assertEquals(group.getId(), 19055387L);
            assertEquals(group.getName(), "Test 1");
            assertEquals(group.getNumOfMembers(), 1);
            // The null num_small_groups is again expected as 0.
            assertEquals(group.getNumOfSmallGroups(), 0);
        } catch (JSONException e) {
            // Only a JSONException reaches this failure; the null description above must not cause
            // one for the test to pass.
            fail("Parser failed: " + e.getMessage());
        }
    }
}
