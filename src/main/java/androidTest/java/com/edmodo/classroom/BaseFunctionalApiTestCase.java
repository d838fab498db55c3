/*
 * Supplies Android functional tests with helpers that register teachers and students, create
 * groups, and block the test thread until asynchronous network requests finish. A registration
 * sends a RegisterUserRequest and passes the returned string to GetOAuthTokenRequest. It then
 * fetches the current user with GetCurrentUserRequest and hands that User to the caller's
 * callback. Subclasses start requests, call waitForAsyncRequests, and call finishTestingRequests
 * from the last callback to release the wait. The latch and the time string are per-instance state
 * that setUp resets.
 */
package androidTest.java.com.edmodo.classroom;

import androidx.annotation.NonNull;
import android.test.AndroidTestCase;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.network.get.GetCurrentUserRequest;
import com.edmodo.network.post.CreateGroupRequest;
import com.edmodo.network.post.GetOAuthTokenRequest;
import com.edmodo.network.post.RegisterUserRequest;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BaseFunctionalApiTestCase extends AndroidTestCase {
    /**
     * Has a count of one, so a single finishTestingRequests call releases waitForAsyncRequests;
     * setUp rebuilds it so each test starts with an unreleased latch.
     */
    private CountDownLatch mCountDownLatch;
    /**
     * Shared password for every account these helpers register.
     */
    private static final String PASSWORD = "testpass123";
    /**
     * Millisecond timestamp text appended to generated user names, refreshed before each name is
     * built.
     */
    private String mTimeString;

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        updateTimeString();
        mCountDownLatch = new CountDownLatch(1);
    }

    protected void waitForAsyncRequests() {
        try {
            // Waits until the testing requests come to error or success,
            // or until three minutes have passed.
            mCountDownLatch.await(3, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupted wait marks the test as failed rather than letting it go on before its
            // requests complete.
            fail();
        }
    }

    protected void finishTestingRequests() {
        mCountDownLatch.countDown();
    }

    /**
     * Starts the three-step chain with the "teacher" type and the given name in both name
     * positions; the caller's callback gets the current User only after the token request
     * succeeds.
     */
    protected void registerTeacher(String email, String name, final NetworkCallback<User> callback) {
        new RegisterUserRequest(
                null,
                email,
                PASSWORD,
                "teacher",
                name,
                name,
                null,
                null,
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        assertNotNull(response);

                        // The string returned by registration is used as the auth code for the
                        // token exchange.
                        getAuthTokens(response, callback);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // The error reaches the caller before fail() throws, so the caller's
                        // handler runs even though the assertion aborts this callback.
                        callback.onError(error);
                        fail();
                    }
                }
        ).addToQueue();
    }

    /**
     * Same chain as registerTeacher, but with the "student" type, the username in the first
     * position and in both name positions, and the group code passed to the request.
     */
    protected void registerStudent(String groupCode,
                                   String email,
                                   String username,
                                   final NetworkCallback<User> callback) {
        new RegisterUserRequest(
                username,
                email,
                PASSWORD,
                "student",
                username,
                username,
                null,
                groupCode,
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(String authCode) {
                        getAuthTokens(authCode, callback);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // Unlike the teacher path, errors here are not forwarded to the caller's
                        // callback.
                        fail();
                    }
                }
        ).addToQueue();
    }

    /**
     * Generates a fresh timestamp-based email and name, so repeated calls register distinct
     * accounts unless two calls fall in the same millisecond.
     */
    protected void registerAnonymousTeacher(final NetworkCallback<User> callback) {
        registerTeacher(
                getNewEmailAddress("teacher"),
                getNewUserName("teacher"),
                callback
        );
    }

    protected void createGroup(String groupName,
                               final NetworkCallback<Group> callback) {
        new CreateGroupRequest(
                groupName,
                "kindergarten",
                "twelfth",
                "all",
                callback
        ).addToQueue();
    }

    /**
     * Exchanges the auth code for tokens; success only moves on to getCurrentUser, and the
     * RequestAuthResponse itself is not read here.
     */
    private void getAuthTokens(String authCode, final NetworkCallback<User> callback) {
        new GetOAuthTokenRequest(
                authCode,
                new NetworkCallback<RequestAuthResponse>() {
                    @Override
                    public void onSuccess(RequestAuthResponse tokens) {
                        getCurrentUser(callback);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        callback.onError(error);
                        fail();
                    }
                }
        ).addToQueue();
    }

    /**
     * Final step of registration: forwards the fetched User unchanged to the caller's callback.
     */
    private void getCurrentUser(final NetworkCallback<User> callback) {
        new GetCurrentUserRequest(new NetworkCallback<User>() {
            @Override
            public void onSuccess(User response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(NetworkError error) {
                callback.onError(error);
                fail();
            }
        }).addToQueue();
    }

    protected String getNewEmailAddress(String userType) {
        return getNewUserName(userType) + "@android.com";
    }

    @NonNull
    protected String getNewUserName(String userType) {
        // Refreshing here means an email and a name generated one after the other may carry
        // different timestamps, as in testRegisterTeacher.
        updateTimeString();
        return userType + mTimeString;
    }

    private void updateTimeString() {
        mTimeString = String.valueOf(new Date().getTime());
    }
}
