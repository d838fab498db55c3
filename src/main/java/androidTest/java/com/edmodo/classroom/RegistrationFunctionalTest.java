/*
 * Functional tests that register a teacher, and separately register a teacher who then creates a
 * group and enrolls a student in it, checking the returned users' fields. Each test starts its
 * request chain and then blocks in waitForAsyncRequests. Only the final callbacks call
 * finishTestingRequests. The student test passes control through registerAnonymousTeacher,
 * createTeachersGroup and createStudent, each starting the next from its success callback.
 */
package androidTest.java.com.edmodo.classroom;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;

public class RegistrationFunctionalTest extends BaseFunctionalApiTestCase {
    public void testRegisterTeacher() {
        final String email = getNewEmailAddress("teacher");
        final String name = getNewUserName("teacher");

        registerTeacher(
                email,
                name,
                new NetworkCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        // The email and name came from separate calls, so each is compared against
                        // its own stored value; the name is expected as both first and last name.
                        assertEquals(user.getEmail(), email);
                        assertEquals(user.getFirstName(), name);
                        assertEquals(user.getLastName(), name);

                        finishTestingRequests();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        fail("Did not receive error.");
                        finishTestingRequests();
                    }
                }
        );

        // Blocks until a callback counts the latch down or three minutes pass.
        waitForAsyncRequests();
    }

    public void testRegisterStudent() {
        registerAnonymousTeacher(new NetworkCallback<User>() {
            @Override
            public void onSuccess(User response) {
                // The group is created only after the teacher's registration chain has delivered a
                // User.
                createTeachersGroup("Group 1");
            }

            @Override
            public void onError(NetworkError error) {
                fail();
            }
        });

        waitForAsyncRequests();
    }

    private void createTeachersGroup(final String groupName) {
        createGroup(groupName, new NetworkCallback<Group>() {
            @Override
            public void onSuccess(Group response) {
                assertEquals(groupName, response.getName());

                // The new group's code ties the student registration to this group.
                createStudent(response.getCode());
            }

            @Override
            public void onError(NetworkError error) {
                fail();
            }
        });
    }

    private void createStudent(String groupCode) {
        final String emailAddress = getNewEmailAddress("student");
        final String userName = getNewUserName("student");

        registerStudent(
                groupCode,
                emailAddress,
                userName,
                new NetworkCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        assertEquals(emailAddress, user.getEmail());
                        assertEquals(userName, user.getUserName());

                        finishTestingRequests();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // The latch is released before fail() throws, so the waiting test thread
                        // is not left blocked until the timeout.
                        finishTestingRequests();
                        fail();
                    }
                }
        );
    }
}
